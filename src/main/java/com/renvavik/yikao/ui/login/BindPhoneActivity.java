/*
 * Binds a third-party login to a phone number the user types, with no SMS code step. type and
 * openId come from the launching Intent. A tap on next calls the bind endpoint: success stores the
 * login, opens MainActivity, posts LoginEvent and finishes, while code 202 opens registration.
 * While the activity lives, an EventBus AutoBindEvent can run the same bind again.
 */
package com.renvavik.yikao.ui.login;

import android.annotation.SuppressLint;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.jakewharton.rxbinding3.view.RxView;
import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseActivity;
import com.renvavik.yikao.common.SimpleTextWatcher;
import com.renvavik.yikao.common.SimpleTitleBarListener;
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

@Deprecated
public class BindPhoneActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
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
     * Carries only type and openId. The phone number is entered on this screen.
     */
    public static Intent createIntent(Context context, String type, String openId) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("openId", openId);
        return intent;
    }

    @Override
    public void initView() {
        // EventBus registration here is paired with the unregister call in onDestroy.
        ImmersionBar.with(this).statusBarDarkFont(false).keyboardEnable(true).init();
        ImmersionBar.setTitleBar(this, titleBar);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initEvent() {
        // A missing extra leaves type or openId null, and autoBind will then never bind.
        type = getIntent().getStringExtra("type");
        openId = getIntent().getStringExtra("openId");
        titleBar.setOnTitleBarListener(new SimpleTitleBarListener(this) {
            @Override
            public void onLeftClick(View v) {
                BindPhoneActivity.this.finish();
            }
        });
        etPhone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (TextUtils.isEmpty(s)) {
                    // Shows the typed length against 11, e.g. "7/11". The limit is only displayed
                    // and is not enforced here.
                    tvInputTip.setText("0/11");
                } else {
                    tvInputTip.setText(s.length() + "/11");
                }
                inputPhone = TextUtils.isEmpty(s) ? "" : s.toString();
            }
        });
        // throttleFirst passes the first tap and drops the rest for 2 seconds, so taps at 0 s, 1 s
        // and 2.5 s give binds at 0 s and 2.5 s. The subscription is disposed at ON_DESTROY.
        RxView.clicks(tvNext)
                .throttleFirst(2, TimeUnit.SECONDS)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The phone is checked only for being empty before binding.
                        if (TextUtils.isEmpty(inputPhone)) {
                            ToastUtils.showShort("请先输入手机号");
                            return;
                        }
                        doBind();
                    }
                });
    }

    /**
     * Reads the raw response without handleResult. Only SUCCESS and 202 are acted on, and any
     * other code just hides the loading dialog.
     */
    private void doBind() {
        DialogUtils.getInstance().showLoading(this);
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
                        startActivity(RegisterShellActivity.createIntent(this, inputPhone));
                    }
                }, throwable -> {
                    DialogUtils.getInstance().hideLoading();
                    handleThrowable(throwable, "绑定失败");
                });
    }

    /**
     * Sets the alias, saves phone and token, starts the registration-id update, opens
     * MainActivity, posts LoginEvent, then finishes this activity.
     */
    private void loginSuccess(LoginEntity loginEntity, String phone) {
        ToastUtils.showShort("登录成功");
        JGUtils.setAlias(this, phone);
        LoginStatusUtils.loginPhoneSuccess(phone, loginEntity.getToken());
        updateUserJgId();
        startActivity(MainActivity.createIntent(this));
        EventBus.getDefault().post(new LoginEvent(loginEntity));
        finish();
    }

    /**
     * The result and errors are ignored, and the request is not disposed with the lifecycle.
     */
    @SuppressLint("CheckResult")
    private void updateUserJgId() {
        NetWorkManager.getRequest().updateUserJgId(JGUtils.getRegistrationID(this))
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(results -> {
                }, throwable -> {
                });
    }

    /**
     * Binds only when isBind is set and the typed phone, type and openId are all non-empty.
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
     * Unregistering from EventBus stops autoBind from being called after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).keyboardEnable(false).destroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone;
    }
}
