/*
 * Flat bean of fourteen strings and one int (love), each with a plain getter and setter. Three
 * getters (collegeForm, collegeLevel and collegeNature) turn null or empty into "" through
 * TextUtils.isEmpty. Every other getter returns the field as stored, so it can be null. The
 * setters never normalise, so the fields themselves may still hold null.
 */
package com.renvavik.yikao.entity;

import android.text.TextUtils;

public class CollegeDetailsEntity {

    private String admissionRules;
    private String admitLine;
    private String collegeAvatar;
    private String collegeForm;
    private String collegeLevel;
    private String collegeName;
    private String collegeNature;
    private String id;
    /**
     * Primitive int, so it reads 0 when never set rather than null.
     */
    private int love;
    private String recruitBatch;
    private String recruitMsg;
    /**
     * Kept as text, like score, with no parsing here; any numeric use must convert and handle bad
     * input itself.
     */
    private String recruitNumber;
    private String recruitPlan;
    private String resultQuery;
    private String score;

    public String getAdmissionRules() {
        return admissionRules;
    }

    public void setAdmissionRules(String admissionRules) {
        this.admissionRules = admissionRules;
    }

    public String getAdmitLine() {
        return admitLine;
    }

    public void setAdmitLine(String admitLine) {
        this.admitLine = admitLine;
    }

    public String getCollegeAvatar() {
        return collegeAvatar;
    }

    public void setCollegeAvatar(String collegeAvatar) {
        this.collegeAvatar = collegeAvatar;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so a stored null or "" yields "", while
     * "abc" is returned as is. The same mapping holds for collegeLevel and collegeNature.
     */
    public String getCollegeForm() {
        return TextUtils.isEmpty(collegeForm) ? "" : collegeForm;
    }

    public void setCollegeForm(String collegeForm) {
        this.collegeForm = collegeForm;
    }

    public String getCollegeLevel() {
        return TextUtils.isEmpty(collegeLevel) ? "" : collegeLevel;
    }

    public void setCollegeLevel(String collegeLevel) {
        this.collegeLevel = collegeLevel;
    }

    /**
     * No defaulting here, unlike the three getters above, so a missing name comes back as null.
     */
    public String getCollegeName() {
        return collegeName;
    }

    public void setCollegeName(String collegeName) {
        this.collegeName = collegeName;
    }

    public String getCollegeNature() {
        return TextUtils.isEmpty(collegeNature) ? "" : collegeNature;
    }

    public void setCollegeNature(String collegeNature) {
        this.collegeNature = collegeNature;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getLove() {
        return love;
    }

    public void setLove(int love) {
        this.love = love;
    }

    public String getRecruitBatch() {
        return recruitBatch;
    }

    public void setRecruitBatch(String recruitBatch) {
        this.recruitBatch = recruitBatch;
    }

    public String getRecruitMsg() {
        return recruitMsg;
    }

    public void setRecruitMsg(String recruitMsg) {
        this.recruitMsg = recruitMsg;
    }

    public String getRecruitNumber() {
        return recruitNumber;
    }

    public void setRecruitNumber(String recruitNumber) {
        this.recruitNumber = recruitNumber;
    }

    public String getRecruitPlan() {
        return recruitPlan;
    }

    public void setRecruitPlan(String recruitPlan) {
        this.recruitPlan = recruitPlan;
    }

    public String getResultQuery() {
        return resultQuery;
    }

    public void setResultQuery(String resultQuery) {
        this.resultQuery = resultQuery;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
