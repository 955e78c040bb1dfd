/*
 * Binds the exercise-detail fragment's title bar, pager and three counter text views from its
 * inflated layout onto its fields. Later, unbind clears them so the fragment holds no view
 * references once its view is gone.
 */
package com.renvavik.yikao.ui.lesson;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.renvavik.yikao.R;

public class ExerciseDetailFragment_ViewBinding implements Unbinder {
  private ExerciseDetailFragment target;

  @UiThread
  public ExerciseDetailFragment_ViewBinding(ExerciseDetailFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from source or the view
    // has another type, so a layout change shows up at bind time.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tvCurrentTihao = Utils.findRequiredViewAsType(source, R.id.tvCurrentTihao, "field 'tvCurrentTihao'", TextView.class);
    target.tvTotalTihao = Utils.findRequiredViewAsType(source, R.id.tvTotalTihao, "field 'tvTotalTihao'", TextView.class);
    target.tvCurrentWrong = Utils.findRequiredViewAsType(source, R.id.tvCurrentWrong, "field 'tvCurrentWrong'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExerciseDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.viewPager = null;
    target.tvCurrentTihao = null;
    target.tvTotalTihao = null;
    target.tvCurrentWrong = null;
  }
}
