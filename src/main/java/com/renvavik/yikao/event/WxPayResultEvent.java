package com.renvavik.yikao.event;

/**
 * The result of a WeChat payment, posted by WXPayEntryActivity.
 */
public class WxPayResultEvent {

    private boolean success;
    private String resultMsg;

    public WxPayResultEvent(boolean success, String resultMsg) {
        this.success = success;
        this.resultMsg = resultMsg;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getResultMsg() {
        return resultMsg;
    }
}
