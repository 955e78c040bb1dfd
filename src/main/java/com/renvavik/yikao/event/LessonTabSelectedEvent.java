package com.renvavik.yikao.event;

/**
 * A Lesson page was selected.
 */
public class LessonTabSelectedEvent {

    public int position;

    public LessonTabSelectedEvent(int position) {
        this.position = position;
    }
}
