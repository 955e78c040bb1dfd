/*
 * Connects SchoolDetailChildFragment's webContent field to the matching view in the inflated
 * layout, and clears it again on unbind. The constructor must run before the fragment touches
 * webContent.
 */
package com.renvavik.yikao.ui.school;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvavik.yikao.R;

public class SchoolDetailChildFragment_ViewBinding implements Unbinder {
  private SchoolDetailChildFragment target;

  @UiThread
  public SchoolDetailChildFragment_ViewBinding(SchoolDetailChildFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if R.id.webContent is missing or is not a WebView, naming the
    // field in the message.
    target.webContent = Utils.findRequiredViewAsType(source, R.id.webContent, "field 'webContent'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolDetailChildFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webContent = null;
  }
}
