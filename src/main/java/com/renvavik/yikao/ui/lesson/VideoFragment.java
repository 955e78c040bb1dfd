/*
 * Shows video categories as tabs over a pager. Once the view exists, it fetches the category list,
 * builds one child page per category, and labels the tabs with the category names. The request is
 * tied to the fragment's lifecycle through bindAutoDispose, and results arrive on the thread that
 * applySchedulers chooses. After the pager and tabs are set up, updateTabBg restyles every tab
 * title on each page change. For that to work, the tab layout must already hold one title view per
 * category.
 */
package com.renvavik.yikao.ui.lesson;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseFragment;
import com.renvavik.yikao.common.SimplePageChangeListener;
import com.renvavik.yikao.entity.VideoTypeEntity;
import com.renvavik.yikao.net.NetWorkManager;
import com.renvavik.yikao.net.response.ResponseTransformer;
import com.renvavik.yikao.net.schedulers.SchedulerProvider;

import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends BaseFragment {

    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    public static VideoFragment newInstance() {
        return new VideoFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null list leaves the pager without an adapter. A failed request goes to
        // handleThrowable with a message instead.
        NetWorkManager.getRequest().getVideoTypeList()
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(list -> {
                    if (list != null) {
                        viewPager.setAdapter(new SimpleFragmentPagerAdapter(getChildFragmentManager(), list));
                        // Keeps every page alive. With 4 categories the limit is 4, so no category
                        // page is destroyed while switching tabs.
                        viewPager.setOffscreenPageLimit(list.size());
                        List<String> titleList = new ArrayList<>();
                        for (VideoTypeEntity entity : list) {
                            titleList.add(entity.getTypeName());
                        }
                        // toArray fills the presized array and returns it, giving one title per
                        // category in list order.
                        String[] titleArray = new String[titleList.size()];
                        titleArray = titleList.toArray(titleArray);
                        // This creates the tab title views that updateTabBg later reads by index,
                        // so it must come before the first updateTabBg call.
                        tabLayout.setViewPager(viewPager, titleArray);

                        viewPager.addOnPageChangeListener(new SimplePageChangeListener() {
                            @Override
                            public void onPageSelected(int position) {
                                super.onPageSelected(position);
                                updateTabBg(position, titleList.size());
                            }
                        });
                        // ViewPager does not report the initial page through onPageSelected, so
                        // the first tab is styled as selected here by hand.
                        updateTabBg(0, titleList.size());
                    }
                }, e -> handleThrowable(e, "获取视频类型失败"));

    }

    /**
     * Builds one VideoContentFragment per category, keyed by that category's id. Tab titles come
     * from the same list.
     */
    private class SimpleFragmentPagerAdapter extends FragmentStatePagerAdapter {

        private List<VideoTypeEntity> list;

        public SimpleFragmentPagerAdapter(FragmentManager mgr) {
            super(mgr);
        }

        public SimpleFragmentPagerAdapter(FragmentManager mgr, List<VideoTypeEntity> list) {
            super(mgr);
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            return VideoContentFragment.newInstance(list.get(position).getId());
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return list.get(position).getTypeName();
        }


        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE marks every existing page as stale on a data change, so the pager
            // rebuilds all of them from getItem.
            return POSITION_NONE;
        }
    }

    /**
     * For each of count title views, sets the same margins (10dp left, 0 right, 7dp top and
     * bottom) and full height. The tab at position gets a transparent background with 15dp side
     * padding; every other tab gets a grey rounded background with 10dp padding. Example: position
     * 1 with count 3 makes tab 1 transparent and tabs 0 and 2 grey. The cast requires each title
     * view to sit inside a RelativeLayout.
     */
    final void updateTabBg(int position, int count) {
        for (int i = 0; i < count; i++) {
            TextView titleView = tabLayout.getTitleView(i);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
            layoutParams.leftMargin = SizeUtils.dp2px(10);
            layoutParams.rightMargin = SizeUtils.dp2px(0);
            layoutParams.topMargin = SizeUtils.dp2px(7);
            layoutParams.bottomMargin = SizeUtils.dp2px(7);
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            titleView.setLayoutParams(layoutParams);
            if (position == i) {
                // An alpha of 0 makes the background fully transparent.
                titleView.setBackgroundColor(Color.argb(0, 0, 0, 0));
                titleView.setPadding(SizeUtils.dp2px(15), 0, SizeUtils.dp2px(15), 0);
            } else {
                titleView.setBackgroundResource(R.drawable.bg_corners_1dp_grey);
                titleView.setPadding(SizeUtils.dp2px(10), 0, SizeUtils.dp2px(10), 0);
            }
        }
    }
}
