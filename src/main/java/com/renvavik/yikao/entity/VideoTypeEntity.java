/*
 * One video category, an id with its typeName, both as text; unset fields read null.
 */
package com.renvavik.yikao.entity;

public class VideoTypeEntity {

    private String id;
    private String typeName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
