/*
 * Holds four strings, bigTitle, smallTitle, logoUrl and musicxmlUrl, as plain mutable state; each
 * getter returns what its setter last stored, or null if it was never set.
 */
package com.renvavik.yikao.entity;

public class SingDetailEntity {

    private String bigTitle;

    private String logoUrl;
    private String musicxmlUrl;
    private String smallTitle;

    public String getBigTitle() {
        return bigTitle;
    }

    public void setBigTitle(String bigTitle) {
        this.bigTitle = bigTitle;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getMusicxmlUrl() {
        return musicxmlUrl;
    }

    public void setMusicxmlUrl(String musicxmlUrl) {
        this.musicxmlUrl = musicxmlUrl;
    }

    public String getSmallTitle() {
        return smallTitle;
    }

    public void setSmallTitle(String smallTitle) {
        this.smallTitle = smallTitle;
    }
}
