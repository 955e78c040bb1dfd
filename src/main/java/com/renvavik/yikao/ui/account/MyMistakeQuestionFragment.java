/*
 * Shows one previously missed exam question. After the enter animation it configures the answer
 * WebView, requests the question by its id, and fills a recycler with a header adapter plus one
 * single-item adapter per option, then a bottom panel with the correct and chosen letters and the
 * explanation HTML. Options are lettered by their index through getPreMemo and styled as right,
 * wrong or neutral from each option's isTrue flag and the fields wrongAnswerId and isMultiSelect,
 * which setViewData assigns before any adapter is built. Audio from the header or from an option
 * plays through one shared MediaPlayer and AnimationDrawable, and becoming invisible stops it.
 */
package com.renvavik.yikao.ui.account;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.bar.TitleBar;
import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseTitleBarSwipeFragment;
import com.renvavik.yikao.common.CommonDelegateAdapter;
import com.renvavik.yikao.common.SimpleTitleBarListener;
import com.renvavik.yikao.common.ViewHolder;
import com.renvavik.yikao.entity.MistakeDetailEntity;
import com.renvavik.yikao.net.NetWorkManager;
import com.renvavik.yikao.net.response.ResponseTransformer;
import com.renvavik.yikao.net.schedulers.SchedulerProvider;
import com.renvavik.yikao.utils.DialogUtils;
import com.renvavik.yikao.utils.HtmlUtils;
import com.renvavik.yikao.widget.SRecyclerView;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 错题详情
 */
public class MyMistakeQuestionFragment extends BaseTitleBarSwipeFragment {

    /**
     * The six views below are assigned by MyMistakeQuestionFragment_ViewBinding and set back to
     * null by its unbind, so they can be used only between those two calls.
     */
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.rcv)
    SRecyclerView rcv;
    @BindView(R.id.llBottom)
    LinearLayout llBottom;
    @BindView(R.id.tvRightAnswer)
    TextView tvRightAnswer;
    @BindView(R.id.tvMyAnswer)
    TextView tvMyAnswer;
    /**
     * Shows the explanation HTML; initWebView must configure it before initBottom loads content,
     * and the order of calls in onEnterAnimationEnd ensures that.
     */
    @BindView(R.id.webAnswerContent)
    WebView webAnswerContent;

    /**
     * Comma-separated ids of the options the user chose, as sent by the server; in single-select
     * mode the whole string is compared with each option id to mark the wrong pick.
     */
    private String wrongAnswerId;
    private String questionId;
    /**
     * When true, option items highlight only the right options and never mark a chosen option as
     * wrong.
     */
    private boolean isMultiSelect;
    /**
     * Shared by every play button; null when nothing is loaded, because stopPlay releases and
     * clears it.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Frame animation of the play icon last passed to playAudio; it starts once the clip is
     * prepared and stops on completion or in stopPlay.
     */
    private AnimationDrawable animationDrawable;

    @Override
    protected int getTitleBar() {
        return R.id.titleBar;
    }

    /**
     * Stores the id under "questionId", the key onViewCreated reads back; a null id is stored as
     * is and later passed unchanged to the request.
     */
    public static MyMistakeQuestionFragment newInstance(String questionId) {

        MyMistakeQuestionFragment fragment = new MyMistakeQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("questionId", questionId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_mistake_question;
    }

    @Override
    protected void initView(View view) {

    }

    /**
     * Only reads the id and sets up the title bar here; loading waits for onEnterAnimationEnd.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments questionId stays null.
        if (getArguments() != null) {
            questionId = getArguments().getString("questionId");
        }

        titleBar.setTitle("错题详情");
        titleBar.setOnTitleBarListener(new SimpleTitleBarListener(_mActivity) {
            @Override
            public void onLeftClick(View v) {
                super.onLeftClick(v);
                pop();
            }
        });

    }

    /**
     * Loading starts only after the enter transition, and the WebView is configured first so the
     * explanation loaded later in initBottom uses these settings.
     */
    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        initWebView(webAnswerContent);
        getData();
    }

    /**
     * Shows a loading dialog, fetches the detail for questionId through the result-unwrapping and
     * thread-switching transformers, and ties the subscription to the fragment lifecycle through
     * bindAutoDispose; both the success and the error branch hide the dialog.
     */
    private void getData() {
        DialogUtils.getInstance().showLoading(getContext());
        NetWorkManager.getRequest().getMistakeVo(questionId)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(entity -> {
                    // A null entity leaves the list and bottom panel unfilled, but the dialog is
                    // still hidden.
                    if (entity != null) {
                        setViewData(entity);
                    }
                    DialogUtils.getInstance().hideLoading();
                }, e -> {
                    DialogUtils.getInstance().hideLoading();
                    handleThrowable(e, "获取错题详情失败");
                });

    }

    /**
     * 设置界面数据
     */
    private void setViewData(MistakeDetailEntity entity) {
        // Both fields must be set before initRcv, because the option adapters read them when they
        // bind items.
        wrongAnswerId = entity.getWrongAnswerId();
        // Only the exact string "1" counts as multi-select; any other value, null included, means
        // single-select.
        isMultiSelect = TextUtils.equals("1", entity.getQuestionTopic());
        initRcv(entity);
        initBottom(entity);
    }

    /**
     * 底部答案显示
     */
    private void initBottom(MistakeDetailEntity entity) {
        llBottom.setVisibility(View.VISIBLE);
        entity.getGoodAnswerId();
        // This local shadows the field but holds the same value that setViewData assigned to it.
        String wrongAnswerId = entity.getWrongAnswerId();
        // With no chosen ids the two answer text views keep the text from the layout, while the
        // explanation below still loads.
        if (!TextUtils.isEmpty(wrongAnswerId)) {

            // Splitting lets a multi-select answer hold several ids; for example "a1,a3" yields
            // two ids, and each is compared with every option id.
            String[] split = wrongAnswerId.split(",");
            List<MistakeDetailEntity.GoodAnswersEntity> goodAnswers = entity.getGoodAnswers();
            String answerRight = "";
            String answerMy = "";
            if (goodAnswers != null && entity.getGoodAnswers().size() > 0) {
                // One pass over the options builds both strings from option indexes. If options 0
                // and 2 are right and the chosen ids match options 1 and 2, the texts become "A,C"
                // and "B,C". Ids that match no option add nothing, and an id listed twice adds its
                // letter twice.
                for (int i = 0; i < entity.getGoodAnswers().size(); i++) {
                    MistakeDetailEntity.GoodAnswersEntity goodAnswersEntity = entity.getGoodAnswers().get(i);
                    if (1 == goodAnswersEntity.getIsTrue()) {
                        if (TextUtils.isEmpty(answerRight)) {
                            answerRight = getPreMemo(i);
                        } else {
                            answerRight = answerRight + "," + getPreMemo(i);
                        }
                    }
                    for (String id : split) {
                        if (TextUtils.equals(id, goodAnswersEntity.getId())) {
                            if (TextUtils.isEmpty(answerMy)) {
                                answerMy = getPreMemo(i);
                            } else {
                                answerMy = answerMy + "," + getPreMemo(i);
                            }
                        }
                    }
                }
            }
            tvRightAnswer.setText("正确答案: " + answerRight);
            tvMyAnswer.setText("我的选择: " + answerMy);
        }
        // With a null base URL, relative references in the HTML resolve against about:blank.
        webAnswerContent.loadDataWithBaseURL(null, HtmlUtils.getHtmlData(entity.getAnswerContent()), "text/html", "UTF-8", null);
    }

    /**
     * 初始化列表
     */
    private void initRcv(MistakeDetailEntity entity) {
        // A new layout manager and adapter are built on each call, replacing whatever the recycler
        // had before.
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(_mActivity);
        rcv.setLayoutManager(layoutManager);
        DelegateAdapter adapter = new DelegateAdapter(layoutManager);
        // Added first, so the question header sits above the options.
        adapter.addAdapter(top(entity));
        if (entity.getGoodAnswers() != null && entity.getGoodAnswers().size() > 0) {

            for (int i = 0; i < entity.getGoodAnswers().size(); i++) {
                MistakeDetailEntity.GoodAnswersEntity goodAnswersEntity = entity.getGoodAnswers().get(i);
                // Each option gets its own one-element list and adapter, so every item keeps its
                // index in the full list for lettering and can use a layout picked by its own
                // type.
                ArrayList<MistakeDetailEntity.GoodAnswersEntity> answersEntityArrayList = new ArrayList<>();
                answersEntityArrayList.add(goodAnswersEntity);
                // Type 1 shows answerContent as text, 2 plays it as an audio URL and 3 loads it as
                // an image URL. Any other type adds no adapter, so that option is hidden, yet
                // later options keep their letters because i still advances.
                int answerType = goodAnswersEntity.getAnswerType();
                if (1 == answerType) {
                    adapter.addAdapter(listText(answersEntityArrayList, i));
                } else if (2 == answerType) {
                    adapter.addAdapter(listAudio(answersEntityArrayList, i));
                } else if (3 == answerType) {
                    adapter.addAdapter(listPic(answersEntityArrayList, i));
                }

            }
        }
        rcv.setAdapter(adapter);
    }

    /**
     * 问题
     */
    private DelegateAdapter.Adapter top(MistakeDetailEntity entity) {
        // Inflates the header with no parent; the question text is always set, and the question
        // type decides whether the audio control, the picture or neither is shown.
        View headerView = View.inflate(getContext(), R.layout.layout_exam_header, null);
        TextView tvQuestionName = headerView.findViewById(R.id.tvQuestionName);
        TextView tvType = headerView.findViewById(R.id.tvTypeName);
        RelativeLayout rlPlay = headerView.findViewById(R.id.rlAudio);
        TextView audioTime = headerView.findViewById(R.id.tvQuestionTime);
        ImageView ivPic = headerView.findViewById(R.id.ivPic);
        ImageView ivVoicePlay = headerView.findViewById(R.id.ivVoicePlay);
        // Uses the same rule as isMultiSelect: only "1" means multi-select.
        if (TextUtils.equals("1", entity.getQuestionTopic())) {
            tvType.setText("多选题");
        } else {
            tvType.setText("单选题");
        }
        tvQuestionName.setText(entity.getQuestionContent());
        if (1 == entity.getQuestionType()) {
            rlPlay.setVisibility(View.GONE);
            ivPic.setVisibility(View.GONE);
        } else if (2 == entity.getQuestionType()) {
            rlPlay.setVisibility(View.VISIBLE);
            ivPic.setVisibility(View.GONE);
            // The raw value gets an "s" appended, so 12 is shown as "12s".
            audioTime.setText(entity.getQuestionTime() + "s");
            // A tap while playing stops the clip. A tap when idle, or after a clip has ended,
            // starts the question audio again with a new player.
            rlPlay.setOnClickListener(v -> {
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        stopPlay();
                    } else {
                        playAudio(entity.getQuestionUrl(), ivVoicePlay);
                    }
                } else {
                    playAudio(entity.getQuestionUrl(), ivVoicePlay);
                }
            });
        } else if (3 == entity.getQuestionType()) {
            rlPlay.setVisibility(View.GONE);
            ivPic.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(entity.getQuestionUrl())) {
                // An empty URL skips the load and leaves the image view as the layout defines it.
                Picasso.get().load(entity.getQuestionUrl()).into(ivPic);
            }
        } else {
            rlPlay.setVisibility(View.GONE);
            ivPic.setVisibility(View.GONE);
        }
        // SingleLayoutHelper keeps the header as one full row.
        return DelegateAdapter.simpleAdapter(headerView, new SingleLayoutHelper());
    }

    /**
     * 文字选项
     */
    private DelegateAdapter.Adapter listText(ArrayList<MistakeDetailEntity.GoodAnswersEntity> list, int actualPostion) {
        // actualPostion is the option's index in the full answer list; position inside this
        // one-element adapter is always 0, so it cannot supply the letter.
        return new CommonDelegateAdapter<MistakeDetailEntity.GoodAnswersEntity>(_mActivity, R.layout.item_exam_text, list) {

            @Override
            protected void convert(ViewHolder holder, MistakeDetailEntity.GoodAnswersEntity bean, int position) {
                if (holder != null) {
                    holder.setText(R.id.tvItem, getPreMemo(actualPostion));
                    holder.setText(R.id.tvAnswerContent, bean.getAnswerContent());
                    RelativeLayout rlItem = holder.itemView.findViewById(R.id.rlItem);
                    TextView tvItem = holder.itemView.findViewById(R.id.tvItem);
                    TextView tvContent = holder.itemView.findViewById(R.id.tvAnswerContent);
                    ImageView ivStatus = holder.itemView.findViewById(R.id.ivAnswerStatus);
                    // Right options are highlighted whatever the user chose. A wrong pick is
                    // marked only in single-select mode, by comparing the whole wrongAnswerId with
                    // the option id. Every branch sets the background, both text colors and the
                    // status icon, so a reused item view keeps none of its earlier styling.
                    if (1 == bean.getIsTrue()) {
                        rlItem.setBackgroundResource(R.mipmap.ic_exam_item_right);
                        tvItem.setTextColor(Color.parseColor("#ffffff"));
                        tvContent.setTextColor(Color.parseColor("#07A4FF"));
                        ivStatus.setVisibility(View.VISIBLE);
                        ivStatus.setImageResource(R.mipmap.ic_exam_right);
                    } else {
                        if (!isMultiSelect) {
                            if (TextUtils.equals(wrongAnswerId, bean.getId())) {
                                rlItem.setBackgroundResource(R.mipmap.ic_exam_item_wrong);
                                tvItem.setTextColor(Color.parseColor("#ffffff"));
                                tvContent.setTextColor(Color.parseColor("#FF1A02"));
                                ivStatus.setVisibility(View.VISIBLE);
                                ivStatus.setImageResource(R.mipmap.ic_exam_wrong);
                            } else {
                                rlItem.setBackgroundResource(R.mipmap.ic_exam_item_normal);
                                tvItem.setTextColor(Color.parseColor("#222222"));
                                tvContent.setTextColor(Color.parseColor("#222222"));
                                ivStatus.setVisibility(View.GONE);
                            }
                        } else {
                            rlItem.setBackgroundResource(R.mipmap.ic_exam_item_normal);
                            tvItem.setTextColor(Color.parseColor("#222222"));
                            tvContent.setTextColor(Color.parseColor("#222222"));
                            ivStatus.setVisibility(View.GONE);
                        }
                    }

                }
            }

            @Override
            public LayoutHelper onCreateLayoutHelper() {
                return new LinearLayoutHelper();
            }
        };
    }

    /**
     * 音频选项
     */
    private DelegateAdapter.Adapter listAudio(ArrayList<MistakeDetailEntity.GoodAnswersEntity> list, int actualPostion) {
        // Follows the same styling rules as the text option; answerContent is used as the audio
        // URL, and the play icon drawable is chosen to match the option's state.
        return new CommonDelegateAdapter<MistakeDetailEntity.GoodAnswersEntity>(_mActivity, R.layout.item_exam_audio, list) {

            @Override
            protected void convert(ViewHolder holder, MistakeDetailEntity.GoodAnswersEntity bean, int position) {
                if (holder != null) {
                    holder.setText(R.id.tvItem, getPreMemo(actualPostion));
                    holder.setText(R.id.tvAnswerTime, bean.getAnswerTime() + "s");

                    RelativeLayout rlItem = holder.itemView.findViewById(R.id.rlItem);
                    TextView tvItem = holder.itemView.findViewById(R.id.tvItem);
                    RelativeLayout rlAudioItem = holder.itemView.findViewById(R.id.rlAudioBg);
                    TextView audioTime = holder.itemView.findViewById(R.id.tvAnswerTime);
                    ImageView ivStatus = holder.itemView.findViewById(R.id.ivAnswerStatus);
                    ImageView ivAudioStatus = holder.itemView.findViewById(R.id.ivAudioStatus);
                    // The listener is set again on every bind and captures this bean and its icon,
                    // so a tap plays this option's own clip and animates its own icon.
                    rlAudioItem.setOnClickListener(v -> {
                        if (mediaPlayer != null) {
                            if (mediaPlayer.isPlaying()) {
                                stopPlay();
                            } else {
                                playAudio(bean.getAnswerContent(), ivAudioStatus);
                            }
                        } else {
                            playAudio(bean.getAnswerContent(), ivAudioStatus);
                        }
                    });

                    // playAudio casts the icon's drawable to AnimationDrawable, so each of the
                    // three drawables set in these branches has to be an animation drawable.
                    if (1 == bean.getIsTrue()) {
                        rlItem.setBackgroundResource(R.mipmap.ic_exam_item_right);
                        tvItem.setTextColor(Color.parseColor("#ffffff"));
                        rlAudioItem.setBackgroundResource(R.drawable.bg_corners_16dp_blue);
                        audioTime.setTextColor(Color.parseColor("#07A4FF"));
                        ivStatus.setVisibility(View.VISIBLE);
                        ivStatus.setImageResource(R.mipmap.ic_exam_right);
                        ivAudioStatus.setImageResource(R.drawable.ic_play_animation_blue);
                    } else {
                        if (!isMultiSelect) {
                            if (TextUtils.equals(wrongAnswerId, bean.getId())) {
                                rlItem.setBackgroundResource(R.mipmap.ic_exam_item_wrong);
                                tvItem.setTextColor(Color.parseColor("#ffffff"));
                                rlAudioItem.setBackgroundResource(R.drawable.bg_corners_16dp_red);
                                audioTime.setTextColor(Color.parseColor("#FF1A02"));
                                ivStatus.setVisibility(View.VISIBLE);
                                ivStatus.setImageResource(R.mipmap.ic_exam_wrong);
                                ivAudioStatus.setImageResource(R.drawable.ic_play_animation_red);
                            } else {
                                rlItem.setBackgroundResource(R.mipmap.ic_exam_item_normal);
                                tvItem.setTextColor(Color.parseColor("#222222"));
                                rlAudioItem.setBackgroundResource(R.drawable.bg_corners_16dp_grey);
                                audioTime.setTextColor(Color.parseColor("#999999"));
                                ivStatus.setVisibility(View.GONE);
                                ivAudioStatus.setImageResource(R.drawable.ic_play_animation_grey);
                            }
                        } else {
                            rlItem.setBackgroundResource(R.mipmap.ic_exam_item_normal);
                            tvItem.setTextColor(Color.parseColor("#222222"));
                            rlAudioItem.setBackgroundResource(R.drawable.bg_corners_16dp_grey);
                            audioTime.setTextColor(Color.parseColor("#999999"));
                            ivStatus.setVisibility(View.GONE);
                            ivAudioStatus.setImageResource(R.drawable.ic_play_animation_grey);
                        }
                    }

                }

            }

            @Override
            public LayoutHelper onCreateLayoutHelper() {
                return new LinearLayoutHelper();
            }
        };
    }

    /**
     * 图片选项
     */
    private DelegateAdapter.Adapter listPic(ArrayList<MistakeDetailEntity.GoodAnswersEntity> list, int actualPostion) {
        // Uses the same right, wrong and neutral rules as the text option, but shows answerContent
        // as a picture.
        return new CommonDelegateAdapter<MistakeDetailEntity.GoodAnswersEntity>(_mActivity, R.layout.item_exam_pic, list) {

            @Override
            protected void convert(ViewHolder holder, MistakeDetailEntity.GoodAnswersEntity bean, int position) {
                holder.setText(R.id.tvItem, getPreMemo(actualPostion));
                // Empty content skips the image load.
                if (!TextUtils.isEmpty(bean.getAnswerContent())) {
                    ImageView ivPic = holder.itemView.findViewById(R.id.ivAnswerPic);
                    Picasso.get().load(bean.getAnswerContent()).into(ivPic);
                }
                RelativeLayout rlItem = holder.itemView.findViewById(R.id.rlItem);
                TextView tvItem = holder.itemView.findViewById(R.id.tvItem);
                ImageView ivStatus = holder.itemView.findViewById(R.id.ivAnswerStatus);
                if (1 == bean.getIsTrue()) {
                    rlItem.setBackgroundResource(R.mipmap.ic_exam_item_right);
                    tvItem.setTextColor(Color.parseColor("#ffffff"));
                    ivStatus.setVisibility(View.VISIBLE);
                    ivStatus.setImageResource(R.mipmap.ic_exam_right);
                } else {
                    if (!isMultiSelect) {
                        if (TextUtils.equals(wrongAnswerId, bean.getId())) {
                            rlItem.setBackgroundResource(R.mipmap.ic_exam_item_wrong);
                            tvItem.setTextColor(Color.parseColor("#ffffff"));
                            ivStatus.setVisibility(View.VISIBLE);
                            ivStatus.setImageResource(R.mipmap.ic_exam_wrong);
                        } else {
                            rlItem.setBackgroundResource(R.mipmap.ic_exam_item_normal);
                            tvItem.setTextColor(Color.parseColor("#222222"));
                            // INVISIBLE, unlike GONE, keeps the status icon's space in the row.
                            ivStatus.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        rlItem.setBackgroundResource(R.mipmap.ic_exam_item_normal);
                        tvItem.setTextColor(Color.parseColor("#222222"));
                        ivStatus.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public LayoutHelper onCreateLayoutHelper() {
                return new LinearLayoutHelper();
            }
        };
    }

    /**
     * 配置WebView
     */
    private void initWebView(WebView webView) {
        // Must run before any HTML is loaded into this view.
        WebSettings settings = webView.getSettings();
        // setSafeBrowsingEnabled exists only from API 26, which is why the version check is
        // needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            settings.setSafeBrowsingEnabled(false);
        }
        settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //支持javascript
        settings.setJavaScriptEnabled(true);
        //将图片调整到适合webView的大小
        settings.setLoadWithOverviewMode(true);
        //缩放至屏幕的大小
        settings.setUseWideViewPort(true);
    }

    /**
     * 播放音频
     */
    private void playAudio(String url, ImageView ivVoice) {
        // An empty URL returns before touching the current player, so a clip that is already
        // playing continues.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Releases any previous player so that only one clip plays at a time.
        stopPlay();
        // A null drawable leaves the field null, and playback then continues without animation.
        animationDrawable = (AnimationDrawable) ivVoice.getDrawable();
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        // A fresh player is needed on each call because stopPlay has just released the old one.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            ToastUtils.showShort("正在准备音频，请稍后...");
            mediaPlayer.setDataSource(url);
            // Preparation runs in the background; playback and the animation start only in
            // onPrepared.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    LogUtils.d("时长: " + mp.getDuration());
                    mp.start();
                    if (animationDrawable != null) {
                        animationDrawable.start();
                    }
                }
            });
            // On completion the animation stops but the player is kept; the next tap finds it not
            // playing and creates a new one.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    LogUtils.d("播放完成");
                    if (animationDrawable != null) {
                        animationDrawable.stop();
                    }
                }
            });
        } catch (IOException e) {
            // setDataSource throws here for a source that cannot be opened; the message is shown
            // and the half-built player is released.
            e.printStackTrace();
            ToastUtils.showShort("音频加载失败");
            stopPlay();
        }
    }

    /**
     * Called once this fragment is no longer the visible one; it releases the player so audio does
     * not keep playing off screen.
     */
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        stopPlay();
    }

    /**
     * Stops the animation first, then the player if it is playing, and releases it, playing or
     * still preparing, leaving the field null, so the next tap makes a new one in playAudio.
     * IllegalStateException from a player in a bad state is only logged.
     */
    private void stopPlay() {
        try {
            if (animationDrawable != null) {
                animationDrawable.stop();
            }
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Maps an option index to a letter: 0 gives "A", 3 gives "D", and so on up to 13, which gives
     * "N". Any other index, negative ones included, falls back to its decimal text, so 14 gives
     * "14".
     */
    private String getPreMemo(int i) {
        String memoPrefix = String.valueOf(i);
        switch (i) {
            case 0:
                memoPrefix = "A";
                break;
            case 1:
                memoPrefix = "B";
                break;
            case 2:
                memoPrefix = "C";
                break;
            case 3:
                memoPrefix = "D";
                break;
            case 4:
                memoPrefix = "E";
                break;
            case 5:
                memoPrefix = "F";
                break;
            case 6:
                memoPrefix = "G";
                break;
            case 7:
                memoPrefix = "H";
                break;
            case 8:
                memoPrefix = "I";
                break;
            case 9:
                memoPrefix = "J";
                break;
            case 10:
                memoPrefix = "K";
                break;
            case 11:
                memoPrefix = "L";
                break;
            case 12:
                memoPrefix = "M";
                break;
            case 13:
                memoPrefix = "N";
                break;
            default:
                break;
        }
        return memoPrefix;
    }
}
