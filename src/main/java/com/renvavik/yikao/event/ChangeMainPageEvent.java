package com.renvavik.yikao.event;

/**
 * Asks the main screen to show one of its tabs: 0 Home, 1 School, 2 Lesson, 3 Account.
 */
public class ChangeMainPageEvent {

    public int page;

    public ChangeMainPageEvent(int page) {
        this.page = page;
    }
}
