/*
 * Carries the token returned after logging in.
 */
package com.renvavik.yikao.entity;

public class LoginEntity {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
