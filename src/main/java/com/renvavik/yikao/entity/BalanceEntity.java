package com.renvavik.yikao.entity;

/**
 * Wallet balance, kept as text so it can be shown as it is.
 */
public class BalanceEntity {

    private String balance;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
