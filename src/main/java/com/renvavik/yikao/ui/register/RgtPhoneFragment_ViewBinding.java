/*
 * Looks up the five view fields of RgtPhoneFragment, including the login and agreement links, in
 * the given root view and sets them to null on unbind. Each lookup throws, quoting the field name,
 * when the ID is absent or the view is not of the stated type.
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

public class RgtPhoneFragment_ViewBinding implements Unbinder {
  private RgtPhoneFragment target;

  @UiThread
  public RgtPhoneFragment_ViewBinding(RgtPhoneFragment target, View source) {
    this.target = target;

    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tvNext, "field 'tvNext'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.tvInputTip = Utils.findRequiredViewAsType(source, R.id.tvInputTip, "field 'tvInputTip'", TextView.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tvLogin, "field 'tvLogin'", TextView.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tvAgreement, "field 'tvAgreement'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RgtPhoneFragment target = this.target;
    // Clearing target first makes any second unbind call fail here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNext = null;
    target.etPhone = null;
    target.tvInputTip = null;
    target.tvLogin = null;
    target.tvAgreement = null;
  }
}
