package com.renvavik.yikao.event;

/**
 * Asks the exercise to move to its next question.
 */
public class NextExerciseQuestionEvent {
}
