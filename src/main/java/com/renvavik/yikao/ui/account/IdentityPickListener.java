/*
 * Writes the identity picked in a single-item picker back into the personal-data page: the chosen
 * row's id goes into its pending identity id and the shown name into its label.
 */
package com.renvavik.yikao.ui.account;

import cn.qqtheme.framework.picker.SinglePicker;

import com.renvavik.yikao.entity.SelectIdentityEntity;

import java.util.List;

//选择身份
class IdentityPickListener implements SinglePicker.OnItemPickListener<String> {
    final PersonalDataFragment fragment;
    final List<SelectIdentityEntity> identityList;

    IdentityPickListener(PersonalDataFragment fragment, List<SelectIdentityEntity> identityList) {
        this.fragment = fragment;
        this.identityList = identityList;
    }

    @Override
    public void onItemPicked(int index, String item) {
        // The picker's names were built in this list's order, so index points at the same entry.
        fragment.pickIdentityId = identityList.get(index).getId();
        fragment.tvIdentity.setText(item);
    }
}
