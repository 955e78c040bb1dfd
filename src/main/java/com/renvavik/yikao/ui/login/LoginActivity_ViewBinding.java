/*
 * Connects the twelve LoginActivity view fields to the views with matching ids, searching the
 * window decor view unless another source is passed. unbind sets all twelve fields back to null.
 * The string passed with each lookup names the field in the error reported when a view is missing
 * or has the wrong type.
 */
package com.renvavik.yikao.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.renvavik.yikao.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    // Keeps the activity so that unbind can later clear the same fields.
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.etPwd, "field 'etPwd'", EditText.class);
    target.tvInputTip1 = Utils.findRequiredViewAsType(source, R.id.tvInputTip1, "field 'tvInputTip1'", TextView.class);
    target.tvInputTip2 = Utils.findRequiredViewAsType(source, R.id.tvInputTip2, "field 'tvInputTip2'", TextView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tvNext, "field 'tvNext'", TextView.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tvRegister, "field 'tvRegister'", TextView.class);
    target.tvForgetPwd = Utils.findRequiredViewAsType(source, R.id.tvForgetPwd, "field 'tvForgetPwd'", TextView.class);
    target.ivLoginWX = Utils.findRequiredViewAsType(source, R.id.ivLoginWX, "field 'ivLoginWX'", ImageView.class);
    target.ivLoginQQ = Utils.findRequiredViewAsType(source, R.id.ivLoginQQ, "field 'ivLoginQQ'", ImageView.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tvAgreement, "field 'tvAgreement'", TextView.class);
    // The id tv_yinsi differs from the field name mTvYinsi; renaming the field or the id means
    // changing this line.
    target.mTvYinsi = Utils.findRequiredViewAsType(source, R.id.tv_yinsi, "field 'mTvYinsi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.etPhone = null;
    target.etPwd = null;
    target.tvInputTip1 = null;
    target.tvInputTip2 = null;
    target.tvNext = null;
    target.tvRegister = null;
    target.tvForgetPwd = null;
    target.ivLoginWX = null;
    target.ivLoginQQ = null;
    target.tvAgreement = null;
    target.mTvYinsi = null;
  }
}
