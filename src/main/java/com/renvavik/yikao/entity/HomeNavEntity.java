/*
 * Plain bean for one navigation entry: an id, a name, a logo url string and an int flag, each with
 * a getter and setter and no defaulting. The strings may be null, and navigateFlag is 0 until set.
 */
package com.renvavik.yikao.entity;

public class HomeNavEntity {

    private String id;
    private String navigateName;
    private String logoUrl;
    private int navigateFlag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNavigateName() {
        return navigateName;
    }

    public void setNavigateName(String navigateName) {
        this.navigateName = navigateName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public int getNavigateFlag() {
        return navigateFlag;
    }

    public void setNavigateFlag(int navigateFlag) {
        this.navigateFlag = navigateFlag;
    }
}
