/*
 * Lays LessonBarTab children side by side in equal widths and keeps one selected: addItem binds
 * each tab's click to setCurrentItem with the child index it had when added, and setCurrentItem
 * moves the selected flag and tells the listener.
 */
package com.renvavik.yikao.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 课程页顶部的标签栏：标签等分宽度，点击或 setCurrentItem 切换
 */
public class LessonBar extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(int position, int prePosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }

    /**
     * Only set after the range check in setCurrentItem, so it stays a valid child index or 0; the
     * first tab added starts selected, later ones start unselected.
     */
    private int mCurrentPosition = 0;
    private OnTabSelectedListener mListener;

    public LessonBar(Context context) {
        this(context, null);
    }

    public LessonBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Appends a tab; the first one starts selected.
     */
    public LessonBar addItem(LessonBarTab tab) {
        int position = getChildCount();
        tab.setSelected(position == mCurrentPosition);
        tab.setOnClickListener(v -> setCurrentItem(position));
        // Zero width with weight 1 splits the width evenly, e.g. three tabs in 300 px get 100 px
        // each.
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return this;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mListener = listener;
    }

    /**
     * Selects a tab as a click would: the listener hears reselected for the current tab, else
     * selected then unselected.
     */
    public void setCurrentItem(int position) {
        // Out-of-range positions, including any call while the bar is empty, are dropped without
        // telling the listener.
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        if (position == mCurrentPosition) {
            if (mListener != null) {
                mListener.onTabReselected(position);
            }
            return;
        }
        int prePosition = mCurrentPosition;
        mCurrentPosition = position;
        // Tabs change state before the listener runs, so it sees the new selection.
        getChildAt(position).setSelected(true);
        getChildAt(prePosition).setSelected(false);
        if (mListener != null) {
            mListener.onTabSelected(position, prePosition);
            mListener.onTabUnselected(prePosition);
        }
    }
}
