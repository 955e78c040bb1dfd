package com.renvavik.yikao.event;

/**
 * Asks the exam to submit its answers.
 */
public class SubmitExamEvent {
}
