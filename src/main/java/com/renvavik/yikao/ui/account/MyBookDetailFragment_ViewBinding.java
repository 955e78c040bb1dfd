/*
 * Copies the title bar, the cover image and the eight text views of a MyBookDetailFragment out of
 * its inflated layout into the fragment's fields, and nulls them all on unbind. Each lookup checks
 * both the view id and its expected type, and fails if either does not match, so a layout missing
 * one of these ten views fails as soon as binding starts rather than later when the view is used.
 */
package com.renvavik.yikao.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.renvavik.yikao.R;

public class MyBookDetailFragment_ViewBinding implements Unbinder {
  private MyBookDetailFragment target;

  @UiThread
  public MyBookDetailFragment_ViewBinding(MyBookDetailFragment target, View source) {
    // The target is kept only so that unbind can find the fields it has to clear.
    this.target = target;

    // Lookups run in field order; the first missing or mistyped view stops binding, leaving the
    // remaining fields unset.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.ivBook = Utils.findRequiredViewAsType(source, R.id.ivBook, "field 'ivBook'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSmallTitle = Utils.findRequiredViewAsType(source, R.id.tvSmallTitle, "field 'tvSmallTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvPayNumber = Utils.findRequiredViewAsType(source, R.id.tvPayNumber, "field 'tvPayNumber'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvBuyTime = Utils.findRequiredViewAsType(source, R.id.tvBuyTime, "field 'tvBuyTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBookDetailFragment target = this.target;
    // A null target means unbind already ran; throwing makes a second call visible.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a failure while nulling them still leaves this
    // binding marked as released.
    this.target = null;

    target.titleBar = null;
    target.ivBook = null;
    target.tvTitle = null;
    target.tvSmallTitle = null;
    target.tvPrice = null;
    target.tvPayNumber = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.tvBuyTime = null;
  }
}
