/*
 * Lists the user's coupons in a single-column list that is reloaded as a whole by pull-down
 * refresh; there is no paging. The first load starts only after the enter animation ends:
 * autoRefresh triggers the refresh listener, which calls getData, and each success replaces all
 * rows. Each row shows amount, name, formatted expiry, a used/unused label and a memo that falls
 * back to fixed text. The title bar's back button pops this fragment. The status bar switches to
 * dark icons whenever the fragment becomes visible, and its immersion state is released in
 * onDestroy.
 */
package com.renvavik.yikao.ui.account;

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

/**
 * @class MyCouponFragment
 * @description 我的优惠券
 */
public class MyCouponFragment extends BaseTitleBarSwipeFragment {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rcv)
    RecyclerView rcv;

    private CommonDelegateAdapter<MyCouponEntity> dataAdapter;
    public static MyCouponFragment newInstance() {
        return new MyCouponFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_coupon;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener calls the base left-click handling first and then pops this fragment off
        // the stack.
        titleBar.setOnTitleBarListener(new SimpleTitleBarListener(_mActivity){
            @Override
            public void onLeftClick(View v) {
                super.onLeftClick(v);
                pop();
            }
        });
        // 下拉刷新
        refreshLayout.setOnRefreshListener(refreshLayout -> getData());
        // Builds the adapter before the first refresh can deliver data to it.
        initRcv();
    }


    @Override
    protected int getTitleBar() {
        return R.id.titleBar;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Waiting for the animation keeps the request and spinner from running during the
        // transition; autoRefresh fires the refresh listener set above.
        refreshLayout.autoRefresh();
    }

    /**
     * Fetches the whole coupon list in one call; no page argument is kept between calls.
     */
    private void getData(){
        NetWorkManager.getRequest().getMyCoupon()
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(datas -> {
                    finishGetData();
                    if (null != datas) {
                        // setDatas replaces the rows, so an empty response clears earlier coupons
                        // before the toast.
                        dataAdapter.setDatas(datas);
                        if (datas.isEmpty()) {
                            ToastUtils.showShort("暂无优惠券");
                        }
                    }
                }, throwable -> {
                    finishGetData();
                    handleThrowable(throwable, "获取优惠券列表失败");
                });
    }

    private void initRcv(){
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(_mActivity);
        rcv.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);

        dataAdapter = new CommonDelegateAdapter<MyCouponEntity>(_mActivity,R.layout.item_my_coupon,new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, MyCouponEntity data, int position) {
                if (null != holder){
                    holder.setText(R.id.tvAmount,data.getDiscountAmount());
                    holder.setText(R.id.tvName,data.getCouponName());
                    // The end time goes through DateUtils.parseDate, and the expiry suffix is
                    // appended to the formatted text.
                    holder.setText(R.id.tvEndTime,DateUtils.parseDate(data.getEndTime())+"到期");
                    QMUIRoundButton btnStatus = holder.itemView.findViewById(R.id.btnStatus);
                    // isUse is compared as a string, "0" for unused and "1" for used; any other
                    // value, null included, leaves the button text unchanged.
                    if ("0".equals(data.getIsUse())){
                        btnStatus.setText("未使用");
                    }else if ("1".equals(data.getIsUse())){
                        btnStatus.setText("已使用");
                    }
                    // A null or empty remark falls back to the default memo text.
                    if (TextUtils.isEmpty(data.getRemark())){
                        holder.setText(R.id.tvMemo,"支付立减红包");
                    }else {
                        holder.setText(R.id.tvMemo,data.getRemark());
                    }
                }
            }

            @Override
            public LayoutHelper onCreateLayoutHelper() {
                // One coupon per row, stacked vertically.
                return new LinearLayoutHelper();
            }

        };
        delegateAdapter.addAdapter(dataAdapter);
        rcv.setAdapter(delegateAdapter);
    }
    /**
     * Only the refresh spinner needs stopping, since this list has no load-more; the null check
     * guards against a response arriving after the bindings are cleared.
     */
    private void  finishGetData(){
        if (null != refreshLayout){
            refreshLayout.finishRefresh();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(_mActivity).destroy();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Dark status-bar icons are applied on each return to visibility, since another screen may
        // have changed them.
        ImmersionBar.with(_mActivity)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }
}
