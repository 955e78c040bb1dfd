/*
 * Shows a pull-to-refresh list of sections for one column, each with a collapsible nested list of
 * items, and sends taps to purchase or detail screens. The position argument sets the request
 * type. Every refresh calls getData, which stores the column id, total price and buy-all flag in
 * fields and then swaps the outer adapter's data. Each section bind builds a new child list and
 * reads those fields to pick which buy buttons and remark to show. Successful payments and logins
 * posted on EventBus start another refresh.
 */
package com.renvavik.yikao.ui.lesson;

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
import com.renvavik.yikao.entity.SenseEntity;
import com.renvavik.yikao.event.LoginEvent;
import com.renvavik.yikao.event.PaySense0Event;
import com.renvavik.yikao.event.PaySense1Event;
import com.renvavik.yikao.net.NetWorkManager;
import com.renvavik.yikao.net.response.ResponseTransformer;
import com.renvavik.yikao.net.schedulers.SchedulerProvider;
import com.renvavik.yikao.ui.login.LoginActivity;
import com.renvavik.yikao.utils.DialogUtils;
import com.renvavik.yikao.utils.LoginStatusUtils;
import com.renvavik.yikao.widget.SRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ExerciseSenseFragment extends BaseFragment {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rcv)
    RecyclerView rcv;

    /**
     * Outer section adapter, created once in initRcv; getData replaces its contents on every
     * successful fetch.
     */
    private CommonDelegateAdapter<SenseEntity.SectionsBean> dataAdapter;
    private int position;
    /**
     * id, allPrice and isBuyAll hold values from the last successful response, and bind and click
     * code reads them later, so they stay null or 0 until the first fetch succeeds.
     */
    private String id;
    private String allPrice;
    private int type;
    private int isBuyAll;

    /**
     * The position goes into the arguments bundle so that onViewCreated can read it back.
     */
    public static ExerciseSenseFragment newInstance(int position) {

        ExerciseSenseFragment fragment = new ExerciseSenseFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exercise_content;
    }

    @Override
    protected void initView(View rootView) {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            position = getArguments().getInt("position");
            // For example, position 2 gives type 0 and position 3 gives type 1; type is the
            // request parameter and also chooses the order type in both buy handlers.
            type = position - 2;
        }

        refreshLayout.setOnRefreshListener(refreshLayout -> getData());

        // initRcv must run before any fetch completes, because the success callback writes into
        // dataAdapter.
        initRcv();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // Registering here pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        // autoRefresh fires the listener set in onViewCreated, which starts the first fetch.
        refreshLayout.autoRefresh();
    }

    private void getData() {
        NetWorkManager.getRequest()
                .getSenseList(type)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(entity -> {
                    // Success and failure both stop the refresh animation first.
                    finishGetData();

                    // These fields are set before setDatas so that binds of the new sections read
                    // the matching flag, id and price.
                    id = entity.getColumnId();
                    allPrice = entity.getAllPrice();
                    isBuyAll = entity.getIsBuyAll();

                    dataAdapter.setDatas(entity.getSections());
                }, throwable -> {
                    finishGetData();

                    handleThrowable(throwable, "获取数据失败");
                });
    }

    /**
     * refreshLayout is null once the view binding is cleared, so a response that arrives late must
     * not touch it.
     */
    private void finishGetData() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    private void initRcv() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(_mActivity);
        rcv.setLayoutManager(layoutManager);

        // The outer list hosts one sub-adapter inside a DelegateAdapter, laid out linearly by the
        // helper below.
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);

        dataAdapter = new CommonDelegateAdapter<SenseEntity.SectionsBean>(_mActivity, R.layout.item_exercise, new ArrayList<SenseEntity.SectionsBean>()) {
            @Override
            protected void convert(ViewHolder holder, SenseEntity.SectionsBean bean, int position) {
                if (holder != null) {
                    holder.setText(R.id.tvSectionTitle, bean.getSectionTitle());

                    SRecyclerView rcvChild = holder.itemView.findViewById(R.id.rcvChild);

                    // Each bind gives the child list a new layout manager and adapter, so a
                    // recycled row always shows this section's items and purchase flag.
                    initRcvChild(rcvChild, bean.getSenseVos(), bean.getIsBuy());

                    holder.setText(R.id.tvBuyAll, "购买栏目");

                    holder.setOnClickListener(R.id.tvSectionTitle, v -> {
                        // Flips the hide flag on the bound item, then rebinds every row so that
                        // the visibility set below takes effect.
                        getDatas().get(position).setHideChild(!bean.isHideChild());
                        notifyDataSetChanged();
                    });
                    holder.setVisible(R.id.rcvChild, !bean.isHideChild()); // 是否隐藏子布局

                    // With buy-all set, only the remark shows; for a bought section, the buy-all
                    // button and remark show; otherwise both buy buttons show and the remark is
                    // hidden.
                    if (1 == isBuyAll) {
                        // 如果是购买栏目分组，那么一定显示备注
                        holder.setVisible(R.id.tvBuyOnly, false);
                        holder.setVisible(R.id.tvBuyAll, false);
                        holder.setVisible(R.id.tvRemark, true);
                        holder.setText(R.id.tvRemark, bean.getRemark());
                    } else {
                        if (1 == bean.getIsBuy()) {
                            holder.setVisible(R.id.tvBuyOnly, false);
                            holder.setVisible(R.id.tvBuyAll, true);
                            holder.setVisible(R.id.tvRemark, true);
                            holder.setText(R.id.tvRemark, bean.getRemark());
                        } else {
                            holder.setVisible(R.id.tvBuyOnly, true);
                            holder.setVisible(R.id.tvBuyAll, true);
                            holder.setVisible(R.id.tvRemark, false);
                        }
                    }

                    holder.setOnClickListener(R.id.tvBuyOnly, v -> {
                        if(!LoginStatusUtils.isLogin()){
                            ToastUtils.showShort("请先登录");
                            startActivity(LoginActivity.createIntent(_mActivity));
                            return;
                        }

                        // type 0 maps to order type 3, type 1 to 4, and any other type leaves -1;
                        // the buy-all handler uses the same mapping.
                        int orderType = -1;
                        if (0 == type) {
                            orderType = 3;
                        } else if (1 == type) {
                            orderType = 4;
                        }

                        // Buy-only pays for this single section, using its sectionId and
                        // onlyPrice.
                        startFragment(OrderPayFragment.newInstance(orderType, bean.getSectionId(), bean.getOnlyPrice()));
                    });

                    holder.setOnClickListener(R.id.tvBuyAll, v -> {
                        if(!LoginStatusUtils.isLogin()){
                            ToastUtils.showShort("请先登录");
                            startActivity(LoginActivity.createIntent(_mActivity));
                            return;
                        }

                        int orderType = -1;
                        if (0 == type) {
                            orderType = 3;
                        } else if (1 == type) {
                            orderType = 4;
                        }

                        // Buy-all pays for the whole column, using id and allPrice from the last
                        // response.
                        startFragment(OrderPayFragment.newInstance(orderType, id, allPrice));
                    });
                }
            }

            @Override
            public LayoutHelper onCreateLayoutHelper() {
                return new LinearLayoutHelper();
            }
        };

        delegateAdapter.addAdapter(dataAdapter);
        rcv.setAdapter(delegateAdapter);
    }

    /**
     * isBuy is the per-section flag captured at bind time, while isBuyAll is read from the field
     * when the item is tapped.
     */
    private void initRcvChild(SRecyclerView rcvChild, List<SenseEntity.SectionsBean.SenseVosBean> senseVos, int isBuy) {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(_mActivity);
        rcvChild.setLayoutManager(layoutManager);

        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);

        CommonDelegateAdapter<SenseEntity.SectionsBean.SenseVosBean> childAdapter = new CommonDelegateAdapter<SenseEntity.SectionsBean.SenseVosBean>(_mActivity, R.layout.item_exercise_child_exam, senseVos) {
            @Override
            protected void convert(ViewHolder holder, SenseEntity.SectionsBean.SenseVosBean bean, int position) {
                if (holder != null) {
                    holder.setText(R.id.tvTitle, bean.getBigTitle());
                    holder.setText(R.id.tvSmallTitle, bean.getSmallTitle());
                }
            }

            @Override
            public LayoutHelper onCreateLayoutHelper() {
                return new LinearLayoutHelper();
            }
        };
        // A logged-out tap shows a toast and opens login without checking purchase state.
        childAdapter.setOnItemClickListener((v, viewHolder, position) -> {
            if(!LoginStatusUtils.isLogin()){
                ToastUtils.showShort("请先登录");
                startActivity(LoginActivity.createIntent(_mActivity));
                return;
            }

            // The listener's position indexes this section's own item list.
            SenseEntity.SectionsBean.SenseVosBean bean = childAdapter.getDatas().get(position);

            // Items open their detail screen when the whole column or this section is bought;
            // otherwise a tip dialog appears.
            if(1 == isBuyAll){
                // 如果是购买栏目，那么点击直接进入知感详情
                startFragment(ExerciseDetailFragment.newInstance(bean.getId(),bean.getBigTitle(),ExerciseDetailFragment.TYPE_SENSE));
            }else{
                // 其他情况，就要考虑是否有购买的权限
                if (1 == isBuy) {
                    // 如果已购买该分组,那么点击直接进入知觉详情
                    startFragment(ExerciseDetailFragment.newInstance(bean.getId(),bean.getBigTitle(),ExerciseDetailFragment.TYPE_SENSE));
                } else {
                    // 分组未购买
                    DialogUtils.getInstance().showTipInfo(getContext(), "你还未购买");
                }
            }
        });

        delegateAdapter.addAdapter(childAdapter);
        rcvChild.setAdapter(delegateAdapter);
    }

    /**
     * A refresh runs only when the payment succeeded and the view is still bound.
     */
    @Subscribe
    public void paySense0Event(PaySense0Event event){
        if(event == null){
            return;
        }

        if(event.isSuccess) {
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        }
    }

    /**
     * Same handling as paySense0Event, for the other payment event type.
     */
    @Subscribe
    public void paySense1Event(PaySense1Event event){
        if(event == null){
            return;
        }

        if(event.isSuccess){
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        }
    }

    /**
     * Refreshes only when the login event carries a login entity.
     */
    @Subscribe
    public void loginEvent(LoginEvent event){
        if(event == null){
            return;
        }

        if (event.loginEntity != null) {
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the register in onLazyInitView.
        EventBus.getDefault().unregister(this);
    }
}
