/*
 * Models one section with a price, a bought flag, a note and a list of items, plus a client-only
 * expanded flag. Its shape matches SenseEntity.SectionsBean except that its items carry only an id
 * and a big title. Accessors store and return values unchanged, and the list getter hands back the
 * same list, not a copy.
 */
package com.renvavik.yikao.entity;

import java.util.List;

/**
 * One sight-singing section. hideChild is client state only: false (the default) shows the
 * section expanded.
 */
public class SightSingEntity {

    private String sectionTitle;
    private String sectionId;
    /**
     * Section price as text; parse it before any arithmetic.
     */
    private String onlyPrice;
    /**
     * An int flag that stays 0 when never set.
     */
    private int isBuy;
    private String remark;
    /**
     * Null until set; changes made through getSingVos alter this entity's list.
     */
    private List<SingVosBean> singVos;
    private boolean hideChild;

    public String getSectionTitle() {
        return sectionTitle;
    }

    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getOnlyPrice() {
        return onlyPrice;
    }

    public void setOnlyPrice(String onlyPrice) {
        this.onlyPrice = onlyPrice;
    }

    public int getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<SingVosBean> getSingVos() {
        return singVos;
    }

    public void setSingVos(List<SingVosBean> singVos) {
        this.singVos = singVos;
    }

    public boolean isHideChild() {
        return hideChild;
    }

    public void setHideChild(boolean hideChild) {
        this.hideChild = hideChild;
    }

    /**
     * Static, so it can be built without a SightSingEntity instance; unlike SenseEntity's items it
     * has no smallTitle.
     */
    public static class SingVosBean {

        private String id;
        private String bigTitle;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBigTitle() {
            return bigTitle;
        }

        public void setBigTitle(String bigTitle) {
            this.bigTitle = bigTitle;
        }
    }
}
