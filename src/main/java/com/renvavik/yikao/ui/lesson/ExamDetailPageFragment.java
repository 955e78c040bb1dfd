/*
 * Shows one exam question as a page: a header row with the question, its score and any audio or
 * picture, then one row per answer option, built from the arguments that newInstance stores and
 * onViewCreated reads back. Taps on options change the selected flags of the option beans held by
 * nowQuestion, then changeSelectStatus records on that bean whether anything is selected and
 * whether the selection matches the correct answer ids gathered in initRcv. Moving on is done by
 * posting NextQuestionEvent or SubmitExamEvent on the default EventBus. The header and the audio
 * options share one MediaPlayer and one AnimationDrawable, so only one clip plays at a time.
 */
package com.renvavik.yikao.ui.lesson;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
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
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseFragment;
import com.renvavik.yikao.common.CommonDelegateAdapter;
import com.renvavik.yikao.common.ViewHolder;
import com.renvavik.yikao.entity.ExamDetailEntity;
import com.renvavik.yikao.event.NextQuestionEvent;
import com.renvavik.yikao.event.SubmitExamEvent;
import com.renvavik.yikao.utils.HandlerUtils;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ExamDetailPageFragment extends BaseFragment {

    @BindView(R.id.rcv)
    RecyclerView rcv;


    @BindView(R.id.btnConfrim)
    QMUIRoundButton btnConfrim;
    @BindView(R.id.btnSubmit)
    QMUIRoundButton btnSubmit;
    /**
     * Its option beans' selected flags are changed in place by selectTopic, and changeSelectStatus
     * writes its select and selectRight results back onto it.
     */
    private ExamDetailEntity.QuesTionVosBean nowQuestion;
    private String radioPoint;//单选分值
    private String checkBoxPoint;//多选分值
    private boolean isFinalQuestion;
    /**
     * Set in onLazyInitView: true only when the question topic is the string "1".
     */
    private boolean isMultiSelect;//是否为多选题

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exam_detail_page;
    }

    private DelegateAdapter deleAdapter;

    /**
     * The bundle keys written here must match the ones onViewCreated reads.
     */
    public static ExamDetailPageFragment newInstance(ExamDetailEntity.QuesTionVosBean nowQuestion, String radioPoint, String checkBoxPoint, boolean isFinalQuestion) {
        ExamDetailPageFragment examDetailPageFragment = new ExamDetailPageFragment();
        Bundle b = new Bundle();
        b.putParcelable("nowQuestion", nowQuestion);
        b.putString("radioPoint", radioPoint);
        b.putString("checkBoxPoint", checkBoxPoint);
        b.putBoolean("isFinalQuestion",isFinalQuestion);

        examDetailPageFragment.setArguments(b);
        return examDetailPageFragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no arguments every field keeps its default, and onLazyInitView then builds no list
        // because nowQuestion stays null.
        if (getArguments() != null) {
            nowQuestion = getArguments().getParcelable("nowQuestion");
            radioPoint = getArguments().getString("radioPoint");
            checkBoxPoint = getArguments().getString("checkBoxPoint");
            isFinalQuestion=getArguments().getBoolean("isFinalQuestion");
        }
    }


    @Override
    protected void initView(View view) {


    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // A null question leaves the RecyclerView without an adapter and the buttons in their
        // layout state.
        if(nowQuestion!=null){
            isMultiSelect= TextUtils.equals("1",nowQuestion.getQuestionTopic());
            initRcv();
        }
    }

    /**
     * Builds a DelegateAdapter in which each option gets its own adapter over a one-item list.
     * That is why each row's index i in getVos() is passed in as postion: it sets the option
     * letter and is the index selectTopic changes.
     */
    private void initRcv() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(_mActivity);
        rcv.setLayoutManager(layoutManager);
        deleAdapter = new DelegateAdapter(layoutManager);
        // Added first so the question header sits above all option rows.
        deleAdapter.addAdapter(top(nowQuestion));

        if (nowQuestion.getVos() != null && nowQuestion.getVos().size() > 0) {
            for (int i = 0; i < nowQuestion.getVos().size(); i++) {
                ExamDetailEntity.QuesTionVosBean.VosBean vos = nowQuestion.getVos().get(i);
                // Options with isTrue equal to 1 are correct. In multi-select their ids are joined
                // in list order, each after an underscore, so correct ids "7" and "9" give "_7_9".
                // In single-select the last correct option found wins.
                if(1 == vos.getIsTrue()){
                    if(isMultiSelect){
                        trueAnswerIdMulti = trueAnswerIdMulti+"_"+vos.getId();
                    }else{
                        trueAnswerIdSingle = vos.getId();
                    }
                }
                ArrayList<ExamDetailEntity.QuesTionVosBean.VosBean> list = new ArrayList<>();
                list.add(vos);
                // An answerType other than 1, 2 or 3 gets no row, but the option still counts
                // toward the correct answer above.
                int showType = vos.getAnswerType();
                if (1 == showType) {
                    deleAdapter.addAdapter(listText(list, i));
                } else if (2 == showType) {
                    deleAdapter.addAdapter(listAudio(list, i));
                } else if (3 == showType) {
                    deleAdapter.addAdapter(listPic(list, i));
                }
            }
        }

        rcv.setAdapter(deleAdapter);

        // Confirm shows only for a multi-select question that is not the last one, and Submit only
        // on the last question. For example, a final multi-select question hides Confirm and shows
        // Submit, while a final single-select question shows only Submit.
        btnConfrim.setVisibility(isMultiSelect?View.VISIBLE:View.GONE);
        btnSubmit.setVisibility(isFinalQuestion?View.VISIBLE:View.GONE);
        if(isMultiSelect){
            btnConfrim.setVisibility(isFinalQuestion?View.GONE:View.VISIBLE);
        }

        // Confirm only advances. The multi-select result was already recorded by
        // changeSelectStatus on each tap.
        btnConfrim.setOnClickListener((v)->{
            goNextQuestion();
        });
        btnSubmit.setOnClickListener((v)->{
            EventBus.getDefault().post(new SubmitExamEvent());
        });
    }

    @SuppressLint("SetTextI18n")
    private DelegateAdapter.Adapter top(ExamDetailEntity.QuesTionVosBean vos) {
        View itemView = View.inflate(getContext(), R.layout.layout_exam_header, null);
        TextView tvQuestionName = itemView.findViewById(R.id.tvQuestionName);
        TextView tvTypeName = itemView.findViewById(R.id.tvTypeName);
        RelativeLayout rlAudio = itemView.findViewById(R.id.rlAudio);
        TextView tvQuestionTime = itemView.findViewById(R.id.tvQuestionTime);
        ImageView ivPic = itemView.findViewById(R.id.ivPic);
        ImageView ivVoicePlay = itemView.findViewById(R.id.ivVoicePlay);

        if(isMultiSelect){
            tvTypeName.setText("多选题("+checkBoxPoint+"分)");
        }else{
            tvTypeName.setText("单选题("+radioPoint+"分)");
        }
        tvQuestionName.setText(vos.getQuestionName());
        if (1 == vos.getQuestionType()) {//文本
            rlAudio.setVisibility(View.GONE);
            ivPic.setVisibility(View.GONE);
        } else if (2 == vos.getQuestionType()) {//音频
            rlAudio.setVisibility(View.VISIBLE);
            ivPic.setVisibility(View.GONE);
            tvQuestionTime.setText(vos.getQuestionTime()+"s");
            // Tapping toggles the clip: it stops while playing and otherwise starts the question
            // audio, which also stops any option clip through playAudio.
            rlAudio.setOnClickListener((v) -> {
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        stopPlay();
                    } else {
                        playAudio(vos.getQuestionUrl(), ivVoicePlay);
                    }
                } else {
                    playAudio(vos.getQuestionUrl(), ivVoicePlay);
                }
            });
        } else if (3 == vos.getQuestionType()) {//图片
            rlAudio.setVisibility(View.GONE);
            ivPic.setVisibility(View.VISIBLE);
            // An empty URL leaves the picture view visible but unloaded.
            if (!TextUtils.isEmpty(vos.getQuestionUrl())) {
                Picasso.get().load(vos.getQuestionUrl()).into(ivPic);
            }
        } else {
            rlAudio.setVisibility(View.GONE);
            ivPic.setVisibility(View.GONE);
        }

        return DelegateAdapter.simpleAdapter(itemView, new SingleLayoutHelper());
    }

    /**
     * Filled by initRcv and compared in changeSelectStatus. Both start empty, so a question with
     * no correct option never matches a non-empty selection.
     */
    private String trueAnswerIdSingle = "";
    private String trueAnswerIdMulti = "";
    private DelegateAdapter.Adapter listText(ArrayList<ExamDetailEntity.QuesTionVosBean.VosBean> list, int postion) {

        // Option rows for text answers. A selected row always gets the ic_exam_item_right
        // background and the ic_exam_right icon, whether or not the choice is correct.
        CommonDelegateAdapter adapter = new CommonDelegateAdapter<ExamDetailEntity.QuesTionVosBean.VosBean>(_mActivity, R.layout.item_exam_text, list) {
            @Override
            protected void convert(ViewHolder holder, ExamDetailEntity.QuesTionVosBean.VosBean bean, int i) {
                if (holder != null) {

                    holder.setText(R.id.tvItem, getPreMemo(postion));
                    holder.setText(R.id.tvAnswerContent, bean.getAnswerContent());


                    RelativeLayout rlItem=holder.itemView.findViewById(R.id.rlItem);
                    TextView tvItem = holder.itemView.findViewById(R.id.tvItem);
                    TextView tvAnswerContent = holder.itemView.findViewById(R.id.tvAnswerContent);
                    ImageView ivAnswerStatus = holder.itemView.findViewById(R.id.ivAnswerStatus);
                    if (bean.isSelected()) {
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

        // The adapter's own position is ignored because each adapter holds one item. The captured
        // postion identifies the option.
        adapter.setOnItemClickListener((view, holder, position) -> {
            selectTopic(postion);
        });
        return adapter;
    }

    /**
     * 选择该item
     */
    private void selectTopic(int postion) {

        if (nowQuestion != null && nowQuestion.getVos() != null) {
            boolean selected = nowQuestion.getVos().get(postion).isSelected();
            if (isMultiSelect) {
                nowQuestion.getVos().get(postion).setSelected(!selected);
            } else {
                for (int i = 0; i < nowQuestion.getVos().size(); i++) {
                    if (i == postion) {
                        nowQuestion.getVos().get(i).setSelected(true);
                    } else {
                        nowQuestion.getVos().get(i).setSelected(false);
                    }
                }
            }

            // Rebinds every option adapter so that rows cleared by a single-select change lose
            // their selected styling too.
            deleAdapter.notifyDataSetChanged();

            //判断是否正确
            changeSelectStatus();

            // A single-select tap answers the question, so it moves on at once. Multi-select waits
            // for the Confirm button.
            if(!isMultiSelect){
                goNextQuestion();
            }

        }

    }
    private void goNextQuestion(){
        // The 300 ms delay lets the new selected styling show before the NextQuestionEvent is
        // posted.
        HandlerUtils.runOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new NextQuestionEvent());
            }
        },300);

    }
    /**
     * 已选中->是否正确
     */
    private void changeSelectStatus() {

        LogUtils.d("trueAnswerIdSingle: "+trueAnswerIdSingle);
        LogUtils.d("trueAnswerIdMulti: "+trueAnswerIdMulti);


        String currentMultiId="";
        boolean isSelect=false;
        boolean isSelectRight=false;


        for (ExamDetailEntity.QuesTionVosBean.VosBean vosBean:nowQuestion.getVos()){

            if(vosBean.isSelected()){
                if(isMultiSelect){
                    currentMultiId = currentMultiId+"_"+vosBean.getId();
                }else{
                    // In single-select only one option can be selected, so this is true exactly
                    // when it is the correct one.
                    if(TextUtils.equals(trueAnswerIdSingle,vosBean.getId())){
                        isSelectRight=true;
                    }
                }
                // isSelect is true if at least one option is selected, right or wrong.
                isSelect=true;
            }

        }
        LogUtils.d("currentMultiId: "+currentMultiId);

        if(isMultiSelect&&TextUtils.equals(trueAnswerIdMulti,currentMultiId)){
            isSelectRight=true;
        }


        LogUtils.d("isSelectRight: "+isSelectRight);

        nowQuestion.setSelect(isSelect);
        nowQuestion.setSelectRight(isSelectRight);

    }

    /**
     * Option rows for audio answers. Tapping the whole row selects the option, and tapping its
     * inner audio bar plays the clip instead.
     */
    private DelegateAdapter.Adapter listAudio(ArrayList<ExamDetailEntity.QuesTionVosBean.VosBean> list, int postion) {

        CommonDelegateAdapter adapter = new CommonDelegateAdapter<ExamDetailEntity.QuesTionVosBean.VosBean>(_mActivity, R.layout.item_exam_audio, list) {
            @Override
            protected void convert(ViewHolder holder, ExamDetailEntity.QuesTionVosBean.VosBean bean, int i) {
                if (holder != null) {
                    holder.setText(R.id.tvItem, getPreMemo(postion));
                    holder.setText(R.id.tvAnswerTime, bean.getAnswerTime()+"s");
                    RelativeLayout rlItem=holder.itemView.findViewById(R.id.rlItem);
                    TextView tvItem = holder.itemView.findViewById(R.id.tvItem);
                    RelativeLayout rlAudioBg = holder.itemView.findViewById(R.id.rlAudioBg);
                    TextView tvAnswerTime = holder.itemView.findViewById(R.id.tvAnswerTime);
                    ImageView ivAnswerStatus = holder.itemView.findViewById(R.id.ivAnswerStatus);
                    ImageView ivAudioStatus = holder.itemView.findViewById(R.id.ivAudioStatus);

                    rlAudioBg.setOnClickListener((v) -> {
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

                    // The play icon is swapped with the selection state, so playAudio animates
                    // whichever drawable the row shows when its bar is tapped.
                    if (bean.isSelected()) {
                        rlItem.setBackgroundResource(R.mipmap.ic_exam_item_right);
                        tvItem.setTextColor(Color.parseColor("#ffffff"));
                        rlAudioBg.setBackgroundResource(R.drawable.bg_corners_16dp_blue);
                        tvAnswerTime.setTextColor(Color.parseColor("#07A4FF"));
                        ivAnswerStatus.setVisibility(View.VISIBLE);
                        ivAnswerStatus.setImageResource(R.mipmap.ic_exam_right);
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

        adapter.setOnItemClickListener((view, holder, position) -> {
            selectTopic(postion);
        });
        return adapter;
    }

    /**
     * Option rows for picture answers. Unlike the other option kinds, an unselected row hides the
     * status icon with INVISIBLE, so it keeps its space.
     */
    private DelegateAdapter.Adapter listPic(ArrayList<ExamDetailEntity.QuesTionVosBean.VosBean> list, int postion) {

        CommonDelegateAdapter adapter = new CommonDelegateAdapter<ExamDetailEntity.QuesTionVosBean.VosBean>(_mActivity, R.layout.item_exam_pic, list) {
            @Override
            protected void convert(ViewHolder holder, ExamDetailEntity.QuesTionVosBean.VosBean bean, int i) {
                holder.setText(R.id.tvItem, getPreMemo(postion));
                if (!TextUtils.isEmpty(bean.getAnswerUrl())) {
                    ImageView ivAnswerPic = holder.itemView.findViewById(R.id.ivAnswerPic);
                    Picasso.get().load(bean.getAnswerUrl()).into(ivAnswerPic);
                }

                RelativeLayout rlItem=holder.itemView.findViewById(R.id.rlItem);
                TextView tvItem = holder.itemView.findViewById(R.id.tvItem);
                ImageView ivAnswerStatus = holder.itemView.findViewById(R.id.ivAnswerStatus);
                if (bean.isSelected()) {
                    rlItem.setBackgroundResource(R.mipmap.ic_exam_item_right);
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
                return new LinearLayoutHelper();
            }
        };

        adapter.setOnItemClickListener((view, holder, position) -> {
            selectTopic(postion);
        });
        return adapter;
    }

    /**
     * Shared by the header and every audio option. Only one player exists at a time because
     * playAudio always calls stopPlay before creating a new one.
     */
    private MediaPlayer mediaPlayer;
    private AnimationDrawable animationDrawable;

    /**
     * 播放音频
     */
    private void playAudio(String url, ImageView iv) {
        // An empty URL returns before stopPlay, so any clip already playing keeps going.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        stopPlay();


        // The image view's drawable must be an AnimationDrawable, as the play icons set in top and
        // listAudio are, or this cast throws ClassCastException.
        animationDrawable = (AnimationDrawable) iv.getDrawable();
        if (animationDrawable != null) {
            animationDrawable.stop();
        }


        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            ToastUtils.showShort("正在准备音频，请稍后...");
            mediaPlayer.setDataSource(url);
            // Preparation runs in the background. Playback and the icon animation only start once
            // onPrepared is called.
            mediaPlayer.prepareAsync();

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    LogUtils.d("时长: " + mediaPlayer.getDuration());
                    mediaPlayer.start();
                    if (animationDrawable != null) {
                        animationDrawable.start();
                    }

                }
            });

            // On completion only the animation stops. The player is not released until the next
            // stopPlay, and until then the click handlers see a player that is not playing and
            // start a new clip.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    LogUtils.d("播放完成");
                    if (animationDrawable != null) {
                        animationDrawable.stop();
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showShort("音频加载失败");
            // Releases the half-built player so that mediaPlayer is null again for the next tap.
            stopPlay();
        }

    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        stopPlay();
    }

    /**
     * Stops the animation and any playing clip, then releases the player, which also cancels one
     * still preparing. MediaPlayer calls in a bad state throw IllegalStateException, which is
     * caught and logged.
     */
    private void stopPlay() {
        try {
            if (animationDrawable != null) {
                animationDrawable.stop();
            }
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                // Clearing the field lets the click handlers take the next tap as a fresh start.
                mediaPlayer = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    /**
     * Turns an option index into its label: 0 gives "A" through 13 giving "N", and any other index
     * is returned as its decimal number, so 14 gives "14".
     */
    private String getPreMemo(int i) {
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

}
