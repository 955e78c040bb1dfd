/*
 * Binds OrderCouponFragment's title bar, refresh layout and list fields to views looked up by id
 * in the source view, which must contain all three. unbind clears them so the fragment stops
 * referring to the destroyed views; its finishGetData relies on this when it checks refreshLayout
 * for null.
 */
package com.renvavik.yikao.ui.lesson;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.renvavik.yikao.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderCouponFragment_ViewBinding implements Unbinder {
  private OrderCouponFragment target;

  @UiThread
  public OrderCouponFragment_ViewBinding(OrderCouponFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderCouponFragment target = this.target;
    // Unbinding is allowed once: the target is cleared before the fields, so repeating the call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.refreshLayout = null;
    target.rcv = null;
  }
}
