/*
 * Holds a short user summary of atavar, nickname, sex, identity name and invite code, all as text,
 * with getters and setters that store values unchecked.
 */
package com.renvavik.yikao.entity;

public class ShortMsgEntity {

    private String atavar;
    private String nickName;
    /**
     * Text, like PersonalDataEntity's sex, so it is compared as a String rather than an int.
     */
    private String sex;
    private String identityName;
    private String inviteCode;

    public String getAtavar() {
        return atavar;
    }

    public void setAtavar(String atavar) {
        this.atavar = atavar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getIdentityName() {
        return identityName;
    }

    public void setIdentityName(String identityName) {
        this.identityName = identityName;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }
}
