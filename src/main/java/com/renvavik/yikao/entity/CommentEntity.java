/*
 * One page of an article's comments together with the total across all pages. Each comment is a
 * ListBean that can be written to and rebuilt from a Parcel. The parcel constructor reads the six
 * strings in exactly the order writeToParcel writes them, so the two have to change together.
 * CREATOR is what Android uses to rebuild a comment.
 */
package com.renvavik.yikao.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One page of an article's comments and their total count.
 */
public class CommentEntity {

    /**
     * Counts every page, so it can be larger than list.size(). A page of 10 out of 37 comments
     * still carries total 37.
     */
    private int total;
    /**
     * Comments of this page only. The list is null until set.
     */
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One comment. It goes through a Bundle to the reply screen, so every field is parceled.
     * replyId is the comment's own id.
     */
    public static class ListBean implements Parcelable {

        private String atavar;
        private String nickName;
        private String commentContent;
        private String createTime;
        private String replyId;
        private String byReviewerId;

        /**
         * No-arg constructor for building a comment one field at a time through setters.
         */
        public ListBean() {
        }

        /**
         * Reads in write order: atavar, nickName, commentContent, createTime, replyId,
         * byReviewerId. Swapping two reads would, for example, put the nickname into
         * commentContent.
         */
        protected ListBean(Parcel in) {
            atavar = in.readString();
            nickName = in.readString();
            commentContent = in.readString();
            createTime = in.readString();
            replyId = in.readString();
            byReviewerId = in.readString();
        }

        /**
         * flags is not used, because every field is a plain string.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(atavar);
            dest.writeString(nickName);
            dest.writeString(commentContent);
            dest.writeString(createTime);
            dest.writeString(replyId);
            dest.writeString(byReviewerId);
        }

        @Override
        public int describeContents() {
            // 0 because no field holds a file descriptor.
            return 0;
        }

        /**
         * Android looks this field up by name when a Bundle unparcels a ListBean, so it must stay
         * public, static, final and named CREATOR.
         */
        public static final Parcelable.Creator<ListBean> CREATOR = new Parcelable.Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                // Used when an array of comments is unparcelled. It returns empty slots to be
                // filled.
                return new ListBean[size];
            }
        };

        public String getAtavar() {
            return atavar;
        }

        public void setAtavar(String atavar) {
            this.atavar = atavar;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public void setCommentContent(String commentContent) {
            this.commentContent = commentContent;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getReplyId() {
            return replyId;
        }

        public void setReplyId(String replyId) {
            this.replyId = replyId;
        }

        public String getByReviewerId() {
            return byReviewerId;
        }

        public void setByReviewerId(String byReviewerId) {
            this.byReviewerId = byReviewerId;
        }
    }
}
