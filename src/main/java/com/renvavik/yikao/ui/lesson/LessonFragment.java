/*
 * Builds a six-tab lesson screen in which each tab shows one child page, kept in mFragments.
 * initView adds the tabs in index order and wires the tab, title-bar and EventBus listeners.
 * onViewCreated either creates the six pages or picks up the restored ones. Selecting a tab hides
 * the old page, shows the new one and posts LessonTabSelectedEvent, while reselecting posts
 * LessonTabReselectedEvent for other screens to act on. A LessonTabChangeEvent posted from
 * elsewhere moves the bar to a given tab. The fragment stays registered on EventBus from initView
 * until onDestroy.
 */
package com.renvavik.yikao.ui.lesson;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseTitleBarFragment;
import com.renvavik.yikao.common.SimpleTitleBarListener;
import com.renvavik.yikao.event.LessonTabChangeEvent;
import com.renvavik.yikao.event.LessonTabReselectedEvent;
import com.renvavik.yikao.event.LessonTabSelectedEvent;
import com.renvavik.yikao.ui.account.MsgFragment;
import com.renvavik.yikao.ui.login.LoginActivity;
import com.renvavik.yikao.utils.LoginStatusUtils;
import com.renvavik.yikao.widget.LessonBar;
import com.renvavik.yikao.widget.LessonBarTab;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Hosts the six lesson pages and switches between them with lessonBar. A tab's index is also the
 * index of its page in mFragments.
 */
public class LessonFragment extends BaseTitleBarFragment {
    /**
     * Tabs are added in initView in the order 视频, 练习, 考试, 伴奏, 小铺, 一对一, so FOURTH (3) is the 伴奏 tab
     * that MoreFragment checks for in its tab events.
     */
    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final int THIRD = 2;
    public static final int FOURTH = 3;
    public static final int FIFTH = 4;
    public static final int SIXTH = 5;
    @BindView(R.id.lessonBar)
    LessonBar lessonBar;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    /**
     * Filled in onViewCreated, either with new pages or with restored ones. The tab listener
     * indexes it with positions 0 to 5, so its length must match the number of tabs added in
     * initView.
     */
    private SupportFragment[] mFragments = new SupportFragment[6];

    /**
     * Attaches an empty arguments Bundle, so no options are passed in.
     */
    public static LessonFragment newInstance() {

        Bundle args = new Bundle();

        LessonFragment fragment = new LessonFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lesson;
    }

    /**
     * The chained addItem calls fix each tab's position. Reordering them means reordering the page
     * assignments in onViewCreated to match, or a tab will show another tab's page.
     */
    @Override
    protected void initView(View view) {
        //添加tab
        lessonBar.addItem(new LessonBarTab(_mActivity, "视频", false))
                .addItem(new LessonBarTab(_mActivity, "练习", false))
                .addItem(new LessonBarTab(_mActivity, "考试", false))
                .addItem(new LessonBarTab(_mActivity, "伴奏", false))
                .addItem(new LessonBarTab(_mActivity, "小铺", false))
                .addItem(new LessonBarTab(_mActivity, "一对一", false));
        //添加监听
        lessonBar.setOnTabSelectedListener(new LessonBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                // position and prePosition index mFragments directly, and pages are shown and
                // hidden rather than replaced, so each page keeps its state. Example: moving from
                // 考试 to 伴奏 gives position 3 and prePosition 2, which shows MoreType1Fragment and
                // hides ExamFragment.
                showHideFragment(mFragments[position], mFragments[prePosition]);
                //通知更多页
                EventBus.getDefault().post(new LessonTabSelectedEvent(position));
            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {
                //通知更多页
                EventBus.getDefault().post(new LessonTabReselectedEvent(position));
            }
        });
        // Needed for changeTab; onDestroy holds the matching unregister.
        EventBus.getDefault().register(this);
        //点击事件
        titleBar.setOnTitleBarListener(new SimpleTitleBarListener(_mActivity) {
            @Override
            public void onRightClick(View v) {
                super.onRightClick(v);
                // Login is checked on each click rather than cached, so a user who logs in and
                // returns gets MsgFragment on the next tap.
                if (!LoginStatusUtils.isLogin()) {
                    ToastUtils.showShort("请先登录");
                    startActivity(LoginActivity.createIntent(_mActivity));
                    return;
                }
                startFragment(MsgFragment.newInstance());
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // VideoFragment being present means the library has restored the children. If it is
        // absent, all six pages are created and loaded, with FIRST shown.
        SupportFragment firstFragment = findChildFragment(VideoFragment.class);
        if (firstFragment == null) {
            mFragments[FIRST] = VideoFragment.newInstance();
            mFragments[SECOND] = ExerciseFragment.newInstance();
            mFragments[THIRD] = ExamFragment.newInstance();
            mFragments[FOURTH] = MoreType1Fragment.newInstance();
            mFragments[FIFTH] = MoreType2Fragment.newInstance();
            mFragments[SIXTH] = MoreType3Fragment.newInstance();

            // The second argument picks the page shown at start (FIRST). The other five are added
            // hidden, which lets tab switches show and hide them without creating them again.
            loadMultipleRootFragment(R.id.fl_tab_container_lesson, FIRST,
                    mFragments[FIRST],
                    mFragments[SECOND],
                    mFragments[THIRD],
                    mFragments[FOURTH],
                    mFragments[FIFTH],
                    mFragments[SIXTH]);
        } else {
            // 这里库已经做了Fragment恢复,所有不需要额外的处理了, 不会出现重叠问题
            // 这里我们需要拿到mFragments的引用
            mFragments[FIRST] = firstFragment;
            // Each restored page is found by its class, so every page needs a distinct class for
            // the lookup to find the right instance.
            mFragments[SECOND] = findChildFragment(ExerciseFragment.class);
            mFragments[THIRD] = findChildFragment(ExamFragment.class);
            mFragments[FOURTH] = findChildFragment(MoreType1Fragment.class);
            mFragments[FIFTH] = findChildFragment(MoreType2Fragment.class);
            mFragments[SIXTH] = findChildFragment(MoreType3Fragment.class);
        }
    }

    /**
     * Does nothing beyond the base call, because the pages are already set up in onViewCreated.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState){
        super.onLazyInitView(savedInstanceState);

    }

    /**
     * The null checks cover a null event and an event that arrives while lessonBar is not bound.
     * event.position is passed on unchanged and is expected to be one of FIRST through SIXTH.
     */
    @Subscribe
    public void changeTab(LessonTabChangeEvent event){
        if (event != null) {
            if (lessonBar != null) {
                lessonBar.setCurrentItem(event.position);
            }
        }
    }

    @Override
    protected int getTitleBar() {
        return R.id.titleBar;
    }

    /**
     * Applied on every return to visibility rather than once, so the dark status-bar text is set
     * again whenever this screen is shown.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ImmersionBar.with(_mActivity)
                .statusBarDarkFont(true,0.2f)
                .init();
    }

    /**
     * Releases the ImmersionBar state for the activity and leaves EventBus, which ends delivery to
     * changeTab.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(_mActivity).destroy();
        EventBus.getDefault().unregister(this);
    }
}
