/*
 * Lets the user withdraw a typed amount to an account number fetched from the server.
 * onViewCreated wires the back button, the amount filter, a text watcher that keeps inputMoney in
 * step with etMoney, and the submit handler. Once the enter animation ends, getAliAccount loads
 * aliAcc and shows it in tvAliAcc. Submit checks that inputMoney and aliAcc are both non-empty
 * before branching on payType; for payType 1, doAliWithdraw posts the pair and pops the fragment
 * on success. Both requests are tied to the fragment's lifecycle through bindAutoDispose.
 */
package com.renvavik.yikao.ui.account;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseTitleBarSwipeFragment;
import com.renvavik.yikao.common.MoneyValueFilter;
import com.renvavik.yikao.common.SimpleTextWatcher;
import com.renvavik.yikao.common.SimpleTitleBarListener;
import com.renvavik.yikao.net.NetWorkManager;
import com.renvavik.yikao.net.response.ResponseTransformer;
import com.renvavik.yikao.net.schedulers.SchedulerProvider;
import com.renvavik.yikao.utils.DialogUtils;

/**
 * 作用：提现
 */

public class WithdrawFragment extends BaseTitleBarSwipeFragment {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.rlPayType)
    RelativeLayout rlPayType;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    @BindView(R.id.ivPay)
    ImageView ivPay;
    @BindView(R.id.tvPay)
    TextView tvPay;
    @BindView(R.id.tvAliAcc)
    TextView tvAliAcc;
    @BindView(R.id.etMoney)
    EditText etMoney;
    /**
     * Starts at 1 and is private with no assignment in this class, so changePayType always takes
     * the second branch and submit always reaches doAliWithdraw.
     */
    private int payType = 1;//支付类型 微信0 支付宝1
    /**
     * Copy of etMoney's text kept by the watcher. It is null until the first edit and "" after the
     * box is cleared, and TextUtils.isEmpty in submit covers both cases.
     */
    private String inputMoney;
    /**
     * Stays null until getAliAccount returns a non-null entity, and submit refuses to go on while
     * it is empty.
     */
    private String aliAcc;

    public static WithdrawFragment newInstance() {
        return new WithdrawFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_withdraw;
    }

    @Override
    protected int getTitleBar() {
        return R.id.titleBar;
    }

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

        // MoneyValueFilter limits what can be typed; the amount is later sent as the raw string,
        // with no parsing in this class.
        etMoney.setFilters(new InputFilter[]{new MoneyValueFilter()});
        etMoney.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                inputMoney = TextUtils.isEmpty(s) ? "" : s.toString();
            }
        });

        // The checks run in order, so an empty amount is reported first even when no account has
        // loaded yet.
        tvSubmit.setOnClickListener(v -> {
            if (TextUtils.isEmpty(inputMoney)){
                ToastUtils.showShort("请先输入金额");
                return;
            }

            if (TextUtils.isEmpty(aliAcc)){
                ToastUtils.showShort("无法获取支付宝账号，请检查是否绑定支付宝");
                return;
            }

            if (payType == 0) {
                ToastUtils.showShort("微信提现");
            } else if (1 == payType) {
                doAliWithdraw();
            }
        });
        // Runs after the views are bound, so ivPay and tvPay show the icon and label for the
        // current payType.
        changePayType();
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The account is fetched only after the enter transition finishes. Until it returns,
        // aliAcc is null and tvAliAcc keeps its layout visibility.
        getAliAccount();

    }

    /**
     * 支付宝提现
     */
    private void doAliWithdraw() {
        // The loading dialog is hidden in both the success and the error branch, so every path
        // that shows it also closes it.
        DialogUtils.getInstance().showLoading(getContext());
        NetWorkManager.getRequest().transferAli(aliAcc,inputMoney)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(o -> {
                    DialogUtils.getInstance().hideLoading();
                    DialogUtils.getInstance().showTipSuccess(getContext(),"提现成功");
                    // Pops only on success; on failure the fragment stays open with the same
                    // amount, so the user can retry.
                    pop();
                }, throwable -> {
                    DialogUtils.getInstance().hideLoading();
                    handleThrowable(throwable,"提现失败");
                });
    }

    private void getAliAccount(){
        NetWorkManager.getRequest().getAliAccount()
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(entity -> {
                    // A null entity leaves tvAliAcc hidden and aliAcc unset, with no message until
                    // the user taps submit; an error is reported at once.
                    if (entity != null){
                        aliAcc = entity.getAliAccount();
                        tvAliAcc.setVisibility(View.VISIBLE);
                        tvAliAcc.setText(aliAcc);
                    }
                }, throwable -> {
                    handleThrowable(throwable, "获取支付宝账号失败");
                });
    }

    /**
     * Any payType other than 0 or 1 leaves the icon and label as the layout set them.
     */
    private void changePayType() {
        if (payType == 0) {
            ivPay.setImageResource(R.mipmap.ic_acc_wx);
            tvPay.setText("微信");
        } else if (1 == payType) {
            ivPay.setImageResource(R.mipmap.ic_acc_zfb);
            tvPay.setText("支付宝");
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Re-applies dark status-bar icons each time the fragment becomes visible again.
        ImmersionBar.with(_mActivity).statusBarDarkFont(true,0.2f)
                .init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state tied to _mActivity when this fragment is destroyed.
        ImmersionBar.with(_mActivity).destroy();
    }
}
