package com.renvavik.yikao.event;

/**
 * Asks the home page of one information type to reload.
 */
public class HomeChildRefreshEvent {

    private String id;

    public HomeChildRefreshEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
