package com.renvavik.yikao.entity;

/**
 * The "about us" page; msgContent is HTML.
 */
public class AboutEntity {

    private String msgContent;

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }
}
