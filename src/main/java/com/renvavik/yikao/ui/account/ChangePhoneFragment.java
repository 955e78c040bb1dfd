/*
 * First step of changing the phone number: it shows the stored phone, asks the server to send a
 * code to it, checks the code the user types, and on success replaces itself with
 * NewPhoneFragment. A 60-second CountDownTimer disables the get-code button and shows the
 * remaining seconds. finishTimer cancels the timer and calls onFinish directly to restore the
 * button; it runs on a failed code request and in onDestroy. Both requests send the phone from
 * LoginStatusUtils with the same type value.
 */
package com.renvavik.yikao.ui.account;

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
import com.hjq.bar.TitleBar;
import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseTitleBarSwipeFragment;
import com.renvavik.yikao.common.SimpleTextWatcher;
import com.renvavik.yikao.common.SimpleTitleBarListener;
import com.renvavik.yikao.net.NetWorkManager;
import com.renvavik.yikao.net.response.ResponseTransformer;
import com.renvavik.yikao.net.schedulers.SchedulerProvider;
import com.renvavik.yikao.utils.DialogUtils;
import com.renvavik.yikao.utils.LoginStatusUtils;

/**
 * 修改手机号  第一步
 */
public class ChangePhoneFragment extends BaseTitleBarSwipeFragment {

    public static ChangePhoneFragment newInstance() {
        return new ChangePhoneFragment();
    }

    @BindView(R.id.titleBar)
    TitleBar titleBar;

    @BindView(R.id.tvPhone)
    TextView tvPhone;

    @BindView(R.id.etCode)
    EditText etCode;

    @BindView(R.id.tvGetCode)
    TextView tvGetCode;

    @BindView(R.id.tvNext)
    TextView tvNext;

    /**
     * 用户输入的验证码
     */
    private String inputCode;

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

        // The phone shown here is the same LoginStatusUtils value that getCode and checkCode send.
        tvPhone.setText(LoginStatusUtils.getPhone());
        etCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // inputCode stays null until the first edit; TextUtils.isEmpty in the next handler
                // treats null and "" alike.
                inputCode = TextUtils.isEmpty(s) ? "" : s.toString();
            }
        });
        tvGetCode.setOnClickListener(v -> getCode());
        tvNext.setOnClickListener(v -> {
            if (TextUtils.isEmpty(inputCode)) {
                ToastUtils.showShort("请先输入验证码");
            } else {
                checkCode();
            }
        });
    }

    private void getCode() {
        // The timer starts and the button is disabled before the request is sent, so repeated taps
        // cannot send a second request while one is pending.
        countTimer.start();
        tvGetCode.setClickable(false);
        tvGetCode.setEnabled(false);
        NetWorkManager.getRequest()
                .getVerifyCodeVo(LoginStatusUtils.getPhone(), "4")
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(result -> ToastUtils.showShort("获取验证码成功"), e -> {
                    // Resets the button at once, so after a failed request the user can ask again
                    // without waiting out the 60 seconds.
                    finishTimer();
                    handleThrowable(e, "获取失败，请重试");
                });

    }

    /**
     * 校验验证码
     */
    private void checkCode() {
        DialogUtils.getInstance().showLoading(_mActivity);
        NetWorkManager.getRequest()
                .postCheckVerifyCode(LoginStatusUtils.getPhone(), "4",inputCode)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(o -> {
                    DialogUtils.getInstance().hideLoading();
                    // startWithPop puts the new-phone step in place of this fragment, so going
                    // back from it does not return here.
                    startWithPop(NewPhoneFragment.newInstance());
                }, e -> {
                    DialogUtils.getInstance().hideLoading();
                    handleThrowable(e, "验证码校验失败");
                });
    }

    /**
     * Counts down 60000 ms with a 1 ms tick interval, so ticks come as often as the main thread
     * delivers them.
     */
    private CountDownTimer countTimer = new CountDownTimer(60 * 1000, 1) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Adds 15 ms before dividing so a slightly late tick does not drop a whole second,
            // e.g. 59990 ms gives (59990 + 15) / 1000 = 60 rather than 59.
            int time = (int) (millisUntilFinished + 15) / 1000;
            // The timer can still tick after the view field has been cleared to null, so every
            // access checks for null first.
            if (tvGetCode != null) {
                tvGetCode.setText(String.valueOf(time) + "s");
            }
        }

        @Override
        public void onFinish() { // 计时完毕时触发
            if (tvGetCode != null) {
                tvGetCode.setText("验证码");
                tvGetCode.setClickable(true);
                tvGetCode.setEnabled(true);
            }
        }
    };

    @Override
    public void onDestroy() {
        // The timer is stopped before super.onDestroy so it does not keep ticking once the
        // fragment is gone.
        finishTimer();
        super.onDestroy();
    }

    private void finishTimer() {
        if (countTimer != null) {
            countTimer.cancel();// 停止计时
            // CountDownTimer.cancel does not call onFinish itself, so it is called here to restore
            // the label and re-enable the button.
            countTimer.onFinish();
        }
    }

    @Override
    protected int getTitleBar() {
        return R.id.titleBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_phone;
    }

    @Override
    protected void initView(View view) {

    }
}
