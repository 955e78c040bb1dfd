/*
 * Shows one collected exam question, looked up by questionId. The screen has a header with the
 * question as text, audio or picture, one row per answer option with correct options highlighted,
 * and a bottom panel with the correct letters and an HTML explanation. newInstance stores the
 * arguments, and onViewCreated reads them and requests the collection status straight away. The
 * question body is requested only after the enter animation ends, and the response builds the list
 * and then the bottom panel. The star in the title bar flips the collection state through a
 * request and posts RefreshCollectQuestionEvent. Audio for the header and the option rows shares
 * one MediaPlayer and one AnimationDrawable field, so starting or leaving playback releases
 * whatever was playing before.
 */
package com.renvavik.yikao.ui.account;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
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
import com.renvavik.yikao.entity.CollectQuestionEntity;
import com.renvavik.yikao.event.RefreshCollectQuestionEvent;
import com.renvavik.yikao.net.NetWorkManager;
import com.renvavik.yikao.net.response.ResponseTransformer;
import com.renvavik.yikao.net.schedulers.SchedulerProvider;
import com.renvavik.yikao.utils.DialogUtils;
import com.renvavik.yikao.utils.HtmlUtils;
import com.renvavik.yikao.widget.SRecyclerView;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的试题详情页
 */
public class MyCollectQuestionDetailFragment extends BaseTitleBarSwipeFragment {


    /**
     * These view fields are filled by the constructor of
     * MyCollectQuestionDetailFragment_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.rcv)
    SRecyclerView rcv;
    @BindView(R.id.llBottom)
    LinearLayout llBottom;
    @BindView(R.id.tvRightAnswer)
    TextView tvRightAnswer;
    @BindView(R.id.webAnswerContent)
    WebView webAnswerContent;
    /**
     * Both values come from the arguments set in newInstance. questionId is sent in all three
     * requests; title is read but the bar shows a fixed label.
     */
    private String title;
    private String questionId;

    /**
     * One player and one animation are shared by the header audio and every audio option, so only
     * one clip plays at a time and each new clip replaces the last.
     */
    private MediaPlayer mediaPlayer;
    private AnimationDrawable animationDrawable;
    /**
     * Holds "1" when the question is collected and "0" when it is not. It stays null until
     * initCollectStatus answers, and doCollect then treats null as not collected and flips it to
     * "1".
     */
    private String nowCloStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_collect_question_detail;
    }

    @Override
    protected int getTitleBar() {
        return R.id.titleBar;
    }

    @Override
    protected void initView(View view) {

    }


    /**
     * The keys "title" and "questionId" must match the ones read in onViewCreated.
     */
    public static MyCollectQuestionDetailFragment newInstance(String title, String questionId) {
        MyCollectQuestionDetailFragment myCollectDetailFragment = new MyCollectQuestionDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("questionId", questionId);
        myCollectDetailFragment.setArguments(bundle);
        return myCollectDetailFragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If there are no arguments, questionId stays null and the requests below still run with
        // it. The bar then keeps the title from its layout.
        if (getArguments() != null) {
            title = getArguments().getString("title");
            questionId = getArguments().getString("questionId");
            titleBar.setTitle("我的试题");
        }

        titleBar.setOnTitleBarListener(new SimpleTitleBarListener(_mActivity) {

            @Override
            public void onLeftClick(View v) {
                super.onLeftClick(v);
                pop();
            }

            @Override
            public void onRightClick(View v) {
                super.onRightClick(v);
                // The right button toggles the collection state, and the left button closes this
                // fragment.
                doCollect();

            }
        });

        // The collection status loads at once, while the question body waits for the enter
        // animation in onEnterAnimationEnd.
        initCollectStatus();

    }


    // 动画执行完之后再加载数据
    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        getData();
    }

    /**
     * 初始化收藏状态
     */
    private void initCollectStatus() {
        // On success the response value becomes nowCloStatus and picks the star icon. On error the
        // shared handler gets a message and the icon stays as it is.
        NetWorkManager.getRequest().questionIsCollection(questionId)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(status -> {

                     /*0不收藏 1收藏*/
                    nowCloStatus = status;
                    // For example, "1" shows the checked star, while "0" or any other value shows
                    // the grey one.
                    titleBar.setRightIcon(TextUtils.equals("1", nowCloStatus) ? R.mipmap.ic_song_star_checked : R.mipmap.ic_song_star_grey);

                }, e -> handleThrowable(e, "获取收藏状态失败"));
    }

    // 0取消收藏 1收藏
    private void doCollect() {

        DialogUtils.getInstance().showLoading(_mActivity);
        // The request carries only the question id, not the wanted state. So after success the new
        // state comes from flipping nowCloStatus locally, e.g. "1" becomes "0" and the grey star
        // is shown, and the list is then told to refresh.
        NetWorkManager.getRequest().colQuestion(questionId)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(o -> {

                    DialogUtils.getInstance().hideLoading();
                     /*0不收藏 1收藏*/
                    //当前是收藏的，点击取消收藏
                    nowCloStatus = TextUtils.equals("1", nowCloStatus) ? "0" : "1";
                    // This line runs after nowCloStatus is flipped, so the icon matches the new
                    // state.
                    titleBar.setRightIcon(TextUtils.equals("1", nowCloStatus) ? R.mipmap.ic_song_star_checked : R.mipmap.ic_song_star_grey);

                    // 通知收藏试题列表刷新
                    EventBus.getDefault().post(new RefreshCollectQuestionEvent());


                }, e -> {
                    // On failure nowCloStatus and the icon stay unchanged. The loading dialog
                    // opened above is hidden on both paths.
                    DialogUtils.getInstance().hideLoading();
                    handleThrowable(e, "操作失败");
                });
    }

    private void getData() {
        DialogUtils.getInstance().showLoading(_mActivity);
        // A null entity leaves the list and the bottom panel unfilled, but the loading dialog is
        // still hidden.
        NetWorkManager.getRequest().getColQuesMsg(questionId)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(entity -> {
                    if (entity != null) {
                        setViewData(entity);
                    }
                    DialogUtils.getInstance().hideLoading();
                }, e -> {
                    DialogUtils.getInstance().hideLoading();
                    handleThrowable(e, "获取试题失败");
                });
    }

    private void setViewData(CollectQuestionEntity entity) {

        // The list is built before the bottom panel, and each reads entity.getVos() on its own.
        initRcv(entity);

        initBottom(entity);

    }

    private void initBottom(CollectQuestionEntity entity) {

        // The bottom panel becomes visible only once question data has arrived.
        llBottom.setVisibility(View.VISIBLE);

        // This collects the letters of the options whose isTrue is 1, joined by commas. For
        // example, with four options where indexes 0 and 2 are correct, the text is "正确答案: A,C".
        // If no option is correct the text ends after the label. If vos is null or empty,
        // tvRightAnswer keeps whatever text it had.
        if (entity.getVos() != null && entity.getVos().size() > 0) {
            String rightAnswers = "";
            for (int i = 0; i < entity.getVos().size(); i++) {

                if (1 == entity.getVos().get(i).getIsTrue()) {
                    if (TextUtils.isEmpty(rightAnswers)) {
                        rightAnswers = getPreMemo(i);
                    } else {
                        rightAnswers += "," + getPreMemo(i);
                    }

                }
            }
            tvRightAnswer.setText("正确答案: " + rightAnswers);
        }
        // The explanation is loaded even when there are no options.
        webAnswerContent.loadDataWithBaseURL(null, HtmlUtils.getHtmlData(entity.getAnswerContent()), "text/html", "UTF-8", null);

    }

    /**
     * Each option gets its own one-item sub-adapter, so every row can use the layout for its
     * answerType and still keep its index i in vos for its letter. The header adapter is added
     * first, so it sits on top.
     */
    private void initRcv(CollectQuestionEntity entity) {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(_mActivity);
        rcv.setLayoutManager(layoutManager);

        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);

        delegateAdapter.addAdapter(top(entity));
        if (entity.getVos() != null && entity.getVos().size() > 0) {
            for (int i = 0; i < entity.getVos().size(); i++) {
                CollectQuestionEntity.VosBean vosBean = entity.getVos().get(i);
                ArrayList<CollectQuestionEntity.VosBean> vosBeans = new ArrayList<>();
                vosBeans.add(vosBean);
                int answerType = vosBean.getAnswerType();
                // Rows use the text layout for answerType 1, audio for 2 and picture for 3. Other
                // values add no row, but later rows keep their own index, so letters can skip:
                // types [1, 4, 1] show rows A and C.
                if (1 == answerType) {
                    delegateAdapter.addAdapter(listText(vosBeans, i));
                } else if (2 == answerType) {
                    delegateAdapter.addAdapter(listAudio(vosBeans, i));
                } else if (3 == answerType) {
                    delegateAdapter.addAdapter(listPic(vosBeans, i));
                }
            }
        }
        rcv.setAdapter(delegateAdapter);
    }

    /**
     * 头部
     */
    @SuppressLint("SetTextI18n")
    private DelegateAdapter.Adapter top(CollectQuestionEntity entity) {
        // This header view is inflated each time the list is built, so each load gets fresh views.
        View view = View.inflate(getContext(), R.layout.layout_exam_header, null);

        TextView tvQuestionName = view.findViewById(R.id.tvQuestionName);
        TextView tvTypeName = view.findViewById(R.id.tvTypeName);
        RelativeLayout rlAudio = view.findViewById(R.id.rlAudio);
        TextView tvQuestionTime = view.findViewById(R.id.tvQuestionTime);
        ImageView ivPic = view.findViewById(R.id.ivPic);
        ImageView ivVoicePlay = view.findViewById(R.id.ivVoicePlay);

        // A questionTopic of "1" labels the question as multi-select, and any other value, null
        // included, as single-select.
        if (TextUtils.equals("1", entity.getQuestionTopic())) {
            tvTypeName.setText("多选题");
        } else {
            tvTypeName.setText("单选题");
        }

        tvQuestionName.setText(entity.getQuestionName());


        // questionType 1 shows text only, 2 adds the audio row with its duration in seconds, and 3
        // shows the picture. Any other value hides both media views.
        if (1 == entity.getQuestionType()) {
            rlAudio.setVisibility(View.GONE);
            ivPic.setVisibility(View.GONE);
        } else if (2 == entity.getQuestionType()) {
            rlAudio.setVisibility(View.VISIBLE);
            ivPic.setVisibility(View.GONE);
            tvQuestionTime.setText(entity.getQuestionTime() + "s");
            // A tap stops playback if the shared player is playing anything, including an option's
            // clip; otherwise it plays the question audio. While a clip is still preparing,
            // isPlaying is false, so a tap starts the question audio again from the beginning.
            rlAudio.setOnClickListener(v -> {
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
            rlAudio.setVisibility(View.GONE);
            ivPic.setVisibility(View.VISIBLE);
            // With an empty URL the picture view stays visible but no image is loaded into it.
            if (!TextUtils.isEmpty(entity.getQuestionUrl())) {
                Picasso.get().load(entity.getQuestionUrl()).into(ivPic);
            }
        } else {
            rlAudio.setVisibility(View.GONE);
            ivPic.setVisibility(View.GONE);
        }

        // The header is one fixed view in a one-item sub-adapter.
        return DelegateAdapter.simpleAdapter(view, new SingleLayoutHelper());
    }

    /**
     * actualPostion is the option's index in vos. The position passed to convert is the row's
     * place in this one-item list and is 0 for every option, so the letter is taken from
     * actualPostion.
     */
    private DelegateAdapter.Adapter listText(ArrayList<CollectQuestionEntity.VosBean> vosBeans, int actualPostion) {
        return new CommonDelegateAdapter<CollectQuestionEntity.VosBean>(_mActivity, R.layout.item_exam_text, vosBeans) {
            @Override
            protected void convert(ViewHolder holder, CollectQuestionEntity.VosBean vosBean, int position) {

                if (holder != null) {
                    holder.setText(R.id.tvItem, getPreMemo(actualPostion));
                    holder.setText(R.id.tvAnswerContent, vosBean.getAnswerContent());

                    RelativeLayout rlItem = holder.itemView.findViewById(R.id.rlItem);
                    TextView tvItem = holder.itemView.findViewById(R.id.tvItem);
                    TextView tvAnswerContent = holder.itemView.findViewById(R.id.tvAnswerContent);
                    ImageView ivAnswerStatus = holder.itemView.findViewById(R.id.ivAnswerStatus);
                    // Both branches set every property they touch, so a recycled view never keeps
                    // the other state. Correct options get the right-answer background, a white
                    // letter, blue content and the check icon, while other options get dark text
                    // and a hidden icon.
                    if (1 == vosBean.getIsTrue()) {
                        rlItem.setBackgroundResource(R.mipmap.ic_exam_item_right);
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
            }

            @Override
            public LayoutHelper onCreateLayoutHelper() {
                return new LinearLayoutHelper();
            }
        };
    }

    /**
     * This row works like the text row but shows the answer's duration in seconds and a play
     * button instead of content text.
     */
    private DelegateAdapter.Adapter listAudio(ArrayList<CollectQuestionEntity.VosBean> vosBeans, int actualPostion) {
        return new CommonDelegateAdapter<CollectQuestionEntity.VosBean>(_mActivity, R.layout.item_exam_audio, vosBeans) {
            @Override
            protected void convert(ViewHolder holder, CollectQuestionEntity.VosBean vosBean, int position) {


                if (holder != null) {

                    holder.setText(R.id.tvItem, getPreMemo(actualPostion));
                    holder.setText(R.id.tvAnswerTime, vosBean.getAnswerTime() + "s");

                    RelativeLayout rlItem = holder.itemView.findViewById(R.id.rlItem);
                    TextView tvItem = holder.itemView.findViewById(R.id.tvItem);
                    RelativeLayout rlAudioBg = holder.itemView.findViewById(R.id.rlAudioBg);
                    TextView tvAnswerTime = holder.itemView.findViewById(R.id.tvAnswerTime);
                    ImageView ivAnswerStatus = holder.itemView.findViewById(R.id.ivAnswerStatus);
                    ImageView ivAudioStatus = holder.itemView.findViewById(R.id.ivAudioStatus);

                    // This toggles play the same way as the header. ivAudioStatus is passed on so
                    // that playAudio animates this row's icon.
                    rlAudioBg.setOnClickListener(v -> {
                        if (mediaPlayer != null) {
                            if (mediaPlayer.isPlaying()) {
                                stopPlay();
                            } else {
                                playAudio(vosBean.getAnswerUrl(), ivAudioStatus);
                            }
                        } else {
                            playAudio(vosBean.getAnswerUrl(), ivAudioStatus);
                        }

                    });

                    if (1 == vosBean.getIsTrue()) {
                        rlItem.setBackgroundResource(R.mipmap.ic_exam_item_right);
                        tvItem.setTextColor(Color.parseColor("#ffffff"));
                        rlAudioBg.setBackgroundResource(R.drawable.bg_corners_16dp_blue);
                        tvAnswerTime.setTextColor(Color.parseColor("#07A4FF"));
                        ivAnswerStatus.setVisibility(View.VISIBLE);
                        ivAnswerStatus.setImageResource(R.mipmap.ic_exam_right);
                        // The play drawables set in both branches are the ones playAudio reads and
                        // casts to AnimationDrawable.
                        ivAudioStatus.setImageResource(R.drawable.ic_play_animation_blue);
                    } else {
                        rlItem.setBackgroundResource(R.mipmap.ic_exam_item_normal);
                        tvItem.setTextColor(Color.parseColor("#222222"));
                        rlAudioBg.setBackgroundResource(R.drawable.bg_corners_16dp_grey);
                        tvAnswerTime.setTextColor(Color.parseColor("#999999"));
                        ivAnswerStatus.setVisibility(View.GONE);
                        ivAudioStatus.setImageResource(R.drawable.ic_play_animation_grey);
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
     * Here the option is shown as a picture, loaded only when its URL is non-empty.
     */
    private DelegateAdapter.Adapter listPic(ArrayList<CollectQuestionEntity.VosBean> vosBeans, int actualPostion) {
        return new CommonDelegateAdapter<CollectQuestionEntity.VosBean>(_mActivity, R.layout.item_exam_pic, vosBeans) {
            @Override
            protected void convert(ViewHolder holder, CollectQuestionEntity.VosBean vosBean, int position) {

                holder.setText(R.id.tvItem, getPreMemo(actualPostion));

                if (!TextUtils.isEmpty(vosBean.getAnswerUrl())) {
                    ImageView ivAnswerPic = holder.itemView.findViewById(R.id.ivAnswerPic);
                    Picasso.get().load(vosBean.getAnswerUrl()).into(ivAnswerPic);
                }

                RelativeLayout rlItem = holder.itemView.findViewById(R.id.rlItem);
                TextView tvItem = holder.itemView.findViewById(R.id.tvItem);
                ImageView ivAnswerStatus = holder.itemView.findViewById(R.id.ivAnswerStatus);
                if (1 == vosBean.getIsTrue()) {
                    rlItem.setBackgroundResource(R.mipmap.ic_exam_item_right);
                    tvItem.setTextColor(Color.parseColor("#ffffff"));
                    ivAnswerStatus.setVisibility(View.VISIBLE);
                    ivAnswerStatus.setImageResource(R.mipmap.ic_exam_right);
                } else {
                    rlItem.setBackgroundResource(R.mipmap.ic_exam_item_normal);
                    tvItem.setTextColor(Color.parseColor("#222222"));
                    // INVISIBLE keeps the icon's space, unlike GONE in the text and audio rows.
                    ivAnswerStatus.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public LayoutHelper onCreateLayoutHelper() {
                return new LinearLayoutHelper();
            }
        };
    }

    /**
     * An empty URL returns at once and leaves current playback running. Otherwise the previous
     * player is released first, and the icon's drawable is cast, so it must be an
     * AnimationDrawable.
     */
    private void playAudio(String audioUrl, ImageView ivPlay) {
        if (TextUtils.isEmpty(audioUrl)) {
            return;
        }

        stopPlay();

        // The field now points at this icon's animation, so a later stopPlay stops this one. It is
        // reset here and starts only in onPrepared.
        animationDrawable = (AnimationDrawable) ivPlay.getDrawable();
        if (animationDrawable != null) {
            animationDrawable.stop();
        }

        // A new player is created for every play request; stopPlay has released the one before.
        // The field always refers to the latest one, which stopPlay and the click handlers check.
        mediaPlayer = new MediaPlayer();
        //设置音频流的类型
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        try {
            ToastUtils.showShort("正在准备音频，请稍后...");
            //设置播放音频数据文件的路径
            mediaPlayer.setDataSource(audioUrl);
            //让MediaPlayer进入到准备状态
            mediaPlayer.prepareAsync();
            // prepareAsync returns at once, so both playback and the icon animation begin only in
            // this callback. The toast above covers the wait.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer player) {
                    LogUtils.d("时长: " + player.getDuration());

                    //开始播放音频
                    player.start();

                    // The field is read when the callback runs. A replaced clip never gets here,
                    // because stopPlay has already released its player.
                    if (null != animationDrawable) {
                        animationDrawable.start();
                    }

                }
            });


            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    LogUtils.d("播放完成");

                    // On completion only the animation stops. The finished player stays in the
                    // field until the next stopPlay releases it.
                    if (null != animationDrawable) {
                        animationDrawable.stop();
                    }
                }
            });

        } catch (IOException e) {
            // If setDataSource fails, the user is told and the player is released.
            e.printStackTrace();
            // When setDataSource or prepareAsync throws, the user is told, and stopPlay releases
            // the player that never started.
            ToastUtils.showShort("音频加载失败");
            stopPlay();
        }


    }


    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // The fragment releases the player when it stops being visible, so audio does not go on
        // playing behind another screen.
        stopPlay();
    }

    private void stopPlay() {
        //停止播放音频
        try {
            // The animation stops before the player. An IllegalStateException from stop is caught,
            // so the release below still runs.
            if (animationDrawable != null) {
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

    /**
     * Maps option index 0 to 13 onto the letters "A" to "N". Any other index falls back to its
     * number as text, e.g. 14 gives "14".
     */
    private String getPreMemo(int position) {
        String memo;
        switch (position) {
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
                memo = String.valueOf(position);
                break;
        }
        return memo;
    }


}
