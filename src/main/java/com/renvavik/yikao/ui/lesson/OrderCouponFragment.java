/*
 * Lets the user pick a coupon for an order of a given price and returns the choice to the fragment
 * that opened this one. newInstance stores the price in the arguments, initView reads it back, and
 * getData sends it to fetch the matching coupons. onViewCreated wires the title bar, the refresh
 * listener and the adapter, and the first load waits until the enter animation ends. Every way out
 * through a selection or the right title button calls setFragmentResult with code -1 and a bundle
 * holding KEY_ID and KEY_VALUE, then pops. Status bar styling is applied on each visibility and
 * released on destroy.
 */
package com.renvavik.yikao.ui.lesson;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseTitleBarSwipeFragment;
import com.renvavik.yikao.common.CommonDelegateAdapter;
import com.renvavik.yikao.common.SimpleTitleBarListener;
import com.renvavik.yikao.common.ViewHolder;
import com.renvavik.yikao.entity.MyCouponEntity;
import com.renvavik.yikao.net.NetWorkManager;
import com.renvavik.yikao.net.response.ResponseTransformer;
import com.renvavik.yikao.net.schedulers.SchedulerProvider;
import com.renvavik.yikao.utils.DateUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

public class OrderCouponFragment extends BaseTitleBarSwipeFragment {

    /**
     * Result bundle keys: the coupon id and its discount amount. Empty strings for both mean no
     * coupon is used.
     */
    public static final String KEY_ID = "key_id";
    public static final String KEY_VALUE = "key_value";
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    private CommonDelegateAdapter<MyCouponEntity> dataAdapter;
    /**
     * The price from the arguments, passed unchanged to getOrderCoupon. It stays null when there
     * are no arguments.
     */
    private String price;

    public static OrderCouponFragment newInstance(String price) {
        Bundle args = new Bundle();
        OrderCouponFragment fragment = new OrderCouponFragment();
        // This "price" key must match the one initView reads back.
        args.putString("price", price);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_coupon;
    }

    @Override
    protected void initView(View view) {
        if (getArguments() != null) {
            price = getArguments().getString("price");
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The right title button returns empty id and value, so the caller can clear a previously
        // chosen coupon.
        titleBar.setRightTitle("取消使用");
        titleBar.setRightColor(Color.BLACK);
        titleBar.setOnTitleBarListener(new SimpleTitleBarListener(_mActivity) {
            @Override
            public void onLeftClick(View v) {
                super.onLeftClick(v);
                // The back button pops without setting a result.
                pop();
            }

            @Override
            public void onRightClick(View v) {
                super.onRightClick(v);
                Bundle bundle = new Bundle();
                bundle.putString(KEY_ID, "");
                bundle.putString(KEY_VALUE, "");
                setFragmentResult(-1, bundle);
                pop();
            }
        });
        // There is only pull-to-refresh here and no load-more: the whole coupon list arrives in
        // one response.
        refreshLayout.setOnRefreshListener(refreshLayout -> getData());
        initRcv();
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The first load starts only after the enter animation, not when the view is created.
        refreshLayout.autoRefresh();
    }

    private void getData() {
        NetWorkManager.getRequest().getOrderCoupon(price)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(result -> {
                    finishGetData();
                    if (result != null) {
                        // A null result leaves the list as it is. An empty one clears it and shows
                        // a toast.
                        dataAdapter.setDatas(result);
                        if (result.isEmpty()) {
                            ToastUtils.showShort("暂无优惠券");
                        }
                    }
                }, e -> {
                    finishGetData();
                    handleThrowable(e, "获取优惠券列表失败");
                });
    }

    private void initRcv() {
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(_mActivity);
        rcv.setLayoutManager(virtualLayoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager);

        dataAdapter = new CommonDelegateAdapter<MyCouponEntity>(_mActivity, R.layout.item_my_coupon, new ArrayList<MyCouponEntity>()) {

            @Override
            protected void convert(ViewHolder holder, MyCouponEntity entity, int position) {
                if (holder != null) {
                    holder.setText(R.id.tvAmount, entity.getDiscountAmount());
                    holder.setText(R.id.tvName, entity.getCouponName());
                    // The end time is formatted through DateUtils.parseDate with a fixed suffix
                    // appended.
                    holder.setText(R.id.tvEndTime, DateUtils.parseDate(entity.getEndTime()) + "到期");
                    QMUIRoundButton btnStatus = holder.itemView.findViewById(R.id.btnStatus);
                    // Only isUse values "0" and "1" set the button text. Any other value leaves
                    // the text from the button's previous binding.
                    if ("0".equals(entity.getIsUse())) {
                        btnStatus.setText("未使用");
                    } else if ("1".equals(entity.getIsUse())) {
                        btnStatus.setText("已使用");
                    }
                    // A null or empty remark falls back to a default memo text.
                    if (TextUtils.isEmpty(entity.getRemark())) {
                        holder.setText(R.id.tvMemo, "支付立减红包");
                    } else {
                        holder.setText(R.id.tvMemo, entity.getRemark());
                    }
                    // Tapping the status button returns the same result as tapping the row. The
                    // listener is replaced on every bind, so it always refers to the entity
                    // currently shown.
                    btnStatus.setOnClickListener(v -> {
                        Bundle bundle = new Bundle();
                        bundle.putString(KEY_ID, entity.getId());
                        bundle.putString(KEY_VALUE, entity.getDiscountAmount());
                        setFragmentResult(-1, bundle);
                        pop();
                    });
                }
            }


            @Override
            public LayoutHelper onCreateLayoutHelper() {
                return new LinearLayoutHelper();
            }
        };
        dataAdapter.setOnItemClickListener((v, holder, position) -> {
            // position indexes the adapter's current data list.
            MyCouponEntity couponEntity = dataAdapter.getDatas().get(position);
            Bundle bundle = new Bundle();
            bundle.putString(KEY_ID, couponEntity.getId());
            bundle.putString(KEY_VALUE, couponEntity.getDiscountAmount());
            setFragmentResult(-1, bundle);
            pop();
        });
        delegateAdapter.addAdapter(dataAdapter);
        rcv.setAdapter(delegateAdapter);
    }

    private void finishGetData() {
        // refreshLayout is null once the bindings are cleared, so a late response skips this call.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    protected int getTitleBar() {
        // Tells the base class which view id is the title bar.
        return R.id.titleBar;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Requests a dark status bar font each time the fragment becomes visible, so returning
        // from another screen restores it.
        ImmersionBar.with(_mActivity).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state held for the activity.
        ImmersionBar.with(_mActivity).destroy();
    }
}
