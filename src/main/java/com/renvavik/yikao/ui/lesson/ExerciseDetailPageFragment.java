/*
 * Shows one practice question as a scrolling list: a header with the question text, audio or
 * picture, then one row per option drawn as text, audio or picture. Tapping an option changes the
 * selected flags stored on the question object, recomputes whether the selection matches the
 * correct options, and redraws every row. Single-choice questions reveal the answer on the first
 * tap, while multi-choice ones wait for the confirm button. Revealing fills the footer with the
 * correct letters and an HTML explanation, posts a wrong-answer event at most once, and the next
 * link posts a next-question event. A single MediaPlayer is shared by the header and every audio
 * option and is released when the fragment becomes invisible.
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
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseFragment;
import com.renvavik.yikao.common.CommonDelegateAdapter;
import com.renvavik.yikao.common.ViewHolder;
import com.renvavik.yikao.entity.ExamDetailEntity;
import com.renvavik.yikao.event.NextExerciseQuestionEvent;
import com.renvavik.yikao.event.WrongEvent;
import com.renvavik.yikao.utils.HtmlUtils;
import com.renvavik.yikao.widget.SRecyclerView;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ExerciseDetailPageFragment extends BaseFragment {
  @BindView(R.id.rcv) SRecyclerView rcv;
  @BindView(R.id.btnConfirm) QMUIRoundButton btnConfirm;
  @BindView(R.id.llFooter) LinearLayout llFooter;
  @BindView(R.id.webAnswerContent) WebView webAnswerContent;
  @BindView(R.id.tvRightAnswer) TextView tvRightAnswer;
  @BindView(R.id.tvNext) TextView tvNext;

  /**
   * The question passed in through the arguments; its option list is also the state of the screen,
   * because selection flags and the select/selectRight results are written back into it and every
   * row redraw reads them from there.
   */
  private ExamDetailEntity.QuesTionVosBean nowQuestion;
  private DelegateAdapter deleAdapter;
  /**
   * True when the question's topic field equals "1"; it decides toggle versus exclusive selection,
   * whether the confirm button appears, and which id string is used as the correct answer.
   */
  private boolean isMultiSelect;
  /**
   * Id of the option marked true, filled once in initRcv; if several options are marked true on a
   * single-choice question, the last one in list order wins.
   */
  private String trueAnswerIdSingle = "";
  /**
   * Comma-joined ids of every option marked true, in list order, for example "11,13";
   * changeSelectStatus compares it as a string with the selected ids joined in the same order.
   */
  private String trueAnswerIdMulti = "";
  //判断是否显示答案  初始false
  private boolean isShowAnswer = false;
  /**
   * Guards the WrongEvent so it is posted only once per fragment instance even though showFooter
   * runs after every later redraw.
   */
  private boolean isAddedWrong = false;
  /**
   * Animation of whichever play icon is active; it is replaced on each playAudio call, so only the
   * latest icon is started or stopped.
   */
  private AnimationDrawable animationDrawable;
  /**
   * Stays null until audio is requested and is set back to null by stopPlay, so the click handlers
   * use null to mean nothing is loaded.
   */
  private MediaPlayer mediaPlayer;

  private boolean isFinalQuestion;
  /**
   * Makes the last-question dialog appear only the first time the answer is revealed on the final
   * question.
   */
  private boolean isShowedLast = false;

  /**
   * The question travels as a Parcelable, so the fragment works on the copy rebuilt from the
   * arguments, not on the caller's object.
   */
  public static ExerciseDetailPageFragment newInstance(ExamDetailEntity.QuesTionVosBean nowQuestion, boolean isFinalQuestion) {
    ExerciseDetailPageFragment fragment = new ExerciseDetailPageFragment();
    Bundle args = new Bundle();
    args.putParcelable("nowQuestion", nowQuestion);
    args.putBoolean("isFinalQuestion", isFinalQuestion);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_exercise_detail_page;
  }

  @Override
  protected void initView(View view) {}

  /**
   * Arguments are read here rather than in onLazyInitView so nowQuestion and isFinalQuestion are
   * already set when lazy init runs; without arguments both keep their defaults and lazy init
   * builds nothing.
   */
  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    if (getArguments() != null) {
      nowQuestion = getArguments().getParcelable("nowQuestion");
      isFinalQuestion = getArguments().getBoolean("isFinalQuestion");
    }
  }

  @Override public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    super.onLazyInitView(savedInstanceState);
    if (nowQuestion != null){
      // The topic flag must be set before initRcv, because the header label and the true-answer id
      // strings built there depend on it.
      isMultiSelect = TextUtils.equals("1",nowQuestion.getQuestionTopic());
      initWebView(webAnswerContent);
      initRcv();
      showFooter();
    }
  }

  /**
   * Builds the adapter chain: the header first, then one single-item sub-adapter per option, so
   * each row's position in the chain matches its index in the option list.
   */
  private void initRcv() {
    VirtualLayoutManager layoutManager = new VirtualLayoutManager(_mActivity);
    rcv.setLayoutManager(layoutManager);

    deleAdapter = new DelegateAdapter(layoutManager);

    deleAdapter.addAdapter(top(nowQuestion));

    // One pass both gathers the correct-answer ids and creates the rows; options with an answer
    // type other than 1, 2 or 3 get no row but still count toward the correct ids and keep their
    // index for lettering.
    ArrayList<ExamDetailEntity.QuesTionVosBean.VosBean> vos = nowQuestion.getVos();
    if (vos != null && nowQuestion.getVos().size() > 0){
      for (int i = 0; i < nowQuestion.getVos().size(); i++){
        ExamDetailEntity.QuesTionVosBean.VosBean vosBean = nowQuestion.getVos().get(i);
        if (1 == vosBean.getIsTrue()){
          if (isMultiSelect){
            if (TextUtils.isEmpty(trueAnswerIdMulti)){
              trueAnswerIdMulti = vosBean.getId();
            }else {
              trueAnswerIdMulti = trueAnswerIdMulti + "," + vosBean.getId();
            }
          }else {
            trueAnswerIdSingle = vosBean.getId();
          }
        }
        // Each option gets its own one-element list, so inside a sub-adapter the item position is
        // always 0; the real index i is passed separately as actualPostion for lettering and
        // selection.
        ArrayList<ExamDetailEntity.QuesTionVosBean.VosBean> list = new ArrayList<>();
        list.add(vosBean);
        int answerType = vosBean.getAnswerType();
        //1:文字   2:语音   3:图片
        if (1 == answerType){
          deleAdapter.addAdapter(listText(list,i));
        }else if (2 == answerType){
          deleAdapter.addAdapter(listAudio(list,i));
        }else if (3 == answerType){
          deleAdapter.addAdapter(listPic(list,i));
        }
      }
    }

    rcv.setAdapter(deleAdapter);

    btnConfirm.setVisibility(isMultiSelect ? View.VISIBLE : View.GONE);
    // Confirm only reveals the answer once at least one option is selected; isSelect is kept
    // current by changeSelectStatus on every tap.
    btnConfirm.setOnClickListener(v -> {
      if (nowQuestion != null && nowQuestion.isSelect()){
        isShowAnswer = true;
        if (deleAdapter != null){
          deleAdapter.notifyDataSetChanged();
        }
        showFooter();
      }else {
        ToastUtils.showShort("请至少选择一项");
      }
    });

    tvNext.setVisibility(isFinalQuestion ? View.GONE : View.VISIBLE);
    // The event carries no data; whatever holds the question pages must react to it by moving on.
    tvNext.setOnClickListener(v -> {
      EventBus.getDefault().post(new NextExerciseQuestionEvent());
    });
  }

  /**
   * Builds the question header as a plain view wrapped in a one-item adapter; questionType 1 hides
   * media, 2 shows the audio bar with its length in seconds, 3 shows the picture, and any other
   * value hides both.
   */
  @SuppressLint("SetTextI18n") private DelegateAdapter.Adapter top(ExamDetailEntity.QuesTionVosBean questionVosBean) {
    View headerView = View.inflate(getContext(), R.layout.layout_exam_header, null);

    TextView tvQuestionName = headerView.findViewById(R.id.tvQuestionName);
    TextView tvTypeName = headerView.findViewById(R.id.tvTypeName);
    RelativeLayout rlAudio = headerView.findViewById(R.id.rlAudio);
    TextView tvQuestionTime = headerView.findViewById(R.id.tvQuestionTime);
    ImageView ivPic = headerView.findViewById(R.id.ivPic);
    ImageView ivVoicePlay = headerView.findViewById(R.id.ivVoicePlay);

    if (isMultiSelect){
      tvTypeName.setText("多选题");
    }else {
      tvTypeName.setText("单选题");
    }

    tvQuestionName.setText(questionVosBean.getQuestionName());

    if (1 == questionVosBean.getQuestionType()){
      rlAudio.setVisibility(View.GONE);
      ivPic.setVisibility(View.GONE);
    }else if (2 == questionVosBean.getQuestionType()){
      rlAudio.setVisibility(View.VISIBLE);
      ivPic.setVisibility(View.GONE);
      tvQuestionTime.setText(questionVosBean.getQuestionTime() + "s");
      // Tapping while any audio is playing stops it, otherwise this question's audio is loaded;
      // because the player is shared, a tap here while an option's audio plays only stops that
      // audio.
      rlAudio.setOnClickListener(v -> {
        if (mediaPlayer != null){
          if (mediaPlayer.isPlaying()){
            stopPlay();
          }else {
            playAudio(questionVosBean.getQuestionUrl(),ivVoicePlay);
          }
        }else {
          playAudio(questionVosBean.getQuestionUrl(),ivVoicePlay);
        }
      });
    }else if (3 == questionVosBean.getQuestionType()){
      rlAudio.setVisibility(View.GONE);
      ivPic.setVisibility(View.VISIBLE);
      // An empty URL skips loading and leaves the picture view showing whatever the layout
      // provides.
      if (!TextUtils.isEmpty(questionVosBean.getQuestionUrl())){
        Picasso.get().load(questionVosBean.getQuestionUrl()).into(ivPic);
      }
    }else {
      rlAudio.setVisibility(View.GONE);
      ivPic.setVisibility(View.GONE);
    }

    return DelegateAdapter.simpleAdapter(headerView, new SingleLayoutHelper());
  }

  /**
   * Renders one text option; convert chooses one of three looks from isShowAnswer, the
   * question-wide selectRight result and this option's flags, and the row click forwards the
   * option's real index to selectTopic.
   */
  private DelegateAdapter.Adapter listText(ArrayList<ExamDetailEntity.QuesTionVosBean.VosBean> list,int actualPostion) {
    CommonDelegateAdapter<ExamDetailEntity.QuesTionVosBean.VosBean> delegateAdapter = new CommonDelegateAdapter<ExamDetailEntity.QuesTionVosBean.VosBean>(_mActivity, R.layout.item_exam_text, list) {
      @Override
      protected void convert(ViewHolder holder, ExamDetailEntity.QuesTionVosBean.VosBean vosBean, int position) {
        if (holder != null) {
          holder.setText(R.id.tvItem,getPreMemo(actualPostion));
          holder.setText(R.id.tvAnswerContent,vosBean.getAnswerContent());
          RelativeLayout rlItem = holder.itemView.findViewById(R.id.rlItem);
          TextView tvItem = holder.itemView.findViewById(R.id.tvItem);
          TextView tvAnswerContent = holder.itemView.findViewById(R.id.tvAnswerContent);
          ImageView ivAnswerStatus = holder.itemView.findViewById(R.id.ivAnswerStatus);
          // After reveal: a right answer highlights only the chosen options; a wrong multi-choice
          // answer marks chosen options wrong without showing the correct ones; a wrong
          // single-choice answer marks the pick wrong and the true option right.
          if (isShowAnswer){
            if (nowQuestion.isSelectRight()){
              if (vosBean.isSelected()){
                showTextRight(rlItem,tvItem,tvAnswerContent,ivAnswerStatus);
              }else {
                showTextNormal(rlItem,tvItem,tvAnswerContent,ivAnswerStatus);
              }
            }else {
              if (isMultiSelect){
                if (vosBean.isSelected()){
                  showTextWrong(rlItem,tvItem,tvAnswerContent,ivAnswerStatus);
                }else {
                  showTextNormal(rlItem,tvItem,tvAnswerContent,ivAnswerStatus);
                }
              }else {
                if (vosBean.isSelected()){
                  showTextWrong(rlItem,tvItem,tvAnswerContent,ivAnswerStatus);
                }else if (1 == vosBean.getIsTrue()){
                  showTextRight(rlItem,tvItem,tvAnswerContent,ivAnswerStatus);
                }else {
                  showTextNormal(rlItem,tvItem,tvAnswerContent,ivAnswerStatus);
                }
              }
            }
          }else {
            // Before reveal only multi-choice rows can show a selection, reusing the right style
            // as a highlight; single-choice never reaches this state with a selection, because its
            // first tap reveals the answer.
            if (isMultiSelect){
              if (vosBean.isSelected()){
                showTextRight(rlItem,tvItem,tvAnswerContent,ivAnswerStatus);
              }else {
                showTextNormal(rlItem,tvItem,tvAnswerContent,ivAnswerStatus);
              }
            }else {
              showTextNormal(rlItem,tvItem,tvAnswerContent,ivAnswerStatus);
            }
          }
        }
      }
      @Override public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
      }
    };
    delegateAdapter.setOnItemClickListener((view, holder, position) -> {
      selectTopic(actualPostion);
    });
    return delegateAdapter;
  }

  /**
   * The three text-row styles set the same four views every time, which matters because recycled
   * rows must lose any earlier state.
   */
  private void showTextWrong(RelativeLayout rlItem,TextView tvItem, TextView tvAnswerContent, ImageView ivAnswerStatus) {
    rlItem.setBackgroundResource(R.mipmap.ic_exam_item_wrong);
    tvItem.setTextColor(Color.parseColor("#ffffff"));
    tvAnswerContent.setTextColor(Color.parseColor("#FF1A02"));
    ivAnswerStatus.setVisibility(View.VISIBLE);
    ivAnswerStatus.setImageResource(R.mipmap.ic_exam_wrong);
  }

  private void showTextNormal(RelativeLayout rlItem,TextView tvItem, TextView tvAnswerContent, ImageView ivAnswerStatus) {
    rlItem.setBackgroundResource(R.mipmap.ic_exam_item_normal);
    tvItem.setTextColor(Color.parseColor("#222222"));
    tvAnswerContent.setTextColor(Color.parseColor("#222222"));
    ivAnswerStatus.setVisibility(View.GONE);
  }

  private void showTextRight(RelativeLayout rlItem, TextView tvItem, TextView tvAnswerContent, ImageView ivAnswerStatus) {
    rlItem.setBackgroundResource(R.mipmap.ic_exam_item_right);
    tvItem.setTextColor(Color.parseColor("#ffffff"));
    tvAnswerContent.setTextColor(Color.parseColor("#07A4FF"));
    ivAnswerStatus.setVisibility(View.VISIBLE);
    ivAnswerStatus.setImageResource(R.mipmap.ic_exam_right);
  }

  /**
   * Same selection and reveal logic as listText, plus a play button per option that shares the
   * fragment's single MediaPlayer.
   */
  private DelegateAdapter.Adapter listAudio(ArrayList<ExamDetailEntity.QuesTionVosBean.VosBean> list,int actualPostion) {
    CommonDelegateAdapter<ExamDetailEntity.QuesTionVosBean.VosBean> delegateAdapter = new CommonDelegateAdapter<ExamDetailEntity.QuesTionVosBean.VosBean>(_mActivity, R.layout.item_exam_audio, list) {
      @Override
      protected void convert(ViewHolder holder, ExamDetailEntity.QuesTionVosBean.VosBean vosBean, int position) {
        if (holder != null) {
          holder.setText(R.id.tvItem,getPreMemo(actualPostion));
          // The answer time is shown as the raw value plus an "s" suffix, for example 12 becomes
          // "12s".
          holder.setText(R.id.tvAnswerTime, vosBean.getAnswerTime() + "s");
          RelativeLayout rlItem = holder.itemView.findViewById(R.id.rlItem);
          TextView tvItem = holder.itemView.findViewById(R.id.tvItem);
          RelativeLayout rlAudioBg = holder.itemView.findViewById(R.id.rlAudioBg);
          TextView tvAnswerTime = holder.itemView.findViewById(R.id.tvAnswerTime);
          ImageView ivAnswerStatus = holder.itemView.findViewById(R.id.ivAnswerStatus);
          ImageView ivAudioStatus = holder.itemView.findViewById(R.id.ivAudioStatus);

          // The listener is attached again on every bind, so it always refers to the option now
          // bound to this recycled row.
          rlAudioBg.setOnClickListener(v -> {
            if (mediaPlayer != null){
              if (mediaPlayer.isPlaying()){
                stopPlay();
              }else {
                playAudio(vosBean.getAnswerUrl(),ivAudioStatus);
              }
            }else {
              playAudio(vosBean.getAnswerUrl(),ivAudioStatus);
            }
          });

          if (isShowAnswer){
            if (nowQuestion.isSelectRight()){
              if (vosBean.isSelected()){
                showAudioRight(rlItem,tvItem,rlAudioBg,tvAnswerTime,ivAnswerStatus,ivAudioStatus);
              }else {
                showAudioNormal(rlItem,tvItem,rlAudioBg,tvAnswerTime,ivAnswerStatus,ivAudioStatus);
              }
            }else {
              if (isMultiSelect){
                if (vosBean.isSelected()){
                  showAudioWrong(rlItem,tvItem,rlAudioBg,tvAnswerTime,ivAnswerStatus,ivAudioStatus);
                }else {
                  showAudioNormal(rlItem,tvItem,rlAudioBg,tvAnswerTime,ivAnswerStatus,ivAudioStatus);
                }
              }else {
                if (vosBean.isSelected()){
                  showAudioWrong(rlItem,tvItem,rlAudioBg,tvAnswerTime,ivAnswerStatus,ivAudioStatus);
                }else if (1 == vosBean.getIsTrue()){
                  showAudioRight(rlItem,tvItem,rlAudioBg,tvAnswerTime,ivAnswerStatus,ivAudioStatus);
                }else {
                  showAudioNormal(rlItem,tvItem,rlAudioBg,tvAnswerTime,ivAnswerStatus,ivAudioStatus);
                }
              }
            }
          }else {
            if (isMultiSelect){
              if (vosBean.isSelected()){
                showAudioRight(rlItem,tvItem,rlAudioBg,tvAnswerTime,ivAnswerStatus,ivAudioStatus);
              }else {
                showAudioNormal(rlItem,tvItem,rlAudioBg,tvAnswerTime,ivAnswerStatus,ivAudioStatus);
              }
            }else {
              showAudioNormal(rlItem,tvItem,rlAudioBg,tvAnswerTime,ivAnswerStatus,ivAudioStatus);
            }
          }
        }
      }
      @Override public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
      }
    };
    delegateAdapter.setOnItemClickListener((view, holder, position) -> {
      selectTopic(actualPostion);
    });
    return delegateAdapter;
  }

  /**
   * Each audio style also swaps the play icon drawable; playAudio later casts that drawable to
   * AnimationDrawable, so these resources must stay animation lists.
   */
  private void showAudioWrong(RelativeLayout rlItem,TextView tvItem, RelativeLayout rlAudioBg,TextView tvAnswerTime, ImageView ivAnswerStatus, ImageView ivPlay) {
    rlItem.setBackgroundResource(R.mipmap.ic_exam_item_wrong);
    tvItem.setTextColor(Color.parseColor("#ffffff"));
    rlAudioBg.setBackgroundResource(R.drawable.bg_corners_16dp_red);
    tvAnswerTime.setTextColor(Color.parseColor("#FF1A02"));
    ivAnswerStatus.setVisibility(View.VISIBLE);
    ivAnswerStatus.setImageResource(R.mipmap.ic_exam_wrong);
    ivPlay.setImageResource(R.drawable.ic_play_animation_red);
  }

  private void showAudioNormal(RelativeLayout rlItem,TextView tvItem, RelativeLayout rlAudioBg,TextView tvAnswerTime, ImageView ivAnswerStatus, ImageView ivPlay) {
    rlItem.setBackgroundResource(R.mipmap.ic_exam_item_normal);
    tvItem.setTextColor(Color.parseColor("#222222"));
    rlAudioBg.setBackgroundResource(R.drawable.bg_corners_16dp_grey);
    tvAnswerTime.setTextColor(Color.parseColor("#999999"));
    ivAnswerStatus.setVisibility(View.GONE);
    ivPlay.setImageResource(R.drawable.ic_play_animation_grey);
  }

  private void showAudioRight(RelativeLayout rlItem,TextView tvItem, RelativeLayout rlAudioBg,TextView tvAnswerTime, ImageView ivAnswerStatus, ImageView ivPlay) {
    rlItem.setBackgroundResource(R.mipmap.ic_exam_item_right);
    tvItem.setTextColor(Color.parseColor("#ffffff"));
    rlAudioBg.setBackgroundResource(R.drawable.bg_corners_16dp_blue);
    tvAnswerTime.setTextColor(Color.parseColor("#07A4FF"));
    ivAnswerStatus.setVisibility(View.VISIBLE);
    ivAnswerStatus.setImageResource(R.mipmap.ic_exam_right);
    ivPlay.setImageResource(R.drawable.ic_play_animation_blue);
  }


  /**
   * Picture variant of the option row; the status icon uses INVISIBLE instead of GONE when hidden,
   * so the row keeps its size whether or not the mark shows.
   */
  private DelegateAdapter.Adapter listPic(ArrayList<ExamDetailEntity.QuesTionVosBean.VosBean> list,int actualPostion) {
    CommonDelegateAdapter<ExamDetailEntity.QuesTionVosBean.VosBean> delegateAdapter = new CommonDelegateAdapter<ExamDetailEntity.QuesTionVosBean.VosBean>(_mActivity, R.layout.item_exam_pic, list) {
      @Override
      protected void convert(ViewHolder holder, ExamDetailEntity.QuesTionVosBean.VosBean vosBean, int position) {
        holder.setText(R.id.tvItem,getPreMemo(actualPostion));
        // An empty answer URL leaves the image view unchanged.
        if (!TextUtils.isEmpty(vosBean.getAnswerUrl())){
          ImageView ivAnswerPic = holder.itemView.findViewById(R.id.ivAnswerPic);
          Picasso.get().load(vosBean.getAnswerUrl()).into(ivAnswerPic);
        }
        RelativeLayout rlItem = holder.itemView.findViewById(R.id.rlItem);
        TextView tvItem = holder.itemView.findViewById(R.id.tvItem);
        ImageView ivAnswerStatus = holder.itemView.findViewById(R.id.ivAnswerStatus);
        if (isShowAnswer){
          if (nowQuestion.isSelectRight()){
            if (vosBean.isSelected()){
              showPicRight(rlItem,tvItem,ivAnswerStatus);
            }else {
              showPicNormal(rlItem,tvItem,ivAnswerStatus);
            }
          }else {
            if (isMultiSelect){
              if (vosBean.isSelected()){
                showPicWrong(rlItem,tvItem,ivAnswerStatus);
              }else {
                showPicNormal(rlItem,tvItem,ivAnswerStatus);
              }
            }else {
              if (vosBean.isSelected()){
                showPicWrong(rlItem,tvItem,ivAnswerStatus);
              }else if (1 == vosBean.getIsTrue()){
                showPicRight(rlItem,tvItem,ivAnswerStatus);
              }else {
                showPicNormal(rlItem,tvItem,ivAnswerStatus);
              }
            }
          }
        }else {
          if (isMultiSelect){
            if (vosBean.isSelected()){
              showPicRight(rlItem,tvItem,ivAnswerStatus);
            }else {
              showPicNormal(rlItem,tvItem,ivAnswerStatus);
            }
          }else {
            showPicNormal(rlItem,tvItem,ivAnswerStatus);
          }
        }
      }
      @Override public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
      }
    };
    delegateAdapter.setOnItemClickListener((view, holder, position) -> {
      selectTopic(actualPostion);
    });
    return delegateAdapter;
  }

  private void showPicWrong(RelativeLayout rlItem,TextView tvItem, ImageView ivAnswerStatus) {
    rlItem.setBackgroundResource(R.mipmap.ic_exam_item_wrong);
    tvItem.setTextColor(Color.parseColor("#ffffff"));
    ivAnswerStatus.setVisibility(View.VISIBLE);
    ivAnswerStatus.setImageResource(R.mipmap.ic_exam_wrong);
  }

  private void showPicNormal(RelativeLayout rlItem,TextView tvItem, ImageView ivAnswerStatus) {
    rlItem.setBackgroundResource(R.mipmap.ic_exam_item_normal);
    tvItem.setTextColor(Color.parseColor("#222222"));
    ivAnswerStatus.setVisibility(View.INVISIBLE);
  }

  private void showPicRight(RelativeLayout rlItem, TextView tvItem, ImageView ivAnswerStatus) {
    rlItem.setBackgroundResource(R.mipmap.ic_exam_item_right);
    tvItem.setTextColor(Color.parseColor("#ffffff"));
    ivAnswerStatus.setVisibility(View.VISIBLE);
    ivAnswerStatus.setImageResource(R.mipmap.ic_exam_right);
  }

  /**
   * Taps are accepted only while the footer is hidden; once the answer has been revealed with a
   * selection the footer is visible and every later tap is ignored.
   */
  private void selectTopic(int actualPostion){
    if (View.GONE == llFooter.getVisibility()){
      if (nowQuestion != null && nowQuestion.getVos() != null){
        //判断 这个实体类是否被选择
        boolean thisVosBeanSelect = nowQuestion.getVos().get(actualPostion).isSelected();
        if (isMultiSelect){
          // Multi-choice toggles just the tapped option, for example tapping A twice ends with A
          // unselected.
          nowQuestion.getVos().get(actualPostion).setSelected(!thisVosBeanSelect);
        }else {
          // Single-choice clears all other options so exactly one stays selected.
          for (int i = 0; i < nowQuestion.getVos().size(); i++){
            if (i == actualPostion){
              nowQuestion.getVos().get(i).setSelected(true);
            }else {
              nowQuestion.getVos().get(i).setSelected(false);
            }
          }
        }
        // Results must be recomputed before the redraw, because every row's convert reads select
        // and selectRight from the question.
        changeSelectStatus();
        deleAdapter.notifyDataSetChanged();
        //不是多选题 点击就SHOW答案
        if (!isMultiSelect){
          isShowAnswer = true;
          showFooter();
        }
      }
    }
  }

  /**
   * Does nothing until the answer is revealed and at least one option is selected, so the confirm
   * path and the single-choice tap path can both call it freely.
   */
  @SuppressLint("SetTextI18n") private void showFooter(){
    if (isShowAnswer){
      if (nowQuestion != null && nowQuestion.isSelect()){
        llFooter.setVisibility(View.VISIBLE);
        String rightAnswers = "";
        String wrongAnswers = "";
        // rightAnswers collects letters of true options, for example "A,C"; wrongAnswers collects
        // the ids of the selected options in list order, whether or not they were correct.
        for (int i = 0; i < nowQuestion.getVos().size(); i++){
          if (1 == nowQuestion.getVos().get(i).getIsTrue()){
            if (TextUtils.isEmpty(rightAnswers)){
              rightAnswers = getPreMemo(i);
            }else {
              rightAnswers = rightAnswers + "," + getPreMemo(i);
            }
          }
          if (nowQuestion.getVos().get(i).isSelected()){
            if (TextUtils.isEmpty(wrongAnswers)){
              wrongAnswers = nowQuestion.getVos().get(i).getId();
            }else {
              wrongAnswers = wrongAnswers + "," + nowQuestion.getVos().get(i).getId();
            }
          }
        }
        tvRightAnswer.setText("正确答案: " + rightAnswers);
        String htmlData = HtmlUtils.getHtmlData(nowQuestion.getAnswerContent());
        // With a null base URL the HTML explanation is loaded as a standalone document.
        webAnswerContent.loadDataWithBaseURL(null, htmlData, "text/html", "UTF-8", null);
        if (!nowQuestion.isSelectRight() && !isAddedWrong){
          String questionId = nowQuestion.getQuesTionId();
          // The correct-id string sent depends on the question kind, so a multi-choice question
          // reports all correct ids joined by commas.
          String goodAnswerId = isMultiSelect ? trueAnswerIdMulti : trueAnswerIdSingle;
          LogUtils.d("questionId: " + questionId);
          LogUtils.d("wrongAnswerId: " + wrongAnswers);
          LogUtils.d("goodAnswerId: " + goodAnswerId);
          EventBus.getDefault().post(new WrongEvent(questionId,wrongAnswers,goodAnswerId));
          isAddedWrong = true;
        }


        if (!isShowedLast && isFinalQuestion){
          new QMUIDialog.MessageDialogBuilder(_mActivity)
            .setTitle("提示")
            .setMessage("已经是最后一题了")
            .addAction("知道了", (dialog, index) -> {
              dialog.dismiss();
            })
            .show();
          isShowedLast = true;
        }

      }
    }
  }

  /**
   * Sets up the answer explanation view: JavaScript on, and wide viewport with overview mode so
   * the page is scaled to fit the view width.
   */
  private void initWebView(WebView webView){
    WebSettings webSettings = webView.getSettings();
    // setSafeBrowsingEnabled exists only from API 26, hence the version check.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
      webSettings.setSafeBrowsingEnabled(false);
    }

    webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    webSettings.setJavaScriptEnabled(true);
    webSettings.setLoadWithOverviewMode(true);
    webSettings.setUseWideViewPort(true);
  }

  /**
   * 改变所选状态
   */
  private void changeSelectStatus() {
    LogUtils.d("trueAnswerIdSingle: " + trueAnswerIdSingle);
    LogUtils.d("trueAnswerIdMulti: " + trueAnswerIdMulti);
    String currentMultiId = "";
    boolean isSelect = false;
    boolean isSelectRight = false;
    for (ExamDetailEntity.QuesTionVosBean.VosBean vosBean : nowQuestion.getVos()){
      if (vosBean.isSelected()){//添加所选的ID
        // Ids are joined in list order, not tap order, so selecting C then A gives "11,13" for ids
        // 11 and 13, matching trueAnswerIdMulti; one extra or missing option makes the strings
        // differ.
        if (isMultiSelect){
          if (TextUtils.isEmpty(currentMultiId)){
            currentMultiId = vosBean.getId();
          }else {
            currentMultiId = currentMultiId + "," + vosBean.getId();
          }
        }else {
          if (TextUtils.equals(trueAnswerIdSingle,vosBean.getId())) {
            isSelectRight = true;
          }
        }
        isSelect = true;
      }
    }
    // With nothing selected on a multi-choice question currentMultiId stays empty, so it can only
    // count as right if no option is marked true.
    if (isMultiSelect){
      if (TextUtils.equals(trueAnswerIdMulti,currentMultiId)){
        isSelectRight = true;
      }
    }
    LogUtils.d("currentMultiId: " + currentMultiId);
    LogUtils.d("isSelectRight: " + isSelectRight);
    nowQuestion.setSelect(isSelect);
    nowQuestion.setSelectRight(isSelectRight);
  }

  /**
   * An empty URL does nothing; otherwise any current playback is released first, so only one
   * player ever exists, and the icon's animation starts only once preparation finishes.
   */
  private void playAudio(String url, ImageView ivPlay){
    if (TextUtils.isEmpty(url)) return;
    stopPlay();
    // The play icon's drawable must be an AnimationDrawable for this cast; it is stopped here so
    // it only animates once audio is really playing.
    animationDrawable = (AnimationDrawable) ivPlay.getDrawable();
    if (animationDrawable != null){
      animationDrawable.stop();
    }
    mediaPlayer = new MediaPlayer();
    //设置声音
    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    try {
      //设置数据源
      ToastUtils.showShort("正在准备音频，请稍后...");
      mediaPlayer.setDataSource(url);
      // Preparation runs in the background; the listeners set right after it are called on this
      // thread's looper later, so they are in place before preparation can be reported.
      mediaPlayer.prepareAsync();
      //设置监听
      mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
        public void onPrepared(MediaPlayer mp) {
          LogUtils.d("时长: " + mp.getDuration());
          mp.start();

          if (animationDrawable != null){
            animationDrawable.start();
          }
        }
      });
      //设置 播放完成的监听
      mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
        @Override public void onCompletion(MediaPlayer mp) {
          LogUtils.d("播放完成");
          if (animationDrawable != null){
            animationDrawable.stop();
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
   * Leaving or hiding the page stops and releases audio, so it does not keep playing behind
   * another question.
   */
  @Override public void onSupportInvisible() {
    super.onSupportInvisible();
    stopPlay();
  }

  /**
   * This can be called with no player or a player not yet prepared. isPlaying and stop can throw
   * IllegalStateException in some player states, so that exception is caught. The player is then
   * released, which also cancels one still preparing.
   */
  private void stopPlay(){
    try {
      if (animationDrawable != null){
        animationDrawable.stop();
      }
      if (mediaPlayer != null){
        if (mediaPlayer.isPlaying()){
          mediaPlayer.stop();
        }
        mediaPlayer.release();
        // Clearing the field sends the next click through the branch that creates a new player.
        mediaPlayer = null;
      }
    } catch (IllegalStateException e) {
      e.printStackTrace();
    }
  }

  /**
   * Turns a zero-based option index into its label: 0 to 13 map to "A" to "N", and any other index
   * is shown as its decimal number, for example 14 becomes "14".
   */
  private String getPreMemo(int position) {
    String memo = "";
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
    }
    return memo;
  }

}
