/*
 * Describes one textbook with an id, a big title, a logoUrl, a bought flag and a whole-book price;
 * accessors are plain and unchecked.
 */
package com.renvavik.yikao.entity;

public class TextbookEntity {

    private String id;
    private String bigTitle;
    private String logoUrl;
    /**
     * An int flag that is 0 when never set; it is named isBuyText, not isBuy as in the other
     * entities, which changes its accessor names too.
     */
    private int isBuyText;
    /**
     * Whole-book price as text; parse it before any arithmetic.
     */
    private String allPrice;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBigTitle() {
        return bigTitle;
    }

    public void setBigTitle(String bigTitle) {
        this.bigTitle = bigTitle;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public int getIsBuyText() {
        return isBuyText;
    }

    public void setIsBuyText(int isBuyText) {
        this.isBuyText = isBuyText;
    }

    public String getAllPrice() {
        return allPrice;
    }

    public void setAllPrice(String allPrice) {
        this.allPrice = allPrice;
    }
}
