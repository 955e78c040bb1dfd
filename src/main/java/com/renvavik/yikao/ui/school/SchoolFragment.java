/*
 * Root of the college tab. It places a MenuListFragment and a MenuContentFragment side by side in
 * two containers, and the title bar's right button opens SchoolSearchFragment. Other code swaps
 * the right-hand content through switchContentFragment, which needs the lazy init to have loaded a
 * MenuContentFragment first.
 */
package com.renvavik.yikao.ui.school;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseTitleBarFragment;
import com.renvavik.yikao.common.SimpleTitleBarListener;

public class SchoolFragment extends BaseTitleBarFragment {
    @BindView(R.id.titleBar)
    TitleBar titleBar;

    public static SchoolFragment newInstance() {
        SchoolFragment fragment = new SchoolFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {}

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The right title button pushes the search page.
        titleBar.setOnTitleBarListener(new SimpleTitleBarListener(_mActivity) {
            @Override
            public void onRightClick(View v) {
                super.onRightClick(v);
                startFragment(SchoolSearchFragment.newInstance());
            }
        });
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Both root fragments are loaded once, on the first lazy init, into their own containers.
        loadRootFragment(R.id.fl_list_container, MenuListFragment.newInstance());
        loadRootFragment(R.id.fl_content_container, MenuContentFragment.newInstance(""));
    }

    public void switchContentFragment(MenuContentFragment fragment) {
        // Does nothing if no MenuContentFragment child exists yet, for example before
        // onLazyInitView has run.
        MenuContentFragment menuContentFragment = findChildFragment(MenuContentFragment.class);
        if (menuContentFragment != null) {
            // Replaces the fragment in place, passing false as the second argument.
            menuContentFragment.replaceFragment(fragment, false);
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Dark status bar text at 0.2 alpha while this tab is visible.
        ImmersionBar.with(_mActivity)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(_mActivity).destroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_school;
    }

    @Override
    protected int getTitleBar() {
        // The titleBar view itself serves as the title bar id.
        return R.id.titleBar;
    }
}
