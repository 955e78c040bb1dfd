/*
 * Shows a refreshable list of exam sections, each holding a nested list of exams, and sends taps
 * either to a purchase screen or to an exam, depending on login and purchase state. Loading starts
 * in onLazyInitView, which builds the outer list and then triggers a refresh. The refresh listener
 * calls getData, whose response fills the section adapter and stores the column-wide purchase
 * flag, price and id. The row binder and the nested click handlers read those stored fields, so
 * they follow the latest response. Payment-success and login events arrive through EventBus and
 * trigger another refresh.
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
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseFragment;
import com.renvavik.yikao.common.CommonDelegateAdapter;
import com.renvavik.yikao.common.ViewHolder;
import com.renvavik.yikao.entity.ExamListEntity;
import com.renvavik.yikao.event.LoginEvent;
import com.renvavik.yikao.event.PayExamEvent;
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

public class ExamFragment extends BaseFragment {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    private CommonDelegateAdapter<ExamListEntity.SectionsBean> dataAdapter;
    /**
     * Column-wide purchase flag from the last response. A value of 1 overrides each section's own
     * flag, both in the row layout and in the exam click check. It stays 0 until a response
     * arrives.
     */
    private int isBuyAll;
    /**
     * The column's price and id go to the order screen from every section's buy-all button; both
     * are null until the first successful load.
     */
    private String allPrice;
    private String columnId;

    public static ExamFragment newInstance() {
        return new ExamFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.d("onViewCreated");
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        LogUtils.d("onSupportVisible");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exam;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        LogUtils.d("onLazyInitView");
        // This registration is matched by the unregister in onDestroy.
        EventBus.getDefault().register(this);
        refreshLayout.setEnableRefresh(true);
        // initRcv has to run before autoRefresh, because getData's success handler writes into
        // dataAdapter, which initRcv creates.
        initRcv();
        refreshLayout.setOnRefreshListener(refreshLayout -> getData());
        // This fires the refresh listener, so the first getData call happens through it rather
        // than directly.
        refreshLayout.autoRefresh();
    }

    /**
     * Both the success path and the error path end the refresh first, so the spinner stops
     * whatever the outcome.
     */
    private void getData() {
        NetWorkManager.getRequest().getExamList()
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(response -> {
                    finishGetData();
                    // These fields are stored before setDatas hands over the sections, so rows
                    // bound from them read this response's purchase state.
                    isBuyAll = response.getIsBuyAll();
                    allPrice = response.getAllPrice();
                    columnId = response.getColumnId();
                    dataAdapter.setDatas(response.getSections());
                }, throwable -> {
                    finishGetData();
                    handleThrowable(throwable, "获取数据失败");
                });
    }

    /**
     * The null check covers a response that arrives after unbind has cleared refreshLayout.
     */
    private void finishGetData() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    private void initRcv() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(_mActivity);
        rcv.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        // One row per section; the list starts empty until getData supplies sections.
        dataAdapter = new CommonDelegateAdapter<ExamListEntity.SectionsBean>(_mActivity, R.layout.item_exercise, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, ExamListEntity.SectionsBean bean, int position) {
                if (holder != null) {
                    holder.setText(R.id.tvSectionTitle, bean.getSectionTitle());
                    SRecyclerView childRcv = holder.itemView.findViewById(R.id.rcvChild);
                    // A new layout manager and adapter are built for the nested list on every
                    // bind, so a recycled row shows the current section's exams.
                    initRcvChild(childRcv, bean.getExamVos(), bean.getIsBuy());
                    //展开父列表 显示子列表
                    holder.setText(R.id.tvBuyAll, "购买栏目");
                    // Flips the section's collapsed flag and rebinds every row, which reapplies
                    // the visibility below.
                    holder.setOnClickListener(R.id.tvSectionTitle, v -> {
                        getDatas().get(position).setHideChild(!bean.isHideChild());
                        notifyDataSetChanged();
                    });
                    holder.setVisible(R.id.rcvChild, !bean.isHideChild());


                    // There are three cases. If the column is bought, only the remark shows. If
                    // only the section is bought, buy-all and the remark show. Otherwise both buy
                    // buttons show and the remark is hidden. For example, isBuyAll 0 with isBuy 0
                    // leaves tvBuyOnly and tvBuyAll visible and tvRemark gone.
                    if (1 == isBuyAll) {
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
                        } else {//按钮
                            holder.setVisible(R.id.tvBuyOnly, true);
                            holder.setVisible(R.id.tvBuyAll, true);
                            holder.setVisible(R.id.tvRemark, false);
                        }
                    }
                    // Both buy buttons check login at tap time. A logged-out user gets a toast and
                    // the login screen instead.
                    holder.setOnClickListener(R.id.tvBuyOnly, v -> {
                        //只购买该部分
                        if (LoginStatusUtils.isLogin()) {
                            // A section purchase passes this section's id and its own price.
                            startFragment(OrderPayFragment.newInstance(5, bean.getSectionId(), bean.getOnlyPrice()));
                        } else {
                            ToastUtils.showShort("请先登录");
                            startActivity(LoginActivity.createIntent(_mActivity));
                        }
                    });
                    holder.setOnClickListener(R.id.tvBuyAll, v -> {
                        //购买全部
                        if (LoginStatusUtils.isLogin()) {
                            // columnId and allPrice are read at tap time, so they hold the latest
                            // response's values.
                            startFragment(OrderPayFragment.newInstance(5, columnId, allPrice));
                        } else {
                            ToastUtils.showShort("请先登录");
                            startActivity(LoginActivity.createIntent(_mActivity));
                        }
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
     * isBuy is captured from the section when the row is bound, while isBuyAll is read from the
     * field when an exam is tapped.
     */
    private void initRcvChild(SRecyclerView rcvChild, List<ExamListEntity.SectionsBean.ExamVosBean> examVos, int isBuy) {

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(_mActivity);
        rcvChild.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        // This local adapter shadows the field of the same name; the click handler below reads
        // exams from this one.
        CommonDelegateAdapter<ExamListEntity.SectionsBean.ExamVosBean> dataAdapter;
        dataAdapter = new CommonDelegateAdapter<ExamListEntity.SectionsBean.ExamVosBean>(_mActivity, R.layout.item_exercise_child_exam, examVos) {
            @Override
            protected void convert(ViewHolder holder, ExamListEntity.SectionsBean.ExamVosBean bean, int position) {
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
        dataAdapter.setOnItemClickListener((v, holder, position) -> {
            // Opening an exam needs login and then either the column or this section to be bought;
            // otherwise a not-purchased dialog is shown.
            if (LoginStatusUtils.isLogin()) {
                ExamListEntity.SectionsBean.ExamVosBean examVosBean = dataAdapter.getDatas().get(position);

                if (1 == isBuyAll) {
                    startExam(examVosBean);
                } else {
                    if (1 == isBuy) {
                        startExam(examVosBean);
                    } else {
                        DialogUtils.getInstance().showTipInfo(getContext(), "你还未购买");
                    }
                }
            } else {
                ToastUtils.showShort("请先登录");
                startActivity(LoginActivity.createIntent(_mActivity));
            }
        });
        delegateAdapter.addAdapter(dataAdapter);
        rcvChild.setAdapter(delegateAdapter);
    }

    private void startExam(ExamListEntity.SectionsBean.ExamVosBean examVosBean) {
        startFragment(ExamDetailFragment.newInstance(examVosBean.getId(), examVosBean.getBigTitle()));
    }

    /**
     * Only a successful payment reloads the list so that the new purchase flags apply. A null
     * layout means the view is gone, and then nothing happens.
     */
    @Subscribe
    public void payExamEvent(PayExamEvent event) {
        if (event != null) {
            if (event.isSuccess) {
                if (refreshLayout != null) {
                    refreshLayout.autoRefresh();
                }
            }
        }
    }

    @Subscribe
    public void loginEvent(LoginEvent event) {
        // A login event reloads only when it carries login data.
        if (event != null && event.loginEntity != null) {
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onLazyInitView.
        EventBus.getDefault().unregister(this);
    }
}
