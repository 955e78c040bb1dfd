package com.renvavik.yikao.event;

/**
 * Asks the exam to move to its next question.
 */
public class NextQuestionEvent {
}
