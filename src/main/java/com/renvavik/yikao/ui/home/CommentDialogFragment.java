/*
 * Shows a full-width dialog anchored to the bottom of the screen, where the user types a reply to
 * a comment. newInstance puts id and replyUserName in the fragment arguments, and onCreateDialog
 * reads them back when it builds the window and sets the input hint. initEvent then wires two
 * listeners. A watcher copies the typed text into content, and the submit click checks content
 * before acting. replyComments posts content with id and reports success through
 * OnSubmitSuccessListener.
 */
package com.renvavik.yikao.ui.home;

import android.app.Dialog;
import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.renvavik.yikao.R;
import com.renvavik.yikao.common.SimpleTextWatcher;
import com.renvavik.yikao.net.NetWorkManager;
import com.renvavik.yikao.net.response.ResponseTransformer;
import com.renvavik.yikao.net.schedulers.SchedulerProvider;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * @solution 提交问题回复内容
 */
public class CommentDialogFragment extends DialogFragment {
    private EditText etContent;
    private TextView tvSubmit;
    private String content;
    private String id;
    private String replyUserName;

    /**
     * The values travel in the arguments Bundle rather than constructor fields, so they survive
     * when the system recreates the fragment.
     */
    public static CommentDialogFragment newInstance(String id, String replyUserName) {
        CommentDialogFragment fragment = new CommentDialogFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("replyUserName", replyUserName);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // With no activity, a bare Dialog is returned with no layout, and initEvent is not run, so
        // etContent and tvSubmit stay null.
        if (getActivity() != null) {
            Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_add_comment);
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.gravity = Gravity.BOTTOM;
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(lp);
                // ADJUST_RESIZE lets the window shrink when the soft keyboard opens, so the
                // bottom-anchored input stays above the keyboard.
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
            // The views come from the dialog because the layout was set on the dialog, not on a
            // fragment view. If either id is missing, requestFocus fails on null.
            etContent = dialog.findViewById(R.id.etCommemt);
            tvSubmit = dialog.findViewById(R.id.tvSubmit);
            etContent.requestFocus();
            if (getArguments() != null) {
                id = getArguments().getString("id");
                replyUserName = getArguments().getString("replyUserName");
                // A null replyUserName is concatenated as the text "null", giving the hint "回复
                // null :".
                etContent.setHint("回复 " + replyUserName + " :");
            }

            initEvent();
            return dialog;
        }
        return new Dialog(getContext());
    }

    private void initEvent() {
        etContent.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // content is null until the first edit. TextUtils.isEmpty in the submit check
                // treats null and "" alike, so untouched input is rejected too.
                content = TextUtils.isEmpty(s) ? "" : s.toString();
            }
        });
        tvSubmit.setOnClickListener(v -> {
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showShort("评论不能为空");
                return;
            }

            // Hides the keyboard before dismiss, while etContent is still attached to the window.
            KeyboardUtils.hideSoftInput(etContent);
            ToastUtils.showShort(content);
            dismiss();
        });
    }

    private void replyComments() {
        // Passes empty strings for the first and third request parameters and the dialog's id as
        // the last one. handleResult unwraps the server response, and AutoDispose cancels the
        // request when this fragment reaches ON_DESTROY. Errors are swallowed by the empty
        // handler.
        NetWorkManager.getRequest().postReplyComments("", content, "", id)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(next -> {
                            // The listener is optional, and a success with no listener set has no
                            // effect here.
                            if (onSubmitSuccessListener != null)
                                onSubmitSuccessListener.onSubmitSuccess();
                        }
                        , e -> {
                        });
    }

    /**
     * Set by the host through the setter; it is not kept in the arguments, so it is lost if the
     * fragment is recreated.
     */
    private OnSubmitSuccessListener onSubmitSuccessListener;
    public OnSubmitSuccessListener getOnSubmitSuccessListener() {
        return onSubmitSuccessListener;
    }

    public void setOnSubmitSuccessListener(OnSubmitSuccessListener onSubmitSuccessListener) {
        this.onSubmitSuccessListener = onSubmitSuccessListener;
    }

    public interface OnSubmitSuccessListener {
        void onSubmitSuccess();
    }
}
