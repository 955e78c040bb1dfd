/*
 * Hosts the four exercise categories in a view pager driven by a tab bar. The fragment registers
 * with the event bus when its view is set up, builds the pager and tabs lazily on first show, and
 * unregisters in onDestroy. Reselecting a tab broadcasts an ExerciseTabReselectedEvent carrying
 * the tab index, and one such event is posted at startup for the first tab. Lesson-tab events from
 * the parent are only logged, and only when they target LessonFragment.SECOND.
 */
package com.renvavik.yikao.ui.lesson;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseFragment;
import com.renvavik.yikao.common.SimplePageChangeListener;
import com.renvavik.yikao.event.ExerciseTabReselectedEvent;
import com.renvavik.yikao.event.LessonTabReselectedEvent;
import com.renvavik.yikao.event.LessonTabSelectedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ExerciseFragment extends BaseFragment {


    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabSegment)
    QMUITabSegment tabSegment;

    public static ExerciseFragment newInstance() {
        return new ExerciseFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exercise;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Override
    protected void initView(View rootView) {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The pager uses the child fragment manager so the category pages belong to this fragment.
        // An offscreen limit of 4 keeps all four pages alive once created instead of destroying
        // those off screen.
        viewPager.setAdapter(new SimpleFragmentPagerAdapter(getChildFragmentManager()));
        viewPager.setOffscreenPageLimit(4);
        viewPager.addOnPageChangeListener(new SimplePageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }
        });
        // The tab order must match getItem: index 0 sight-singing, 1 ear training, and 2 and 3 the
        // two categories served by ExerciseSenseFragment.
        tabSegment.addTab(new QMUITabSegment.Tab(
                ContextCompat.getDrawable(_mActivity, R.mipmap.ic_mkf_normal),
                ContextCompat.getDrawable(_mActivity, R.mipmap.ic_mkf_selected),
                "视唱", true));
        tabSegment.addTab(new QMUITabSegment.Tab(
                ContextCompat.getDrawable(_mActivity, R.mipmap.ic_er_normal),
                ContextCompat.getDrawable(_mActivity, R.mipmap.ic_er_selected),
                "练耳", true));
        tabSegment.addTab(new QMUITabSegment.Tab(
                ContextCompat.getDrawable(_mActivity, R.mipmap.ic_yl_normal),
                ContextCompat.getDrawable(_mActivity, R.mipmap.ic_yl_selected),
                "乐理", true));
        tabSegment.addTab(new QMUITabSegment.Tab(
                ContextCompat.getDrawable(_mActivity, R.mipmap.ic_yycs_normal),
                ContextCompat.getDrawable(_mActivity, R.mipmap.ic_yycx_selected),
                "音乐常识", true));
        // Selected tabs use the primary color and normal tabs a gray; the 14dp text size is
        // converted to pixels.
        tabSegment.setDefaultSelectedColor(ContextCompat.getColor(_mActivity, R.color.colorPrimary));
        tabSegment.setDefaultNormalColor(Color.parseColor("#969696"));
        tabSegment.setTabTextSize(SizeUtils.dp2px(14f));
        tabSegment.setMode(QMUITabSegment.MODE_FIXED);
        // Linking after the tabs are added makes the pager and tab bar follow each other. The
        // false argument keeps these hand-made tabs, since the adapter supplies no page titles.
        tabSegment.setupWithViewPager(viewPager, false);
        tabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {

            }

            @Override
            public void onTabUnselected(int index) {

            }

            @Override
            public void onTabReselected(int index) {

                // Only reselection does anything: it broadcasts the tapped index.
                EventBus.getDefault().post(new ExerciseTabReselectedEvent(index));
            }

            @Override
            public void onDoubleTap(int index) {

            }
        });
        //主动点击第一个tab
        EventBus.getDefault().post(new ExerciseTabReselectedEvent(0));
    }

    @Subscribe
    public void onLessonTabSelectedEvent(LessonTabSelectedEvent lessonTabSelectedEvent) {
        // Only events for the parent's SECOND position are logged; nothing else changes.
        if (lessonTabSelectedEvent.position == LessonFragment.SECOND) {
            LogUtils.d("onLessonTabSelectedEvent:" + lessonTabSelectedEvent.position);
        }
    }

    @Subscribe
    public void onLessonTabReselectedEvent(LessonTabReselectedEvent lessonTabReselectedEvent) {
        if (lessonTabReselectedEvent.position == LessonFragment.SECOND) {
            LogUtils.d("onLessonTabReselectedEvent:" + lessonTabReselectedEvent.position);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * FragmentStatePagerAdapter creates each page on demand through getItem and may save and
     * destroy pages beyond the offscreen limit.
     */
    private class SimpleFragmentPagerAdapter extends FragmentStatePagerAdapter {
        public SimpleFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 and 1 have their own fragments; every other position falls through to
            // the shared page.
            if (position == 0) {
                return ExerciseSightShellFragment.newInstance();
            } else if (1 == position) {
                return ExerciseEarTrainFragment.newInstance();
            }
            //乐理和音乐常识共用同一页面，按位置区分
            return ExerciseSenseFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            // Must equal the four tabs added above.
            return 4;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged
            // and rebuild it through getItem.
            return POSITION_NONE;
        }
    }
}
