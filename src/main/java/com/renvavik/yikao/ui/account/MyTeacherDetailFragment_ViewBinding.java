/*
 * Fills the ten view fields of MyTeacherDetailFragment, from the title bar to the purchase-time
 * text, from the inflated layout by id. unbind sets the same fields back to null. A binding can be
 * unbound only once.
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

public class MyTeacherDetailFragment_ViewBinding implements Unbinder {
  private MyTeacherDetailFragment target;

  @UiThread
  public MyTeacherDetailFragment_ViewBinding(MyTeacherDetailFragment target, View source) {
    // target is kept so that unbind knows which fragment's fields to clear.
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    // Throws if R.id.ivBook is missing from the layout or is not an ImageView. The quoted field
    // name appears in that error message.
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
    MyTeacherDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so a repeated unbind fails the check above
    // instead of passing silently.
    this.target = null;

    // After this, every bound field of the fragment is null. Code that runs later, such as a late
    // network reply, must not touch these views.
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
