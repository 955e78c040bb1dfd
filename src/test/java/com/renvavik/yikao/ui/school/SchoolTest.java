/*
 * Drives the app's School tab in Robolectric UI tests. Each test starts from openSchool, then taps
 * views and polls with waitFor until the visible view tree shows the expected text. The helpers
 * read the screen rather than app state: row climbs from a text to its list row, schools walks the
 * visible views for school names, and tags maps tag backgrounds to colour names. The collection
 * tests depend on the login state set by loginAs persisting across openDetail and back on one
 * activity, so the order of calls within a test matters.
 */
package com.renvavik.yikao.ui.school;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.hjq.bar.TitleBar;
import com.renvavik.yikao.AppDriver;
import com.renvavik.yikao.R;
import com.renvavik.yikao.ui.MainActivity;
import com.renvavik.yikao.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The School tab: categories, search, a school's details and its collection. */
@Config(qualifiers = "h1000dp")
public class SchoolTest extends AppDriver {

    /**
     * School names exactly as the rows and the detail header show them; the tests compare them
     * with tvSchoolName and tvCollegeName text.
     */
    private static final String CCOM = "中央音乐学院", SHCM = "上海音乐学院", PKU = "北京大学艺术学院",
            BNU = "北京师范大学音乐学院";
    /**
     * A second phone beside PHONE, so two users' collections of the same school can be compared.
     */
    private static final String OTHER = "13900000000";

    /** Opens the app on the School tab and waits for the "全部" list. */
    private MainActivity openSchool() {
        MainActivity a = launch();
        click(a.findViewById(R.id.tvTabSchool));
        // Waiting for a school as well as "全部" makes sure the right pane has loaded, not just the
        // left menu.
        waitFor("all schools", () -> shows(a, "全部") && shows(a, BNU));
        return a;
    }

    /** The list row holding the shown text. */
    private static View row(MainActivity a, String text) {
        View v = findText(screen(a), text);
        assertNotNull("no shown text " + text, v);
        // Stops at the RecyclerView's direct child, so callers get the whole row item to click or
        // to search for rcvTag inside.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The categories of the left menu, in order. */
    private static List<String> menu(MainActivity a) {
        // getChildCount counts only rows that are laid out, so the menu must fit on screen; the
        // h1000dp qualifier gives the lists room.
        RecyclerView list = (RecyclerView) row(a, "全部").getParent();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return out;
    }

    /** The school names the page shows, in order. */
    private static List<String> schools(MainActivity a) {
        List<String> out = new ArrayList<>();
        collect(screen(a), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // Hidden subtrees are skipped, so names on pages the user cannot see are not collected;
        // the order is depth-first view order.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v.getId() == R.id.tvSchoolName) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Waits for the page to list exactly these schools. */
    private static void waitForSchools(MainActivity a, String... schools) {
        List<String> expected = Arrays.asList(schools);
        // List equality needs the same names in the same order, so an extra, missing or reordered
        // school keeps the wait going.
        waitFor("schools " + expected, () -> expected.equals(schools(a)));
    }

    /** Taps a category of the left menu and waits for the right pane to list these schools. */
    private static void pickCategory(MainActivity a, String category, String... schools) {
        click(row(a, category));
        waitForSchools(a, schools);
    }

    /** A row's tags as drawn: text and background colour. */
    private static List<String> tags(MainActivity a, String school) {
        RecyclerView tags = row(a, school).findViewById(R.id.rcvTag);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tags.getChildCount(); i++) {
            TextView tag = tags.getChildAt(i).findViewById(R.id.tvSchoolTag);
            // The Robolectric shadow records which drawable resource built the background; any
            // other resource yields ":?", which then shows up in the failed assertion.
            int bg = shadowOf(tag.getBackground()).getCreatedFromResId();
            out.add(tag.getText() + (bg == R.drawable.bg_school_tag_red ? ":red"
                    : bg == R.drawable.bg_school_tag_green ? ":green" : bg == R.drawable.bg_school_tag ? ":grey" : ":?"));
        }
        return out;
    }

    /** Taps a school row and waits for its details. */
    private static void openDetail(MainActivity a, String school) {
        click(row(a, school));
        // The title on the visible page must match this school, so a detail page left over from an
        // earlier school does not satisfy the wait.
        waitFor("details of " + school, () -> school.equals(text(a, R.id.tvCollegeName)));
    }

    /** The text of the view with this id on the page the user sees, or null. */
    private static String text(MainActivity a, int id) {
        View v = screen(a).findViewById(id);
        // Returns null when the id is absent from the visible page or is not a TextView, so the
        // equals checks in waitFor simply stay false until it appears.
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    private static void back(MainActivity a) {
        a.onBackPressed();
        // Lets the back navigation and any fragment transaction finish before the next lookup.
        idle();
    }

    /** Taps the star and waits for its label. */
    private static void star(MainActivity a, String label) {
        click(find(a, R.id.llStar));
        waitFor("star " + label, () -> label.equals(text(a, R.id.tvStar)));
    }

    /** Opens the title-bar search and waits for its list. */
    private static EditText openSearch(MainActivity a) {
        click(((TitleBar) find(a, R.id.titleBar)).getRightView());
        // Waits for both the input and an attached adapter, so typing cannot happen before the
        // results list is ready to update.
        waitFor("search page", () -> screen(a).findViewById(R.id.etInput) != null
                && ((RecyclerView) find(a, R.id.rcv)).getAdapter() != null);
        return find(a, R.id.etInput);
    }

    /** Types the keyword and waits for the results to be exactly these schools. */
    private static void search(MainActivity a, EditText input, String keyword, String... schools) {
        input.setText(keyword);
        waitForSchools(a, schools);
    }

    /** Opens Account → collections (schools first) and waits for their list. */
    private static void openCollectedSchools(MainActivity a, String shown) {
        click(a.findViewById(R.id.tvTabAccount));
        click(find(a, R.id.llMyCollect));
        waitFor("collected schools", () -> shows(a, shown));
    }

    @Test
    public void browsesSchoolsByCategory() {
        MainActivity a = openSchool();
        assertEquals(Arrays.asList("全部", "专业音乐院校", "综合类院校", "师范类院校"), menu(a));
        pickCategory(a, "专业音乐院校", CCOM, SHCM);
        assertEquals(Arrays.asList("双一流:red", "独立招生:green", "公办:grey", "艺术类:grey"), tags(a, CCOM));
        pickCategory(a, "综合类院校", PKU);
        assertEquals(Arrays.asList("985:red", "文化课要求高:grey", "公办:grey", "综合类:grey"), tags(a, PKU));
    }

    /** A search matches part of the name; an empty keyword, typed or sent by the IME, keeps the results. */
    @Test
    public void searchesSchoolsAndOpensOne() {
        MainActivity a = openSchool();
        EditText input = openSearch(a);
        search(a, input, "北京", PKU, BNU);
        // An empty keyword, first typed and then sent with the IME search action, must leave the
        // last results in place.
        input.setText("");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A one-element array lets the lambda count polls; the wait ends on the 31st poll, which
        // gives the app time to change the list before checking that it did not.
        int[] steps = {0};
        waitFor("time for any answer", () -> ++steps[0] > 30);
        waitForSchools(a, PKU, BNU);
        openDetail(a, BNU);
    }

    @Test
    public void showsSchoolDetailsAndItsFiveTabs() {
        MainActivity a = openSchool();
        openDetail(a, CCOM);
        assertEquals("公办  艺术类  本科", text(a, R.id.tvMemo));
        assertEquals("文化分85", text(a, R.id.tvScore));
        assertEquals("提前批", text(a, R.id.tvRecruitBatch));
        assertEquals("招生520人", text(a, R.id.tvRecruitNumber));
        assertEquals("收藏", text(a, R.id.tvStar));
        SlidingTabLayout tabs = find(a, R.id.tabLayout);
        ViewPager pager = find(a, R.id.viewPager);
        String[] titles = {"招生简章", "招生计划", "录取规则", "成绩查询", "录取线"};
        String[] bodies = {"面向全国招收", "招生计划按专业方向", "按专业成绩择优录取", "成绩可在学校招生网查询", "近三年专业合格线"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTitleView(i).getText().toString());
            // The tab's click target is the container around the title text, not the title view
            // itself.
            click((View) tabs.getTitleView(i).getParent());
            int page = i;
            waitFor("tab " + titles[i], () -> {
                // FragmentPagerAdapter tags each page "android:switcher:" + pager id + ":" +
                // position, for example position 2 for 录取规则, inside the detail fragment's child
                // manager.
                Fragment f = a.findFragment(SchoolDetailFragment.class).getChildFragmentManager()
                        .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + page);
                // Reads the HTML most recently passed to loadDataWithBaseURL; each page's body
                // must start with the school name, a space, then that tab's text.
                String html = shadowOf((WebView) f.getView().findViewById(R.id.webContent)).getLastLoadDataWithBaseURL().data;
                return pager.getCurrentItem() == page && html.contains(CCOM + " " + bodies[page]);
            });
        }
    }

    @Test
    public void collectsAndUncollectsSchool() {
        loginAs(PHONE);
        MainActivity a = openSchool();
        openDetail(a, SHCM);
        // "取消" means the school is now collected; "收藏" means it is not.
        star(a, "取消");
        back(a);
        openCollectedSchools(a, SHCM);
        // PHONE's collection already held CCOM, so the list shows both schools.
        assertTrue(shows(a, CCOM));
        openDetail(a, SHCM);
        star(a, "收藏");
        back(a);
        // Two backs leave the detail page and then the collections page before the tab is
        // reopened.
        back(a);
        openCollectedSchools(a, CCOM);
        assertFalse(shows(a, SHCM));
    }

    /** Collecting needs a login, and each user's collection is his own. */
    @Test
    public void collectToggleIsPerUser() {
        MainActivity a = openSchool();
        openDetail(a, CCOM);
        click(find(a, R.id.llStar));
        // Without a login the star only toasts and starts LoginActivity; the label stays "收藏".
        assertEquals("请先登录", lastToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("收藏", text(a, R.id.tvStar));
        back(a);

        // OTHER collects CCOM while PHONE's CCOM stays collected, so the two users' collections
        // are stored separately.
        loginAs(OTHER);
        openDetail(a, CCOM);
        assertEquals("收藏", text(a, R.id.tvStar));
        star(a, "取消");
        back(a);

        loginAs(PHONE);
        openDetail(a, CCOM);
        assertEquals("取消", text(a, R.id.tvStar));
        // PHONE uncollects, and reopening confirms that the change persisted.
        star(a, "收藏");
        back(a);
        openDetail(a, CCOM);
        assertEquals("收藏", text(a, R.id.tvStar));
        back(a);

        // OTHER's CCOM is still collected after PHONE's change.
        loginAs(OTHER);
        openDetail(a, CCOM);
        assertEquals("取消", text(a, R.id.tvStar));
    }
}
