/*
 * Pairs a MistakeEntity with a boolean check flag. The only constructor requires both, and
 * setCheck can later change the flag without touching the entity.
 */
package com.renvavik.yikao.entity;

/**
 * 错题收藏的复选框
 */
public class MistakeCheckEntity {
    private boolean isCheck;
    private MistakeEntity entity;

    public MistakeCheckEntity(boolean isCheck, MistakeEntity entity) {
        this.isCheck = isCheck;
        this.entity = entity;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public MistakeEntity getEntity() {
        return entity;
    }

    public void setEntity(MistakeEntity entity) {
        this.entity = entity;
    }
}
