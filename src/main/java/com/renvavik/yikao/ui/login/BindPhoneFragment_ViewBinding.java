/*
 * Looks up the BindPhoneFragment views by id inside a given source view and stores them in the
 * fragment's fields. unbind clears those fields, so after teardown the fragment no longer holds
 * the views.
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

public class BindPhoneFragment_ViewBinding implements Unbinder {
  private BindPhoneFragment target;

  @UiThread
  public BindPhoneFragment_ViewBinding(BindPhoneFragment target, View source) {
    this.target = target;

    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tvNext, "field 'tvNext'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.tvInputTip = Utils.findRequiredViewAsType(source, R.id.tvInputTip, "field 'tvInputTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneFragment target = this.target;
    // Unbinding twice is an error: the first call sets target to null, so a second call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNext = null;
    target.etPhone = null;
    target.tvInputTip = null;
  }
}
