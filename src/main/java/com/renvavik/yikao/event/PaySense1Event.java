package com.renvavik.yikao.event;

/**
 * Posted by OrderPayFragment when an order of ORDER_TYPE_SENSE_1 is paid.
 */
public class PaySense1Event {

    public boolean isSuccess;

    public PaySense1Event(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
