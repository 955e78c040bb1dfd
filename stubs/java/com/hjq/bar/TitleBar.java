/*
 * Only title, rightTitle, rightIcon and backButton are read from XML, through the app's own
 * R.styleable.TitleBar, so TitleBar's other attributes, such as leftTitle, leftIcon or the bottom
 * line settings, have no effect here. The left side is set only by backButton.
 */
package com.hjq.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvavik.yikao.R;

/**
 * Stand-in for TitleBar (com.hjq.bar): a small working replacement. A bar with a left view, a centred
 * title and a right view; taps on them go to the {@link OnTitleBarListener}. The left and right views
 * are enabled only while they have text or an icon. With wrap_content height it is 48dp plus padding.
 * XML: title, rightTitle, rightIcon, backButton (default true: "返回" with a back arrow on the left).
 */
public class TitleBar extends FrameLayout implements View.OnClickListener {

    private final TextView leftView;
    private final TextView titleView;
    private final TextView rightView;
    private final int barHeight;
    private OnTitleBarListener listener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        barHeight = (int) (48 * density);
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }

        leftView = newView(context, Gravity.START | Gravity.CENTER_VERTICAL, 15, Color.parseColor("#333333"));
        rightView = newView(context, Gravity.END | Gravity.CENTER_VERTICAL, 15, Color.parseColor("#333333"));
        titleView = newView(context, Gravity.CENTER, 17, Color.parseColor("#222222"));
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        int side = (int) (72 * density);
        ((LayoutParams) titleView.getLayoutParams()).setMargins(side, 0, side, 0);
        titleView.setPadding(0, 0, 0, 0);

        CharSequence title = null, rightTitle = null;
        int rightIcon = 0;
        boolean backButton = true;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
            title = a.getText(R.styleable.TitleBar_title);
            rightTitle = a.getText(R.styleable.TitleBar_rightTitle);
            rightIcon = a.getResourceId(R.styleable.TitleBar_rightIcon, 0);
            backButton = a.getBoolean(R.styleable.TitleBar_backButton, true);
            a.recycle();
        }
        if (backButton) {
            leftView.setText("返回");
            setLeftIcon(R.drawable.bar_back_arrow);
        }
        titleView.setText(title);
        rightView.setText(rightTitle);
        setRightIcon(rightIcon);

        addView(leftView);
        addView(titleView);
        addView(rightView);
        updateEnabled();
    }

    private TextView newView(Context context, int gravity, int textSizeSp, int color) {
        TextView view = new TextView(context);
        view.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        view.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, 0, padding, 0);
        view.setCompoundDrawablePadding(padding / 3);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        view.setTextColor(color);
        view.setOnClickListener(this);
        return view;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(barHeight + getPaddingTop() + getPaddingBottom(),
                    MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onClick(View v) {
        if (listener == null || !v.isEnabled()) {
            return;
        }
        if (v == leftView) {
            listener.onLeftClick(v);
        } else if (v == titleView) {
            listener.onTitleClick(v);
        } else if (v == rightView) {
            listener.onRightClick(v);
        }
    }

    /** Replaces the listener: the last one set gets the taps. */
    public TitleBar setOnTitleBarListener(OnTitleBarListener l) {
        listener = l;
        return this;
    }

    public TitleBar setTitle(CharSequence text) {
        titleView.setText(text);
        return this;
    }

    /** Changes the text only; the right view's visibility stays as it is. */
    public TitleBar setRightTitle(CharSequence text) {
        rightView.setText(text);
        updateEnabled();
        return this;
    }

    public TitleBar setRightIcon(int drawableId) {
        rightView.setCompoundDrawablesWithIntrinsicBounds(null, null, getDrawable(drawableId), null);
        updateEnabled();
        return this;
    }

    public TitleBar setRightColor(int color) {
        rightView.setTextColor(color);
        return this;
    }

    public TextView getRightView() {
        return rightView;
    }

    /**
     * Private in this stub, so callers cannot change the left icon or text, whereas TitleBar
     * offers public setLeftIcon and setLeftTitle.
     */
    private void setLeftIcon(int drawableId) {
        leftView.setCompoundDrawablesWithIntrinsicBounds(getDrawable(drawableId), null, null, null);
    }

    private Drawable getDrawable(int drawableId) {
        return drawableId == 0 ? null : ContextCompat.getDrawable(getContext(), drawableId);
    }

    private void updateEnabled() {
        leftView.setEnabled(hasContent(leftView));
        rightView.setEnabled(hasContent(rightView));
    }

    private static boolean hasContent(TextView view) {
        if (!TextUtils.isEmpty(view.getText())) {
            return true;
        }
        for (Drawable d : view.getCompoundDrawables()) {
            if (d != null) {
                return true;
            }
        }
        return false;
    }
}
