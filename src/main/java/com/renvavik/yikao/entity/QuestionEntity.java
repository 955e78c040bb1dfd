/*
 * Carries one question and its answer options between Android components as a Parcelable. The
 * outer object writes eleven scalar fields and then its list of DataBean options, and its Parcel
 * constructor reads them back in the same sequence. Each DataBean is flattened and restored by its
 * own writeToParcel and Parcel constructor through its CREATOR. Because the CREATOR objects are
 * what Android calls to rebuild instances, a field added to either class must go into both its
 * write method and its Parcel constructor at the same position. Apart from the empty-string
 * default in DataBean.getId, getters return stored values unchanged.
 */
package com.renvavik.yikao.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

public class QuestionEntity implements Parcelable {

    private String id;
    private String questionName;
    private int questionType;
    private String questionUrl;
    private String questionTime;
    /**
     * Nothing in this class ties wrongAnswerId or goodAnswerId to an entry of data; if a match is
     * needed, compare against DataBean.getId, which yields "" for a missing id.
     */
    private String wrongAnswerId;
    private String goodAnswerId;
    private int quesNo;
    private String any;
    private String fen;
    private String questionTopic;
    /**
     * Typed as ArrayList because the Parcel constructor fills it from readArrayList; a null list
     * is written as a length marker and read back as null, not as an empty list.
     */
    private ArrayList<DataBean> data;

    public String getQuestionTopic() {
        return questionTopic;
    }

    public void setQuestionTopic(String questionTopic) {
        this.questionTopic = questionTopic;
    }

    public String getAny() {
        return any;
    }

    public void setAny(String any) {
        this.any = any;
    }

    public String getFen() {
        return fen;
    }

    public void setFen(String fen) {
        this.fen = fen;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getWrongAnswerId() {
        return wrongAnswerId;
    }

    public void setWrongAnswerId(String wrongAnswerId) {
        this.wrongAnswerId = wrongAnswerId;
    }

    public String getGoodAnswerId() {
        return goodAnswerId;
    }

    public void setGoodAnswerId(String goodAnswerId) {
        this.goodAnswerId = goodAnswerId;
    }

    public int getQuesNo() {
        return quesNo;
    }

    public void setQuesNo(int quesNo) {
        this.quesNo = quesNo;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }


    /**
     * Each option is Parcelable in its own right, which lets writeList store it inside the outer
     * Parcel together with the type information needed to rebuild it.
     */
    public static class DataBean implements Parcelable {

        private String id;
        private String answerContent;
        private int isTrue;
        private String remark;
        private int answerType;
        private String answerUrl;
        private String answerTime;

        public String getId() {
            /*防止报空*/
            if (TextUtils.isEmpty(id)) return "";
            // Because TextUtils.isEmpty treats null and "" alike, an option with no id returns "",
            // so a comparison such as getId().equals(goodAnswerId) cannot throw a
            // NullPointerException.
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

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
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

        public DataBean() {
        }

        public DataBean(String id, String answerContent, int isTrue, String remark, int answerType, String answerUrl, String answerTime) {
            this.id = id;
            this.answerContent = answerContent;
            this.isTrue = isTrue;
            this.remark = remark;
            this.answerType = answerType;
            this.answerUrl = answerUrl;
            this.answerTime = answerTime;
        }

        public DataBean(Parcel source) {
            //创建的顺序按照 写的顺序来读取数据。
            this.id = source.readString();
            this.answerContent = source.readString();
            this.isTrue = source.readInt();
            this.remark = source.readString();
            this.answerType = source.readInt();
            this.answerUrl = source.readString();
            this.answerTime = source.readString();
        }

        /**
         * Android looks up this static field by name when unparcelling, so it must stay public
         * static final and keep the name CREATOR.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {

            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            //重写的接口方法 作用是创建自定义的对象数组（所以需要写创建对象数组的代码逻辑）
            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }

        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(answerContent);
            dest.writeInt(isTrue);
            dest.writeString(remark);
            dest.writeInt(answerType);
            dest.writeString(answerUrl);
            dest.writeString(answerTime);
        }
    }

    /**
     * Leaves data null, so getData returns null until setData is called or the object is rebuilt
     * from a Parcel that held a list.
     */
    public QuestionEntity() {
    }


    public QuestionEntity(Parcel source) {
        //创建的顺序按照 写的顺序来读取数据。
        this.id = source.readString();
        this.questionName = source.readString();
        this.questionType = source.readInt();
        this.questionUrl = source.readString();
        this.questionTime = source.readString();
        this.wrongAnswerId = source.readString();
        this.goodAnswerId = source.readString();
        this.quesNo = source.readInt();
        this.any = source.readString();
        this.fen = source.readString();
        this.questionTopic = source.readString();
        // readArrayList needs DataBean's class loader to find the class recorded for each element
        // and call its CREATOR; this read stays last to match writeList being the final write.
        this.data = source.readArrayList(DataBean.class.getClassLoader());
    }

    public static final Creator<QuestionEntity> CREATOR = new Creator<QuestionEntity>() {

        @Override
        public QuestionEntity createFromParcel(Parcel source) {
            return new QuestionEntity(source);
        }

        //重写的接口方法 作用是创建自定义的对象数组（所以需要写创建对象数组的代码逻辑）
        @Override
        public QuestionEntity[] newArray(int size) {
            return new QuestionEntity[size];
        }

    };

    @Override
    public int describeContents() {
        // 0 reports no file descriptors, consistent with fields that are only strings, ints and
        // DataBean options whose describeContents also returns 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(questionName);
        dest.writeInt(questionType);
        dest.writeString(questionUrl);
        dest.writeString(questionTime);
        dest.writeString(wrongAnswerId);
        dest.writeString(goodAnswerId);
        dest.writeInt(quesNo);
        dest.writeString(any);
        dest.writeString(fen);
        dest.writeString(questionTopic);
        // writeList records each DataBean with its type and then its own writeToParcel output, so
        // the final read in QuestionEntity(Parcel) rebuilds the options in their original order.
        dest.writeList(data);
    }
}
