/*
 * Binds the title bar view of RegisterShellActivity and clears it on unbind. Calling unbind a
 * second time throws.
 */
package com.renvavik.yikao.ui.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.renvavik.yikao.R;

public class RegisterShellActivity_ViewBinding implements Unbinder {
  private RegisterShellActivity target;

  @UiThread
  public RegisterShellActivity_ViewBinding(RegisterShellActivity target) {
    // Uses the window's decor view as the root in which every view ID is looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterShellActivity_ViewBinding(RegisterShellActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterShellActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
  }
}
