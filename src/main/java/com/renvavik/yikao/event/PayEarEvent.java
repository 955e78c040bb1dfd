package com.renvavik.yikao.event;

/**
 * Posted by OrderPayFragment when an order of ORDER_TYPE_EAR is paid.
 */
public class PayEarEvent {

    public boolean isSuccess;

    public PayEarEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
