/*
 * Hosts the main screen. The activity loads a single MainFragment as its root and forwards
 * EventBus events to it. StartBrotherEvent and StartBrotherResultEvent start fragments over the
 * whole main page. ChangeMainPageEvent and LessonPageEvent switch the visible page. MainFragment
 * keeps four page fragments and four tab views in matching index order, and it tracks the visible
 * page in current so that showPage can hide it and select the new tab.
 */
package com.renvavik.yikao.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseActivity;
import com.renvavik.yikao.event.ChangeMainPageEvent;
import com.renvavik.yikao.event.LessonPageEvent;
import com.renvavik.yikao.event.LessonTabChangeEvent;
import com.renvavik.yikao.event.StartBrotherEvent;
import com.renvavik.yikao.event.StartBrotherResultEvent;
import com.renvavik.yikao.ui.account.AccountFragment;
import com.renvavik.yikao.ui.home.HomeFragment;
import com.renvavik.yikao.ui.lesson.LessonFragment;
import com.renvavik.yikao.ui.login.LoginActivity;
import com.renvavik.yikao.ui.school.SchoolFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * @describe 主页：首页、院校、课程、我的四个页面与底部导航栏。
 * 子页面通过StartBrotherEvent启动在整个主页之上，返回时回到主页。
 */
public class MainActivity extends BaseActivity {

    /** 页面序号：首页、院校、课程、我的 */
    public static final int PAGE_HOME = 0;
    public static final int PAGE_SCHOOL = 1;
    public static final int PAGE_LESSON = 2;
    public static final int PAGE_ACCOUNT = 3;

    /**
     * The root fragment. Every subscriber below dereferences it, so it must be set before events
     * arrive.
     */
    private MainFragment mainFragment;

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // If a MainActivity already sits in the task, the activities above it are finished and
        // that instance receives onNewIntent instead of a new one being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        // After recreation the fragment manager has already restored MainFragment. Reusing it
        // avoids loading a second root over the first.
        mainFragment = findFragment(MainFragment.class);
        if (mainFragment == null) {
            // A fresh launch passes needLogin down to HomeFragment. A relaunch of an existing
            // instance is handled in onNewIntent instead.
            mainFragment = MainFragment.newInstance(getIntent().getBooleanExtra("needLogin", false));
            loadRootFragment(R.id.fl_container, mainFragment);
        }
        // Registration comes after mainFragment is assigned, and unregistration happens in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initEvent() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Sent back here by a page that needs a login (VideoDetailFragment's up intent).
        if (intent.getBooleanExtra("needLogin", false)) {
            // Opens the login screen on top of the existing main page. Otherwise the intent leaves
            // the current page unchanged.
            startActivity(LoginActivity.createIntent(this));
        }
    }

    @Subscribe
    public void startBrother(StartBrotherEvent event) {
        // The fragment starts from mainFragment rather than from a page, so it covers the bottom
        // bar too, and popping it returns to the main page.
        mainFragment.start(event.targetFragment);
    }

    @Subscribe
    public void startBrotherForResult(StartBrotherResultEvent event) {
        mainFragment.startForResult(event.targetFragment, event.requestCode);
    }

    @Subscribe
    public void changeMainPage(ChangeMainPageEvent event) {
        mainFragment.showPage(event.page);
    }

    @Subscribe
    public void lessonPage(LessonPageEvent event) {
        // Switches to the lesson page first, then posts LessonTabChangeEvent carrying the
        // requested tab for whatever subscribes to it.
        mainFragment.showPage(PAGE_LESSON);
        EventBus.getDefault().post(new LessonTabChangeEvent(event.lessonTab));
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 主页的根页面：四个页面与底部导航栏，启动的子页面盖在它上面
     */
    public static class MainFragment extends SupportFragment {

        /**
         * One slot per page, indexed by the PAGE_ constants.
         */
        private final SupportFragment[] pages = new SupportFragment[4];
        /**
         * The tab views, in the same order as pages, so tab i shows page i.
         */
        private View[] tabs;
        /**
         * Index of the visible page. It starts at 0, which is PAGE_HOME, the page that
         * loadMultipleRootFragment shows first.
         */
        private int current;

        public static MainFragment newInstance(boolean needLogin) {
            MainFragment fragment = new MainFragment();
            Bundle args = new Bundle();
            args.putBoolean("needLogin", needLogin);
            fragment.setArguments(args);
            return fragment;
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View root = inflater.inflate(R.layout.fragment_main, container, false);
            // The array order must match the PAGE_ constants, because each listener passes its own
            // index to showPage.
            tabs = new View[]{root.findViewById(R.id.tvTabHome), root.findViewById(R.id.tvTabSchool),
                    root.findViewById(R.id.tvTabLesson), root.findViewById(R.id.tvTabAccount)};
            for (int i = 0; i < tabs.length; i++) {
                final int page = i;
                tabs[i].setOnClickListener(v -> showPage(page));
            }
            return root;
        }

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // A non-null HomeFragment means the child fragments were restored after recreation, so
            // they are looked up instead of created again.
            pages[PAGE_HOME] = findChildFragment(HomeFragment.class);
            if (pages[PAGE_HOME] == null) {
                pages[PAGE_HOME] = HomeFragment.newInstance(getArguments().getBoolean("needLogin"));
                pages[PAGE_SCHOOL] = SchoolFragment.newInstance();
                pages[PAGE_LESSON] = LessonFragment.newInstance();
                pages[PAGE_ACCOUNT] = AccountFragment.newInstance();
                // Adds all four pages to the tab container, showing PAGE_HOME and hiding the
                // others.
                loadMultipleRootFragment(R.id.fl_tab_container, PAGE_HOME, pages);
            } else {
                pages[PAGE_SCHOOL] = findChildFragment(SchoolFragment.class);
                pages[PAGE_LESSON] = findChildFragment(LessonFragment.class);
                pages[PAGE_ACCOUNT] = findChildFragment(AccountFragment.class);
                // Recovers current from whichever restored page is not hidden. If more than one is
                // visible, the last index wins.
                for (int i = 0; i < pages.length; i++) {
                    if (!pages[i].isHidden()) {
                        current = i;
                    }
                }
            }
            // tabs was filled in onCreateView, which runs before onActivityCreated, so it is ready
            // here.
            tabs[current].setSelected(true);
        }

        /** 切换到第page个页面 */
        public void showPage(int page) {
            // page must be 0 to 3. Returning early on the same page keeps showHideFragment from
            // being asked to show and hide one fragment.
            if (page == current) {
                return;
            }
            // For example, with current 0, showPage(2) shows LessonFragment, hides HomeFragment,
            // moves the selection from tab 0 to tab 2 and sets current to 2.
            showHideFragment(pages[page], pages[current]);
            tabs[current].setSelected(false);
            tabs[page].setSelected(true);
            current = page;
        }
    }
}
