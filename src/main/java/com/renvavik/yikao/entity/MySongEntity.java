/*
 * Holds one song entry as four strings, an id, a big and a small title and songUrl, each returned
 * exactly as its setter stored it and null until set.
 */
package com.renvavik.yikao.entity;

public class MySongEntity {
    private String bigTitle;
    private String id;
    private String smallTitle;
    private String songUrl;

    public String getBigTitle() {
        return bigTitle;
    }

    public void setBigTitle(String bigTitle) {
        this.bigTitle = bigTitle;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSmallTitle() {
        return smallTitle;
    }

    public void setSmallTitle(String smallTitle) {
        this.smallTitle = smallTitle;
    }

    public String getSongUrl() {
        return songUrl;
    }

    public void setSongUrl(String songUrl) {
        this.songUrl = songUrl;
    }
}
