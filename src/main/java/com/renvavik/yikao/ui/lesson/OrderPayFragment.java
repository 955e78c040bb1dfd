/*
 * Runs the checkout screen for one purchase. It reads the order kind, item id and price from its
 * arguments, lets the user pick one of three payment channels and, for most orders, a coupon, then
 * submits the order and pays. A tap on the pay button reaches saveOrder, which calls the order
 * endpoint for the current orderType; the reply goes either to doPay or straight to doPaySuccess.
 * doPay maps orderType to a server order kind and branches on payType to the Alipay, WeChat or
 * balance path. The Alipay result returns through mHandler and the WeChat result through an
 * EventBus event, so the EventBus registration made in initView must last until onDestroy.
 */
package com.renvavik.yikao.ui.lesson;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.LogUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.jakewharton.rxbinding3.view.RxView;
import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseTitleBarSwipeFragment;
import com.renvavik.yikao.common.SimpleTitleBarListener;
import com.renvavik.yikao.entity.AliPayResult;
import com.renvavik.yikao.entity.PayWxEntity;
import com.renvavik.yikao.event.PayBookEvent;
import com.renvavik.yikao.event.PayEarEvent;
import com.renvavik.yikao.event.PayExamEvent;
import com.renvavik.yikao.event.PaySense0Event;
import com.renvavik.yikao.event.PaySense1Event;
import com.renvavik.yikao.event.PaySightSingEvent;
import com.renvavik.yikao.event.PaySongEvent;
import com.renvavik.yikao.event.PayTeacherEvent;
import com.renvavik.yikao.event.PayVideoEvent;
import com.renvavik.yikao.event.WxPayResultEvent;
import com.renvavik.yikao.net.NetWorkManager;
import com.renvavik.yikao.net.response.ResponseTransformer;
import com.renvavik.yikao.net.schedulers.SchedulerProvider;
import com.renvavik.yikao.utils.DialogUtils;
import com.renvavik.yikao.utils.DoubleUtils;
import com.renvavik.yikao.utils.HandlerUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.functions.Consumer;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderPayFragment extends BaseTitleBarSwipeFragment {

    /**
     * Order kinds passed as the orderType argument. saveOrder picks the endpoint from this value
     * and doPaySuccess picks the event class, and both switches cover all nine values.
     */
    public static final int ORDER_TYPE_VIDEO = 0;
    public static final int ORDER_TYPE_SIGHT_SING = 1;
    public static final int ORDER_TYPE_EAR = 2;
    public static final int ORDER_TYPE_SENSE_0 = 3;
    public static final int ORDER_TYPE_SENSE_1 = 4;
    public static final int ORDER_TYPE_EXAM = 5;
    public static final int ORDER_TYPE_BOOK = 6;
    public static final int ORDER_TYPE_TEACHER = 7;
    public static final int ORDER_TYPE_SONG = 8;

    /**
     * Order kinds sent to the payment endpoints. doPay folds the nine order types into these
     * three, and every type other than teacher and book maps to PAY_TYPE_CLASS.
     */
    public static final int PAY_TYPE_TEACHER = 1;
    public static final int PAY_TYPE_BOOK = 2;
    public static final int PAY_TYPE_CLASS = 3;


    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.ivPay1)
    ImageView ivPay1;
    @BindView(R.id.rlPay1)
    RelativeLayout rlPay1;
    @BindView(R.id.ivPay2)
    ImageView ivPay2;
    @BindView(R.id.rlPay2)
    RelativeLayout rlPay2;
    @BindView(R.id.ivPay3)
    ImageView ivPay3;
    @BindView(R.id.rlPay3)
    RelativeLayout rlPay3;
    @BindView(R.id.tvDiscount)
    TextView tvDiscount;
    @BindView(R.id.rlTicket)
    RelativeLayout rlTicket;
    @BindView(R.id.tvPayTotal)
    TextView tvPayTotal;
    @BindView(R.id.tvPay)
    TextView tvPay;
    @BindView(R.id.lineTicket)
    View lineTicket;

    /**
     * Request code handed to startForResult for the coupon picker; onFragmentResult matches on it
     * to tell the coupon reply apart from any other result.
     */
    private int requestCodeCoupon = 111;
    private int payType = 1; // 1-支付宝 2-微信 3-余额


    /**
     * Filled from the arguments in initView. When there are no arguments the fields keep Java
     * defaults, so orderType is 0 (video) and the strings are null.
     */
    private int orderType;
    private String id;
    private String price;
    /**
     * Null until a coupon is picked in onFragmentResult, and passed unchanged to every order
     * endpoint, so an order placed without picking a coupon sends null.
     */
    private String couponId;
    /**
     * Only the six-argument newInstance sets these. Only teacher and book orders send them; for
     * other orders Bundle.getString finds no key and yields null.
     */
    private String param1, param2, param3;


    /**
     * Builds the fragment for orders that need no extra parameters; param1 to param3 are left out
     * of the bundle.
     */
    public static OrderPayFragment newInstance(int orderType, String id, String price) {
        OrderPayFragment fragment = new OrderPayFragment();
        Bundle args = new Bundle();
        args.putInt("orderType", orderType);
        args.putString("id", id);
        args.putString("price", price);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Variant for teacher and book orders, whose endpoints take three extra string parameters. The
     * values are stored as given, nulls included.
     */
    public static OrderPayFragment newInstance(int orderType, String id, String price,
                                               String param1, String param2, String param3) {
        OrderPayFragment fragment = new OrderPayFragment();
        Bundle args = new Bundle();
        args.putInt("orderType", orderType);
        args.putString("id", id);
        args.putString("price", price);
        args.putString("param1", param1);
        args.putString("param2", param2);
        args.putString("param3", param3);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Copies the arguments into fields before any other code reads them. It hides the coupon row
     * and its divider for book orders, so couponId can only be set for the other order types. It
     * also registers with EventBus, which wxPayEvent needs in order to receive the WeChat result.
     */
    @Override
    protected void initView(View view) {
        if (getArguments() != null) {
            orderType = getArguments().getInt("orderType");
            id = getArguments().getString("id");
            price = getArguments().getString("price");
            param1 = getArguments().getString("param1");
            param2 = getArguments().getString("param2");
            param3 = getArguments().getString("param3");

            if (orderType == ORDER_TYPE_BOOK) {
                rlTicket.setVisibility(View.GONE);
                lineTicket.setVisibility(View.GONE);
            } else {
                rlTicket.setVisibility(View.VISIBLE);
                lineTicket.setVisibility(View.VISIBLE);
            }
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Calls the base listener's left-click handling and then pops this fragment off the stack.
        titleBar.setOnTitleBarListener(new SimpleTitleBarListener(_mActivity) {
            @Override
            public void onLeftClick(View v) {
                super.onLeftClick(v);
                pop();
            }
        });

        // Each row selects one channel: row 1 is Alipay (1), row 2 is WeChat (2) and row 3 is
        // balance (3). These match the payType values that doPay switches on.
        rlPay1.setOnClickListener(v -> {
            checkPay(1);
        });
        rlPay2.setOnClickListener(v -> {
            checkPay(2);
        });
        rlPay3.setOnClickListener(v -> {
            checkPay(3);
        });
        // Opens the coupon picker with the original price. Its answer arrives in onFragmentResult
        // under requestCodeCoupon.
        rlTicket.setOnClickListener(v -> {
            startForResult(OrderCouponFragment.newInstance(price), requestCodeCoupon);
        });

        // throttleFirst passes the first tap and drops further taps for the next two seconds, so a
        // quick double tap does not submit two orders.
        RxView.clicks(tvPay)
                .throttleFirst(2, TimeUnit.SECONDS)
                .as(bindAutoDispose())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        saveOrder();
                    }
                });

        // The raw price string is shown exactly as passed in; only a coupon result recomputes it.
        // Alipay is then checked as the starting channel.
        tvPayTotal.setText("共计：" + price + " 元");
        checkPay(1);
    }

    /**
     * Dispatches on orderType; a value outside 0 to 8 matches no case and nothing is sent. Both
     * sense levels share one endpoint and differ only in the level argument.
     */
    private void saveOrder() {
        switch (orderType) {
            case ORDER_TYPE_VIDEO:
                saveVideoOrder();
                break;
            case ORDER_TYPE_SIGHT_SING:
                saveSingOrder();
                break;
            case ORDER_TYPE_EAR:
                saveEarOrder();
                break;
            case ORDER_TYPE_SENSE_0:
                saveSenseOrder(0);
                break;
            case ORDER_TYPE_SENSE_1:
                saveSenseOrder(1);
                break;
            case ORDER_TYPE_EXAM:
                saveExamOrder();
                break;
            case ORDER_TYPE_BOOK:
                saveBookOrder();
                break;
            case ORDER_TYPE_TEACHER:
                saveTeacherOrder();
                break;
            case ORDER_TYPE_SONG:
                saveSongOrder();
                break;
        }
    }

    /**
     * Every save method follows the same shape: show loading, post the order, then hide loading on
     * reply or error. A needPay of 1 starts payment with the returned order number, and 0 means
     * nothing is owed, so it goes straight to success. Any other value only hides the dialog and
     * does nothing more.
     */
    private void saveSongOrder() {
        DialogUtils.getInstance().showLoading(getContext());
        NetWorkManager.getRequest().saveSongOrder(id, couponId)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(result -> {
                    DialogUtils.getInstance().hideLoading();
                    if (1 == result.getNeedPay()) {
                        // 需要支付
                        doPay(result.getOrderNumber());
                    } else if (result.getNeedPay() == 0) {
                        // 不需要支付
                        doPaySuccess();
                    }
                }, e -> {
                    DialogUtils.getInstance().hideLoading();
                    handleThrowable(e, "下单失败");
                });
    }


    /**
     * Unlike the other order types, the teacher endpoint returns the order number itself with no
     * needPay flag, so every successful reply leads to doPay.
     */
    private void saveTeacherOrder() {
        DialogUtils.getInstance().showLoading(getContext());
        NetWorkManager.getRequest().saveTeacherOrder(id, couponId, param1, param2, param3)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(orderNumber -> {
                    DialogUtils.getInstance().hideLoading();
                    doPay(orderNumber);
                }, e -> {
                    DialogUtils.getInstance().hideLoading();
                    handleThrowable(e, "下单失败");
                });
    }

    /**
     * Sends the three extra parameters with the order. couponId stays null for books because the
     * coupon row is hidden for this order type.
     */
    private void saveBookOrder() {
        DialogUtils.getInstance().showLoading(getContext());
        NetWorkManager.getRequest().saveBookOrder(id, couponId, param1, param2, param3)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(result -> {
                    DialogUtils.getInstance().hideLoading();
                    if (1 == result.getNeedPay()) {
                        // 需要支付
                        doPay(result.getOrderNumber());
                    } else if (result.getNeedPay() == 0) {
                        // 不需要支付
                        doPaySuccess();
                    }
                }, e -> {
                    DialogUtils.getInstance().hideLoading();
                    handleThrowable(e, "下单失败");
                });
    }

    private void saveExamOrder() {
        DialogUtils.getInstance().showLoading(getContext());
        NetWorkManager.getRequest().saveExamOrder(id, couponId)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(result -> {
                    DialogUtils.getInstance().hideLoading();
                    if (1 == result.getNeedPay()) {
                        // 需要支付
                        doPay(result.getOrderNumber());
                    } else if (result.getNeedPay() == 0) {
                        // 不需要支付
                        doPaySuccess();
                    }
                }, e -> {
                    DialogUtils.getInstance().hideLoading();
                    handleThrowable(e, "下单失败");
                });
    }

    /**
     * senseLevel is 0 or 1, chosen in saveOrder from ORDER_TYPE_SENSE_0 or ORDER_TYPE_SENSE_1.
     */
    private void saveSenseOrder(int senseLevel) {
        DialogUtils.getInstance().showLoading(getContext());
        NetWorkManager.getRequest().saveSenseOrder(id, couponId, senseLevel)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(result -> {
                    DialogUtils.getInstance().hideLoading();
                    if (1 == result.getNeedPay()) {
                        // 需要支付
                        doPay(result.getOrderNumber());
                    } else if (result.getNeedPay() == 0) {
                        // 不需要支付
                        doPaySuccess();
                    }
                }, e -> {
                    DialogUtils.getInstance().hideLoading();
                    handleThrowable(e, "下单失败");
                });
    }

    private void saveEarOrder() {
        DialogUtils.getInstance().showLoading(getContext());
        NetWorkManager.getRequest().saveEarOrder(id, couponId)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(result -> {
                    DialogUtils.getInstance().hideLoading();
                    if (1 == result.getNeedPay()) {
                        // 需要支付
                        doPay(result.getOrderNumber());
                    } else if (result.getNeedPay() == 0) {
                        // 不需要支付
                        doPaySuccess();
                    }
                }, e -> {
                    DialogUtils.getInstance().hideLoading();
                    handleThrowable(e, "下单失败");
                });
    }

    private void saveSingOrder() {
        DialogUtils.getInstance().showLoading(getContext());
        NetWorkManager.getRequest().saveSingOrder(id, couponId)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(result -> {
                    DialogUtils.getInstance().hideLoading();
                    if (1 == result.getNeedPay()) {
                        // 需要支付
                        doPay(result.getOrderNumber());
                    } else if (result.getNeedPay() == 0) {
                        // 不需要支付
                        doPaySuccess();
                    }
                }, e -> {
                    DialogUtils.getInstance().hideLoading();
                    handleThrowable(e, "下单失败");
                });
    }

    /**
     * Same flow as the other lesson orders, but errors are reported with a video-specific message.
     */
    private void saveVideoOrder() {
        DialogUtils.getInstance().showLoading(getContext());
        NetWorkManager.getRequest().saveVideoOrder(id, couponId)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(status -> {
                    DialogUtils.getInstance().hideLoading();
                    if (1 == status.getNeedPay()) {
                        // 需要支付
                        doPay(status.getOrderNumber());
                    } else if (status.getNeedPay() == 0) {
                        // 不需要支付
                        doPaySuccess();
                    }
                }, e -> {
                    DialogUtils.getInstance().hideLoading();
                    handleThrowable(e, "购买视频下单失败");
                });
    }

    // 支付宝支付
    private static final int SDK_PAY_FLAG_ALI = 1;

    /**
     * Receives the Alipay result posted from the pay thread. A Handler built with no looper binds
     * to the thread that constructs the fragment, so the dialogs below run there and not on the
     * pay thread. Only messages whose what is SDK_PAY_FLAG_ALI are handled; all others are
     * ignored.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG_ALI: {
                    @SuppressWarnings("unchecked")
                    AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();

                    LogUtils.d("resultStatus:" + resultStatus);

                    // 判断resultStatus为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        doPaySuccess();
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        DialogUtils.getInstance().showTipInfo(getContext(), "已取消支付");
                    } else {
                        DialogUtils.getInstance().showTipInfo(getContext(), "支付失败");
                    }

                    break;
                }
                default:
                    break;
            }
        }
    };


    /**
     * Example: an ear order (orderType 2) becomes orderKind 3; with payType 2 the call is
     * doWxPay(number, 3), which asks unifiedOrder for channel 1. An orderType outside the cases
     * leaves orderKind at -1. A payType outside 1 to 3 starts no payment.
     */
    private void doPay(String orderNumber) {

        int orderKind = -1;
        switch (orderType) {
            case ORDER_TYPE_TEACHER: // 教师
                orderKind = PAY_TYPE_TEACHER;
                break;
            case ORDER_TYPE_BOOK:
                orderKind = PAY_TYPE_BOOK;
                break;
            case ORDER_TYPE_VIDEO:
            case ORDER_TYPE_SIGHT_SING:
            case ORDER_TYPE_EAR:
            case ORDER_TYPE_SENSE_0:
            case ORDER_TYPE_SENSE_1:
            case ORDER_TYPE_EXAM:
            case ORDER_TYPE_SONG:
                orderKind = PAY_TYPE_CLASS;
                break;
        }

        switch (payType) {
            case 1: // 支付宝支付
                doAliPay(orderNumber, orderKind);
                break;
            case 2: // 微信支付
                doWxPay(orderNumber, orderKind);
                break;
            case 3: // 余额支付
                doPayByBalance(orderNumber, orderKind);
                break;
        }
    }

    /**
     * Asks the server for WeChat payment parameters on channel 1, copies them into a PayReq and
     * hands it to the WeChat app. The result does not come back here; it arrives later as a
     * WxPayResultEvent handled by wxPayEvent.
     */
    private void doWxPay(String orderNumber, int orderKind) {
        DialogUtils.getInstance().showLoading(getContext());
        NetWorkManager.getRequest().unifiedOrder(orderNumber, 1, orderKind)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(payInfo -> {
                    DialogUtils.getInstance().hideLoading();
                    // A null reply skips payment, and the loading dialog is already hidden.
                    if (payInfo != null) {
                        try {
                            // payInfo is turned into text and parsed by fastjson. A parse failure
                            // is caught and printed, and no request is sent.
                            PayWxEntity payWxEntity = JSON.parseObject(payInfo.toString(), new TypeReference<PayWxEntity>() {
                            });
                            if (payWxEntity != null) {
                                PayReq req = new PayReq();
                                req.appId = payWxEntity.getAppid();
                                req.partnerId = payWxEntity.getPartnerid();
                                req.prepayId = payWxEntity.getPrepayid();
                                req.nonceStr = payWxEntity.getNoncestr();
                                // PayReq takes the timestamp as a string, so the numeric value is
                                // converted here.
                                req.timeStamp = String.valueOf(payWxEntity.getTimestamp());
                                req.packageValue = payWxEntity.getPackageX();
                                req.sign = payWxEntity.getSign();

                                IWXAPI msgApi = WXAPIFactory.createWXAPI(_mActivity, payWxEntity.getAppid(), true);
                                msgApi.registerApp(payWxEntity.getAppid());
                                msgApi.sendReq(req);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, e -> {
                    DialogUtils.getInstance().hideLoading();
                    handleThrowable(e, "获取支付信息失败");
                });
    }

    /**
     * Called by EventBus while this fragment is registered. The result message is shown for every
     * event, and the success path runs only when the event reports success, so a failed or
     * cancelled WeChat payment leaves the screen open.
     */
    @Subscribe
    public void wxPayEvent(WxPayResultEvent event) {
        if (event != null) {
            DialogUtils.getInstance().showTipInfo(getContext(), event.getResultMsg());
            if (event.isSuccess()) {
                doPaySuccess();
            }
        }
    }

    /**
     * Requests the payment string on channel 0, then runs PayTask.payV2 on a new thread, because
     * payV2 returns only when the Alipay flow ends.
     */
    private void doAliPay(String orderNumber, int orderKind) {
        DialogUtils.getInstance().showLoading(getContext());
        NetWorkManager.getRequest().unifiedOrder(orderNumber, 0, orderKind)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(payInfo -> {
                    DialogUtils.getInstance().hideLoading();
                    if (payInfo != null) {
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(_mActivity);
                                // The second argument, true, lets the SDK show its own loading UI
                                // while it works.
                                Map<String, String> result = alipay.payV2(payInfo.toString(), true);

                                // The result map is handed to mHandler instead of being read here,
                                // since this code runs on the pay thread.
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG_ALI;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };

                        // 在子线程中调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                }, e -> {
                    DialogUtils.getInstance().hideLoading();
                    handleThrowable(e, "获取支付信息失败");
                });
    }

    /**
     * Pays from the account balance in a single server call. Any successful reply counts as paid,
     * and its content is not examined.
     */
    private void doPayByBalance(String orderNumber, int orderKind) {
        DialogUtils.getInstance().showLoading(getContext());
        NetWorkManager.getRequest().payByBalance(orderNumber, orderKind)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(status -> {
                    DialogUtils.getInstance().hideLoading();
                    doPaySuccess();
                }, e -> {
                    DialogUtils.getInstance().hideLoading();
                    handleThrowable(e, "零钱支付失败");
                });
    }

    /**
     * Shared end of every successful path: a free order, a balance payment, Alipay or WeChat. The
     * posted event carries true, and its class matches orderType so subscribers for that kind of
     * purchase can update. An unknown orderType posts nothing but still shows the tip and pops.
     */
    private void doPaySuccess() {
        DialogUtils.getInstance().showTipSuccess(getContext(), "支付成功");
        switch (orderType) {
            case ORDER_TYPE_VIDEO:
                EventBus.getDefault().post(new PayVideoEvent(true));
                break;
            case ORDER_TYPE_SIGHT_SING:
                EventBus.getDefault().post(new PaySightSingEvent(true));
                break;
            case ORDER_TYPE_EAR:
                EventBus.getDefault().post(new PayEarEvent(true));
                break;
            case ORDER_TYPE_SENSE_0:
                EventBus.getDefault().post(new PaySense0Event(true));
                break;
            case ORDER_TYPE_SENSE_1:
                EventBus.getDefault().post(new PaySense1Event(true));
                break;
            case ORDER_TYPE_EXAM:
                EventBus.getDefault().post(new PayExamEvent(true));
                break;
            case ORDER_TYPE_BOOK:
                EventBus.getDefault().post(new PayBookEvent(true));
                break;
            case ORDER_TYPE_TEACHER:
                EventBus.getDefault().post(new PayTeacherEvent(true));
                break;
            case ORDER_TYPE_SONG:
                EventBus.getDefault().post(new PaySongEvent(true));
                break;
        }

        // The delayed pop is skipped if the user has already left with the back button.
        HandlerUtils.runOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    pop();
                }
            }
        }, 1200);
    }


    /**
     * Handles the coupon picker's answer; resultCode -1 is Activity.RESULT_OK, so a cancelled pick
     * changes nothing. couponId is stored before the value is checked. An answer with an empty
     * value therefore still sends its id with the order, while the screen shows the full price.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        LogUtils.d("requestCode:" + requestCode);
        if (requestCode == requestCodeCoupon && resultCode == -1) {
            couponId = data.getString("key_id");
            String value = data.getString("key_value");
            if (!TextUtils.isEmpty(value)) {
                tvDiscount.setText("-" + value);

                try {
                    if (!TextUtils.isEmpty(price)) {
                        // The difference is a double concatenated into the text, so a result of
                        // 80.0 prints as 80.0, not 80. A price or value that is not a number
                        // throws here and is caught. The previous total then stays shown, while
                        // the discount text has already been updated.
                        double priceAfter = DoubleUtils.sub(Double.parseDouble(price), Double.parseDouble(value));
                        tvPayTotal.setText("共计：" + priceAfter + " 元");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                tvDiscount.setText("");
                tvPayTotal.setText("共计：" + price + " 元");
            }
        }
    }

    /**
     * Stores the chosen channel and shows exactly one checked icon. A type outside 1 to 3 still
     * updates payType but leaves the icons as they were.
     */
    private void checkPay(int type) {
        payType = type;
        switch (payType) {
            case 1:
                ivPay1.setImageResource(R.mipmap.ic_pay_cb_checked);
                ivPay2.setImageResource(R.mipmap.ic_pay_cb_normal);
                ivPay3.setImageResource(R.mipmap.ic_pay_cb_normal);
                break;
            case 2:
                ivPay1.setImageResource(R.mipmap.ic_pay_cb_normal);
                ivPay2.setImageResource(R.mipmap.ic_pay_cb_checked);
                ivPay3.setImageResource(R.mipmap.ic_pay_cb_normal);
                break;
            case 3:
                ivPay1.setImageResource(R.mipmap.ic_pay_cb_normal);
                ivPay2.setImageResource(R.mipmap.ic_pay_cb_normal);
                ivPay3.setImageResource(R.mipmap.ic_pay_cb_checked);
                break;

        }
    }

    @Override
    protected int getTitleBar() {
        return R.id.titleBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_pay;
    }

    /**
     * Re-applies dark status bar text each time the fragment becomes visible, including on return
     * from another fragment such as the coupon picker.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ImmersionBar.with(_mActivity).statusBarDarkFont(true, 0.2f).init();
    }

    /**
     * Tears down the status bar setup and unregisters from EventBus, pairing the registration made
     * in initView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(_mActivity).destroy();
        EventBus.getDefault().unregister(this);
    }
}
