/*
 * Shows the user's collected schools as a paged list with pull-to-refresh and load-more; tapping a
 * row opens that school's detail screen. getData keeps the page number pi, asks for one page, and
 * either replaces or appends the adapter's rows, and finishGetData stops both spinners afterwards.
 * Each row shows the school name, a 50 dp avatar loaded by Picasso, and a horizontal strip of
 * tags. The strip is built from the school's own tag list plus its form and its nature. The first
 * load starts in onLazyInitView.
 */
package com.renvavik.yikao.ui.account;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseFragment;
import com.renvavik.yikao.common.CommonDelegateAdapter;
import com.renvavik.yikao.common.ViewHolder;
import com.renvavik.yikao.entity.CollegeListEntity;
import com.renvavik.yikao.entity.SchoolTagEntity;
import com.renvavik.yikao.net.NetWorkManager;
import com.renvavik.yikao.net.response.ResponseTransformer;
import com.renvavik.yikao.net.schedulers.SchedulerProvider;
import com.renvavik.yikao.ui.school.SchoolDetailFragment;
import com.renvavik.yikao.ui.school.SchoolTagAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * @function 我的收藏学校
 */
public class MyCollectSchoolFragment extends BaseFragment {
    /**
     * Set by MyCollectSchoolFragment_ViewBinding and set back to null on unbind, which is why
     * finishGetData checks it.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    /**
     * Created in initRcv during onViewCreated, before any refresh can call getData.
     */
    private CommonDelegateAdapter<CollegeListEntity> dataAdapter;
    /**
     * 1-based page number: reset to 1 on refresh and raised by one for each load-more.
     */
    private int pi = 1;

    public static MyCollectSchoolFragment newInstance() {
        return new MyCollectSchoolFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both gestures call getData, and the flag chooses between restarting at page 1 and moving
        // to the next page.
        refreshLayout.setOnRefreshListener(refreshLayout -> getData(false));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getData(true));
        initRcv();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // autoRefresh fires the refresh listener set in onViewCreated, so the first page loads
        // through getData(false).
        refreshLayout.autoRefresh();
    }

    /**
     * The page size is 20. A refresh replaces the list and a load-more appends to it. After an
     * empty or failed load-more page, pi steps back so the same page is asked for next time.
     */
    private void getData(boolean isLoadMore) {
        if (isLoadMore) {
            pi += 1;
        } else {
            pi = 1;
        }
        NetWorkManager.getRequest().getCollectSchool(pi, 20,0)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(list -> {
                    // Both spinners are stopped whichever gesture started the request.
                    finishGetData();
                    if (list != null) {
                        if (isLoadMore) {
                            dataAdapter.addDatas(list);
                        } else {
                            dataAdapter.setDatas(list);
                        }
                        // Example: pi goes 2 → 3 on a load-more whose page is empty, then back to
                        // 2, so the next load-more asks for page 3 again. An empty refresh clears
                        // the list and keeps pi at 1.
                        if (list.isEmpty()) {
                            if (isLoadMore) {
                                pi -= 1;
                            }
                            ToastUtils.showShort("暂无数据");
                        }
                    }
                }, throwable -> {
                    // A failure ends both spinners and steps pi back after a failed load-more.
                    finishGetData();
                    if (isLoadMore) {
                        pi -= 1;
                    }
                    // The base class's handleThrowable receives the error along with this screen's
                    // failure text.
                    handleThrowable(throwable, "获取收藏院校失败");
                });
    }

    private void initRcv() {
        // The RecyclerView and the DelegateAdapter share one VirtualLayoutManager, and
        // LinearLayoutHelper lays the single sub-adapter out as a vertical list.
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(_mActivity);
        rcv.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        dataAdapter = new CommonDelegateAdapter<CollegeListEntity>(_mActivity, R.layout.item_school, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, CollegeListEntity bean, int position) {
                if (holder != null) {
                    holder.setText(R.id.tvSchoolName, bean.getCollegeName());
                    // QMUIRadiusImageView is looked up directly from itemView rather than through
                    // a ViewHolder setter, because Picasso needs the view itself as its target.
                    QMUIRadiusImageView ivSchool = holder.itemView.findViewById(R.id.ivSchool);
                    // Resizes to 50 dp on each side, converted to pixels for the device's density;
                    // at a density of 3, for example, that is 150 by 150 pixels.
                    Picasso.get().
                            load(bean.getCollegeAvatar())
                            .resize(SizeUtils.dp2px(50), SizeUtils.dp2px(50))
                            .into(ivSchool);
                    //院校标签
                    RecyclerView rcvTag = holder.itemView.findViewById(R.id.rcvTag);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    rcvTag.setLayoutManager(linearLayoutManager);
                    // Tag order: the school's own tags first, in server order, each with its own
                    // color value, then form and nature, both with the fixed value 3.
                    List<SchoolTagEntity> dataList = new ArrayList<>();
                    // With no server tags, only the form and nature tags are shown.
                    if (bean.getVos() != null) {
                        for (CollegeListEntity.VosBean vosBean : bean.getVos()) {
                            dataList.add(new SchoolTagEntity(vosBean.getColor(), vosBean.getTagText()));
                        }
                    }
                    dataList.add(new SchoolTagEntity(3, bean.getCollegeForm()));
                    dataList.add(new SchoolTagEntity(3, bean.getCollegeNature()));
                    SchoolTagAdapter tagAdapter = new SchoolTagAdapter(dataList);
                    rcvTag.setAdapter(tagAdapter);
                }
            }

            @Override
            public LayoutHelper onCreateLayoutHelper() {
                return new LinearLayoutHelper();
            }
        };
        // Only the school's id is passed to SchoolDetailFragment, taken from the adapter's current
        // list at the tapped position.
        dataAdapter.setOnItemClickListener((itemView, viewHolder, position) ->
                startFragment(SchoolDetailFragment.newInstance(dataAdapter.getDatas().get(position).getId())));
        delegateAdapter.addAdapter(dataAdapter);
        rcv.setAdapter(delegateAdapter);
    }


    private void finishGetData() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    protected int getLayoutId() {
        // Uses the same layout as MyCollectSongFragment; both need views with ids refreshLayout
        // and rcv.
        return R.layout.fragment_my_collect_content;
    }

    @Override
    protected void initView(View rootView) {

    }
}
