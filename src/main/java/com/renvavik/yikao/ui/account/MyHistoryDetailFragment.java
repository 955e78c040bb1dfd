/*
 * Shows one question from a finished exam in review mode: a question header, one row per answer
 * option styled as correct, as the user's wrong pick or as neutral, and a footer with the correct
 * option letters and an HTML explanation. newInstance stores the question list, the total and the
 * 1-based current index as arguments. onViewCreated reads them, picks the current question, then
 * builds the list through initRcv and the footer through initBottom. Pressing next passes a new
 * instance with the same list and the index plus one to start, so each question gets its own
 * fragment. The header and every audio row share one MediaPlayer and AnimationDrawable held in
 * fields, and playAudio and stopPlay use them so one clip plays and one icon animates at a time.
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
import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseFragment;
import com.renvavik.yikao.common.CommonDelegateAdapter;
import com.renvavik.yikao.common.ViewHolder;
import com.renvavik.yikao.entity.QuestionEntity;
import com.renvavik.yikao.utils.ClickUtils;
import com.renvavik.yikao.utils.HtmlUtils;
import com.renvavik.yikao.widget.RecyclerScrollView;
import com.renvavik.yikao.widget.SRecyclerView;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的历史考试详情
 */
public class MyHistoryDetailFragment extends BaseFragment {

    @BindView(R.id.rcv)
    SRecyclerView rcv;
    @BindView(R.id.tvCurrentTihao)
    TextView tvCurrentTihao;
    @BindView(R.id.tvTotalTihao)
    TextView tvTotalTihao;
    @BindView(R.id.rlFooter)
    RelativeLayout rlFooter;
    @BindView(R.id.tvRightAnswer)
    TextView tvRightAnswer;
    @BindView(R.id.tvNext)
    TextView tvNext;
    @BindView(R.id.scrollView)
    RecyclerScrollView scrollView;
    @BindView(R.id.webAnswerContent)
    WebView webAnswerContent;

    /**
     * Every question of the reviewed exam, in order; the element at currentTihao - 1 is the one
     * shown here.
     */
    private ArrayList<QuestionEntity> listData;
    //当前题号   总题号
    private int currentTihao, totalTihao;
    private QuestionEntity nowQuestion; //当前题号对应的题目完整信息

    /**
     * Single player shared by the header and every audio option row; null when nothing is loaded,
     * and stopPlay releases and clears it before playAudio builds a new one.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Holds the drawable of the icon tapped last, so stopPlay can stop that icon's animation even
     * after another row has been tapped.
     */
    private AnimationDrawable animationDrawable; //播放时的帧动画

    /**
     * current must lie between 1 and list.size(), because onViewCreated uses current - 1 as a list
     * index; the three values travel in the arguments bundle under the same keys onViewCreated
     * reads.
     */
    public static MyHistoryDetailFragment newInstance(ArrayList<QuestionEntity> list, int total, int current) {
        MyHistoryDetailFragment fragment = new MyHistoryDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("listData", list);
        bundle.putInt("totalTihao", total);
        bundle.putInt("currentTihao", current);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_history_detail;
    }


    /**
     * Without arguments nothing is filled; with a null or empty list the two counters are still
     * shown, but neither initRcv nor initBottom runs, so no question, options or answer appear.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            listData = getArguments().getParcelableArrayList("listData");
            totalTihao = getArguments().getInt("totalTihao");
            currentTihao = getArguments().getInt("currentTihao");
            tvCurrentTihao.setText(String.valueOf(currentTihao));
            tvTotalTihao.setText(String.valueOf(totalTihao));
            if (listData != null && listData.size() > 0) {
                // currentTihao is 1-based, so question 1 is element 0; a value of 0 or above the
                // list size throws IndexOutOfBoundsException here.
                nowQuestion = listData.get(currentTihao - 1); //当前题目
                initRcv();
                initBottom();
            }
        }
    }

    /**
     * Shows the footer, wires the next button, writes the correct-answer line and loads the
     * explanation HTML; it reads nowQuestion, so onViewCreated must set that first.
     */
    private void initBottom() {
        rlFooter.setVisibility(View.VISIBLE);
        // Compares against the list size rather than totalTihao, so the button hides on the last
        // list element even if the two counts differ. Example: with 5 questions and currentTihao 5
        // it is hidden; with 3 it shows, and a tap opens question 4.
        if (currentTihao == listData.size()) {
            tvNext.setVisibility(View.GONE);
        } else {
            tvNext.setVisibility(View.VISIBLE);
            tvNext.setOnClickListener(v -> {
                // ClickUtils drops a quick second tap, so one press never opens two next-question
                // fragments.
                if (!ClickUtils.isFastDoubleClick()) {
                    start(MyHistoryDetailFragment.newInstance(listData, totalTihao, currentTihao + 1));
                }
            });
        }

        //题目答案
        List<QuestionEntity.DataBean> data = nowQuestion.getData();
        // Builds a comma-joined string of the letters of every option whose isTrue is 1, in option
        // order; e.g. options 0 and 2 correct give "A,C". If none is marked correct it stays empty
        // and the line shows only the label.
        String rightMemo = "";
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getIsTrue() == 1){
                // The empty check only decides whether a comma goes before the next letter.
                if (TextUtils.isEmpty(rightMemo)){
                    rightMemo = getPreMemo(i);
                }else{
                    rightMemo = rightMemo + "," + getPreMemo(i);
                }
            }
        }
        tvRightAnswer.setText("答案: " + rightMemo);
        // Settings are applied before loading, so JavaScript and the wide-viewport layout already
        // hold for the explanation page.
        initWebView(webAnswerContent);
        // The explanation text is wrapped by HtmlUtils.getHtmlData and loaded as an HTML string
        // with a null base URL and UTF-8 encoding.
        webAnswerContent.loadDataWithBaseURL(null, HtmlUtils.getHtmlData(nowQuestion.getAny()), "text/html", "UTF-8", null);
    }

    /**
     * Turns on JavaScript and fits the page to the screen width through overview mode, wide
     * viewport and single-column layout; safe browsing is switched off only on API 26 and above,
     * where that setter exists.
     */
    private void initWebView(final WebView webView) {
        WebSettings ws = webView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ws.setSafeBrowsingEnabled(false);
        }
        ws.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setJavaScriptEnabled(true);
        ws.setLoadWithOverviewMode(true);
        ws.setUseWideViewPort(true);
    }

    /**
     * Builds the vlayout list as one header adapter followed by one sub-adapter per option, each
     * holding a one-item list, so every row gets its letter from its own index. An option whose
     * answerType is not 1, 2 or 3 gets no row, but later options keep the letter of their index,
     * leaving a gap.
     */
    private void initRcv() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(_mActivity);
        rcv.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        //头部
        delegateAdapter.addAdapter(top(nowQuestion));
        if (nowQuestion.getData() != null && nowQuestion.getData().size() > 0) {
            for (int i = 0; i < nowQuestion.getData().size(); i++) {
                QuestionEntity.DataBean answerBean = nowQuestion.getData().get(i);

                ArrayList<QuestionEntity.DataBean> items = new ArrayList<>();
                items.add(answerBean);
                int answerType = answerBean.getAnswerType();
                if (1 == answerType) { //1.文本  2.语音  3.图片
                    delegateAdapter.addAdapter(listText(items, getPreMemo(i))); //答案文本
                } else if (2 == answerType) {
                    //音频答案
                    delegateAdapter.addAdapter(listAudio(items, getPreMemo(i)));
                } else if (3 == answerType) {
                    //答案图片
                    delegateAdapter.addAdapter(listPic(items, getPreMemo(i)));
                }
            }
        }

        rcv.setAdapter(delegateAdapter);
    }

    //文本
    private DelegateAdapter.Adapter listText(ArrayList<QuestionEntity.DataBean> items, String prefixMemo) {
        // Text option row: shows the letter and the answer text, then applies one of three styles.
        // Every branch sets the background, the colors and the status icon, so a recycled row
        // never keeps an earlier style.
        return new CommonDelegateAdapter<QuestionEntity.DataBean>(_mActivity, R.layout.item_exam_text, items) {
            @Override
            protected void convert(ViewHolder holder, QuestionEntity.DataBean bean, int position) {
                if (holder != null) {

                    holder.setText(R.id.tvItem, prefixMemo);
                    holder.setText(R.id.tvAnswerContent, bean.getAnswerContent()); //答案内容

                    RelativeLayout rlItem = holder.itemView.findViewById(R.id.rlItem);
                    TextView tvItem = holder.itemView.findViewById(R.id.tvItem); //标签A
                    TextView tvAnswerContent = holder.itemView.findViewById(R.id.tvAnswerContent); //内容文本
                    ImageView ivAnswerStatus = holder.itemView.findViewById(R.id.ivAnswerStatus); //答题状况对错


                    // isTrue is tested before the picked id, so a correct option the user also
                    // picked is styled as correct.
                    if (1 == bean.getIsTrue()) { //正确的答案
                        //item背景
                        rlItem.setBackgroundResource(R.mipmap.ic_exam_item_right);
                        //标签A
                        tvItem.setTextColor(Color.parseColor("#ffffff"));
                        //答案内容
                        tvAnswerContent.setTextColor(Color.parseColor("#07A4FF"));
                        //答题状况对错
                        ivAnswerStatus.setVisibility(View.VISIBLE);
                        ivAnswerStatus.setImageResource(R.mipmap.ic_exam_right);
                    } else { //如果不是正确答案 需要判断是不是选中的答案
                        String selectedId = nowQuestion.getWrongAnswerId(); //当时用户选中的答案id
                        // A null wrongAnswerId simply makes this false, so the row falls through
                        // to the neutral style.
                        if (bean.getId().equals(selectedId)) { //如果是选中答案，则设置选中的错误答案样式
                            //item背景
                            rlItem.setBackgroundResource(R.mipmap.ic_exam_item_wrong);
                            //标签A
                            tvItem.setTextColor(Color.parseColor("#ffffff"));
                            //答案内容
                            tvAnswerContent.setTextColor(Color.parseColor("#FF1A02"));
                            //答题状况对错
                            ivAnswerStatus.setVisibility(View.VISIBLE);
                            ivAnswerStatus.setImageResource(R.mipmap.ic_exam_wrong);
                        } else { //不是正确答案，也不是选中的答案
                            //item背景
                            rlItem.setBackgroundResource(R.mipmap.ic_exam_item_normal);
                            //标签A
                            tvItem.setTextColor(Color.parseColor("#222222"));
                            //答案内容
                            tvAnswerContent.setTextColor(Color.parseColor("#222222"));
                            //答题状况对错
                            ivAnswerStatus.setVisibility(View.GONE);
                        }
                    }
                }
            }

            // Each option sub-adapter lays out its single item as a linear column.
            @Override
            public LayoutHelper onCreateLayoutHelper() {
                return new LinearLayoutHelper();
            }
        };
    }

    //音频答案item
    private DelegateAdapter.Adapter listAudio(ArrayList<QuestionEntity.DataBean> items, String prefixMemo) {
        // Audio option row: shows the letter and the duration in seconds, makes the round icon
        // toggle playback of answerUrl, and styles the row like the text row.
        return new CommonDelegateAdapter<QuestionEntity.DataBean>(_mActivity, R.layout.item_exam_audio, items) {
            @Override
            protected void convert(ViewHolder holder, QuestionEntity.DataBean bean, int position) {
                if (holder != null) {
                    holder.setText(R.id.tvItem, prefixMemo);
                    holder.setText(R.id.tvAnswerTime, bean.getAnswerTime() + "s"); //答案时长

                    RelativeLayout rlItem = holder.itemView.findViewById(R.id.rlItem);
                    TextView tvItem = holder.itemView.findViewById(R.id.tvItem); //标签A
                    RelativeLayout rlAudioBg = holder.itemView.findViewById(R.id.rlAudioBg); //音频图标背景
                    TextView tvAnswerTime = holder.itemView.findViewById(R.id.tvAnswerTime); //答案时长
                    ImageView ivAnswerStatus = holder.itemView.findViewById(R.id.ivAnswerStatus); //答题状况对错
                    ImageView ivAudioStatus = holder.itemView.findViewById(R.id.ivAudioStatus);

                    // A tap while anything plays only stops it, even if another row is playing, so
                    // starting this clip then takes a second tap. A player that is still preparing
                    // is not yet playing, so a tap then calls playAudio, which releases it and
                    // starts over.
                    rlAudioBg.setOnClickListener(v -> {
                        if (mediaPlayer != null) {
                            if (mediaPlayer.isPlaying()) {
                                stopPlay();
                            } else {
                                playAudio(bean.getAnswerUrl(), ivAudioStatus);
                            }
                        } else {
                            playAudio(bean.getAnswerUrl(), ivAudioStatus);
                        }
                    });

                    // Each style branch also gives ivAudioStatus a blue, red or grey animation
                    // drawable; playAudio casts that drawable to AnimationDrawable, so these
                    // resources must be frame animations.
                    if (1 == bean.getIsTrue()) { //正确的答案
                        //item背景
                        rlItem.setBackgroundResource(R.mipmap.ic_exam_item_right);
                        //标签A
                        tvItem.setTextColor(Color.parseColor("#ffffff"));
                        //答案语音图标
                        rlAudioBg.setBackgroundResource(R.drawable.bg_corners_16dp_blue);
                        //答案时长
                        tvAnswerTime.setTextColor(Color.parseColor("#07A4FF"));
                        //答题状况对错
                        ivAnswerStatus.setVisibility(View.VISIBLE);
                        ivAnswerStatus.setImageResource(R.mipmap.ic_exam_right);
                        //答案播放图标帧动画资源
                        ivAudioStatus.setImageResource(R.drawable.ic_play_animation_blue);
                    } else { //如果不是正确答案 需要判断是不是选中的答案
                        String selectedId = nowQuestion.getWrongAnswerId(); //当时用户选中的答案id
                        if (bean.getId().equals(selectedId)) { //如果是选中答案，则设置选中的错误答案样式
                            //item背景
                            rlItem.setBackgroundResource(R.mipmap.ic_exam_item_wrong);
                            //标签A
                            tvItem.setTextColor(Color.parseColor("#ffffff"));
                            //答案语音图标
                            rlAudioBg.setBackgroundResource(R.drawable.bg_corners_16dp_red);
                            //答案时长
                            tvAnswerTime.setTextColor(Color.parseColor("#FF1A02"));
                            //答题状况对错
                            ivAnswerStatus.setVisibility(View.VISIBLE);
                            ivAnswerStatus.setImageResource(R.mipmap.ic_exam_wrong);
                            //答案播放图标帧动画资源
                            ivAudioStatus.setImageResource(R.drawable.ic_play_animation_red);
                        } else { //不是正确答案，也不是选中的答案，正常样式
                            //item背景
                            rlItem.setBackgroundResource(R.mipmap.ic_exam_item_normal);
                            //标签A
                            tvItem.setTextColor(Color.parseColor("#222222"));
                            //答案语音图标
                            rlAudioBg.setBackgroundResource(R.drawable.bg_corners_16dp_grey);
                            //答案时长
                            tvAnswerTime.setTextColor(Color.parseColor("#999999"));
                            //答题状况对错
                            ivAnswerStatus.setVisibility(View.GONE);
                            //答案播放图标帧动画资源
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

    //答案图片item
    private DelegateAdapter.Adapter listPic(ArrayList<QuestionEntity.DataBean> items, String prefixMemo) {
        // Picture option row: loads answerUrl with Picasso when it is non-empty and styles the row
        // like the other option rows. A neutral row hides the status icon as INVISIBLE, which
        // keeps its space, while text and audio rows use GONE.
        return new CommonDelegateAdapter<QuestionEntity.DataBean>(_mActivity, R.layout.item_exam_pic, items) {
            @Override
            protected void convert(ViewHolder holder, QuestionEntity.DataBean bean, int position) {
                if (holder != null) {
                    //标签A
                    holder.setText(R.id.tvItem, prefixMemo);
                    //答案图片
                    if (!TextUtils.isEmpty(bean.getAnswerUrl())) {
                        ImageView ivAnswerPic = holder.itemView.findViewById(R.id.ivAnswerPic);
                        Picasso.get().load(bean.getAnswerUrl()).into(ivAnswerPic);
                    }

                    RelativeLayout rlItem = holder.itemView.findViewById(R.id.rlItem);
                    TextView tvItem = holder.itemView.findViewById(R.id.tvItem); //标签A
                    ImageView ivAnswerStatus = holder.itemView.findViewById(R.id.ivAnswerStatus); //答题对错

                    if (1 == bean.getIsTrue()) { //正确的答案
                        //item背景
                        rlItem.setBackgroundResource(R.mipmap.ic_exam_item_right);
                        //标签A
                        tvItem.setTextColor(Color.parseColor("#ffffff"));
                        //答题状况对错
                        ivAnswerStatus.setVisibility(View.VISIBLE);
                        ivAnswerStatus.setImageResource(R.mipmap.ic_exam_right);
                    } else { //如果不是正确答案 需要判断是不是选中的答案
                        String selectedId = nowQuestion.getWrongAnswerId(); //当时用户选中的答案id
                        if (bean.getId().equals(selectedId)) { //如果是选中答案，则设置选中的错误答案样式
                            //item背景
                            rlItem.setBackgroundResource(R.mipmap.ic_exam_item_wrong);
                            //标签A
                            tvItem.setTextColor(Color.parseColor("#ffffff"));
                            //答题状况对错
                            ivAnswerStatus.setVisibility(View.VISIBLE);
                            ivAnswerStatus.setImageResource(R.mipmap.ic_exam_wrong);
                        } else { //不是正确答案，也不是选中的答案，正常样式
                            //item背景
                            rlItem.setBackgroundResource(R.mipmap.ic_exam_item_normal);
                            //标签A
                            tvItem.setTextColor(Color.parseColor("#222222"));
                            //答题状况对错
                            ivAnswerStatus.setVisibility(View.INVISIBLE);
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

    //头部题目
    private DelegateAdapter.Adapter top(QuestionEntity questionEntity) {
        // Inflates the header once and fills it from the question: a type label with the score,
        // the name, and either the audio block or the picture depending on questionType; any other
        // type hides both. simpleAdapter with SingleLayoutHelper makes it one fixed row at the
        // top.
        View header = View.inflate(getContext(), R.layout.layout_exam_header, null); //头部
        TextView tvTypeName = header.findViewById(R.id.tvTypeName); //单选、多选等
        TextView tvQuestionName = header.findViewById(R.id.tvQuestionName); //题目名称
        RelativeLayout rlAudio = header.findViewById(R.id.rlAudio); //语音布局
        TextView tvQuestionTime = header.findViewById(R.id.tvQuestionTime); //语音时长
        ImageView ivPic = header.findViewById(R.id.ivPic); //图片
        ImageView ivVoicePlay = header.findViewById(R.id.ivVoicePlay); //语音播放状态

        //设置头部view数据
        tvQuestionName.setText(questionEntity.getQuestionName());
        //0是单选1是多选
        if (TextUtils.equals("1", questionEntity.getQuestionTopic())) {
            // Only a questionTopic of "1" is labeled multiple choice; any other value, null
            // included, is labeled single choice.
            tvTypeName.setText("多选题" + "(" + questionEntity.getFen() + "分" + ")");
        } else {
            tvTypeName.setText("单选题" + "(" + questionEntity.getFen() + "分" + ")");
        }

        //设置音频、图片等控制是否可见等
        //题目类型 1：文本  2：语音  3：图片
        if (1 == questionEntity.getQuestionType()) { //文本
            rlAudio.setVisibility(View.GONE);
            ivPic.setVisibility(View.GONE);
        } else if (2 == questionEntity.getQuestionType()) {  //语音
            rlAudio.setVisibility(View.VISIBLE);
            ivPic.setVisibility(View.GONE);
            tvQuestionTime.setText(questionEntity.getQuestionTime() + "s");

            // Same toggle as the audio option rows, but it plays questionUrl and animates
            // ivVoicePlay.
            rlAudio.setOnClickListener(v -> {
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        stopPlay();
                    } else {
                        playAudio(questionEntity.getQuestionUrl(), ivVoicePlay);
                    }
                } else {
                    playAudio(questionEntity.getQuestionUrl(), ivVoicePlay);
                }
            });


        } else if (3 == questionEntity.getQuestionType()) { //图片
            rlAudio.setVisibility(View.GONE);
            ivPic.setVisibility(View.VISIBLE);
            // With an empty URL Picasso is not called, and the picture view stays as laid out.
            if (!TextUtils.isEmpty(questionEntity.getQuestionUrl())) {
                Picasso.get().load(questionEntity.getQuestionUrl()).into(ivPic);
            }
        } else {
            rlAudio.setVisibility(View.GONE);
            ivPic.setVisibility(View.GONE);
        }

        return DelegateAdapter.simpleAdapter(header, new SingleLayoutHelper());
    }

    //播放音频
    private void playAudio(String recordUrlPage, ImageView audioImage) {
        // An empty URL returns at once, so a clip that is already playing keeps playing.
        if (TextUtils.isEmpty(recordUrlPage)) {
            return;
        }

        //停止上一个正在播放的
        stopPlay();

        //修改图标
        animationDrawable = (AnimationDrawable) audioImage.getDrawable();
        //先停止上一次。
        if (animationDrawable != null)
            animationDrawable.stop();
        //播放
        mediaPlayer = new MediaPlayer();

        //设置音频流类型
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // The toast comes first because prepareAsync returns at once and playback only begins in
        // onPrepared. setDataSource can throw IOException; the catch shows a failure toast, and
        // stopPlay then releases the new player and clears the field.
        try {
            ToastUtils.showShort("正在准备音频，请稍后...");
            //指定需要播放的音频
            mediaPlayer.setDataSource(recordUrlPage);
            //异步的方式装载流媒体文件
            mediaPlayer.prepareAsync();
            // Playback and the icon animation both start only once preparation ends, so the icon
            // stays still while the stream buffers.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    //媒体加载完成后才开始动画、播放
                    LogUtils.d("时长: " + mp.getDuration());
                    mp.start();
                    if (animationDrawable != null) {
                        animationDrawable.start();
                    }
                }
            });
            // Completion only stops the animation and keeps the player; the next tap sees it not
            // playing and calls playAudio, which releases it first.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    LogUtils.d("播放完成");
                    //播放完成后停止动画
                    if (animationDrawable != null) {
                        animationDrawable.stop();
                    }
                    if (mediaPlayer != null) {
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showShort("音频加载失败");
            stopPlay();
        }
    }

    /**
     * Stops audio whenever the fragment stops being visible, e.g. when next puts the following
     * question on top.
     */
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        stopPlay();
    }

    /**
     * Stops the current icon animation and, if it is playing, the player, then releases the player
     * and clears the field. isPlaying and stop can throw IllegalStateException in some player
     * states; catching it keeps the release step reachable.
     */
    private void stopPlay() {
        try {
            if (animationDrawable != null) {
                //关闭动画
                animationDrawable.stop();
            }
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // Released, playing or still preparing, so a preparing player never starts later.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    //下标转字母
    private String getPreMemo(int position) {
        // Maps a 0-based option index to its letter: 0 gives A and so on up to 13, which gives N.
        String prefixMemo;
        switch (position) {
            case 0:
                prefixMemo = "A";
                break;
            case 1:
                prefixMemo = "B";
                break;
            case 2:
                prefixMemo = "C";
                break;
            case 3:
                prefixMemo = "D";
                break;
            case 4:
                prefixMemo = "E";
                break;
            case 5:
                prefixMemo = "F";
                break;
            case 6:
                prefixMemo = "G";
                break;
            case 7:
                prefixMemo = "H";
                break;
            case 8:
                prefixMemo = "I";
                break;
            case 9:
                prefixMemo = "J";
                break;
            case 10:
                prefixMemo = "K";
                break;
            case 11:
                prefixMemo = "L";
                break;
            case 12:
                prefixMemo = "M";
                break;
            case 13:
                prefixMemo = "N";
                break;
            // From 14 on, the index itself is returned as digits; e.g. the fifteenth option, index
            // 14, is labeled "14".
            default:
                prefixMemo = String.valueOf(position);
                break;
        }
        return prefixMemo;
    }

    /**
     * Nothing happens here; all view setup runs in onViewCreated once the arguments are read.
     */
    @Override
    protected void initView(View view) {

    }

    /**
     * Releases the shared player if one is still held when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }
}
