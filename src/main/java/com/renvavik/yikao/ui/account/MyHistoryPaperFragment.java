/*
 * Shows a list of history papers from getMyHistoryPaper that reloads on pull-to-refresh and opens
 * a detail screen when a row is tapped. Loading is lazy: onLazyInitView calls autoRefresh, and the
 * refresh listener set in onViewCreated turns that into a getData call, so the listener must be
 * set before the first lazy init. getData unwraps and schedules the response, ties the
 * subscription to the fragment's lifecycle, and gives the result to dataAdapter. dataAdapter is
 * the only sub-adapter inside a vlayout DelegateAdapter. Success and failure both end the refresh
 * animation.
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
import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseFragment;
import com.renvavik.yikao.common.CommonDelegateAdapter;
import com.renvavik.yikao.common.ViewHolder;
import com.renvavik.yikao.entity.HistoryPagerEntity;
import com.renvavik.yikao.net.NetWorkManager;
import com.renvavik.yikao.net.response.ResponseTransformer;
import com.renvavik.yikao.net.schedulers.SchedulerProvider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

/**
 * @desc 历史试卷
 */
public class MyHistoryPaperFragment extends BaseFragment {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rcv)
    RecyclerView rcv;

    /**
     * Created in initRcv. Each successful getData replaces its contents, so it must exist before
     * the first refresh delivers data.
     */
    private CommonDelegateAdapter<HistoryPagerEntity> dataAdapter;

    public static MyHistoryPaperFragment newInstance() {
        return new MyHistoryPaperFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_history_paper;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Every manual pull and every autoRefresh ends up here, and getData is what later calls
        // finishRefresh.
        refreshLayout.setOnRefreshListener(refreshLayout -> getData());

        initRcv();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Starting the refresh animation from code fires the listener set in onViewCreated, which
        // performs the first load.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void initView(View view) {

    }

    /**
     * On success, a non-null list replaces the adapter rows and an empty list also shows a toast.
     * A null list leaves the old rows in place. On failure, the message is handed to
     * handleThrowable.
     */
    private void getData() {
        NetWorkManager.getRequest().getMyHistoryPaper()
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(this.bindAutoDispose())
                .subscribe(list -> {
                    finishGetData();
                    if (list != null) {
                        dataAdapter.setDatas(list);
                        if (list.isEmpty()) {
                            ToastUtils.showShort("暂无历史试卷");
                        }
                    }
                }, throwable -> {
                    finishGetData();
                    handleThrowable(throwable, "获取试卷信息失败");
                });
    }

    /**
     * The view binding's unbind sets refreshLayout to null, so a late callback checks for null
     * before touching it.
     */
    private void finishGetData() {
        if (refreshLayout != null)
            refreshLayout.finishRefresh();
    }

    /**
     * Chains VirtualLayoutManager, then DelegateAdapter, then one CommonDelegateAdapter with a
     * LinearLayoutHelper, which gives a plain vertical list. The same layout manager instance
     * backs both the RecyclerView and the DelegateAdapter.
     */
    private void initRcv() {
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(_mActivity);
        rcv.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        dataAdapter = new CommonDelegateAdapter<HistoryPagerEntity>(_mActivity, R.layout.item_history_pager, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, HistoryPagerEntity data, int position) {
                if (holder != null) {
                    holder.setText(R.id.tvTitle, data.getBigTitle());
                    holder.setText(R.id.tvSmallTitle, data.getSmallTitle());
                }
            }

            @Override
            public LayoutHelper onCreateLayoutHelper() {
                return new LinearLayoutHelper();
            }
        };

        // layoutPosition indexes straight into dataAdapter's data. This works because dataAdapter
        // is the only sub-adapter, so its positions match the RecyclerView's. The row's id and big
        // title are passed to the detail activity.
        dataAdapter.setOnItemClickListener((view, holder, layoutPosition) -> {
            HistoryPagerEntity item = dataAdapter.getDatas().get(layoutPosition);
            startActivity(MyHistoryDetailActivity.createIntent(_mActivity, item.getId(), item.getBigTitle()));
        });

        delegateAdapter.addAdapter(dataAdapter);
        rcv.setAdapter(delegateAdapter);
    }
}
