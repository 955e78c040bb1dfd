/*
 * Full article for the detail page: title, creation time, author name, a greatNumber count and the
 * HTML body, each set and read through plain accessors.
 */
package com.renvavik.yikao.entity;

/**
 * An article; msgContent is HTML.
 */
public class InfomationDetailsEntity {

    private String msgName;
    /**
     * Creation time as text, shown as received and not parsed.
     */
    private String createTime;
    private String authorName;
    /**
     * The only int field, so it stays 0 until set.
     */
    private int greatNumber;
    private String msgContent;

    public String getMsgName() {
        return msgName;
    }

    public void setMsgName(String msgName) {
        this.msgName = msgName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public int getGreatNumber() {
        return greatNumber;
    }

    public void setGreatNumber(int greatNumber) {
        this.greatNumber = greatNumber;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }
}
