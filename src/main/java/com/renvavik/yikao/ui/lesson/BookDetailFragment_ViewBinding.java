/*
 * Connects BookDetailFragment's view fields to the views of its inflated layout, and clears them
 * again. The constructor looks up each id under the given root view and assigns the typed result
 * to the matching field; unbind nulls the same fields. Binding must come after the layout exists,
 * and unbind may run only once per binding object.
 */
package com.renvavik.yikao.ui.lesson;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.renvavik.yikao.R;

public class BookDetailFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; this is how a repeated unbind is detected.
   */
  private BookDetailFragment target;

  @UiThread
  public BookDetailFragment_ViewBinding(BookDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view has another
    // class, naming the quoted field in the message, so a layout that drops an id fails at bind
    // time rather than later.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.ivBook = Utils.findRequiredViewAsType(source, R.id.ivBook, "field 'ivBook'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSmallTitle = Utils.findRequiredViewAsType(source, R.id.tvSmallTitle, "field 'tvSmallTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvPayNumber = Utils.findRequiredViewAsType(source, R.id.tvPayNumber, "field 'tvPayNumber'", TextView.class);
    target.llBuy = Utils.findRequiredViewAsType(source, R.id.llBuy, "field 'llBuy'", LinearLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", EditText.class);
    target.webContent = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webContent'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookDetailFragment target = this.target;
    // Clearing target first makes a second call fail with IllegalStateException instead of quietly
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree, so that tree can be
    // released while the fragment instance lives on.
    target.titleBar = null;
    target.ivBook = null;
    target.tvTitle = null;
    target.tvSmallTitle = null;
    target.tvPrice = null;
    target.tvPayNumber = null;
    target.llBuy = null;
    target.etName = null;
    target.etPhone = null;
    target.etAddress = null;
    target.webContent = null;
  }
}
