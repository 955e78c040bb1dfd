/*
 * First registration step. It takes a phone number, checks it on the device and asks the server
 * for an SMS code of type "1", then replaces itself with RgtCodeFragment in registration mode. A
 * text watcher mirrors the field into inputPhone and a length counter. The throttled Next click
 * validates inputPhone before calling getSmsCode. Links open the login screen and the agreement
 * page, and a phone passed in the arguments fills in the field.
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

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jakewharton.rxbinding3.view.RxView;
import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseFragment;
import com.renvavik.yikao.common.SimpleTextWatcher;
import com.renvavik.yikao.net.NetWorkManager;
import com.renvavik.yikao.net.response.ResponseTransformer;
import com.renvavik.yikao.net.schedulers.SchedulerProvider;
import com.renvavik.yikao.ui.AgreementActivity;
import com.renvavik.yikao.ui.login.LoginActivity;
import com.renvavik.yikao.utils.DialogUtils;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class RgtPhoneFragment extends BaseFragment {
    @BindView(R.id.tvNext)
    TextView tvNext;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.tvInputTip)
    TextView tvInputTip;
    @BindView(R.id.tvLogin)
    TextView tvLogin;
    @BindView(R.id.tvAgreement)
    TextView tvAgreement;

    private String inputPhone;

    /**
     * The phone may be null or empty; onViewCreated then leaves the field blank.
     */
    public static RgtPhoneFragment newInstance(String phone) {
        RgtPhoneFragment fragment = new RgtPhoneFragment();
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register_phone;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the first tap in each two-second window goes through, so this button starts at most
        // one SMS request per window.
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

                        // Only a non-empty number that matches the mobile pattern reaches
                        // getSmsCode.
                        if (!RegexUtils.isMobileSimple(inputPhone)) {
                            ToastUtils.showShort("请输入正确的手机号");
                            return;
                        }

                        getSmsCode();
                    }
                });

        // These open new activities on top; this fragment and its input stay underneath.
        tvLogin.setOnClickListener(v -> startActivity(LoginActivity.createIntent(_mActivity)));

        tvAgreement.setOnClickListener(v -> startActivity(AgreementActivity.createIntent(_mActivity)));

        etPhone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                if (TextUtils.isEmpty(editable)) {
                    tvInputTip.setText("0/11");
                } else {
                    // E.g. "138" shows "3/11"; the counter reports the length but does not cap it.
                    tvInputTip.setText(editable.length() + "/11");
                }

                inputPhone = TextUtils.isEmpty(editable) ? "" : editable.toString();
            }
        });

        // This runs after the watcher is attached, so setText triggers afterTextChanged. A
        // pre-filled number therefore sets inputPhone and the counter just as typing would.
        if (getArguments() != null) {
            String phone = getArguments().getString("phone");
            if (!TextUtils.isEmpty(phone)) {
                etPhone.setText(phone);
            }
        }

        etPhone.requestFocus();
    }

    private void getSmsCode() {
        // The loading dialog is hidden in both callbacks below.
        DialogUtils.getInstance().showLoading(_mActivity);
        NetWorkManager.getRequest()
                .getVerifyCodeVo(inputPhone, "1")
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(result -> {
                    DialogUtils.getInstance().hideLoading();
                    // The one-argument newInstance leaves isForgetPwd false, so the code is
                    // checked with the same type "1" that requested it. startWithPop removes this
                    // step, so back does not return to it.
                    startWithPop(RgtCodeFragment.newInstance(inputPhone));
                }, throwable -> {
                    DialogUtils.getInstance().hideLoading();
                    // On failure the user stays here with the number kept and may tap Next again.
                    handleThrowable(throwable, "发送失败，请重试");
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
