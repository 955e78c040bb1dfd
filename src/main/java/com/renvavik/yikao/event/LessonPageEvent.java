package com.renvavik.yikao.event;

/**
 * Asks the main screen to open the Lesson tab on the given lesson page.
 */
public class LessonPageEvent {

    public int lessonTab;

    public LessonPageEvent(int lessonTab) {
        this.lessonTab = lessonTab;
    }
}
