package com.renvavik.yikao.event;

/**
 * Tells whether the 伴奏/小铺 switcher sheet is showing.
 */
public class MoreSheetShowEvent {

    public boolean isShow;

    public MoreSheetShowEvent(boolean isShow) {
        this.isShow = isShow;
    }
}
