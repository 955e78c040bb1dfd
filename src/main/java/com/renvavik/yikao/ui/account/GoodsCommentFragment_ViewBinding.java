/*
 * Assigns GoodsCommentFragment's three annotated view fields from the inflated layout and sets
 * them to null on unbind. Each lookup goes through findRequiredViewAsType, which throws if the id
 * is missing or has the wrong view type.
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

public class GoodsCommentFragment_ViewBinding implements Unbinder {
  private GoodsCommentFragment target;

  @UiThread
  public GoodsCommentFragment_ViewBinding(GoodsCommentFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsCommentFragment target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The fragment reference is dropped before the view fields are nulled.
    this.target = null;

    target.titleBar = null;
    target.etContent = null;
    target.tvSubmit = null;
  }
}
