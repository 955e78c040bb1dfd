/*
 * Shows the user's collected questions as a paged list with pull-to-refresh and load-more, and
 * opens a detail screen when a row is tapped. Both gestures call getData, which keeps the page
 * number pi, asks for 20 items per page, and either replaces or appends the adapter's list.
 * finishGetData stops both spinners after every reply. The first load starts in onLazyInitView. A
 * RefreshCollectQuestionEvent posted on the default EventBus starts another refresh; the fragment
 * registers for it in initView and unregisters in onDestroy.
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
import com.renvavik.yikao.entity.QuestionListEntity;
import com.renvavik.yikao.event.RefreshCollectQuestionEvent;
import com.renvavik.yikao.net.NetWorkManager;
import com.renvavik.yikao.net.response.ResponseTransformer;
import com.renvavik.yikao.net.schedulers.SchedulerProvider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @function 我的收藏问题
 */
public class MyCollectQuestionFragment extends BaseFragment {
    /**
     * Set by MyCollectQuestionFragment_ViewBinding and set back to null on unbind, which is why
     * finishGetData and refreshCollectEvent check it before use.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    /**
     * Created in initRcv, which runs from onViewCreated, so it exists before any gesture or
     * autoRefresh can reach getData.
     */
    private CommonDelegateAdapter<QuestionListEntity> dataAdapter;
    /**
     * 1-based number of the page last requested: a refresh resets it to 1 and each load-more
     * raises it by one.
     */
    private int pi = 1;

    public static MyCollectQuestionFragment newInstance() {
        return new MyCollectQuestionFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both listeners lead to getData, and the flag decides whether pi restarts at 1 or moves
        // on to the next page.
        refreshLayout.setOnRefreshListener(refreshLayout -> getData(false));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getData(true));
        initRcv();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // autoRefresh shows the refresh spinner and fires the listener set in onViewCreated, so
        // the first page loads through the same path as a manual pull.
        refreshLayout.autoRefresh();
    }

    /**
     * Example: after two load-mores pi is 3. A refresh sets it back to 1 and the reply replaces
     * the list. A third load-more asks for page 4 and appends its rows.
     */
    private void getData(boolean isLoadMore) {
        if (isLoadMore) {
            pi += 1;
        } else {
            pi = 1;
        }
        NetWorkManager.getRequest().getCollectQuestion(pi, 20,3)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(list -> {
                    // Both spinners are stopped because the reply does not record which gesture
                    // started the request.
                    finishGetData();
                    if (list != null) {
                        if (isLoadMore) {
                            dataAdapter.addDatas(list);
                        } else {
                            dataAdapter.setDatas(list);
                        }
                        // An empty load-more page means there is nothing past the last page, so pi
                        // steps back. For example, pi goes 3 → 4 (empty) → 3, and the next
                        // load-more asks for page 4 again. An empty refresh keeps pi at 1 and
                        // leaves the list empty after setDatas.
                        if (list.isEmpty()) {
                            if (isLoadMore) {
                                pi -= 1;
                            }
                            ToastUtils.showShort("暂无数据");
                        }
                    }
                }, throwable -> {
                    // A failure also ends both spinners, and a failed load-more steps pi back, so
                    // the next pull asks for the same page again.
                    finishGetData();
                    if (isLoadMore) {
                        pi -= 1;
                    }
                    // handleThrowable comes from BaseFragment and receives the error together with
                    // this screen's failure text.
                    handleThrowable(throwable, "获取收藏失败");
                });
    }

    private void initRcv() {
        // DelegateAdapter has to be built with the same VirtualLayoutManager that the RecyclerView
        // uses. The single sub-adapter supplies a LinearLayoutHelper, so the rows form one
        // vertical column.
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(_mActivity);
        rcv.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        //题目问题
        dataAdapter = new CommonDelegateAdapter<QuestionListEntity>(_mActivity, R.layout.item_question, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, QuestionListEntity bean, int position) {
                if (holder != null) {
                    // Java evaluates left to right, so position + 1 is added as an int before the
                    // text is joined; position 0 shows "1. " followed by the name.
                    holder.setText(R.id.tvTitle, position + 1 + ". " + bean.getQuestionName());
                }
            }

            @Override
            public LayoutHelper onCreateLayoutHelper() {
                return new LinearLayoutHelper();
            }
        };
        // The tapped entry is read from the adapter's current list, so position must index that
        // list; its name and id are passed to the detail fragment.
        dataAdapter.setOnItemClickListener((itemView, viewHolder, position) ->
                startFragment(MyCollectQuestionDetailFragment.newInstance(dataAdapter.getDatas().get(position).getQuestionName(),
                        dataAdapter.getDatas().get(position).getQuestionId())));

        delegateAdapter.addAdapter(dataAdapter);
        rcv.setAdapter(delegateAdapter);
    }


    /**
     * Runs after both success and failure. The null check skips the calls once unbind has cleared
     * the view.
     */
    private void finishGetData() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    protected int getLayoutId() {
        // Must contain views with ids refreshLayout and rcv, because the binding class requires
        // both.
        return R.layout.fragment_my_collect_question;
    }

    @Override
    protected void initView(View rootView) {
        // Pairs with the unregister call in onDestroy, so this fragment receives events only
        // between those two points.
        EventBus.getDefault().register(this);
    }

    /**
     * With no thread mode given, EventBus calls this on the thread that posted the event; a
     * refresh reloads from page 1 and replaces the list.
     */
    @Subscribe
    public void refreshCollectEvent(RefreshCollectQuestionEvent event) {
        if (event != null && refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
