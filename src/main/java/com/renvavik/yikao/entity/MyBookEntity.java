/*
 * Summarises one book order for a list: an id, a bookUrl, a name, a total price and an order
 * number, all as text. Setters store values unchecked and getters return them unchanged, so unset
 * fields read as null.
 */
package com.renvavik.yikao.entity;

public class MyBookEntity {

    private String id;
    private String bookUrl;
    private String bookName;
    /**
     * Total price is text, not a number; callers must parse it before doing arithmetic.
     */
    private String totalPrice;
    private String orderNumber;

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

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }
}
