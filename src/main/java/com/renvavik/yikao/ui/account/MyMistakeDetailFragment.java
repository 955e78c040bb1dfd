/*
 * Shows one mistake in detail: the question text, the wrong answer and the right answer, and an
 * HTML explanation in a WebView. Each answer is shown as text, audio or an image. The question id
 * comes from the argument bundle built by newInstance. The WebView is set up, and the data fetched
 * under a loading dialog, only after the enter animation ends. setViewData sets visibility for
 * each answer type and wires the audio rows to playAudio and stopPlay, which share one MediaPlayer
 * and one AnimationDrawable. Playback stops when the fragment becomes invisible.
 */
package com.renvavik.yikao.ui.account;

import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseTitleBarSwipeFragment;
import com.renvavik.yikao.common.SimpleTitleBarListener;
import com.renvavik.yikao.entity.MistakeDetailEntity;
import com.renvavik.yikao.net.NetWorkManager;
import com.renvavik.yikao.net.response.ResponseTransformer;
import com.renvavik.yikao.net.schedulers.SchedulerProvider;
import com.renvavik.yikao.utils.DialogUtils;
import com.renvavik.yikao.utils.HtmlUtils;
import com.squareup.picasso.Picasso;

import java.io.IOException;

/**
 * @desc 我的错题详情
 */
@Deprecated
public class MyMistakeDetailFragment extends BaseTitleBarSwipeFragment {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.tvQuestionName)
    TextView tvQuestionName;
    @BindView(R.id.ivAudioWrong)
    ImageView ivAudioWrong;
    @BindView(R.id.ivAudioRight)
    ImageView ivAudioRight;
    @BindView(R.id.llAudioWrong)
    LinearLayout llAudioWrong;
    @BindView(R.id.llAudioRight)
    LinearLayout llAudioRight;
    @BindView(R.id.rlAudioWrong)
    RelativeLayout rlAudioWrong;
    @BindView(R.id.rlAudioRight)
    RelativeLayout rlAudioRight;
    @BindView(R.id.tvQuestionTimeWrong)
    TextView tvQuestionTimeWrong;
    @BindView(R.id.tvQuestionTimeRight)
    TextView tvQuestionTimeRight;
    @BindView(R.id.llPicWrong)
    LinearLayout llPicWrong;
    @BindView(R.id.llPicRight)
    LinearLayout llPicRight;
    @BindView(R.id.ivPicWrong)
    ImageView ivPicWrong;
    @BindView(R.id.ivPicRight)
    ImageView ivPicRight;
    @BindView(R.id.tvAnswerWrong)
    TextView tvTextWrong;
    @BindView(R.id.tvAnswerRight)
    TextView tvTextRight;
    @BindView(R.id.webAnswerContent)
    WebView webAnswerContent;
    @BindView(R.id.llTextContent)
    LinearLayout llTextContent;
    @BindView(R.id.cardView)
    CardView cardView;

    /**
     * Read from the arguments in onViewCreated and sent as the request parameter in getData.
     */
    private String questionId;
    /**
     * One player serves both the wrong and the right clip. Each playAudio call releases it
     * through stopPlay and makes a new one.
     */
    private MediaPlayer mediaPlayer;
    /**
     * The frame animation of whichever audio icon was last passed to playAudio. The prepared and
     * completion listeners and stopPlay act on this shared field, not on an icon they captured.
     */
    private AnimationDrawable animationDrawable;

    /**
     * The key "questionId" must match the one read in onViewCreated.
     */
    public static MyMistakeDetailFragment newInstance(String questionId) {
        MyMistakeDetailFragment fragment = new MyMistakeDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("questionId", questionId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getTitleBar() {
        return R.id.titleBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_mistake_detail;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Relies on the fragment having been built through newInstance, which sets the arguments;
        // otherwise getArguments() returns null here.
        questionId = getArguments().getString("questionId");

        titleBar.setOnTitleBarListener(new SimpleTitleBarListener(_mActivity) {
            @Override
            public void onLeftClick(View v) {
                super.onLeftClick(v);
                pop();
            }
        });
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);

        // The settings are applied before getData, so the HTML loaded later in setViewData renders
        // with them.
        initWebView(webAnswerContent);

        getData();
    }

    private void getData() {

        DialogUtils.getInstance().showLoading(getContext());

        // hideLoading runs on both the success and the failure path, so the dialog shown above is
        // always dismissed.
        NetWorkManager.getRequest().getMistakeVo(questionId)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(this.bindAutoDispose())
                .subscribe(entity -> {
                    DialogUtils.getInstance().hideLoading();
                    setViewData(entity);
                }, throwable -> {
                    DialogUtils.getInstance().hideLoading();
                    handleThrowable(throwable, "获取错题详情失败");
                });
    }

    /**
     * Answer type 1 shows the content as prefixed text. Type 2 shows an audio row with its length
     * in seconds. Type 3 loads the content as an image URL. Any other value changes no visibility
     * for that answer. The card is shown only after both answers are set up.
     */
    private void setViewData(MistakeDetailEntity entity) {

        tvQuestionName.setText(entity.getQuestionContent());

        if (1 == entity.getWrongAnswerType()) {
            llAudioWrong.setVisibility(View.GONE);
            llPicWrong.setVisibility(View.GONE);
            tvTextWrong.setVisibility(View.VISIBLE);
            tvTextWrong.setText("错误: " + entity.getWrongAnswerContent());
        } else if (2 == entity.getWrongAnswerType()) {
            llAudioWrong.setVisibility(View.VISIBLE);
            llPicWrong.setVisibility(View.GONE);
            tvTextWrong.setVisibility(View.GONE);
            // For example, a duration of 12 is shown as "12s".
            tvQuestionTimeWrong.setText(entity.getWrongAnswerTimes() + "s");

            // Tapping toggles playback. If the shared player is playing either clip, it is
            // stopped; otherwise this clip starts. So a tap here while the right clip plays only
            // stops it, and a second tap starts the wrong clip.
            rlAudioWrong.setOnClickListener(v -> {
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) { // 正在播放，停止
                        stopPlay();
                    } else {
                        playAudio(entity.getWrongAnswerContent(), ivAudioWrong, true);
                    }
                } else {
                    playAudio(entity.getWrongAnswerContent(), ivAudioWrong, true);
                }
            });
        } else if (3 == entity.getWrongAnswerType()) {
            llAudioWrong.setVisibility(View.GONE);
            llPicWrong.setVisibility(View.VISIBLE);
            tvTextWrong.setVisibility(View.GONE);
            // An empty URL skips the Picasso load and leaves the image view as it was.
            if (!TextUtils.isEmpty(entity.getWrongAnswerContent()))
                Picasso.get().load(entity.getWrongAnswerContent()).into(ivPicWrong);
        }

        if (1 == entity.getGoodAnswerType()) {
            llAudioRight.setVisibility(View.GONE);
            llPicRight.setVisibility(View.GONE);
            tvTextRight.setVisibility(View.VISIBLE);
            tvTextRight.setText("正确: " + entity.getGoodAnswerContent());
        } else if (2 == entity.getGoodAnswerType()) {
            llAudioRight.setVisibility(View.VISIBLE);
            llPicRight.setVisibility(View.GONE);
            tvTextRight.setVisibility(View.GONE);
            tvQuestionTimeRight.setText(entity.getGoodsAnswerTimes() + "s");

            // Same toggle as the wrong-answer row. It passes isWrong=false, so the blue icon is
            // restored when playback completes.
            rlAudioRight.setOnClickListener(v -> {
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) { // 正在播放，停止
                        stopPlay();
                    } else {
                        playAudio(entity.getGoodAnswerContent(), ivAudioRight, false);
                    }
                } else {
                    playAudio(entity.getGoodAnswerContent(), ivAudioRight, false);
                }
            });
        } else if (3 == entity.getGoodAnswerType()) {
            llAudioRight.setVisibility(View.GONE);
            llPicRight.setVisibility(View.VISIBLE);
            tvTextRight.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(entity.getGoodAnswerContent()))
                Picasso.get().load(entity.getGoodAnswerContent()).into(ivPicRight);
        }

        cardView.setVisibility(View.VISIBLE);
        // The explanation is wrapped by HtmlUtils and passed as a UTF-8 HTML string rather than
        // loaded from a URL.
        webAnswerContent.loadDataWithBaseURL(null, HtmlUtils.getHtmlData(entity.getAnswerContent()), "text/html", "UTF-8", null);
    }

    /**
     * Fits the page to the view's width: the single-column layout, overview mode and wide viewport
     * together scale the HTML to the screen.
     */
    private void initWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 关闭安全浏览检查
            settings.setSafeBrowsingEnabled(false);
        }
        settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM); //默认的网页放大比例
        /*单列布局，使内容适应webView的宽度*/
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptEnabled(true);// 允许JS脚本
        /*缩放至屏幕大小*/
        settings.setLoadWithOverviewMode(true);
        /*自适应屏幕*/
        settings.setUseWideViewPort(true);
    }

    /**
     * An empty URL returns without touching any current playback. Otherwise the previous player is
     * released first, so only one clip can sound at a time. Then a fresh player is prepared
     * asynchronously, and playback and the animation start in onPrepared.
     */
    private void playAudio(String audioUrl, ImageView ivAnim, boolean isWrong) {
        if (TextUtils.isEmpty(audioUrl))
            return;
        stopPlay();
        // The icon's drawable must be an AnimationDrawable or null. Null only means the clip plays
        // without animation. The animation is held stopped until preparation completes.
        animationDrawable = (AnimationDrawable) ivAnim.getDrawable();
        if (null != animationDrawable) {
            animationDrawable.stop();
        }

        // 初始化
        mediaPlayer = new MediaPlayer();
        // 设置播放类型
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            ToastUtils.showShort("正在准备音频，请稍后...");
            // 设置播放源
            mediaPlayer.setDataSource(audioUrl);
            // 异步准备，防止在加载播放源的时候阻塞主线程
            mediaPlayer.prepareAsync();
            // 准备完成开始播放
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Runs after asynchronous preparation and starts this callback's own player.
                    LogUtils.d("时长: " + mp.getDuration());
                    mp.start();
                    if (null != animationDrawable)
                        animationDrawable.start();
                }

            });
            // 播放完成
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                // Stops the animation and resets the icon to the grey (wrong) or blue (right)
                // image. The player is kept until the next stopPlay, so the next tap finds it not
                // playing and goes to playAudio.
                @Override
                public void onCompletion(MediaPlayer mp) {
                    LogUtils.d("播放完成");
                    if (null != animationDrawable) {
                        animationDrawable.stop();
                        ivAnim.setImageResource(isWrong ? R.drawable.ic_play_animation_grey : R.drawable.ic_play_animation_blue);
                    }
                }
            });
        } catch (IOException e) {
            // A setDataSource failure is told to the user and the player is released.
            e.printStackTrace();
            ToastUtils.showShort("音频加载失败");
            stopPlay();
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();

        // Halts sound and frees the player when the fragment leaves view, so audio does not
        // continue behind another screen.
        stopPlay();
    }

    /**
     * stop() is tried only while playing. An IllegalStateException from the player is logged and
     * swallowed so that the release below still runs.
     */
    private void stopPlay() {
        try {
            if (animationDrawable != null) animationDrawable.stop();
            if (mediaPlayer != null && mediaPlayer.isPlaying())
                mediaPlayer.stop();
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        }
        // Released, playing or still preparing, so a preparing player never starts later.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Dark status-bar text is applied again each time the fragment becomes visible.
        ImmersionBar.with(_mActivity)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    public void onDestroy() {
        // Releases any player that is still held when the fragment is destroyed.
        if (mediaPlayer != null)
            mediaPlayer.release();
        super.onDestroy();
        // Tears down the ImmersionBar set up in onSupportVisible for this activity.
        ImmersionBar.with(_mActivity).destroy();
    }
}
