/*
 * Loads the list of song types from the network and shows one SongContentFragment page per type in
 * a ViewPager, with matching titles in a SlidingTabLayout. Whenever a page becomes current, the
 * tabs are restyled so only that tab has a clear background, and a type with isBuy 0 opens
 * LessonDialogFragment to offer its purchase. After a successful PaySongEvent, or on the next
 * onSupportVisible after a LoginEvent with a login entity, the pager is torn down and getData runs
 * again. Registration and the first load start in onLazyInitView.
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

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseFragment;
import com.renvavik.yikao.common.SimplePageChangeListener;
import com.renvavik.yikao.entity.SongTypeEntity;
import com.renvavik.yikao.event.LoginEvent;
import com.renvavik.yikao.event.MoreSheetShowEvent;
import com.renvavik.yikao.event.PaySongEvent;
import com.renvavik.yikao.net.NetWorkManager;
import com.renvavik.yikao.net.response.ResponseTransformer;
import com.renvavik.yikao.net.schedulers.SchedulerProvider;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MoreType1Fragment extends BaseFragment {
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Kept so a reload can remove the previous load's listener before adding a new one. Otherwise
     * the listeners would stack, and each page change would restyle tabs and open dialogs once per
     * earlier load.
     */
    private SimplePageChangeListener pageChangeListener;
    /**
     * 是否收到登录事件,来重新刷新数据
     */
    private boolean isGetLogin;
    /**
     * 是否已给tabLayout设置了viewPager
     */
    private boolean isSetViewPager;
    /**
     * Holds the isShow flag of the latest MoreSheetShowEvent.
     */
    private boolean isMoreSheetShow;
    public static MoreType1Fragment newInstance() {
        return new MoreType1Fragment();
    }
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Registered here rather than in initView, so events posted before the fragment is first
        // shown are not received.
        EventBus.getDefault().register(this);
        getData();
    }

    /**
     * Each successful response installs a new adapter, a new tab set and a new listener built from
     * the returned list. Callers that reload first remove the old listener and adapter. Errors go
     * to handleThrowable with the 获取伴奏失败 message.
     */
    private void getData() {
        NetWorkManager.getRequest().getSongTypeList()
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(list -> {
                    LogUtils.d(list.get(0).getIsBuy());
                    viewPager.setAdapter(new SimpleFragmentPagerAdapter(getChildFragmentManager(), list));
                    // Keeps up to three pages on each side of the current one alive, so nearby
                    // song pages are not rebuilt while the user swipes.
                    viewPager.setOffscreenPageLimit(3);
                    List<String> titleList = new ArrayList<>();
                    for(SongTypeEntity entity : list){
                        titleList.add(entity.getTypeName());
                    }
                    String[] titleArray = new String[titleList.size()];
                    titleList.toArray(titleArray);
                    // Titles come from the same list as the pages, so tab j and page j always name
                    // the same type.
                    tabLayout.setViewPager(viewPager,titleArray);
                    // From here on, any reload must first reset the tab and detach the old adapter
                    // and listener.
                    isSetViewPager = true;
                    pageChangeListener = new SimplePageChangeListener(){
                        @Override
                        public void onPageSelected(int i) {
                            super.onPageSelected(i);
                            // titleList.size() is the tab count of this load, captured so the
                            // listener styles exactly those tabs.
                            updateTabBg(i, titleList.size());
                            LogUtils.d("position:"+i);
                            SongTypeEntity entity = list.get(i);
                            if(entity.getIsBuy() == 0){
                                showDialog(entity);
                            }
                        }
                    };
                    viewPager.addOnPageChangeListener(pageChangeListener);
                    // The pager is already at page 0, so setCurrentItem(0) triggers no
                    // onPageSelected. Page 0's purchase check and tab styling are therefore done
                    // here by hand.
                    SongTypeEntity entity = list.get(0);
                    if(entity.getIsBuy() == 0){
                        showDialog(entity);
                    }
                    viewPager.setCurrentItem(0);
                    updateTabBg(0, titleList.size());

                },e->handleThrowable(e,"获取伴奏失败"));
    }

    /**
     * Restyles tabs 0 to size minus 1. Each gets the same margins, full height and a 110dp width.
     * Only tab i gets a transparent background and the rest get the grey rounded drawable.
     * Example: i = 2 and size = 4 leave tab 2 clear and tabs 0, 1 and 3 grey.
     */
    final void updateTabBg(int i, int size) {
        for(int j=0;j<size;j++){
            TextView titleView = tabLayout.getTitleView(j);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
            layoutParams.leftMargin = SizeUtils.dp2px(15);
            layoutParams.rightMargin = SizeUtils.dp2px(0);
            layoutParams.topMargin = SizeUtils.dp2px(7);
            layoutParams.bottomMargin = SizeUtils.dp2px(7);
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            titleView.setLayoutParams(layoutParams);
            titleView.setWidth(SizeUtils.dp2px(110));
            if(i == j){
                titleView.setBackgroundColor(Color.argb(0,0,0,0));
            }
            else{
                titleView.setBackgroundResource(R.drawable.bg_corners_1dp_grey);
            }
        }

    }

    final void showDialog(SongTypeEntity entity) {
        // An unbought type offers its purchase; PaySongEvent then reloads the types.
        LessonDialogFragment dialog = LessonDialogFragment.newInstance(entity.getPrice());
        // The buy click opens OrderPayFragment as a song order for this type's id and price; the
        // dialog itself only receives the price.
        dialog.setOnBuyClickListener(() -> startFragment(OrderPayFragment.newInstance(
                OrderPayFragment.ORDER_TYPE_SONG, entity.getId(), entity.getPrice())));
        dialog.show(getChildFragmentManager(), "buy");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_more_type1;
    }

    @Subscribe
    public void paySongEvent(PaySongEvent event){
        if(event != null){
            if(event.isSuccess){
                if(viewPager != null){
                    if(pageChangeListener != null){
                        if(isSetViewPager){
                            // Moves to tab 0 and removes the old listener before clearing the
                            // adapter, so the old callbacks cannot fire while the pager is emptied
                            // and the new load starts from the first tab.
                            tabLayout.setCurrentTab(0);
                            viewPager.removeOnPageChangeListener(pageChangeListener);
                            viewPager.setAdapter(null);
                        }
                        getData();
                    }

                }
            }
        }
    }

    @Subscribe
    public void loginEvent(LoginEvent event){
        if(event != null){
            if(event.loginEntity != null){
                // Only sets a flag; the data is fetched again in onSupportVisible when the
                // fragment is next shown.
                isGetLogin = true;
            }
        }
    }

    @Subscribe
    public void moreSheetShow(MoreSheetShowEvent event){
        if(event != null){
            isMoreSheetShow = event.isShow;
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Consumes the flag set by loginEvent. It tears down the old pager if one was built,
        // reloads, and clears the flag so later visibility changes do not reload again.
        if(isGetLogin){
            if(isSetViewPager){
                tabLayout.setCurrentTab(0);
                viewPager.removeOnPageChangeListener(pageChangeListener);
                viewPager.setAdapter(null);
            }
            getData();
            isGetLogin = false;
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds one SongContentFragment per type on demand from the type's id and isBuy value. As a
     * FragmentStatePagerAdapter, it may destroy pages that are far from the current one and keep
     * only their saved state.
     */
    private class SimpleFragmentPagerAdapter extends FragmentStatePagerAdapter {
        private List<SongTypeEntity> list;
        /**
         * Leaves list null, which getCount reports as zero pages.
         */
        public SimpleFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public SimpleFragmentPagerAdapter(FragmentManager fm, List<SongTypeEntity> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            LogUtils.d("getIsBuy:"+list.get(position).getIsBuy());
            return SongContentFragment.newInstance(list.get(position).getId(),list.get(position).getIsBuy());
        }

        @Override
        public int getCount() {
            return list == null?0:list.size();
        }

        @Override
        @Nullable
        public CharSequence getPageTitle(int position) {
            return list.get(position).getTypeName();
        }

        /**
         * Because every page reports POSITION_NONE, any data-set change makes the pager drop and
         * rebuild all pages instead of reusing them.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE，每次都重新创建
            return POSITION_NONE;
        }
    }
}
