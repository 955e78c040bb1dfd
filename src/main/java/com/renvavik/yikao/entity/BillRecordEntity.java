/*
 * One wallet bill held as text fields: a description, a type, an amount and a creation time, none
 * of them parsed or checked here.
 */
package com.renvavik.yikao.entity;

/**
 * One wallet bill. type is "1" for money in; the other types are money out.
 */
public class BillRecordEntity {

    private String detailMsg;
    private String type;
    /**
     * The amount is kept as a string, so no rounding happens on the client.
     */
    private String money;
    /**
     * Creation time as text, in whatever format the server sends.
     */
    private String createTime;

    public String getDetailMsg() {
        return detailMsg;
    }

    public void setDetailMsg(String detailMsg) {
        this.detailMsg = detailMsg;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
