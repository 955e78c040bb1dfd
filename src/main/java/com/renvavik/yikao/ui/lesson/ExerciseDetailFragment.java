/*
 * Runs a practice session of either the ear or the sensitivity type, with one question per
 * ViewPager page. After the enter animation it loads the question set, showing a loading dialog,
 * and separately bumps the visit count. Page changes update the current number and the star that
 * shows whether the question is collected. The title bar's right button toggles that collection
 * state. Page fragments talk back through EventBus: NextExerciseQuestionEvent advances the pager,
 * and WrongEvent raises the wrong counter and, for the sensitivity type only, posts a mistake. The
 * back key and the title bar's left button ask for confirmation before popping.
 */
package com.renvavik.yikao.ui.lesson;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseTitleBarFragment;
import com.renvavik.yikao.common.SimpleTitleBarListener;
import com.renvavik.yikao.common.SimplePageChangeListener;
import com.renvavik.yikao.entity.ExamDetailEntity;
import com.renvavik.yikao.event.NextExerciseQuestionEvent;
import com.renvavik.yikao.event.WrongEvent;
import com.renvavik.yikao.net.NetWorkManager;
import com.renvavik.yikao.net.response.Response;
import com.renvavik.yikao.net.response.ResponseTransformer;
import com.renvavik.yikao.net.schedulers.SchedulerProvider;
import com.renvavik.yikao.utils.DialogUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class ExerciseDetailFragment extends BaseTitleBarFragment {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.tvCurrentTihao)
    TextView tvCurrentTihao;
    @BindView(R.id.tvTotalTihao)
    TextView tvTotalTihao;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tvCurrentWrong)
    TextView tvCurrentWrong;

    /**
     * The practice id from the arguments, sent with the data request and the visit-count request.
     */
    private String id;
    private String title;
    /**
     * Chooses the endpoints; when no arguments are given it stays 0, matching neither type
     * constant.
     */
    private int type;

    //1 耳部练习 2 敏感性训练
    public static final int TYPE_EAR = 1;
    public static final int TYPE_SENSE = 2;

    /**
     * "1" means the current question is collected. It mirrors the isCol of the question on the
     * current page and changes on page selection and after a successful toggle.
     */
    String nowCloStatus;
    private ExamDetailEntity examDetail;
    /**
     * The same list object as examDetail's questions; it stays null until loading returns a list,
     * and nextEvent needs it to find the last page.
     */
    ArrayList<ExamDetailEntity.QuesTionVosBean> questions;

    public static ExerciseDetailFragment newInstance(String id, String title, int type) {
        ExerciseDetailFragment exerciseDetailFragment = new ExerciseDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("title", title);
        bundle.putInt("type", type);
        exerciseDetailFragment.setArguments(bundle);
        return exerciseDetailFragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            id = getArguments().getString("id");
            title = getArguments().getString("title");
            type = getArguments().getInt("type");
            // The title is shown only when arguments were supplied.
            titleBar.setTitle(title);
        }

        titleBar.setOnTitleBarListener(new SimpleTitleBarListener(_mActivity) {
            @Override
            public void onLeftClick(View v) {
                super.onLeftClick(v);
                showExitDialog();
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
        // Both requests start after the transition and run independently of each other.
        getData();
        addExamVisitNo();
    }

    /**
     * Sends nothing for a type other than the two constants; the result is ignored, and the
     * subscription is disposed at ON_DESTROY.
     */
    private void addExamVisitNo() {
        Observable<Response<Object>> observable = null;

        if (TYPE_EAR == type) {
            observable = NetWorkManager.getRequest().postAddEarVisitNo(id);
        } else if (TYPE_SENSE == type) {
            observable = NetWorkManager.getRequest().postAddSenserVisitNo(id);
        }

        if (observable != null) {
            observable.compose(ResponseTransformer.handleResult())
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                    .subscribe(o -> {

                    }, throwable -> {
                    });
        }
    }

    private void getData() {
        // The ternary picks the ear or sensitivity endpoint by type; the loading dialog is hidden
        // in both callbacks.
        DialogUtils.getInstance().showLoading(_mActivity);

        (TYPE_EAR == type ? NetWorkManager.getRequest().getEarMsg(id)
                : TYPE_SENSE == type ? NetWorkManager.getRequest().getSenseMsg(id) : null)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(examDetail -> {

                    if (examDetail != null) {
                        this.examDetail = examDetail;
                        // A missing question list shows a total of 0.
                        int total = this.examDetail.getQuesTionVos() == null ? 0 : this.examDetail.getQuesTionVos().size();
                        tvTotalTihao.setText(String.valueOf(total));
                        // The counter starts at 1 because a new pager shows the first page.
                        tvCurrentTihao.setText("1");

                        if (this.examDetail.getQuesTionVos() != null) {

                            questions = this.examDetail.getQuesTionVos();

                            // The child fragment manager makes the page fragments belong to this
                            // fragment rather than to the activity.
                            viewPager.setAdapter(new SimpleFragmentPagerAdapter(getChildFragmentManager(), this.examDetail.getQuesTionVos()));
                            viewPager.addOnPageChangeListener(new SimplePageChangeListener() {
                                @Override
                                public void onPageSelected(int position) {
                                    super.onPageSelected(position);
                                    // Positions start at 0, so page 0 shows as question 1.
                                    tvCurrentTihao.setText(String.valueOf(position + 1));
                                    nowCloStatus = questions.get(position).getIsCol();
                                    setRightIcon();
                                }
                            });
                            // onPageSelected does not fire for the initial page, so the star is
                            // set here once, when there is a question.
                            if (!questions.isEmpty()) {
                                nowCloStatus = questions.get(viewPager.getCurrentItem()).getIsCol();
                                setRightIcon();
                            }
                        }
                    }
                    DialogUtils.getInstance().hideLoading();
                }, throwable -> {
                    DialogUtils.getInstance().hideLoading();
                    handleThrowable(throwable, "获取数据失败");
                });
    }

    /**
     * Collects or uncollects the question on the current page, as long as data has loaded.
     */
    private void doColQuestion() {
        if (examDetail != null && viewPager != null) {
            ExamDetailEntity.QuesTionVosBean bean = examDetail.getQuesTionVos().get(viewPager.getCurrentItem());
            String questionId = bean.getQuesTionId();
            DialogUtils.getInstance().showLoading(_mActivity);
            NetWorkManager.getRequest().colQuestion(questionId)
                    .compose(ResponseTransformer.handleResult())
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .as(bindAutoDispose())
                    .subscribe(o -> {
                        DialogUtils.getInstance().hideLoading();
                        // The state is flipped locally after success rather than read back from
                        // the server: "1" becomes "0", and any other value, null included, becomes
                        // "1".
                        nowCloStatus = TextUtils.equals("1", nowCloStatus) ? "0" : "1";
                        // Writing the new state into the bean makes the page show the correct star
                        // when the user comes back to it.
                        bean.setIsCol(nowCloStatus);
                        setRightIcon();
                    }, throwable -> {
                        DialogUtils.getInstance().hideLoading();
                        handleThrowable(throwable, "操作失败");
                    });
        }
    }

    final void setRightIcon() {
        titleBar.setRightIcon(TextUtils.equals("1", nowCloStatus) ? R.mipmap.ic_song_star_checked : R.mipmap.ic_song_star_grey);
    }

    @Override
    public boolean onBackPressedSupport() {
        showExitDialog();
        return true;
    }

    private void showExitDialog() {
        new QMUIDialog.MessageDialogBuilder(_mActivity)
                .setTitle("提示")
                .setMessage("确定要终止答题吗？")
                .addAction("取消", (dialog, which) -> dialog.dismiss())
                .addAction("确定", (dialog, which) -> {
                    dialog.dismiss();
                    pop();
                })
                .show();
    }

    private class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<ExamDetailEntity.QuesTionVosBean> beans;

        public SimpleFragmentPagerAdapter(FragmentManager fm, ArrayList<ExamDetailEntity.QuesTionVosBean> beans) {
            super(fm);
            this.beans = beans;
        }

        @Override
        public Fragment getItem(int position) {
            // Tells each page whether it is the last one; with 10 questions only position 9 gets
            // true.
            return ExerciseDetailPageFragment.newInstance(beans.get(position), position == beans.size() - 1);
        }

        @Override
        public int getCount() {
            return beans.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return beans.get(position).getQuestionName();
        }

        @NotNull
        @Override
        public Object instantiateItem(@NotNull ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }
    }

    @Override
    protected int getTitleBar() {
        return R.id.titleBar;
    }

    /**
     * Counts WrongEvents over the life of this fragment; it is never reset or lowered.
     */
    private int currentWrong = 0;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void nextEvent(NextExerciseQuestionEvent nextExerciseQuestionEvent) {
        if (viewPager != null && questions != null) {
            int currentPosition = viewPager.getCurrentItem();
            if (currentPosition < (questions.size() - 1)) {
                viewPager.setCurrentItem(currentPosition + 1, true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wrongEvent(WrongEvent wrongEvent) {
        if (viewPager != null && wrongEvent != null) {

            // The counter rises for both practice types, but only the sensitivity type saves the
            // mistake.
            currentWrong++;
            tvCurrentWrong.setText("错误: " + currentWrong + "道");

            if (TYPE_SENSE == type) {
                saveMistake(wrongEvent.getQuestionId(), wrongEvent.getWrongAnswerId(), wrongEvent.getGoodAnswerId());
            }


        }
    }

    /**
     * Skips the request when any id is empty, builds one only for the sensitivity type, and
     * ignores its result.
     */
    private void saveMistake(String questionId, String wrongAnswerId, String goodAnswerId) {
        if (TextUtils.isEmpty(questionId) || TextUtils.isEmpty(wrongAnswerId) || TextUtils.isEmpty(goodAnswerId)) {
            return;
        }
        Observable<Response<Object>> observable = null;
        if (TYPE_SENSE == type) {
            observable = NetWorkManager.getRequest().postSaveMistakeSense(questionId, wrongAnswerId, goodAnswerId);
        }

        if (observable != null) {
            observable.compose(ResponseTransformer.handleResult())
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .as(bindAutoDispose())
                    .subscribe(o -> {

                    }, throwable -> {

                    });
        }
    }

    @Override
    protected void initView(View view) {
        // Sets a dark status-bar font. Registering with EventBus here pairs with the unregister in
        // onDestroy, so both event handlers stay live for the fragment's lifetime.
        ImmersionBar.with(_mActivity)
                .statusBarDarkFont(true, .2f)
                .init();

        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar setup made in initView and stops event delivery to this
        // destroyed fragment.
        ImmersionBar.with(_mActivity).destroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exercise_detail;
    }
}
