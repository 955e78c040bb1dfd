/*
 * Pairs an order number string with the int needPay, which reads 0 until set and accepts any value
 * unchecked.
 */
package com.renvavik.yikao.entity;

public class OrderEntity{

    private int needPay;
    private String orderNumber;

    public int getNeedPay() {
        return needPay;
    }

    public void setNeedPay(int needPay) {
        this.needPay = needPay;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }
}
