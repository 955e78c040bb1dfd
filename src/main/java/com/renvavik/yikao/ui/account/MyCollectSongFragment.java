/*
 * Shows the user's collected songs as a paged list with pull-to-refresh and load-more; tapping a
 * row opens the song's detail screen. getData keeps the page number pi and replaces or appends the
 * adapter's rows, and finishGetData stops both spinners after each reply. Every row shows a
 * checked star. Tapping the star sends a request through doColSong, and on success the whole list
 * reloads from page 1 through autoRefresh. The first load starts in onLazyInitView.
 */
package com.renvavik.yikao.ui.account;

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
import com.renvavik.yikao.entity.SongListEntity;
import com.renvavik.yikao.net.NetWorkManager;
import com.renvavik.yikao.net.response.ResponseTransformer;
import com.renvavik.yikao.net.schedulers.SchedulerProvider;
import com.renvavik.yikao.ui.lesson.SongDetailFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

/**
 * @function 我的收藏歌曲
 */

public class MyCollectSongFragment extends BaseFragment {
    /**
     * Set by MyCollectSongFragment_ViewBinding and cleared on unbind; finishGetData checks it for
     * null.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    /**
     * Created in initRcv during onViewCreated, before any gesture or autoRefresh can call getData.
     */
    private CommonDelegateAdapter<SongListEntity> dataAdapter;
    /**
     * 1-based page number: reset to 1 by a refresh and raised by one for each load-more.
     */
    private int pi = 1;

    public static MyCollectSongFragment newInstance() {
        return new MyCollectSongFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both gestures lead to getData, and the flag tells it whether to restart at page 1 or
        // fetch the next page.
        refreshLayout.setOnRefreshListener(refreshLayout -> getData(false));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getData(true));
        initRcv();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // autoRefresh fires the refresh listener, so the first page loads through getData(false)
        // with the spinner shown.
        refreshLayout.autoRefresh();
    }

    /**
     * Pages hold 20 songs. An empty or failed load-more page steps pi back, while a null list
     * leaves the incremented value.
     */
    private void getData(boolean isLoadMore) {
        if (isLoadMore) {
            pi += 1;
        } else {
            pi = 1;
        }
        NetWorkManager.getRequest().getCollectSong(pi, 20,2)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(list -> {
                    // Both spinners are stopped because either gesture may have started this
                    // request.
                    finishGetData();
                    if (list != null) {
                        if (isLoadMore) {
                            dataAdapter.addDatas(list);
                        } else {
                            dataAdapter.setDatas(list);
                        }
                        // Example: pi goes 4 → 5 on a load-more with an empty page, then back to
                        // 4, so the next load-more asks for page 5 again. An empty refresh leaves
                        // the list empty and pi at 1.
                        if (list.isEmpty()) {
                            if (isLoadMore) {
                                pi -= 1;
                            }
                            ToastUtils.showShort("暂无数据");
                        }
                    }
                }, throwable -> {
                    // A failure also stops both spinners, and a failed load-more steps pi back so
                    // the same page is requested next time.
                    finishGetData();
                    if (isLoadMore) {
                        pi -= 1;
                    }
                    handleThrowable(throwable, "获取收藏失败");
                });
    }

    private void initRcv() {
        // The RecyclerView and the DelegateAdapter share one VirtualLayoutManager, and the
        // sub-adapter's LinearLayoutHelper stacks the rows vertically.
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(_mActivity);
        rcv.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        dataAdapter = new CommonDelegateAdapter<SongListEntity>(_mActivity, R.layout.item_song, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, SongListEntity bean, int position) {
                if (holder != null) {
                    // The row shows the big and small titles from the bean.
                    holder.setText(R.id.tvTitle, bean.getBigTitle());
                    holder.setText(R.id.tvSmallTitle, bean.getSmallTitle());
                    //收藏状态
                    holder.setImageResource(R.id.ivStarStatus, R.mipmap.ic_song_star_checked);
                    //点击取消收藏
                    holder.setOnClickListener(R.id.ivStarStatus, view -> doColSong(bean.getId(), 0, position));
                }
            }

            @Override
            public LayoutHelper onCreateLayoutHelper() {
                return new LinearLayoutHelper();
            }
        };
        // Only the song's id is passed to SongDetailFragment, read from the adapter's current list
        // at the tapped position.
        dataAdapter.setOnItemClickListener((itemView, viewHolder, position) -> startFragment(SongDetailFragment.newInstance(dataAdapter.getDatas().get(position).getId())));
        delegateAdapter.addAdapter(dataAdapter);
        rcv.setAdapter(delegateAdapter);
    }

    /**
     * Sends id and type to postColSong. On success, type 0 shows the first toast and any other
     * value shows the second. Either way the list then reloads from page 1, so the rows match the
     * server instead of being edited locally.
     */
    private void doColSong(String id, int type, int position) {
        NetWorkManager.getRequest().postColSong(id, type)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(object -> {
                    if (type == 0) {
                        ToastUtils.showShort("取消收藏成功");
                    } else {
                        ToastUtils.showShort("收藏成功");
                    }
                    // autoRefresh runs getData(false), which replaces the whole list and resets pi
                    // to 1.
                    refreshLayout.autoRefresh();
                }, throwable -> {
                    // On failure nothing reloads, so the list stays as it was.
                    handleThrowable(throwable, "收藏操作失败");
                });
    }

    private void finishGetData() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    protected int getLayoutId() {
        // Uses the same layout as MyCollectSchoolFragment; the binding class needs the ids
        // refreshLayout and rcv.
        return R.layout.fragment_my_collect_content;
    }

    @Override
    protected void initView(View rootView) {

    }
}
