/*
 * Shows the ear-training section list for purchase and practice. On first lazy show the fragment
 * registers with the event bus and triggers a refresh, and the refresh listener calls getData.
 * getData fetches the list, stores the column id, whole-column price and whole-column purchase
 * flag, and hands the sections to the outer adapter. Each bound section builds its own nested
 * exercise list and sets its buy buttons from those stored fields and its own flag.
 * Payment-success and login events trigger a new refresh, so the purchase state is read again from
 * the server.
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
import com.renvavik.yikao.entity.EarTrainEntity;
import com.renvavik.yikao.event.LoginEvent;
import com.renvavik.yikao.event.PayEarEvent;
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

public class ExerciseEarTrainFragment extends BaseFragment {

    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Outer section adapter; initRcv creates it and each successful getData refills it.
     */
    private CommonDelegateAdapter<EarTrainEntity.SectionsBean> dataAdapter;
    /**
     * Column id and whole-column price from the last fetch, passed to the payment screen by the
     * buy-column button; null until a fetch succeeds.
     */
    private String id;
    private String allPrice;
    /**
     * Whole-column purchase flag from the last fetch: 1 means bought, and any other value (0
     * before the first fetch) falls back to per-section flags. Rows read it when bound and
     * exercise taps read it when clicked, so a refresh changes both.
     */
    private int isBuyAll;

    public static ExerciseEarTrainFragment newInstance() {
        ExerciseEarTrainFragment fragment = new ExerciseEarTrainFragment();
        // With an empty bundle, getArguments returns a bundle rather than null.
        fragment.setArguments(new Bundle());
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
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Registration happens here on first show, while unregistering waits for onDestroy;
        // autoRefresh shows the refresh header and fires the listener that calls getData.
        EventBus.getDefault().register(this);
        refreshLayout.autoRefresh();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every pull-to-refresh and every autoRefresh goes through getData.
        refreshLayout.setOnRefreshListener(refreshLayout -> getData());
        initRcv();
    }

    private void getData() {
        // The request is tied to the fragment's lifecycle through bindAutoDispose, and both
        // success and error stop the refresh animation first.
        NetWorkManager.getRequest()
                .getEarTrainingList()
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(module -> {
                            finishGetData();
                            // The three fields are written before setDatas so rows bound from the
                            // new data already see the new purchase state.
                            id = module.getColumnId();
                            allPrice = module.getAllPrice();
                            isBuyAll = module.getIsBuyAll();
                            dataAdapter.setDatas(module.getSections());
                        }
                        , throwable -> {
                            finishGetData();
                            handleThrowable(throwable, "获取练耳列表失败");
                        });
    }

    private void finishGetData() {
        // The result can arrive after the view is unbound and refreshLayout is null, so the check
        // avoids a crash.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    private void initRcv() {
        // The section list uses vlayout: a DelegateAdapter holding one linear sub-adapter that
        // starts empty.
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(_mActivity);
        rcv.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        dataAdapter = new CommonDelegateAdapter<EarTrainEntity.SectionsBean>(_mActivity, R.layout.item_exercise, new ArrayList<>()) {

            @Override
            public LayoutHelper onCreateLayoutHelper() {
                return new LinearLayoutHelper();
            }

            @Override
            protected void convert(ViewHolder holder, final EarTrainEntity.SectionsBean item, int position) {
                if (holder == null) {
                    return;
                }
                holder.setText(R.id.tvSectionTitle, item.getSectionTitle());
                // Each bind builds a new layout manager and adapter for the nested list from this
                // item's exercises, so a recycled row shows only the current section; this
                // section's isBuy is copied in at this point.
                final SRecyclerView rcvChild = holder.itemView.findViewById(R.id.rcvChild);
                initRcvChild(rcvChild, item.getEarVos(), item.getIsBuy());

                holder.setText(R.id.tvBuyAll, "购买栏目");
                // Tapping the title flips the collapsed flag on the data item and rebinds the
                // whole list, and the visibility call below then hides or shows the nested list.
                // Example: a section with hideChild false is tapped, the flag becomes true, and
                // its exercises vanish after notifyDataSetChanged.
                holder.setOnClickListener(R.id.tvSectionTitle, v -> {
                    getDatas().get(position).setHideChild(!item.isHideChild());
                    notifyDataSetChanged();
                });
                holder.setVisible(R.id.rcvChild, !item.isHideChild());

                //1对应后台是购买了栏目
                if (1 == isBuyAll) {
                    holder.setVisible(R.id.tvBuyOnly, false);
                    holder.setVisible(R.id.tvBuyAll, false);
                    holder.setVisible(R.id.tvRemark, true);
                    holder.setText(R.id.tvRemark, item.getRemark());
                } else if (1 == item.getIsBuy()) {
                    //已购买某个章节则显示，单独购买消失，购买栏目按钮依旧显示
                    holder.setVisible(R.id.tvBuyOnly, false);
                    holder.setVisible(R.id.tvBuyAll, true);
                    holder.setVisible(R.id.tvRemark, true);
                    holder.setText(R.id.tvRemark, item.getRemark());
                } else {
                    holder.setVisible(R.id.tvBuyOnly, true);
                    holder.setVisible(R.id.tvBuyAll, true);
                    holder.setVisible(R.id.tvRemark, false);
                }


                // Buying needs a login; without one the user gets a "please log in first" toast
                // and the login screen instead of the payment screen. This button pays for this
                // section's id and single price, while the column button below pays with the
                // stored column id and whole price.
                holder.setOnClickListener(R.id.tvBuyOnly, v -> {
                    if (!LoginStatusUtils.isLogin()) {
                        ToastUtils.showShort("请先登录");
                        startActivity(LoginActivity.createIntent(_mActivity));
                        return;
                    }
                    startFragment(OrderPayFragment.newInstance(2, item.getSectionId(), item.getOnlyPrice()));
                });
                holder.setOnClickListener(R.id.tvBuyAll, v -> {
                    if (!LoginStatusUtils.isLogin()) {
                        ToastUtils.showShort("请先登录");
                        startActivity(LoginActivity.createIntent(_mActivity));
                        return;
                    }
                    startFragment(OrderPayFragment.newInstance(2, id, allPrice));
                });
            }
        };
        delegateAdapter.addAdapter(dataAdapter);
        rcv.setAdapter(delegateAdapter);
    }

    /**
     * Sets up the nested exercise list for one section. isBuy is this section's flag fixed at bind
     * time, while isBuyAll is the field read on each click.
     */
    private void initRcvChild(SRecyclerView rcvChild, List<EarTrainEntity.SectionsBean.EarVosBean> childData, int isBuy) {
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(_mActivity);
        rcvChild.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);

        CommonDelegateAdapter<EarTrainEntity.SectionsBean.EarVosBean> mAdapter = new CommonDelegateAdapter<EarTrainEntity.SectionsBean.EarVosBean>(_mActivity, R.layout.item_exercise_child_exam, childData) {

            @Override
            public LayoutHelper onCreateLayoutHelper() {
                return new LinearLayoutHelper();
            }

            @Override
            protected void convert(ViewHolder holder, EarTrainEntity.SectionsBean.EarVosBean item, int position) {
                if (holder == null) {
                    return;
                }
                holder.setText(R.id.tvTitle, item.getBigTitle());
                holder.setText(R.id.tvSmallTitle, item.getSmallTitle());
            }
        };
        // A tap requires login, then opens the detail screen in ear-training mode with the
        // exercise's id and big title if the column or this section is bought; otherwise a
        // not-purchased dialog appears. Example: isBuyAll 0 with isBuy 1 opens the detail, and
        // both 0 shows the dialog.
        mAdapter.setOnItemClickListener((view, viewHolder, position) -> {
            if (!LoginStatusUtils.isLogin()) {
                ToastUtils.showShort("请先登录");
                startActivity(LoginActivity.createIntent(_mActivity));
                return;
            }

            // The item is looked up by the clicked position in this nested adapter's current data.
            EarTrainEntity.SectionsBean.EarVosBean item = mAdapter.getDatas().get(position);

            //isBuyAll==1是购买整卷标志或者isBuy==1是单独购买标志，都有权限进入ExerciseDetailFragment
            if (1 == isBuyAll) {
                startFragment(ExerciseDetailFragment.newInstance(item.getId(), item.getBigTitle(), ExerciseDetailFragment.TYPE_EAR));
            } else if (1 == isBuy) {
                startFragment(ExerciseDetailFragment.newInstance(item.getId(), item.getBigTitle(), ExerciseDetailFragment.TYPE_EAR));
            } else {
                DialogUtils.getInstance().showTipInfo(getContext(), "你还未购买");
            }
        });
        delegateAdapter.addAdapter(mAdapter);
        rcvChild.setAdapter(delegateAdapter);
    }

    @Subscribe
    public void payEarEvent(PayEarEvent payEarEvent) {
        // Only a successful payment refreshes the list; a null event or a failed payment is
        // ignored.
        if (payEarEvent == null) {
            return;
        }
        if (payEarEvent.isSuccess) {
            //支付成功刷新数据
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        }
    }

    @Subscribe
    public void loginEvent(LoginEvent loginEvent) {
        if (loginEvent == null) {
            return;
        }
        // A login event that carries no login entity leaves the list as it is.
        if (loginEvent.loginEntity != null) {
            //登录成功刷新数据
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This unregister pairs with the registration in onLazyInitView.
        EventBus.getDefault().unregister(this);
    }
}
