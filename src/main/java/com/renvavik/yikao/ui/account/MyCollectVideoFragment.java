/*
 * Shows the user's collected videos as a two-column grid that loads 20 items per page, with
 * pull-down refresh and pull-up load-more. Both gestures go through getData, which moves the page
 * counter pi, sends the request, and then either replaces or appends the adapter's rows.
 * finishGetData stops both spinners on every outcome. onViewCreated wires the listeners and builds
 * the list through initRcv, so dataAdapter exists before any response uses it. onLazyInitView
 * starts the first load, and tapping a cell opens that video's detail page by its id.
 */
package com.renvavik.yikao.ui.account;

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
import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseFragment;
import com.renvavik.yikao.common.CommonDelegateAdapter;
import com.renvavik.yikao.common.ViewHolder;
import com.renvavik.yikao.entity.VideoBean;
import com.renvavik.yikao.net.NetWorkManager;
import com.renvavik.yikao.net.response.ResponseTransformer;
import com.renvavik.yikao.net.schedulers.SchedulerProvider;
import com.renvavik.yikao.ui.lesson.VideoDetailFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * @class MyCollectVideoFragment
 * @description 收藏视频
 */
public class MyCollectVideoFragment extends BaseFragment {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    /**
     * 1-based page number shared by every request. A refresh resets it to 1, and a load-more
     * raises it before sending. An empty or failed load-more lowers it again, e.g. after pages 1–2
     * pi is 2, load-more asks for 3, an empty page 3 puts it back to 2.
     */
    private int pi=1;

    private CommonDelegateAdapter<VideoBean> dataAdapter;
    public static MyCollectVideoFragment newInstance() {
        return new MyCollectVideoFragment();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_collect_content;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 下拉刷新
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            getData(false);
        });

        // 上拉加载更多
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            getData(true);
        });
        initRcv();
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        refreshLayout.autoRefresh();
    }

    /**
     * isLoadMore chooses between appending the next page and reloading page 1 with its rows
     * replacing the current list.
     */
    private void getData(boolean isLoadMore){
        if (isLoadMore){
            pi++;
        }else {
            pi=1;
        }
        // Asks for page pi with a page size of 20, and the result stream is handed to the UI-side
        // subscriber below.
        NetWorkManager.getRequest().getCollectVideo(pi, 20, 1)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(datas -> {
                    // Both spinners stop before the data is checked, so a null result still ends
                    // the refresh or load-more animation.
                    finishGetData();
                    if (null != datas) {
                        if (isLoadMore) {
                            dataAdapter.addDatas(datas);
                        } else {
                            // A refresh replaces the list, so an empty page 1 clears rows shown
                            // earlier.
                            dataAdapter.setDatas(datas);
                        }
                        // Runs after the adapter update; an empty load-more steps pi back so the
                        // next pull retries the same page instead of skipping it.
                        if (datas.isEmpty()) {
                            if (isLoadMore) {
                                pi--;
                            }
                            ToastUtils.showShort("暂无数据");
                        }
                    }
                }, throwable -> {
                    finishGetData();
                    // A failed load-more steps pi back, so the next one asks for the same page.
                    if (isLoadMore) {
                        pi--;
                    }
                    handleThrowable(throwable, "获取收藏视频失败");
                });
    }

    private void initRcv(){
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(_mActivity);
        rcv.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);

        dataAdapter = new CommonDelegateAdapter<VideoBean>(_mActivity,R.layout.item_video_child,new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, VideoBean data, int position) {
                if (null != holder){
                    holder.setText(R.id.tvBigTitle,data.getBigTitle());
                    holder.setText(R.id.tvSmallTitle,data.getSmallTitle());
                    ImageView ivLogo = holder.itemView.findViewById(R.id.ivLogo);
                    // Picasso decodes the logo at 165×125 dp converted to pixels, matching the
                    // grid cell size.
                    Picasso.get().load(data.getLogoUrl()).resize(SizeUtils.dp2px(165),SizeUtils.dp2px(125)).into(ivLogo);
                }
            }

            @Override
            public LayoutHelper onCreateLayoutHelper() {
                // Two columns; with auto-expand off, a lone item in the last row keeps
                // single-column width instead of stretching across the row.
                GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(2);
                gridLayoutHelper.setAutoExpand(false);
                return gridLayoutHelper;
            }

        };
        dataAdapter.setOnItemClickListener((view, viewHolder, position) -> {
            // position indexes straight into the adapter's list, which holds exactly the rows that
            // were set or appended.
            startFragment(VideoDetailFragment.newInstance(dataAdapter.getDatas().get(position).getId()));
        });

        delegateAdapter.addAdapter(dataAdapter);
        rcv.setAdapter(delegateAdapter);
    }

    /**
     * refreshLayout can be null once the view bindings are cleared, and a late response must not
     * touch it then.
     */
    private void finishGetData(){
        if (null != refreshLayout){
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

}
