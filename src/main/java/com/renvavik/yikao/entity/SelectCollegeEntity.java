/*
 * One selectable college, an id with its display name, both as text; setters store values as given
 * and unset fields read null.
 */
package com.renvavik.yikao.entity;

public class SelectCollegeEntity {

    private String id;
    private String collegeName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCollegeName() {
        return collegeName;
    }

    public void setCollegeName(String collegeName) {
        this.collegeName = collegeName;
    }
}
