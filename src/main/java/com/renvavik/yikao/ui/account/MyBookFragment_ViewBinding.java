/*
 * Connects a MyBookFragment to the views of its inflated layout. The constructor copies three
 * views from source into the fragment's fields, and unbind later sets those same fields back to
 * null. The constructor must run before the fragment reads the fields, and unbind may run only
 * once for each binding.
 */
package com.renvavik.yikao.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.renvavik.yikao.R;

/**
 * Binds titleBar, tabSegment and viewPager from the inflated layout. Each id must exist in source
 * with the given type, or the constructor throws.
 */
public class MyBookFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, so it also marks whether this binding is still live
   * and which fragment unbind must clear.
   */
  private MyBookFragment target;

  @UiThread
  public MyBookFragment_ViewBinding(MyBookFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.tabSegment = Utils.findRequiredViewAsType(source, R.id.tabSegment, "field 'tabSegment'", QMUITabSegment.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBookFragment target = this.target;
    // A second unbind finds target already null and throws, rather than silently clearing the
    // fields of a fragment that may have been bound again since.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tabSegment = null;
    target.viewPager = null;
  }
}
