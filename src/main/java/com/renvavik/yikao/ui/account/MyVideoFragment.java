/*
 * Shows the signed-in user's video courses as a two-level list. Each entry returned by getMyVideo
 * becomes an outer row with a title, and inside that row a child SRecyclerView lays out its videos
 * in a two-column grid. Lazy init calls autoRefresh, which fires the refresh listener set in
 * onViewCreated, and that listener runs getData; the result replaces the outer adapter's data.
 * Each bind of an outer row builds a fresh child adapter. Tapping a child video opens its detail
 * screen only when logged in; otherwise it sends the user to login.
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
import com.renvavik.yikao.ui.lesson.VideoDetailFragment;
import com.renvavik.yikao.ui.login.LoginActivity;
import com.renvavik.yikao.utils.LoginStatusUtils;
import com.renvavik.yikao.widget.SRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MyVideoFragment extends BaseFragment {

  @BindView(R.id.refreshLayout)
  SmartRefreshLayout refreshLayout;
  @BindView(R.id.rcv)
  RecyclerView rcv;

  /**
   * Outer adapter, created in initRcv before any refresh can run; getData writes each result into
   * it with setDatas, so a refresh replaces rows rather than appending them.
   */
  private CommonDelegateAdapter<VideoListEntity> dataAdapter;

  public static MyVideoFragment newInstance() {
    return new MyVideoFragment();
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_my_video;
  }

  @Override protected void initView(View rootView) {
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // getData is reached only through this listener, so autoRefresh in onLazyInitView and a user
    // pull both take the same path.
    refreshLayout.setOnRefreshListener(refreshLayout -> getData());

    initRcv();
  }

  @Override public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    super.onLazyInitView(savedInstanceState);
    // autoRefresh shows the refresh header and calls the listener registered in onViewCreated, so
    // that listener must already be set.
    refreshLayout.autoRefresh();
  }

  private void getData() {
    NetWorkManager.getRequest()
        .getMyVideo()
        .compose(ResponseTransformer.handleResult())
        .compose(SchedulerProvider.getInstance().applySchedulers())
        .as(bindAutoDispose())
        .subscribe(list -> {
          // The refresh header is closed on both success and error, so it does not stay spinning.
          finishGetData();
          // A null list leaves the old rows in place; an empty list clears them and shows a toast.
          if (list != null) {
            dataAdapter.setDatas(list);
            if (list.isEmpty()) {
              ToastUtils.showShort("暂无视频课程");
            }
          }
        }, e -> {
          finishGetData();
          handleThrowable(e, "获取视频课程失败");
        });
  }

  private void finishGetData() {
    // The bound view is cleared on unbind and a response may arrive after that, hence the null
    // check.
    if (refreshLayout != null) {
      refreshLayout.finishRefresh();
    }
  }

  private void initRcv() {
    VirtualLayoutManager layoutManager = new VirtualLayoutManager(_mActivity);
    rcv.setLayoutManager(layoutManager);
    DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);

    dataAdapter = new CommonDelegateAdapter<VideoListEntity>(_mActivity, R.layout.item_video, new ArrayList<>()) {

      @Override protected void convert(ViewHolder holder, VideoListEntity videoBean, int position) {
        if (holder != null) {
          holder.setText(R.id.tvBigName, videoBean.getBigName());
          // The 'more' label is hidden on every outer row in this screen.
          holder.setVisible(R.id.tvMore, false);
          SRecyclerView rcvChild = holder.itemView.findViewById(R.id.rcvChild);
          // A new layout manager and adapter are built for the child list each time a row is
          // bound, so a recycled row view gets the current row's videos.
          initRcvChild(rcvChild, videoBean.getVosList());
        }
      }

      @Override public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
      }
    };
    delegateAdapter.addAdapter(dataAdapter);
    rcv.setAdapter(delegateAdapter);
  }

  private void initRcvChild(SRecyclerView rcv, List<VideoBean> list) {
    VirtualLayoutManager layoutManager = new VirtualLayoutManager(_mActivity);
    rcv.setLayoutManager(layoutManager);
    DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);

    CommonDelegateAdapter<VideoBean> adapter = new CommonDelegateAdapter<
        VideoBean>(_mActivity, R.layout.item_video_child, list) {

      @Override protected void convert(ViewHolder holder, VideoBean videoBean, int position) {
        if (holder != null) {
          holder.setText(R.id.tvBigTitle, videoBean.getBigTitle());
          holder.setText(R.id.tvSmallTitle, videoBean.getSmallTitle());
          ImageView imageView = holder.itemView.findViewById(R.id.ivLogo);
          Picasso.get()
              .load(videoBean.getLogoUrl())
              .resize(SizeUtils.dp2px(165), SizeUtils.dp2px(125))
              .into(imageView);
        }
      }

      @Override public LayoutHelper onCreateLayoutHelper() {
        // Two columns; with auto expand off, a lone item in the last row keeps the width of one
        // column instead of stretching across the row.
        GridLayoutHelper layoutHelper = new GridLayoutHelper(2);
        layoutHelper.setAutoExpand(false);
        return layoutHelper;
      }
    };
    adapter.setOnItemClickListener((view, holder, position) -> {
      if (LoginStatusUtils.isLogin()) {
        // position indexes this child adapter's own data, the list passed in for this row, so the
        // id is that of the tapped video.
        startFragment(VideoDetailFragment.newInstance(adapter.getDatas().get(position).getId()));
      } else {
        ToastUtils.showShort("请先登录");
        startActivity(LoginActivity.createIntent(_mActivity));
      }
    });
    delegateAdapter.addAdapter(adapter);
    rcv.setAdapter(delegateAdapter);
  }
}
