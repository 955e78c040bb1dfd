/*
 * Copies the refresh layout and list view of a MyBookContentFragment out of its inflated layout
 * into the fragment's fields, checking both id and type, and nulls them on unbind. Unbind forgets
 * the target before clearing, so a second unbind throws.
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

public class MyBookContentFragment_ViewBinding implements Unbinder {
  private MyBookContentFragment target;

  @UiThread
  public MyBookContentFragment_ViewBinding(MyBookContentFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBookContentFragment target = this.target;
    // Throwing here reports a repeated unbind instead of letting it pass unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rcv = null;
  }
}
