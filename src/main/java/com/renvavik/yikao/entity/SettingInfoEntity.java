/*
 * Carries the account's phone text and two int binding flags with plain accessors; the flags
 * default to 0, the unbound value, when never set.
 */
package com.renvavik.yikao.entity;

/**
 * bindWx and bindQq are 0 when not bound.
 */
public class SettingInfoEntity {

    private String phone;
    private int bindWx;
    private int bindQq;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getBindWx() {
        return bindWx;
    }

    public void setBindWx(int bindWx) {
        this.bindWx = bindWx;
    }

    public int getBindQq() {
        return bindQq;
    }

    public void setBindQq(int bindQq) {
        this.bindQq = bindQq;
    }
}
