/*
 * Comment entry screen for a goods item. It is created with an id in its arguments Bundle, a text
 * watcher copies the typed text into inputContent, and submit checks that text before showing a
 * toast.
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

/**
 * 商品评价
 */
public class GoodsCommentFragment extends BaseTitleBarSwipeFragment {

    /**
     * The id goes into the arguments Bundle under the key "id", which the framework keeps when it
     * re-creates the fragment.
     */
    public static GoodsCommentFragment newInstance(String id) {
        GoodsCommentFragment fragment = new GoodsCommentFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.titleBar)
    TitleBar titleBar;

    @BindView(R.id.etContent)
    EditText etContent;

    @BindView(R.id.tvSubmit)
    TextView tvSubmit;

    private String inputContent;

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
        etContent.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // inputContent stays null until the first edit; the isEmpty check below treats
                // null and "" alike.
                inputContent = TextUtils.isEmpty(s) ? "" : s.toString();
            }
        });
        tvSubmit.setOnClickListener(v -> {
            // Empty or never-edited content shows a toast and returns.
            if (TextUtils.isEmpty(inputContent)) {
                ToastUtils.showShort("商品评价不能为空");
                return;
            }
            ToastUtils.showShort("进行评价");
        });
    }


    @Override
    protected int getTitleBar() {
        return R.id.titleBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_comment;
    }

    @Override
    protected void initView(View view) {

    }
}
