/*
 * Launches the app logged in and checks that the main screen opens on the home page, then that
 * tapping each bar tab and posting each ChangeMainPageEvent shows the matching page. The shown
 * page is whichever child fragment of the main fragment is not hidden, and it must be the only
 * one.
 */
package com.renvavik.yikao.ui;

import com.renvavik.yikao.AppDriver;
import com.renvavik.yikao.R;
import com.renvavik.yikao.event.ChangeMainPageEvent;
import com.renvavik.yikao.ui.account.AccountFragment;
import com.renvavik.yikao.ui.home.HomeFragment;
import com.renvavik.yikao.ui.lesson.LessonFragment;
import com.renvavik.yikao.ui.school.SchoolFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start: the main screen and its four tabs. */
public class MainActivityTest extends AppDriver {

    /**
     * Indexed like the tabs array and the ChangeMainPageEvent index: index i is expected to show
     * PAGES[i].
     */
    private static final Class<?>[] PAGES = {HomeFragment.class, SchoolFragment.class, LessonFragment.class, AccountFragment.class};

    /** The one tab page that is shown. */
    private static Class<?> shownPage(MainActivity activity) {
        MainActivity.MainFragment main = activity.findFragment(MainActivity.MainFragment.class);
        Class<?> shown = null;
        for (android.support.v4.app.Fragment f : main.getChildFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                // A second fragment that is not hidden fails here; with none, the method returns
                // null.
                assertEquals("only one tab page is shown", null, shown);
                shown = f.getClass();
            }
        }
        return shown;
    }

    @Test
    public void opensOnHomeAndSwitchesTabsByBarAndEvent() {
        loginAs(PHONE);
        MainActivity activity = launch();
        assertEquals(HomeFragment.class, shownPage(activity));
        int[] tabs = {R.id.tvTabHome, R.id.tvTabSchool, R.id.tvTabLesson, R.id.tvTabAccount};
        // The order starts away from home, so every tap changes the page, and it ends back on
        // home.
        for (int i : new int[]{1, 2, 3, 0}) {
            click(activity.findViewById(tabs[i]));
            assertEquals(PAGES[i], shownPage(activity));
            assertTrue(activity.findViewById(tabs[i]).isSelected());
        }
        for (int i : new int[]{3, 1, 2, 0}) {
            EventBus.getDefault().post(new ChangeMainPageEvent(i));
            // Runs pending main-looper work so that the switch is done before the check.
            idle();
            assertEquals(PAGES[i], shownPage(activity));
        }
    }
}
