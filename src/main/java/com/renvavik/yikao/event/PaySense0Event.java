package com.renvavik.yikao.event;

/**
 * Posted by OrderPayFragment when an order of ORDER_TYPE_SENSE_0 is paid.
 */
public class PaySense0Event {

    public boolean isSuccess;

    public PaySense0Event(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
