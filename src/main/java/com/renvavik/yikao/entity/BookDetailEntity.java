/*
 * Full record of one shop book: cover picture address, two titles, price, purchase count and an
 * HTML description, all filled in through setters.
 */
package com.renvavik.yikao.entity;

/**
 * A shop book; bookMsg is HTML.
 */
public class BookDetailEntity {

    private String id;
    /**
     * Address of the cover picture, not the picture itself.
     */
    private String bookUrl;
    private String bigTitle;
    private String smallTitle;
    /**
     * Price as text, so it is shown without any float rounding.
     */
    private String price;
    /**
     * An int, unlike the other fields, so it stays 0 until set.
     */
    private int payNumber;
    private String bookMsg;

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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getPayNumber() {
        return payNumber;
    }

    public void setPayNumber(int payNumber) {
        this.payNumber = payNumber;
    }

    public String getBookMsg() {
        return bookMsg;
    }

    public void setBookMsg(String bookMsg) {
        this.bookMsg = bookMsg;
    }
}
