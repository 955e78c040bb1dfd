/*
 * Plain bean pairing an id and msgTypeName with an int typeIndex. The getters return the fields
 * unchanged, so the strings may be null and typeIndex is 0 until set.
 */
package com.renvavik.yikao.entity;

public class InformationTypeEntity {

    private String id;
    private String msgTypeName;
    private int typeIndex;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMsgTypeName() {
        return msgTypeName;
    }

    public void setMsgTypeName(String msgTypeName) {
        this.msgTypeName = msgTypeName;
    }

    public int getTypeIndex() {
        return typeIndex;
    }

    public void setTypeIndex(int typeIndex) {
        this.typeIndex = typeIndex;
    }
}
