/*
 * Extends BaseFragment so that, once the view exists, the subclass's title bar view is passed to
 * ImmersionBar to fit under the transparent status bar.
 */
package com.renvavik.yikao.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.gyf.barlibrary.ImmersionBar;

/**
 * @describe 适配透明tintBar的Fragment基类
 */
public abstract class BaseTitleBarFragment extends BaseFragment {

    /** 被设置为透明bar的view id */
    protected abstract int getTitleBar();

    /** 设置透明状态栏下的标题栏 */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The lookup runs in this fragment's own view, so the id must belong to this layout.
        View titleBarView = view.findViewById(getTitleBar());
        ImmersionBar.setTitleBar(_mActivity, titleBarView);
    }
}
