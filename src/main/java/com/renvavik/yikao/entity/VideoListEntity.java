/*
 * Groups videos under one heading: an id, a bigName and a list of VideoBean, with plain accessors.
 */
package com.renvavik.yikao.entity;

import java.util.List;

public class VideoListEntity {

    private String id;
    private String bigName;
    /**
     * Null until set; getVosList returns this same list, so changes made through it change the
     * entity.
     */
    private List<VideoBean> vosList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBigName() {
        return bigName;
    }

    public void setBigName(String bigName) {
        this.bigName = bigName;
    }

    public List<VideoBean> getVosList() {
        return vosList;
    }

    public void setVosList(List<VideoBean> vosList) {
        this.vosList = vosList;
    }
}
