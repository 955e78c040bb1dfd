/*
 * A centered, padded text tab whose color and boldness follow its selected flag, because
 * setSelected is overridden and the constructor goes through it too.
 */
package com.renvavik.yikao.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * LessonBar 的一个标签：选中时文字为主题蓝并加粗
 */
public class LessonBarTab extends TextView {

    private static final int COLOR_SELECTED = Color.parseColor("#02A2FF");
    private static final int COLOR_NORMAL = Color.parseColor("#333333");

    /**
     * @param selected the tab's look before it joins a bar; LessonBar then marks its current tab
     */
    public LessonBarTab(Context context, String title, boolean selected) {
        super(context);
        setText(title);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // 10 dp of top and bottom padding, converted to pixels for the screen density.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);
        setSelected(selected);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
        // A null typeface with a style takes the default family in that style.
        setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
    }
}
