/*
 * Robolectric tests of the Home tab: banners, shortcuts, the news tabs with their paging, and the
 * messages page. Each test opens Home through HomeDriver and reaches views by id or by the text
 * they show, waiting on conditions while the local server answers. The shortcut test reads which
 * child page is showing through shown: on the main page's fragment manager for the school page,
 * and on the Lesson page's own manager for the lesson pages.
 */
package com.renvavik.yikao.ui.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.flyco.tablayout.SlidingTabLayout;
import com.hjq.bar.TitleBar;
import com.renvavik.yikao.R;
import com.renvavik.yikao.ui.MainActivity;
import com.renvavik.yikao.ui.lesson.ExamFragment;
import com.renvavik.yikao.ui.lesson.ExerciseFragment;
import com.renvavik.yikao.ui.lesson.LessonFragment;
import com.renvavik.yikao.ui.lesson.MoreType1Fragment;
import com.renvavik.yikao.ui.lesson.MoreType2Fragment;
import com.renvavik.yikao.ui.lesson.VideoFragment;
import com.renvavik.yikao.ui.school.SchoolFragment;

import org.junit.Test;

import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Home tab: banners, shortcuts, news tabs and the messages it opens. */
public class HomeTest extends HomeDriver {

    /** The shown child page of a fragment manager. */
    private static Class<?> shown(FragmentManager fm) {
        // Returns the class of the first child that is not hidden, or null when there are no
        // children or all are hidden.
        for (Fragment f : fm.getFragments()) {
            if (!f.isHidden()) {
                return f.getClass();
            }
        }
        return null;
    }

    @Test
    public void browsesBannersShortcutsAndNewsTabs() {
        MainActivity a = openHome();
        assertTrue(shows(a, "院校库") && shows(a, "小卖部"));
        SlidingTabLayout tabs = find(a, R.id.id_stickynavlayout_indicator);
        assertEquals("院校动态", tabs.getTitleView(2).getText().toString());
        View list = holder(screen(a), FIRST, false);
        // The first news tab opens on a page of 20 rows.
        assertEquals(20, rows(list));

        pullUp((ViewGroup) list.getParent());
        waitFor("page 2", () -> rows(list) == 22);
        click((View) tabs.getTitleView(0).getParent());
        // Tapping the already selected first tab reloads it, so the 22 rows drop back to page 1's
        // 20.
        waitFor("reload on reselect", () -> rows(list) == 20);

        click((View) tabs.getTitleView(2).getParent());
        // Title 2 is the third tab, so the pager's current item is the tapped index.
        assertEquals(2, ((ViewPager) find(a, R.id.id_stickynavlayout_viewpager)).getCurrentItem());
        waitFor("tab 3", () -> shows(a, "开学季院校招生动态"));
        assertEquals(1, rows(holder(screen(a), "开学季院校招生动态", false)));

        click(find(a, R.id.radiusImg));
        waitFor("web page", () -> screen(a).findViewById(R.id.webView) != null);
        String url = shadowOf((WebView) find(a, R.id.webView)).getLastLoadedUrl();
        // Pattern.quote makes the server URL match literally, so only the banner page's single
        // digit may vary.
        assertTrue(url, url.matches(Pattern.quote(server.url()) + "page/banner\\d\\.html"));
    }

    @Test
    public void shortcutsOpenSchoolAndLessonPages() {
        MainActivity a = openHome();
        waitFor("shortcuts", () -> shows(a, "院校库"));
        MainActivity.MainFragment main = a.findFragment(MainActivity.MainFragment.class);
        LessonFragment lesson = null;
        // Keeps the last LessonFragment among the main page's children, or null if there is none.
        for (Fragment f : main.getChildFragmentManager().getFragments()) {
            lesson = f instanceof LessonFragment ? (LessonFragment) f : lesson;
        }
        String[] names = {"院校库", "视频课", "练习", "伴奏", "模拟考", "小卖部"};
        Class<?>[] pages = {SchoolFragment.class, VideoFragment.class, ExerciseFragment.class,
                MoreType1Fragment.class, ExamFragment.class, MoreType2Fragment.class};
        // names and pages pair by index; index 0 is checked on the main page, because the school
        // page is not inside the Lesson page.
        for (int i = 0; i < names.length; i++) {
            // Each shortcut leaves Home, so the loop returns to the Home tab before tapping the
            // next one.
            click(find(a, R.id.tvTabHome));
            click(holder(screen(a), names[i], true));
            if (i == 0) {
                assertEquals(SchoolFragment.class, shown(main.getChildFragmentManager()));
            } else {
                assertEquals(LessonFragment.class, shown(main.getChildFragmentManager()));
                // Each lesson shortcut shows the Lesson page and, inside it, the child page at the
                // same index.
                assertEquals(names[i], pages[i], shown(lesson.getChildFragmentManager()));
            }
        }
    }

    @Test
    public void messagesShowTheNewestNoticeThenAllByMonth() {
        loginAs(PHONE);
        MainActivity a = openHome();
        click(((TitleBar) find(a, R.id.titleBar)).getRightView());
        waitFor("newest notice", () -> shows(a, "本周新增综合模拟卷，欢迎参加。"));
        assertTrue(shows(a, "2024-03-10 18:30:00"));

        click(find(a, R.id.rlMsgList));
        waitFor("all notices", () -> shows(a, "2024-02") && shows(a, "欢迎使用艺考学习平台，祝你金榜题名！"));
        // The month group with the newest notice also holds the course notice, while the welcome
        // notice sits under the other month.
        View march = holder(screen(a), "2024-03", true);
        assertTrue(findText(march, "本周新增综合模拟卷") != null && findText(march, "乐理精讲系列课程已上线") != null);
        assertEquals(null, findText(march, "欢迎使用艺考学习平台"));
    }
}
