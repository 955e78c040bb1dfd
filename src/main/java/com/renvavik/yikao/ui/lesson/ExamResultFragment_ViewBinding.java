/*
 * Connects ExamResultFragment's annotated view fields to the views under a given root and clears
 * them again. The constructor looks up each of the seven ids in source and requires that the view
 * exists and has the stated type. The quoted field name appears in the failure message. unbind
 * nulls its own target reference before the fields, so calling it a second time throws.
 */
package com.renvavik.yikao.ui.lesson;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.renvavik.yikao.R;
import com.renvavik.yikao.widget.RecyclerScrollView;
import com.renvavik.yikao.widget.SRecyclerView;

public class ExamResultFragment_ViewBinding implements Unbinder {
  private ExamResultFragment target;

  @UiThread
  public ExamResultFragment_ViewBinding(ExamResultFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tvTotalTime, "field 'tvTotalTime'", TextView.class);
    target.tvTotalPoints = Utils.findRequiredViewAsType(source, R.id.tvTotalPoints, "field 'tvTotalPoints'", TextView.class);
    target.tvGetPoints = Utils.findRequiredViewAsType(source, R.id.tvGetPoints, "field 'tvGetPoints'", TextView.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", SRecyclerView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", RecyclerScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamResultFragment target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvTotalTime = null;
    target.tvTotalPoints = null;
    target.tvGetPoints = null;
    target.rcv = null;
    target.tvConfirm = null;
    target.scrollView = null;
  }
}
