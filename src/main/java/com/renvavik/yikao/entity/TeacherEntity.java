/*
 * Lists one teacher entry with an id, a teacherUrl, a name and a big title, all text; it is
 * TeachDetailEntity without price and teacherMsg. Accessors are unchecked.
 */
package com.renvavik.yikao.entity;

public class TeacherEntity {

    private String id;
    private String teacherUrl;
    private String teacherName;
    private String bigTitle;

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
}
