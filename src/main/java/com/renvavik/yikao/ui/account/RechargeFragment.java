/*
 * Lets the user enter an amount, pick WeChat or Alipay, and start a recharge. onViewCreated wires
 * up the title bar and a bottom sheet that sets the shared payType field. It also adds a text
 * watcher that keeps inputMoney in step with the amount box, and a submit button that dispatches
 * on payType. Both payment paths first fetch order data through the same recharge request. Alipay
 * then runs its SDK on a worker thread and posts the result back through mHandler, while WeChat
 * hands a PayReq to the WeChat API and learns the outcome from a WxPayResultEvent on EventBus,
 * registered in initView and unregistered in onDestroy.
 */
package com.renvavik.yikao.ui.account;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseTitleBarSwipeFragment;
import com.renvavik.yikao.common.MoneyValueFilter;
import com.renvavik.yikao.common.SimpleTextWatcher;
import com.renvavik.yikao.common.SimpleTitleBarListener;
import com.renvavik.yikao.entity.AliPayResult;
import com.renvavik.yikao.entity.PayWxEntity;
import com.renvavik.yikao.event.WxPayResultEvent;
import com.renvavik.yikao.net.NetWorkManager;
import com.renvavik.yikao.net.response.ResponseTransformer;
import com.renvavik.yikao.net.schedulers.SchedulerProvider;
import com.renvavik.yikao.utils.DialogUtils;
import com.renvavik.yikao.utils.HandlerUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 充值
 */
public class RechargeFragment extends BaseTitleBarSwipeFragment {

    /**
     * Message.what tag for Alipay results; mHandler ignores messages carrying any other value.
     */
    private static final int SDK_PAY_FLAG_ALI = 2;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.rlPayType)
    RelativeLayout rlPayType;
    @BindView(R.id.etMoney)
    EditText etMoney;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    @BindView(R.id.ivPay)
    ImageView ivPay;
    @BindView(R.id.tvPay)
    TextView tvPay;
    /**
     * Latest text of etMoney, or "" once the box is cleared. It stays null until the first edit,
     * and the submit check treats null as empty too.
     */
    private String inputMoney;

    /**
     * Sent to the server as the pay type and read by changePayType and the submit button; only 0
     * and 1 are ever assigned.
     */
    int payType = 0;//0-支付宝 1-微信

    public static RechargeFragment newInstance() {
        return new RechargeFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // pop() closes this fragment after the listener's default left-click handling has run.
        titleBar.setOnTitleBarListener(new SimpleTitleBarListener(_mActivity) {
            @Override
            public void onLeftClick(View v) {
                super.onLeftClick(v);
                pop();
            }
        });

        // Typed text passes through MoneyValueFilter before it reaches the text watcher below, so
        // inputMoney holds only what the filter let through.
        etMoney.setFilters(new InputFilter[]{new MoneyValueFilter()});
        rlPayType.setOnClickListener(v -> new QMUIBottomSheet.BottomListSheetBuilder(getActivity())
                .addItem("微信")
                .addItem("支付宝")
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                        // The sheet lists WeChat first, so position 0 maps to payType 1 and
                        // position 1 to payType 0. Tapping an item refreshes the icon and label
                        // before the sheet closes.
                        if (position == 0) {
                            payType = 1;
                        } else if (1 == position) {
                            payType = 0;
                        }
                        changePayType();
                        dialog.dismiss();
                    }
                })
                .build()
                .show());

        etMoney.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                inputMoney = TextUtils.isEmpty(s) ? "" : s.toString();
            }
        });

        // Example: an empty box shows a toast and sends nothing, while "50" with payType 0 hides
        // the keyboard and calls doAliPay(0, "50").
        tvSubmit.setOnClickListener(v -> {

            if (TextUtils.isEmpty(inputMoney)) {
                ToastUtils.showShort("请先输入金额");
                return;
            }
            KeyboardUtils.hideSoftInput(etMoney);
            if (1 == payType) {
                doWxPay(payType, inputMoney);
            } else if (payType == 0) {
                doAliPay(payType, inputMoney);
            }
        });

        // Shows the default Alipay choice on first display, since payType starts at 0.
        changePayType();
    }

    //发起支付宝充值
    private void doAliPay(int payType, String money) {
        // The loading dialog is hidden in both the success and the error branch below, so neither
        // outcome leaves it on screen.
        DialogUtils.getInstance().showLoading(getContext());
        NetWorkManager.getRequest()
                .recharge(payType, money)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(o -> {
                    DialogUtils.getInstance().hideLoading();
                    if (o == null) return;
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            // payV2 takes the server response text as the order string and blocks
                            // until the Alipay flow ends, which is why it runs on payThread and
                            // not on the main thread.
                            PayTask alipay = new PayTask(_mActivity);
                            Map<String, String> result = alipay.payV2(o.toString(), true);

                            // The result map goes to mHandler, which runs on the Looper of the
                            // thread that created this fragment, so the tip dialogs are shown
                            // there rather than on payThread.
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG_ALI;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    // 在子线程中调用支付
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();

                }, e -> {
                    DialogUtils.getInstance().hideLoading();
                    // Request errors go to the base class's handleThrowable along with this
                    // message.
                    handleThrowable(e, "获取支付信息失败");
                });
    }

    //发起微信充值
    private void doWxPay(int payType, String money) {
        DialogUtils.getInstance().showLoading(getContext());
        NetWorkManager.getRequest()
                .recharge(payType, money)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(o -> {
                    DialogUtils.getInstance().hideLoading();
                    if (o == null) return;

                    // Parse or SDK exceptions here are only printed and no tip is shown; a null
                    // parse result likewise sends no request.
                    try {
                        PayWxEntity payWxEntity =
                                JSON.parseObject(o.toString(),
                                        new TypeReference<PayWxEntity>() { });
                        if (payWxEntity != null) {
                            PayReq req = new PayReq();
                            req.appId = payWxEntity.getAppid();
                            req.partnerId = payWxEntity.getPartnerid();
                            req.prepayId = payWxEntity.getPrepayid();
                            req.nonceStr = payWxEntity.getNoncestr();
                            // PayReq.timeStamp is a String, so the entity's timestamp is converted
                            // with String.valueOf.
                            req.timeStamp = String.valueOf(payWxEntity.getTimestamp());
                            req.packageValue = payWxEntity.getPackageX();
                            req.sign = payWxEntity.getSign();
                            // The API is created and registered with the app id from the server
                            // response before sendReq. The payment outcome is not returned here;
                            // it arrives later as a WxPayResultEvent.
                            IWXAPI api = WXAPIFactory.createWXAPI(_mActivity,
                                    payWxEntity.getAppid(), true);
                            api.registerApp(payWxEntity.getAppid());
                            api.sendReq(req);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, e -> {
                    DialogUtils.getInstance().hideLoading();
                    handleThrowable(e, "获取充值信息失败");
                });
    }


    /**
     * Receives Alipay results posted from payThread. AliPayResult wraps the raw map, and its
     * status code picks one of three tips; for example, "4000" or any other code not checked below
     * shows the failure tip.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == SDK_PAY_FLAG_ALI) {
                @SuppressWarnings("unchecked")
                AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                String resultStatus = payResult.getResultStatus();
                LogUtils.d("resultStatus:" + resultStatus);
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    DialogUtils.getInstance().showTipSuccess(getContext(), "充值成功");
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    // 判断resultStatus 为6001则代表取消支付
                    DialogUtils.getInstance().showTipInfo(getContext(), "已取消支付");
                } else {
                    DialogUtils.getInstance().showTipInfo(getContext(), "支付失败");
                }
            }
        }
    };


    /**
     * EventBus calls this with its default posting mode, on the thread that posted the event, so
     * the success tip is pushed to the UI thread. Every event first shows its result message, and
     * a successful one then also shows the success tip.
     */
    @Subscribe
    public void wxPayEvent(WxPayResultEvent event) {
        if (event == null) return;
        DialogUtils.getInstance().showTipInfo(getContext(), event.getResultMsg());
        if (event.isSuccess()) {
            HandlerUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.getInstance().showTipSuccess(getContext(), "充值成功");
                }
            });
        }
    }


    /**
     * Updates the icon and label from payType; any value other than 0 or 1 leaves them unchanged.
     */
    final void changePayType() {
        if (1 == payType) {//微信
            ivPay.setImageResource(R.mipmap.ic_acc_wx);
            tvPay.setText("微信");
        } else if (payType == 0) {//支付宝
            ivPay.setImageResource(R.mipmap.ic_acc_zfb);
            tvPay.setText("支付宝");
        }
    }

    @Override
    protected void initView(View rootView) {
        // Pairs with the unregister in onDestroy. The subscription must be in place before a
        // WeChat result event is posted, or that event is missed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Reapplied every time the fragment becomes visible, giving this screen dark status-bar
        // text.
        ImmersionBar.with(_mActivity)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state and the EventBus subscription, so no result event
        // reaches a destroyed fragment.
        ImmersionBar.with(_mActivity).destroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Layout inflated by the base class; it must contain every id bound in
     * RechargeFragment_ViewBinding.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recharge;
    }

    /**
     * Id of the title bar view, for the base class to locate.
     */
    @Override
    protected int getTitleBar() {
        return R.id.titleBar;
    }
}
