/*
 * One college row: id, name, avatar picture address, form and nature texts, plus a list of
 * coloured tags held as VosBean entries.
 */
package com.renvavik.yikao.entity;

import java.util.List;

public class CollegeListEntity {

    /**
     * Kept as text and passed on unchanged.
     */
    private String id;
    private String collegeName;
    /**
     * Address of the college's picture, not the picture itself.
     */
    private String collegeAvatar;
    /**
     * Free text from the server. Nothing here limits its values, and the same holds for
     * collegeNature.
     */
    private String collegeForm;
    private String collegeNature;
    /**
     * The tags shown with the college. The list is null until set, so callers check it first.
     */
    private List<VosBean> vos;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCollegeName() {
        return collegeName;
    }

    public void setCollegeName(String collegeName) {
        this.collegeName = collegeName;
    }

    public String getCollegeAvatar() {
        return collegeAvatar;
    }

    public void setCollegeAvatar(String collegeAvatar) {
        this.collegeAvatar = collegeAvatar;
    }

    public String getCollegeForm() {
        return collegeForm;
    }

    public void setCollegeForm(String collegeForm) {
        this.collegeForm = collegeForm;
    }

    public String getCollegeNature() {
        return collegeNature;
    }

    public void setCollegeNature(String collegeNature) {
        this.collegeNature = collegeNature;
    }

    public List<VosBean> getVos() {
        return vos;
    }

    public void setVos(List<VosBean> vos) {
        this.vos = vos;
    }

    /**
     * A college tag. color: 1 red, 2 green, 3 grey.
     */
    public static class VosBean {

        /**
         * An int code. The unset value, 0, matches none of the three listed colours.
         */
        private int color;
        private String tagText;

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public String getTagText() {
            return tagText;
        }

        public void setTagText(String tagText) {
            this.tagText = tagText;
        }
    }
}
