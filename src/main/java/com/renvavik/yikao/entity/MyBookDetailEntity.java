/*
 * Holds the details of one book order as plain mutable properties: the book's bookUrl, name,
 * subtitle and price, a quantity, the receiver's name, phone and address, and a creation time.
 * Each getter returns its field as stored and each setter replaces it without checks, so a new
 * instance reads null for every text field and 0 for payNumber until set.
 */
package com.renvavik.yikao.entity;

public class MyBookDetailEntity {

    private String bookUrl;
    private String bookName;
    private String smallTitle;
    /**
     * Price is kept as text, so any sum or comparison needs parsing first; nothing here checks its
     * format.
     */
    private String price;
    /**
     * The only numeric field; it stays 0 when never set, which cannot be told apart from an
     * explicit zero.
     */
    private int payNumber;
    private String receiveName;
    private String phone;
    private String address;
    /**
     * Stored as text in whatever form it was given; no date parsing happens here.
     */
    private String createTime;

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

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
