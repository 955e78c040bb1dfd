/*
 * Collects feedback text and a phone number, keeping each current value in a field through text
 * watchers. On submit it checks that both are non-empty, then sends them while a loading dialog
 * shows. Success shows a tip and pops the fragment. Failure hides the dialog and reports the
 * error, and the input stays in place.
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
import com.hjq.bar.TitleBar;
import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseTitleBarSwipeFragment;
import com.renvavik.yikao.common.SimpleTextWatcher;
import com.renvavik.yikao.common.SimpleTitleBarListener;
import com.renvavik.yikao.net.NetWorkManager;
import com.renvavik.yikao.net.response.ResponseTransformer;
import com.renvavik.yikao.net.schedulers.SchedulerProvider;
import com.renvavik.yikao.utils.DialogUtils;

public class AdviceFragment extends BaseTitleBarSwipeFragment {
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    /**
     * These fields are null until the first edit, and TextUtils.isEmpty treats null like empty, so
     * submit is refused before any typing.
     */
    private String inputContent;
    private String inputPhone;
    @BindView(R.id.titleBar)
    TitleBar titleBar;

    public static AdviceFragment newInstance() {
        return new AdviceFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_advice;
    }

    @Override
    protected int getTitleBar() {
        return R.id.titleBar;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleBar.setOnTitleBarListener(new SimpleTitleBarListener(_mActivity) {
            @Override
            public void onLeftClick(View v) {
                super.onLeftClick(v);
                // The left button runs the default handling and then pops this page.
                pop();
            }
        });
        etContent.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Keeps the field in step with the text box; clearing the box stores an empty
                // string.
                inputContent = TextUtils.isEmpty(s) ? "" : s.toString();
            }
        });
        etPhone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                inputPhone = TextUtils.isEmpty(s) ? "" : s.toString();
            }
        });
        tvSubmit.setOnClickListener(v -> {
            // Content is checked before phone, so when both are missing only the content toast
            // shows.
            if (TextUtils.isEmpty(inputContent)) {
                ToastUtils.showShort("建议反馈不能为空");
                return;
            }
            if (TextUtils.isEmpty(inputPhone)) {
                ToastUtils.showShort("手机号码不能为空");
                return;
            }
            // The loading dialog opened here is hidden on both the success path and the failure
            // path.
            DialogUtils.getInstance().showLoading(getContext());
            // Sends content and phone through the getSettingInfo request; the value it returns is
            // ignored.
            NetWorkManager.getRequest()
                    .getSettingInfo(inputContent,inputPhone)
                    .compose(ResponseTransformer.handleResult())
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .as(bindAutoDispose())
                    .subscribe(o -> {
                                DialogUtils.getInstance().hideLoading();
                                DialogUtils.getInstance().showTipSuccess(getContext(), "提交反馈成功");
                                // The page is popped only after success, so a failed request
                                // leaves the typed text for another try.
                                pop();
                            },
                            throwable -> {
                                DialogUtils.getInstance().hideLoading();
                                handleThrowable(throwable, "提交失败");
                            });
        });
    }
}
