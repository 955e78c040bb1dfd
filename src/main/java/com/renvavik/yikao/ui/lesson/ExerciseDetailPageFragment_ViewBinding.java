/*
 * Wires the single-exercise page fragment's question list, answer footer, right-answer text,
 * answer web view, next link and confirm button from the inflated layout onto its fields, and
 * nulls them all in unbind. Binding must come before unbind, and unbind works only once.
 */
package com.renvavik.yikao.ui.lesson;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.renvavik.yikao.R;
import com.renvavik.yikao.widget.SRecyclerView;

public class ExerciseDetailPageFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment between construction and unbind; unbind sets it to null so a second call
   * throws instead of clearing twice.
   */
  private ExerciseDetailPageFragment target;

  @UiThread
  public ExerciseDetailPageFragment_ViewBinding(ExerciseDetailPageFragment target, View source) {
    this.target = target;

    // Lookups throw if an id is missing or the view is not of the stated class, for example a
    // plain RecyclerView where SRecyclerView is expected.
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", SRecyclerView.class);
    target.llFooter = Utils.findRequiredViewAsType(source, R.id.llFooter, "field 'llFooter'", LinearLayout.class);
    target.tvRightAnswer = Utils.findRequiredViewAsType(source, R.id.tvRightAnswer, "field 'tvRightAnswer'", TextView.class);
    target.webAnswerContent = Utils.findRequiredViewAsType(source, R.id.webAnswerContent, "field 'webAnswerContent'", WebView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tvNext, "field 'tvNext'", TextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'btnConfirm'", QMUIRoundButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExerciseDetailPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
    target.llFooter = null;
    target.tvRightAnswer = null;
    target.webAnswerContent = null;
    target.tvNext = null;
    target.btnConfirm = null;
  }
}
