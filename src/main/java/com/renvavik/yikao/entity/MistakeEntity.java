/*
 * Holds one mistake record as plain mutable state: question id, content and type, a wrong answer
 * and a good answer each with id, type, content and a counter kept as text, plus a free-form
 * string, a time string and a list of nested answer rows. Getters return the stored values
 * unchanged, so ints read 0 and objects read null until set. The only derived behaviour is the
 * nested row's time getter, which maps null to an empty string.
 */
package com.renvavik.yikao.entity;

import android.text.TextUtils;

import java.util.List;

/**
 * Same fields as MistakeDetailEntity minus questionTopic and questionUrl; the two share no base
 * type, so neither can be cast to the other.
 */
public class MistakeEntity {

    private String id;
    private String questionId;
    private String questionContent;
    private int questionType;
    /**
     * Kept as text, as is goodsAnswerTimes, so parse before comparing or summing, since "10" sorts
     * before "9" as a string.
     */
    private String wrongAnswerTimes;
    private String wrongAnswerId;
    /**
     * Type codes are ints with no range check, so any value, including a negative one, is stored
     * as given.
     */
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
     * Returned by reference from getGoodAnswers, so changes made to that list show up here; it is
     * null until set, so check for null before iterating.
     */
    private List<GoodAnswersEntity> goodAnswers;

    public List<GoodAnswersEntity> getGoodAnswers() {
        return goodAnswers;
    }

    public void setGoodAnswers(List<GoodAnswersEntity> goodAnswers) {
        this.goodAnswers = goodAnswers;
    }

    public String getAnay() {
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

    public String getAnswerContent() {
        return answerContent;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    public String getGoodAnswerContent() {
        return goodAnswerContent;
    }

    public void setGoodAnswerContent(String goodAnswerContent) {
        this.goodAnswerContent = goodAnswerContent;
    }

    public String getGoodAnswerId() {
        return goodAnswerId;
    }

    public void setGoodAnswerId(String goodAnswerId) {
        this.goodAnswerId = goodAnswerId;
    }

    public String getGoodsAnswerTimes() {
        return goodsAnswerTimes;
    }

    public void setGoodsAnswerTimes(String goodsAnswerTimes) {
        this.goodsAnswerTimes = goodsAnswerTimes;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public int getQuestionType() {
        return questionType;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public String getWrongAnswerContent() {
        return wrongAnswerContent;
    }

    public void setWrongAnswerContent(String wrongAnswerContent) {
        this.wrongAnswerContent = wrongAnswerContent;
    }

    public String getWrongAnswerId() {
        return wrongAnswerId;
    }

    public void setWrongAnswerId(String wrongAnswerId) {
        this.wrongAnswerId = wrongAnswerId;
    }

    public String getWrongAnswerTimes() {
        return wrongAnswerTimes;
    }

    public void setWrongAnswerTimes(String wrongAnswerTimes) {
        this.wrongAnswerTimes = wrongAnswerTimes;
    }


    /**
     * A separate class from MistakeDetailEntity.GoodAnswersEntity despite identical members, so a
     * list of one cannot be assigned where a list of the other is expected.
     */
    public static class GoodAnswersEntity {

        private String id;
        private int answerType;
        private String answerContent;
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
            // TextUtils.isEmpty covers both null and "", so either yields ""; a value such as " "
            // is not empty and is returned unchanged.
            if (TextUtils.isEmpty(answerTime)) return "";
            return answerTime;
        }

        public void setAnswerTime(String answerTime) {
            this.answerTime = answerTime;
        }
    }
}
