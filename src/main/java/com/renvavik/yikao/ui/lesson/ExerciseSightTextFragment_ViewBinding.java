/*
 * A Butter Knife binding. The constructor looks up three views by id in the given root and writes
 * them into the fragment's fields. unbind clears those fields and the stored target, so the
 * fragment no longer holds the views.
 */
package com.renvavik.yikao.ui.lesson;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.renvavik.yikao.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds refreshLayout, rcv and emptyView from the inflated layout. Each id must exist in source
 * with the given type, or the constructor throws.
 */
public class ExerciseSightTextFragment_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until the first unbind, and unbind uses null as its
   * already-cleared marker.
   */
  private ExerciseSightTextFragment target;

  @UiThread
  public ExerciseSightTextFragment_ViewBinding(ExerciseSightTextFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    // The quoted field name appears in the exception thrown when the view is missing or has a
    // different type.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", QMUIEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExerciseSightTextFragment target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind fails on the null check above.
    this.target = null;

    target.refreshLayout = null;
    target.rcv = null;
    target.emptyView = null;
  }
}
