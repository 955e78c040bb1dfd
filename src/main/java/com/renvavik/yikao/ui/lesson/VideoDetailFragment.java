/*
 * Shows one video's details, including title, prices, purchase state, a favorite toggle, sharing
 * and a player kept behind a cover until playback is allowed. getData runs once the enter
 * animation ends, fills the views through setViewData and then reports a visit. A successful
 * PayVideoEvent on EventBus runs getData again so the purchase state refreshes after paying.
 * setViewData stores the share texts and the favorite flag that the share and favorite listeners
 * read later, so those actions use whatever the last successful load returned. The root flag
 * decides whether back and a not-logged-in error leave the activity or pop this fragment.
 */
package com.renvavik.yikao.ui.lesson;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jiguang.share.android.api.ShareParams;
import cn.jzvd.Jzvd;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseTitleBarFragment;
import com.renvavik.yikao.entity.VideoDetailEntity;
import com.renvavik.yikao.event.PayVideoEvent;
import com.renvavik.yikao.net.NetWorkManager;
import com.renvavik.yikao.net.exception.ApiException;
import com.renvavik.yikao.net.response.ResponseTransformer;
import com.renvavik.yikao.net.schedulers.SchedulerProvider;
import com.renvavik.yikao.ui.login.LoginActivity;
import com.renvavik.yikao.utils.DialogUtils;
import com.renvavik.yikao.utils.HandlerUtils;
import com.renvavik.yikao.utils.LoginStatusUtils;
import com.renvavik.yikao.utils.ShareUtils;
import com.renvavik.yikao.widget.JzvdStdSpeed;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VideoDetailFragment extends BaseTitleBarFragment {
    @BindView(R.id.rlBack)
    RelativeLayout rlBack;
    @BindView(R.id.ivCol)
    ImageView ivCol;
    @BindView(R.id.ivShare)
    ImageView ivShare;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSmallTitle)
    TextView tvSmallTitle;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvPayNumber)
    TextView tvPayNumber;
    @BindView(R.id.videoPlayer)
    JzvdStdSpeed videoPlayer;
    @BindView(R.id.rlVideoBg)
    RelativeLayout rlVideoBg;
    @BindView(R.id.ivVideoLogo)
    ImageView ivVideoLogo;
    @BindView(R.id.ivStartVideo)
    ImageView ivStartVideo;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.llBuyOnly)
    LinearLayout llBuyOnly;
    @BindView(R.id.llBuyAll)
    LinearLayout llBuyAll;
    @BindView(R.id.llBottomBuy)
    LinearLayout llBottomBuy;
    @BindView(R.id.tvPayStatus)
    TextView tvPayStatus;
    @BindView(R.id.tvRemark)
    TextView tvRemark;

    @BindView(R.id.tvOnlyPrice)
    TextView tvOnlyPrice;
    @BindView(R.id.tvAllPrice)
    TextView tvAllPrice;

    private String id;
    /**
     * True only when built through the two-argument newInstance with true, as VideoDetailActivity
     * does.
     */
    private boolean isRootFragment;
    /**
     * Server favorite flag: 0 is drawn as not favorited and any other value as favorited.
     */
    private int isVideoCol;
    /**
     * Set by setViewData; these stay empty until a load succeeds, so the share button does nothing
     * before then.
     */
    private String shareTitle;
    private String shareContent;
    private String shareImgUrl;

    public static VideoDetailFragment newInstance(String id) {
        VideoDetailFragment fragment = new VideoDetailFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    public static VideoDetailFragment newInstance(String id, boolean isRootFragment) {
        VideoDetailFragment fragment = new VideoDetailFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putBoolean("isRootFragment", isRootFragment);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_detail;
    }

    @Override
    protected int getTitleBar() {
        return R.id.titleBar;
    }

    @Override
    protected void initView(View rootView) {
        // Paired with unregister in onDestroy; EventBus throws if the same subscriber registers
        // twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            id = getArguments().getString("id");

            // Defaults to false for the one-argument newInstance.
            isRootFragment = getArguments().getBoolean("isRootFragment", false);
        }

        rlBack.setOnClickListener(v -> {
            // As root, this fragment is the whole activity, so there is nothing to pop: it
            // navigates up to the parent, rebuilding the stack when needed, and then finishes.
            if (isRootFragment) {
                Intent upIntent = NavUtils.getParentActivityIntent(_mActivity);
                if (upIntent != null) {
                    if (NavUtils.shouldUpRecreateTask(_mActivity, upIntent) || _mActivity.isTaskRoot()) {
                        TaskStackBuilder.create(_mActivity)
                                .addNextIntentWithParentStack(upIntent)
                                .startActivities();
                    } else {
                        upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        NavUtils.navigateUpTo(_mActivity, upIntent);
                    }
                }
                // Finishes even when no parent activity is declared.
                _mActivity.finish();
            } else {
                pop();
            }
        });

        ivCol.setOnClickListener(v -> {
            if (LoginStatusUtils.isLogin()) {
                doColVideo();
            } else {
                ToastUtils.showShort("请先登录");
                startActivity(LoginActivity.createIntent(_mActivity));
            }
        });

        ivShare.setOnClickListener(v -> {
            // Both texts come from setViewData, so sharing works only after a successful load.
            if (!TextUtils.isEmpty(shareTitle) && !TextUtils.isEmpty(shareContent)) {
                String shareUrl = "http://api.videoshare.example/api/video/enVideo?id="+id;
                ShareParams shareParams = new ShareParams();
                shareParams.setTitle(shareTitle);
                shareParams.setText(shareContent);
                shareParams.setShareType(3);
                shareParams.setUrl(shareUrl);

                // A logo URL from the server is shared by URL; without one, the bundled app logo
                // bitmap is attached instead.
                if (TextUtils.isEmpty(shareImgUrl)) {
                    Bitmap bitmap = ImageUtils.getBitmap(R.mipmap.ic_yikao_logo);
                    shareParams.setImageData(bitmap);
                } else {
                    shareParams.setImageUrl(shareImgUrl);
                }
                ShareUtils.showShare(getContext(), shareParams);
            }
        });

        // The player stays hidden behind the cover until a play tap passes the purchase check set
        // up in setViewData.
        videoPlayer.setVisibility(View.GONE);
        rlVideoBg.setVisibility(View.VISIBLE);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Loads once per entry, after the transition, and again on each successful payment event.
        getData();
    }

    private void doColVideo() {
        DialogUtils.getInstance().showLoading(getContext());
        // Toggle target, for example isVideoCol 0 sends 1 and 1 sends 0; the field and the star
        // change only on success, so a failed request leaves both as they were.
        int col = isVideoCol == 0 ? 1 : 0;
        NetWorkManager.getRequest()
                .postColVideo(id, col)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(o -> {
                    DialogUtils.getInstance().hideLoading();
                    isVideoCol = col;
                    DialogUtils.getInstance().showTipSuccess(getContext(), isVideoCol == 0 ? "已取消收藏" : "收藏成功");
                    ivCol.setImageResource(isVideoCol == 0 ? R.mipmap.ic_video_star_no : R.mipmap.ic_video_star_yes);
                }, throwable -> {
                    DialogUtils.getInstance().hideLoading();
                    handleThrowable(throwable, "操作失败");
                });
    }

    private void addVisitNo() {
        // Both the result and any error are ignored, so the visit count never shows anything to
        // the user.
        NetWorkManager.getRequest()
                .postAddVisitNo(id)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(o -> {
                }, throwable -> {
                });
    }

    private void getData() {
        // Each call shows the loading dialog again and rebinds every view and click listener.
        DialogUtils.getInstance().showLoading(_mActivity);
        NetWorkManager.getRequest()
                .getVideoMsg(id)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(entity -> {
                    DialogUtils.getInstance().hideLoading();
                    setViewData(entity);
                    // Counted only after a successful load, so a reload after payment counts one
                    // more visit.
                    addVisitNo();
                }, throwable -> {
                    DialogUtils.getInstance().hideLoading();
                    handleThrowableX(throwable, "获取数据失败");
                });
    }

    /**
     * Sorts failures: API code 102 leads to login, other API errors show their server message, and
     * anything else shows failString.
     */
    public void handleThrowableX(Throwable e, String failString) {
        e.printStackTrace();
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            int code = apiException.getCode();
            // 102: the user is not logged in
            if (102 == code) {
                ToastUtils.showShort("请先登录");
                // As root, the parent opens with needLogin set to true and this activity finishes;
                // otherwise the login screen opens on top and this page stays.
                if (isRootFragment) {
                    Intent upIntent = NavUtils.getParentActivityIntent(_mActivity);
                    if (upIntent != null) {
                        upIntent.putExtra("needLogin", true);
                        if (NavUtils.shouldUpRecreateTask(_mActivity, upIntent) || _mActivity.isTaskRoot()) {
                            TaskStackBuilder.create(_mActivity)
                                    .addNextIntentWithParentStack(upIntent)
                                    .startActivities();
                        } else {
                            upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            NavUtils.navigateUpTo(_mActivity, upIntent);
                        }
                    }
                    _mActivity.finish();
                } else {
                    startActivity(LoginActivity.createIntent(_mActivity));
                }
            } else {
                String displayMessage = apiException.getDisplayMessage();
                ToastUtils.showShort(displayMessage);
            }
        } else {
            ToastUtils.showShort(failString);
        }
    }

    private void setViewData(VideoDetailEntity entity) {
        // These are the only assignments of the share fields, so sharing always uses the last
        // loaded video.
        shareTitle = entity.getVideoTitle();
        shareContent = entity.getVideoSmallTitle();
        shareImgUrl = entity.getLogoUrl();

        tvTitle.setText(entity.getVideoTitle());
        tvSmallTitle.setText(entity.getVideoSmallTitle());
        // The header price is the single-video price.
        tvPrice.setText(String.valueOf(entity.getOnlyPrice()));
        tvPayNumber.setText(entity.getPayNumber() + "人购买");
        tvDetail.setText(entity.getCourseMsg());

        // Stored so doColVideo toggles from the server's current value.
        isVideoCol = entity.getIsCol();
        ivCol.setImageResource(entity.getIsCol() == 0 ? R.mipmap.ic_video_star_no : R.mipmap.ic_video_star_yes);

        tvOnlyPrice.setText("单次付费：¥" + entity.getOnlyPrice());
        tvAllPrice.setText("专栏付费：¥" + entity.getAllPrice());

        // Prepares the player without starting it; playback starts only from the play button
        // below.
        videoPlayer.setUp(entity.getVideoUrl(), entity.getVideoTitle(), 0);

        setFirstFrameDrawable(entity.getVideoUrl(), entity.getLogoUrl());

        // Plays when the parent column is bought (isBuyParent 1) or this video is bought (isBuy
        // 1); otherwise only a tip appears and the cover stays.
        ivStartVideo.setOnClickListener(v -> {
            if (1 == entity.getIsBuyParent()) {
                videoPlayer.setVisibility(View.VISIBLE);
                rlVideoBg.setVisibility(View.GONE);
                videoPlayer.startVideo();
            } else {
                if (entity.getIsBuy() == 1) {
                    videoPlayer.setVisibility(View.VISIBLE);
                    rlVideoBg.setVisibility(View.GONE);
                    videoPlayer.startVideo();
                } else {
                    DialogUtils.getInstance().showTipInfo(getContext(), "您还没有购买此课程");
                }
            }
        });

        tvPayStatus.setVisibility(View.VISIBLE);
        // Column bought hides the whole buy bar. Otherwise the column option always shows, and the
        // single option shows only while this video is unbought; isBuyParent 0 with isBuy 1 leaves
        // only the column option.
        if (1 == entity.getIsBuyParent()) {
            llBottomBuy.setVisibility(View.GONE);
            tvPayStatus.setText("已付费");
            tvRemark.setText(entity.getRemark());
            tvRemark.setVisibility(View.VISIBLE);
        } else {
            llBottomBuy.setVisibility(View.VISIBLE);
            llBuyAll.setVisibility(View.VISIBLE);
            if (entity.getIsBuy() == 1) {
                llBuyOnly.setVisibility(View.GONE);
                tvPayStatus.setText("已付费");
                tvRemark.setText(entity.getRemark());
                tvRemark.setVisibility(View.VISIBLE);
            } else {
                llBuyOnly.setVisibility(View.VISIBLE);
                tvPayStatus.setText("付费");
                tvRemark.setVisibility(View.GONE);
            }
        }
        // Single purchase pays onlyPrice for this video's id, and column purchase pays allPrice
        // for parentId.
        llBuyOnly.setOnClickListener(v -> start(OrderPayFragment.newInstance(0, entity.getId(), entity.getOnlyPrice())));
        llBuyAll.setOnClickListener(v -> start(OrderPayFragment.newInstance(0, entity.getParentId(), entity.getAllPrice())));
    }

    // Shows the video's first frame as cover; falls back to the logo image if it cannot be read
    private void setFirstFrameDrawable(final String url, final String logoUrl) {
        // Reading a remote frame needs network access, so it runs on a background thread and posts
        // results back through HandlerUtils.runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                try {
                    // The map-taking overload is the one that accepts a network URL; an empty map
                    // adds no request headers.
                    mmr.setDataSource(url, new HashMap());
                    // Without a time argument the platform picks the frame, not necessarily the
                    // first one.
                    Bitmap cover = mmr.getFrameAtTime();
                    HandlerUtils.runOnUiThread(() -> {
                        // The result may arrive after the views are gone, so each target is
                        // checked before use.
                        if (null != ivVideoLogo && null != videoPlayer && null != videoPlayer.thumbImageView) {
                            ivVideoLogo.setImageBitmap(cover);
                            videoPlayer.thumbImageView.setImageBitmap(cover);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    HandlerUtils.runOnUiThread(() -> {
                        // With no or an empty logo URL the cover is left unchanged.
                        if (!TextUtils.isEmpty(logoUrl) && null != ivVideoLogo && null != videoPlayer && null != videoPlayer.thumbImageView) {
                            Picasso.get()
                                    .load(logoUrl)
                                    .into(ivVideoLogo);
                            Picasso.get()
                                    .load(logoUrl)
                                    .into(videoPlayer.thumbImageView);
                        }
                    });
                } finally {
                    // Released on both the success and the failure path. Newer SDKs declare
                    // that release() throws IOException.
                    try {
                        mmr.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    @Subscribe
    public void payVideoEvent(PayVideoEvent event) {
        // Reloads only for a non-null event with isSuccess set; other events are ignored.
        if (event != null && event.isSuccess) {
            getData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.d("onDestory");

        EventBus.getDefault().unregister(this);

        // Releases every Jzvd player, so leaving the page stops playback.
        Jzvd.releaseAllVideos();
    }

    @Override
    public boolean onBackPressedSupport() {
        LogUtils.d("onBackPressedSupport");
        // backPress returns true when the player consumed the press, for example by leaving
        // fullscreen, and the page then stays open.
        if (Jzvd.backPress()) {
            return true;
        }
        return super.onBackPressedSupport();
    }
}
