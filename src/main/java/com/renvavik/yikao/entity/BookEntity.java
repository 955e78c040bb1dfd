/*
 * One book as a list row: its id, cover picture address and a main and a secondary title, each a
 * string with plain accessors.
 */
package com.renvavik.yikao.entity;

public class BookEntity {

    /**
     * Kept as a string, so any id format passes through unchanged.
     */
    private String id;
    private String bookUrl;
    private String bigTitle;
    private String smallTitle;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBookUrl() {
        return bookUrl;
    }

    public void setBookUrl(String bookUrl) {
        this.bookUrl = bookUrl;
    }

    public String getBigTitle() {
        return bigTitle;
    }

    public void setBigTitle(String bigTitle) {
        this.bigTitle = bigTitle;
    }

    public String getSmallTitle() {
        return smallTitle;
    }

    public void setSmallTitle(String smallTitle) {
        this.smallTitle = smallTitle;
    }
}
