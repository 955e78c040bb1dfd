/*
 * Runs the second step of phone binding, where the user enters an SMS code for the phone number
 * passed in. When the user taps next, the code is checked with the server, then the bind endpoint
 * is called with the phone, type and openId. A bind result of success stores the login, opens
 * MainActivity, posts a LoginEvent and finishes the host activity, while code 202 opens
 * registration. A 60-second countdown starts once the enter animation ends and is stopped after a
 * successful check or on destroy. Between initView and onDestroy the fragment is registered on
 * EventBus, so an AutoBindEvent can trigger the bind directly.
 */
package com.renvavik.yikao.ui.login;

import android.annotation.SuppressLint;
import android.arch.lifecycle.Lifecycle;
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
import com.gyf.barlibrary.ImmersionBar;
import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseFragment;
import com.renvavik.yikao.common.SimpleTextWatcher;
import com.renvavik.yikao.entity.LoginEntity;
import com.renvavik.yikao.event.AutoBindEvent;
import com.renvavik.yikao.event.LoginEvent;
import com.renvavik.yikao.net.NetWorkManager;
import com.renvavik.yikao.net.response.ResponseTransformer;
import com.renvavik.yikao.net.schedulers.SchedulerProvider;
import com.renvavik.yikao.ui.MainActivity;
import com.renvavik.yikao.ui.register.RegisterShellActivity;
import com.renvavik.yikao.utils.ClickUtils;
import com.renvavik.yikao.utils.DialogUtils;
import com.renvavik.yikao.utils.JGUtils;
import com.renvavik.yikao.utils.LoginStatusUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BindCodeFragment extends BaseFragment {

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
    /**
     * Holds the text of etCode. It is null until the first edit and an empty string after
     * clearing, and TextUtils.isEmpty treats both as "no code".
     */
    private String inputCode;
    private String type;
    private String openId;

    /**
     * Puts the three values into the arguments Bundle rather than the constructor, so they are
     * available again when the fragment is recreated. onViewCreated reads them back.
     */
    public static BindCodeFragment newInstance(String phone, String type, String openId) {
        BindCodeFragment fragment = new BindCodeFragment();
        Bundle args = new Bundle();
        args.putString("phone", phone);
        args.putString("type", type);
        args.putString("openId", openId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments, phone, type and openId stay null, and autoBind then never calls
        // doBind.
        if (getArguments() != null) {
            phone = getArguments().getString("phone");
            type = getArguments().getString("type");
            openId = getArguments().getString("openId");
        }
        tvPhone.setText(phone);
        // An empty code is rejected with a toast before the double-click check runs. Taps that
        // ClickUtils reports as fast repeats are dropped, so one tap starts at most one checkCode
        // request.
        tvNext.setOnClickListener(v -> {
            if (TextUtils.isEmpty(inputCode)) {
                ToastUtils.showShort("请先输入验证码");
                return;
            }
            if (ClickUtils.isFastDoubleClick()) {
                return;
            }
            checkCode();
        });
        etCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Shows the typed length against 6, e.g. "4/6" after four digits. The 6 is only
                // displayed and is not enforced by this code.
                if (TextUtils.isEmpty(s)) {
                    tvInputTip.setText("0/6");
                } else {
                    tvInputTip.setText(s.length() + "/6");
                }
                inputCode = TextUtils.isEmpty(s) ? "" : s.toString();
            }
        });
    }

    /**
     * Focusing the field and starting the timer wait until the enter animation has finished, not
     * until onViewCreated.
     */
    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        etCode.requestFocus();
        countTimer.start();
    }

    /**
     * Verifies the code with scene "2", the same scene BindPhoneFragment uses when it requests the
     * SMS. The response goes through ResponseTransformer.handleResult, so the first lambda gets
     * only what that transformer lets through, and any error lands in handleThrowable with the
     * fallback text.
     */
    private void checkCode() {
        DialogUtils.getInstance().showLoading(_mActivity);
        NetWorkManager.getRequest().postCheckVerifyCode(phone, "2", inputCode)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(o -> {
                    DialogUtils.getInstance().hideLoading();
                    // The countdown is stopped before binding starts so the counter text stops
                    // changing once the code is accepted.
                    finishCountDown();
                    doBind();
                }, e -> {
                    DialogUtils.getInstance().hideLoading();
                    handleThrowable(e, "验证码校验失败");
                });
    }

    /**
     * No handleResult is applied here, so the raw response code is inspected directly. The server
     * message is toasted for every code, but only SUCCESS and 202 lead anywhere.
     */
    private void doBind() {
        DialogUtils.getInstance().showLoading(_mActivity);
        NetWorkManager.getRequest().loginBindPhone(phone, type, openId)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(response -> {
                    DialogUtils.getInstance().hideLoading();
                    ToastUtils.showShort(response.getMsg());
                    int code = response.getCode();
                    if (ResponseTransformer.SUCCESS == code) {
                        //登录成功
                        loginSuccess(response.getData(), phone);
                    } else if (202 == code) {
                        //未注册
                        startActivity(RegisterShellActivity.createIntent(_mActivity, phone));
                    }
                }, throwable -> {
                    DialogUtils.getInstance().hideLoading();
                    handleThrowable(throwable, "绑定失败");
                });
    }

    /**
     * Sets the alias, saves phone and token, fires the registration-id update, opens MainActivity,
     * posts LoginEvent, then finishes the whole host activity rather than just this fragment.
     */
    private void loginSuccess(LoginEntity loginEntity, String phone) {
        JGUtils.setAlias(_mActivity, phone);
        LoginStatusUtils.loginPhoneSuccess(phone, loginEntity.getToken());
        updateUserJgId();
        startActivity(MainActivity.createIntent(_mActivity));
        EventBus.getDefault().post(new LoginEvent(loginEntity));
        _mActivity.finish();
    }

    /**
     * Fire-and-forget: the subscription is not tied to the lifecycle, and both the result and any
     * error are ignored.
     */
    @SuppressLint("CheckResult")
    private void updateUserJgId() {
        NetWorkManager.getRequest().updateUserJgId(JGUtils.getRegistrationID(_mActivity))
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(results -> {
                }, throwable -> {
                });
    }

    /**
     * Calls doBind only when the event has isBind set and all three of phone, type and openId are
     * non-empty.
     */
    @Subscribe
    public void autoBind(AutoBindEvent autoBindEvent) {
        if (autoBindEvent != null && autoBindEvent.isBind) {
            //检测是否已经可以自动登录了
            if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(type) && !TextUtils.isEmpty(openId)) {
                //自动绑定
                doBind();
            }
        }
    }

    /**
     * Cancels the timer so onTick stops writing to the view. Unregistering here matches the
     * register call in initView.
     */
    @Override
    public void onDestroy() {
        finishCountDown();
        ImmersionBar.with(_mActivity).keyboardEnable(false).destroy();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs for 60000 ms with a 1 ms tick interval. In onTick, (millis + 15) / 1000 uses integer
     * division, so 59990 gives 60, 985 gives 1 and 984 gives 0. Values within 15 ms below a whole
     * second therefore round up to it.
     */
    private CountDownTimer countTimer = new CountDownTimer(60000, 1) {
        @Override
        public void onTick(long millisUntilFinished) {
            int counter = (int) ((millisUntilFinished + 15) / 1000);
            // The null check keeps onTick from writing to tvCountDown after the binding has
            // cleared it.
            if (tvCountDown != null) {
                tvCountDown.setText("(" + counter + "s)");
            }
        }

        // onFinish is empty, so the last "(Ns)" text stays on screen when the timer ends or is
        // stopped.
        @Override
        public void onFinish() {
        }
    };

    /**
     * Cancels the timer and then calls onFinish by hand. Because onFinish is empty, only the
     * cancel has any effect.
     */
    private void finishCountDown() {
        if (countTimer != null) {
            countTimer.cancel();
            countTimer.onFinish();
        }
    }

    /**
     * Registers on EventBus so autoBind receives events. onDestroy removes the registration.
     */
    @Override
    protected void initView(View contentView) {
        ImmersionBar.with(_mActivity).keyboardEnable(true).init();
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register_code;
    }
}
