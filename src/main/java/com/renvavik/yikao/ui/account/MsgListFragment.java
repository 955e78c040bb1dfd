/*
 * Full notification list, shown as month groups that each contain a nested list of notices. The
 * outer list is built once in onViewCreated with a single adapter over MsgEntity groups. Each
 * bound group row builds its own inner list from that group's entries. Loading goes only through
 * pull-to-refresh: once the enter animation ends, autoRefresh triggers the refresh listener, which
 * calls getData. A non-null result replaces the adapter's data. The refresh indicator is stopped
 * on both success and failure.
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
import com.renvavik.yikao.entity.MsgEntity;
import com.renvavik.yikao.net.NetWorkManager;
import com.renvavik.yikao.net.response.ResponseTransformer;
import com.renvavik.yikao.net.schedulers.SchedulerProvider;
import com.renvavik.yikao.widget.SRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MsgListFragment extends BaseTitleBarSwipeFragment {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Created in initRcv during onViewCreated. The first refresh is started only after the enter
     * animation, so the adapter already exists when getData's success callback uses it.
     */
    private CommonDelegateAdapter<MsgEntity> dataAdapter;

    public static MsgListFragment newInstance() {
        return new MsgListFragment();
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
        // The lambda parameter shadows the field of the same name. Every pull, manual or
        // automatic, reloads the whole list.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            getData();
        });
        initRcv();
    }

    /**
     * The first load starts here rather than in onViewCreated. autoRefresh shows the refresh
     * header and invokes the listener set above.
     */
    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        refreshLayout.autoRefresh();
    }

    private void getData() {
        NetWorkManager.getRequest().getMsgList().compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(list -> {
                    // The indicator is stopped before the data is touched, and it is stopped the
                    // same way on failure.
                    finishGetData();
                    // A null list leaves the current rows in place. An empty list clears the rows
                    // and also shows a toast, while a non-empty list simply replaces them.
                    if (list != null) {
                        dataAdapter.setDatas(list);
                        if (list.isEmpty()) {
                            ToastUtils.showShort("暂无系统通知");
                        }
                    }
                }, throwable -> {
                    finishGetData();
                    handleThrowable(throwable, "暂无系统通知");
                });

    }

    /**
     * vlayout needs its VirtualLayoutManager and a DelegateAdapter built on that same manager. The
     * one sub-adapter, with a LinearLayoutHelper, gives a plain vertical list of groups.
     */
    private void initRcv() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(_mActivity);
        rcv.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        dataAdapter = new CommonDelegateAdapter<MsgEntity>(_mActivity, R.layout.item_msg_list,
                new ArrayList<>()) {
            // Runs on every bind, so a recycled group row gets a fresh inner layout manager and
            // adapter for the new group's entries.
            @Override
            protected void convert(ViewHolder vh, MsgEntity item, int position) {
                if (vh != null) {
                    vh.setText(R.id.tvMouth, item.getRecordMouth());
                    SRecyclerView rcvChild = vh.itemView.findViewById(R.id.rcvChild);
                    initRcvChild(rcvChild, item.getList());
                }
            }

            // A linear helper, so the groups stack one per row.
            @Override
            public LayoutHelper onCreateLayoutHelper() {
                return new LinearLayoutHelper();
            }
        };
        delegateAdapter.addAdapter(dataAdapter);
        rcv.setAdapter(delegateAdapter);
    }

    /**
     * Wires one nested list with the same vlayout pattern as the outer list, over the entry list
     * handed in from the group.
     */
    private void initRcvChild(SRecyclerView rcvChild, List<MsgEntity.MsgListBean> list) {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(_mActivity);
        rcvChild.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        CommonDelegateAdapter<MsgEntity.MsgListBean> adapter = new CommonDelegateAdapter<MsgEntity.MsgListBean>(_mActivity,
                R.layout.item_msg_list_child, list) {
            // Each entry shows only its title and content, and no time is displayed at this level.
            @Override
            protected void convert(ViewHolder vh, MsgEntity.MsgListBean item, int position) {
                if (vh != null) {
                    vh.setText(R.id.tvTitle, item.getMsgTitle());
                    vh.setText(R.id.tvContent, item.getMsgContent());
                }
            }

            @Override
            public LayoutHelper onCreateLayoutHelper() {
                // Entries inside a group are also laid out one per row.
                return new LinearLayoutHelper();
            }
        };
        delegateAdapter.addAdapter(adapter);
        rcvChild.setAdapter(delegateAdapter);

    }

    /**
     * The null check covers a callback arriving after the view bindings have been cleared.
     */
    private void finishGetData() {
        if (refreshLayout != null)
            refreshLayout.finishRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_msg_list;
    }

    @Override
    protected int getTitleBar() {
        return R.id.titleBar;
    }

    @Override
    protected void initView(View view) {

    }


    @Override
    public void onSupportVisible() {
        // Dark status-bar icons are requested again on each return to this screen, with 0.2f as
        // the fallback alpha.
        super.onSupportVisible();
        ImmersionBar.with(_mActivity)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state kept for the host activity.
        ImmersionBar.with(_mActivity).destroy();
    }
}
