/*
 * Password change form: text watchers copy the old, new and confirmation fields into string
 * fields. On submit these are checked in order, and only when all pass are the old and new
 * passwords posted to the server. A loading dialog covers the request and is hidden on either
 * outcome; success shows a tip and leaves the screen open.
 */
package com.renvavik.yikao.ui.account;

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
import com.hjq.bar.TitleBar;
import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseTitleBarSwipeFragment;
import com.renvavik.yikao.common.SimpleTextWatcher;
import com.renvavik.yikao.common.SimpleTitleBarListener;
import com.renvavik.yikao.net.NetWorkManager;
import com.renvavik.yikao.net.response.ResponseTransformer;
import com.renvavik.yikao.net.schedulers.SchedulerProvider;
import com.renvavik.yikao.utils.DialogUtils;

public class ChangePwdFragment extends BaseTitleBarSwipeFragment {

    public static ChangePwdFragment newInstance() {
        return new ChangePwdFragment();
    }

    @BindView(R.id.titleBar)
    TitleBar titleBar;

    @BindView(R.id.etPwd)
    EditText etPwd;

    @BindView(R.id.etPwdNew)
    EditText etPwdNew;

    @BindView(R.id.etPwdAgain)
    EditText etPwdAgain;

    @BindView(R.id.tvSubmit)
    TextView tvSubmit;

    /**
     * Each copy stays null until its field is first edited; TextUtils.isEmpty treats null and ""
     * alike.
     */
    private String inputPwd;
    private String inputPwdNew;
    private String inputPwdAgain;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleBar.setOnTitleBarListener(new SimpleTitleBarListener(_mActivity) {
            @Override
            public void onLeftClick(View v) {
                super.onLeftClick(v);
                pop();
            }
        });
        etPwd.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                inputPwd = TextUtils.isEmpty(s) ? "" : s.toString();
            }
        });

        etPwdNew.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                inputPwdNew = TextUtils.isEmpty(s) ? "" : s.toString();
            }
        });
        etPwdAgain.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                inputPwdAgain = TextUtils.isEmpty(s) ? "" : s.toString();
            }
        });
        // Only the first failing check shows a toast. For example, old "a", new "b1" and confirm
        // "b2" pass all three empty checks, fail the match check and send no request.
        tvSubmit.setOnClickListener(v -> {
            if (TextUtils.isEmpty(inputPwd)) {
                ToastUtils.showShort("原密码不能为空");
            } else if (TextUtils.isEmpty(inputPwdNew)) {
                ToastUtils.showShort("新密码不能为空");
            } else if (TextUtils.isEmpty(inputPwdAgain)) {
                ToastUtils.showShort("确认密码不能为空");
            } else if (!inputPwdNew.equals(inputPwdAgain)) {
                ToastUtils.showShort("两次密码输入不一致，请重新输入");
            } else {
                DialogUtils.getInstance().showLoading(getContext());
                NetWorkManager.getRequest()
                        .postUpdatePassword(inputPwd, inputPwdNew)
                        .compose(ResponseTransformer.handleResult())
                        .compose(SchedulerProvider.getInstance().applySchedulers())
                        .as(bindAutoDispose())
                        .subscribe(o -> {
                            DialogUtils.getInstance().hideLoading();
                            DialogUtils.getInstance().showTipSuccess(getContext(), "修改密码成功");
                        }, e -> {
                            DialogUtils.getInstance().hideLoading();
                            // handleThrowable receives the error along with a fallback failure
                            // message.
                            handleThrowable(e, "修改密码失败");
                        });
            }
        });
    }

    @Override
    protected int getTitleBar() {
        return R.id.titleBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_pwd;
    }

    @Override
    protected void initView(View view) {

    }
}
