/*
 * Wires MyHistoryDetailActivity's title bar, either from an explicit root view or from the
 * window's decor view. unbind nulls the field and the target, and a second call throws.
 */
package com.renvavik.yikao.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.renvavik.yikao.R;

public class MyHistoryDetailActivity_ViewBinding implements Unbinder {
  private MyHistoryDetailActivity target;

  @UiThread
  public MyHistoryDetailActivity_ViewBinding(MyHistoryDetailActivity target) {
    // Uses the window's decor view as the search root, so the title bar is found anywhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyHistoryDetailActivity_ViewBinding(MyHistoryDetailActivity target, View source) {
    this.target = target;

    // Fails with a message naming the field if the title bar is missing or of another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyHistoryDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
  }
}
