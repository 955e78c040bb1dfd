/*
 * Holds one entry: a string id, a big and a small title, and the int isCol, which reads 0 until
 * setIsCol is called and accepts any int because nothing checks its range.
 */
package com.renvavik.yikao.entity;

public class SongListEntity {

    private String id;
    private String bigTitle;
    private String smallTitle;
    private int isCol;

    public String getBigTitle() {
        return bigTitle;
    }

    public void setBigTitle(String bigTitle) {
        this.bigTitle = bigTitle;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsCol() {
        return isCol;
    }

    public void setIsCol(int isCol) {
        this.isCol = isCol;
    }

    public String getSmallTitle() {
        return smallTitle;
    }

    public void setSmallTitle(String smallTitle) {
        this.smallTitle = smallTitle;
    }
}
