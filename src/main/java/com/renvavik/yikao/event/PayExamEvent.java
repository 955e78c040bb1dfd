package com.renvavik.yikao.event;

/**
 * Posted by OrderPayFragment when an order of ORDER_TYPE_EXAM is paid.
 */
public class PayExamEvent {

    public boolean isSuccess;

    public PayExamEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
