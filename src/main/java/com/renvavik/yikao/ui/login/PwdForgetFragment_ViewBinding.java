/*
 * Fills the three view fields of PwdForgetFragment from a root view and clears them again on
 * unbind. Each lookup throws, naming the field, if the ID is absent or the view has another type.
 */
package com.renvavik.yikao.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvavik.yikao.R;

public class PwdForgetFragment_ViewBinding implements Unbinder {
  private PwdForgetFragment target;

  @UiThread
  public PwdForgetFragment_ViewBinding(PwdForgetFragment target, View source) {
    this.target = target;

    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tvNext, "field 'tvNext'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.tvInputTip = Utils.findRequiredViewAsType(source, R.id.tvInputTip, "field 'tvInputTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PwdForgetFragment target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNext = null;
    target.etPhone = null;
    target.tvInputTip = null;
  }
}
