/*
 * Holds one mistake-book record as plain mutable state: a question with its content, type, topic
 * and URL, a wrong answer and a good answer each with id, type, content and a counter kept as
 * text, a free-form string, a time string and a list of nested answer rows. Nothing here validates
 * or derives values, so each getter returns exactly what its setter last stored, with int fields
 * reading 0 and object fields reading null until set. The only derived behaviour is in the nested
 * row type, whose time getter turns null into an empty string.
 */
package com.renvavik.yikao.entity;

import android.text.TextUtils;

import java.util.List;

/**
 * Shares every field name of MistakeEntity and adds questionTopic and questionUrl, but the two
 * classes and their nested answer types are unrelated Java types, so moving data between them
 * means copying it field by field.
 */
public class MistakeDetailEntity {

    private String id;
    private String questionId;
    private String questionContent;
    private int questionType;
    /**
     * Kept as a String, like goodsAnswerTimes below, so a caller that needs a number must parse it
     * and cope with null or non-numeric text; compared as strings, "10" sorts before "9".
     */
    private String wrongAnswerTimes;
    private String wrongAnswerId;
    private int wrongAnswerType;
    private String wrongAnswerContent;
    private String goodAnswerId;
    private int goodAnswerType;
    private String goodAnswerContent;
    private String goodsAnswerTimes;
    private String answerContent;
    private String anay;
    private String questionTime;
    /**
     * Stored by reference: getGoodAnswers hands back this same list, so adding or removing through
     * the returned list changes this entity, and the field is null until setGoodAnswers is called.
     */
    private List<GoodAnswersEntity> goodAnswers;

    private String questionTopic;

   /**
    * questionUrl is declared below its accessors, which Java allows, so moving the declaration
    * changes nothing.
    */
   public String  getQuestionUrl() {
        return questionUrl;
   }

    public void setQuestionUrl(String questionUrl) {
        this.questionUrl = questionUrl;
    }

    private String questionUrl;

   public String getQuestionTopic() {
        return questionTopic;
   }

    public void setQuestionTopic(String questionTopic) {
        this.questionTopic = questionTopic;
    }

    public String  getAnay() {
        return anay;
    }

    public void setAnay(String anay) {
        this.anay = anay;
    }

    public String getQuestionTime() {
        return questionTime;
    }

    public void setQuestionTime(String questionTime) {
        this.questionTime = questionTime;
    }

    public List<GoodAnswersEntity> getGoodAnswers() {
        return goodAnswers;
    }

    public void setGoodAnswers(List<GoodAnswersEntity> goodAnswers) {
        this.goodAnswers = goodAnswers;
    }

    public int getWrongAnswerType() {
        return wrongAnswerType;
    }

    public void setWrongAnswerType(int wrongAnswerType) {
        this.wrongAnswerType = wrongAnswerType;
    }

    public int getGoodAnswerType() {
        return goodAnswerType;
    }

    public void setGoodAnswerType(int goodAnswerType) {
        this.goodAnswerType = goodAnswerType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }

    public String getWrongAnswerId() {
        return wrongAnswerId;
    }

    public void setWrongAnswerId(String wrongAnswerId) {
        this.wrongAnswerId = wrongAnswerId;
    }

    public String getWrongAnswerContent() {
        return wrongAnswerContent;
    }

    public void setWrongAnswerContent(String wrongAnswerContent) {
        this.wrongAnswerContent = wrongAnswerContent;
    }

    public String getGoodAnswerId() {
        return goodAnswerId;
    }

    public void setGoodAnswerId(String goodAnswerId) {
        this.goodAnswerId = goodAnswerId;
    }

    public String getGoodAnswerContent() {
        return goodAnswerContent;
    }

    public void setGoodAnswerContent(String goodAnswerContent) {
        this.goodAnswerContent = goodAnswerContent;
    }

    public String getAnswerContent() {
        return answerContent;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    public int getQuestionType() {
        return questionType;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public String getGoodsAnswerTimes() {
        return goodsAnswerTimes;
    }

    public void setGoodsAnswerTimes(String goodsAnswerTimes) {
        this.goodsAnswerTimes = goodsAnswerTimes;
    }

    public String getWrongAnswerTimes() {
        return wrongAnswerTimes;
    }

    public void setWrongAnswerTimes(String wrongAnswerTimes) {
        this.wrongAnswerTimes = wrongAnswerTimes;
    }



    /**
     * Static nested row type for goodAnswers; being static it holds no reference to an outer
     * MistakeDetailEntity and can be created on its own.
     */
    public static class GoodAnswersEntity {

        private String id;
        private int answerType;
        private String answerContent;
        /**
         * Held as an int rather than a boolean, so it defaults to 0 and any integer value can be
         * stored without a check.
         */
        private int isTrue;
        private String answerTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getAnswerType() {
            return answerType;
        }

        public void setAnswerType(int answerType) {
            this.answerType = answerType;
        }

        public String getAnswerContent() {
            return answerContent;
        }

        public void setAnswerContent(String answerContent) {
            this.answerContent = answerContent;
        }

        public int getIsTrue() {
            return isTrue;
        }

        public void setIsTrue(int isTrue) {
            this.isTrue = isTrue;
        }

        public String getAnswerTime() {
            // TextUtils.isEmpty is true for both null and a zero-length string, so a null
            // answerTime comes back as "" and callers can display or concatenate the result
            // without a null check; a string holding only a space is not empty and is returned as
            // is.
            if (TextUtils.isEmpty(answerTime)) return "";
            return answerTime;
        }

        public void setAnswerTime(String answerTime) {
            this.answerTime = answerTime;
        }
    }
}
