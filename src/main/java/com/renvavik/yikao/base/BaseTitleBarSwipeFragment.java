/*
 * Applies the same title-bar adjustment as BaseTitleBarFragment, on top of BaseSwipeFragment;
 * super runs first, so the swipe listener is registered before the title bar is set.
 */
package com.renvavik.yikao.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.gyf.barlibrary.ImmersionBar;

/**
 * @describe 适配透明tintBar的SwipeFragment基类
 */
public abstract class BaseTitleBarSwipeFragment extends BaseSwipeFragment {

    /** 被设置为透明bar的view id */
    protected abstract int getTitleBar();

    /** 设置透明状态栏下的标题栏 */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The view passed in is the swipe wrapper, and findViewById also searches its children.
        View titleBarView = view.findViewById(getTitleBar());
        ImmersionBar.setTitleBar(_mActivity, titleBarView);
    }
}
