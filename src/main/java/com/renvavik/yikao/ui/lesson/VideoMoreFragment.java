/*
 * Shows a two-column grid of videos for one category, opened with a title and an id through
 * newInstance. The arguments are read when the view is created. The title bar's back button pops
 * this fragment, and pulling down to refresh calls getData. The first load waits until the enter
 * animation ends and then calls autoRefresh, which fires the same refresh listener. Each
 * successful response rebuilds the layout manager and adapter from scratch. Tapping an item opens
 * VideoDetailFragment for that video when the user is logged in, and the login screen otherwise.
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
import com.hjq.bar.TitleBar;
import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseTitleBarSwipeFragment;
import com.renvavik.yikao.common.CommonDelegateAdapter;
import com.renvavik.yikao.common.SimpleTitleBarListener;
import com.renvavik.yikao.common.ViewHolder;
import com.renvavik.yikao.entity.VideoBean;
import com.renvavik.yikao.net.NetWorkManager;
import com.renvavik.yikao.net.response.ResponseTransformer;
import com.renvavik.yikao.net.schedulers.SchedulerProvider;
import com.renvavik.yikao.ui.login.LoginActivity;
import com.renvavik.yikao.utils.LoginStatusUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.squareup.picasso.Picasso;

import java.util.List;

public class VideoMoreFragment extends BaseTitleBarSwipeFragment {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    /**
     * Filled from the arguments in onViewCreated. If no arguments were set, id stays null and is
     * passed unchanged to the request.
     */
    private String title;
    private String id;

    /**
     * The "title" and "id" keys stored here are the ones onViewCreated reads back.
     */
    public static VideoMoreFragment newInstance(String title, String id) {
        Bundle args = new Bundle();
        VideoMoreFragment fragment = new VideoMoreFragment();
        args.putString("title", title);
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_more;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            title = getArguments().getString("title");
            id = getArguments().getString("id");
            titleBar.setTitle(title);
        }

        titleBar.setOnTitleBarListener(new SimpleTitleBarListener(_mActivity) {
            @Override
            public void onLeftClick(View view) {
                super.onLeftClick(view);
                pop();
            }
        });

        // The lambda parameter shadows the field and is unused; every refresh just reruns getData
        // with the current id.
        refreshLayout.setOnRefreshListener(refreshLayout -> getData());
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The first load is deferred until the enter transition finishes. autoRefresh shows the
        // refresh header and calls the listener set in onViewCreated, which runs getData.
        refreshLayout.autoRefresh();
    }

    private void getData() {
        NetWorkManager.getRequest().getMoreVideoList(id)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(list -> {
                    // finishGetData runs on both success and error, so the refresh header is
                    // closed whichever way the request ends.
                    finishGetData();
                    initRcvChild(rcv, list);
                }, e -> {
                    finishGetData();
                    handleThrowable(e, "获取数据失败");
                });
    }

    private void finishGetData() {
        // Guards against a result arriving after unbind has nulled the field.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Each call installs a new layout manager and adapter, so a refresh replaces the old list
     * instead of appending to it.
     */
    private void initRcvChild(RecyclerView rcv, List<VideoBean> list) {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(_mActivity);
        rcv.setLayoutManager(layoutManager);
        final DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);

        CommonDelegateAdapter<VideoBean> adapter = new CommonDelegateAdapter<VideoBean>(_mActivity, R.layout.item_video_child, list) {

            @Override
            protected void convert(ViewHolder holder, VideoBean data, int position) {
                if (holder != null) {
                    holder.setText(R.id.tvBigTitle, data.getBigTitle());
                    holder.setText(R.id.tvSmallTitle, data.getSmallTitle());
                    ImageView ivLogo = holder.itemView.findViewById(R.id.ivLogo);
                    // The image is resized to 165 by 125 dp, converted to pixels, before it is
                    // placed in ivLogo.
                    Picasso.get().load(data.getLogoUrl())
                            .resize(SizeUtils.dp2px(165), SizeUtils.dp2px(125))
                            .into(ivLogo);
                }
            }

            @Override
            public LayoutHelper onCreateLayoutHelper() {
                // Two columns. With auto expand off, a lone item in the last row keeps half the
                // width instead of stretching across it.
                GridLayoutHelper layoutHelper = new GridLayoutHelper(2);
                layoutHelper.setAutoExpand(false);
                return layoutHelper;
            }
        };

        adapter.setOnItemClickListener((view, holder, position) -> {
            if (LoginStatusUtils.isLogin()) {
                // The position indexes the adapter's own data list, so the id comes from the item
                // that was tapped.
                startFragment(VideoDetailFragment.newInstance(adapter.getDatas().get(position).getId()));
            } else {
                ToastUtils.showShort("请先登录");
                startActivity(LoginActivity.createIntent(_mActivity));
            }
        });

        delegateAdapter.addAdapter(adapter);
        rcv.setAdapter(delegateAdapter);

    }

    @Override
    protected int getTitleBar() {
        return R.id.titleBar;
    }
}
