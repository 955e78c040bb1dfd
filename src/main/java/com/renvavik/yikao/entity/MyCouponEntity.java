/*
 * Carries one coupon as text fields with plain getters and setters that neither check nor convert
 * what they store, so a fresh object reads null everywhere.
 */
package com.renvavik.yikao.entity;

/**
 * A coupon. isUse is "0" or "1"; discountAmount is numeric text.
 */
public class MyCouponEntity {

    private String id;
    private String discountAmount;
    private String couponName;
    /**
     * The end time is held as text; no parsing or expiry comparison is done here, so any such
     * check belongs to the caller.
     */
    private String endTime;
    /**
     * Being a String, a missing value reads as null rather than "0", so comparisons put the
     * literal first, as "1".equals(isUse), to avoid a NullPointerException.
     */
    private String isUse;
    private String remark;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getIsUse() {
        return isUse;
    }

    public void setIsUse(String isUse) {
        this.isUse = isUse;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
