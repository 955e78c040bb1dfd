/*
 * Default title-bar handler: a left tap only hides the given activity's soft keyboard, while title
 * and right taps do nothing until a subclass overrides them.
 */
package com.renvavik.yikao.common;

import android.app.Activity;
import android.view.View;

import com.blankj.utilcode.util.KeyboardUtils;
import com.hjq.bar.OnTitleBarListener;

/**
 * 标题栏点击的默认实现。左键只收起键盘，不关闭页面：返回由页面自己处理（pop 或 finish）
 */
public class SimpleTitleBarListener implements OnTitleBarListener {

    protected Activity mActivity;

    public SimpleTitleBarListener(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onLeftClick(View v) {
        // A null activity just skips hiding the keyboard instead of failing.
        if (mActivity != null) {
            KeyboardUtils.hideSoftInput(mActivity);
        }
    }

    @Override
    public void onTitleClick(View v) {
    }

    @Override
    public void onRightClick(View v) {
    }
}
