/*
 * Holds a user's editable profile as text fields: atavar, nickname, sex, birthday, address, and
 * three chosen items, each kept as a name and an id. Getters return the stored values and setters
 * overwrite them without checks, so null marks anything not yet set.
 */
package com.renvavik.yikao.entity;

/**
 * The user's profile. sex is text ("1" or "2").
 */
public class PersonalDataEntity {

    private String atavar;
    private String nickName;
    private String sex;
    /**
     * Birthday is text in whatever format it was set with; nothing here parses or validates it.
     */
    private String birthday;
    private String address;
    /**
     * Each chosen item, here the ideal college, is held as a display name plus a separate id. The
     * setters don't keep the pair in step, so code that changes one must set the other too, or the
     * name shown and the id sent will disagree.
     */
    private String idealCollegesName;
    private String idealCollegesId;
    /**
     * Same name-and-id pairing as the college fields; musicMajorId is the partner of this field.
     */
    private String musicMajorName;
    private String musicMajorId;
    /**
     * Same name-and-id pairing again; identityId is the partner of this field.
     */
    private String identityName;
    private String identityId;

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

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIdealCollegesName() {
        return idealCollegesName;
    }

    public void setIdealCollegesName(String idealCollegesName) {
        this.idealCollegesName = idealCollegesName;
    }

    public String getIdealCollegesId() {
        return idealCollegesId;
    }

    public void setIdealCollegesId(String idealCollegesId) {
        this.idealCollegesId = idealCollegesId;
    }

    public String getMusicMajorName() {
        return musicMajorName;
    }

    public void setMusicMajorName(String musicMajorName) {
        this.musicMajorName = musicMajorName;
    }

    public String getMusicMajorId() {
        return musicMajorId;
    }

    public void setMusicMajorId(String musicMajorId) {
        this.musicMajorId = musicMajorId;
    }

    public String getIdentityName() {
        return identityName;
    }

    public void setIdentityName(String identityName) {
        this.identityName = identityName;
    }

    public String getIdentityId() {
        return identityId;
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }
}
