/*
 * Wraps one answer option from ExamDetailEntity's question model with two extra values: the
 * option's index within its question's vos list, and whether its answer is shown. The option is
 * held by reference, so changes made through getVosBean show in the original list.
 */
package com.renvavik.yikao.entity;

/**
 * 多选题答案解析实体类
 */
public class CheckVosBean{
    private int selectPosition;//多选时选中的vos下标
    private boolean showAnswer;//是否显示答案
    private ExamDetailEntity.QuesTionVosBean.VosBean vosBean;

    /**
     * Leaves selectPosition at 0, showAnswer false and vosBean null until the setters are called.
     */
    public CheckVosBean() {
    }

    public CheckVosBean(int selectPosition, boolean showAnswer, ExamDetailEntity.QuesTionVosBean.VosBean vosBean) {
        this.selectPosition = selectPosition;
        this.showAnswer = showAnswer;
        this.vosBean = vosBean;
    }

    public boolean isShowAnswer() {
        return showAnswer;
    }

    public void setShowAnswer(boolean showAnswer) {
        this.showAnswer = showAnswer;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public ExamDetailEntity.QuesTionVosBean.VosBean getVosBean() {
        return vosBean;
    }

    public void setVosBean(ExamDetailEntity.QuesTionVosBean.VosBean vosBean) {
        this.vosBean = vosBean;
    }
}
