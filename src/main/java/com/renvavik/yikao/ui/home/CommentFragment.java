/*
 * Shows one comment at the top of the page and a paged list of replies to it, with an input for
 * posting a new reply. The comment comes from the commentBean argument. Its getReplyId value
 * becomes commentId, which keys both the reply list request and the post request. onViewCreated
 * wires the title bar, the input watcher, the submit click, the header, the list and the refresh
 * listeners. After the enter animation, autoRefresh starts the first load through getData(false).
 * The page counter pi is shared by every getData call, and a successful saveComment refreshes
 * again, reloading page 1.
 */
package com.renvavik.yikao.ui.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseTitleBarSwipeFragment;
import com.renvavik.yikao.common.CommonDelegateAdapter;
import com.renvavik.yikao.common.SimpleTextWatcher;
import com.renvavik.yikao.common.SimpleTitleBarListener;
import com.renvavik.yikao.common.ViewHolder;
import com.renvavik.yikao.entity.CommentEntity;
import com.renvavik.yikao.net.NetWorkManager;
import com.renvavik.yikao.net.response.ResponseTransformer;
import com.renvavik.yikao.net.schedulers.SchedulerProvider;
import com.renvavik.yikao.ui.login.LoginActivity;
import com.renvavik.yikao.utils.LoginStatusUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import me.yokeyword.fragmentation.SwipeBackLayout;

/**
 * @solution 操作评论
 */
public class CommentFragment extends BaseTitleBarSwipeFragment {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ivHead)
    QMUIRadiusImageView ivHead;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvArticleContent)
    TextView tvArticleContent;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.etComment)
    EditText etComment;
    @BindView(R.id.tvComment)
    TextView tvComment;

    /**
     * Built in initSwipeListener and registered on the swipe-back layout in onViewCreated.
     */
    private SwipeBackLayout.OnSwipeListener onSwipeListener;
    /**
     * Created in list(), which initRcv calls. The getData callbacks need it, so it must exist
     * before any refresh starts.
     */
    private CommonDelegateAdapter<CommentEntity.ListBean> commentAdapter;
    private String informationId;
    /**
     * Mirrors the input text; null until the first edit.
     */
    private String inputContent;
    /**
     * Taken from commentBean.getReplyId(); stays null when no commentBean argument is given.
     */
    private String commentId;
    /**
     * One-based page number for getData: reset to 1 on refresh and raised by one on each
     * load-more.
     */
    private int pi = 1;
    private CommentEntity.ListBean commentBean;

    public CommentFragment() {
        // Required empty public constructor
    }

    /**
     * commentBean goes in as a Parcelable, so the header data survives fragment recreation along
     * with informationId.
     */
    public static CommentFragment newInstance(String informationId, CommentEntity.ListBean commentBean) {
        CommentFragment fragment = new CommentFragment();
        Bundle args = new Bundle();
        args.putString("informationId", informationId);
        args.putParcelable("commentBean",commentBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getTitleBar() {
        return R.id.titleBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comment;
    }

    @Override
    protected void initView(View view) {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before addSwipeListener, because onSwipeListener is null until
        // initSwipeListener assigns it.
        initSwipeListener();
        getSwipeBackLayout().addSwipeListener(onSwipeListener);
        titleBar.setOnTitleBarListener(new SimpleTitleBarListener(_mActivity) {
            @Override
            public void onLeftClick(View view) {
                super.onLeftClick(view);
                pop();
            }
        });

        etComment.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                inputContent = TextUtils.isEmpty(s) ? "" : s.toString();
            }
        });
        // Login is checked before content, so a logged-out user is sent to the login screen even
        // when the input is empty.
        tvComment.setOnClickListener(v -> {
            if(!LoginStatusUtils.isLogin()){
                ToastUtils.showShort("请先登录");
                startActivity(LoginActivity.createIntent(_mActivity));
                return;
            }

            if (TextUtils.isEmpty(inputContent)) {
                ToastUtils.showShort("回复内容不能为空");
                return;
            }
            saveComment();
        });

        // Read after the listeners are wired but before any load, so commentId is set when the
        // first getData runs.
        if (getArguments() != null) {
            informationId = getArguments().getString("informationId");
            commentBean = getArguments().getParcelable("commentBean");
            if(commentBean != null){
                Picasso.get().load(commentBean.getAtavar()).placeholder(R.mipmap.ic_acc_head_default).into(ivHead);
                tvNickName.setText(commentBean.getNickName());
                tvDate.setText(commentBean.getCreateTime());
                tvArticleContent.setText(commentBean.getCommentContent());
                etComment.setHint("回复 " + commentBean.getNickName());
                commentId = commentBean.getReplyId();
            }
        }

        // Sets up the adapter before the refresh listeners are attached, so the first load has
        // somewhere to put its data.
        initRcv();
        refreshLayout.setOnRefreshListener(refreshLayout -> getData(false));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getData(true));
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Starting the load after the enter animation keeps network work from running during the
        // transition. autoRefresh fires the refresh listener, which calls getData(false).
        refreshLayout.autoRefresh();
    }

    /**
     * Example: a refresh sets pi to 1, and two load-mores raise it to 3. If page 3 comes back
     * empty, pi drops to 2, so the next load-more asks for page 3 again.
     */
    private void getData(boolean isLoadMore) {
        if (isLoadMore)
            pi = pi + 1;
        else
            pi = 1;

        // Requests 20 replies per page for the current commentId.
        NetWorkManager.getRequest().getCommentsReplyList(commentId, pi, 20)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(list -> {
                    // Ends both the refresh and load-more indicators, whichever started this call.
                    finishGetData();
                    if (list != null) {
                        if (isLoadMore)
                            commentAdapter.addDatas(list);
                        else
                            commentAdapter.setDatas(list);

                        // An empty first page leaves pi at 1 and, through setDatas, shows an empty
                        // list.
                        if (list.isEmpty()) {
                            if (pi > 1)
                                pi--;
                            ToastUtils.showShort("暂无数据");
                        }
                    }
                }, throwable -> {
                    finishGetData();
                    // A failed load-more steps pi back, so the next one asks for the same page.
                    if (isLoadMore)
                        pi--;
                    handleThrowable(throwable, "获取评论失败");
                });
    }

    /**
     * Sends commentId, the typed text, commentBean's reviewer id and informationId. On success it
     * clears and unfocuses the input, then autoRefresh reloads from page 1 so the new reply shows.
     */
    private void saveComment() {
        NetWorkManager.getRequest().postReplyComments(commentId, inputContent, commentBean.getByReviewerId(), informationId)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(next -> {
                    KeyboardUtils.hideSoftInput(etComment);
                    etComment.setText("");
                    etComment.clearFocus();
                    ToastUtils.showShort("回复成功");
                    refreshLayout.autoRefresh();
                }, throwable -> {
                    handleThrowable(throwable, "回复评论失败");
                });
    }

    /**
     * refreshLayout is null once the view bindings are cleared, so a response that arrives later
     * only skips the indicator update.
     */
    private void finishGetData() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * A VirtualLayoutManager drives a DelegateAdapter that holds one linear sub-adapter, the reply
     * list from list().
     */
    private void initRcv() {
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(_mActivity);
        rcv.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        delegateAdapter.addAdapter(list());
        rcv.setAdapter(delegateAdapter);
    }

    private DelegateAdapter.Adapter list() {
        // Starts with an empty list. getData fills it through setDatas or addDatas.
        commentAdapter = new CommonDelegateAdapter<CommentEntity.ListBean>(_mActivity, R.layout.item_comment, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, CommentEntity.ListBean item, int position) {
                if (holder != null) {
                    QMUIRadiusImageView ivHead = holder.itemView.findViewById(R.id.ivHead);
                    Picasso.get().load(item.getAtavar()).placeholder(R.mipmap.ic_acc_head_default).into(ivHead);
                    holder.setText(R.id.tvNickName, item.getNickName());
                    holder.setText(R.id.tvArticleContent, item.getCommentContent());
                    holder.setText(R.id.tvDate, item.getCreateTime());
                    // Hides llReply on every row, so replies in this list never show their own
                    // reply area.
                    holder.setVisible(R.id.llReply, false);
                }
            }

            @Override
            public LayoutHelper onCreateLayoutHelper() {
                return new LinearLayoutHelper();
            }
        };
        return commentAdapter;
    }

    /**
     * Runs each time the page becomes visible again. It reapplies dark status-bar text and
     * keyboard-aware layout, and clears focus from the input.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ImmersionBar.with(_mActivity)
                .statusBarDarkFont(true, 0.2f)
                .keyboardEnable(true)
                .init();
        etComment.clearFocus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Switches off keyboard handling and releases the ImmersionBar set up in onSupportVisible
        // for this activity.
        ImmersionBar.with(_mActivity)
                .keyboardEnable(false)
                .destroy();
    }


    private void initSwipeListener() {
        onSwipeListener = new SwipeBackLayout.OnSwipeListener() {
            @Override
            public void onDragScrolled(float scrollPercent) {

            }

            @Override
            public void onEdgeTouch(int edgeFlag) {
                // Hides the keyboard as soon as an edge swipe starts, before the page slides away.
                KeyboardUtils.hideSoftInput(_mActivity);
            }

            @Override
            public void onDragStateChange(int state) {

            }
        };
    }
}
