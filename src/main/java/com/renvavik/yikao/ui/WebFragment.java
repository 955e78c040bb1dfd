/*
 * Displays the page at the url argument in a full-screen WebView. newInstance stores the url.
 * onViewCreated wires the back button to pop, enables JavaScript, keeps navigation inside the
 * WebView and copies each page's received title into the title bar, then loads the url if it is
 * non-empty. The status bar style is applied again each time the fragment becomes visible.
 */
package com.renvavik.yikao.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseTitleBarSwipeFragment;
import com.renvavik.yikao.common.SimpleTitleBarListener;

/**
 * @describe 网页：首页轮播图等跳转的链接，标题取页面标题
 */
public class WebFragment extends BaseTitleBarSwipeFragment {

    TitleBar titleBar;
    WebView webView;

    public static WebFragment newInstance(String url) {
        WebFragment fragment = new WebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web;
    }

    @Override
    protected int getTitleBar() {
        return R.id.titleBar;
    }

    @Override
    protected void initView(View view) {
        // onViewCreated uses both fields, so they must be set before it runs.
        titleBar = view.findViewById(R.id.titleBar);
        webView = view.findViewById(R.id.webView);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleBar.setOnTitleBarListener(new SimpleTitleBarListener(_mActivity) {
            @Override
            public void onLeftClick(View v) {
                // The default left-click handling runs first, then this fragment is popped off the
                // stack.
                super.onLeftClick(v);
                pop();
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, clicked links would leave the app for an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The title arrives asynchronously after loading starts, so it is applied only
                // while titleBar is set.
                if (titleBar != null) {
                    titleBar.setTitle(title);
                }
            }
        });
        // An empty url leaves the page blank.
        String url = getArguments() == null ? null : getArguments().getString("url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // This runs again whenever the fragment returns to view, for example after a fragment on
        // top pops, so it restores this page's dark status bar font.
        ImmersionBar.with(_mActivity)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state that was set in onSupportVisible.
        ImmersionBar.with(_mActivity).destroy();
    }
}
