/*
 * Models one exam paper as a Parcelable that can be passed between Android components. It holds
 * two point strings, a history id, a question number, a millisecond count and an ordered list of
 * questions. Each question carries its answer options as nested VosBean objects, along with two
 * selection booleans. All three levels write their fields in a fixed order in writeToParcel and
 * read them back in that same order in their Parcel constructor, which the framework reaches
 * through each static CREATOR. The outer question list travels as a typed list, while each
 * question's option list travels as a generic, type-tagged list.
 */
package com.renvavik.yikao.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

public class ExamDetailEntity implements Parcelable {

    private String radioPoint;
    private String checkBoxPoint;
    private String historyId;
    private int questionNo;
    /**
     * May be null, either when it was never set or when a null list was parcelled, because
     * createTypedArrayList returns null for the -1 length that writeTypedList writes for null.
     */
    private ArrayList<QuesTionVosBean> quesTionVos;
    /**
     * Carried as a 64-bit long and written last in the parcel, after the question list; the getter
     * and setter do no conversion or range check.
     */
    private long totalMillis;

    public long getTotalMillis() {
        return totalMillis;
    }

    public void setTotalMillis(long totalMillis) {
        this.totalMillis = totalMillis;
    }

    /**
     * Maps both null and "" to "" via TextUtils.isEmpty, so callers get a usable string;
     * getCheckBoxPoint does the same, and the raw fields may still be null.
     */
    public String getRadioPoint() {
        return TextUtils.isEmpty(radioPoint) ? "" : radioPoint;
    }

    public void setRadioPoint(String radioPoint) {
        this.radioPoint = radioPoint;
    }

    public String getCheckBoxPoint() {
        return TextUtils.isEmpty(checkBoxPoint) ? "" : checkBoxPoint;
    }

    public void setCheckBoxPoint(String checkBoxPoint) {
        this.checkBoxPoint = checkBoxPoint;
    }

    public String getHistoryId() {
        return historyId;
    }

    public void setHistoryId(String historyId) {
        this.historyId = historyId;
    }

    public int getQuestionNo() {
        return questionNo;
    }

    public void setQuestionNo(int questionNo) {
        this.questionNo = questionNo;
    }

    public ArrayList<QuesTionVosBean> getQuesTionVos() {
        return quesTionVos;
    }

    public void setQuesTionVos(ArrayList<QuesTionVosBean> quesTionVos) {
        this.quesTionVos = quesTionVos;
    }

    /**
     * One question: its number, id, name, answer text, int type, url and time strings, the options
     * in vos, a topic, the isCol string, and two booleans. The booleans are parcelled along with
     * the rest.
     */
    public static class QuesTionVosBean implements Parcelable {

        private int tihao;
        private String quesTionId;
        private String questionName;
        private String answerContent;
        private int questionType;
        private String questionUrl;
        private String questionTime;
        private ArrayList<VosBean> vos;
        private String questionTopic;
        private String isCol;
        private boolean isSelect;
        private boolean isSelectRight;

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public boolean isSelectRight() {
            return isSelectRight;
        }

        public void setSelectRight(boolean selectRight) {
            isSelectRight = selectRight;
        }

        public String getIsCol() {
            return isCol;
        }

        public void setIsCol(String isCol) {
            this.isCol = isCol;
        }

        public String getQuestionTopic() {
            return questionTopic;
        }

        public void setQuestionTopic(String questionTopic) {
            this.questionTopic = questionTopic;
        }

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

        public ArrayList<VosBean> getVos() {
            return vos;
        }

        public void setVos(ArrayList<VosBean> vos) {
            this.vos = vos;
        }


        public QuesTionVosBean() {
        }

        /**
         * Public, unlike VosBean's parcel constructor. It reads in exactly the order writeToParcel
         * writes; reading any field out of turn shifts every later read onto the wrong data.
         */
        public QuesTionVosBean(Parcel in) {
            this.tihao = in.readInt();
            this.quesTionId = in.readString();
            this.questionName = in.readString();
            this.answerContent = in.readString();
            this.questionType = in.readInt();
            this.questionUrl = in.readString();
            this.questionTime = in.readString();
            // Pairs with writeList below: each element is rebuilt through VosBean's class loader.
            // The result is assigned as an unchecked raw list, and it is null if null was written.
            this.vos = in.readArrayList(VosBean.class.getClassLoader());
            this.questionTopic = in.readString();
            this.isCol = in.readString();
            // Each boolean travels as a single byte. A written 1 reads back as true, and any
            // nonzero byte would too; 0 reads back as false.
            this.isSelect = in.readByte() != 0;
            this.isSelectRight = in.readByte() != 0;
        }

        /**
         * Order must match the Parcel constructor above: tihao, six more values, vos,
         * questionTopic, isCol, then the two flag bytes.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(this.tihao);
            parcel.writeString(this.quesTionId);
            parcel.writeString(this.questionName);
            parcel.writeString(this.answerContent);
            parcel.writeInt(this.questionType);
            parcel.writeString(this.questionUrl);
            parcel.writeString(this.questionTime);
            // writeList tags each element with its type, so the read side must use readArrayList
            // with a class loader rather than createTypedArrayList.
            parcel.writeList(this.vos);
            parcel.writeString(this.questionTopic);
            parcel.writeString(this.isCol);
            parcel.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
            parcel.writeByte(this.isSelectRight ? (byte) 1 : (byte) 0);
        }

        /**
         * Returning 0 declares that the flattened object holds no file descriptors; the nested and
         * outer classes do the same.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The static field the Parcelable machinery uses to rebuild questions; the outer
         * constructor passes it to createTypedArrayList.
         */
        public static final Parcelable.Creator<QuesTionVosBean> CREATOR = new Parcelable.Creator<QuesTionVosBean>() {
            @Override
            public QuesTionVosBean createFromParcel(Parcel source) {
                return new QuesTionVosBean(source);
            }

            @Override
            public QuesTionVosBean[] newArray(int size) {
                return new QuesTionVosBean[size];
            }
        };


        /**
         * One answer option with an id, content, an int isTrue, an int answerType, url and time
         * strings, plus an isSelected boolean. ExamQuestionEntity.VosBean, a separate class, has
         * no such boolean.
         */
        public static class VosBean implements Parcelable {

            private String id;
            private String answerContent;
            private int isTrue;
            private int answerType;
            private String answerUrl;
            private String answerTime;
            private boolean isSelected;

            public boolean isSelected() {
                return isSelected;
            }

            public void setSelected(boolean selected) {
                isSelected = selected;
            }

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


            /**
             * Its field order must mirror the protected constructor below, with isSelected written
             * last as one byte (1 or 0).
             */
            @Override
            public void writeToParcel(Parcel parcel, int i) {
                parcel.writeString(this.id);
                parcel.writeString(this.answerContent);
                parcel.writeInt(this.isTrue);
                parcel.writeInt(this.answerType);
                parcel.writeString(this.answerUrl);
                parcel.writeString(this.answerTime);
                parcel.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
            }

            @Override
            public int describeContents() {
                return 0;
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
                this.isSelected = in.readByte() != 0;
            }

            /**
             * Used when QuesTionVosBean's readArrayList rebuilds each tagged option element.
             */
            public static final Parcelable.Creator<VosBean> CREATOR = new Parcelable.Creator<VosBean>() {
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
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the paper in the order the protected constructor reads it: three strings, questionNo,
     * the question list, then totalMillis. Any new field must go at the same position on both
     * sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.radioPoint);
        dest.writeString(this.checkBoxPoint);
        dest.writeString(this.historyId);
        dest.writeInt(this.questionNo);
        // A typed list writes each question through its own writeToParcel without a class tag, so
        // reading needs QuesTionVosBean.CREATOR.
        dest.writeTypedList(this.quesTionVos);
        dest.writeLong(this.totalMillis);
    }

    public ExamDetailEntity() {
    }

    protected ExamDetailEntity(Parcel in) {
        this.radioPoint = in.readString();
        this.checkBoxPoint = in.readString();
        this.historyId = in.readString();
        this.questionNo = in.readInt();
        // Builds an ArrayList, matching the field type, by calling QuesTionVosBean.CREATOR once
        // for each element that was written.
        this.quesTionVos = in.createTypedArrayList(QuesTionVosBean.CREATOR);
        this.totalMillis = in.readLong();
    }

    /**
     * Framework entry point for rebuilding the whole paper, nested questions and options included.
     */
    public static final Parcelable.Creator<ExamDetailEntity> CREATOR = new Parcelable.Creator<ExamDetailEntity>() {
        @Override
        public ExamDetailEntity createFromParcel(Parcel source) {
            return new ExamDetailEntity(source);
        }

        @Override
        public ExamDetailEntity[] newArray(int size) {
            return new ExamDetailEntity[size];
        }
    };
}
