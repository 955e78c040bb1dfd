/*
 * Models a column as a two-level tree: the column has an id, a whole-column price and a bought
 * flag, and holds a list of sections. Each section has its own price, bought flag, note and list
 * of items, plus a client-only expanded flag. The nested classes are static, so each can be
 * created without an outer instance. Lists are returned by reference, so changes made through a
 * getter alter the entity itself.
 */
package com.renvavik.yikao.entity;

import java.util.List;

/**
 * A sense-training column: its sections and the price of buying them all.
 */
public class SenseEntity {

    private String columnId;
    /**
     * Whole-column price as text, beside each section's onlyPrice; both need parsing before any
     * arithmetic.
     */
    private String allPrice;
    /**
     * An int, not a boolean, and 0 when never set. Nothing here ties it to the sections' own isBuy
     * values, so it is read on its own rather than derived from them.
     */
    private int isBuyAll;
    /**
     * Null until set; getSections returns this same list, so adding or removing through it changes
     * the entity.
     */
    private List<SectionsBean> sections;

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public String getAllPrice() {
        return allPrice;
    }

    public void setAllPrice(String allPrice) {
        this.allPrice = allPrice;
    }

    public int getIsBuyAll() {
        return isBuyAll;
    }

    public void setIsBuyAll(int isBuyAll) {
        this.isBuyAll = isBuyAll;
    }

    public List<SectionsBean> getSections() {
        return sections;
    }

    public void setSections(List<SectionsBean> sections) {
        this.sections = sections;
    }

    /**
     * One section of the column. hideChild is client state only: false (the default) shows the
     * section expanded.
     */
    public static class SectionsBean {

        private String sectionTitle;
        private String sectionId;
        /**
         * Price of this one section, as text; parse it before comparing it with allPrice or
         * summing it.
         */
        private String onlyPrice;
        /**
         * An int flag that stays 0 when never set.
         */
        private int isBuy;
        private String remark;
        /**
         * Null until set, and returned by reference like the column's sections list.
         */
        private List<SenseVosBean> senseVos;
        /**
         * Since this flag lives in the bean, replacing the sections with fresh objects resets
         * every section to expanded.
         */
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

        public List<SenseVosBean> getSenseVos() {
            return senseVos;
        }

        public void setSenseVos(List<SenseVosBean> senseVos) {
            this.senseVos = senseVos;
        }

        public boolean isHideChild() {
            return hideChild;
        }

        public void setHideChild(boolean hideChild) {
            this.hideChild = hideChild;
        }

        /**
         * One item inside a section, with an id and two titles as text; being static, it is
         * created without any SectionsBean instance.
         */
        public static class SenseVosBean {

            private String id;
            private String bigTitle;
            private String smallTitle;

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

            public String getSmallTitle() {
                return smallTitle;
            }

            public void setSmallTitle(String smallTitle) {
                this.smallTitle = smallTitle;
            }
        }
    }
}
