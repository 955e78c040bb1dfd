package com.renvavik.yikao.event;

/**
 * Asks the collected-questions list to reload.
 */
public class RefreshCollectQuestionEvent {
}
