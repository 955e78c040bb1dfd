/*
 * Lists the user's songs in a single column inside a pull-to-refresh layout, and opens
 * SongDetailFragment with a row's id when that row is tapped. onViewCreated wires the title bar's
 * back button, the refresh listener and the recycler. onEnterAnimationEnd then starts a refresh,
 * which runs getData. A successful reply replaces every row. finishGetData stops the refresh
 * spinner on success and on failure alike. The status bar font is set dark whenever the fragment
 * becomes visible, and the ImmersionBar state is released in onDestroy.
 */
package com.renvavik.yikao.ui.account;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseTitleBarSwipeFragment;
import com.renvavik.yikao.common.CommonDelegateAdapter;
import com.renvavik.yikao.common.SimpleTitleBarListener;
import com.renvavik.yikao.common.ViewHolder;
import com.renvavik.yikao.entity.MySongEntity;
import com.renvavik.yikao.net.NetWorkManager;
import com.renvavik.yikao.net.response.ResponseTransformer;
import com.renvavik.yikao.net.schedulers.SchedulerProvider;
import com.renvavik.yikao.ui.lesson.SongDetailFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

/**
 * 我的歌曲
 */
public class MySongFragment extends BaseTitleBarSwipeFragment {


    public static MySongFragment newInstance() {
        return new MySongFragment();
    }

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rcv)
    RecyclerView rcv;

    /**
     * Built in initRcv during onViewCreated. getData and the item click listener use it without a
     * null check, so initRcv must run before any refresh can fire.
     */
    private CommonDelegateAdapter<MySongEntity> dataAdapter;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_song;
    }

    @Override
    protected void initView(View view) {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleBar.setOnTitleBarListener(new SimpleTitleBarListener(_mActivity){
            @Override
            public void onLeftClick(View v) {
                super.onLeftClick(v);
                pop();
            }
        });
        // The lambda parameter shadows the refreshLayout field. Each pull reloads the whole list,
        // because this screen has no paging.
        refreshLayout.setOnRefreshListener(refreshLayout -> getData());
        initRcv();
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // autoRefresh shows the refresh header and calls the listener set in onViewCreated, so the
        // first load goes through getData only after the enter animation has finished.
        refreshLayout.autoRefresh();
    }

    /**
     * The request passes through ResponseTransformer.handleResult and the SchedulerProvider
     * schedulers, and bindAutoDispose is applied before the subscription is made. The success
     * branch and the error branch each end the refresh.
     */
    private void getData(){
        NetWorkManager.getRequest()
                .getMySongVoList()
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(list -> {
                    // Called first in both branches, so the spinner stops whatever the outcome.
                    finishGetData();
                    // A null reply leaves the old rows in place. An empty list clears them and
                    // then shows the no-data toast.
                    if(list != null){
                       dataAdapter.setDatas(list);
                       if(list.isEmpty()){
                           ToastUtils.showShort("暂无数据");
                       }
                    }
                },e -> {
                    finishGetData();
                    handleThrowable(e,"获取数据失败");
                });
    }

    private void finishGetData(){
        // unbind sets refreshLayout to null, so a reply that arrives after the views are released
        // skips the call instead of throwing.
        if(refreshLayout != null){
            refreshLayout.finishRefresh();
        }
    }

    private void initRcv(){
        VirtualLayoutManager virtualLayoutManager =new VirtualLayoutManager(_mActivity);
        rcv.setLayoutManager(virtualLayoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager);
        dataAdapter = new CommonDelegateAdapter<MySongEntity>(_mActivity,R.layout.item_song,new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, MySongEntity data, int position) {
                if(holder != null){
                    holder.setText(R.id.tvTitle,data.getBigTitle());
                    holder.setText(R.id.tvSmallTitle,data.getSmallTitle());
                    // The star icon in item_song is always hidden in this list.
                    holder.setVisible(R.id.ivStarStatus,false);
                }
            }

            @Override
            public LayoutHelper onCreateLayoutHelper() {
                // One adapter with a LinearLayoutHelper stacks the songs in a single column under
                // the DelegateAdapter.
                return new LinearLayoutHelper();
            }
        };
        dataAdapter.setOnItemClickListener((view, holder, position) -> {
                // position indexes getDatas() directly. The tapped song's id is the only thing
                // passed to the detail screen.
                startFragment(SongDetailFragment.newInstance(dataAdapter.getDatas().get(position).getId()));
        });
        delegateAdapter.addAdapter(dataAdapter);
        rcv.setAdapter(delegateAdapter);

    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs on every return to visibility, not only the first time.
        ImmersionBar.with(_mActivity).statusBarDarkFont(true,0.2f).init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state held for the host activity.
        ImmersionBar.with(_mActivity).destroy();
    }

    @Override
    protected int getTitleBar() {
        return R.id.titleBar;
    }
}
