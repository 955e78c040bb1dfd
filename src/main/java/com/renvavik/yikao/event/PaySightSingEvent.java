package com.renvavik.yikao.event;

/**
 * Posted by OrderPayFragment when an order of ORDER_TYPE_SIGHT_SING is paid.
 */
public class PaySightSingEvent {

    public boolean isSuccess;

    public PaySightSingEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
