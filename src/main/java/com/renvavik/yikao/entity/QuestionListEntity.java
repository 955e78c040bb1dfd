/*
 * Pairs a question id with its name, both as text, as one entry of a question list; setters store
 * values unchecked and unset fields read null.
 */
package com.renvavik.yikao.entity;

public class QuestionListEntity {

    private String questionId;
    private String questionName;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestionName() {
        return questionName;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }
}
