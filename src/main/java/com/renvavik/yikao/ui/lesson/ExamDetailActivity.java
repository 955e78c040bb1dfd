/*
 * Opens a question set of one of the kinds named by TYPE_EAR, TYPE_SENSE and TYPE_EXAM, and hosts
 * the question fragment for it. createIntent packs id, title and type. initEvent reads them back
 * and sets up the title bar, while onCreate starts the detail request and a separate visit-count
 * request, and both switch on type to pick their endpoint. The question list in the detail
 * response becomes the root ExamDetailChildFragment, and leaving through the back arrow first asks
 * for confirmation.
 */
package com.renvavik.yikao.ui.lesson;

import android.annotation.SuppressLint;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseActivity;
import com.renvavik.yikao.common.SimpleTitleBarListener;
import com.renvavik.yikao.net.NetWorkManager;
import com.renvavik.yikao.net.response.Response;
import com.renvavik.yikao.net.response.ResponseTransformer;
import com.renvavik.yikao.net.schedulers.SchedulerProvider;
import com.renvavik.yikao.utils.DialogUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * @description : 答题详情通用界面
 */
@Deprecated
public class ExamDetailActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;

    /**
     * Values for the type extra; each one selects both the detail endpoint in getData and the
     * visit-count endpoint in addExamVisitNo.
     */
    public static final int TYPE_EAR = 1;
    public static final int TYPE_SENSE = 2;
    public static final int TYPE_EXAM = 3;

    //传递的id
    private String id;
    //标题和类型
    private String title;
    private int type;


    /**
     * The extra keys "id", "title" and "type" must match the ones initEvent reads.
     */
    public static Intent createIntent(Context context, String id, String title, int type) {
        Intent intent = new Intent(context, ExamDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both requests read id and type, which initEvent fills from the intent, so they rely on
        // initEvent having run during super.onCreate.
        getData();
        addExamVisitNo();
    }

    @Override
    public void onEnterAnimationComplete() {
        super.onEnterAnimationComplete();
    }

    /**
     * 增加访问次数
     */
    @SuppressLint("CheckResult")
    private void addExamVisitNo() {
        // The result and any error are ignored. A type that matches no constant, such as the
        // default 0 when the extra is missing, leaves observable null, and no request is sent.
        Observable<Response<Object>> observable = null;
        if (TYPE_EAR == type) {
            observable = NetWorkManager.getRequest().postAddEarVisitNo(id);
        } else if (TYPE_SENSE == type) {
            observable = NetWorkManager.getRequest().postAddSenserVisitNo(id);
        } else if (TYPE_EXAM == type) {
            observable = NetWorkManager.getRequest().postAddExamVisitNo(id);
        }
        if (observable != null) {
            // The subscription is disposed when the activity reaches ON_DESTROY, so a late
            // response does not outlive the screen.
            observable.compose(ResponseTransformer.handleResult())
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                    .subscribe(s -> {

                    }, e -> {

                    });
        }
    }

    /**
     * Shows the loading dialog, picks the detail request by type and, on success, builds the first
     * child fragment from the returned questions.
     */
    @SuppressLint("CheckResult")
    private void getData() {
        DialogUtils.getInstance().showLoading(this);

        (TYPE_EAR == type ? NetWorkManager.getRequest().getEarMsg(id)
                : TYPE_SENSE == type ? NetWorkManager.getRequest().getSenseMsg(id)
                : TYPE_EXAM == type ? NetWorkManager.getRequest().getExamMsg(id) : null)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(entity -> {
                    // total is the question count, for example 20 for a list of 20 items. It is
                    // passed with the history id, the list, the numbers 1 and 0 and the type into
                    // the root child fragment inside fl_container.
                    int total = entity.getQuesTionVos().size();
                    loadRootFragment(R.id.fl_container, ExamDetailChildFragment.newInstance(entity.getHistoryId(), entity.getQuesTionVos(), total, 1, 0, type));
                    DialogUtils.getInstance().hideLoading();
                }, e -> {
                    DialogUtils.getInstance().hideLoading();
                    handleThrowable(e, "获取数据失败");
                });

    }

    @Override
    public void initView() {

        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
        ImmersionBar.setTitleBar(this, titleBar);
    }

    @Override
    public void initEvent() {
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        // getIntExtra falls back to 0 when the extra is absent, which matches no type constant.
        type = getIntent().getIntExtra("type", 0);
        titleBar.setTitle(title);
        titleBar.setOnTitleBarListener(new SimpleTitleBarListener(this) {
            @Override
            public void onLeftClick(View v) {
                // Finishing needs explicit confirmation; the cancel action only dismisses the
                // dialog and keeps the answering in progress.
                new QMUIDialog.MessageDialogBuilder(ExamDetailActivity.this)
                        .setTitle("提示")
                        .setMessage("确定要终止答题吗？")
                        .addAction("取消", (dialog, index) -> dialog.dismiss())
                        .addAction("确定", (dialog, index) -> ExamDetailActivity.this.finish())
                        .show();
            }
        });
    }

    /**
     * Fragments pushed inside this activity use horizontal slide transitions.
     */
    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_detail;
    }
}
