/*
 * One selectable identity, an id with its display name, both as text; setters store values as
 * given and unset fields read null.
 */
package com.renvavik.yikao.entity;

public class SelectIdentityEntity {

    private String id;
    private String identityName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdentityName() {
        return identityName;
    }

    public void setIdentityName(String identityName) {
        this.identityName = identityName;
    }
}
