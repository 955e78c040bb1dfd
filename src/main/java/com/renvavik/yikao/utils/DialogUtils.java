/*
 * Shows dialogs built in code: one shared loading dialog, tracked in the singleton's loadingDialog
 * field, and tip dialogs that dismiss themselves. showLoading and showTip first resolve the
 * context to a live Activity and do nothing if there is none. hideLoading and the tip timer
 * dismiss through dismiss, which skips a dialog whose owner activity is destroyed. Callers pair
 * showLoading with hideLoading, and these calls belong on the main thread because they create and
 * show views.
 */
package com.renvavik.yikao.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 弹窗工具类：一个全局的加载框，以及自动消失的提示框
 */
public class DialogUtils {

    /**
     * How long a tip stays on screen.
     */
    private static final long TIP_DURATION = 1500;

    /**
     * Created eagerly, so every caller shares the same loadingDialog.
     */
    private static final DialogUtils INSTANCE = new DialogUtils();

    /**
     * The current loading dialog, or null when none is tracked; while set, it keeps its activity
     * reachable until hideLoading.
     */
    private Dialog loadingDialog;

    private DialogUtils() {
    }

    public static DialogUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Shows the one loading dialog on the given screen. Nothing happens when the screen is gone.
     */
    public void showLoading(Context context) {
        Activity activity = findActivity(context);
        if (activity == null) {
            return;
        }
        // A dialog already showing on this same activity is reused. One on another activity, or
        // one no longer showing, is dismissed and replaced, so only one is ever tracked.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing() && loadingDialog.getOwnerActivity() == activity) {
                return;
            }
            hideLoading();
        }
        loadingDialog = createDialog(activity, new ProgressBar(activity), "加载中...");
        loadingDialog.show();
    }

    /**
     * Safe to call when no loading dialog is showing.
     */
    public void hideLoading() {
        if (loadingDialog != null) {
            // dismiss may skip a dialog whose activity is destroyed, but the reference is dropped
            // in either case.
            dismiss(loadingDialog);
            loadingDialog = null;
        }
    }

    public void showTipInfo(Context context, String msg) {
        showTip(context, msg);
    }

    public void showTipSuccess(Context context, String msg) {
        showTip(context, msg);
    }

    /**
     * A toast-like dialog that dismisses itself after TIP_DURATION.
     */
    private void showTip(Context context, String msg) {
        Activity activity = findActivity(context);
        if (activity == null) {
            return;
        }
        Dialog dialog = createDialog(activity, null, msg);
        dialog.show();
        // Tips are not tracked; this delayed task holds the dialog for 1.5 s, then dismisses it
        // only if its activity is still alive.
        HandlerUtils.runOnUiThreadDelay(() -> dismiss(dialog), TIP_DURATION);
    }

    private static Dialog createDialog(Activity activity, View icon, String msg) {
        // Sizes are given in dp and converted for each device; at density 2.0, the 20 dp padding
        // is 40 px.
        int padding = dp(activity, 20);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);
        content.setMinimumWidth(dp(activity, 120));
        GradientDrawable background = new GradientDrawable();
        // An alpha of 0xCC is 204 out of 255, so the black is about 80% opaque.
        background.setColor(0xCC000000);
        background.setCornerRadius(dp(activity, 10));
        content.setBackground(background);
        if (icon != null) {
            content.addView(icon);
        }
        TextView textView = new TextView(activity);
        textView.setText(msg);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setGravity(Gravity.CENTER);
        // The gap above the text is added only when an icon sits above it.
        if (icon != null) {
            textView.setPadding(0, dp(activity, 10), 0, 0);
        }
        content.addView(textView);

        Dialog dialog = new Dialog(activity);
        // Must come before setContentView; Android throws if a window feature is requested after
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(false);
        // showLoading compares this owner activity, and dismiss checks it for destruction.
        dialog.setOwnerActivity(activity);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background and zero dim leave only the rounded card visible,
            // without darkening the screen behind it.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0f);
        }
        return dialog;
    }

    /**
     * A dialog whose screen has already been destroyed is left alone.
     */
    private static void dismiss(Dialog dialog) {
        Activity owner = dialog.getOwnerActivity();
        // Dismissing after the activity is destroyed can throw because its window is gone, so
        // those dialogs are skipped; a dialog with no owner is never dismissed here either.
        if (dialog.isShowing() && owner != null && !owner.isDestroyed()) {
            dialog.dismiss();
        }
    }

    /**
     * The live activity behind a context, or null when there is none or it is finishing.
     */
    private static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers until an Activity or a non-wrapper remains; an application
        // context ends here as a non-Activity, so the result is null.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // A finishing activity counts as gone too, so no dialog is attached to a screen that
            // is closing.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        return null;
    }

    private static int dp(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
