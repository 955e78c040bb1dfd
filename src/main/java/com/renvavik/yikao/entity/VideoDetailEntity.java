/*
 * Holds one video record as plain mutable state: identifiers, a video URL and a logo URL, titles,
 * remark and message text, two price strings and four int fields. Getters return the stored values
 * unchanged, so the ints read 0 and the strings read null until set.
 */
package com.renvavik.yikao.entity;

public class VideoDetailEntity {

    private String id;
    /**
     * parentId is kept separately from id, and isBuyParent is a separate int from isBuy; nothing
     * here derives one value from the other.
     */
    private String parentId;
    private String videoUrl;
    private String logoUrl;
    private String remark;

    /**
     * These accessors sit above the isBuyParent field declared further down, which Java permits
     * inside a class body.
     */
    public int getIsBuyParent() {
        return isBuyParent;
    }

    public void setIsBuyParent(int isBuyParent) {
        this.isBuyParent = isBuyParent;
    }

    private String videoTitle;
    private String videoSmallTitle;
    /**
     * Both prices are strings, so summing or comparing them needs parsing first; compared as
     * strings, "100" sorts before "20".
     */
    private String onlyPrice;
    private String allPrice;
    /**
     * An int, unlike the price strings, so it defaults to 0 and needs no parsing.
     */
    private int payNumber;
    private String courseMsg;
    private int isBuy;
    private int isCol;
    private int isBuyParent;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getVideoSmallTitle() {
        return videoSmallTitle;
    }

    public void setVideoSmallTitle(String videoSmallTitle) {
        this.videoSmallTitle = videoSmallTitle;
    }

    public String getOnlyPrice() {
        return onlyPrice;
    }

    public void setOnlyPrice(String onlyPrice) {
        this.onlyPrice = onlyPrice;
    }

    public String getAllPrice() {
        return allPrice;
    }

    public void setAllPrice(String allPrice) {
        this.allPrice = allPrice;
    }

    public int getPayNumber() {
        return payNumber;
    }

    public void setPayNumber(int payNumber) {
        this.payNumber = payNumber;
    }

    public String getCourseMsg() {
        return courseMsg;
    }

    public void setCourseMsg(String courseMsg) {
        this.courseMsg = courseMsg;
    }

    public int getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    public int getIsCol() {
        return isCol;
    }

    public void setIsCol(int isCol) {
        this.isCol = isCol;
    }
}
