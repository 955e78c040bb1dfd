/*
 * Holds the material for one song: a big title, a lyricsFile value, a list of picture links and a
 * song link. Accessors store and return values unchanged.
 */
package com.renvavik.yikao.entity;

import java.util.ArrayList;

public class SongMsgEntity {

    private String bigTitle;
    private String lyricsFile;
    /**
     * Declared as ArrayList rather than List, so callers of the setter must pass an ArrayList; the
     * getter returns this same list, not a copy.
     */
    private ArrayList<String> picUrls;
    private String songUrl;

    public String getBigTitle() {
        return bigTitle;
    }

    public void setBigTitle(String bigTitle) {
        this.bigTitle = bigTitle;
    }

    public String getLyricsFile() {
        return lyricsFile;
    }

    public void setLyricsFile(String lyricsFile) {
        this.lyricsFile = lyricsFile;
    }

    public ArrayList<String> getPicUrls() {
        return picUrls;
    }

    public void setPicUrls(ArrayList<String> picUrls) {
        this.picUrls = picUrls;
    }

    public String getSongUrl() {
        return songUrl;
    }

    public void setSongUrl(String songUrl) {
        this.songUrl = songUrl;
    }
}
