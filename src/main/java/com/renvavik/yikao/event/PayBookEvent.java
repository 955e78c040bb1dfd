package com.renvavik.yikao.event;

/**
 * Posted by OrderPayFragment when an order of ORDER_TYPE_BOOK is paid.
 */
public class PayBookEvent {

    public boolean isSuccess;

    public PayBookEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
