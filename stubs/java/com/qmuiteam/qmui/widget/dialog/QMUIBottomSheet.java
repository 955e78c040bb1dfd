package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for QMUI's QMUIBottomSheet: a full-width {@link Dialog} at the bottom of the screen, built by
 * {@link BottomListSheetBuilder} (a list of text items) or {@link BottomGridSheetBuilder} (icon items in
 * lines, with an optional button that closes the sheet).
 */
public class QMUIBottomSheet extends Dialog {

    public QMUIBottomSheet(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * The sheet shows with the platform's default dialog window animation; QMUI slides its sheet
     * up from the bottom.
     */
    private void setSheetContent(View content) {
        setContentView(content);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static int dp(Context context, int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }

    private static TextView newText(Context context, CharSequence text, int sizeSp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(Color.parseColor("#333333"));
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /** One line per item; the item's text is also its tag. */
    public static class BottomListSheetBuilder {

        public interface OnSheetItemClickListener {
            void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag);
        }

        private final Context context;
        private final List<String> items = new ArrayList<>();
        private OnSheetItemClickListener listener;
        private DialogInterface.OnDismissListener dismissListener;

        public BottomListSheetBuilder(Context context) {
            this.context = context;
        }

        public BottomListSheetBuilder addItem(String textAndTag) {
            items.add(textAndTag);
            return this;
        }

        public BottomListSheetBuilder setOnSheetItemClickListener(OnSheetItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public BottomListSheetBuilder setOnBottomDialogDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public QMUIBottomSheet build() {
            QMUIBottomSheet sheet = new QMUIBottomSheet(context);
            LinearLayout list = new LinearLayout(context);
            list.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0; i < items.size(); i++) {
                String tag = items.get(i);
                TextView item = newText(context, tag, 16);
                item.setTag(tag);
                int position = i;
                item.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onClick(sheet, v, position, tag);
                    }
                });
                list.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 56)));
            }
            ScrollView scroll = new ScrollView(context);
            scroll.addView(list);
            sheet.setSheetContent(scroll);
            sheet.setOnDismissListener(dismissListener);
            return sheet;
        }
    }

    /** Icon items in lines (style 0 the first line, 1 the second); itemView's tag is the item's tag. */
    public static class BottomGridSheetBuilder {

        public interface OnSheetItemClickListener {
            void onClick(QMUIBottomSheet dialog, View itemView);
        }

        private final Context context;
        private final List<List<View>> lines = new ArrayList<>();
        private CharSequence buttonText;
        private OnSheetItemClickListener listener;

        public BottomGridSheetBuilder(Context context) {
            this.context = context;
        }

        public BottomGridSheetBuilder addItem(int imageRes, CharSequence text, Object tag, int style) {
            LinearLayout item = new LinearLayout(context);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            item.setPadding(0, dp(context, 12), 0, dp(context, 12));
            ImageView icon = new ImageView(context);
            icon.setImageResource(imageRes);
            item.addView(icon, new LinearLayout.LayoutParams(dp(context, 48), dp(context, 48)));
            TextView label = newText(context, text, 12);
            label.setPadding(0, dp(context, 6), 0, 0);
            item.addView(label);
            item.setTag(tag);
            while (lines.size() <= style) {
                lines.add(new ArrayList<>());
            }
            lines.get(style).add(item);
            return this;
        }

        public BottomGridSheetBuilder setButtonText(CharSequence text) {
            this.buttonText = text;
            return this;
        }

        public BottomGridSheetBuilder setOnSheetItemClickListener(OnSheetItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public QMUIBottomSheet build() {
            QMUIBottomSheet sheet = new QMUIBottomSheet(context);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            int columns = 4;
            for (List<View> line : lines) {
                columns = Math.max(columns, line.size());
            }
            // Every line gets the same item width, the screen width divided by the longest line,
            // with at least 4 columns. For example, on a 1080 px screen with lines of 3 and 5
            // items, each item is 216 px wide.
            int itemWidth = context.getResources().getDisplayMetrics().widthPixels / columns;
            for (List<View> line : lines) {
                LinearLayout row = new LinearLayout(context);
                for (View item : line) {
                    item.setOnClickListener(v -> {
                        if (listener != null) {
                            listener.onClick(sheet, v);
                        }
                    });
                    row.addView(item, new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                root.addView(row);
            }
            if (buttonText != null) {
                TextView button = newText(context, buttonText, 16);
                button.setBackgroundColor(Color.parseColor("#F5F5F5"));
                button.setOnClickListener(v -> sheet.dismiss());
                root.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 50)));
            }
            sheet.setSheetContent(root);
            return sheet;
        }
    }
}
