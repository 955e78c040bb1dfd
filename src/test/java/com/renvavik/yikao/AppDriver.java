package com.renvavik.yikao;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renvavik.yikao.ui.MainActivity;
import com.renvavik.yikao.utils.LoginStatusUtils;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the screen tests: one local server for the run (the app reads its address from
 * yikao.host), a guest with the terms accepted at the start of each test, and helpers that drive
 * the screens as a user would and wait for the server's answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppDriver {

    /** The seed account of the local server. */
    protected static final String PHONE = "13800000000";
    protected static final String PASSWORD = "123456";

    protected static LocalServer server;

    @Before
    public void startServer() {
        if (server == null) {
            server = LocalServer.start();
            System.setProperty("yikao.host", server.url());
        }
        server.reset();
        // Robolectric does not create the manifest's providers; Picasso's gives Picasso.get() its context.
        Robolectric.setupContentProvider(PicassoProvider.class);
        LoginStatusUtils.clearLoginStatus();
        LoginStatusUtils.setShowDialog(true);
    }

    /** Logs in as the user with this phone, as a successful login stores it. */
    protected static void loginAs(String phone) {
        LoginStatusUtils.loginPhoneSuccess(phone, server.tokenFor(phone));
    }

    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Opens the activity; it is closed after the test, ending its screens' subscriptions, players and timers. */
    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        idle();
        return controller.get();
    }

    /** Opens the app on its launcher activity. */
    protected MainActivity launch() {
        return open(MainActivity.class, null);
    }

    @After
    public void closeActivities() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    /** Runs the main looper, letting 50 ms of clock time pass. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Runs the main looper until the condition holds (the server answers on other threads), for
     * 20 s of real time at least: a page's first answers can take seconds while the sandbox loads
     * the classes that parse and show them.
     */
    protected static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        for (int i = 0; i < 300 || System.currentTimeMillis() < end; i++) {
            idle();
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(10);
            } catch (Exception e) {
                // not there yet
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The view of the page the user sees: the top visible fragment of the activity, else its window. */
    protected static View screen(Activity activity) {
        if (activity instanceof FragmentActivity) {
            List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
            for (int i = fragments.size() - 1; i >= 0; i--) {
                Fragment f = fragments.get(i);
                if (!f.isHidden() && f.getView() != null) {
                    return f.getView();
                }
            }
        }
        return activity.getWindow().getDecorView();
    }

    /** The first shown view with this id on the page the user sees. */
    @SuppressWarnings("unchecked")
    protected static <T extends View> T find(Activity activity, int id) {
        View view = find(screen(activity), id);
        if (view == null) {
            view = find(activity.getWindow().getDecorView(), id);
        }
        if (view == null) {
            fail("no shown view " + activity.getResources().getResourceEntryName(id));
        }
        return (T) view;
    }

    private static View find(View view, int id) {
        if (view.getVisibility() == View.GONE) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first shown TextView under the root whose text contains the given text, or null. */
    protected static TextView findText(View view, String text) {
        if (view == null || view.getVisibility() == View.GONE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether the page the user sees shows the text. */
    protected static boolean shows(Activity activity, String text) {
        return findText(screen(activity), text) != null;
    }

    /** Types the text into the first shown field with this id. */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) find(activity, id)).setText(text);
    }

    /** The text of the view with this id under the root. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the view. Toasts shown before the tap are forgotten, so a wait sees only new ones. */
    protected static void click(View view) {
        ShadowToast.reset();
        view.performClick();
        idle();
    }

    /** Taps the first shown text that contains the given text on the page the user sees. */
    protected static void clickText(Activity activity, String text) {
        TextView view = findText(screen(activity), text);
        if (view == null) {
            fail("no shown text " + text);
        }
        click(view);
    }

    /** Drags the list up from its bottom, as a user pulls for more. */
    protected static void pullUp(View list) {
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f, y = list.getHeight() - 10;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y - 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y - 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - 400, 0));
        idle();
    }

    /**
     * Pulls the list up while its path fails once, which the failure toast tells, then pulls
     * again: that load-more asks for page 2 anew, not page 3.
     */
    protected static void retryAsksForPageTwo(View refreshLayout, String path, String failure) {
        ShadowToast.reset();
        server.failNext(path);
        pullUp(refreshLayout);
        waitForToast(failure);
        int asked = requests(path).size();
        pullUp(refreshLayout);
        waitFor("the page asked for again", () -> requests(path).size() > asked);
        String retry = requests(path).get(asked);
        assertTrue(retry, retry.contains("?page=2&"));
    }

    private static List<String> requests(String path) {
        List<String> found = new ArrayList<>();
        for (String request : server.requestLog()) {
            if (request.contains(path)) {
                found.add(request);
            }
        }
        return found;
    }

    /** The page's current audio player, its mediaPlayer field. */
    protected static MediaPlayer player(Fragment page) {
        return ReflectionHelpers.getField(page, "mediaPlayer");
    }

    /**
     * With clips that take half a second to prepare, taps clip a, then clip b (or a again) before
     * a is prepared: the first player is released, and the second plays once prepared; gives it.
     */
    protected static MediaPlayer secondClipPlays(Fragment page, View a, View b) {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 500));
        click(a);
        MediaPlayer first = player(page);
        click(b);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        MediaPlayer second = player(page);
        waitFor("the second clip plays", () -> shadowOf(second).getState() == ShadowMediaPlayer.State.STARTED);
        return second;
    }

    protected static void waitForRelease(MediaPlayer player) {
        waitFor("the player released", () -> shadowOf(player).getState() == ShadowMediaPlayer.State.END);
    }

    /** Text of the latest toast, whether plain or with a custom view. */
    protected static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        TextView view = findText(toast.getView(), "");
        return view == null ? null : view.getText().toString();
    }

    /** Waits for a toast with this text, shown since the last tap (another may follow it). */
    protected static void waitForToast(String text) {
        waitFor("toast " + text, () -> {
            for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
                if (toast.getView() != null && findText(toast.getView(), text) != null) {
                    return true;
                }
            }
            return ShadowToast.showedToast(text);
        });
    }

    /** The latest dialog, if it is showing. */
    protected static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The activity the app started last from this one, created and resumed. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return open(type, intent);
    }

    /** Fails if a request since the reset carried a password in its URL, which access logs keep. */
    protected static void assertNoPasswordInUrls() {
        for (String url : server.requestLog()) {
            assertFalse(url, url.toLowerCase().contains("password="));
        }
    }

    /** Calls the server directly with the logged-in user's token; returns the envelope. */
    protected static JSONObject api(String path, String query) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path + "?" + query).openConnection();
        c.setRequestMethod("POST");
        if (LoginStatusUtils.getToken() != null) {
            c.setRequestProperty("token", LoginStatusUtils.getToken());
        }
        return JSON.parseObject(new String(read(c.getInputStream()), "UTF-8"));
    }

    protected static byte[] read(InputStream in) throws IOException {
        try (InputStream i = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = i.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
