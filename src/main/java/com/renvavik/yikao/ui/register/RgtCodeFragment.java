/*
 * Second step of both registration and password recovery. It shows the phone number, runs a
 * 60-second countdown and sends the typed code to the server for checking. Arguments supply phone
 * and isForgetPwd. The flag picks verify type "3" or "1" to match the type that requested the SMS,
 * and it is passed on to RgtPwdFragment with the phone and the checked code. The countdown starts
 * when the enter animation ends and is cancelled on success or destroy.
 */
package com.renvavik.yikao.ui.register;

import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.renvavik.yikao.net.NetWorkManager;
import com.renvavik.yikao.net.response.ResponseTransformer;
import com.renvavik.yikao.net.schedulers.SchedulerProvider;
import com.renvavik.yikao.utils.ClickUtils;
import com.renvavik.yikao.utils.DialogUtils;

public class RgtCodeFragment extends BaseFragment {
    @BindView(R.id.tvNext)
    TextView tvNext;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvInputTip)
    TextView tvInputTip;
    @BindView(R.id.tvCountDown)
    TextView tvCountDown;

    private String phone;
    private String inputCode;
    //是否是忘记密码
    private boolean isForgetPwd;

    /**
     * Ticks at a 1 ms interval over 60 s. Each tick rounds the remaining time down to whole
     * seconds with 15 ms of slack, e.g. 1990 ms gives (1990+15)/1000 = 2 and 1984 ms gives 1.
     */
    private CountDownTimer countTimer = new CountDownTimer(60 * 1000, 1) {
        @Override
        public void onTick(long millisUntilFinished) {
            int counter = (int) ((millisUntilFinished + 15) / 1000);
            // Ticks that arrive while tvCountDown is not bound are ignored.
            if (tvCountDown != null) {
                tvCountDown.setText("(" + counter + "s)");
            }
        }

        @Override
        public void onFinish() {
        }
    };

    /**
     * Leaves isForgetPwd out of the bundle, so getBoolean reads false and the check uses type "1".
     */
    public static RgtCodeFragment newInstance(String phone) {
        RgtCodeFragment fragment = new RgtCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static RgtCodeFragment newInstance(String phone, boolean isForgetPwd) {
        RgtCodeFragment fragment = new RgtCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        bundle.putBoolean("isForgetPwd", isForgetPwd);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register_code;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments, phone stays null and isForgetPwd false.
        if (getArguments() != null) {
            phone = getArguments().getString("phone");
            isForgetPwd = getArguments().getBoolean("isForgetPwd");
        }

        tvPhone.setText(phone);

        tvNext.setOnClickListener(v -> {
            if (TextUtils.isEmpty(inputCode)) {
                ToastUtils.showShort("请先输入验证码");
                return;
            }

            // The empty check runs first, so even a quick repeat tap still shows the toast. Only a
            // non-empty code goes through the ClickUtils repeat filter.
            if (ClickUtils.isFastDoubleClick()) {
                return;
            }

            checkCode();
        });

        etCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                if (TextUtils.isEmpty(editable)) {
                    tvInputTip.setText("0/6");
                } else {
                    // Shows the typed length over 6, e.g. a four-digit entry gives "4/6"; longer
                    // input is not stopped.
                    tvInputTip.setText(editable.length() + "/6");
                }
                inputCode = TextUtils.isEmpty(editable) ? "" : editable.toString();
            }
        });
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Focus and the countdown wait for the enter animation to finish, so the 60 seconds count
        // from when the page is fully shown.
        etCode.requestFocus();
        countTimer.start();
    }

    /**
     * 校验验证码接口
     */
    private void checkCode() {
        DialogUtils.getInstance().showLoading(_mActivity);
        String verifyType;
        if (isForgetPwd) {
            verifyType = "3";
        } else {
            verifyType = "1";
        }
        NetWorkManager.getRequest()
                .postCheckVerifyCode(phone, verifyType, inputCode)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(result -> {
                    DialogUtils.getInstance().hideLoading();
                    // The countdown is stopped before RgtPwdFragment replaces this fragment.
                    finishCountDown();
                    startWithPop(RgtPwdFragment.newInstance(phone, inputCode, isForgetPwd));
                }, throwable -> {
                    DialogUtils.getInstance().hideLoading();
                    handleThrowable(throwable, "验证码校验失败");
                });
    }

    @Override
    public void onDestroy() {
        // Cancelling before super.onDestroy stops further ticks once the fragment is being
        // destroyed.
        finishCountDown();
        super.onDestroy();
    }

    /**
     * 取消倒计时
     */
    private void finishCountDown() {
        // cancel stops the ticks. onFinish is then called by hand, because CountDownTimer.cancel
        // does not invoke it.
        if (countTimer != null) {
            countTimer.cancel();
            countTimer.onFinish();
        }
    }
}
