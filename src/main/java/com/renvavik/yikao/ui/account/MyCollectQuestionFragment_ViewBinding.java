/*
 * Connects the two view fields of MyCollectQuestionFragment to the views with ids refreshLayout
 * and rcv in the inflated layout, and clears them on unbind.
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

public class MyCollectQuestionFragment_ViewBinding implements Unbinder {
  private MyCollectQuestionFragment target;

  @UiThread
  public MyCollectQuestionFragment_ViewBinding(MyCollectQuestionFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if a view is missing or of another type, so
    // a layout without these ids fails at bind time.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectQuestionFragment target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rcv = null;
  }
}
