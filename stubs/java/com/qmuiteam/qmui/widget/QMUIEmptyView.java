package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for QMUI's QMUIEmptyView: a centred column with a loading spinner, a title, a detail line and
 * a button, each shown only when asked for.
 */
public class QMUIEmptyView extends LinearLayout {

    private final ProgressBar loadingView;
    private final TextView titleView;
    private final TextView detailView;
    private final Button button;

    public QMUIEmptyView(Context context) {
        this(context, null);
    }

    /**
     * attrs reaches only LinearLayout here, so the QMUI empty-view attributes set in XML (show
     * loading, title, detail and button text) are not read, while QMUI applies them.
     */
    public QMUIEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        loadingView = new ProgressBar(context);
        titleView = newText(context, 16, "#333333");
        detailView = newText(context, 14, "#999999");
        button = new Button(context);
        addView(loadingView);
        addView(titleView);
        addView(detailView);
        addView(button);
        show(false, null, null, null, null);
    }

    private static TextView newText(Context context, int sizeSp, String color) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(Color.parseColor(color));
        view.setGravity(Gravity.CENTER);
        return view;
    }

    public void show(boolean loading) {
        show(loading, null, null, null, null);
    }

    /** Shows this view with the spinner when loading, and each of title, detail and button when not null. */
    public void show(boolean loading, String title, String detail, String buttonText, OnClickListener onButtonClick) {
        loadingView.setVisibility(loading ? VISIBLE : GONE);
        titleView.setText(title);
        titleView.setVisibility(title != null ? VISIBLE : GONE);
        detailView.setText(detail);
        detailView.setVisibility(detail != null ? VISIBLE : GONE);
        button.setText(buttonText);
        button.setOnClickListener(onButtonClick);
        button.setVisibility(buttonText != null ? VISIBLE : GONE);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
        loadingView.setVisibility(GONE);
    }
}
