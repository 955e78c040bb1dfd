/*
 * Shows a paged two-column grid of teachers fetched from the network. Pull-to-refresh reloads page
 * 1, and load-more appends the next page of 20. onLazyInitView wires the listeners, builds the
 * adapter in initRcv, then starts an automatic refresh, so the first fetch always finds
 * dataAdapter ready. The page counter pi is shared between getData and its result callbacks, which
 * roll it back when a page comes back empty or fails. Tapping a teacher opens its detail screen
 * when logged in, and otherwise sends the user to the login screen.
 */
package com.renvavik.yikao.ui.lesson;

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
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.blankj.utilcode.util.ToastUtils;
import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseFragment;
import com.renvavik.yikao.common.CommonDelegateAdapter;
import com.renvavik.yikao.common.ViewHolder;
import com.renvavik.yikao.entity.TeacherEntity;
import com.renvavik.yikao.net.NetWorkManager;
import com.renvavik.yikao.net.response.ResponseTransformer;
import com.renvavik.yikao.net.schedulers.SchedulerProvider;
import com.renvavik.yikao.ui.login.LoginActivity;
import com.renvavik.yikao.utils.LoginStatusUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MoreType3Fragment extends BaseFragment {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    private CommonDelegateAdapter<TeacherEntity> dataAdapter;
    /**
     * 1-based number of the last requested page; it stays 0 until the first refresh sets it to 1.
     */
    private int pi;

    public static MoreType3Fragment newInstance() {
        return new MoreType3Fragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_more_type3;
    }

    @Override
    protected void initView(View view) {

    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Both listeners are set before autoRefresh below, so the automatic refresh already
        // reaches getData(false).
        refreshLayout.setOnRefreshListener(refreshLayout -> getData(false));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getData(true));
        // initRcv must run before autoRefresh, because getData's success callback writes into
        // dataAdapter, which initRcv creates.
        initRcv();
        refreshLayout.autoRefresh();
    }

    /**
     * Example: a refresh sets pi to 1, and a load-more then makes it 2 and requests page 2. If
     * page 2 comes back empty, pi drops back to 1, so the next load-more asks for page 2 again.
     */
    private void getData(boolean isLoadMore) {
        if (isLoadMore) {
            pi++;
        } else {
            pi = 1;
        }
        // Requests page pi with a page size of 20, bound to the fragment through the base class's
        // bindAutoDispose.
        NetWorkManager.getRequest().getTeacherList(pi, 20)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(result -> {
                    // Both indicators are stopped first, whatever the outcome, so neither spinner
                    // is left running.
                    finishGetData();
                    // A null result leaves both the list and pi unchanged.
                    if (result != null) {
                        if (isLoadMore) {
                            dataAdapter.addDatas(result);
                        } else {
                            // A refresh replaces the whole list, so an empty first page clears it.
                            // Load-more appends instead.
                            dataAdapter.setDatas(result);
                        }
                        if (result.isEmpty()) {
                            // The pi > 1 check keeps an empty refresh at page 1 rather than
                            // dropping to 0.
                            if (pi > 1) {
                                pi = pi - 1;
                            }
                            ToastUtils.showShort("暂无数据");
                        }
                    }
                }, e -> {
                    finishGetData();
                    // A failed load-more rolls pi back too, so the next load-more asks for the
                    // same page again.
                    if (isLoadMore) {
                        pi = pi - 1;
                    }
                    // A failed refresh keeps pi at 1. The error goes to the base class's handler
                    // with a fallback message.
                    handleThrowable(e, "获取一对一辅导列表失败");
                });
    }

    private void finishGetData() {
        // refreshLayout is set to null when the view bindings are cleared, so a late result skips
        // the indicator calls.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    private void initRcv() {
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(_mActivity);
        rcv.setLayoutManager(virtualLayoutManager);
        // The grid layout comes from the LayoutHelper that dataAdapter supplies to this
        // DelegateAdapter.
        DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager);
        dataAdapter = new CommonDelegateAdapter<TeacherEntity>(_mActivity, R.layout.item_coach, new ArrayList<TeacherEntity>()) {

            @Override
            protected void convert(ViewHolder holder, TeacherEntity entity, int position) {
                if (holder != null) {
                    ImageView imageView = holder.itemView.findViewById(R.id.ivLogo);
                    // Picasso loads the teacher image asynchronously into the item's logo view.
                    Picasso.get().load(entity.getTeacherUrl()).into(imageView);
                    holder.setText(R.id.tvBigTitle, entity.getTeacherName());
                    holder.setText(R.id.tvSmallTitle, entity.getBigTitle());
                }
            }

            @Override
            public LayoutHelper onCreateLayoutHelper() {
                // Two columns, with auto-expand off so items in an unfilled last row are not
                // stretched to fill it.
                GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(2);
                gridLayoutHelper.setAutoExpand(false);
                return gridLayoutHelper;
            }
        };
        dataAdapter.setOnItemClickListener((v, holder, position) -> {
            if (LoginStatusUtils.isLogin()) {
                // position indexes the adapter's current data list, and the teacher's id is passed
                // to the detail fragment.
                startFragment(TeacherDetailFragment.newInstance(dataAdapter.getDatas().get(position).getId()));
            } else {
                // No navigation is remembered for after login; the user must tap the item again.
                ToastUtils.showShort("请先登录");
                startActivity(LoginActivity.createIntent(_mActivity));
            }
        });
        delegateAdapter.addAdapter(dataAdapter);
        rcv.setAdapter(delegateAdapter);
    }
}
