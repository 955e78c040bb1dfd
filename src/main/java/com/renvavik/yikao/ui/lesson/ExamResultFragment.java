/*
 * Shows the result of a finished exam passed in as a parcelled ExamDetailEntity. Once the enter
 * animation ends, analyzeExamData adds up the total and earned points from the per-type point
 * values. It posts every wrongly answered question to the mistake endpoint, fills the summary
 * views and builds a grid of question numbers split into single-choice and multiple-choice
 * sections. Tapping a grid cell opens ExamQuestionFragment for that question, using the history id
 * stored during analysis. The title bar's back action and the confirm button both pop this
 * fragment.
 */
package com.renvavik.yikao.ui.lesson;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.hjq.bar.TitleBar;
import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseTitleBarSwipeFragment;
import com.renvavik.yikao.common.CommonDelegateAdapter;
import com.renvavik.yikao.common.SimpleTitleBarListener;
import com.renvavik.yikao.common.ViewHolder;
import com.renvavik.yikao.entity.ExamDetailEntity;
import com.renvavik.yikao.net.NetWorkManager;
import com.renvavik.yikao.net.response.ResponseTransformer;
import com.renvavik.yikao.net.schedulers.SchedulerProvider;
import com.renvavik.yikao.utils.DialogUtils;
import com.renvavik.yikao.widget.RecyclerScrollView;
import com.renvavik.yikao.widget.SRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ExamResultFragment extends BaseTitleBarSwipeFragment {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.tvTotalTime)
    TextView tvTotalTime;
    @BindView(R.id.tvTotalPoints)
    TextView tvTotalPoints;
    @BindView(R.id.tvGetPoints)
    TextView tvGetPoints;
    @BindView(R.id.rcv)
    SRecyclerView rcv;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    @BindView(R.id.scrollView)
    RecyclerScrollView scrollView;

    /**
     * Read from the arguments in onViewCreated and left null when there are none, in which case
     * onEnterAnimationEnd skips the analysis.
     */
    private ExamDetailEntity exam;
    /**
     * Copied from the exam at the start of analyzeExamData, before any mistake is posted.
     * doAddWrong sends it with every mistake, and grid taps do nothing while it is still null.
     */
    private String historyId;

    public static ExamResultFragment newInstance(ExamDetailEntity exam) {
        ExamResultFragment examResultFragment = new ExamResultFragment();
        Bundle bundle = new Bundle();
        // The key "exam" must match the one onViewCreated reads back.
        bundle.putParcelable("exam", exam);
        examResultFragment.setArguments(bundle);
        return examResultFragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            exam = getArguments().getParcelable("exam");
        }
        titleBar.setOnTitleBarListener(new SimpleTitleBarListener(_mActivity) {
            @Override
            public void onLeftClick(View v) {
                super.onLeftClick(v);
                pop();
            }
        });

        tvConfirm.setOnClickListener(v -> pop());

    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Analysis waits until the transition has finished and runs only when both the exam and
        // its question list exist.
        if (exam != null) {
            if (exam.getQuesTionVos() != null) {
                analyzeExamData();
            }
        }
    }

    private void analyzeExamData() {
        try {
            historyId = exam.getHistoryId();

            // The pattern shows only the minute and second fields of totalMillis.
            String time = TimeUtils.millis2String(exam.getTotalMillis(), new SimpleDateFormat("mm分ss秒", Locale.getDefault()));
            String radioPointStr = exam.getRadioPoint();
            String checkBoxPointStr = exam.getCheckBoxPoint();
            // This returns before the loading dialog is shown, so nothing has to be hidden; the
            // summary stays unfilled and scrollView is not made visible.
            if (TextUtils.isEmpty(radioPointStr) || TextUtils.isEmpty(checkBoxPointStr)) {
                return;
            }

            DialogUtils.getInstance().showLoading(_mActivity);

            // A non-numeric point string throws here, and the catch below hides the loading
            // dialog.
            int radioPoint = Integer.parseInt(radioPointStr);
            int checkBoxPoint = Integer.parseInt(checkBoxPointStr);
            int totalPoints = 0, getPoints = 0;

            // Singles and multis keep the order of the original question list, and each becomes
            // its own grid section.
            List<ExamDetailEntity.QuesTionVosBean> singles = new ArrayList<>();
            List<ExamDetailEntity.QuesTionVosBean> multis = new ArrayList<>();


            for (ExamDetailEntity.QuesTionVosBean bean : exam.getQuesTionVos()) {
                // Only a questionTopic of "1" counts as multiple choice; any other value, null
                // included, is treated as single choice. Example: with radioPoint 2 and
                // checkBoxPoint 4, two single-choice questions (one right) and one right
                // multiple-choice question give totalPoints 8 and getPoints 6, and one singleWrong
                // post.
                if (TextUtils.equals("1", bean.getQuestionTopic())) {
                    totalPoints += checkBoxPoint;
                    multis.add(bean);
                } else {
                    totalPoints += radioPoint;
                    singles.add(bean);
                }
                if (bean.isSelectRight()) {
                    if (TextUtils.equals("1", bean.getQuestionTopic())) {
                        getPoints += checkBoxPoint;
                    } else {
                        getPoints += radioPoint;
                    }
                } else {
                    // Each wrong question is posted while the loop runs; the requests are
                    // asynchronous, so the summary is filled without waiting for them.
                    if (TextUtils.equals("1", bean.getQuestionTopic())) {
                        multiWrong(bean);
                    } else {
                        singleWrong(bean);
                    }
                }
            }

            LogUtils.d("试卷总分: " + totalPoints);
            LogUtils.d("总得分: " + getPoints);

            tvTotalTime.setText("耗时: " + time);
            tvTotalPoints.setText("试卷总分 (" + totalPoints + "分)");
            tvGetPoints.setText(String.valueOf(getPoints));

            // The grid receives the parsed point values so that the section headers can show
            // points per question.
            initRcv(radioPoint, checkBoxPoint, singles, multis);

            DialogUtils.getInstance().hideLoading();
            // The result area is shown only when the whole analysis has succeeded.
            scrollView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtils.getInstance().hideLoading();
        }
    }

    /**
     * When more than one option is marked true or selected, the last one in vos order wins; when
     * none is, the id stays empty and is posted that way.
     */
    private void singleWrong(ExamDetailEntity.QuesTionVosBean bean) {
        if (bean == null || bean.getVos() == null) {
            return;
        }
        String questionId = bean.getQuesTionId();
        String goodAnswerId = "";
        String wrongAnswerId = "";
        for (ExamDetailEntity.QuesTionVosBean.VosBean vo : bean.getVos()) {
            if (1 == vo.getIsTrue()) {
                goodAnswerId = vo.getId();
            }
            if (vo.isSelected()) {
                wrongAnswerId = vo.getId();
            }
        }
        LogUtils.d("questionId: " + questionId);
        LogUtils.d("goodAnswerId: " + goodAnswerId);
        LogUtils.d("wrongAnswerId: " + wrongAnswerId);

        doAddWrong(questionId, wrongAnswerId, goodAnswerId);
    }

    /**
     * Joins the ids of all correct options and of all selected options with commas, in vos order.
     * Example: a (true, selected), b (true), c (selected) gives good "a,b" and wrong "a,c".
     */
    private void multiWrong(ExamDetailEntity.QuesTionVosBean bean) {
        if (bean == null || bean.getVos() == null) {
            return;
        }
        String questionId = bean.getQuesTionId();
        String goodAnswerId = "";
        String wrongAnswerId = "";
        for (ExamDetailEntity.QuesTionVosBean.VosBean vo : bean.getVos()) {
            if (1 == vo.getIsTrue()) {
                if (TextUtils.isEmpty(goodAnswerId)) {
                    goodAnswerId = vo.getId();
                } else {
                    goodAnswerId += ("," + vo.getId());
                }
            }
            if (vo.isSelected()) {
                if (TextUtils.isEmpty(wrongAnswerId)) {
                    wrongAnswerId = vo.getId();
                } else {
                    wrongAnswerId += ("," + vo.getId());
                }
            }
        }
        LogUtils.d("questionId: " + questionId);
        LogUtils.d("goodAnswerId: " + goodAnswerId);
        LogUtils.d("wrongAnswerId: " + wrongAnswerId);

        doAddWrong(questionId, wrongAnswerId, goodAnswerId);
    }

    private void doAddWrong(String questionId, String wrongAnswerId, String goodAnswerId) {
        // Both the success and the error callback are empty, so a failed save is neither retried
        // nor reported.
        NetWorkManager.getRequest().postSaveMistake(questionId, wrongAnswerId, goodAnswerId, historyId)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(o -> {

                }, throwable -> {

                });
    }

    /**
     * Sections are appended with single choice first and multiple choice second, each as a header
     * row followed by its grid; an empty list adds neither.
     */
    private void initRcv(int radioPoint, int checkBoxPoint, List<ExamDetailEntity.QuesTionVosBean> singles, List<ExamDetailEntity.QuesTionVosBean> multis) {
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(_mActivity);
        rcv.setLayoutManager(virtualLayoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager);
        if (singles != null && singles.size() > 0) {
            delegateAdapter.addAdapter(top("单选 (每小题" + radioPoint + "分)"));
            delegateAdapter.addAdapter(listAnswer(singles));
        }
        if (multis != null && multis.size() > 0) {
            delegateAdapter.addAdapter(top("多选 (每小题" + checkBoxPoint + "分)"));
            delegateAdapter.addAdapter(listAnswer(multis));
        }
        rcv.setAdapter(delegateAdapter);
    }

    private DelegateAdapter.Adapter listAnswer(List<ExamDetailEntity.QuesTionVosBean> list) {
        CommonDelegateAdapter<ExamDetailEntity.QuesTionVosBean> commonDelegateAdapter = new CommonDelegateAdapter<ExamDetailEntity.QuesTionVosBean>(_mActivity, R.layout.item_exam_child, list) {
            @Override
            protected void convert(ViewHolder holder, ExamDetailEntity.QuesTionVosBean item, int pos) {
                holder.setText(R.id.tvTihao, item.getTihao() + ".");
                holder.setImageResource(R.id.ivStatus, item.isSelectRight() ? R.mipmap.ic_right : R.mipmap.ic_wrong);
            }

            @Override
            public LayoutHelper onCreateLayoutHelper() {
                // Five cells per row; with auto-expand off, cells in a short last row keep their
                // width instead of stretching to fill it.
                GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(5);
                gridLayoutHelper.setAutoExpand(false);
                return gridLayoutHelper;
            }
        };

        commonDelegateAdapter.setOnItemClickListener((view, viewHolder, position) -> {
            // Looks up the tapped item in this section's list by position and opens that question
            // together with the exam history id.
            if (historyId != null && list != null) {
                startFragment(ExamQuestionFragment.newInstance(historyId, list.get(position).getQuesTionId()));
            }
        });

        return commonDelegateAdapter;
    }

    private DelegateAdapter.Adapter top(String title) {
        // Inflated without a parent, then shown as a single full-width row by SingleLayoutHelper.
        View inflate = View.inflate(getContext(), R.layout.item_exam_result_title, null);
        TextView tvTitle = inflate.findViewById(R.id.tvTitle);
        tvTitle.setText(title);
        return DelegateAdapter.simpleAdapter(inflate, new SingleLayoutHelper());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exam_result;
    }

    @Override
    protected int getTitleBar() {
        return R.id.titleBar;
    }

    @Override
    protected void initView(View view) {

    }

}
