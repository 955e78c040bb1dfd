/*
 * Lays the dialog out directly in create(), with fixed colours, corner radius and paddings and a
 * width of 80% of the screen, unlike QMUI's builder, which styles its dialogs through theme
 * attributes.
 */
package com.qmuiteam.qmui.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for QMUI's dialog builder base: a title, the builder's own content, and a row of action
 * buttons; each button calls its action's listener with (dialog, index).
 */
public abstract class QMUIDialogBuilder<T extends QMUIDialogBuilder<T>> {

    protected final Context mContext;
    private CharSequence title;
    private final List<QMUIDialogAction> actions = new ArrayList<>();

    public QMUIDialogBuilder(Context context) {
        mContext = context;
    }

    @SuppressWarnings("unchecked")
    public T setTitle(String title) {
        this.title = title;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addAction(CharSequence text, QMUIDialogAction.ActionListener listener) {
        actions.add(new QMUIDialogAction(text, listener));
        return (T) this;
    }

    /** Adds the builder's own views between the title and the actions. */
    protected abstract void onCreateContent(QMUIDialog dialog, LinearLayout parent);

    public QMUIDialog create() {
        QMUIDialog dialog = new QMUIDialog(mContext);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(20);
        root.setPadding(0, padding, 0, dp(8));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(8));
        root.setBackground(background);
        if (title != null) {
            TextView titleView = newText(title, 17, Color.parseColor("#222222"));
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setPadding(padding, 0, padding, dp(10));
            root.addView(titleView);
        }
        onCreateContent(dialog, root);
        if (!actions.isEmpty()) {
            LinearLayout row = new LinearLayout(mContext);
            row.setGravity(Gravity.END);
            row.setPadding(dp(8), dp(8), dp(8), 0);
            for (int i = 0; i < actions.size(); i++) {
                QMUIDialogAction action = actions.get(i);
                TextView button = newText(action.text, 15, Color.parseColor("#3D7FEB"));
                button.setPadding(dp(14), dp(10), dp(14), dp(10));
                int index = i;
                button.setOnClickListener(v -> {
                    if (action.listener != null) {
                        action.listener.onClick(dialog, index);
                    }
                });
                row.addView(button);
            }
            root.addView(row);
        }
        dialog.setContentView(root);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8f);
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    public QMUIDialog show() {
        QMUIDialog dialog = create();
        dialog.show();
        return dialog;
    }

    protected TextView newText(CharSequence text, int sizeSp, int color) {
        TextView view = new TextView(mContext);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(color);
        return view;
    }

    protected int dp(int value) {
        return (int) (value * mContext.getResources().getDisplayMetrics().density);
    }
}
