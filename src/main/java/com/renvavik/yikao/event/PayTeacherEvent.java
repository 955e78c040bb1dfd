package com.renvavik.yikao.event;

/**
 * Posted by OrderPayFragment when an order of ORDER_TYPE_TEACHER is paid.
 */
public class PayTeacherEvent {

    public boolean isSuccess;

    public PayTeacherEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
