/*
 * Shows one page of the user's book orders, either the orders still awaiting receipt or the
 * completed ones, chosen by the position passed to newInstance. The first visible moment triggers
 * an auto refresh; pull-to-refresh and load-more both go through getData, which pages through
 * results twenty at a time and tracks the page in pi. Each row can open MyBookDetailFragment, and
 * on pending orders a confirm button posts receipt, refreshes the list and then opens
 * GoodsCommentFragment for that order. The status field is shared by the request and the row
 * binding, so both always agree on which list is shown.
 */
package com.renvavik.yikao.ui.account;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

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
import com.renvavik.yikao.entity.MyBookEntity;
import com.renvavik.yikao.net.NetWorkManager;
import com.renvavik.yikao.net.response.ResponseTransformer;
import com.renvavik.yikao.net.schedulers.SchedulerProvider;
import com.renvavik.yikao.utils.DialogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MyBookContentFragment extends BaseFragment {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rcv)
    RecyclerView rcv;

    /**
     * Set once in onViewCreated from the "position" argument and read by both getData and convert;
     * if there are no arguments it stays "1".
     */
    private String status = "1";//状态  1 待收货  2 已完成
    /**
     * Page index for the next request, starting at 1; getData moves it forward or resets it, and
     * the result handlers may step it back.
     */
    private int pi = 1;

    private CommonDelegateAdapter<MyBookEntity> dataAdapter; // 数据适配器

    /**
     * The position travels in the arguments Bundle so it survives the fragment being recreated by
     * the system.
     */
    public static MyBookContentFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        MyBookContentFragment fragment = new MyBookContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            int position = getArguments().getInt("position");
            // Only position 0 maps to "1"; every other position, including any beyond the two
            // tabs, maps to "2".
            status = (position == 0 ? "1" : "2");
        }

        // The lambda parameter shadows the field of the same name; both listeners funnel into
        // getData and differ only by the load-more flag.
        refreshLayout.setOnRefreshListener(refreshLayout -> getData(false));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getData(true));
        initRcv();
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // Runs on the lazy first-visible callback rather than in onViewCreated, so a tab that is
        // created off screen does not fetch until the user sees it.
        refreshLayout.autoRefresh();
    }

    private void getData(boolean isLoadMore) {
        // pi changes before the request is sent; an empty result or a failure steps it back.
        if (isLoadMore) pi++;
        else pi = 1;
        NetWorkManager.getRequest().getMyBook(status, pi, 20)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(list -> {
                    // Both refresh and load-more spinners are stopped whichever gesture started
                    // the request, since only one of them is active at a time.
                    finishGetData();
                    if (list != null) {
                        if (isLoadMore) dataAdapter.addDatas(list);
                        else dataAdapter.setDatas(list);
                        // Example: after page 1 loaded, load-more sets pi to 2; an empty page 2
                        // steps pi back to 1, so the next load-more asks for page 2 again. On a
                        // refresh pi is already 1 and stays there, and setDatas with the empty
                        // list clears the rows.
                        if (list.isEmpty()) {
                            if (pi > 1) pi--;
                            ToastUtils.showShort("暂无数据");
                        }
                    }
                }, throwable -> {
                    finishGetData();
                    // A failed load-more undoes its increment the same way, so retrying requests
                    // the same page rather than skipping it.
                    if (pi > 1) pi--;
                    handleThrowable(throwable, "获取订单失败");
                });
    }

    private void finishGetData() {
        // The view may already be released when a late response arrives, so the null check avoids
        // touching a torn-down layout.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    private void initRcv() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(_mActivity);
        rcv.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);

        dataAdapter = new CommonDelegateAdapter<MyBookEntity>(_mActivity, R.layout.item_my_book, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, MyBookEntity entity, int position) {
                // Each row hides the order number block and shows the confirm button only on the
                // pending list, where status is "1".
                if (holder != null) {
                    ImageView ivIcon = holder.itemView.findViewById(R.id.ivIcon);
                    Picasso.get().load(entity.getBookUrl()).into(ivIcon);
                    holder.setText(R.id.tvBookName, entity.getBookName());
                    holder.setText(R.id.tvTotalPrice, entity.getTotalPrice());
                    holder.setVisible(R.id.llOrderNumber, false);
                    holder.setVisible(R.id.tvOrderConfirm, "1".equals(status));

                    // The click listener is reattached on every bind, so a recycled row always
                    // confirms the entity it is currently showing.
                    holder.setOnClickListener(R.id.tvOrderConfirm, v -> doOrderConfirm(entity));
                }
            }

            @Override
            public LayoutHelper onCreateLayoutHelper() {
                return new LinearLayoutHelper();
            }
        };
        dataAdapter.setOnItemClickListener((view, viewHolder, position) -> {
            // The position indexes the adapter's current data list, so it refers to whatever rows
            // were last set or appended.
            MyBookDetailFragment detailFragment = MyBookDetailFragment.newInstance(dataAdapter.getDatas().get(position).getId());
            startFragment(detailFragment);
        });
        delegateAdapter.addAdapter(dataAdapter);
        rcv.setAdapter(delegateAdapter);
    }

    private void doOrderConfirm(MyBookEntity entity) {
        DialogUtils.getInstance().showLoading(getContext());
        NetWorkManager.getRequest().postConfirmReceiver(entity.getOrderNumber())
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(o -> {
                    DialogUtils.getInstance().hideLoading();
                    DialogUtils.getInstance().showTipSuccess(getContext(), "确认收货成功");
                    // The list is refreshed before the comment page opens, so the confirmed order
                    // leaves the pending list while the user is away.
                    refreshLayout.autoRefresh();
                    startFragment(GoodsCommentFragment.newInstance(entity.getId()));
                }, throwable -> {
                    DialogUtils.getInstance().hideLoading();
                    handleThrowable(throwable, "确认收货失败");
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_book_content;
    }
}
