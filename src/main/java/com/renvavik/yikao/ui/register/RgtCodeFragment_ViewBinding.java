/*
 * Looks up the five view fields of RgtCodeFragment in the given root view and sets them to null on
 * unbind, so the fragment no longer holds views it has stopped showing. A missing ID or a view of
 * the wrong type makes the lookup throw, with the quoted field name in the message.
 */
package com.renvavik.yikao.ui.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvavik.yikao.R;

public class RgtCodeFragment_ViewBinding implements Unbinder {
  private RgtCodeFragment target;

  @UiThread
  public RgtCodeFragment_ViewBinding(RgtCodeFragment target, View source) {
    this.target = target;

    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tvNext, "field 'tvNext'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvInputTip = Utils.findRequiredViewAsType(source, R.id.tvInputTip, "field 'tvInputTip'", TextView.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tvCountDown, "field 'tvCountDown'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RgtCodeFragment target = this.target;
    // target is cleared before the fields, so any later unbind call throws here instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNext = null;
    target.etCode = null;
    target.tvPhone = null;
    target.tvInputTip = null;
    target.tvCountDown = null;
  }
}
