/*
 * Shows a form with an account field and a name field, fills both from the server once the enter
 * animation ends, and posts them to the server on submit. Text watchers copy each field into
 * inputAccount and inputName, and the submit handler reads those copies rather than the EditTexts.
 * Because setText fires the watchers, values filled in by getAliAccount count as input with no
 * typing. Both requests go through ResponseTransformer.handleResult, the scheduler provider and
 * bindAutoDispose before subscribing.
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
import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseTitleBarSwipeFragment;
import com.renvavik.yikao.common.SimpleTextWatcher;
import com.renvavik.yikao.common.SimpleTitleBarListener;
import com.renvavik.yikao.net.NetWorkManager;
import com.renvavik.yikao.net.response.ResponseTransformer;
import com.renvavik.yikao.net.schedulers.SchedulerProvider;
import com.renvavik.yikao.utils.DialogUtils;

/**
 * 绑定支付宝
 */
public class BindAliFragment extends BaseTitleBarSwipeFragment {

    public static BindAliFragment newInstance() {
        return new BindAliFragment();
    }

    @BindView(R.id.titleBar)
    TitleBar titleBar;

    @BindView(R.id.etAliAccount)
    EditText etAliAccount;

    @BindView(R.id.etAliName)
    EditText etAliName;

    @BindView(R.id.tvSubmit)
    TextView tvSubmit;

    /**
     * Both copies stay null until their field's watcher first fires; TextUtils.isEmpty treats null
     * and "" alike, so the submit checks also cover a field that was never touched.
     */
    private String inputAccount;
    private String inputName;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The back arrow runs the base listener's handling first, then pops this fragment off the
        // stack.
        titleBar.setOnTitleBarListener(new SimpleTitleBarListener(_mActivity) {
            @Override
            public void onLeftClick(View v) {
                super.onLeftClick(v);
                pop();
            }
        });
        etAliAccount.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Runs on every edit, including setText from getAliAccount, so a filled-in account
                // passes the submit check unchanged.
                inputAccount = TextUtils.isEmpty(s) ? "" : s.toString();
            }
        });

        etAliName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                inputName = TextUtils.isEmpty(s) ? "" : s.toString();
            }
        });

        // The account is checked before the name; the first empty one shows a toast and returns
        // before the loading dialog or any request.
        tvSubmit.setOnClickListener(v -> {
            if (TextUtils.isEmpty(inputAccount)) {
                ToastUtils.showShort("请先输入您的支付宝账号");
                return;
            }
            if (TextUtils.isEmpty(inputName)) {
                ToastUtils.showShort("请先输入您的支付宝姓名");
                return;
            }
            // The loading dialog is hidden in both the success and the error callback, so either
            // outcome of the request closes it.
            DialogUtils.getInstance().showLoading(getContext());
            NetWorkManager.getRequest()
                    .postBindAliAccount(inputAccount, inputName)
                    .compose(ResponseTransformer.handleResult())
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .as(bindAutoDispose())
                    .subscribe(o -> {
                        DialogUtils.getInstance().hideLoading();
                        // On success the fragment stays open, and the entered values remain in the
                        // fields.
                        DialogUtils.getInstance().showTipSuccess(getContext(), "绑定成功");
                    }, e -> {
                        DialogUtils.getInstance().hideLoading();
                        handleThrowable(e, "绑定失败");
                    });
        });
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The server values are requested only after the enter animation has finished, not in
        // onViewCreated, so the fields start empty while the transition runs.
        getAliAccount();
    }

    private void getAliAccount() {
        NetWorkManager.getRequest()
                .getAliAccount()
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(entity -> {
                    // A null entity or an empty server value leaves that field's current text in
                    // place; only non-empty values are written in.
                    if (entity != null) {
                        if (!TextUtils.isEmpty(entity.getAliAccount())) {
                            etAliAccount.setText(entity.getAliAccount());
                        }
                        if (!TextUtils.isEmpty(entity.getAliName())) {
                            etAliName.setText(entity.getAliName());
                        }
                    }
                }, Throwable::printStackTrace);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs each time the fragment becomes visible, so returning to it from another fragment
        // applies the dark status-bar font again.
        ImmersionBar.with(_mActivity).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state held for the host activity when this fragment is
        // destroyed.
        ImmersionBar.with(_mActivity).destroy();
    }

    @Override
    protected int getTitleBar() {
        // Id of the title bar view, handed to the base fragment.
        return R.id.titleBar;
    }

    @Override
    protected int getLayoutId() {
        // Layout resource the base fragment inflates for this screen.
        return R.layout.fragment_bind_ali;
    }

    @Override
    protected void initView(View view) {

    }
}
