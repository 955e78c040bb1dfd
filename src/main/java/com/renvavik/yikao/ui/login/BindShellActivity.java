/*
 * Hosts the phone-binding screen. A caller builds the launch Intent with createIntent, which
 * carries a type and an openId. The activity then places a BindPhoneFragment built from those
 * values in its fragment container. initEvent reads the two extras back into fields and sets the
 * title bar's left button to close the activity. The status bar is styled in initView and released
 * in onDestroy.
 */
package com.renvavik.yikao.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseActivity;
import com.renvavik.yikao.common.SimpleTitleBarListener;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class BindShellActivity extends BaseActivity {


    @BindView(R.id.titleBar)
    TitleBar titleBar;

    private String type;
    private String openId;


    /**
     * The extras keys "type" and "openId" must match the keys that initEvent reads back.
     */
    public static Intent createIntent(Context context, String type, String openId) {
        Intent intent = new Intent(context, BindShellActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("openId", openId);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadRootFragment(R.id.fl_container, BindPhoneFragment.newInstance(type, openId));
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
        type = getIntent().getStringExtra("type");
        openId = getIntent().getStringExtra("openId");
        titleBar.setOnTitleBarListener(new SimpleTitleBarListener(this) {
            @Override
            public void onLeftClick(View v) {
                BindShellActivity.this.finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_shell;
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // Fragment transitions inside this activity slide horizontally.
        return new DefaultHorizontalAnimator();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state that initView set up.
        ImmersionBar.with(this).destroy();
    }
}
