package com.renvavik.yikao.ui.account;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.hjq.bar.TitleBar;
import com.renvavik.yikao.AppDriver;
import com.renvavik.yikao.R;
import com.renvavik.yikao.ui.MainActivity;

import org.junit.Before;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

/** Helpers of the profile and settings tests: the Account tab, tips, picker dialogs and direct server calls. */
abstract class ProfileDriver extends AppDriver {

    /** A phone's external storage is there: the app keeps its avatar copy and part of its cache on it. */
    @Before
    public void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Opens the app on the Account tab, logged in as the phone, and waits for the summary. */
    MainActivity openAccount(String phone) {
        loginAs(phone);
        MainActivity activity = launch();
        click(activity.findViewById(R.id.tvTabAccount));
        waitFor("profile summary", () -> shows(activity, "邀请码: "));
        return activity;
    }

    /** Opens Settings from the Account tab's title bar and waits for the server's binding labels. */
    static void openSettings(Activity activity) {
        click(((TitleBar) find(activity, R.id.titleBar)).getRightView());
        waitFor("settings", () -> has(activity, R.id.tvBindWx) && text(activity, R.id.tvBindWx).matches("未绑定|解绑"));
    }

    /** Whether the page the user sees has a view with this id. */
    static boolean has(Activity activity, int id) {
        return screen(activity).findViewById(id) != null;
    }

    static String text(Activity activity, int id) {
        return ((TextView) find(activity, id)).getText().toString();
    }

    /** Waits for a tip dialog (DialogUtils) with this text. */
    static void waitForTip(String text) {
        waitFor("tip " + text, () -> dialog() != null && findText(dialog().getWindow().getDecorView(), text) != null);
    }

    /** Waits for a picker dialog, turns its wheels to these rows (in order, as a user scrolls) and taps 确定. */
    static void pick(int... rows) {
        waitFor("picker", () -> dialog() != null && findText(dialog().getWindow().getDecorView(), "确定") != null);
        int i = 0;
        for (View v : views(dialog().getWindow().getDecorView(), new ArrayList<>())) {
            if (v instanceof NumberPicker && i < rows.length) {
                ReflectionHelpers.callInstanceMethod(v, "setValueInternal",
                        ClassParameter.from(int.class, rows[i++]), ClassParameter.from(boolean.class, true));
            }
        }
        tapInDialog("确定");
    }

    /** Taps the dialog's button with exactly this label. */
    static void tapInDialog(String label) {
        for (View v : views(dialog().getWindow().getDecorView(), new ArrayList<>())) {
            if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
                click(v);
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }

    private static List<View> views(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup && !(v instanceof NumberPicker)) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                views(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }
}
