/*
 * Request body for resetting a forgotten password: the phone number, the new password and the same
 * password typed again.
 */
package com.renvavik.yikao.entity;

/**
 * Body of api/user/getBackPassword; the same keys as its query-string overload.
 */
public class BackPwdParam {

    private String phone;
    private String password;
    /**
     * The second entry of the new password. Nothing in this class compares it with password.
     */
    private String repassword;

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

    public String getRepassword() {
        return repassword;
    }

    public void setRepassword(String repassword) {
        this.repassword = repassword;
    }
}
