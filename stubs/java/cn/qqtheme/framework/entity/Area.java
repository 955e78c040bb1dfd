/**
 * Stand-in for AndroidPicker's address entities (cn.qqtheme.framework.entity): the fields shared by
 * Province, City and County, as read from the app's city.json (keys areaId, areaName).
 */
package cn.qqtheme.framework.entity;

public abstract class Area {
    private String areaId;
    private String areaName;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    /**
     * The name shown on the picker wheel.
     */
    public String getName() {
        return areaName;
    }
}
