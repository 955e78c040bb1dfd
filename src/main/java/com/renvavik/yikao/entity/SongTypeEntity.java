/*
 * Describes one song category with an id, a name, a price and an int bought flag; accessors are
 * plain and unchecked.
 */
package com.renvavik.yikao.entity;

public class SongTypeEntity {

    private String id;
    private String typeName;
    /**
     * 0 when never set; price, by contrast, stays text.
     */
    private int isBuy;
    private String price;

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

    public int getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
