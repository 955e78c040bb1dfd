package com.renvavik.yikao.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renvavik.yikao.event.WxPayResultEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果回调：WeChat opens this activity with the result, which is posted as
 * WxPayResultEvent to the page that started the payment.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app id was registered when the payment was sent, so none is needed to read the result.
        api = WXAPIFactory.createWXAPI(this, null);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            boolean success = resp.errCode == BaseResp.ErrCode.ERR_OK;
            String msg = success ? "支付成功" : resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "支付已取消" : "支付失败";
            EventBus.getDefault().post(new WxPayResultEvent(success, msg));
        }
        finish();
    }
}
