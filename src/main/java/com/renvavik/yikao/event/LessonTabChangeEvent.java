package com.renvavik.yikao.event;

/**
 * Asks the Lesson screen to switch to the given page.
 */
public class LessonTabChangeEvent {

    public int position;

    public LessonTabChangeEvent(int position) {
        this.position = position;
    }
}
