package com.renvavik.yikao.event;

/**
 * Posted after logging out.
 */
public class LogoutEvent {

    public boolean isLogOut;

    public LogoutEvent(boolean isLogOut) {
        this.isLogOut = isLogOut;
    }
}
