/*
 * A screen of the user's saved items in four tabs, schools, video courses, accompaniments and
 * questions, each backed by its own list fragment. The child fragment manager hosts the pages and
 * the tab segment is linked to the pager. The status bar switches to dark icons whenever the
 * screen becomes visible and is released again when it is destroyed.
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

/**
 * 我的收藏
 */

public class MyCollectFragment extends BaseTitleBarSwipeFragment {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.tabSegment)
    QMUITabSegment tabSegment;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    public static MyCollectFragment newInstance() {
        return new MyCollectFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleBar.setOnTitleBarListener(new SimpleTitleBarListener(_mActivity) {
            @Override
            public void onLeftClick(View v) {
                super.onLeftClick(v);
                // Popping after the listener's own handling returns to the screen that opened this
                // one.
                pop();
            }
        });

        // Pages live in the child fragment manager, so they are torn down along with this
        // fragment.
        viewPager.setAdapter(new SimpleFragmentPagerAdapter(getChildFragmentManager()));
        // A limit of 4 is more than the three neighbours any page can have, so all four tabs stay
        // in memory once they have been created.
        viewPager.setOffscreenPageLimit(4);
        // The order of these tabs must match the branches in getItem, since the two are paired by
        // position.
        tabSegment.addTab(new QMUITabSegment.Tab("院校"));
        tabSegment.addTab(new QMUITabSegment.Tab("视频课程"));
        tabSegment.addTab(new QMUITabSegment.Tab("伴奏"));
        tabSegment.addTab(new QMUITabSegment.Tab("试题"));

        tabSegment.setDefaultSelectedColor(ContextCompat.getColor(_mActivity, R.color.colorPrimary));
        tabSegment.setDefaultNormalColor(Color.parseColor("#333333"));
        tabSegment.setTabTextSize(SizeUtils.dp2px(14));
        tabSegment.setHasIndicator(true);
        tabSegment.setIndicatorWidthAdjustContent(true);
        tabSegment.setMode(QMUITabSegment.MODE_FIXED);
        // The adapter defines no page titles, so the tab labels come only from the tabs added
        // above.
        tabSegment.setupWithViewPager(viewPager, false);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Reapplied on every visible transition, because a previous screen may have changed the
        // status bar style.
        ImmersionBar.with(_mActivity)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the immersion bar state set up in onSupportVisible.
        ImmersionBar.with(_mActivity).destroy();
    }

    private class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {

        public SimpleFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 3, and any higher position, falls through to the questions list.
            if (0 == position) return MyCollectSchoolFragment.newInstance();
            else if (1 == position) return MyCollectVideoFragment.newInstance();
            else if (2 == position) return MyCollectSongFragment.newInstance();
            else return MyCollectQuestionFragment.newInstance();
        }

        @Override
        public int getCount() {
            // Must equal both the number of tabs added and the number of branches in getItem.
            return 4;
        }
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected int getTitleBar() {
        return R.id.titleBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_collect;
    }

}
