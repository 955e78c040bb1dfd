/*
 * Shows the video courses of one class as a pull-to-refresh list of groups, each with a title, a
 * "more" link and a nested two-column grid of videos. The class id comes in through the arguments
 * built by newInstance and is read in onViewCreated, which also wires the refresh listener and
 * builds the outer list before anything loads. The first lazy init then calls autoRefresh, whose
 * listener runs getData. getData hands the fetched groups to the outer adapter, and binding each
 * group builds that group's own child grid. Tapping a video opens its detail page only for a
 * logged-in user; otherwise it opens the login screen.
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
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseFragment;
import com.renvavik.yikao.common.CommonDelegateAdapter;
import com.renvavik.yikao.common.ViewHolder;
import com.renvavik.yikao.entity.VideoBean;
import com.renvavik.yikao.entity.VideoListEntity;
import com.renvavik.yikao.net.NetWorkManager;
import com.renvavik.yikao.net.response.ResponseTransformer;
import com.renvavik.yikao.net.schedulers.SchedulerProvider;
import com.renvavik.yikao.ui.login.LoginActivity;
import com.renvavik.yikao.utils.LoginStatusUtils;
import com.renvavik.yikao.widget.SRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class VideoContentFragment extends BaseFragment {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rcv)
    RecyclerView rcv;

    /**
     * Read from the arguments in onViewCreated; stays null when no arguments were set and is then
     * passed as is to the list request.
     */
    private String classId;
    /**
     * Created in initRcv, which onViewCreated runs before the first refresh can fire, so getData
     * always finds it set.
     */
    private CommonDelegateAdapter<VideoListEntity> dataAdapter;

    /**
     * The id travels under the key classId, the same key onViewCreated reads back.
     */
    public static VideoContentFragment newInstance(String classId) {
        VideoContentFragment fragment = new VideoContentFragment();
        Bundle args = new Bundle();
        args.putString("classId", classId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_content;
    }

    @Override
    protected void initView(View rootView) {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            classId = getArguments().getString("classId");
        }

        // Every pull and every autoRefresh reloads the whole list; the lambda parameter shadows
        // the field but names the same layout.
        refreshLayout.setOnRefreshListener(refreshLayout -> getData());
        initRcv();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // autoRefresh shows the header and fires the listener set in onViewCreated, so the first
        // load waits for lazy init rather than view creation.
        refreshLayout.autoRefresh();
    }

    private void getData() {
        // The response is unwrapped by handleResult, moved across threads and tied to this
        // fragment's lifecycle; both branches stop the refresh indicator first.
        NetWorkManager.getRequest()
                .getVideoListVos(classId)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(list -> {
                    finishGetData();
                    // Replaces the outer list with the new groups rather than appending, so a
                    // refresh never duplicates groups.
                    dataAdapter.setDatas(list);
                }, throwable -> {
                    finishGetData();
                    handleThrowable(throwable, "获取数据失败");
                });
    }

    private void finishGetData() {
        // Null-checked so a response that finishes after the view field has been cleared does
        // nothing.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    private void initRcv() {
        // vlayout pairs a VirtualLayoutManager with a DelegateAdapter, and each sub-adapter
        // supplies its own LayoutHelper.
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(_mActivity);
        rcv.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);

        // Starts empty, so the list shows nothing until getData supplies groups.
        dataAdapter = new CommonDelegateAdapter<VideoListEntity>(_mActivity, R.layout.item_video, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, VideoListEntity dataBean, int position) {
                if (holder != null) {
                    holder.setText(R.id.tvBigName, dataBean.getBigName());
                    holder.setOnClickListener(R.id.tvMore, v -> {
                        // Passes the group's name and id, so the "more" page opens for this group
                        // only.
                        startFragment(VideoMoreFragment.newInstance(dataBean.getBigName(), dataBean.getId()));
                    });

                    // A new child layout manager and adapter are built each time a row is bound,
                    // including when a recycled row is rebound to another group.
                    SRecyclerView rcvChild = holder.itemView.findViewById(R.id.rcvChild);
                    initRcvChild(rcvChild, dataBean.getVosList());
                }
            }

            @Override
            public LayoutHelper onCreateLayoutHelper() {
                // One group per row, stacked vertically.
                return new LinearLayoutHelper();
            }
        };
        delegateAdapter.addAdapter(dataAdapter);
        rcv.setAdapter(delegateAdapter);
    }

    private void initRcvChild(SRecyclerView rcvChild, List<VideoBean> vosList) {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(_mActivity);
        rcvChild.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);


        CommonDelegateAdapter<VideoBean> childAdapter = new CommonDelegateAdapter<VideoBean>(_mActivity, R.layout.item_video_child, vosList) {
            @Override
            protected void convert(ViewHolder holder, VideoBean dataBean, int position) {
                if (holder != null) {
                    holder.setText(R.id.tvBigTitle, dataBean.getBigTitle());
                    holder.setText(R.id.tvSmallTitle, dataBean.getSmallTitle());

                    ImageView ivLogo = holder.itemView.findViewById(R.id.ivLogo);
                    Picasso.get()
                            .load(dataBean.getLogoUrl())
                            .resize(SizeUtils.dp2px(165), SizeUtils.dp2px(125))
                            .into(ivLogo);
                }
            }

            @Override
            public LayoutHelper onCreateLayoutHelper() {
                // Two columns; with auto expand off, a lone last item keeps half the width instead
                // of stretching across the row.
                GridLayoutHelper helper = new GridLayoutHelper(2);
                helper.setAutoExpand(false);
                return helper;
            }
        };

        childAdapter.setOnItemClickListener((v, viewHolder, position) -> {
            if (LoginStatusUtils.isLogin()) {
                // position indexes this child adapter's own list, the group's vosList, so the id
                // belongs to the tapped video.
                startFragment(VideoDetailFragment.newInstance(childAdapter.getDatas().get(position).getId()));
            } else {
                ToastUtils.showShort("请先登录");
                startActivity(LoginActivity.createIntent(_mActivity));
            }
        });

        delegateAdapter.addAdapter(childAdapter);
        rcvChild.setAdapter(delegateAdapter);
    }
}
