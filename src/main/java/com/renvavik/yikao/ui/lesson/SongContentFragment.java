/*
 * Shows a refreshable list of songs for the id passed in the arguments. Each row shows two titles
 * and a star for the user's collection state. onViewCreated reads the arguments, wires
 * pull-to-refresh to getData and builds the adapter. onLazyInitView then starts the first refresh,
 * so dataAdapter exists before any response arrives. A star tap sends the opposite state to the
 * server and changes the local item only after success. A row tap opens SongDetailFragment for
 * that song.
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
import com.renvavik.yikao.entity.SongListEntity;
import com.renvavik.yikao.net.NetWorkManager;
import com.renvavik.yikao.net.response.ResponseTransformer;
import com.renvavik.yikao.net.schedulers.SchedulerProvider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

public class SongContentFragment extends BaseFragment {

    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Taken from the arguments and passed to the song-list request. It stays null if no arguments
     * were set.
     */
    private String id;
    private int isBuy;

    /**
     * Created in initRcv. Both the list refresh and the star toggle read and write its data list.
     */
    private CommonDelegateAdapter<SongListEntity> dataAdapter;

    /**
     * Arguments travel in a Bundle so they are read back in onViewCreated under the same keys.
     */
    public static SongContentFragment newInstance(String id, int isBuy) {
        SongContentFragment f = new SongContentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putInt("isBuy", isBuy);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments, id and isBuy keep their defaults of null and 0.
        if (getArguments() != null) {
            id = getArguments().getString("id");
            isBuy = getArguments().getInt("isBuy");
            LogUtils.d("isBuy:" + isBuy);
        }
        // Manual pull-to-refresh and autoRefresh both reach the server through this listener.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            getData();
        });
        initRcv();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // autoRefresh below runs the refresh listener set in onViewCreated, which needs that
        // method to have run already.
        super.onLazyInitView(savedInstanceState);
        //如果希望在第一次显示的时候就能自动刷新,可以调用 refreshLayout.autoRefresh();
        refreshLayout.autoRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_song_content;
    }

    @Override
    protected void initView(View view) {

    }

    /**
     * Fetches the song list for id and replaces the adapter's data on success. On failure the old
     * list stays and an error message is shown.
     */
    private void getData() {
        NetWorkManager.getRequest()
                .getSongList(id)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(songList -> {
                    // The spinner is stopped in both the success and the error branch, so a
                    // refresh never hangs.
                    finishGetData();
                    // A null list leaves the rows from the previous load in place.
                    if (songList != null) {
                        dataAdapter.setDatas(songList);
                    }
                }, throwable -> {
                    finishGetData();
                    handleThrowable(throwable, "获取曲谱列表失败");
                });
    }

    private void finishGetData() {
        // Skips the call when the layout field is null.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    private void initRcv() {
        // One DelegateAdapter with a single linear section gives an ordinary vertical list.
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(_mActivity);
        rcv.setLayoutManager(layoutManager);
        DelegateAdapter adapter = new DelegateAdapter(layoutManager);

        // Starts with an empty list; rows appear only after getData succeeds.
        dataAdapter = new CommonDelegateAdapter<SongListEntity>(_mActivity, R.layout.item_song, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder viewHolder, SongListEntity songListEntity, int position) {
                if (viewHolder != null) {
                    viewHolder.setText(R.id.tvTitle, songListEntity.getBigTitle());
                    viewHolder.setText(R.id.tvSmallTitle, songListEntity.getSmallTitle());

                    // An isCol of 0 shows the empty star. Any other value shows the checked star.
                    if (songListEntity.getIsCol() == 0) {
                        viewHolder.setImageResource(R.id.ivStarStatus, R.mipmap.ic_song_star_normal);
                    } else {
                        viewHolder.setImageResource(R.id.ivStarStatus, R.mipmap.ic_song_star_checked);
                    }

                    // The entity and position are captured when the row is bound. A tap asks the
                    // server for the opposite state: 0 becomes 1 (collect) and 1 becomes 0
                    // (uncollect).
                    viewHolder.setOnClickListener(R.id.ivStarStatus, v -> {
                        if (songListEntity.getIsCol() == 0) {
                            //收藏
                            doColSong(songListEntity.getId(), 1, position);
                        } else {
                            doColSong(songListEntity.getId(), 0, position);
                        }
                    });
                }
            }

            @Override
            public LayoutHelper onCreateLayoutHelper() {
                return new LinearLayoutHelper();
            }
        };
        // The position indexes the current data list to get the id of the song to open.
        dataAdapter.setOnItemClickListener((itemView, viewHolder, position) -> {
            startFragment(SongDetailFragment.newInstance(dataAdapter.getDatas().get(position).getId()));
        });
        // The delegate adapter must hold dataAdapter before it is set on the RecyclerView, or the
        // list shows nothing.
        adapter.addAdapter(dataAdapter);
        rcv.setAdapter(adapter);
    }

    //收藏or取消收藏
    private void doColSong(String id, int isCol, int position) {
        // Sends the new collection state isCol (1 collects, 0 uncollects) for song id. position is
        // the row index captured when the star's listener was set.
        NetWorkManager.getRequest()
                .postColSong(id, isCol)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(result -> {
                    // The local flag changes only after the server accepts. notifyDataSetChanged
                    // rebinds every row, which swaps the star icon and the listener's next
                    // request.
                    dataAdapter.getDatas().get(position).setIsCol(isCol);
                    dataAdapter.notifyDataSetChanged();
                    // The toast text follows the requested state, not the item's previous one.
                    if (isCol == 0) {
                        ToastUtils.showShort("取消收藏成功");
                    } else {
                        ToastUtils.showShort("收藏成功");
                    }
                }, throwable -> handleThrowable(throwable, "收藏操作失败"));
    }
}
