/*
 * A plain carrier for one wrong answer. The constructor stores the question id, the chosen answer
 * id and the correct answer id, and the getters return them unchanged.
 */
package com.renvavik.yikao.event;

/**
 * A wrongly answered exercise question, to be saved to the mistake book.
 */
public class WrongEvent {

    private String questionId;
    private String wrongAnswerId;
    private String goodAnswerId;

    public WrongEvent(String questionId, String wrongAnswerId, String goodAnswerId) {
        this.questionId = questionId;
        this.wrongAnswerId = wrongAnswerId;
        this.goodAnswerId = goodAnswerId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getWrongAnswerId() {
        return wrongAnswerId;
    }

    public String getGoodAnswerId() {
        return goodAnswerId;
    }
}
