/*
 * Binds the refresh layout and list fields of MoreType2Fragment to views looked up by id inside
 * the given source view, and clears them again on unbind. Utils.findRequiredViewAsType throws if a
 * required view is absent or has the wrong type.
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

public class MoreType2Fragment_ViewBinding implements Unbinder {
  private MoreType2Fragment target;

  @UiThread
  public MoreType2Fragment_ViewBinding(MoreType2Fragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreType2Fragment target = this.target;
    // Unbinding works only once: the target reference is cleared before the fields, so a second
    // call throws instead of touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rcv = null;
  }
}
