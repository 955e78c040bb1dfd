/*
 * One video entry with an id, big and small titles and a logoUrl, all text; VideoListEntity
 * gathers these in its vosList. Accessors store and return values unchanged.
 */
package com.renvavik.yikao.entity;

public class VideoBean {

    private String id;
    private String bigTitle;
    private String smallTitle;
    private String logoUrl;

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

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }
}
