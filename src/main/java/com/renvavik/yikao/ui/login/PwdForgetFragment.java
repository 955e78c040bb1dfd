/*
 * Collects a phone number for password recovery, checks it on the device and asks the server to
 * send an SMS code before moving to the code step. A text watcher keeps inputPhone and a character
 * counter in step with the field. The throttled Next click reads inputPhone, validates it, then
 * calls getSmsCode. On success the screen is replaced by RgtCodeFragment with the forget-password
 * flag set, so the later check uses the same type "3" as this request.
 */
package com.renvavik.yikao.ui.login;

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
import com.jakewharton.rxbinding3.view.RxView;
import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseFragment;
import com.renvavik.yikao.common.SimpleTextWatcher;
import com.renvavik.yikao.net.NetWorkManager;
import com.renvavik.yikao.net.response.ResponseTransformer;
import com.renvavik.yikao.net.schedulers.SchedulerProvider;
import com.renvavik.yikao.ui.register.RgtCodeFragment;
import com.renvavik.yikao.utils.DialogUtils;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class PwdForgetFragment extends BaseFragment {
    @BindView(R.id.tvNext)
    TextView tvNext;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.tvInputTip)
    TextView tvInputTip;
    private String inputPhone;

    public static PwdForgetFragment newInstance() {
        return new PwdForgetFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initEvent dereferences tvNext, etPhone and tvInputTip, so it runs only after
        // super.onViewCreated, by which point those fields must already be bound.
        initEvent();
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pwd_forget;
    }

    /**
     * 初始化相关事件
     */
    private void initEvent() {
        // Only the first tap in each two-second window passes, so rapid taps start at most one SMS
        // request per window. inputPhone stays null until the first text change, and
        // TextUtils.isEmpty treats that like an empty string.
        RxView.clicks(tvNext)
                .throttleFirst(2, TimeUnit.SECONDS)
                .as(this.bindAutoDispose())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object click) throws Exception {
                        if (TextUtils.isEmpty(inputPhone)) {
                            ToastUtils.showShort("请先输入手机号");
                            return;
                        }

                        if (!RegexUtils.isMobileSimple(inputPhone)) {
                            ToastUtils.showShort("请输入正确的手机号");
                            return;
                        }

                        getSmsCode();
                    }
                });

        etPhone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                if (TextUtils.isEmpty(editable)) {
                    // The tip shows the typed length out of 11, e.g. "138" gives "3/11"; it only
                    // reports the count and caps nothing.
                    tvInputTip.setText("0/11");
                } else {
                    tvInputTip.setText(editable.length() + "/11");
                }

                // After the field has been edited and cleared, this holds "" rather than null.
                inputPhone = TextUtils.isEmpty(editable) ? "" : editable.toString();
            }
        });

        etPhone.requestFocus();
    }

    /**
     * 获取验证码接口
     */
    private void getSmsCode() {
        DialogUtils.getInstance().showLoading(_mActivity);
        // Type "3" is also the value RgtCodeFragment sends when isForgetPwd is true, so the
        // request and the later check agree.
        NetWorkManager.getRequest()
                .getVerifyCodeVo(inputPhone, "3")
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(result -> {
                    DialogUtils.getInstance().hideLoading();
                    // startWithPop drops this fragment as it opens the code step, so back does not
                    // return here. Passing true makes RgtCodeFragment check with type "3".
                    startWithPop(RgtCodeFragment.newInstance(inputPhone, true));
                }, throwable -> {
                    DialogUtils.getInstance().hideLoading();
                    // On failure the user stays on this screen with the number kept and can tap
                    // Next again.
                    handleThrowable(throwable, "发送失败，请重试");
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
