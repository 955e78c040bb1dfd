/*
 * Runs the first step of phone binding: the user enters a phone number, and after it passes the
 * empty and simple-mobile-format checks an SMS code is requested with scene "2". Success replaces
 * this fragment with BindCodeFragment, carrying the phone, type and openId. Code 104 opens
 * registration. While registered on EventBus, between initView and onDestroy, an AutoBindEvent can
 * call the bind endpoint directly with the typed phone.
 */
package com.renvavik.yikao.ui.login;

import android.annotation.SuppressLint;
import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.jakewharton.rxbinding3.view.RxView;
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
import com.renvavik.yikao.utils.DialogUtils;
import com.renvavik.yikao.utils.JGUtils;
import com.renvavik.yikao.utils.LoginStatusUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BindPhoneFragment extends BaseFragment {

    @BindView(R.id.tvInputTip)
    TextView tvInputTip;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.tvNext)
    TextView tvNext;

    private String inputPhone;
    private String type;
    private String openId;

    /**
     * type and openId travel in the arguments Bundle and are read back in onViewCreated.
     */
    public static BindPhoneFragment newInstance(String type, String openId) {
        BindPhoneFragment fragment = new BindPhoneFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("openId", openId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // throttleFirst keeps only the first tap in each 2-second window, so one burst of taps
        // sends one SMS request. bindAutoDispose ties the subscription to the fragment's
        // lifecycle.
        RxView.clicks(tvNext)
                .throttleFirst(2, TimeUnit.SECONDS)
                .as(bindAutoDispose())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (TextUtils.isEmpty(inputPhone)) {
                            ToastUtils.showShort("请先输入手机号");
                            return;
                        }
                        // RegexUtils.isMobileSimple is a format check, so a non-empty but badly
                        // formed number gets its own toast and no request.
                        if (!RegexUtils.isMobileSimple(inputPhone)) {
                            ToastUtils.showShort("请输入正确的手机号");
                            return;
                        }
                        //发送验证码
                        getSmsCode();
                    }
                });
        etPhone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (TextUtils.isEmpty(s)) {
                    tvInputTip.setText("0/11");
                } else {
                    tvInputTip.setText(s.length() + "/11");
                }
                // Stores an empty string rather than null after clearing, and both are rejected by
                // the click handler's isEmpty check.
                inputPhone = TextUtils.isEmpty(s) ? "" : s.toString();
            }
        });
        // Reading the arguments after the listeners are set up is fine, because type and openId
        // are used only when a tap or event fires later.
        if (getArguments() != null) {
            type = getArguments().getString("type");
            openId = getArguments().getString("openId");
        }
        etPhone.requestFocus();
    }

    /**
     * Requests an SMS code for the typed phone with scene "2". The raw response code is inspected:
     * SUCCESS moves to BindCodeFragment, 104 toasts and opens registration, and any other code
     * only hides the loading dialog.
     */
    private void getSmsCode() {
        DialogUtils.getInstance().showLoading(_mActivity);
        NetWorkManager.getRequest().getVerifyCodeVo(inputPhone, "2")
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(response -> {
                    DialogUtils.getInstance().hideLoading();
                    int code = response.getCode();
                    if (ResponseTransformer.SUCCESS == code) {
                        // The three values are passed on so BindCodeFragment can verify the code
                        // and then bind.
                        startWithPop(BindCodeFragment.newInstance(inputPhone, type, openId));
                    } else if (104 == code) {
                        ToastUtils.showShort(response.getMsg());
                        startActivity(RegisterShellActivity.createIntent(_mActivity, inputPhone));
                    }
                }, throwable -> {
                    DialogUtils.getInstance().hideLoading();
                    handleThrowable(throwable, "发送失败，请重试");
                });
    }

    /**
     * Binds directly, with no SMS step, when isBind is set and the typed phone, type and openId
     * are all non-empty.
     */
    @Subscribe
    public void autoBind(AutoBindEvent autoBindEvent) {
        if (autoBindEvent != null && autoBindEvent.isBind) {
            //检测是否已经可以自动登录了
            if (!TextUtils.isEmpty(inputPhone) && !TextUtils.isEmpty(type) && !TextUtils.isEmpty(openId)) {
                //自动绑定
                doBind();
            }
        }
    }

    /**
     * Reads the raw response. SUCCESS logs in, 202 toasts the server message and opens
     * registration, and any other code is ignored.
     */
    private void doBind() {
        DialogUtils.getInstance().showLoading(_mActivity);
        NetWorkManager.getRequest().loginBindPhone(inputPhone, type, openId)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(response -> {
                    DialogUtils.getInstance().hideLoading();
                    int code = response.getCode();
                    if (ResponseTransformer.SUCCESS == code) {
                        //登录成功
                        loginSuccess(response.getData(), inputPhone);
                    } else if (202 == code) {
                        //未注册
                        ToastUtils.showShort(response.getMsg());
                        startActivity(RegisterShellActivity.createIntent(_mActivity, inputPhone));
                    }
                }, throwable -> {
                    DialogUtils.getInstance().hideLoading();
                    handleThrowable(throwable, "绑定失败");
                });
    }

    /**
     * Sets the alias, saves phone and token, starts the registration-id update, opens
     * MainActivity, posts LoginEvent and finishes the host activity.
     */
    private void loginSuccess(LoginEntity loginEntity, String phone) {
        ToastUtils.showShort("绑定成功");
        JGUtils.setAlias(_mActivity, phone);
        LoginStatusUtils.loginPhoneSuccess(phone, loginEntity.getToken());
        updateUserJgId();
        startActivity(MainActivity.createIntent(_mActivity));
        EventBus.getDefault().post(new LoginEvent(loginEntity));
        _mActivity.finish();
    }

    /**
     * The result and errors are ignored, and the subscription is not tied to the fragment's
     * lifecycle.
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
     * EventBus registration here is what lets autoBind receive events. onDestroy removes it.
     */
    @Override
    protected void initView(View contentView) {
        ImmersionBar.with(_mActivity).keyboardEnable(true).init();
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bind_phone;
    }

    /**
     * Unregisters before super.onDestroy so autoBind is not called on a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        ImmersionBar.with(_mActivity).keyboardEnable(false).destroy();
        super.onDestroy();
    }
}
