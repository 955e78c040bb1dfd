/*
 * One article as a list row: its id, picture address, title, author name and read count.
 */
package com.renvavik.yikao.entity;

public class InformationEntity {

    /**
     * Kept as text and passed on unchanged.
     */
    private String id;
    /**
     * Address of the row's picture, not the picture itself.
     */
    private String pictureUrl;
    private String msgName;
    private String authorName;
    /**
     * An int, unlike the string fields, so it stays 0 until set.
     */
    private int readNumber;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getMsgName() {
        return msgName;
    }

    public void setMsgName(String msgName) {
        this.msgName = msgName;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public int getReadNumber() {
        return readNumber;
    }

    public void setReadNumber(int readNumber) {
        this.readNumber = readNumber;
    }
}
