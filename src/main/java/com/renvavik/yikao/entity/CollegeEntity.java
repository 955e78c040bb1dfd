package com.renvavik.yikao.entity;

/**
 * A college category of the school menu. An empty id stands for "all categories".
 */
public class CollegeEntity {

    private String id;
    private String typeName;

    public CollegeEntity() {
    }

    public CollegeEntity(String id, String typeName) {
        this.id = id;
        this.typeName = typeName;
    }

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
