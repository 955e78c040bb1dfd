/*
 * Shows one HTML text in a WebView. newInstance puts the text into the arguments Bundle, and
 * onViewCreated reads it back and configures the WebView. onLazyInitView then loads the text after
 * HtmlUtils.getHtmlData wraps it. That load depends on onViewCreated having run first, because
 * until then content is null and nothing is loaded.
 */
package com.renvavik.yikao.ui.school;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseFragment;
import com.renvavik.yikao.utils.HtmlUtils;

/**
 * 院校子fragment
 */
public class SchoolDetailChildFragment extends BaseFragment {

    /**
     * Filled in by SchoolDetailChildFragment_ViewBinding from the inflated layout, so it is null
     * before binding.
     */
    @BindView(R.id.webContent)
    WebView webContent;

    /**
     * The HTML body for this page; null or empty leaves the WebView blank.
     */
    private String content;

    /**
     * Keeps the text in the arguments Bundle rather than a field, so the fragment can be
     * re-created with the same content.
     */
    public static SchoolDetailChildFragment newInstance(String content) {
        SchoolDetailChildFragment fragment = new SchoolDetailChildFragment();
        Bundle args = new Bundle();
        args.putString("content", content);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {}

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Content must be read here, before onLazyInitView uses it.
        content = getArguments().getString("content");
        initWeb();
    }


    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // TextUtils.isEmpty is true for both null and "", so an empty section loads nothing.
        if (!TextUtils.isEmpty(content)) {
            // With a null base URL and null history URL, the wrapped HTML loads as UTF-8 text/html
            // data with no page to go back to.
            webContent.loadDataWithBaseURL(null, HtmlUtils.getHtmlData(content), "text/html","UTF-8", null);
        }
    }

    private void initWeb() {
        WebSettings webSettings = webContent.getSettings();
        // setSafeBrowsingEnabled exists only from API 26, so the guard keeps older devices from
        // calling a missing method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings.setSafeBrowsingEnabled(false);

        }

        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);

        // SINGLE_COLUMN reflows text into one column the width of the view.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webSettings.setJavaScriptEnabled(true);
        // Wide viewport plus overview mode start the page zoomed out to fit the screen width.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_school_detail_child;
    }
}
