package com.renvavik.yikao.event;

/**
 * Posted by OrderPayFragment when an order of ORDER_TYPE_SONG is paid.
 */
public class PaySongEvent {

    public boolean isSuccess;

    public PaySongEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
