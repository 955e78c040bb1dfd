package com.renvavik.yikao.event;

/**
 * An exercise tab change; position 0 opens the textbook picker. Nothing posts it.
 */
public class ExerciseTabEvent {

    public int position;
}
