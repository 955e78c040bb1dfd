/*
 * Models a single question as a Parcelable. It holds a number, id, name and answer text, an int
 * type, url and time strings, a topic, the isCol string, a wrongAnswerId, its answer options, and
 * a list of plain strings in misVos. The nested VosBean is its own option type, distinct from
 * ExamDetailEntity's VosBean and without a selection flag, so the two cannot share one list.
 * writeToParcel and the protected Parcel constructor use one fixed field order; the options travel
 * as a typed list and misVos as a string list.
 */
package com.renvavik.yikao.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ExamQuestionEntity implements Parcelable {

    private int tihao;
    private String quesTionId;
    private String questionName;
    private String answerContent;
    private int questionType;
    private String questionUrl;
    private String questionTime;
    private String questionTopic;
    private String isCol;
    private String wrongAnswerId;
    /**
     * Declared as List, but rebuilt from a parcel as an ArrayList. It is null when never set, or
     * when null was written.
     */
    private List<VosBean> vos;
    /**
     * Parcelled with writeStringList and read with createStringArrayList, so it can hold only
     * strings.
     */
    private List<String> misVos;

    public int getTihao() {
        return tihao;
    }

    public void setTihao(int tihao) {
        this.tihao = tihao;
    }

    public String getQuesTionId() {
        return quesTionId;
    }

    public void setQuesTionId(String quesTionId) {
        this.quesTionId = quesTionId;
    }

    public String getQuestionName() {
        return questionName;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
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

    public String getQuestionUrl() {
        return questionUrl;
    }

    public void setQuestionUrl(String questionUrl) {
        this.questionUrl = questionUrl;
    }

    public String getQuestionTime() {
        return questionTime;
    }

    public void setQuestionTime(String questionTime) {
        this.questionTime = questionTime;
    }

    public String getQuestionTopic() {
        return questionTopic;
    }

    public void setQuestionTopic(String questionTopic) {
        this.questionTopic = questionTopic;
    }

    public String getIsCol() {
        return isCol;
    }

    public void setIsCol(String isCol) {
        this.isCol = isCol;
    }

    public String getWrongAnswerId() {
        return wrongAnswerId;
    }

    public void setWrongAnswerId(String wrongAnswerId) {
        this.wrongAnswerId = wrongAnswerId;
    }

    public List<VosBean> getVos() {
        return vos;
    }

    public void setVos(List<VosBean> vos) {
        this.vos = vos;
    }

    public List<String> getMisVos() {
        return misVos;
    }

    public void setMisVos(List<String> misVos) {
        this.misVos = misVos;
    }

    /**
     * Leaves both lists null, so getVos and getMisVos return null until they are set.
     */
    public ExamQuestionEntity() {
    }

    /**
     * An option with six fields: id, content, an int isTrue, an int answerType, and url and time
     * strings. It has no selection flag.
     */
    public static class VosBean implements Parcelable{

        private String id;
        private String answerContent;
        private int isTrue;
        private int answerType;
        private String answerUrl;
        private String answerTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the six fields in the order the protected constructor reads them. Unlike
         * ExamDetailEntity's option, there is no trailing boolean byte.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.answerContent);
            dest.writeInt(this.isTrue);
            dest.writeInt(this.answerType);
            dest.writeString(this.answerUrl);
            dest.writeString(this.answerTime);
        }

        public VosBean() {
        }

        protected VosBean(Parcel in) {
            this.id = in.readString();
            this.answerContent = in.readString();
            this.isTrue = in.readInt();
            this.answerType = in.readInt();
            this.answerUrl = in.readString();
            this.answerTime = in.readString();
        }

        /**
         * Used by createTypedArrayList in the outer Parcel constructor to rebuild each option.
         */
        public static final Creator<VosBean> CREATOR = new Creator<VosBean>() {
            @Override
            public VosBean createFromParcel(Parcel source) {
                return new VosBean(source);
            }

            @Override
            public VosBean[] newArray(int size) {
                return new VosBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The read side must follow this exact sequence. For example, wrongAnswerId is the tenth
     * value, written just before the option list; moving it on one side only would make the
     * constructor read list data into it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.tihao);
        dest.writeString(this.quesTionId);
        dest.writeString(this.questionName);
        dest.writeString(this.answerContent);
        dest.writeInt(this.questionType);
        dest.writeString(this.questionUrl);
        dest.writeString(this.questionTime);
        dest.writeString(this.questionTopic);
        dest.writeString(this.isCol);
        dest.writeString(this.wrongAnswerId);
        // Pairs with createTypedArrayList and VosBean.CREATOR; a null list is written as a -1
        // length and read back as null.
        dest.writeTypedList(this.vos);
        dest.writeStringList(this.misVos);
    }

    /**
     * Mirrors writeToParcel field by field, ending with the typed option list and then the string
     * list.
     */
    protected ExamQuestionEntity(Parcel in) {
        this.tihao = in.readInt();
        this.quesTionId = in.readString();
        this.questionName = in.readString();
        this.answerContent = in.readString();
        this.questionType = in.readInt();
        this.questionUrl = in.readString();
        this.questionTime = in.readString();
        this.questionTopic = in.readString();
        this.isCol = in.readString();
        this.wrongAnswerId = in.readString();
        this.vos = in.createTypedArrayList(VosBean.CREATOR);
        this.misVos = in.createStringArrayList();
    }

    /**
     * Framework entry point for rebuilding a question, including its options and misVos.
     */
    public static final Parcelable.Creator<ExamQuestionEntity> CREATOR = new Parcelable.Creator<ExamQuestionEntity>() {
        @Override
        public ExamQuestionEntity createFromParcel(Parcel source) {
            return new ExamQuestionEntity(source);
        }

        @Override
        public ExamQuestionEntity[] newArray(int size) {
            return new ExamQuestionEntity[size];
        }
    };
}
