/*
 * Shows a server-hosted HTML page under a title bar. initView styles the status bar, sets the
 * title from getPageTitle and loads the host plus getPagePath into the WebView. initEvent makes
 * the title bar's left button close the activity. The two protected hooks let a subclass reuse the
 * screen for another page.
 */
package com.renvavik.yikao.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseActivity;
import com.renvavik.yikao.common.SimpleTitleBarListener;
import com.renvavik.yikao.net.NetWorkManager;

/**
 * @describe 服务协议：标题栏下的WebView显示服务器上的协议页面
 */
public class AgreementActivity extends BaseActivity {

    TitleBar titleBar;
    WebView webView;

    public static Intent createIntent(Context context) {
        return new Intent(context, AgreementActivity.class);
    }

    /** 页面标题 */
    protected String getPageTitle() {
        // YinsiActivity overrides this method and getPagePath to show its own page.
        return "服务协议";
    }

    /** 服务器上的页面路径 */
    protected String getPagePath() {
        return "page/agreement.html";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initView() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
        titleBar = findViewById(R.id.titleBar);
        ImmersionBar.setTitleBar(this, titleBar);
        titleBar.setTitle(getPageTitle());
        webView = findViewById(R.id.webView);
        // Links inside the page stay in this WebView.
        webView.setWebViewClient(new WebViewClient());
        // getHost ends with "/" and the path has no leading slash, so a plain concatenation gives
        // a valid URL, such as the host followed by "page/agreement.html".
        webView.loadUrl(NetWorkManager.getHost() + getPagePath());
    }

    @Override
    public void initEvent() {
        titleBar.setOnTitleBarListener(new SimpleTitleBarListener(this) {
            @Override
            public void onLeftClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the ImmersionBar state set up in initView before the activity is torn down.
        ImmersionBar.with(this).destroy();
        super.onDestroy();
    }
}
