/*
 * Shows one textbook's detail page and collects a buyer's name, phone and address before opening
 * the payment screen. The id passed to newInstance is read in onViewCreated. The detail request
 * starts only after the enter animation ends, and its result fills the header views, wires the buy
 * button and loads the HTML description into the WebView. Three text watchers copy the input
 * fields into String fields that the buy handler checks. The fragment registers with EventBus in
 * initView and unregisters in onDestroy, and a successful PayBookEvent runs the same request
 * again.
 */
package com.renvavik.yikao.ui.lesson;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseTitleBarSwipeFragment;
import com.renvavik.yikao.common.SimpleTextWatcher;
import com.renvavik.yikao.common.SimpleTitleBarListener;
import com.renvavik.yikao.entity.BookDetailEntity;
import com.renvavik.yikao.event.PayBookEvent;
import com.renvavik.yikao.net.NetWorkManager;
import com.renvavik.yikao.net.response.ResponseTransformer;
import com.renvavik.yikao.net.schedulers.SchedulerProvider;
import com.renvavik.yikao.ui.login.LoginActivity;
import com.renvavik.yikao.utils.DialogUtils;
import com.renvavik.yikao.utils.HtmlUtils;
import com.renvavik.yikao.utils.LoginStatusUtils;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @description : 教材详情
 */
public class BookDetailFragment extends BaseTitleBarSwipeFragment {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.ivBook)
    ImageView ivBook;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSmallTitle)
    TextView tvSmallTitle;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvPayNumber)
    TextView tvPayNumber;
    @BindView(R.id.llBuy)
    LinearLayout llBuy;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etAddress)
    EditText etAddress;
    @BindView(R.id.webView)
    WebView webContent;


    //传递的id
    private String id;
    /**
     * Copies of the three input fields, kept current by the text watchers; they stay null until
     * the user types, which TextUtils.isEmpty treats the same as an empty string.
     */
    private String inputName;
    private String inputPhone;
    private String inputAddress;

    /**
     * Stores the id under the "id" key that onViewCreated reads back, so the fragment must be
     * built through this method for getArguments() to be non-null.
     */
    public static BookDetailFragment newInstance(String id) {
        BookDetailFragment fragment = new BookDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_book_detail;
    }

    @Override
    protected int getTitleBar() {
        return R.id.titleBar;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        id = getArguments().getString("id");
        // The back arrow pops this fragment off the fragment stack instead of finishing the host
        // activity.
        titleBar.setOnTitleBarListener(new SimpleTitleBarListener(_mActivity) {
            @Override
            public void onLeftClick(View v) {
                super.onLeftClick(v);
                pop();
            }
        });
        // Each watcher stores the latest text after every change, so the buy handler sees current
        // values without reading the EditTexts itself.
        etName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                inputName = TextUtils.isEmpty(s) ? "" : s.toString();
            }
        });
        etPhone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                inputPhone = TextUtils.isEmpty(s) ? "" : s.toString();
            }
        });
        etAddress.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                inputAddress = TextUtils.isEmpty(s) ? "" : s.toString();
            }
        });
    }

    /**
     * Loading waits until the enter animation has finished, so the request and its loading dialog
     * start only after the transition.
     */
    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        getData();
    }

    /**
     * Requests the detail for id, unwraps it through ResponseTransformer, applies the shared
     * schedulers and ties the subscription to the fragment's lifecycle through bindAutoDispose.
     * The loading dialog shown first is hidden on both success and error; errors go to
     * handleThrowable with a failure message.
     */
    @SuppressLint("CheckResult")
    private void getData() {
        DialogUtils.getInstance().showLoading(getContext());
        NetWorkManager.getRequest().getBookMsg(id)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(entity -> {
                    DialogUtils.getInstance().hideLoading();
                    setViewData(entity);
                }, e -> {
                    DialogUtils.getInstance().hideLoading();
                    handleThrowable(e, "获取教材详情失败");
                });
    }

    /**
     * Fills the views from one loaded entity. It runs again on every reload, so the buy listener
     * is replaced each time and always captures the most recently loaded entity.
     */
    private void setViewData(BookDetailEntity entity) {
        Picasso.get().load(entity.getBookUrl()).into(ivBook);
        tvTitle.setText(entity.getBigTitle());
        tvSmallTitle.setText(entity.getSmallTitle());
        tvPrice.setText(entity.getPrice());
        // For a payNumber of 12 the label reads "12人购买".
        tvPayNumber.setText(entity.getPayNumber() + "人购买");
        llBuy.setOnClickListener(view -> {
            // The checks run in order and stop at the first failure: login, then name, phone and
            // address. A user who is not logged in is sent to LoginActivity before any field is
            // checked.
            if (!LoginStatusUtils.isLogin()) {
                ToastUtils.showShort("请先登录");
                startActivity(LoginActivity.createIntent(_mActivity));
                return;
            }
            if (TextUtils.isEmpty(inputName)) {
                ToastUtils.showShort("请先输入您的姓名");
                return;
            }
            if (TextUtils.isEmpty(inputPhone)) {
                ToastUtils.showShort("请先输入您的电话");
                return;
            }
            if (TextUtils.isEmpty(inputAddress)) {
                ToastUtils.showShort("请先输入您的地址");
                return;
            }
            // The soft keyboard is hidden before the payment fragment starts so it does not stay
            // open over the next screen.
            KeyboardUtils.hideSoftInput(_mActivity);
            // Passes the loaded entity's id and price together with the three stored inputs.
            startFragment(OrderPayFragment.newInstance(6, entity.getId(), entity.getPrice(), inputName, inputPhone, inputAddress));
        });
        initWebView();
        // The description is wrapped by HtmlUtils.getHtmlData and loaded as UTF-8 HTML with a null
        // base URL, after the settings above have been applied.
        webContent.loadDataWithBaseURL(null, HtmlUtils.getHtmlData(entity.getBookMsg()), "text/html", "UTF-8", null);
    }

    /**
     * Configures the WebView before content is loaded. The version checks guard setters that only
     * exist from API 26 (safe browsing) and API 19 (text autosizing); older devices fall back to
     * SINGLE_COLUMN layout.
     */
    private void initWebView() {
        WebSettings settings = webContent.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            settings.setSafeBrowsingEnabled(false);
        }
        settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }
        settings.setJavaScriptEnabled(true);
        // Overview mode together with a wide viewport makes the page start zoomed out to fit the
        // view's width.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
    }

    /**
     * EventBus calls this when a PayBookEvent is posted. Only a non-null event with isSuccess set
     * reloads the detail, so the displayed data, including the purchase count, is fetched again.
     */
    @Subscribe
    public void payBookEvent(PayBookEvent event) {
        if (event != null && event.isSuccess) {
            getData();
        }
    }


    /**
     * Sets dark status-bar icons and lets ImmersionBar adjust the layout for the soft keyboard.
     * The EventBus registration here pairs with the unregister call in onDestroy.
     */
    @Override
    protected void initView(View view) {
        ImmersionBar.with(_mActivity)
                .statusBarDarkFont(true, 0.2f)
                .keyboardEnable(true)
                .init();
        EventBus.getDefault().register(this);
    }

    /**
     * Keyboard handling is turned off before the bar is destroyed, and unregistering before
     * super.onDestroy stops further events from reaching the fragment.
     */
    @Override
    public void onDestroy() {
        ImmersionBar.with(_mActivity).keyboardEnable(false).destroy();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
