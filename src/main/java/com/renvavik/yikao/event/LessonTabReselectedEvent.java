package com.renvavik.yikao.event;

/**
 * A Lesson page was tapped again while selected.
 */
public class LessonTabReselectedEvent {

    public int position;

    public LessonTabReselectedEvent(int position) {
        this.position = position;
    }
}
