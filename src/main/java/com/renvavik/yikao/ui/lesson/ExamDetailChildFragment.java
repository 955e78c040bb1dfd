/*
 * Shows one question of a saved exam or practice run as a scrolling list, with a header for the
 * question, one row per option and a hidden footer holding the right answer and an HTML
 * explanation. All page state comes from fragment arguments, and moving on replaces this fragment
 * with a new instance built from the same question list, the next 1-based index and the running
 * wrong count. The first option the user taps reveals right and wrong styling on every row, may
 * upload a mistake, and shows the footer, which then blocks further choices. Header and option
 * rows share a single MediaPlayer and animation icon, so starting any clip stops the one before
 * it.
 */
package com.renvavik.yikao.ui.lesson;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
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
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseFragment;
import com.renvavik.yikao.common.CommonDelegateAdapter;
import com.renvavik.yikao.common.ViewHolder;
import com.renvavik.yikao.entity.CheckVosBean;
import com.renvavik.yikao.entity.ExamDetailEntity;
import com.renvavik.yikao.net.NetWorkManager;
import com.renvavik.yikao.net.response.Response;
import com.renvavik.yikao.net.response.ResponseTransformer;
import com.renvavik.yikao.net.schedulers.SchedulerProvider;
import com.renvavik.yikao.utils.ClickUtils;
import com.renvavik.yikao.utils.HtmlUtils;
import com.renvavik.yikao.widget.RecyclerScrollView;
import com.renvavik.yikao.widget.SRecyclerView;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 考试详情
 */
@Deprecated
public class ExamDetailChildFragment extends BaseFragment {

    /**
     * Views bound by ButterKnife from the layout returned by getLayoutId; they are read in
     * onViewCreated, so the binding must be done by then.
     */
    @BindView(R.id.rcv)
    SRecyclerView rcv;
    @BindView(R.id.scrollView)
    RecyclerScrollView scrollView;
    @BindView(R.id.tvCurrentTihao)
    TextView tvCurrentTihao;
    @BindView(R.id.tvTotalTihao)
    TextView tvTotalTihao;
    @BindView(R.id.tvCurrentWrong)
    TextView tvCurrentWrong;
    @BindView(R.id.tvNext)
    TextView tvNext;
    @BindView(R.id.rlFooter)
    RelativeLayout rlFooter;
    @BindView(R.id.tvRightAnswer)
    TextView tvRightAnswer;
    @BindView(R.id.webAnswerContent)
    WebView webAnswerContent;

    /**
     * Sent with exam-type mistake uploads and passed on unchanged to the next page.
     */
    private String historyId;
    /**
     * Whole question list, shared by every page; each page shows the entry at currentTihao - 1.
     */
    private ArrayList<ExamDetailEntity.QuesTionVosBean> listData;
    /**
     * Shown as the total counter; end of list is decided from listData.size(), not from this
     * value.
     */
    private int totalTihao;
    /**
     * 1-based index of the shown question, raised by one just before building the next page.
     */
    private int currentTihao;
    /**
     * Running count of wrong choices, carried into the next page's arguments so it keeps growing
     * across pages.
     */
    private int currentWrong;
    /**
     * Compared with ExamDetailActivity.TYPE_SENSE and TYPE_EXAM to pick the mistake endpoint; any
     * other value sends nothing.
     */
    private int type;
    /**
     * Icon animation of the clip now playing; the player's listeners read this field, so they
     * always act on the icon given to the latest playAudio call.
     */
    private AnimationDrawable animationDrawable;
    /**
     * Single player for the header and option rows; null when nothing is loaded, since stopPlay
     * releases it and clears the field.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Parent adapter that stacks the header adapter and one adapter per option; notifying it
     * rebinds all of them at once.
     */
    private DelegateAdapter deleAdapter;
    /**
     * 是否是最后一题
     */
    private boolean isLast = false;
    /**
     * Page-wide reveal flag read by every option adapter's convert; once true, all rows draw right
     * or wrong styling, not only the tapped one.
     */
    private boolean isShowAnswer = false;
    /**
     * Id of the last option flagged as correct, filled in initRcv; saveMistake sends nothing while
     * it is empty.
     */
    private String trueAnswerId;//正确答案id
    /**
     * Question shown on this page, picked in onViewCreated before initRcv and initBottom use it.
     */
    private ExamDetailEntity.QuesTionVosBean nowQuestion;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exam_detail_child;
    }

    @Override
    protected void initView(View view) {

    }

    /**
     * Packs all page state into arguments, so a page can be rebuilt from them alone; listData must
     * hold Parcelable beans for putParcelableArrayList.
     */
    public static ExamDetailChildFragment newInstance(String historyId, ArrayList<ExamDetailEntity.QuesTionVosBean> listData, int totalTihao, int currentTihao, int currentWrong, int type) {
        ExamDetailChildFragment fragment = new ExamDetailChildFragment();
        Bundle args = new Bundle();
        args.putString("historyId", historyId);
        args.putParcelableArrayList("listData", listData);
        args.putInt("totalTihao", totalTihao);
        args.putInt("currentTihao", currentTihao);
        args.putInt("currentWrong", currentWrong);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments no field is set and nothing is drawn.
        if (getArguments() == null) return;
        historyId = getArguments().getString("historyId");
        listData = getArguments().getParcelableArrayList("listData");
        totalTihao = getArguments().getInt("totalTihao");
        currentTihao = getArguments().getInt("currentTihao");
        currentWrong = getArguments().getInt("currentWrong");
        type = getArguments().getInt("type");
        // Counters are filled before the empty-list check, so they show even when no question can
        // be drawn.
        tvCurrentTihao.setText(String.valueOf(currentTihao));
        tvTotalTihao.setText(String.valueOf(totalTihao));
        tvCurrentWrong.setText("错误: " + currentWrong + "道");
        if (null == listData || listData.size() <= 0) return;
        // currentTihao is 1-based, e.g. 3 picks listData.get(2); a value of 0 or above the list
        // size would throw here.
        nowQuestion = listData.get(currentTihao - 1);
        // initRcv must run before any tap, because it fills trueAnswerId, which saveMistake needs.
        initRcv();
        initBottom();
    }

    private void initBottom() {
        // The footer starts hidden; its visibility is also the lock that lets only the first
        // choice on a page count.
        rlFooter.setVisibility(View.GONE);
        initWebView(webAnswerContent);
        // Last page is when the 1-based index equals the list size, e.g. 5 of 5; then there is no
        // next button and the reveal later shows a dialog.
        if (currentTihao == listData.size()) {
            isLast = true;
            tvNext.setVisibility(View.GONE);
        } else {
            isLast = false;
            tvNext.setVisibility(View.VISIBLE);
            // A fast double tap is dropped so the index is not raised twice and no page is
            // skipped.
            tvNext.setOnClickListener(v -> {
                if (ClickUtils.isFastDoubleClick()) return;
                currentTihao++;
                // The new page gets the current wrong count, which already includes this page's
                // choice if it was wrong.
                startWithPop(newInstance(historyId, listData, totalTihao, currentTihao, currentWrong, type));
            });
        }
        // Finds the letter of the correct option for the footer: the loop does not break, so the
        // last option with isTrue 1 wins, e.g. flags [0, 1, 0] give "B", and with no flagged
        // option the text stays "暂无".
        List<ExamDetailEntity.QuesTionVosBean.VosBean> vos = nowQuestion.getVos();
        String rightAnswer = "暂无";
        for (int i = 0; i < vos.size(); i++) {
            if (1 == vos.get(i).getIsTrue()) {
                rightAnswer = getPreMemo(i);
            }
        }
        tvRightAnswer.setText("答案: " + rightAnswer);
        // A null base URL is passed; the body comes from HtmlUtils.getHtmlData around the answer
        // content.
        webAnswerContent.loadDataWithBaseURL(null, HtmlUtils.getHtmlData(nowQuestion.getAnswerContent()), "text/html", "UTF-8", null);
    }

    /**
     * Builds the page list: the question header first, then one single-row adapter per option in
     * list order, each picking its layout from the option's answerType.
     */
    private void initRcv() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(_mActivity);
        rcv.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        rcv.setRecycledViewPool(viewPool);
        // Keeps up to ten recycled views in the shared pool for each of view types 0 and 1.
        viewPool.setMaxRecycledViews(0, 10);
        viewPool.setMaxRecycledViews(1, 10);
        deleAdapter = new DelegateAdapter(layoutManager);
        /*
         * 顶部
         */
        deleAdapter.addAdapter(top(nowQuestion));
        /*
         * vos
         */
        if (null != nowQuestion.getVos() && nowQuestion.getVos().size() > 0) {
            // The loop index i is the option's letter, so an option whose answerType is not 1, 2
            // or 3 gets no row but still uses up its letter.
            for (int i = 0; i < nowQuestion.getVos().size(); i++) {
                ExamDetailEntity.QuesTionVosBean.VosBean vosBean = nowQuestion.getVos().get(i);
                // With several options flagged correct, the last one becomes trueAnswerId,
                // matching the footer letter from initBottom.
                if (1 == vosBean.getIsTrue()) {
                    trueAnswerId = vosBean.getId();
                }
                // This local list shadows the field listData; it holds only this option, so inside
                // each option adapter position is always 0 and listData.get(position) is this
                // option.
                ArrayList<ExamDetailEntity.QuesTionVosBean.VosBean> listData = new ArrayList<>();
                listData.add(vosBean);
                int answerType = vosBean.getAnswerType();
                if (1 == answerType) {//文本
                    deleAdapter.addAdapter(listText(listData, getPreMemo(i)));
                } else if (2 == answerType) {//语音
                    deleAdapter.addAdapter(listAudio(listData, getPreMemo(i)));
                } else if (3 == answerType) {//图片
                    deleAdapter.addAdapter(listPic(listData, getPreMemo(i)));
                }
            }
        }
        rcv.setAdapter(deleAdapter);
    }

    /**
     * 头部
     */
    private DelegateAdapter.Adapter top(ExamDetailEntity.QuesTionVosBean question) {
        // Inflated without a parent and handed to a simpleAdapter with a SingleLayoutHelper, so it
        // lays out as one fixed block above the options.
        View header = View.inflate(getContext(), R.layout.layout_exam_header, null);
        TextView tvQuestionName = header.findViewById(R.id.tvQuestionName);
        RelativeLayout rlAudio = header.findViewById(R.id.rlAudio);
        TextView tvQuestionTime = header.findViewById(R.id.tvQuestionTime);
        ImageView ivPic = header.findViewById(R.id.ivPic);
        ImageView ivVoicePlay = header.findViewById(R.id.ivVoicePlay);
        tvQuestionName.setText(question.getQuestionName());
        // Question type 1 shows only the name, 2 adds a play bar with the duration in seconds, 3
        // adds a picture, and any other value shows only the name.
        if (1 == question.getQuestionType()) {
            rlAudio.setVisibility(View.GONE);
            ivPic.setVisibility(View.GONE);
        } else if (2 == question.getQuestionType()) {
            rlAudio.setVisibility(View.VISIBLE);
            ivPic.setVisibility(View.GONE);
            tvQuestionTime.setText(question.getQuestionTime() + "s");
            // Tapping stops a clip that is playing, otherwise starts this question's audio;
            // playAudio stops any other clip first.
            rlAudio.setOnClickListener(v -> {
                if (null != mediaPlayer) {
                    if (mediaPlayer.isPlaying()) {
                        stopPlay();
                    } else {
                        playAudio(question.getQuestionUrl(), ivVoicePlay);
                    }
                } else {
                    playAudio(question.getQuestionUrl(), ivVoicePlay);
                }
            });
        } else if (3 == question.getQuestionType()) {
            rlAudio.setVisibility(View.GONE);
            ivPic.setVisibility(View.VISIBLE);
            // The picture is loaded only when a URL is present, so an empty URL leaves the image
            // view blank.
            if (!TextUtils.isEmpty(question.getQuestionUrl())) {
                Picasso.get().load(question.getQuestionUrl()).into(ivPic);
            }
        } else {
            rlAudio.setVisibility(View.GONE);
            ivPic.setVisibility(View.GONE);
        }
        return DelegateAdapter.simpleAdapter(header, new SingleLayoutHelper());
    }

    /**
     * 文本
     */
    private DelegateAdapter.Adapter listText(ArrayList<ExamDetailEntity.QuesTionVosBean.VosBean> listData, String preMemo) {
        // Each row starts with selectPosition -1, meaning not chosen.
        ArrayList<CheckVosBean> checkVosList = new ArrayList<>();
        for (int i = 0; i < listData.size(); i++) {
            checkVosList.add(new CheckVosBean(-1, false, listData.get(i)));
        }
        CommonDelegateAdapter<CheckVosBean> adapter = new CommonDelegateAdapter<CheckVosBean>(_mActivity, R.layout.item_exam_text, checkVosList) {
            @Override
            protected void convert(ViewHolder holder, CheckVosBean checkVosBean, int position) {
                if (null != holder) {
                    holder.setText(R.id.tvItem, preMemo);
                    holder.setText(R.id.tvAnswerContent, checkVosBean.getVosBean().getAnswerContent());
                    RelativeLayout rlItem = holder.itemView.findViewById(R.id.rlItem);
                    TextView tvItem = holder.itemView.findViewById(R.id.tvItem);
                    TextView tvAnswerContent = holder.itemView.findViewById(R.id.tvAnswerContent);
                    ImageView ivAnswerStatus = holder.itemView.findViewById(R.id.ivAnswerStatus);
                    if (!isShowAnswer) {
                        rlItem.setBackgroundResource(R.mipmap.ic_exam_item_normal);
                        tvItem.setTextColor(Color.parseColor("#222222"));
                        tvAnswerContent.setTextColor(Color.parseColor("#222222"));
                        ivAnswerStatus.setVisibility(View.GONE);
                    } else {
                        int isTrue = checkVosBean.getVosBean().getIsTrue();
                        // Any selectPosition other than -1 marks the chosen row; the click handler
                        // sets it to the row's position, 0 here.
                        if (-1 != checkVosBean.getSelectPosition()) {//选中
                            if (1 == isTrue) {
                                rlItem.setBackgroundResource(R.mipmap.ic_exam_item_right);
                                tvItem.setTextColor(Color.parseColor("#ffffff"));
                                tvAnswerContent.setTextColor(Color.parseColor("#07A4FF"));
                                ivAnswerStatus.setVisibility(View.VISIBLE);
                                ivAnswerStatus.setImageResource(R.mipmap.ic_exam_right);
                            } else if (0 == isTrue) {
                                rlItem.setBackgroundResource(R.mipmap.ic_exam_item_wrong);
                                tvItem.setTextColor(Color.parseColor("#ffffff"));
                                tvAnswerContent.setTextColor(Color.parseColor("#FF1A02"));
                                ivAnswerStatus.setVisibility(View.VISIBLE);
                                ivAnswerStatus.setImageResource(R.mipmap.ic_exam_wrong);
                            }
                        } else {
                            if (1 == isTrue) {
                                rlItem.setBackgroundResource(R.mipmap.ic_exam_item_right);
                                tvItem.setTextColor(Color.parseColor("#ffffff"));
                                tvAnswerContent.setTextColor(Color.parseColor("#07A4FF"));
                                ivAnswerStatus.setVisibility(View.VISIBLE);
                                ivAnswerStatus.setImageResource(R.mipmap.ic_exam_right);
                            } else if (0 == isTrue) {
                                rlItem.setBackgroundResource(R.mipmap.ic_exam_item_normal);
                                tvItem.setTextColor(Color.parseColor("#222222"));
                                tvAnswerContent.setTextColor(Color.parseColor("#222222"));
                                ivAnswerStatus.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }

            @Override
            public LayoutHelper onCreateLayoutHelper() {
                return new LinearLayoutHelper();
            }
        };
        // Handles the first choice on the page: if the footer is already showing, the tap is
        // ignored; otherwise the row is rebuilt as chosen, the wrong count may rise, every adapter
        // is redrawn in reveal mode, and the footer shows.
        adapter.setOnItemClickListener((view, holder, position) -> {
            if (rlFooter.getVisibility() != View.GONE) return;
            ArrayList<CheckVosBean> secondList = new ArrayList<>();
            for (int i = 0; i < listData.size(); i++) {
                secondList.add(new CheckVosBean(-1, true, listData.get(i)));
            }
            secondList.get(position).setSelectPosition(position);
            // The wrong count and the mistake upload happen here, once per choice, not in convert,
            // which runs again each time the chosen option is rebound.
            if (0 == listData.get(position).getIsTrue()) {
                currentWrong++;
                tvCurrentWrong.setText("错误: " + currentWrong + "道");
                saveMistake(position, listData);
            }
            try {
                // The flag is set before the parent is notified, so the rebind of every option
                // adapter reads it as true.
                isShowAnswer = true;
                adapter.setDatas(secondList);
                deleAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Making the footer visible is what makes the guard at the top ignore later taps.
            showFooter();
        });
        return adapter;
    }

    private void showFooter() {
        rlFooter.setVisibility(View.VISIBLE);
        // On the last question, a dialog tells the user there is no next question, since the next
        // button is hidden.
        if (isLast) {
            new QMUIDialog.MessageDialogBuilder(_mActivity)
                    .setTitle("提示")
                    .setMessage("已经是最后一题了")
                    .addAction("知道了", (dialog, index) -> dialog.dismiss())
                    .show();
        }
    }

    /**
     * Posts the chosen wrong option together with the question id and the correct option id; exam
     * mode also sends historyId. Success and error callbacks are empty, so the user never sees the
     * outcome.
     */
    private void saveMistake(int position, ArrayList<ExamDetailEntity.QuesTionVosBean.VosBean> listData) {
        if (TextUtils.isEmpty(trueAnswerId)) return;
        Observable<Response<Object>> observable = null;
        if (ExamDetailActivity.TYPE_SENSE == type) {
            observable = NetWorkManager.getRequest().postSaveMistakeSense(nowQuestion.getQuesTionId(), listData.get(position).getId(), trueAnswerId);
        } else if (ExamDetailActivity.TYPE_EXAM == type) {
            observable = NetWorkManager.getRequest().postSaveMistake(nowQuestion.getQuesTionId(), listData.get(position).getId(), trueAnswerId, historyId);
        }
        if (observable == null) return;
        observable
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(o -> {
                }, throwable -> {
                });
    }

    /**
     * 音频
     */
    private DelegateAdapter.Adapter listAudio(ArrayList<ExamDetailEntity.QuesTionVosBean.VosBean> listData, String preMemo) {
        // Same click and reveal flow as listText, for options answered with an audio clip whose
        // length is shown in seconds.
        ArrayList<CheckVosBean> checkVosList = new ArrayList<>();
        for (int i = 0; i < listData.size(); i++) {
            checkVosList.add(new CheckVosBean(-1, false, listData.get(i)));
        }
        CommonDelegateAdapter adapter = new CommonDelegateAdapter<CheckVosBean>(_mActivity, R.layout.item_exam_audio, checkVosList) {
            @Override
            protected void convert(ViewHolder holder, CheckVosBean checkVosBean, int position) {
                if (null != holder) {
                    holder.setText(R.id.tvItem, preMemo);
                    holder.setText(R.id.tvAnswerTime, checkVosBean.getVosBean().getAnswerTime() + "s");
                    RelativeLayout rlItem = holder.itemView.findViewById(R.id.rlItem);
                    TextView tvItem = holder.itemView.findViewById(R.id.tvItem);
                    RelativeLayout rlAudioBg = holder.itemView.findViewById(R.id.rlAudioBg);
                    TextView tvAnswerTime = holder.itemView.findViewById(R.id.tvAnswerTime);
                    ImageView ivAnswerStatus = holder.itemView.findViewById(R.id.ivAnswerStatus);
                    ImageView ivAudioStatus = holder.itemView.findViewById(R.id.ivAudioStatus);
                    // The listener is set again on every bind, so it always plays the clip and
                    // animates the icon of the option now bound to this view.
                    rlAudioBg.setOnClickListener(v -> {
                        if (null != mediaPlayer) {
                            if (mediaPlayer.isPlaying()) {
                                stopPlay();
                            } else {
                                playAudio(checkVosBean.getVosBean().getAnswerUrl(), ivAudioStatus);
                            }
                        } else {
                            playAudio(checkVosBean.getVosBean().getAnswerUrl(), ivAudioStatus);
                        }
                    });
                    // Besides the row, the audio bar and play icon change colour too: grey when
                    // neutral, blue for correct, red for a wrong chosen option.
                    if (!isShowAnswer) {
                        rlItem.setBackgroundResource(R.mipmap.ic_exam_item_normal);
                        tvItem.setTextColor(Color.parseColor("#222222"));
                        rlAudioBg.setBackgroundResource(R.drawable.bg_corners_16dp_grey);
                        tvAnswerTime.setTextColor(Color.parseColor("#999999"));
                        ivAnswerStatus.setVisibility(View.GONE);
                        ivAudioStatus.setImageResource(R.drawable.ic_play_animation_grey);
                    } else {
                        int isTrue = checkVosBean.getVosBean().getIsTrue();
                        // Here a chosen option counts as wrong for any isTrue other than 1, not
                        // only 0.
                        if (-1 != checkVosBean.getSelectPosition()) {//选中
                            if (1 == isTrue) {
                                rlItem.setBackgroundResource(R.mipmap.ic_exam_item_right);
                                tvItem.setTextColor(Color.parseColor("#ffffff"));
                                rlAudioBg.setBackgroundResource(R.drawable.bg_corners_16dp_blue);
                                tvAnswerTime.setTextColor(Color.parseColor("#07A4FF"));
                                ivAnswerStatus.setVisibility(View.VISIBLE);
                                ivAnswerStatus.setImageResource(R.mipmap.ic_exam_right);
                                ivAudioStatus.setImageResource(R.drawable.ic_play_animation_blue);
                            } else {
                                rlItem.setBackgroundResource(R.mipmap.ic_exam_item_wrong);
                                tvItem.setTextColor(Color.parseColor("#ffffff"));
                                rlAudioBg.setBackgroundResource(R.drawable.bg_corners_16dp_red);
                                tvAnswerTime.setTextColor(Color.parseColor("#FF1A02"));
                                ivAnswerStatus.setVisibility(View.VISIBLE);
                                ivAnswerStatus.setImageResource(R.mipmap.ic_exam_wrong);
                                ivAudioStatus.setImageResource(R.drawable.ic_play_animation_red);
                            }
                        } else {
                            if (1 == isTrue) {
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
                }
            }

            @Override
            public LayoutHelper onCreateLayoutHelper() {
                return new LinearLayoutHelper();
            }
        };
        // Works like the text handler, except that any isTrue other than 1 counts as a wrong
        // choice.
        adapter.setOnItemClickListener((view, holder, position) -> {
            if (rlFooter.getVisibility() != View.GONE) return;
            ArrayList<CheckVosBean> secondList = new ArrayList<>();
            for (int i = 0; i < listData.size(); i++) {
                secondList.add(new CheckVosBean(-1, true, listData.get(i)));
            }
            secondList.get(position).setSelectPosition(position);
            if (1 != listData.get(position).getIsTrue()) {
                currentWrong++;
                tvCurrentWrong.setText("错误: " + currentWrong + "道");
                saveMistake(position, listData);
            }
            try {
                isShowAnswer = true;
                adapter.setDatas(secondList);
                deleAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
            showFooter();
        });
        return adapter;
    }

    /**
     * 图片
     */
    private DelegateAdapter.Adapter listPic(ArrayList<ExamDetailEntity.QuesTionVosBean.VosBean> listData, String preMemo) {
        // Same click and reveal flow as listText, for options answered with a picture.
        ArrayList<CheckVosBean> checkVosList = new ArrayList<>();
        for (int i = 0; i < listData.size(); i++) {
            checkVosList.add(new CheckVosBean(-1, false, listData.get(i)));
        }
        CommonDelegateAdapter adapter = new CommonDelegateAdapter<CheckVosBean>(_mActivity, R.layout.item_exam_pic, checkVosList) {
            @Override
            protected void convert(ViewHolder holder, CheckVosBean checkVosBean, int position) {
                holder.setText(R.id.tvItem, preMemo);
                // The picture is loaded only when the option has a URL.
                if (!TextUtils.isEmpty(checkVosBean.getVosBean().getAnswerUrl())) {
                    ImageView ivAnswerPic = holder.itemView.findViewById(R.id.ivAnswerPic);
                    Picasso.get().load(checkVosBean.getVosBean().getAnswerUrl()).into(ivAnswerPic);
                }
                RelativeLayout rlItem = holder.itemView.findViewById(R.id.rlItem);
                TextView tvItem = holder.itemView.findViewById(R.id.tvItem);
                ImageView ivAnswerStatus = holder.itemView.findViewById(R.id.ivAnswerStatus);
                if (!isShowAnswer) {
                    rlItem.setBackgroundResource(R.mipmap.ic_exam_item_normal);
                    tvItem.setTextColor(Color.parseColor("#222222"));
                    // INVISIBLE rather than GONE keeps the space of the status icon, so the row
                    // layout does not shift when the answer is revealed.
                    ivAnswerStatus.setVisibility(View.INVISIBLE);
                } else {
                    int isTrue = checkVosBean.getVosBean().getIsTrue();
                    if (-1 != checkVosBean.getSelectPosition()) {//选中
                        if (1 == isTrue) {
                            rlItem.setBackgroundResource(R.mipmap.ic_exam_item_right);
                            tvItem.setTextColor(Color.parseColor("#ffffff"));
                            ivAnswerStatus.setVisibility(View.VISIBLE);
                            ivAnswerStatus.setImageResource(R.mipmap.ic_exam_right);
                        } else {
                            rlItem.setBackgroundResource(R.mipmap.ic_exam_item_wrong);
                            tvItem.setTextColor(Color.parseColor("#ffffff"));
                            ivAnswerStatus.setVisibility(View.VISIBLE);
                            ivAnswerStatus.setImageResource(R.mipmap.ic_exam_wrong);
                        }
                    } else {
                        if (1 == isTrue) {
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
                }
            }

            @Override
            public LayoutHelper onCreateLayoutHelper() {
                return new LinearLayoutHelper();
            }
        };
        // Works like the text handler, except that any isTrue other than 1 counts as a wrong
        // choice.
        adapter.setOnItemClickListener((view, holder, position) -> {
            if (rlFooter.getVisibility() != View.GONE) return;
            ArrayList<CheckVosBean> secondList = new ArrayList<>();
            for (int i = 0; i < listData.size(); i++) {
                secondList.add(new CheckVosBean(-1, true, listData.get(i)));
            }
            secondList.get(position).setSelectPosition(position);
            if (1 != listData.get(position).getIsTrue()) {
                currentWrong++;
                tvCurrentWrong.setText("错误: " + currentWrong + "道");
                saveMistake(position, listData);
            }
            try {
                isShowAnswer = true;
                adapter.setDatas(secondList);
                deleAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
            showFooter();
        });
        return adapter;
    }

    private void playAudio(String audioUrl, ImageView playView) {
        // An empty URL returns before stopPlay, so a clip already playing keeps going.
        if (TextUtils.isEmpty(audioUrl)) return;
        // Stops and releases the previous player, and stops its animation, before a new player
        // replaces the field.
        stopPlay();
        // The given ImageView must hold an AnimationDrawable, or this cast throws
        // ClassCastException; stopping it first restarts the animation from its first frame.
        animationDrawable = (AnimationDrawable) playView.getDrawable();
        if (null != animationDrawable) {
            animationDrawable.stop();
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            // Preparing runs in the background; the toast shows right away, and playback and the
            // animation start only in onPrepared.
            ToastUtils.showShort("正在准备音频，请稍后...");
            mediaPlayer.setDataSource(audioUrl);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {//设置准备监听器
                @Override
                public void onPrepared(MediaPlayer mp) {
                    LogUtils.d("时长: " + mp.getDuration());
                    mp.start();
                    if (animationDrawable != null) {
                        animationDrawable.start();
                    }
                }
            });
            // When playback ends, only the animation stops. The player is kept until the next
            // play, the page hiding, or onDestroy.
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
            e.printStackTrace();
        }
    }

    /**
     * Stops audio when the page is hidden, e.g. when the next question replaces it.
     */
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        stopPlay();
    }

    private void stopPlay() {
        // isPlaying() and stop() throw IllegalStateException when the player is in a state that
        // does not allow them, so that exception is caught here. The player is then released,
        // which also cancels one still preparing.
        try {
            if (animationDrawable != null) {
                animationDrawable.stop();
            }
            if (null != mediaPlayer && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            if (null != mediaPlayer) {
                mediaPlayer.release();
                // Clearing the field lets the header and option tap handlers see no player and
                // start a fresh one.
                mediaPlayer = null;
            }
        } catch (IllegalStateException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 初始化webView
     */
    private void initWebView(WebView webView) {
        // Scales the explanation HTML to fit the screen width with a wide viewport, overview mode
        // and a single-column layout, and turns on JavaScript.
        WebSettings webSettings = webView.getSettings();
        // setSafeBrowsingEnabled exists only from API 26, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings.setSafeBrowsingEnabled(false); // 禁用安全浏览功能
        }
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptEnabled(true); // 设置启用js
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
    }

    /**
     * 生成选项标签比如 A B C D E F....
     * 目前最多支持到N(14个选项)
     */
    private String getPreMemo(int index) {
        // Indexes 0 to 13 map to letters A to N, e.g. 2 gives "C"; any other index falls back to
        // the number as text, e.g. 14 gives "14".
        String p = String.valueOf(index);
        switch (index) {
            case 0:
                p = "A";
                break;
            case 1:
                p = "B";
                break;
            case 2:
                p = "C";
                break;
            case 3:
                p = "D";
                break;
            case 4:
                p = "E";
                break;
            case 5:
                p = "F";
                break;
            case 6:
                p = "G";
                break;
            case 7:
                p = "H";
                break;
            case 8:
                p = "I";
                break;
            case 9:
                p = "J";
                break;
            case 10:
                p = "K";
                break;
            case 11:
                p = "L";
                break;
            case 12:
                p = "M";
                break;
            case 13:
                p = "N";
                break;
        }
        return p;
    }

    @Override
    public void onDestroy() {
        // Releases a player still held, such as one kept after playback finished; the field itself
        // is not cleared.
        if (null != mediaPlayer) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back asks for confirmation; confirming finishes the whole host activity, not just this
        // page.
        new QMUIDialog.MessageDialogBuilder(_mActivity)
                .setTitle("提示")
                .setMessage("确定要终止答题吗？")
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("确定", (dialog, index) -> _mActivity.finish())
                .show();
        // Returning true consumes the back press, so it never pops the fragment directly.
        return true;
    }
}
