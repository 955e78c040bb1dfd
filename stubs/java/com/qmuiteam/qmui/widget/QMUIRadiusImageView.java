package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.renvavik.yikao.R;

/**
 * Stand-in for QMUI's QMUIRadiusImageView: an ImageView clipped to a circle (qmui_is_circle) or to a
 * rounded rectangle (qmui_corner_radius).
 */
public class QMUIRadiusImageView extends AppCompatImageView {

    private final boolean isCircle;
    private final float cornerRadius;
    private final Path clip = new Path();
    private final RectF bounds = new RectF();

    public QMUIRadiusImageView(Context context) {
        this(context, null);
    }

    public QMUIRadiusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only these two attributes are read; QMUI's border and selected-state attributes, such as
        // qmui_border_width and qmui_border_color, have no effect in this stub.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.QMUIRadiusImageView);
        isCircle = a.getBoolean(R.styleable.QMUIRadiusImageView_qmui_is_circle, false);
        cornerRadius = a.getDimension(R.styleable.QMUIRadiusImageView_qmui_corner_radius, 0);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isCircle && cornerRadius <= 0) {
            super.onDraw(canvas);
            return;
        }
        clip.reset();
        bounds.set(0, 0, getWidth(), getHeight());
        if (isCircle) {
            clip.addCircle(bounds.centerX(), bounds.centerY(), Math.min(bounds.width(), bounds.height()) / 2,
                    Path.Direction.CW);
        } else {
            clip.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        }
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
