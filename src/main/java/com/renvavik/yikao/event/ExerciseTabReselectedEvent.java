package com.renvavik.yikao.event;

/**
 * An exercise tab was tapped again while selected.
 */
public class ExerciseTabReselectedEvent {

    public int position;

    public ExerciseTabReselectedEvent(int position) {
        this.position = position;
    }
}
