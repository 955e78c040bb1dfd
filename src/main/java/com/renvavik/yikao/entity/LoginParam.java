package com.renvavik.yikao.entity;

/**
 * Body of api/user/login; the same keys as its query-string overload.
 */
public class LoginParam {

    private String phone;
    private String password;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
