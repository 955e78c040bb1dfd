/*
 * Builds a centred, full-width dialog showing a price, with a close button and a buy button. The
 * price comes from the "price" argument set in newInstance. A buy tap calls the optional listener
 * and then dismisses the dialog. The listener is set by the caller through setOnBuyClickListener
 * and lives only in a field.
 */
package com.renvavik.yikao.ui.lesson;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.renvavik.yikao.R;

public class LessonDialogFragment extends DialogFragment {
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Without an activity, a bare Dialog is returned with no layout, price or listeners.
        if (getActivity() != null) {
            Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_lesson_dialog);
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                // Centres the window and stretches it to the full screen width.
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                window.setAttributes(layoutParams);
            }
            ImageView ivClose = dialog.findViewById(R.id.ivClose);
            ivClose.setOnClickListener(v -> dismiss());

            QMUIRoundButton btnBuy = dialog.findViewById(R.id.btnBuy);
            btnBuy.setOnClickListener(v -> {
                // The listener is optional; it runs first, and the dialog is dismissed whether or
                // not it is set.
                if (null != onBuyClickListener) {
                    onBuyClickListener.onBuyClick();
                }
                dismiss();
            });

            TextView tvPrice = dialog.findViewById(R.id.tvPrice);
            // Without arguments, the price text keeps whatever the layout defines.
            if (getArguments() != null) {
                tvPrice.setText(getArguments().getString("price"));
            }
            return dialog;
        } else {
            return new Dialog(getContext());
        }

    }


    public static LessonDialogFragment newInstance(String price) {
        LessonDialogFragment fragment = new LessonDialogFragment();
        Bundle args = new Bundle();
        args.putString("price", price);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Held in a plain field, not in the arguments Bundle, so a dialog recreated by the framework
     * has no listener until it is set again.
     */
    private OnBuyClickListener onBuyClickListener;

    public OnBuyClickListener getOnBuyClickListener() {
        return onBuyClickListener;
    }

    public void setOnBuyClickListener(OnBuyClickListener onBuyClickListener) {
        this.onBuyClickListener = onBuyClickListener;
    }

    public interface OnBuyClickListener {
        void onBuyClick();
    }
}
