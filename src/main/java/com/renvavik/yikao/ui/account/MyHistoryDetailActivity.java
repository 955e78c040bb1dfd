/*
 * Shows the results of one history exam paper. createIntent packs the paper id and title into
 * extras, and initEvent reads them back, puts the title on the title bar, and sets back to hide
 * the keyboard and finish. getData, called from onCreate after the base setup, shows a loading
 * dialog and requests the paper's question results by id. On success it loads
 * MyHistoryDetailFragment into the container with the list and its size. The request is disposed
 * at ON_DESTROY, and the immersion bar state is released in onDestroy.
 */
package com.renvavik.yikao.ui.account;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseActivity;
import com.renvavik.yikao.common.SimpleTitleBarListener;
import com.renvavik.yikao.net.NetWorkManager;
import com.renvavik.yikao.net.response.ResponseTransformer;
import com.renvavik.yikao.net.schedulers.SchedulerProvider;
import com.renvavik.yikao.utils.DialogUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * @class MyHistoryDetailActivity
 * @description 试卷详情
 */
public class MyHistoryDetailActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;

    private String id;
    private String title;
    /**
     * The extras keys "id" and "title" must match those read in initEvent.
     */
    public static Intent createIntent(Context context,String id,String title) {
        Intent intent = new Intent(context, MyHistoryDetailActivity.class);
        intent.putExtra("id",id);
        intent.putExtra("title",title);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_detail;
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
        titleBar.setTitle(title);
        titleBar.setOnTitleBarListener(new SimpleTitleBarListener(this) {
            @Override
            public void onLeftClick(View v) {
                KeyboardUtils.hideSoftInput(MyHistoryDetailActivity.this);
                finish();
            }
        });
    }

    /**
     * Reads the id field, which only initEvent fills, so it must run after that field is set.
     */
    private void getData(){
        // The dialog is hidden in both the success and error branches, so it never stays up after
        // the call ends.
        DialogUtils.getInstance().showLoading(this);
        NetWorkManager.getRequest().questionObjVoResultList(id)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(data -> {
                    if (null != data){
                        // A null result loads no fragment but still hides the loading dialog
                        // below.
                        loadRootFragment(R.id.fl_container,MyHistoryDetailFragment.newInstance(data,data.size(),1));
                    }
                    DialogUtils.getInstance().hideLoading();
                }, throwable -> {
                    DialogUtils.getInstance().hideLoading();
                    handleThrowable(throwable,"获取数据失败");
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // Fragments inside this activity switch with horizontal slide animations.
        return new DefaultHorizontalAnimator();
    }
}
