/*
 * Hands a SongContentFragment its list and refresh layout by finding both in source as soon as the
 * binding is created. Unbind sets the two fields back to null and forgets the fragment. Unbind
 * must come after construction and may be called only once.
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

/**
 * Binds rcv and refreshLayout from the inflated layout. Each id must exist in source with the given
 * type, or the constructor throws.
 */
public class SongContentFragment_ViewBinding implements Unbinder {
  private SongContentFragment target;

  @UiThread
  public SongContentFragment_ViewBinding(SongContentFragment target, View source) {
    this.target = target;

    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SongContentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
    target.refreshLayout = null;
  }
}
