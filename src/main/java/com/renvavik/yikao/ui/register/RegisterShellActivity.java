/*
 * Hosts the registration flow. It styles the status bar over the title bar, reads an optional
 * phone number from its launch intent and loads RgtPhoneFragment as the first page. The fragments
 * that follow use horizontal transitions, and the title bar's back button closes the whole
 * activity.
 */
package com.renvavik.yikao.ui.register;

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

public class RegisterShellActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;

    private String phone;

    public static Intent createIntent(Context context) {
        return new Intent(context, RegisterShellActivity.class);
    }

    /**
     * @param phone 手机号
     */
    public static Intent createIntent(Context context, String phone) {
        Intent intent = new Intent(context, RegisterShellActivity.class);
        intent.putExtra("phone", phone);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_shell;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity gets its fragments back from the saved state.
        if (savedInstanceState == null) {
            // phone is assigned only in initEvent, so a pre-filled number reaches RgtPhoneFragment
            // only if initEvent has run during super.onCreate.
            loadRootFragment(R.id.fl_container, RgtPhoneFragment.newInstance(phone));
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
        phone = getIntent().getStringExtra("phone");

        titleBar.setOnTitleBarListener(new SimpleTitleBarListener(this) {
            @Override
            public void onLeftClick(View v) {
                KeyboardUtils.hideSoftInput(RegisterShellActivity.this);
                // This finishes the whole activity rather than popping one fragment, so every
                // registration step is left at once.
                RegisterShellActivity.this.finish();
            }
        });
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }
}
