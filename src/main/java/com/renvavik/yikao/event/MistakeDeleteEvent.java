package com.renvavik.yikao.event;

import com.hjq.bar.TitleBar;

/**
 * Switches the mistake list in or out of delete mode; titleBar is the host's bar.
 */
public class MistakeDeleteEvent {

    public TitleBar titleBar;
    public boolean isDelete;

    public MistakeDeleteEvent(TitleBar titleBar, boolean isDelete) {
        this.titleBar = titleBar;
        this.isDelete = isDelete;
    }
}
