package com.renvavik.yikao.ui.account;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renvavik.yikao.AppDriver;
import com.renvavik.yikao.R;
import com.renvavik.yikao.ui.MainActivity;

import org.robolectric.shadows.ShadowDialog;


/** Helpers of the "mine" tests: the Account tab's entries, pages nested in tabs, list rows and tips. */
abstract class MineDriver extends AppDriver {

    /** Opens the app logged in as the phone (a guest for null) on the Account tab. */
    MainActivity openMine(String phone) {
        if (phone != null) {
            loginAs(phone);
        }
        MainActivity activity = launch();
        click(activity.findViewById(R.id.tvTabAccount));
        return activity;
    }

    /** The shown fragment of this class, looked up in the activity and in every nested page. */
    static <T extends Fragment> T page(MainActivity activity, Class<T> type) {
        return page(activity.getSupportFragmentManager(), type);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T page(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.getView() != null && !f.isHidden()) {
                return (T) f;
            }
            T found = f.isAdded() ? page(f.getChildFragmentManager(), type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits until the page of this class is shown and its list has at least this many rows; gives its list. */
    static RecyclerView list(MainActivity activity, Class<? extends Fragment> type, int rows) {
        waitFor(type.getSimpleName() + " rows", () -> rows(activity, type).getAdapter().getItemCount() >= rows);
        return rows(activity, type);
    }

    private static RecyclerView rows(MainActivity activity, Class<? extends Fragment> type) {
        return page(activity, type).getView().findViewById(R.id.rcv);
    }

    /** The shown view of a list row (laid out, so on screen). */
    static View row(RecyclerView rcv, int position) {
        rcv.scrollToPosition(position);
        idle();
        return rcv.findViewHolderForAdapterPosition(position).itemView;
    }

    static void tap(android.app.Activity activity, int id) {
        click(find(activity, id));
    }

    /** The text of the first shown view with this id on the page the user sees. */
    static String shown(android.app.Activity activity, int id) {
        return ((TextView) find(activity, id)).getText().toString();
    }

    /** Waits for a shown dialog (a DialogUtils tip, say) with this text. */
    static void waitForTip(String text) {
        waitFor("tip " + text, () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && findText(d.getWindow().getDecorView(), text) != null) {
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * With page one listed, the next call to the list's path fails: the end of the list asks for
     * page two, which fails with this toast, and the end again asks for page two anew, which
     * brings the list to this many rows.
     */
    static void failedPageComesAgain(RecyclerView rcv, String path, String toast, int rows) {
        server.failNext(path);
        rcv.scrollBy(0, 100000);
        waitForToast(toast);
        rcv.scrollBy(0, -100);
        rcv.scrollBy(0, 100000);
        waitFor("page two", () -> rcv.getAdapter().getItemCount() == rows);
    }
}
