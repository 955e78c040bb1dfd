/*
 * Shows an about page: after the enter animation ends, it requests info from the server and
 * renders the returned message content in a WebView, wrapped by HtmlUtils, and it applies the
 * WebView settings at the same point. The title bar's left button pops this fragment off the
 * stack.
 */
package com.renvavik.yikao.ui.account;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.hjq.bar.TitleBar;
import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseTitleBarSwipeFragment;
import com.renvavik.yikao.common.SimpleTitleBarListener;
import com.renvavik.yikao.net.NetWorkManager;
import com.renvavik.yikao.net.response.ResponseTransformer;
import com.renvavik.yikao.net.schedulers.SchedulerProvider;
import com.renvavik.yikao.utils.HtmlUtils;

public class AboutFragment extends BaseTitleBarSwipeFragment {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.webView)
    WebView webView;

    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_about;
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
        // The left button runs the listener's default handling first and then pops this fragment.
        titleBar.setOnTitleBarListener(new SimpleTitleBarListener(_mActivity) {
            @Override
            public void onLeftClick(View v) {
                super.onLeftClick(v);
                pop();
            }
        });
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The request is started first and initWebView runs right after the subscription is made.
        // The page itself is loaded only later, inside the success callback, and both steps run
        // once per enter animation.
        getInfo();
        initWebView();
    }

    private void getInfo() {
        NetWorkManager.getRequest().getInfo()
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(entity -> {
                    // A null entity loads nothing and leaves the WebView blank. A failure goes to
                    // handleThrowable with the fallback message instead.
                    if (entity != null) {
                        String msgContent = entity.getMsgContent();
                        // With a null base URL and a null history URL, relative links in the
                        // content have no page origin to resolve against. The content is passed as
                        // UTF-8 HTML.
                        webView.loadDataWithBaseURL(null, HtmlUtils.getHtmlData(msgContent), "text/html", "UTF-8", null);
                    }
                }, throwable -> {
                    handleThrowable(throwable, "获取关于信息失败");
                });
    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);//初始缩放
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//适应屏幕
        settings.setJavaScriptEnabled(true); // 支持js
        // 设置自适应屏幕，两者合用
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        settings.setUseWideViewPort(true); // 将图片调整到适合webview的大小
    }


}
