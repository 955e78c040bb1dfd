/*
 * Shows an article by id, with its HTML body, like count and a paged comment list, and lets a
 * logged-in user like it, comment on it or open a reply screen. Arguments are read in
 * onViewCreated. After the enter animation, the WebView and the list are set up and getDetail
 * runs; on success it calls getIsZan, which calls getCommentList(false) whether it succeeds or
 * fails. The fields isLike and pi carry the like state and the current page between requests, and
 * inputContent mirrors the comment box. Requests are tied to the fragment's lifecycle through
 * bindAutoDispose.
 */
package com.renvavik.yikao.ui.home;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jiguang.share.android.api.ShareParams;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseTitleBarSwipeFragment;
import com.renvavik.yikao.common.CommonDelegateAdapter;
import com.renvavik.yikao.common.SimpleTextWatcher;
import com.renvavik.yikao.common.SimpleTitleBarListener;
import com.renvavik.yikao.common.ViewHolder;
import com.renvavik.yikao.entity.CommentEntity;
import com.renvavik.yikao.entity.CommentProcessedEntity;
import com.renvavik.yikao.entity.InfomationDetailsEntity;
import com.renvavik.yikao.net.NetWorkManager;
import com.renvavik.yikao.net.response.ResponseTransformer;
import com.renvavik.yikao.net.schedulers.SchedulerProvider;
import com.renvavik.yikao.ui.login.LoginActivity;
import com.renvavik.yikao.utils.DateUtils;
import com.renvavik.yikao.utils.DialogUtils;
import com.renvavik.yikao.utils.HtmlUtils;
import com.renvavik.yikao.utils.LoginStatusUtils;
import com.renvavik.yikao.utils.ShareUtils;
import com.renvavik.yikao.widget.RecyclerScrollView;
import com.renvavik.yikao.widget.SRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SwipeBackLayout;

/**
 * 作用：文章详情page
 */

public class ArticleDetailFragment extends BaseTitleBarSwipeFragment {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.tvMsgName)
    TextView tvMsgName;
    @BindView(R.id.tvCreateTime)
    TextView tvCreateTime;
    @BindView(R.id.tvAuthorName)
    TextView tvAuthorName;
    @BindView(R.id.tvGreatNumber)
    TextView tvGreatNumber;
    @BindView(R.id.llLike)
    LinearLayout llLike;
    @BindView(R.id.ivLike)
    ImageView ivLike;
    @BindView(R.id.webContent)
    WebView webContent;
    @BindView(R.id.rcv)
    SRecyclerView rcv;
    @BindView(R.id.tvCommentTotal)
    TextView tvCommentTotal;
    @BindView(R.id.etComment)
    EditText etComment;
    @BindView(R.id.tvComment)
    TextView tvComment;
    @BindView(R.id.scrollView)
    RecyclerScrollView scrollView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Article id from the arguments. Every request here and the share URL use it, so it is read in
     * onViewCreated, before onEnterAnimationEnd starts loading.
     */
    private String id;
    private String shareImgUrl;
    /**
     * Compared with "1" through TextUtils.equals, so any other value, null included, is shown as
     * not liked.
     */
    private String isLike = "0";//是否赞过
    private List<CommentProcessedEntity> commentList;
    private CommonDelegateAdapter<CommentEntity.ListBean> commentAdapter;
    /**
     * Set to 1 on a refresh and incremented before a load-more request. It is stepped back when
     * that page comes back empty or the request fails.
     */
    private int pi = 1;//页码
    private String inputContent;//输入的内容

    /**
     * Built in initSwipeListener; its only non-empty callback hides the keyboard when an edge
     * swipe begins.
     */
    private SwipeBackLayout.OnSwipeListener onSwipeListener;


    /**
     * Both values go into the arguments Bundle rather than fields, so they are read back in
     * onViewCreated; shareImgUrl is used only as the share image.
     */
    public static ArticleDetailFragment newInstance(String id,String shareImgUrl) {
        ArticleDetailFragment fragment = new ArticleDetailFragment();
        Bundle args = new Bundle();
        args.putString("id",id);
        args.putString("shareImgUrl",shareImgUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // addSwipeListener needs the listener to exist, so initSwipeListener has to run first.
        initSwipeListener();
        getSwipeBackLayout().addSwipeListener(onSwipeListener);
        // Without arguments, id and shareImgUrl stay null.
        if (getArguments() != null) {
            id = getArguments().getString("id");
            shareImgUrl = getArguments().getString("shareImgUrl");
        }

        initEvent();

    }

    private void initEvent() {
        // Load more asks for the next page, and finishGetData stops the footer in both result
        // branches.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getCommentList(true);
            }
        });

        // Guests are sent to login instead of liking. A logged-in tap toggles the like, as
        // doArticleLike shows.
        llLike.setOnClickListener(v -> {
            if (LoginStatusUtils.isLogin()) {
                doArticleLike();
            } else {
                ToastUtils.showShort("请先登录");
                startActivity(LoginActivity.createIntent(_mActivity));
            }

        });
        etComment.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                inputContent = TextUtils.isEmpty(s) ? "" : s.toString();
            }
        });

        // Login is checked before content, so a guest with an empty box is sent to login rather
        // than told the box is empty.
        tvComment.setOnClickListener(v -> {
            if (!LoginStatusUtils.isLogin()){
                ToastUtils.showShort("请先登录");
                startActivity(LoginActivity.createIntent(_mActivity));
                return;
            }

            if (TextUtils.isEmpty(inputContent)){
                ToastUtils.showShort("评论内容不能为空");
                return;
            }
            //保存评论
            saveComment();
        });
    }

    /**
     * 保存评论
     */
    private void saveComment() {
        // On success the box is cleared, which through the watcher resets inputContent to "". The
        // list is then reloaded from page 1 so the new comment appears.
        NetWorkManager.getRequest().postSaveComments(id,inputContent)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(o -> {
                    KeyboardUtils.hideSoftInput(etComment);
                    etComment.setText("");
                    etComment.clearFocus();
                    ToastUtils.showShort("评论成功");
                    getCommentList(false);
                }, throwable -> {
                    handleThrowable(throwable,"评论失败");
                });
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Order matters: initRcv creates commentAdapter before getDetail's chain reaches
        // getCommentList, which writes into it.
        initWebView();
        initRcv();
        getDetail();
    }

    private void initWebView() {
        WebSettings webSettings = webContent.getSettings();

        // setSafeBrowsingEnabled exists only from API 26 (O), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings.setSafeBrowsingEnabled(false);
        }

        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        //自适应屏幕
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // TEXT_AUTOSIZING needs API 19 (KitKat); older versions fall back to SINGLE_COLUMN.
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }

        webSettings.setJavaScriptEnabled(true);
        // A wide viewport together with overview mode makes the loaded page fit the screen width.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
    }

    @Deprecated
    private void addViewQuantity() {
        NetWorkManager.getRequest().postViewQuantity(id)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(o -> {

                }, throwable -> {

                });
    }

    private void getDetail() {
        // Hidden in both branches of the subscription below.
        DialogUtils.getInstance().showLoading(_mActivity);
        NetWorkManager.getRequest().getHomeInfomationDetailsVoById(id)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(entity -> {
                    DialogUtils.getInstance().hideLoading();
                    // Runs even when entity is null. Comments are fetched once the like status
                    // returns, whether isArticleZan succeeds or fails.
                    getIsZan();
                    if (entity != null) {
                        refreshLayout.setVisibility(View.VISIBLE);
                        // refreshLayout is made visible only here, once non-null detail data has
                        // arrived.
                        setViewData(entity);
                    }
                }, err -> {
                    DialogUtils.getInstance().hideLoading();
                    handleThrowable(err, "获取文章详情失败");
                });
    }

    /**
     * 查询是否赞过
     */
    private void getIsZan(){
        NetWorkManager.getRequest().isArticleZan(id)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(likeStatus->{
                    // The server value is stored as is; setLikeStatus treats only "1" as liked.
                    isLike = likeStatus;
                    setLikeStatus();
                    getCommentList(false);
                },err->{
                    // The like style stays as it was, but the comments still load.
                    getCommentList(false);
                });

    }

    private void setLikeStatus(){
        //已经赞过
        if (TextUtils.equals("1", isLike)) {
            llLike.setBackgroundResource(R.drawable.bg_corners_15dp_blue);
            ivLike.setColorFilter(ContextCompat.getColor(_mActivity, R.color.colorPrimary));
            tvGreatNumber.setTextColor(ContextCompat.getColor(_mActivity, R.color.colorPrimary));
        }else {
            llLike.setBackgroundResource(R.drawable.bg_corners_15dp);
            // The not-liked style uses fixed grey colour strings rather than colour resources.
            ivLike.setColorFilter(Color.parseColor("#A3A3A3"));
            tvGreatNumber.setTextColor(Color.parseColor("#999999"));
        }
    }

    @SuppressLint("SetTextI18n")
    private void setViewData(InfomationDetailsEntity entity) {
        tvMsgName.setText(entity.getMsgName());
        tvCreateTime.setText(DateUtils.parseDate(entity.getCreateTime()));
        tvAuthorName.setText(entity.getAuthorName());
        // The count gets the 人 suffix; doArticleLike later replaces it with the returned count in
        // the same format.
        tvGreatNumber.setText(entity.getGreatNumber() + "人");
        String html = entity.getMsgContent();

        // HtmlUtils.getHtmlData wraps the raw msgContent, which is then loaded with no base URL
        // and no history URL.
        webContent.loadDataWithBaseURL(null, HtmlUtils.getHtmlData(html), "text/html", "UTF-8", null);
    }

    /**
     * 文章点赞
     */
    private void doArticleLike(){
        DialogUtils.getInstance().showLoading(getContext());
        NetWorkManager.getRequest().postInfoLike(id)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(greatNumber -> {
                    DialogUtils.getInstance().hideLoading();
                    // A null count leaves both the number and the like style unchanged.
                    if (greatNumber != null){
                        tvGreatNumber.setText(greatNumber + "人");
                        // The same endpoint serves like and unlike, and the state flips locally:
                        // "1" becomes "0", and any other value becomes "1".
                        isLike = TextUtils.equals("1",isLike) ? "0" : "1";
                        setLikeStatus();
                    }

                }, err -> {
                    DialogUtils.getInstance().hideLoading();
                    handleThrowable(err,"操作失败");
                });
    }

    private void initRcv() {
        VirtualLayoutManager manager = new VirtualLayoutManager(_mActivity);
        rcv.setLayoutManager(manager);
        // The DelegateAdapter holds one child adapter, the comment list from list().
        DelegateAdapter delegateAdapter = new DelegateAdapter(manager);

        delegateAdapter.addAdapter(list());

        rcv.setAdapter(delegateAdapter);
    }




    /**
     * 获取评论列表
     * @param loadMore 是否加载更多 true为加载更多 false为重新刷新
     */
    private void getCommentList(boolean loadMore) {
        // Example: with pages 1 and 2 loaded, pi is 2. Load more sets it to 3 before the request,
        // and if page 3 comes back empty, pi returns to 2, so the next pull asks for page 3 again.
        if (loadMore) {
            this.pi++;
        } else {
            this.pi = 1;
        }
        // Page size is fixed at 20.
        NetWorkManager.getRequest().getCommentsList(id, pi, 20)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(entity -> {
                    finishGetData();

                    if (entity != null) {
                        // The total comes from the server, not from the size of the loaded list.
                        tvCommentTotal.setText("评论("+entity.getTotal()+")");
                        List<CommentEntity.ListBean> data = entity.getList();

                        // Load more appends the page; a refresh replaces everything shown with
                        // page 1.
                        if (loadMore) {
                            commentAdapter.addDatas(data);
                        } else {
                            commentAdapter.setDatas(data);
                        }

                        // The pi > 1 guard keeps pi at 1 when a refresh returns nothing. An empty
                        // page 1 still shows the toast.
                        if (data.isEmpty()) {
                            if (this.pi > 1)
                                this.pi--;
                            ToastUtils.showShort("暂无数据");
                        }
                    }
                }, throwable->{
                    finishGetData();
                    // A failed load more steps pi back, so the next pull asks for the same page.
                    if (loadMore)
                        this.pi--;
                });
    }

    private DelegateAdapter.Adapter list() {
        commentAdapter = new CommonDelegateAdapter<CommentEntity.ListBean>(_mActivity,R.layout.item_comment,new ArrayList<CommentEntity.ListBean>()){
            @Override
            protected void convert(ViewHolder holder, CommentEntity.ListBean item, int position) {
                if (holder != null){
                    // The view is looked up directly because the avatar is loaded through Picasso,
                    // with the default head shown until the image arrives.
                    QMUIRadiusImageView ivHead = holder.itemView.findViewById(R.id.ivHead);
                    Picasso.get().load(item.getAtavar())
                            .placeholder(R.mipmap.ic_acc_head_default)
                            .into(ivHead);
                    holder.setText(R.id.tvNickName,item.getNickName());
                    holder.setText(R.id.tvArticleContent,item.getCommentContent());
                    holder.setText(R.id.tvDate,item.getCreateTime());
                }
            }

            @Override
            public LayoutHelper onCreateLayoutHelper() {
                // LinearLayoutHelper lays the comments out as a plain vertical list inside the
                // virtual layout.
                return new LinearLayoutHelper();
            }
        };

        // Hides the keyboard, then opens the reply screen for the tapped comment. position indexes
        // getDatas(), the adapter's current list.
        commentAdapter.setOnItemClickListener((v,holder,position)->{
            KeyboardUtils.hideSoftInput(_mActivity);
            replyComment(commentAdapter.getDatas().get(position));
        });
        return commentAdapter;
    }

    /**
     * 回复评论
     */
    private void replyComment(CommentEntity.ListBean bean){
        // Passes the article id and the whole comment bean to CommentFragment.
        startFragment(CommentFragment.newInstance(id,bean));
    }
    /**
     * 弹出回复菜单
     */
    private void replyComment(int position) {
        String[] items = new String[]{"回复"};
        new QMUIDialog.MenuDialogBuilder(getActivity()).addItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                CommentDialogFragment commentDialogFragment = CommentDialogFragment.newInstance(id, "呵呵哒");
                commentDialogFragment.show(getChildFragmentManager(), "addComment");
                commentDialogFragment.setOnSubmitSuccessListener(new CommentDialogFragment.OnSubmitSuccessListener() {
                    @Override
                    public void onSubmitSuccess() {

                    }
                });
                dialogInterface.dismiss();
            }
        }).create().show();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_article_detail;
    }

    @Override
    protected int getTitleBar() {
        return R.id.titleBar;
    }

    @Override
    protected void initView(View view) {
        titleBar.setOnTitleBarListener(new SimpleTitleBarListener(_mActivity) {
            @Override
            public void onLeftClick(View itemView) {
                super.onLeftClick(itemView);
                pop();
            }

            @Override
            public void onRightClick(View itemView) {
                super.onRightClick(itemView);
                // The share URL is built from the article id. Title and text both come from
                // tvMsgName, so sharing before the detail loads uses the layout's initial text.
                String url = "http://api.share.example/api/infomation/getInfoDetails?id=" + id;
                ShareParams sp = new ShareParams();
                sp.setTitle(tvMsgName.getText().toString());
                sp.setText(tvMsgName.getText().toString());
                sp.setShareType(3);
                sp.setUrl(url);
                sp.setImageUrl(shareImgUrl);
                ShareUtils.showShare(getContext(),sp);
            }
        });
    }

    /**
     * 完成获取数据
     */
    private void finishGetData() {
        // Called from both result branches of getCommentList, so a load-more footer is stopped
        // whether the page arrives or fails.
        if (null != refreshLayout) {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // keyboardEnable(true) here is paired with keyboardEnable(false) in onDestroy.
        ImmersionBar.with(_mActivity).statusBarDarkFont(true, 0.2f)
                .keyboardEnable(true)
                .init();
        // Clearing focus on each return keeps the comment box from holding focus, for example
        // after coming back from login or CommentFragment.
        etComment.clearFocus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Turns keyboard handling off before releasing the bar state set up in onSupportVisible.
        ImmersionBar.with(_mActivity).keyboardEnable(false).destroy();
    }

    private void initSwipeListener() {
        onSwipeListener = new SwipeBackLayout.OnSwipeListener() {
            @Override
            public void onDragStateChange(int state) {

            }

            @Override
            public void onEdgeTouch(int edgeFlag) {
                // Hides the keyboard as soon as a swipe-back starts from the edge.
                KeyboardUtils.hideSoftInput(_mActivity);
            }

            @Override
            public void onDragScrolled(float scrollPercent) {

            }
        };
    }

}
