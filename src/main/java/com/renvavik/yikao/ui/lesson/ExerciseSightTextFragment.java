/*
 * Shows all textbooks in a two-column grid, and opens ExerciseSightSingFragment for a tapped
 * textbook with its id, purchase flag and total price. getData runs once when the view is created
 * and again on each pull-to-refresh. Each success builds a new grid adapter from the returned
 * list. The empty view shows a loading state until the first response, whether it succeeds or
 * fails.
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
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseFragment;
import com.renvavik.yikao.common.CommonDelegateAdapter;
import com.renvavik.yikao.common.ViewHolder;
import com.renvavik.yikao.entity.TextbookEntity;
import com.renvavik.yikao.net.NetWorkManager;
import com.renvavik.yikao.net.response.ResponseTransformer;
import com.renvavik.yikao.net.schedulers.SchedulerProvider;
import com.renvavik.yikao.ui.login.LoginActivity;
import com.renvavik.yikao.utils.LoginStatusUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.squareup.picasso.Picasso;

import java.util.List;

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class ExerciseSightTextFragment extends BaseFragment {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rcv)
    RecyclerView rcv;

    @BindView(R.id.emptyView)
    QMUIEmptyView emptyView;

    public static ExerciseSightTextFragment newInstance() {
        return new ExerciseSightTextFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exercise_sight_text;
    }

    /**
     * Nothing to set up here; all wiring happens in onViewCreated.
     */
    @Override
    protected void initView(View view) {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout.setOnRefreshListener(refreshLayout -> getData());
        // Shows the empty view in its loading state until finishGetData hides it.
        emptyView.show(true);
        getData();
    }

    /***
     *获取教材列表
     */
    private void getData() {
        NetWorkManager.getRequest()
                .getTextbookList()
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(textbookEntities -> {
                    // The refresh is finished before the grid is rebuilt, so the spinner stops
                    // even when the list is empty.
                    finishGetData();
                    initRcvTextbook(textbookEntities);

                }, throwable -> {
                    finishGetData();
                    this.handleThrowable(throwable, "获取教材列表失败");
                });

    }

    /**
     * 教材列表
     *
     * @param list 教材数据
     */
    private void initRcvTextbook(List<TextbookEntity> list) {
        // Each load replaces the layout manager and adapter, discarding the previous grid.
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(_mActivity);
        rcv.setLayoutManager(layoutManager);
        DelegateAdapter adapter = new DelegateAdapter(layoutManager);
        CommonDelegateAdapter<TextbookEntity> dataAdapter = new CommonDelegateAdapter<TextbookEntity>(_mActivity, R.layout.item_textbook_exercise, list) {
            @Override
            protected void convert(ViewHolder holder, TextbookEntity item, int position) {
                if (holder != null) {
                    ImageView ivLogo = holder.itemView.findViewById(R.id.ivLogo);
                    Picasso.get().load(item.getLogoUrl()).into(ivLogo);
                    holder.setText(R.id.tvBigTitle, item.getBigTitle());
                }
            }

            @Override
            public LayoutHelper onCreateLayoutHelper() {
                // Builds a two-column grid without auto-expanding, with 10dp side margins and a
                // 10dp gap between columns, each converted to pixels.
                GridLayoutHelper helper = new GridLayoutHelper(2);
                helper.setAutoExpand(false);
                helper.setMarginLeft(SizeUtils.dp2px(10));
                helper.setMarginRight(SizeUtils.dp2px(10));
                helper.setHGap(SizeUtils.dp2px(10));
                return helper;
            }
        };
        dataAdapter.setOnItemClickListener((view, holder, position) -> {
            // Opening a textbook requires login. The list used here is the one captured by this
            // load.
            if (LoginStatusUtils.isLogin()) {
                start(ExerciseSightSingFragment.newInstance(list.get(position).getId(),
                        list.get(position).getIsBuyText(),
                        list.get(position).getAllPrice()));
            } else {
                ToastUtils.showShort("请先登录");
                startActivity(LoginActivity.createIntent(_mActivity));
            }
        });
        adapter.addAdapter(dataAdapter);
        rcv.setAdapter(adapter);
    }

    /**
     * 结束加载数据
     */
    private void finishGetData() {
        // Called on both success and failure, so the loading view never stays up after a response.
        emptyView.hide();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }

    }


    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultNoAnimator();
    }
}
