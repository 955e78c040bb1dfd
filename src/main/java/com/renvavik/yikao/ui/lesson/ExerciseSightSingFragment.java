/*
 * Shows the sight-singing sections of one textbook as an expandable list, where each section holds
 * a nested list of songs, and routes buy and open taps according to what has been purchased.
 * currentId, isBuyText and allPrice come from the arguments read in initView. They are replaced
 * either by picking a textbook in a bottom sheet, which an ExerciseTabEvent with position 0 opens,
 * or by re-reading the textbook list after a successful PaySightSingEvent. Each change ends in
 * refreshLayout.autoRefresh, whose listener calls getData to fetch the sections for currentId and
 * hand them to dataAdapter. Registration with EventBus in initView is paired with unregistration
 * in onDestroy.
 */
package com.renvavik.yikao.ui.lesson;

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
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseFragment;
import com.renvavik.yikao.common.CommonDelegateAdapter;
import com.renvavik.yikao.common.ViewHolder;
import com.renvavik.yikao.entity.SightSingEntity;
import com.renvavik.yikao.entity.TextbookEntity;
import com.renvavik.yikao.event.ExerciseTabEvent;
import com.renvavik.yikao.event.PaySightSingEvent;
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

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ExerciseSightSingFragment extends BaseFragment {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rcv)
    RecyclerView rcv;

    /**
     * Created once in initRcv and refilled by getData through setDatas, so a later fetch replaces
     * the rows instead of building a new adapter.
     */
    private CommonDelegateAdapter<SightSingEntity> dataAdapter; // 数据adapter
    private String currentId; // 当前教材的id
    /**
     * A value of 1 overrides the per-section isBuy flag, both for the buttons shown on each row
     * and for whether a song can be opened.
     */
    private int isBuyText;// 是否购买教材：1：已购买
    /**
     * Sent to OrderPayFragment when the user buys the whole textbook from any row.
     */
    private String allPrice;// 教材总价格

    /**
     * With empty arguments currentId stays null, so a refresh only stops the spinner until a
     * textbook is picked from the bottom sheet.
     */
    public static ExerciseSightSingFragment newInstance() {
        ExerciseSightSingFragment fragment = new ExerciseSightSingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * These keys must match the ones read back in initView.
     */
    public static ExerciseSightSingFragment newInstance(String currentId,int isBuyText,String allPrice) {
        ExerciseSightSingFragment fragment = new ExerciseSightSingFragment();
        Bundle args = new Bundle();
        args.putString("currentId",currentId);
        args.putInt("isBuyText",isBuyText);
        args.putString("allPrice",allPrice);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exercise_content;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is built before autoRefresh so that dataAdapter exists when the first result
        // arrives.
        initRcv();
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // When no textbook is chosen, for example after newInstance() with no arguments, the
            // refresh is closed without any request.
            if (!TextUtils.isEmpty(currentId)) {
                getData(currentId);
            } else {
                finishGetData();
            }
        });
        // Triggers the listener above, so the first load takes the same path as a pull-to-refresh.
        refreshLayout.autoRefresh();
    }

    /**
     * 初始化rcv
     */
    private void initRcv() {
        // The outer list is a VirtualLayoutManager plus a DelegateAdapter holding one linear
        // sub-adapter for the sections.
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(_mActivity);
        rcv.setLayoutManager(layoutManager);
        DelegateAdapter adapter = new DelegateAdapter(layoutManager);
        dataAdapter = new CommonDelegateAdapter<SightSingEntity>(_mActivity, R.layout.item_exercise,
                new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, SightSingEntity entity, int position) {
                if (holder != null) {
                    holder.setText(R.id.tvSectionTitle, entity.getSectionTitle());
                    SRecyclerView rcvChild = holder.itemView.findViewById(R.id.rcvChild);
                    // Every bind rebuilds the nested list's manager and adapter from this
                    // section's songs and its isBuy flag.
                    initRcvChild(rcvChild, entity.getSingVos(), entity.getIsBuy());
                    holder.setOnClickListener(R.id.tvSectionTitle, v -> {
                        (getDatas().get(position)).setHideChild(!entity.isHideChild());
                        notifyDataSetChanged();
                    });
                    holder.setVisible(R.id.rcvChild, !entity.isHideChild());
                    // There are three row states. If the textbook is bought, both buy buttons are
                    // hidden and the remark is shown. If only this section is bought, buy-all and
                    // the remark are shown. If neither is bought, both buy buttons are shown and
                    // the remark is hidden.
                    if (1 == isBuyText) {
                        holder.setVisible(R.id.tvBuyOnly, false);
                        holder.setVisible(R.id.tvBuyAll, false);
                        holder.setVisible(R.id.tvRemark, true);
                        holder.setText(R.id.tvRemark,entity.getRemark());
                    } else {
                        if (1 == entity.getIsBuy()) {//已购买
                            holder.setVisible(R.id.tvBuyOnly, false);
                            holder.setVisible(R.id.tvBuyAll, true);
                            holder.setVisible(R.id.tvRemark, true);
                            holder.setText(R.id.tvRemark,entity.getRemark());
                        } else {
                            holder.setVisible(R.id.tvBuyOnly, true);
                            holder.setVisible(R.id.tvBuyAll, true);
                            holder.setVisible(R.id.tvRemark, false);
                        }
                    }
                    holder.setOnClickListener(R.id.tvBuyOnly, v -> {
                        if (LoginStatusUtils.isLogin()) {
                            // Buys one section, using that section's id and its onlyPrice; both
                            // buy paths pass 1 as the first argument.
                            startFragment(OrderPayFragment.newInstance(1,entity.getSectionId(),entity.getOnlyPrice()));
                        } else {
                            // Shows the toast "please log in first", then opens the login screen
                            // instead of the order page.
                            ToastUtils.showShort("请先登录");
                            startActivity(LoginActivity.createIntent(_mActivity));
                        }
                    });
                    holder.setOnClickListener(R.id.tvBuyAll, v -> {
                        if (LoginStatusUtils.isLogin()) {
                            // Buying everything uses the fragment's currentId and allPrice rather
                            // than values from the row, so every row leads to the same order.
                            startFragment(OrderPayFragment.newInstance(1,currentId,allPrice));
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
        adapter.addAdapter(dataAdapter);
        rcv.setAdapter(adapter);
    }

    /**
     * 初始化二级内容
     *
     * @param rcvChild rcv
     * @param list     数据
     * @param isWhole 章节是否已购买，1：已购买
     */
    private void initRcvChild(SRecyclerView rcvChild, List<SightSingEntity.SingVosBean> list, int isWhole) {
        // Each song row shows only its bigTitle; the icon and the small title are hidden.
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(_mActivity);
        rcvChild.setLayoutManager(layoutManager);
        DelegateAdapter adapter = new DelegateAdapter(layoutManager);
        CommonDelegateAdapter<SightSingEntity.SingVosBean> adapterChild = new CommonDelegateAdapter<SightSingEntity.SingVosBean>(_mActivity, R.layout.item_exercise_child_video,
                list) {
            @Override
            protected void convert(ViewHolder holder, SightSingEntity.SingVosBean entity, int position) {
                if (holder != null) {
                    holder.setVisible(R.id.ivIcon, false);
                    holder.setText(R.id.tvTitle, entity.getBigTitle());
                    holder.setVisible(R.id.tvSmallTitle, false);
                }
            }

            @Override
            public LayoutHelper onCreateLayoutHelper() {
                return new LinearLayoutHelper();
            }
        };
        // A song opens SingDetailActivity with its id when the whole textbook is bought (isBuyText
        // 1) or when its section is bought (isWhole 1). Otherwise a tip dialog says it has not
        // been bought.
        adapterChild.setOnItemClickListener((view, holder, position) -> {
            if (1 == isBuyText) {
                startActivity(SingDetailActivity.createIntent(_mActivity,
                        adapterChild.getDatas().get(position).getId()));
            } else {
                if (1 == isWhole) {
                    startActivity(SingDetailActivity.createIntent(_mActivity,
                            adapterChild.getDatas().get(position).getId()));
                } else {
                    DialogUtils.getInstance().showTipInfo(getContext(),"你还未购买");
                }
            }
        });
        adapter.addAdapter(adapterChild);
        rcvChild.setAdapter(adapter);
    }

    /**
     * 切换教材的监听
     *
     * @param exerciseTabEvent 切换的事件
     */
    @Subscribe
    public void onExerciseTabChange(ExerciseTabEvent exerciseTabEvent) {
        // Only the tab event at position 0 loads textbooks for the picker; events for any other
        // position are ignored.
        if (exerciseTabEvent.position == 0) {
            NetWorkManager.getRequest()
                    .getTextbookList()
                    .compose(ResponseTransformer.handleResult())
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .as(bindAutoDispose())
                    .subscribe(textbookEntities -> this.showBottomSheet(textbookEntities),
                            throwable -> this.handleThrowable(throwable, "获取教材列表失败"));
        }
    }

    /**
     * 购买完成刷新界面的监听
     *
     * @param paySightSingEvent 支付完成的事件
     */
    @Subscribe
    public void paySightSingEvent(PaySightSingEvent paySightSingEvent){
        // Only successful payments are handled, and the null check on refreshLayout skips the
        // reload when the views are not bound.
        if (null != paySightSingEvent&&paySightSingEvent.isSuccess) {
            if (null != refreshLayout) {
                NetWorkManager.getRequest()
                        .getTextbookList()
                        .compose(ResponseTransformer.handleResult())
                        .compose(SchedulerProvider.getInstance().applySchedulers())
                        .as(bindAutoDispose())
                        .subscribe(textbookEntities -> {
                            if (textbookEntities != null) {
                                for (int i = 0; i < textbookEntities.size(); i++) {
                                    // Copies the fresh purchase flag and price of the matching
                                    // textbook, then reloads. If currentId is not in the list,
                                    // nothing changes or reloads.
                                    if (TextUtils.equals(currentId, textbookEntities.get(i).getId())) {
                                        isBuyText = textbookEntities.get(i).getIsBuyText();
                                        allPrice = textbookEntities.get(i).getAllPrice();
                                        refreshLayout.autoRefresh();
                                    }
                                }
                            }
                        }, throwable -> this.handleThrowable(throwable, "获取教材列表失败"));
            }
        }
    }

    /**
     * 底部弹出框
     *
     * @param textbookEntities 教材列表
     */
    private void showBottomSheet(List<TextbookEntity> textbookEntities) {
        QMUIBottomSheet.BottomListSheetBuilder bottomSheet = new QMUIBottomSheet.BottomListSheetBuilder(_mActivity);
        // Items are added in list order, so the click position below indexes textbookEntities
        // directly.
        for (int i = 0; i < textbookEntities.size(); i++) {
            bottomSheet.addItem(textbookEntities.get(i).getBigTitle());
        }
        bottomSheet.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                // All three fields are set before autoRefresh so that the new fetch and the
                // rebound rows both use the chosen textbook.
                currentId = textbookEntities.get(position).getId();
                isBuyText = textbookEntities.get(position).getIsBuyText();
                allPrice = textbookEntities.get(position).getAllPrice();
                dialog.dismiss();
                refreshLayout.autoRefresh();
            }
        }).build().show();
    }

    /**
     * 获取视唱列表
     */
    private void getData(String textbook_id) {
        // Both success and failure stop the refresh first; on success the sections replace the
        // adapter's data.
        NetWorkManager.getRequest()
                .getSightSingList(textbook_id)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(sightSingEntities -> {
                    finishGetData();
                    if (dataAdapter != null) {
                        dataAdapter.setDatas(sightSingEntities);
                    }
                }, throwable -> {
                    finishGetData();
                    this.handleThrowable(throwable, "获取视唱列表失败");
                });
    }

    /**
     * 结束加载数据
     */
    private void finishGetData() {
        // The null check covers a response that arrives after the views have been unbound.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }


    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        // A missing isBuyText reads as 0, which is treated as not bought.
        if (getArguments() != null) {
            currentId = getArguments().getString("currentId");
            isBuyText = getArguments().getInt("isBuyText");
            allPrice = getArguments().getString("allPrice");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // Returns an animator with no transition for this fragment.
        return new DefaultNoAnimator();
    }
}
