/*
 * Wires MyCollectVideoFragment's refresh layout and RecyclerView by looking them up in the given
 * root view and assigning them to its fields. unbind nulls those fields and may run only once,
 * since it also forgets the target.
 */
package com.renvavik.yikao.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvavik.yikao.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyCollectVideoFragment_ViewBinding implements Unbinder {
  private MyCollectVideoFragment target;

  @UiThread
  public MyCollectVideoFragment_ViewBinding(MyCollectVideoFragment target, View source) {
    this.target = target;

    // Fails with an error naming the field if the id is missing from the layout or has another
    // view type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectVideoFragment target = this.target;
    // A second unbind has no target left and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rcv = null;
  }
}
