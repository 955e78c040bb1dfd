/*
 * Runs the login screen, which has two routes. For password login, text watchers copy the phone
 * and password fields into inputPhone and inputPwd and update length counters; the next button
 * checks these values and posts them through doLogin. For third-party login, WeChat or QQ
 * authorization through JShareInterface hands an openid to SimpleAuthListener, which calls
 * doLoginThree on the UI thread. That request either logs in or, for an unbound account, opens
 * BindShellActivity. Both routes end in loginSuccess, which stores the session, reports the push
 * id, opens MainActivity, posts a LoginEvent and closes this screen.
 */
package com.renvavik.yikao.ui.login;

import android.annotation.SuppressLint;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.jiguang.share.android.api.AuthListener;
import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.model.AccessTokenInfo;
import cn.jiguang.share.android.model.BaseResponseInfo;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.wechat.Wechat;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseActivity;
import com.renvavik.yikao.common.SimpleTextWatcher;
import com.renvavik.yikao.common.SimpleTitleBarListener;
import com.renvavik.yikao.entity.LoginEntity;
import com.renvavik.yikao.event.LoginEvent;
import com.renvavik.yikao.net.NetWorkManager;
import com.renvavik.yikao.net.response.ResponseTransformer;
import com.renvavik.yikao.net.schedulers.SchedulerProvider;
import com.renvavik.yikao.ui.AgreementActivity;
import com.renvavik.yikao.ui.MainActivity;
import com.renvavik.yikao.ui.YinsiActivity;
import com.renvavik.yikao.ui.register.RegisterShellActivity;
import com.renvavik.yikao.utils.DialogUtils;
import com.renvavik.yikao.utils.HandlerUtils;
import com.renvavik.yikao.utils.JGUtils;
import com.renvavik.yikao.utils.LoginStatusUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etPwd)
    EditText etPwd;
    @BindView(R.id.tvInputTip1)
    TextView tvInputTip1;
    @BindView(R.id.tvInputTip2)
    TextView tvInputTip2;
    @BindView(R.id.tvNext)
    TextView tvNext;
    @BindView(R.id.tvRegister)
    TextView tvRegister;
    @BindView(R.id.tvForgetPwd)
    TextView tvForgetPwd;
    @BindView(R.id.ivLoginWX)
    ImageView ivLoginWX;
    @BindView(R.id.ivLoginQQ)
    ImageView ivLoginQQ;
    @BindView(R.id.tvAgreement)
    TextView tvAgreement;
    @BindView(R.id.tv_yinsi)
    TextView mTvYinsi;

    /**
     * Both fields stay null until the first text change. TextUtils.isEmpty treats null and ""
     * alike, so the next button's checks also catch a field that was never touched.
     */
    private String inputPhone;
    private String inputPwd;


    public static Intent createIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .keyboardEnable(true)
                .init();

        ImmersionBar.setTitleBar(this, titleBar);

    }

    @Override
    public void initEvent() {


        titleBar.setOnTitleBarListener(new SimpleTitleBarListener(this) {
            @Override
            public void onLeftClick(View v) {
                LoginActivity.this.finish();
            }

        });

        // Copies the phone field into inputPhone and shows its length against 11; for example,
        // three typed digits show 3/11.
        etPhone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (TextUtils.isEmpty(s)) {
                    tvInputTip1.setText("0/11");
                } else {
                    tvInputTip1.setText(s.length() + "/11");
                }

                // Stores "" rather than null once the field is cleared.
                inputPhone = TextUtils.isEmpty(s) ? "" : s.toString();
            }
        });


        // Same pattern for the password, counted against 16.
        etPwd.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);

                if (TextUtils.isEmpty(s)) {
                    tvInputTip2.setText("0/16");
                } else {
                    tvInputTip2.setText(s.length() + "/16");
                }

                inputPwd = TextUtils.isEmpty(s) ? "" : s.toString();
            }
        });

        tvRegister.setOnClickListener(v -> startActivity(RegisterShellActivity.createIntent(LoginActivity.this)));


        tvForgetPwd.setOnClickListener(v -> startActivity(PwdForgetActivity.createIntent(LoginActivity.this)));

        // The checks run in order: empty phone, empty password, then phone format. The first
        // failure shows a toast and stops, so only input that passes all three reaches doLogin.
        tvNext.setOnClickListener(v -> {
                    if (TextUtils.isEmpty(inputPhone)) {
                        ToastUtils.showShort("请先输入手机号");
                        return;
                    }


                    if (TextUtils.isEmpty(inputPwd)) {
                        ToastUtils.showShort("请先输入密码");
                        return;
                    }

                    // Runs after the emptiness check, so inputPhone is non-null here;
                    // isMobileSimple tests it against a simple mobile-number pattern.
                    if (!RegexUtils.isMobileSimple(inputPhone)) {
                        ToastUtils.showShort("请输入正确的手机号");
                        return;
                    }

                    doLogin();
                });


        ivLoginWX.setOnClickListener(v -> doLoginWX());

        ivLoginQQ.setOnClickListener(v -> doLoginQQ());


        tvAgreement.setOnClickListener(v -> startActivity(AgreementActivity.createIntent(LoginActivity.this)));


        mTvYinsi.setOnClickListener(v -> startActivity(YinsiActivity.createIntent(LoginActivity.this)));


    }


    /**
     * Starts QQ authorization only when the share SDK reports it is supported. The result arrives
     * in a SimpleAuthListener tagged with QQ.Name, which doLoginThree later maps to a login type.
     */
    private void doLoginQQ() {

        if (JShareInterface.isSupportAuthorize(QQ.Name)) {
            JShareInterface.authorize(QQ.Name, new SimpleAuthListener(QQ.Name));
        } else {
            ToastUtils.showShort("当前不支持QQ授权");
        }
    }

    private void doLoginWX() {
        if (JShareInterface.isSupportAuthorize(Wechat.Name)) {
            JShareInterface.authorize(Wechat.Name, new SimpleAuthListener(Wechat.Name));
        } else {
            ToastUtils.showShort("当前不支持微信授权");
        }


    }


    /**
     * Shows a loading dialog and posts the phone and password. The dialog is hidden on both
     * success and error before the result is handled. handleResult turns the response into the
     * LoginEntity used on success. The AutoDispose scope ends the subscription when the activity
     * reaches ON_DESTROY.
     */
    private void doLogin() {
        DialogUtils.getInstance().showLoading(this);
        NetWorkManager.getRequest().postUserLogin(inputPhone, inputPwd)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(entity -> {
                    DialogUtils.getInstance().hideLoading();
                    loginSuccess(entity, inputPhone);
                }, throwable -> {
                    DialogUtils.getInstance().hideLoading();
                    handleThrowable(throwable, "登录失败");
                });
    }


    /**
     * 更新极光Id
     */
    @SuppressLint("CheckResult")
    private void updateUserJgId() {
        // Sends this device's push registration id; success and errors are both ignored.
        NetWorkManager.getRequest().updateUserJgId(JGUtils.getRegistrationID(this))
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(o -> {
                }, throwable -> {
                });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refills the phone field from the saved phone each time the screen resumes. Because
        // setText triggers the text watcher, this also updates inputPhone and the counter.
        String phone = LoginStatusUtils.getPhone();
        LogUtils.d("savedPhone: " + phone);
        if (!TextUtils.isEmpty(phone) && etPhone != null) {
            etPhone.setText(phone);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Turns off the keyboard handling that initView enabled, then releases ImmersionBar.
        ImmersionBar.with(this)
                .keyboardEnable(false)
                .destroy();
    }

    /**
     * Receives the result of a JShareInterface authorization and forwards the openid to
     * doLoginThree.
     */
    private class SimpleAuthListener implements AuthListener {
        /**
         * Null when the no-argument constructor is used; doLoginThree then matches neither
         * platform and uses an empty login type.
         */
        private String platformName;

        public SimpleAuthListener() {
        }

        public SimpleAuthListener(String platformName) {
            this.platformName = platformName;
        }

        @Override
        public void onComplete(Platform platform, int action, BaseResponseInfo data) {
            LogUtils.d("platform:" + platform.getName());
            // Completions for any action other than 1 are dropped without a message, as are
            // responses that are not AccessTokenInfo.
            if (action != 1) {
                return;
            }
            if (data instanceof AccessTokenInfo) { //授权信息
                AccessTokenInfo accessTokenInfo = (AccessTokenInfo) data;

                long expiration = accessTokenInfo.getExpiresIn(); //token有效期

                final String openid = accessTokenInfo.getOpenid(); //授权用户唯一标识

                LogUtils.d("openid:" + openid + ",expiration:" + expiration);
                // Starts doLoginThree on the UI thread, whichever thread delivered this callback.
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        doLoginThree(platformName, openid);
                    }
                });
            }
        }

        @Override
        public void onError(Platform platform, int action, int errorCode, Throwable throwable) {
            throwable.printStackTrace();
            ToastUtils.showShort("授权失败");
        }

        @Override
        public void onCancel(Platform platform, int action) {
            // As in onComplete, only action 1 produces a message.
            if (action == 1) {
                ToastUtils.showShort("已取消授权");
            }
        }
    }

    /**
     * Maps the platform name to a login type: Wechat.Name gives "1", QQ.Name gives "2", and
     * anything else gives "". Unlike doLogin, this request skips handleResult and shows no loading
     * dialog, so the code below reads the response code itself.
     */
    private void doLoginThree(String platformName, String openId) {
        final String loginType;
        if (Wechat.Name.equals(platformName)) {
            loginType = "1";//微信
        } else if (QQ.Name.equals(platformName)) {
            loginType = "2";//QQ
        } else {
            loginType = "";
        }

        NetWorkManager.getRequest().threePartlogin(loginType, openId)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(response -> {
                    final int code = response.getCode();
                    if (ResponseTransformer.SUCCESS == code) {
                        // Passes an empty phone, so loginSuccess sets the push alias and the saved
                        // login from "".
                        loginSuccess(response.getData(), "");
                    } else if (104 == code) {
                        // account not bound to a phone yet
                        ToastUtils.showShort(response.getMsg());
                        startActivity(BindShellActivity.createIntent(LoginActivity.this, loginType, openId));
                    } else {
                        // Any code other than SUCCESS or 104 only shows the server message.
                        ToastUtils.showShort(response.getMsg());
                    }
                }, throwable -> handleThrowable(throwable, "登录失败"));
    }

    /**
     * Runs in this order: toast, push alias, saved phone and token, push id upload, start
     * MainActivity, post LoginEvent, then finish. data must be non-null because its token is read.
     */
    private void loginSuccess(LoginEntity data, String phone) {
        ToastUtils.showShort("登录成功");
        JGUtils.setAlias(LoginActivity.this, phone);
        LoginStatusUtils.loginPhoneSuccess(phone, data.getToken());
        updateUserJgId();
        startActivity(MainActivity.createIntent(this));

        EventBus.getDefault().post(new LoginEvent(data));

        finish();
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();

    }
}
