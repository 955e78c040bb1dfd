/*
 * Shows a paged two-column grid of books fetched 20 at a time, with pull to refresh and load more.
 * onLazyInitView wires the refresh layout to getData, builds the RecyclerView adapter and starts
 * the first refresh. getData keeps pi as the current page: a refresh resets it to 1 and replaces
 * the items, a load more advances it and appends, and an empty or failed load more steps it back.
 * Tapping a book opens BookDetailFragment for a logged-in user and otherwise sends the user to
 * LoginActivity.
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
import com.renvavik.yikao.entity.BookEntity;
import com.renvavik.yikao.net.NetWorkManager;
import com.renvavik.yikao.net.response.ResponseTransformer;
import com.renvavik.yikao.net.schedulers.SchedulerProvider;
import com.renvavik.yikao.ui.login.LoginActivity;
import com.renvavik.yikao.utils.LoginStatusUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MoreType2Fragment extends BaseFragment {
    /**
     * 当前页数
     */
    private int pi;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private CommonDelegateAdapter<BookEntity> dataAdapter;

    public static MoreType2Fragment newInstance() {
        return new MoreType2Fragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_more_type2;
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
        // Refresh and load more both go through getData. The flag decides whether pi restarts at 1
        // and whether items are replaced or appended.
        refreshLayout.setOnRefreshListener(refreshLayout -> getData(false));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getData(true));
        initRcv();
        // The refresh listener runs getData, whose response writes to dataAdapter, so initRcv has
        // to run before this call.
        refreshLayout.autoRefresh();
    }

    /**
     * Example: after pages 1 and 2, a load more asks for page 3. If that comes back empty, pi
     * returns to 2 and 暂无数据 is shown, so the next load more asks for page 3 again.
     */
    private void getData(boolean isLoadMore){
        if(isLoadMore){
            pi = pi + 1;
        }else{
            pi = 1;
        }
        NetWorkManager.getRequest().getBookList(pi,20)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(list -> {
                    // Ends both the refresh and the load-more indicators, whichever one started
                    // the request.
                    finishGetData();
                    if(list != null){
                        if(isLoadMore){
                            dataAdapter.addDatas(list);
                        }else{
                            dataAdapter.setDatas(list);
                        }
                        if(list.isEmpty()){
                            // On a refresh pi is already 1, so an empty first page leaves it
                            // there.
                            if(pi>1){
                                pi--;
                            }
                            ToastUtils.showShort("暂无数据");
                        }

                    }

                },e -> {
                    finishGetData();
                    // A failed load more steps pi back too, so the next one asks for the same page.
                    if(isLoadMore){
                        pi--;
                    }
                    handleThrowable(e,"获取小铺失败");
                });
    }

    /**
     * The null check covers a response that arrives while refreshLayout is not bound.
     */
    private void finishGetData(){
        if(refreshLayout != null){
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    private void initRcv(){
        // A DelegateAdapter on VirtualLayoutManager lets each sub-adapter supply its own
        // LayoutHelper; here the single book adapter supplies a grid.
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(_mActivity);

        rcv.setLayoutManager(layoutManager);

        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);

        dataAdapter = new CommonDelegateAdapter<BookEntity>(_mActivity,R.layout.item_textbook,new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, BookEntity entity, int position) {
                if (holder != null){
                    ImageView ivLogo = holder.itemView.findViewById(R.id.ivLogo);
                    Picasso.get().load(entity.getBookUrl()).into(ivLogo);
                    holder.setText(R.id.tvBigTitle, entity.getBigTitle());
                    holder.setText(R.id.tvSmallTitle, entity.getSmallTitle());
                }
            }

            @Override
            public LayoutHelper onCreateLayoutHelper() {
                // Two columns. setAutoExpand(false) keeps a lone item in the last row at one
                // column's width instead of stretching it across the row.
                GridLayoutHelper layoutHelper = new GridLayoutHelper(2);
                layoutHelper.setAutoExpand(false);
                return layoutHelper;
            }
        };
        // Login is checked on each tap. The book id is read from the adapter's current data at the
        // tapped position.
        dataAdapter.setOnItemClickListener((v, holder, position) -> {
            if (!LoginStatusUtils.isLogin()) {
                ToastUtils.showShort("请先登录");
                startActivity(LoginActivity.createIntent(_mActivity));
                return;
            }
            startFragment(BookDetailFragment.newInstance(dataAdapter.getDatas().get(position).getId()));
        });
        delegateAdapter.addAdapter(dataAdapter);

        rcv.setAdapter(delegateAdapter);
    }
}
