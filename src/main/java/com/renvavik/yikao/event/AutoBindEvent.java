package com.renvavik.yikao.event;

/**
 * Posted once the phone is registered during a third-party sign-in, so the bind screens
 * bind it at once.
 */
public class AutoBindEvent {

    public boolean isBind;

    public AutoBindEvent(boolean isBind) {
        this.isBind = isBind;
    }
}
