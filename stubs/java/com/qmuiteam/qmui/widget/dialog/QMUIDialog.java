/*
 * Builds the title, message or item rows and action buttons with fixed colours, text sizes and
 * paddings written in code, unlike QMUI, whose dialogs take their look from theme attributes.
 */
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for QMUI's QMUIDialog: a plain {@link Dialog} built by {@link MessageDialogBuilder} (title,
 * message, actions) or {@link MenuDialogBuilder} (a list of items).
 */
public class QMUIDialog extends Dialog {

    public QMUIDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** A title, a message and action buttons. */
    public static class MessageDialogBuilder extends QMUIDialogBuilder<MessageDialogBuilder> {

        private CharSequence message;

        public MessageDialogBuilder(Context context) {
            super(context);
        }

        public MessageDialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        @Override
        protected void onCreateContent(QMUIDialog dialog, LinearLayout parent) {
            if (message != null) {
                TextView view = newText(message, 15, Color.parseColor("#666666"));
                view.setPadding(dp(20), 0, dp(20), dp(10));
                parent.addView(view);
            }
        }
    }

    /** A list of items; a tap on one calls the listener with (dialog, item index). */
    public static class MenuDialogBuilder extends QMUIDialogBuilder<MenuDialogBuilder> {

        private CharSequence[] items = new CharSequence[0];
        private DialogInterface.OnClickListener listener;

        public MenuDialogBuilder(Context context) {
            super(context);
        }

        public MenuDialogBuilder addItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            this.items = items;
            this.listener = listener;
            return this;
        }

        @Override
        protected void onCreateContent(QMUIDialog dialog, LinearLayout parent) {
            for (int i = 0; i < items.length; i++) {
                TextView view = newText(items[i], 16, Color.parseColor("#333333"));
                view.setPadding(dp(20), dp(12), dp(20), dp(12));
                int index = i;
                view.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onClick(dialog, index);
                    }
                });
                parent.addView(view);
            }
        }
    }
}
