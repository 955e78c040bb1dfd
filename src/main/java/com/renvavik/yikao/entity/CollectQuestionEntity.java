/*
 * A collected question as received: its text, the kind and address of its media, a topic flag and
 * the answer text. It also carries a list of answer options in VosBean. Each option holds its own
 * text, media kind, media address, time and an int isTrue flag.
 */
package com.renvavik.yikao.entity;

import java.util.List;

/**
 * A collected question with its answers. questionType and answerType: 1 text, 2 audio, 3 picture;
 * questionTopic "1" means multiple choice.
 */
public class CollectQuestionEntity {

    private String questionName;
    /**
     * An int code, unlike questionTopic, which is a string. An unset value stays 0, which is none
     * of the three kinds.
     */
    private int questionType;
    /**
     * Kept as text and not parsed here.
     */
    private String questionTime;
    /**
     * Address of the question's media, read alongside questionType.
     */
    private String questionUrl;
    /**
     * A string, so it has to be compared as text: "1", not the int 1.
     */
    private String questionTopic;
    private String answerContent;
    /**
     * The answer options. The list is null until set, so callers check it before iterating.
     */
    private List<VosBean> vos;

    public String getQuestionName() {
        return questionName;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }

    public int getQuestionType() {
        return questionType;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public String getQuestionTime() {
        return questionTime;
    }

    public void setQuestionTime(String questionTime) {
        this.questionTime = questionTime;
    }

    public String getQuestionUrl() {
        return questionUrl;
    }

    public void setQuestionUrl(String questionUrl) {
        this.questionUrl = questionUrl;
    }

    public String getQuestionTopic() {
        return questionTopic;
    }

    public void setQuestionTopic(String questionTopic) {
        this.questionTopic = questionTopic;
    }

    public String getAnswerContent() {
        return answerContent;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    public List<VosBean> getVos() {
        return vos;
    }

    public void setVos(List<VosBean> vos) {
        this.vos = vos;
    }

    /**
     * One answer option. answerType uses the same 1 to 3 codes as questionType.
     */
    public static class VosBean {

        private String answerContent;
        /**
         * An int flag rather than a boolean. It stays 0 until set.
         */
        private int isTrue;
        private int answerType;
        private String answerUrl;
        /**
         * Kept as text, like questionTime, and not parsed here.
         */
        private String answerTime;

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

        public int getAnswerType() {
            return answerType;
        }

        public void setAnswerType(int answerType) {
            this.answerType = answerType;
        }

        public String getAnswerUrl() {
            return answerUrl;
        }

        public void setAnswerUrl(String answerUrl) {
            this.answerUrl = answerUrl;
        }

        public String getAnswerTime() {
            return answerTime;
        }

        public void setAnswerTime(String answerTime) {
            this.answerTime = answerTime;
        }
    }
}
