/*
 * Base for swipe-back activities: onCreate sets the layout, binds views, calls initView and
 * initEvent, then registers a swipe listener that hides the soft keyboard when an edge is touched.
 * The listener is built before addSwipeListener because registration reads the onSwipeListener
 * field, which is null until initSwipeListener runs. Errors become toasts as in the other bases,
 * without printing a stack trace.
 */
package com.renvavik.yikao.base;

import android.app.Activity;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.renvavik.yikao.net.exception.ApiException;
import com.renvavik.yikao.ui.login.LoginActivity;

import me.yokeyword.fragmentation.SwipeBackLayout;
import me.yokeyword.fragmentation_swipeback.SwipeBackActivity;

/**
 * @describe SwipeActivity基类
 */
public abstract class BaseSwipeActivity extends SwipeBackActivity {
    private Unbinder unbinder;
    /**
     * Holds this activity so the anonymous listener can pass it to hideSoftInput; inside the
     * listener, this would be the listener.
     */
    private Activity activity;
    private SwipeBackLayout.OnSwipeListener onSwipeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        unbinder = ButterKnife.bind(this);
        initView();
        initEvent();

        initSwipeListener();

        getSwipeBackLayout().addSwipeListener(onSwipeListener);
    }

    private void initSwipeListener() {
        activity = this;
        onSwipeListener = new SwipeBackLayout.OnSwipeListener() {
            @Override
            public void onDragStateChange(int state) {
            }

            @Override
            public void onEdgeTouch(int edgeFlag) {
                // Hides the keyboard when an edge drag begins; the other two callbacks do nothing.
                KeyboardUtils.hideSoftInput(activity);
            }

            @Override
            public void onDragScrolled(float scrollPercent) {
            }
        };
    }

    /** 当前activity布局 */
    public abstract int getLayoutId();

    /** 当前activity的view初始化 */
    public abstract void initView();

    /** 当前activity的view事件初始化 */
    public abstract void initEvent();

    @Override
    protected void onDestroy() {
        // Only releases the bindings; unlike BaseActivity, the keyboard is not hidden here.
        unbinder.unbind();
        super.onDestroy();
    }

    public void finishNonTransition() {
        finish();
        overridePendingTransition(0, 0);
    }

    public void handleThrowable(Throwable throwable, String toastMsg) {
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
