package com.renvavik.yikao.event;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Like StartBrotherEvent, for a start that expects a result.
 */
public class StartBrotherResultEvent {

    public SupportFragment targetFragment;
    public int requestCode;

    public StartBrotherResultEvent(SupportFragment targetFragment, int requestCode) {
        this.targetFragment = targetFragment;
        this.requestCode = requestCode;
    }
}
