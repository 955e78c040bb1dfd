/*
 * Binds the fragment's RecyclerView and its Confirm and Submit buttons by view id. ButterKnife's
 * required lookup throws if any of the views is missing or of another type. unbind clears those
 * fields and throws if it is called twice.
 */
package com.renvavik.yikao.ui.lesson;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.renvavik.yikao.R;

public class ExamDetailPageFragment_ViewBinding implements Unbinder {
  private ExamDetailPageFragment target;

  @UiThread
  public ExamDetailPageFragment_ViewBinding(ExamDetailPageFragment target, View source) {
    this.target = target;

    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.btnConfrim = Utils.findRequiredViewAsType(source, R.id.btnConfrim, "field 'btnConfrim'", QMUIRoundButton.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", QMUIRoundButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamDetailPageFragment target = this.target;
    // target is cleared to null on the first call, so this check makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
    target.btnConfrim = null;
    target.btnSubmit = null;
  }
}
