/*
 * Shows one answered exam question, identified by the history ID and question ID in the fragment
 * arguments. After the enter animation ends, it configures the explanation WebView and fetches the
 * question. The result builds a RecyclerView with a header row plus one single-item adapter per
 * option, picked by option type, and fills a bottom card with the correct and chosen option
 * letters and an HTML explanation. The title bar's right icon toggles the question's collected
 * status, and nowCloStatus keeps the current value between taps. The question audio and every
 * option audio share one MediaPlayer and one AnimationDrawable, so starting any clip stops the
 * clip before it.
 */
package com.renvavik.yikao.ui.lesson;

import android.annotation.SuppressLint;
import android.graphics.Color;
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
import com.renvavik.yikao.entity.ExamQuestionEntity;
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
 * The swipe-back title-bar base class takes the layout and title-bar IDs from getLayoutId and
 * getTitleBar.
 */
public class ExamQuestionFragment extends BaseTitleBarSwipeFragment {

    /**
     * These bound views are assigned by ExamQuestionFragment_ViewBinding, so they are null before
     * binding and after unbind.
     */
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.rcv)
    SRecyclerView rcv;
    @BindView(R.id.cardView)
    CardView cardView;
    @BindView(R.id.tvRightAnswer)
    TextView tvRightAnswer;
    @BindView(R.id.tvMyAnswer)
    TextView tvMyAnswer;
    @BindView(R.id.webAnswerContent)
    WebView webAnswerContent;
    @BindView(R.id.llLine)
    LinearLayout llLine;

    /**
     * historyId and questionId come only from the arguments; nowCloStatus stays null until a load
     * or a toggle succeeds, and "1" is the value shown with the checked star.
     */
    private String historyId, questionId, nowCloStatus;
    /**
     * deleAdapter is replaced each time initRcv runs, so it always matches the last loaded
     * question.
     */
    private DelegateAdapter deleAdapter;

    /**
     * The two bundle keys must match the ones read back in onViewCreated.
     */
    public static ExamQuestionFragment newInstance(String historyId, String questionId) {
        ExamQuestionFragment fragment = new ExamQuestionFragment();

        Bundle bundle = new Bundle();
        bundle.putString("historyId", historyId);
        bundle.putString("questionId", questionId);

        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments both IDs stay null and are sent to the requests as they are.
        if (getArguments() != null) {
            historyId = getArguments().getString("historyId");
            questionId = getArguments().getString("questionId");
        }
        titleBar.setTitle("我的试题");
        // A left click pops this fragment off the stack, and a right click on the star sends the
        // collect toggle.
        titleBar.setOnTitleBarListener(new SimpleTitleBarListener(_mActivity) {

            @Override
            public void onLeftClick(View v) {
                super.onLeftClick(v);
                pop();
            }

            @Override
            public void onRightClick(View v) {
                super.onRightClick(v);
                doColQuestion();
            }
        });
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The WebView settings are applied before getData, so they are in place before initBottom
        // loads the explanation HTML.
        initWebView(webAnswerContent);
        getData();
    }

    private void getData() {
        DialogUtils.getInstance().showLoading(_mActivity);
        // The question request goes through ResponseTransformer and SchedulerProvider, and
        // bindAutoDispose ties the subscription to this fragment, so a late result is not
        // delivered after teardown.
        NetWorkManager.getRequest()
                .getQuesMsg(historyId, questionId)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(outcome -> {
                    // The loading dialog is hidden in both branches, so a failure never leaves it
                    // on screen; a null outcome leaves the views as they were.
                    DialogUtils.getInstance().hideLoading();
                    if (null != outcome) {
                        setViewData(outcome);
                    }
                }, throwable -> {
                    DialogUtils.getInstance().hideLoading();
                    handleThrowable(throwable, "获取数据异常");
                });
    }

    private void doColQuestion() {
        DialogUtils.getInstance().showLoading(_mActivity);
        // The collect toggle sends only questionId; the icon and the stored status change only
        // after the request succeeds.
        NetWorkManager.getRequest()
                .colQuestion(questionId)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(outcome -> {
                    DialogUtils.getInstance().hideLoading();

                    // The icon is chosen from the old status before it flips: old "1" gives the
                    // grey star, and any other value, null included, gives the checked star.
                    titleBar.setRightIcon(TextUtils.equals("1", nowCloStatus) ? R.mipmap.ic_song_star_grey : R.mipmap.ic_song_star_checked);
                    // The flip maps "1" to "0" and every other value to "1"; for example, a null
                    // status after a failed load becomes "1".
                    nowCloStatus = TextUtils.equals("1", nowCloStatus) ? "0" : "1";
                }, throwable -> {
                    DialogUtils.getInstance().hideLoading();
                    handleThrowable(throwable, "操作失败");
                });
    }

    private void setViewData(ExamQuestionEntity entity) {

        // The status is stored so that later toggles in doColQuestion flip from the server's
        // value.
        nowCloStatus = entity.getIsCol(); //收藏状态
        titleBar.setRightIcon(TextUtils.equals("1", entity.getIsCol()) ? R.mipmap.ic_song_star_checked : R.mipmap.ic_song_star_grey); //收藏状态

        initRcv(entity);
        initBottom(entity);

    }

    //底部
    private void initBottom(ExamQuestionEntity entity) {
        // The divider and card are shown once data arrives; initBottom runs only from setViewData,
        // after a non-null result.
        llLine.setVisibility(View.VISIBLE);
        cardView.setVisibility(View.VISIBLE);


        String rightAnswer = "";
        String myAnswer = "";
        // misVos holds the IDs of the options the user chose, and they are matched against each
        // option's getId, not against its index.
        List<String> misVos = entity.getMisVos(); //我的选择
        if (null != entity.getVos()) {
            for (int i = 0; i < entity.getVos().size(); i++) {
                ExamQuestionEntity.VosBean bean = entity.getVos().get(i);
                // Each correct option adds its letter in list order; for example, if options 0 and
                // 2 are correct, rightAnswer becomes "A,C".
                if (1 == bean.getIsTrue()) {
                    if (TextUtils.isEmpty(rightAnswer)) {
                        rightAnswer = getPreMemo(i);
                    } else {
                        rightAnswer = rightAnswer + "," + getPreMemo(i);
                    }
                }

                // Every chosen ID is compared with this option, so a duplicated ID in misVos adds
                // the same letter twice.
                if (null != misVos && misVos.size() > 0) {
                    for (String misVo : misVos) {
                        if (TextUtils.equals(misVo, bean.getId())) {
                            if (TextUtils.isEmpty(myAnswer)) {
                                myAnswer = getPreMemo(i);
                            } else {
                                myAnswer = myAnswer + "," + getPreMemo(i);
                            }
                        }
                    }
                }

            }

            // When nothing was chosen, the my-answer line is hidden and myAnswer is set to the
            // correct answer, so that hidden text still holds a value.
            if (null == misVos || misVos.size() == 0) {
                tvMyAnswer.setVisibility(View.GONE);
                myAnswer = rightAnswer;
            }

            // Both answer texts are set only when the option list is non-null; otherwise they keep
            // whatever they showed before.
            tvRightAnswer.setText("正确答案: " + rightAnswer);//正确
            tvMyAnswer.setText("我的选择: " + myAnswer);//我的选择
        }

        //解析的富文本
        webAnswerContent.loadDataWithBaseURL(null, HtmlUtils.getHtmlData(entity.getAnswerContent()), "text/html", "UTF-8", null);//解析的富文本
    }

    /**
     * Single-column layout, a wide viewport and overview mode together make the explanation HTML
     * fit the screen width; JavaScript is enabled for that content.
     */
    private void initWebView(WebView webAnswerContent) {
        WebSettings webSettings = webAnswerContent.getSettings();

        // setSafeBrowsingEnabled exists only from API 26, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings.setSafeBrowsingEnabled(false);
        }
        //设置默认缩放大小，中等
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);

        //设置适应屏幕，自动排版
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
    }

    private void initRcv(ExamQuestionEntity entity) {
        // A new layout manager and DelegateAdapter are created on every call, so reloading
        // replaces all rows instead of appending to them.
        VirtualLayoutManager manager = new VirtualLayoutManager(_mActivity);
        rcv.setLayoutManager(manager);

        deleAdapter = new DelegateAdapter(manager);

        // 试题
        deleAdapter.addAdapter(top(entity));

        if (null != entity.getVos() && entity.getVos().size() > 0) {
            //试题选项
            for (int i = 0; i < entity.getVos().size(); i++) {

                // Each option gets its own adapter over a one-element list, so convert always sees
                // position 0, and the option's list index is passed in as actualPostion for its
                // letter.
                ExamQuestionEntity.VosBean bean = entity.getVos().get(i);

                ArrayList<ExamQuestionEntity.VosBean> item = new ArrayList<>();
                item.add(bean);

                //选项的类型:1-文字  2-音频 3-图片
                int answerType = bean.getAnswerType();
                // An option whose type is not 1, 2 or 3 gets no row but still uses up a letter;
                // for example, types [1, 4, 1] show rows A and C.
                if (1 == answerType) {
                    deleAdapter.addAdapter(listText(item, i));
                } else if (2 == answerType) {
                    deleAdapter.addAdapter(listAudio(item, i));
                } else if (3 == answerType) {
                    deleAdapter.addAdapter(listPic(item, i));
                }
            }
        }

        // The adapter is attached only after the header and all option adapters have been added.
        rcv.setAdapter(deleAdapter);
    }


    //选项之  图片
    private DelegateAdapter.Adapter listPic(ArrayList<ExamQuestionEntity.VosBean> item, int actualPostion) {

        // This picture option row shows the image from getAnswerUrl, and the image is loaded only
        // when the URL is non-empty.
        return new CommonDelegateAdapter<ExamQuestionEntity.VosBean>(_mActivity, R.layout.item_exam_pic, item) {

            @Override
            protected void convert(ViewHolder holder, ExamQuestionEntity.VosBean item, int position) {
                holder.setText(R.id.tvItem, getPreMemo(actualPostion));//前缀
                if (!TextUtils.isEmpty(item.getAnswerUrl())) {
                    ImageView ivAnswerPic = holder.itemView.findViewById(R.id.ivAnswerPic);
                    Picasso.get().load(item.getAnswerUrl()).into(ivAnswerPic);
                }

                RelativeLayout rlItem = holder.itemView.findViewById(R.id.rlItem);
                TextView tvItem = holder.itemView.findViewById(R.id.tvItem);
                ImageView ivAnswerStatus = holder.itemView.findViewById(R.id.ivAnswerStatus);

                // A correct option gets the right background, a white letter and a visible check
                // mark; otherwise the mark is INVISIBLE, so it keeps its space in this layout.
                if (1 == item.getIsTrue()) {
                    rlItem.setBackgroundResource(R.mipmap.ic_exam_item_right); //正确
                    tvItem.setTextColor(Color.parseColor("#ffffff"));
                    ivAnswerStatus.setVisibility(View.VISIBLE);
                    ivAnswerStatus.setImageResource(R.mipmap.ic_exam_right);
                } else {
                    rlItem.setBackgroundResource(R.mipmap.ic_exam_item_normal);
                    tvItem.setTextColor(Color.parseColor("#222222"));
                    ivAnswerStatus.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public LayoutHelper onCreateLayoutHelper() {
                // Each sub-adapter stacks its single row vertically with a linear layout helper.
                return new LinearLayoutHelper();
            }
        };
    }


    //选项之  音频
    private DelegateAdapter.Adapter listAudio(ArrayList<ExamQuestionEntity.VosBean> item, int actualPostion) {

        // This audio option row shows the clip length as seconds and a play icon whose animation
        // runs while the clip plays.
        return new CommonDelegateAdapter<ExamQuestionEntity.VosBean>(_mActivity, R.layout.item_exam_audio, item) {

            @Override
            protected void convert(ViewHolder holder, ExamQuestionEntity.VosBean bean, int position) {
                if (null == holder) {
                    return;
                }
                holder.setText(R.id.tvItem, getPreMemo(actualPostion));//前缀
                holder.setText(R.id.tvAnswerTime, bean.getAnswerTime() + "s");


                RelativeLayout rlItem = holder.itemView.findViewById(R.id.rlItem);
                TextView tvItem = holder.itemView.findViewById(R.id.tvItem);
                RelativeLayout rlAudioBg = holder.itemView.findViewById(R.id.rlAudioBg);
                TextView tvAnswerTime = holder.itemView.findViewById(R.id.tvAnswerTime);
                ImageView ivAnswerStatus = holder.itemView.findViewById(R.id.ivAnswerStatus);
                ImageView ivAudioStatus = holder.itemView.findViewById(R.id.ivAudioStatus);

                // A tap while any clip is playing only stops it, even when that clip belongs to
                // another row; otherwise this option's URL starts, animating this row's icon.
                rlAudioBg.setOnClickListener(v -> {
                    if (null != mediaPlayer) {
                        if (mediaPlayer.isPlaying()) {
                            stopPlay();
                        } else {
                            playAudio(bean.getAnswerUrl(), ivAudioStatus);
                        }
                    } else {
                        playAudio(bean.getAnswerUrl(), ivAudioStatus);
                    }
                });

                if (1 == bean.getIsTrue()) { //正确

                    rlItem.setBackgroundResource(R.mipmap.ic_exam_item_right); //正确
                    tvItem.setTextColor(Color.parseColor("#ffffff"));
                    rlAudioBg.setBackgroundResource(R.drawable.bg_corners_16dp_blue);
                    tvAnswerTime.setTextColor(Color.parseColor("#07A4FF"));
                    ivAnswerStatus.setVisibility(View.VISIBLE);
                    ivAnswerStatus.setImageResource(R.mipmap.ic_exam_right);

                    // playAudio casts this icon's drawable to AnimationDrawable, so these play
                    // drawables must be animation lists, or the cast throws.
                    ivAudioStatus.setImageResource(R.drawable.ic_play_animation_blue);

                } else {
                    rlItem.setBackgroundResource(R.mipmap.ic_exam_item_normal);
                    tvItem.setTextColor(Color.parseColor("#222222"));
                    rlAudioBg.setBackgroundResource(R.drawable.bg_corners_16dp_grey);
                    tvAnswerTime.setTextColor(Color.parseColor("#999999"));
                    // In this layout the status mark is GONE on wrong options, while the picture
                    // row uses INVISIBLE.
                    ivAnswerStatus.setVisibility(View.GONE);
                    ivAudioStatus.setImageResource(R.drawable.ic_play_animation_grey);
                }
            }

            @Override
            public LayoutHelper onCreateLayoutHelper() {
                return new LinearLayoutHelper();
            }
        };
    }

    //选项之  文字
    private DelegateAdapter.Adapter listText(ArrayList<ExamQuestionEntity.VosBean> item, int actualPostion) {

        // This text option row shows the option's text, coloured blue when correct and dark grey
        // otherwise.
        return new CommonDelegateAdapter<ExamQuestionEntity.VosBean>(_mActivity, R.layout.item_exam_text, item) {

            @Override
            protected void convert(ViewHolder holder, ExamQuestionEntity.VosBean item, int position) {
                if (null == holder) {
                    return;
                }
                holder.setText(R.id.tvItem, getPreMemo(actualPostion));//前缀
                holder.setText(R.id.tvAnswerContent, item.getAnswerContent());

                RelativeLayout rlItem = holder.itemView.findViewById(R.id.rlItem);
                TextView tvItem = holder.itemView.findViewById(R.id.tvItem);
                TextView tvAnswerContent = holder.itemView.findViewById(R.id.tvAnswerContent);
                ImageView ivAnswerStatus = holder.itemView.findViewById(R.id.ivAnswerStatus);


                if (1 == item.getIsTrue()) { //正确
                    rlItem.setBackgroundResource(R.mipmap.ic_exam_item_right); //正确
                    tvItem.setTextColor(Color.parseColor("#ffffff"));
                    tvAnswerContent.setTextColor(Color.parseColor("#07A4FF"));
                    ivAnswerStatus.setVisibility(View.VISIBLE);
                    ivAnswerStatus.setImageResource(R.mipmap.ic_exam_right);
                } else {
                    rlItem.setBackgroundResource(R.mipmap.ic_exam_item_normal);
                    tvItem.setTextColor(Color.parseColor("#222222"));
                    tvAnswerContent.setTextColor(Color.parseColor("#222222"));
                    ivAnswerStatus.setVisibility(View.GONE);
                }
            }

            @Override
            public LayoutHelper onCreateLayoutHelper() {
                return new LinearLayoutHelper();
            }
        };
    }

    //单个试题
    @SuppressLint("SetTextI18n")
    private DelegateAdapter.Adapter top(ExamQuestionEntity entity) {
        // The header is inflated once with no parent and wrapped as a single-row adapter, so it is
        // not recycled or rebound.
        View view = View.inflate(getContext(), R.layout.layout_exam_header, null);

        TextView tvQuestionName = view.findViewById(R.id.tvQuestionName);
        TextView tvTypeName = view.findViewById(R.id.tvTypeName);
        RelativeLayout rlAudio = view.findViewById(R.id.rlAudio);
        TextView tvQuestionTime = view.findViewById(R.id.tvQuestionTime);
        ImageView ivPic = view.findViewById(R.id.ivPic);
        ImageView ivVoicePlay = view.findViewById(R.id.ivVoicePlay);

        // Only the value "1" labels the question as multiple choice; any other value, null
        // included, labels it single choice.
        if (TextUtils.equals("1", entity.getQuestionTopic())) {
            tvTypeName.setText("多选题");//判断单选或者多选
        } else {
            tvTypeName.setText("单选题");//判断单选或者多选
        }

        tvQuestionName.setText(entity.getQuestionName());//问题

        // 问题展示,类型:1-文字  2-音频 3-图片
        if (1 == entity.getQuestionType()) {
            // Question type 1 is text only, 2 adds a tappable audio bar with its length, 3 shows a
            // picture, and any other value hides both extras.
            rlAudio.setVisibility(View.GONE);
            ivPic.setVisibility(View.GONE);
        } else if (2 == entity.getQuestionType()) {
            rlAudio.setVisibility(View.VISIBLE);
            ivPic.setVisibility(View.GONE);
            tvQuestionTime.setText(entity.getQuestionTime() + "s");//问题时间

            // This uses the same stop-or-play toggle as the option rows, animating ivVoicePlay.
            rlAudio.setOnClickListener(v -> {
                if (null != mediaPlayer) {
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
            rlAudio.setVisibility(View.GONE);
            ivPic.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(entity.getQuestionUrl())) {
                Picasso.get().load(entity.getQuestionUrl()).into(ivPic);
            }
        } else {
            rlAudio.setVisibility(View.GONE);
            ivPic.setVisibility(View.GONE);
        }

        return DelegateAdapter.simpleAdapter(view, new SingleLayoutHelper());
    }

    /**
     * These two fields are shared by every audio row and the header; animationDrawable belongs to
     * whichever clip started last.
     */
    private AnimationDrawable animationDrawable;
    private MediaPlayer mediaPlayer;

    private void playAudio(String url, ImageView ivStatus) {

        // An empty URL returns before stopPlay, so a clip that is already playing keeps playing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The previous player is released and its icon animation stopped before a new one is
        // created, so at most one player exists at a time.
        stopPlay();

        // A null drawable gives a null animation, which the later calls check for.
        animationDrawable = (AnimationDrawable) ivStatus.getDrawable();
        if (null != animationDrawable)
            animationDrawable.stop();

        // A fresh player is built for every play because stopPlay releases the old one.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            ToastUtils.showShort("正在准备音频，请稍后...");
            mediaPlayer.setDataSource(url);
            // prepareAsync returns at once; playback and the animation start only in onPrepared.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    LogUtils.d("时长: " + mp.getDuration());
                    mp.start();
                    if (null != animationDrawable)
                        animationDrawable.start(); //开始动画
                }
            });
            // On completion only the animation stops; the player stays allocated until the next
            // stopPlay.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    LogUtils.d("播放完成");
                    if (null != animationDrawable)
                        animationDrawable.stop(); //结束动画
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showShort("音频加载失败");
            stopPlay();
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Audio stops whenever the fragment stops being visible, including when it is popped or
        // covered.
        stopPlay();
    }

    /**
     * isPlaying() and stop() throw IllegalStateException when the player is in an invalid state.
     * That exception is caught so a stop request never crashes the tap handler or the visibility
     * callback. The player is then released, which also cancels one still preparing.
     */
    private void stopPlay() {
        try {
            if (null != animationDrawable)
                animationDrawable.stop();
            if (null != mediaPlayer && mediaPlayer.isPlaying())
                mediaPlayer.stop();
            if (null != mediaPlayer) {
                mediaPlayer.release();
                // Clearing the field sends the next tap to the no-player branch, which starts
                // playback again.
                mediaPlayer = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }


    //前缀
    private String getPreMemo(int i) {
        // Indices 0 to 13 map to A to N; any other index returns its own decimal string, so 14
        // gives "14".
        String memo;
        switch (i) {
            case 0:
                memo = "A";
                break;
            case 1:
                memo = "B";
                break;
            case 2:
                memo = "C";
                break;
            case 3:
                memo = "D";
                break;
            case 4:
                memo = "E";
                break;
            case 5:
                memo = "F";
                break;
            case 6:
                memo = "G";
                break;
            case 7:
                memo = "H";
                break;
            case 8:
                memo = "I";
                break;
            case 9:
                memo = "J";
                break;
            case 10:
                memo = "K";
                break;
            case 11:
                memo = "L";
                break;
            case 12:
                memo = "M";
                break;
            case 13:
                memo = "N";
                break;
            default:
                memo = String.valueOf(i);
                break;
        }
        return memo;
    }

    @Override
    protected int getLayoutId() {
        // The base class inflates this layout, and it must contain every ID bound in
        // ExamQuestionFragment_ViewBinding.
        return R.layout.fragment_exam_question;
    }

    @Override
    protected int getTitleBar() {
        // This returns the title bar's view ID for the base class.
        return R.id.titleBar;
    }

    /**
     * This is left empty because setup runs in onViewCreated and onEnterAnimationEnd.
     */
    @Override
    protected void initView(View view) {
    }
}
