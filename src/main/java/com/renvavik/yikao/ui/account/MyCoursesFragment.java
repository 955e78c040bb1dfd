/*
 * Hosts three tabs — video courses, history papers and the mistake set — each backed by a child
 * fragment in a ViewPager that the tab segment drives. The title bar's right button is shown only
 * on the third tab. There it toggles between delete and cancel modes and posts a
 * MistakeDeleteEvent on EventBus carrying the title bar and the new mode. Selecting any other tab
 * restores the default bar: right view hidden and a listener that only handles back. The status
 * bar uses dark icons while visible and is released on destroy.
 */
package com.renvavik.yikao.ui.account;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseTitleBarSwipeFragment;
import com.renvavik.yikao.common.SimpleTitleBarListener;
import com.renvavik.yikao.event.MistakeDeleteEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * @class MyCoursesFragment
 * @description 我的课程
 */
public class MyCoursesFragment extends BaseTitleBarSwipeFragment {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.tabSegment)
    QMUITabSegment tabSegment;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    public static MyCoursesFragment newInstance() {
        return new MyCoursesFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_courses;
    }

    @Override
    protected int getTitleBar() {
        return R.id.titleBar;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager.setAdapter(new SimpleFragmentPagerAdapter(getChildFragmentManager()));
        // With three pages and a limit of 3, every page stays alive, so switching tabs does not
        // recreate the child fragments.
        viewPager.setOffscreenPageLimit(3);
        tabSegment.addTab(new QMUITabSegment.Tab("视频课程"));
        tabSegment.addTab(new QMUITabSegment.Tab("历史试卷"));
        tabSegment.addTab(new QMUITabSegment.Tab("错题集"));
        tabSegment.setDefaultSelectedColor(ContextCompat.getColor(_mActivity, R.color.colorPrimary));
        tabSegment.setDefaultNormalColor(Color.parseColor("#333333"));
        tabSegment.setTabTextSize(SizeUtils.dp2px(14));
        tabSegment.setHasIndicator(true);
        tabSegment.setIndicatorWidthAdjustContent(true);
        tabSegment.setMode(QMUITabSegment.MODE_FIXED);
        // Tabs are added before this call, and passing false keeps those labels instead of taking
        // page titles from the adapter, which defines none.
        tabSegment.setupWithViewPager(viewPager, false);
        initTitleBar();
    }

    /**
     * Sets the right text to the delete label and then applies the default bar, which hides it, so
     * the first tab starts without a visible right button.
     */
    private void initTitleBar() {
        titleBar.setRightTitle("删除");
        initDefaultTitleBar();
        tabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                // Index 2 is the mistake-set page, matching getItem's last branch.
                if (2 == index) {
                    titleBar.getRightView().setVisibility(View.VISIBLE);
                    titleBar.setOnTitleBarListener(new SimpleTitleBarListener(_mActivity) {
                        @Override
                        public void onLeftClick(View v) {
                            super.onLeftClick(v);
                            pop();
                        }

                        @Override
                        public void onRightClick(View v) {
                            super.onRightClick(v);
                            // The mode is read from the current label: with "删除" showing, a tap
                            // sets isDelete true and switches the label to "取消"; the next tap
                            // reverses both.
                            boolean isDelete = false;
                            if (titleBar.getRightView().getText().toString().equals("删除")) {
                                isDelete = true;
                                titleBar.setRightTitle("取消");
                            } else {
                                isDelete = false;
                                titleBar.setRightTitle("删除");
                            }
                            // Posted after the label changes, so the event carries the new mode
                            // together with the title bar.
                            EventBus.getDefault().post(new MistakeDeleteEvent(titleBar, isDelete));
                        }
                    });
                } else {
                    // Leaving the mistake tab replaces the listener, so right clicks stop posting
                    // events.
                    initDefaultTitleBar();
                }
            }

            @Override
            public void onTabUnselected(int index) {

            }

            @Override
            public void onTabReselected(int index) {

            }

            @Override
            public void onDoubleTap(int index) {

            }
        });
    }

    private void initDefaultTitleBar() {
        titleBar.setRightColor(Color.BLACK);
        // INVISIBLE keeps the right view's space in the layout, so the title does not shift when
        // the button appears on the mistake tab.
        titleBar.getRightView().setVisibility(View.INVISIBLE);
        titleBar.setOnTitleBarListener(new SimpleTitleBarListener(_mActivity) {
            @Override
            public void onLeftClick(View v) {
                super.onLeftClick(v);
                pop();
            }
        });
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
    }

    private class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {

        public SimpleFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // 0 maps to video courses and 1 to history papers; every other position falls through
            // to the mistake set.
            if (position == 0) {
                return MyVideoFragment.newInstance();
            } else if (1 == position) {
                return MyHistoryPaperFragment.newInstance();
            } else {
                return MyMistakeFragment.newInstance();
            }
        }

        @Override
        public int getCount() {
            // Must match the three tabs added in onViewCreated.
            return 3;
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ImmersionBar.with(_mActivity)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(_mActivity).destroy();
    }
}
