/*
 * Connects MyHistoryPaperFragment's two view fields to the views with matching ids under the given
 * root, and later clears them. The constructor fails if either view is missing or has the wrong
 * type. unbind sets both fields to null and can run only once: a second call throws
 * IllegalStateException.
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

public class MyHistoryPaperFragment_ViewBinding implements Unbinder {
  private MyHistoryPaperFragment target;

  @UiThread
  public MyHistoryPaperFragment_ViewBinding(MyHistoryPaperFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyHistoryPaperFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rcv = null;
  }
}
