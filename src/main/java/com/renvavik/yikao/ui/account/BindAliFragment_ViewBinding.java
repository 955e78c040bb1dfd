/*
 * Assigns BindAliFragment's four annotated view fields from the inflated layout and clears them
 * again on unbind. Each lookup uses findRequiredViewAsType, which throws if the id is missing or
 * the view has the wrong type, and names the field in the message.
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

public class BindAliFragment_ViewBinding implements Unbinder {
  private BindAliFragment target;

  @UiThread
  public BindAliFragment_ViewBinding(BindAliFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.etAliAccount = Utils.findRequiredViewAsType(source, R.id.etAliAccount, "field 'etAliAccount'", EditText.class);
    target.etAliName = Utils.findRequiredViewAsType(source, R.id.etAliName, "field 'etAliName'", EditText.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindAliFragment target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The fragment reference is dropped first, then each view field is set to null so the fragment
    // holds no views after unbind.
    this.target = null;

    target.titleBar = null;
    target.etAliAccount = null;
    target.etAliName = null;
    target.tvSubmit = null;
  }
}
