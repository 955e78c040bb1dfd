/*
 * Groups message rows under one recordMouth string, with each row carrying a creation time,
 * content and title. Only the row type is Parcelable: it writes its three strings in a fixed
 * sequence, and its Parcel constructor, reached through CREATOR when Android rebuilds a row, reads
 * them back in that same sequence.
 */
package com.renvavik.yikao.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The outer group is not Parcelable, so a whole group cannot go into a Parcel directly; only its
 * rows can.
 */
public class MsgEntity {

    private String recordMouth;
    private List<MsgListBean> list;

    public String getRecordMouth() {
        return recordMouth;
    }

    public void setRecordMouth(String recordMouth) {
        this.recordMouth = recordMouth;
    }

    public List<MsgListBean> getList() {
        return list;
    }

    public void setList(List<MsgListBean> list) {
        this.list = list;
    }

    public static class MsgListBean implements Parcelable{

        private String createTime;
        private String msgContent;
        private String msgTitle;

        //        返回当前对象的内容描述
        @Override
        public int describeContents() {
            // 0 means the row holds no special contents such as file descriptors, which fits
            // because all three fields are Strings.
            return 0;
        }

        //这里我们写将数据写入Parcel的逻辑。
        //这里按照声明变量的顺序依次写入Parcel中即可
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Parcel strings carry no field names, so swapping two of these writes without
            // swapping the matching reads would, for example, put the title into msgContent.
            dest.writeString(createTime);
            dest.writeString(msgContent);
            dest.writeString(msgTitle);

        }

        //作用是根据parcel读取相应的数据进行自定义类型的对象返回
        public static final Creator<MsgListBean> CREATOR = new Creator<MsgListBean>() {

            //重写的接口方法
            //作用是从Parcel中读取数据（所以需要写读取数据的代码逻辑）
            @Override
            public MsgListBean createFromParcel(Parcel source) {

                // Delegates to the Parcel constructor below, which consumes exactly three strings
                // from the current Parcel position.
                return new MsgListBean(source);
            }

            //重写的接口方法 作用是创建自定义的对象数组（所以需要写创建对象数组的代码逻辑）
            @Override
            public MsgListBean[] newArray(int size) {
                return new MsgListBean[size];
            }

        };



        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getMsgContent() {
            return msgContent;
        }

        public void setMsgContent(String msgContent) {
            this.msgContent = msgContent;
        }

        public String getMsgTitle() {
            return msgTitle;
        }

        public void setMsgTitle(String msgTitle) {
            this.msgTitle = msgTitle;
        }

        /**
         * Leaves all three fields null; a null string is written to a Parcel and read back as
         * null, so an unset row survives the round trip unchanged.
         */
        public MsgListBean() {
        }

        public MsgListBean(String createTime, String msgContent, String msgTitle) {
            this.createTime = createTime;
            this.msgContent = msgContent;
            this.msgTitle = msgTitle;
        }

        public MsgListBean(Parcel source) {
            //创建的顺序按照 写的顺序来读取数据。
            this.createTime = source.readString();
            this.msgContent = source.readString();
            this.msgTitle = source.readString();
        }
    }
}
