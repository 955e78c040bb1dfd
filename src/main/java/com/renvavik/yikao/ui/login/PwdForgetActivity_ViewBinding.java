/*
 * Binds the PwdForgetActivity title bar by id, searching the decor view by default. unbind sets
 * the field back to null.
 */
package com.renvavik.yikao.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.renvavik.yikao.R;

public class PwdForgetActivity_ViewBinding implements Unbinder {
  private PwdForgetActivity target;

  @UiThread
  public PwdForgetActivity_ViewBinding(PwdForgetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PwdForgetActivity_ViewBinding(PwdForgetActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PwdForgetActivity target = this.target;
    // Calling unbind a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
  }
}
