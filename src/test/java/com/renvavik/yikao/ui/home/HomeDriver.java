package com.renvavik.yikao.ui.home;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvavik.yikao.AppDriver;
import com.renvavik.yikao.R;
import com.renvavik.yikao.ui.MainActivity;

import java.util.List;

import static org.junit.Assert.assertNotNull;

/** Helpers of the Home tab tests: the news list, its rows, articles and the pull-up gesture. */
abstract class HomeDriver extends AppDriver {

    static final String FIRST = "2024年音乐类专业统考时间公布";
    /** The second seed account, who likes no article. */
    static final String OTHER = "13900000000";

    /** The shown text of the view with this id on the page the user sees, or "" when it is not there. */
    static String text(Activity activity, int id) {
        View v = AppDriver.screen(activity).findViewById(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : "";
    }

    /** Opens the app and waits for the first tab's news. */
    MainActivity openHome() {
        MainActivity activity = launch();
        waitFor("news", () -> shows(activity, FIRST));
        return activity;
    }

    /** The list (or the tapped row) holding the shown text. */
    static View holder(View root, String text, boolean row) {
        View v = findText(root, text);
        assertNotNull("no shown text " + text, v);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return row ? v : (View) v.getParent();
    }

    /** The rows the list holds. */
    static int rows(View list) {
        return ((RecyclerView) list).getAdapter().getItemCount();
    }

    /** Taps a news row and waits for its article page. */
    static void openArticle(Activity activity, String title) {
        click(holder(AppDriver.screen(activity), title, true));
        waitFor("article " + title, () -> title.equals(text(activity, R.id.tvMsgName)));
    }

    /** Goes back to the Home tab and waits for it to show. */
    static void backHome(Activity activity) {
        activity.onBackPressed();
        waitFor("home", () -> shows(activity, "院校库"));
    }

    /** Whether the article page shows its like in the liked colour. */
    static boolean liked(Activity activity) {
        return ((TextView) find(activity, R.id.tvGreatNumber)).getCurrentTextColor()
                == ContextCompat.getColor(activity, R.color.colorPrimary);
    }

    /** Scrolls the refresh layout's content to its end and drags it further up, as a user loads more. */
    static void pullUp(ViewGroup refreshLayout) {
        refreshLayout.getChildAt(refreshLayout.getChildCount() - 1).scrollBy(0, 1_000_000);
        idle();
        float y = refreshLayout.getHeight() - 10;
        long t = SystemClock.uptimeMillis();
        for (float[] step : new float[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 40},
                {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 300}}) {
            MotionEvent e = MotionEvent.obtain(t, t, (int) step[0], 100, y - step[1], 0);
            refreshLayout.dispatchTouchEvent(e);
            e.recycle();
        }
        idle();
    }

    /** Scrolls the list to its end while the next call to this path fails, and waits until its spinner is gone. */
    static void loadMoreFailing(ViewGroup refreshLayout, String path) {
        int before = server.requestLog().size();
        server.failNext(path);
        refreshLayout.getChildAt(refreshLayout.getChildCount() - 1).scrollBy(0, 1_000_000);
        waitFor("failed " + path, () -> {
            List<String> log = server.requestLog();
            boolean asked = log.subList(before, log.size()).stream().anyMatch(u -> u.contains(path));
            for (int i = 0; i < refreshLayout.getChildCount(); i++) {
                View v = refreshLayout.getChildAt(i);
                asked &= !(v instanceof ProgressBar && v.getVisibility() == View.VISIBLE);
            }
            return asked;
        });
    }
}
