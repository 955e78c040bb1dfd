/*
 * Holds the details of one teacher order as mutable properties: the teacherUrl, name, subtitle and
 * price, a quantity, the buyer's name, phone and wxNumber, and a payment time. It has the same
 * shape as MyBookDetailEntity except that wxNumber and payTime stand where address and createTime
 * do. Accessors store and return values without checks.
 */
package com.renvavik.yikao.entity;

public class MyTeacherDetailEntity {

    private String teacherUrl;
    private String teacherName;
    private String smallTitle;
    /**
     * Price is text; parse it before any arithmetic.
     */
    private String price;
    /**
     * An int that stays 0 when never set.
     */
    private int payNumber;
    private String receiveName;
    private String phone;
    private String wxNumber;
    /**
     * Payment time is plain text; no date handling is done here.
     */
    private String payTime;

    public String getTeacherUrl() {
        return teacherUrl;
    }

    public void setTeacherUrl(String teacherUrl) {
        this.teacherUrl = teacherUrl;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getSmallTitle() {
        return smallTitle;
    }

    public void setSmallTitle(String smallTitle) {
        this.smallTitle = smallTitle;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getPayNumber() {
        return payNumber;
    }

    public void setPayNumber(int payNumber) {
        this.payNumber = payNumber;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWxNumber() {
        return wxNumber;
    }

    public void setWxNumber(String wxNumber) {
        this.wxNumber = wxNumber;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }
}
