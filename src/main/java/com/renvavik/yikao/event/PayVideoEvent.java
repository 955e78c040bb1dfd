package com.renvavik.yikao.event;

/**
 * Posted by OrderPayFragment when an order of ORDER_TYPE_VIDEO is paid.
 */
public class PayVideoEvent {

    public boolean isSuccess;

    public PayVideoEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
