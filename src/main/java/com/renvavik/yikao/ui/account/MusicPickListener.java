/*
 * Writes the music major picked in a single-item picker back into the personal-data page: the
 * chosen row's id goes into its pending major id and the shown name into its label.
 */
package com.renvavik.yikao.ui.account;

import cn.qqtheme.framework.picker.SinglePicker;

import com.renvavik.yikao.entity.SelectMusicEntity;

import java.util.List;

//选择课程
class MusicPickListener implements SinglePicker.OnItemPickListener<String> {
    final PersonalDataFragment fragment;
    final List<SelectMusicEntity> musicList;

    MusicPickListener(PersonalDataFragment fragment, List<SelectMusicEntity> musicList) {
        this.fragment = fragment;
        this.musicList = musicList;
    }

    @Override
    public void onItemPicked(int index, String item) {
        // The picker's names were built in this list's order, so index points at the same entry.
        fragment.pickMusicId = musicList.get(index).getId();
        fragment.tvMusic.setText(item);
    }
}
