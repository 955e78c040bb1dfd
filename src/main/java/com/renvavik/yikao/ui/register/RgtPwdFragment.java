/*
 * Collects a new password twice and submits it either as a password reset or as a registration,
 * depending on the isForgetPwd flag given to newInstance. The phone, code and flag travel through
 * the fragment arguments and are read back in onViewCreated. Two text watchers copy the fields
 * into pwd and pwdAgain and update the length counters, and the tvNext click checks those copies
 * before calling doBackPwd or doRegister. Both request methods show a loading dialog, post phone,
 * pwd and pwdAgain through NetWorkManager, and hide the dialog in the success and the error
 * callback.
 */
package com.renvavik.yikao.ui.register;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseFragment;
import com.renvavik.yikao.common.SimpleTextWatcher;
import com.renvavik.yikao.event.AutoBindEvent;
import com.renvavik.yikao.net.NetWorkManager;
import com.renvavik.yikao.net.response.ResponseTransformer;
import com.renvavik.yikao.net.schedulers.SchedulerProvider;
import com.renvavik.yikao.ui.login.LoginActivity;
import com.renvavik.yikao.utils.DialogUtils;
import com.renvavik.yikao.utils.LoginStatusUtils;

import org.greenrobot.eventbus.EventBus;

public class RgtPwdFragment extends BaseFragment {

    @BindView(R.id.tvNext)
    TextView  tvNext;
    @BindView(R.id.etPwd)
    EditText  etPwd;
    @BindView(R.id.etPwdAgain)
    EditText  etPwdAgain;
    @BindView(R.id.tvInputTip1)
    TextView  tvInputTip1;
    @BindView(R.id.tvInputTip2)
    TextView  tvInputTip2;
    /**
     * pwd and pwdAgain are written only by the text watchers, so they stay null until the user
     * types; TextUtils.isEmpty in the click handler treats that null as empty.
     */
    private String phone;
    private String code;
    private String pwd;
    private String pwdAgain;
    private boolean isForgetPwd;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register_pwd;
    }

    @Override
    protected void initView( View view ) {

    }

    /**
     * The Bundle keys "phone", "code" and "isForgetPwd" must match the ones onViewCreated reads
     * back.
     */
    public static RgtPwdFragment newInstance( String phone, String code, boolean isForgetPwd ) {
        RgtPwdFragment fragment = new RgtPwdFragment();
        Bundle args = new Bundle();
        args.putString("phone", phone);
        args.putString("code", code);
        args.putBoolean("isForgetPwd", isForgetPwd);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated( @NonNull View view, @Nullable Bundle savedInstanceState ) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments the fields keep their defaults: null strings and isForgetPwd false, so
        // the click would take the registration path.
        if (getArguments() != null) {
            phone = getArguments().getString("phone");
            code = getArguments().getString("code");
            isForgetPwd = getArguments().getBoolean("isForgetPwd");
        }

        // The checks run in order and stop at the first failure with a toast: first field empty,
        // second field empty, then a mismatch. Only two equal, non-empty passwords reach a
        // request.
        tvNext.setOnClickListener(v -> {
            if (TextUtils.isEmpty(pwd)) {
                ToastUtils.showShort("请先输入密码");
                return;
            }
            if (TextUtils.isEmpty(pwdAgain)) {
                ToastUtils.showShort("请再次输入密码");
                return;
            }
            if (!pwd.equals(pwdAgain)) {
                ToastUtils.showShort("两次密码输入不一致");
                return;
            }
            if (isForgetPwd) {
                doBackPwd();
            } else {
                doRegister();
            }
        });

        etPwd.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged( Editable s ) {
                super.afterTextChanged(s);
                if (TextUtils.isEmpty(s)) {
                    tvInputTip1.setText("0/16");
                } else {
                    // The counter shows the current length over 16, so five characters read
                    // "5/16"; nothing here limits the length itself.
                    tvInputTip1.setText(s.length() + "/16");
                }
                // Once the field has been touched and cleared, pwd becomes an empty string rather
                // than null.
                pwd = TextUtils.isEmpty(s) ? "" : s.toString();
            }
        });
        etPwdAgain.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged( Editable s ) {
                super.afterTextChanged(s);
                if (TextUtils.isEmpty(s)) {
                    tvInputTip2.setText("0/16");
                } else {
                    tvInputTip2.setText(s.length() + "/16");
                }
                pwdAgain = TextUtils.isEmpty(s) ? "" : s.toString();
            }
        });

        etPwd.requestFocus();
    }

    private void doBackPwd() {
        DialogUtils.getInstance().showLoading(_mActivity);
        NetWorkManager.getRequest()
                .postBackPwd(phone, pwd, pwdAgain)
                .compose(ResponseTransformer.handleResult()).compose(SchedulerProvider.getInstance().applySchedulers())
                .as(this.bindAutoDispose())
                .subscribe(response -> {
                    DialogUtils.getInstance().hideLoading();
                    ToastUtils.showShort("修改密码成功");
                    // On success the login activity is started; unlike the registration path, this
                    // fragment's activity is not finished here.
                    startActivity(LoginActivity.createIntent(_mActivity));
                }, throwable -> {
                    DialogUtils.getInstance().hideLoading();
                    handleThrowable(throwable, "修改密码失败");
                });
    }

    private void doRegister() {
        DialogUtils.getInstance().showLoading(_mActivity);
        NetWorkManager.getRequest()
                .postUserReg(phone, pwd, pwdAgain)
                .compose(ResponseTransformer.handleResult()).compose(SchedulerProvider.getInstance().applySchedulers())
                .as(this.bindAutoDispose())
                .subscribe(response -> {
                    DialogUtils.getInstance().hideLoading();
                    ToastUtils.showShort("注册成功");
                    // After registration the phone is saved through LoginStatusUtils, the host
                    // activity is finished, and an AutoBindEvent(true) is posted on the default
                    // EventBus.
                    LoginStatusUtils.savePhone(phone, false);
                    _mActivity.finish();
                    EventBus.getDefault().post(new AutoBindEvent(true));
                }, throwable -> {
                    DialogUtils.getInstance().hideLoading();
                    handleThrowable(throwable, "注册失败");
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
