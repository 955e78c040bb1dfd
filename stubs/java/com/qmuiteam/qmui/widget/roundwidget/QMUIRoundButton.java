package com.qmuiteam.qmui.widget.roundwidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.renvavik.yikao.R;

/**
 * Stand-in for QMUI's QMUIRoundButton: a Button on a rounded solid background. XML: qmui_backgroundColor
 * (default white), qmui_radius (default: half the height).
 */
public class QMUIRoundButton extends AppCompatButton {

    public QMUIRoundButton(Context context) {
        this(context, null);
    }

    public QMUIRoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.QMUIRoundButton);
        GradientDrawable background = new GradientDrawable();
        background.setColor(a.getColor(R.styleable.QMUIRoundButton_qmui_backgroundColor, Color.WHITE));
        // A radius larger than the button is drawn as half its height, a pill shape.
        background.setCornerRadius(a.getDimension(R.styleable.QMUIRoundButton_qmui_radius, 10000));
        a.recycle();
        setBackground(background);
    }
}
