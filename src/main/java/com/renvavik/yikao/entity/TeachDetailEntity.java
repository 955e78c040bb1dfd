/*
 * Holds one course's detail-page data as text fields with plain getters and setters. It has the
 * fields of TeacherEntity plus price and teacherMsg, so a list entry can be widened into a detail
 * by copying the shared four.
 */
package com.renvavik.yikao.entity;

/**
 * A tutoring course as shown on its detail page; teacherMsg is HTML.
 */
public class TeachDetailEntity {

    private String id;
    private String teacherUrl;
    private String teacherName;
    private String bigTitle;
    /**
     * Price is text; parse it before any arithmetic.
     */
    private String price;
    private String teacherMsg;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getBigTitle() {
        return bigTitle;
    }

    public void setBigTitle(String bigTitle) {
        this.bigTitle = bigTitle;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTeacherMsg() {
        return teacherMsg;
    }

    public void setTeacherMsg(String teacherMsg) {
        this.teacherMsg = teacherMsg;
    }
}
