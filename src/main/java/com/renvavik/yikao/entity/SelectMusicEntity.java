/*
 * One selectable music major, an id with its display name, both as text; setters store values
 * unchecked and unset fields read null.
 */
package com.renvavik.yikao.entity;

public class SelectMusicEntity {

    private String id;
    private String majorName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMajorName() {
        return majorName;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }
}
