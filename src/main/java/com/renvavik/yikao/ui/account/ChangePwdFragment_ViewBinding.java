/*
 * Assigns ChangePwdFragment's five annotated view fields from the inflated layout and clears them
 * on unbind. findRequiredViewAsType throws, naming the field, if an id is missing or the view has
 * the wrong type. The constructor must run on the UI thread, and unbind may be called only once
 * per binding.
 */
package com.renvavik.yikao.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.renvavik.yikao.R;

public class ChangePwdFragment_ViewBinding implements Unbinder {
  private ChangePwdFragment target;

  @UiThread
  public ChangePwdFragment_ViewBinding(ChangePwdFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.etPwd, "field 'etPwd'", EditText.class);
    target.etPwdNew = Utils.findRequiredViewAsType(source, R.id.etPwdNew, "field 'etPwdNew'", EditText.class);
    target.etPwdAgain = Utils.findRequiredViewAsType(source, R.id.etPwdAgain, "field 'etPwdAgain'", EditText.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePwdFragment target = this.target;
    // A repeated unbind finds target already null and throws rather than clearing the fields a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The fragment reference is dropped first, then every view field is nulled so no views outlive
    // the binding.
    this.target = null;

    target.titleBar = null;
    target.etPwd = null;
    target.etPwdNew = null;
    target.etPwdAgain = null;
    target.tvSubmit = null;
  }
}
