package com.renvavik.yikao.event;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Asks the main activity to start a fragment as a sibling of the current one.
 */
public class StartBrotherEvent {

    public SupportFragment targetFragment;

    public StartBrotherEvent(SupportFragment targetFragment) {
        this.targetFragment = targetFragment;
    }
}
