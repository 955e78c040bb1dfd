/*
 * Plain bean of eleven strings: a message, three numbered sets of wxNumber, qqNumber and phone,
 * and qqGroup, each with a getter and setter. Nothing is validated, trimmed or defaulted, so every
 * getter can return null.
 */
package com.renvavik.yikao.entity;

/**
 * APP显示客服信息实体
 */
public class KefuEntity {

    /**
     * Free text; no length or format rule is applied here.
     */
    private String msgContent;
    /**
     * The first of three parallel sets; the fields ending in 2 and 3 repeat the same trio. Nothing
     * links the sets, so any one can be filled while the others stay null.
     */
    private String wxNumber;
    private String qqNumber;
    /**
     * Stored as a string, so leading zeros and symbols are kept as given; no phone format is
     * checked.
     */
    private String phone;
    private String wxNumber2;
    private String qqNumber2;
    private String phone2;
    private String wxNumber3;
    private String qqNumber3;
    private String phone3;
    /**
     * A single value, not numbered like the three contact sets above.
     */
    private String qqGroup;

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getWxNumber() {
        return wxNumber;
    }

    public void setWxNumber(String wxNumber) {
        this.wxNumber = wxNumber;
    }

    public String getQqNumber() {
        return qqNumber;
    }

    public void setQqNumber(String qqNumber) {
        this.qqNumber = qqNumber;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWxNumber2() {
        return wxNumber2;
    }

    public void setWxNumber2(String wxNumber2) {
        this.wxNumber2 = wxNumber2;
    }

    public String getQqNumber2() {
        return qqNumber2;
    }

    public void setQqNumber2(String qqNumber2) {
        this.qqNumber2 = qqNumber2;
    }

    public String getPhone2() {
        return phone2;
    }

    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    public String getWxNumber3() {
        return wxNumber3;
    }

    public void setWxNumber3(String wxNumber3) {
        this.wxNumber3 = wxNumber3;
    }

    public String getQqNumber3() {
        return qqNumber3;
    }

    public void setQqNumber3(String qqNumber3) {
        this.qqNumber3 = qqNumber3;
    }

    public String getPhone3() {
        return phone3;
    }

    public void setPhone3(String phone3) {
        this.phone3 = phone3;
    }

    public String getQqGroup() {
        return qqGroup;
    }

    public void setQqGroup(String qqGroup) {
        this.qqGroup = qqGroup;
    }
}
