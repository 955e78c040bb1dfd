/*
 * Hosts the forgotten-password flow. On first creation it places a PwdForgetFragment in its
 * container, and it uses horizontal fragment transitions. The title bar's back button hides the
 * keyboard and closes the screen. The status bar is styled in initView and released in onDestroy.
 */
package com.renvavik.yikao.ui.login;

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

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class PwdForgetActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;


    public static Intent createIntent(Context context) {
        return new Intent(context, PwdForgetActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity gets its fragments back from the saved state.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_container, PwdForgetFragment.newInstance());
        }
    }

    @Override
    public void initView() {
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();

        ImmersionBar.setTitleBar(this, titleBar);

    }

    @Override
    public void initEvent() {
        titleBar.setOnTitleBarListener(new SimpleTitleBarListener(this) {
            @Override
            public void onLeftClick(View v) {
                // Hides the keyboard before finishing so it does not stay open from a field in the
                // fragment.
                KeyboardUtils.hideSoftInput(PwdForgetActivity.this);
                PwdForgetActivity.this.finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pwd_forget;
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // Sets the transition used between fragments inside this activity.
        return new DefaultHorizontalAnimator();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state that initView set up.
        ImmersionBar.with(this).destroy();
    }
}
