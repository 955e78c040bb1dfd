/*
 * Shows a paged list of articles for one category id, using a RecyclerView driven by vlayout and
 * loading pages of 20 from the network. newInstance stores the id in the fragment arguments.
 * onViewCreated reads it back and wires load-more, then onLazyInitView registers with EventBus,
 * builds the adapter and loads page one. The pi field is the page counter that all loads share:
 * getList advances or resets it before each request and steps it back when a later page comes back
 * empty or a load-more fails. Tapping a row posts a view count, writes the returned count into
 * that row and opens the article detail.
 */
package com.renvavik.yikao.ui.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jakewharton.rxbinding3.view.RxView;
import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseFragment;
import com.renvavik.yikao.common.CommonDelegateAdapter;
import com.renvavik.yikao.common.ViewHolder;
import com.renvavik.yikao.entity.InformationEntity;
import com.renvavik.yikao.event.HomeChildRefreshEvent;
import com.renvavik.yikao.net.NetWorkManager;
import com.renvavik.yikao.net.response.ResponseTransformer;
import com.renvavik.yikao.net.schedulers.SchedulerProvider;
import com.renvavik.yikao.utils.DialogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.squareup.picasso.Picasso;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 首页文章列表
 */
public class HomeChildFragment extends BaseFragment {

    private String id;
    private CommonDelegateAdapter<InformationEntity> adapter;//文章列表
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.id_stickynavlayout_innerscrollview)
    RecyclerView rcv;
    /**
     * Page number sent to the server, starting at 1.
     */
    private int pi = 1;

    public static HomeChildFragment newInstance(String id) {

        HomeChildFragment fragment = new HomeChildFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_child;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments the id stays null and no load-more listener is set, so the list is
        // never paged.
        if (getArguments() != null) {
            id = getArguments().getString("id");
            refreshLayout.setOnLoadMoreListener((layout) -> {
                getList(true, false);
            });
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Unregistering first keeps a repeated lazy init from registering twice, which EventBus
        // rejects with an exception.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().register(this);
        // The adapter must exist before getList, because the success callback writes into it.
        initRcv();
        getList(false, false);
    }

    /**
     * 获取分页列表
     */
    private void getList(boolean isLoadMore, boolean isShowDialog) {
        LogUtils.d("id" + id);
        // For example, after pages 1 and 2 a load-more sets pi to 3, while a refresh resets it to
        // 1.
        if (isLoadMore) {
            pi++;
        } else {
            pi = 1;
        }
        if (isShowDialog) {
            DialogUtils.getInstance().showLoading(getContext());
        }
        NetWorkManager.getRequest().getInformationList(id, pi, 20)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(list -> {
                    // This runs before the null check, so the dialog and the refresh and load-more
                    // indicators stop on every completed response.
                    finishGetData();
                    if (list == null) {
                        return;
                    }
                    if (isLoadMore) {
                        adapter.addDatas(list);
                    } else {
                        adapter.setDatas(list);
                    }
                    // An empty page past the first moves pi back, so pi 3 becomes 2 and the next
                    // load-more asks for page 3 again. The toast also shows for an empty first
                    // page.
                    if (list.isEmpty()) {
                        if (pi > 1) {
                            pi--;
                        }
                        ToastUtils.showShort("暂无数据");
                    }
                }, e -> {
                    finishGetData();
                    // A failed load-more steps pi back too, so the next load-more asks for the
                    // same page again.
                    if (isLoadMore) {
                        pi--;
                    }
                });
    }

    private void finishGetData() {
        DialogUtils.getInstance().hideLoading();
        // The guard skips the indicator calls when the bound view field is null at callback time.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    private void initRcv() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(_mActivity);
        rcv.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        delegateAdapter.addAdapter(list());
        rcv.setAdapter(delegateAdapter);
    }

    /**
     * 文章列表
     */
    private DelegateAdapter.Adapter list() {
        adapter = new CommonDelegateAdapter<InformationEntity>(_mActivity, R.layout.item_home_list, new ArrayList<InformationEntity>()) {

            @Override
            protected void convert(final ViewHolder holder, final
            InformationEntity bean, final int position) {
                // With a null holder the row is left unbound.
                if (holder == null) {
                    return;
                }
                ImageView iv = holder.itemView.findViewById(R.id.ivList);
                Picasso.get().load(bean.getPictureUrl())
                        .resize(SizeUtils.dp2px(80), SizeUtils.dp2px(80)).into(iv);
                holder.setText(R.id.tvListTitle, bean.getMsgName());
                holder.setText(R.id.tvListAuthor, bean.getAuthorName());
                holder.setText(R.id.tvListDate, bean.getReadNumber() + "阅读");
                // throttleFirst lets only the first tap in each two-second window through, so a
                // double tap opens one detail screen and posts one view count.
                RxView.clicks(holder.itemView).throttleFirst(2,
                        TimeUnit.SECONDS).as(bindAutoDispose()).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // This local id is the article's id and shadows the fragment's category
                        // id.
                        String id = bean.getId();
                        String pictureUrl = bean.getPictureUrl();
                        // The position is captured when the row is bound and is used later to
                        // locate the row whose count gets updated.
                        addViewQuantity(id, position);
                        startFragment(ArticleDetailFragment.newInstance(id, pictureUrl));
                    }
                });
            }

            @Override
            public LayoutHelper onCreateLayoutHelper() {
                return new LinearLayoutHelper();
            }
        };
        return adapter;
    }

    /**
     * 增加阅读量
     */
    private void addViewQuantity(String id, int position) {
        NetWorkManager.getRequest().postViewQuantity(id)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(response -> {
                    if (response != null) {
                        // The response's string form is parsed as the new read count and stored on
                        // the item at the captured position. The whole list is then redrawn.
                        adapter.getDatas().get(position).setReadNumber(Integer.parseInt(response.toString()));
                        adapter.notifyDataSetChanged();
                    }
                }, e -> {
                });
    }

    @Subscribe
    public void homeChildRefreshEvent(HomeChildRefreshEvent event) {
        if (event == null) {
            return;
        }
        // TextUtils.equals treats two nulls as equal. Only the fragment whose category id matches
        // the event reloads, and it shows the loading dialog while it does.
        if (TextUtils.equals(id, event.getId())) {
            getList(false, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration made in onLazyInitView.
        EventBus.getDefault().unregister(this);
    }
}
