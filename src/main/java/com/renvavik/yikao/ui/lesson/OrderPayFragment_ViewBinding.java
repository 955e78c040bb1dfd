/*
 * Binds the order payment screen's views from a given root view into fields of the target
 * fragment, and clears those fields again in unbind. The constructor runs first and fills every
 * field. unbind can run once, because the target reference it drops is the marker that the
 * bindings are still live.
 */
package com.renvavik.yikao.ui.lesson;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.renvavik.yikao.R;

public class OrderPayFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. A null value means the bindings were already cleared.
   */
  private OrderPayFragment target;

  @UiThread
  public OrderPayFragment_ViewBinding(OrderPayFragment target, View source) {
    // The target is stored before any lookup so that unbind can later reach the same fragment.
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is missing or has another type. The
    // quoted field name appears in that error message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.rlPay1 = Utils.findRequiredViewAsType(source, R.id.rlPay1, "field 'rlPay1'", RelativeLayout.class);
    target.rlPay2 = Utils.findRequiredViewAsType(source, R.id.rlPay2, "field 'rlPay2'", RelativeLayout.class);
    target.rlPay3 = Utils.findRequiredViewAsType(source, R.id.rlPay3, "field 'rlPay3'", RelativeLayout.class);
    target.rlTicket = Utils.findRequiredViewAsType(source, R.id.rlTicket, "field 'rlTicket'", RelativeLayout.class);
    target.ivPay1 = Utils.findRequiredViewAsType(source, R.id.ivPay1, "field 'ivPay1'", ImageView.class);
    target.ivPay2 = Utils.findRequiredViewAsType(source, R.id.ivPay2, "field 'ivPay2'", ImageView.class);
    target.ivPay3 = Utils.findRequiredViewAsType(source, R.id.ivPay3, "field 'ivPay3'", ImageView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tvDiscount, "field 'tvDiscount'", TextView.class);
    target.tvPayTotal = Utils.findRequiredViewAsType(source, R.id.tvPayTotal, "field 'tvPayTotal'", TextView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tvPay, "field 'tvPay'", TextView.class);
    // Bound as a plain View with no cast, so any view type with this id is accepted.
    target.lineTicket = Utils.findRequiredView(source, R.id.lineTicket, "field 'lineTicket'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPayFragment target = this.target;
    // A second unbind fails loudly here instead of silently nulling the fields of a fragment that
    // is no longer bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding holds nothing even though the
    // fragment itself is still reachable through the local variable.
    this.target = null;

    target.titleBar = null;
    target.rlPay1 = null;
    target.rlPay2 = null;
    target.rlPay3 = null;
    target.rlTicket = null;
    target.ivPay1 = null;
    target.ivPay2 = null;
    target.ivPay3 = null;
    target.tvDiscount = null;
    target.tvPayTotal = null;
    target.tvPay = null;
    target.lineTicket = null;
  }
}
