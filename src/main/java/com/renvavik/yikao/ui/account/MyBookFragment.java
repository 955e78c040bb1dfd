/*
 * A screen with two tabs of book orders, pending receipt and completed, each backed by its own
 * MyBookContentFragment. The child fragment manager hosts the pages and the tab segment is linked
 * to the pager. Each tab's position is turned into an order status by the content fragment. The
 * status bar switches to dark icons whenever this fragment becomes visible and is released again
 * when it is destroyed.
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
 * 我的书籍
 */

public class MyBookFragment extends BaseTitleBarSwipeFragment {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.tabSegment)
    QMUITabSegment tabSegment;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    public static MyBookFragment newInstance() {
        return new MyBookFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleBar.setOnTitleBarListener(new SimpleTitleBarListener(_mActivity) {
            @Override
            public void onLeftClick(View v) {
                super.onLeftClick(v);
                pop();
            }
        });

        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than the activity's.
        viewPager.setAdapter(new SimpleFragmentPagerAdapter(getChildFragmentManager()));
        // With only two pages, a limit of 2 keeps both pages alive, so switching tabs does not
        // discard the loaded list or its page position.
        viewPager.setOffscreenPageLimit(2);
        // Tab order must match the adapter's positions: tab 0 shows position 0, which the content
        // fragment maps to status "1", and tab 1 maps to status "2".
        tabSegment.addTab(new QMUITabSegment.Tab("待收货"));
        tabSegment.addTab(new QMUITabSegment.Tab("已完成"));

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
        // Reapplied on every visible transition, because other screens may have changed the status
        // bar while this one was hidden.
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
            // The content fragment turns this position into its order status.
            return MyBookContentFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            // Must equal the number of tabs added in onViewCreated.
            return 2;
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
        return R.layout.fragment_my_book;
    }
}
