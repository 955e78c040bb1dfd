/*
 * Holds the Alipay account and name bound to the wallet as two plain string fields, each with a
 * getter and a setter and no checks.
 */
package com.renvavik.yikao.entity;

/**
 * The Alipay account bound to the wallet.
 */
public class AliAccountEntity {

    private String aliAccount;
    private String aliName;

    public String getAliAccount() {
        return aliAccount;
    }

    public void setAliAccount(String aliAccount) {
        this.aliAccount = aliAccount;
    }

    public String getAliName() {
        return aliName;
    }

    public void setAliName(String aliName) {
        this.aliName = aliName;
    }
}
