/*
 * Attaches the ear-training fragment's refresh layout and list from its inflated view to its
 * fields, throwing if either is missing or of another type. unbind clears both and may run only
 * once.
 */
package com.renvavik.yikao.ui.lesson;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvavik.yikao.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ExerciseEarTrainFragment_ViewBinding implements Unbinder {
  private ExerciseEarTrainFragment target;

  @UiThread
  public ExerciseEarTrainFragment_ViewBinding(ExerciseEarTrainFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExerciseEarTrainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the null check above.
    this.target = null;

    target.refreshLayout = null;
    target.rcv = null;
  }
}
