/*
 * Lists the user's teachers in a two-column grid, 20 per request. Pull-to-refresh loads page 1,
 * and load-more fetches the next page. pi holds the page last asked for: getData(false) resets it
 * and replaces the rows, while getData(true) increments it and appends. An empty page or a failed
 * load-more steps pi back, so the next load-more asks for the same page again. Tapping a cell
 * opens MyTeacherDetailFragment with that teacher's id. finishGetData stops both spinners after
 * every reply.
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
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseTitleBarSwipeFragment;
import com.renvavik.yikao.common.CommonDelegateAdapter;
import com.renvavik.yikao.common.SimpleTitleBarListener;
import com.renvavik.yikao.common.ViewHolder;
import com.renvavik.yikao.entity.TeacherEntity;
import com.renvavik.yikao.net.NetWorkManager;
import com.renvavik.yikao.net.response.ResponseTransformer;
import com.renvavik.yikao.net.schedulers.SchedulerProvider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 我的教师
 */
public class MyTeacherFragment extends BaseTitleBarSwipeFragment {

    public static MyTeacherFragment newInstance() {
        return new MyTeacherFragment();
    }
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    /**
     * Built in initRcv during onViewCreated. getData and the click listener rely on it being set
     * before any load.
     */
    private CommonDelegateAdapter<TeacherEntity> dataAdapter;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_teacher;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleBar.setOnTitleBarListener(new SimpleTitleBarListener(_mActivity){
            @Override
            public void onLeftClick(View v) {
                super.onLeftClick(v);
                pop();
            }
        });
        // Refresh always restarts from page 1. Load-more asks for the page after pi.
        refreshLayout.setOnRefreshListener(refreshLayout -> getData(false));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            getData(true);
        });
        initRcv();
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The first load goes through the refresh listener, so pi starts at 1.
        refreshLayout.autoRefresh();
    }

    /**
     * Current page, 1-based. It holds 0 until the first getData, so a load-more before any refresh
     * would request page 1.
     */
    private int pi ;
    private void getData(boolean more){
        // Example: after a refresh pi is 1, and a load-more sets it to 2 and requests page 2 with
        // size 20.
        if(more){
            pi++;
        }else {
            pi = 1;
        }
        NetWorkManager.getRequest()
                .getMyTeacherList(pi,20)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(teacherEntities -> {
                    finishGetData();
                    // A null reply changes no rows and leaves pi where it is.
                    if(teacherEntities != null){
                            // Load-more appends the page to the existing rows. A refresh replaces
                            // all of them.
                            if(more){
                                dataAdapter.addDatas(teacherEntities);
                            }else {
                                dataAdapter.setDatas(teacherEntities);
                            }
                        // Example: a load-more that asked for page 3 and got nothing sets pi back
                        // to 2, so the next load-more asks for page 3 again. An empty refresh
                        // clears the grid and keeps pi at 1.
                        if(teacherEntities.isEmpty()){
                            if(pi > 1){
                                pi--;
                            }
                            ToastUtils.showShort("暂无数据");
                        }
                    }
                },e -> {
                    finishGetData();
                    // A failed load-more steps pi back too, so the failed page is asked for again.
                    if(pi > 1){
                        pi--;
                    }
                    handleThrowable(e,"获取一对一课程失败");
                });
    }

    private void initRcv(){
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(_mActivity);
        rcv.setLayoutManager(virtualLayoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager);
        dataAdapter = new CommonDelegateAdapter<TeacherEntity>(_mActivity,R.layout.item_coach,new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, TeacherEntity data, int position) {
                if(holder != null){
                    // ivLogo is found by id from the holder's item view on each bind, then Picasso
                    // loads the teacher image into it.
                    ImageView ivLogo = holder.itemView.findViewById(R.id.ivLogo);
                    Picasso.get().load(data.getTeacherUrl()).into(ivLogo);
                    holder.setText(R.id.tvBigTitle,data.getTeacherName());
                    // tvSmallTitle shows getBigTitle, while tvBigTitle shows the teacher name.
                    holder.setText(R.id.tvSmallTitle,data.getBigTitle());
                }
            }

            @Override
            public LayoutHelper onCreateLayoutHelper() {
                // Two columns. setAutoExpand(false) keeps a lone last item at one column's width
                // instead of stretching it across the row.
                GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(2);
                gridLayoutHelper.setAutoExpand(false);
                return gridLayoutHelper;
            }
        };
        // position indexes getDatas() directly, and only the teacher's id is passed on.
        dataAdapter.setOnItemClickListener((view, holder, position) -> startFragment(MyTeacherDetailFragment.newInstance(dataAdapter.getDatas().get(position).getId())));
        delegateAdapter.addAdapter(dataAdapter);
        rcv.setAdapter(delegateAdapter);

    }

    private void finishGetData(){
        // One completion path serves both refresh and load-more, so both spinners are finished
        // here. The null check covers replies that arrive after unbind.
        if(refreshLayout != null){
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs on every return to visibility, not only the first time.
        ImmersionBar.with(_mActivity).statusBarDarkFont(true,0.2f).init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state held for the host activity.
        ImmersionBar.with(_mActivity).destroy();
    }

    @Override
    protected int getTitleBar() {
        return R.id.titleBar;
    }
}
