/*
 * Base for activities: onCreate sets the subclass layout, binds ButterKnife views, then calls
 * initView and initEvent in that order, so both can use bound fields. onDestroy hides the keyboard
 * and releases the bindings, and handleThrowable turns errors into toasts.
 */
package com.renvavik.yikao.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.renvavik.yikao.net.exception.ApiException;
import com.renvavik.yikao.ui.login.LoginActivity;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * @describe Activity基类
 */
public abstract class BaseActivity extends SupportActivity {
    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, since ButterKnife looks up views in the content
        // view.
        setContentView(getLayoutId());

        unbinder = ButterKnife.bind(this);
        initView();
        initEvent();
    }

    /** 当前activity布局 */
    public abstract int getLayoutId();

    /** 当前activity的view初始化 */
    public abstract void initView();

    /** 当前activity的view事件初始化 */
    public abstract void initEvent();

    @Override
    protected void onDestroy() {
        KeyboardUtils.hideSoftInput(this);
        unbinder.unbind();
        super.onDestroy();
    }

    public void finishNonTransition() {
        finish();
        // Zero animation ids suppress the exit transition; the call follows finish so it applies
        // to this closing.
        overridePendingTransition(0, 0);
    }

    /**
     * Prints the stack trace, then shows one short toast: an ApiException's display message,
     * except code 102, which prompts login and opens LoginActivity; any other throwable shows
     * toastMsg.
     */
    public void handleThrowable(Throwable throwable, String toastMsg) {
        throwable.printStackTrace();
        if (throwable instanceof ApiException) {
            ApiException apiException = (ApiException) throwable;
            switch (apiException.getCode()) {
                case 102:
                    ToastUtils.showShort("请先登录");
                    startActivity(LoginActivity.createIntent(this));
                    break;
                default:
                    ToastUtils.showShort(apiException.getDisplayMessage());
                    break;
            }
        } else {
            ToastUtils.showShort(toastMsg);
        }
    }
}
