/*
 * Builds its own Dialog in onCreateDialog: no title, the dialog style and the dialog_coming
 * layout, centered in its window, with tvKnow wired to dismiss it.
 */
package com.renvavik.yikao.ui.account;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.renvavik.yikao.R;

/**
 * Centered "coming soon" dialog for entries that are not open yet, closed by its button or a
 * touch outside.
 */
public class ComingDialogFragment extends DialogFragment {
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        // Android requires window features to be requested before content is set, so this must
        // stay above setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_coming);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // getWindow can return null, and then the default gravity is kept.
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
        }
        // tvKnow must exist in dialog_coming, or this call throws.
        dialog.findViewById(R.id.tvKnow).setOnClickListener(v -> dismiss());
        return dialog;
    }
}
