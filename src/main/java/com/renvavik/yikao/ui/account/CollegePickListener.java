/*
 * Writes the college picked in a single-item picker back into the personal-data page: the chosen
 * row's id goes into its pending college id and the shown name into its label.
 */
package com.renvavik.yikao.ui.account;

import cn.qqtheme.framework.picker.SinglePicker;

import com.renvavik.yikao.entity.SelectCollegeEntity;

import java.util.List;

//选择院校
class CollegePickListener implements SinglePicker.OnItemPickListener<String> {
    final PersonalDataFragment fragment;
    final List<SelectCollegeEntity> collegeList;

    CollegePickListener(PersonalDataFragment fragment, List<SelectCollegeEntity> collegeList) {
        this.fragment = fragment;
        this.collegeList = collegeList;
    }

    @Override
    public void onItemPicked(int index, String item) {
        // The picker's names were built in this list's order, so index points at the same entry.
        fragment.pickCollegeId = collegeList.get(index).getId();
        fragment.tvCollege.setText(item);
    }
}
