/*
 * Connects AccountFragment's annotated view fields to the inflated layout and later disconnects
 * them. The constructor looks up each id inside source and assigns the view, cast to its type, to
 * the matching field. unbind nulls every field and the target reference, and it may be called only
 * once. While the bindings hold, AccountFragment uses its views directly. After unbind, the null
 * check in initDefaultView is what keeps a later call from touching a missing view.
 */
package com.renvavik.yikao.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.renvavik.yikao.R;

public class AccountFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. A null value means the bindings are already
   * gone.
   */
  private AccountFragment target;

  @UiThread
  public AccountFragment_ViewBinding(AccountFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception that names the field if the id is missing from the layout or
    // the view is not of the given class. The description string exists only for that message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", QMUIRadiusImageView.class);
    target.rlPersonalData = Utils.findRequiredViewAsType(source, R.id.rlPersonalData, "field 'rlPersonalData'", RelativeLayout.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tvNick, "field 'tvNick'", TextView.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.ivGender, "field 'ivGender'", ImageView.class);
    target.tvIdentityName = Utils.findRequiredViewAsType(source, R.id.tvIdentityName, "field 'tvIdentityName'", TextView.class);
    target.tvInviteCode = Utils.findRequiredViewAsType(source, R.id.tvInviteCode, "field 'tvInviteCode'", TextView.class);
    target.llMyCourses = Utils.findRequiredViewAsType(source, R.id.llMyCourses, "field 'llMyCourses'", LinearLayout.class);
    target.llMyBook = Utils.findRequiredViewAsType(source, R.id.llMyBook, "field 'llMyBook'", LinearLayout.class);
    target.llMySong = Utils.findRequiredViewAsType(source, R.id.llMySong, "field 'llMySong'", LinearLayout.class);
    target.llMyTeacher = Utils.findRequiredViewAsType(source, R.id.llMyTeacher, "field 'llMyTeacher'", LinearLayout.class);
    target.llMyWallet = Utils.findRequiredViewAsType(source, R.id.llMyWallet, "field 'llMyWallet'", LinearLayout.class);
    target.llMyCoupon = Utils.findRequiredViewAsType(source, R.id.llMyCoupon, "field 'llMyCoupon'", LinearLayout.class);
    target.llMyCollect = Utils.findRequiredViewAsType(source, R.id.llMyCollect, "field 'llMyCollect'", LinearLayout.class);
    target.llScore = Utils.findRequiredViewAsType(source, R.id.llScore, "field 'llScore'", LinearLayout.class);
    target.llKefu = Utils.findRequiredViewAsType(source, R.id.llKefu, "field 'llKefu'", LinearLayout.class);
    target.llMsg = Utils.findRequiredViewAsType(source, R.id.llMsg, "field 'llMsg'", LinearLayout.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountFragment target = this.target;
    // A second call finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so any later call fails at
    // the check above even though clearing itself cannot fail.
    this.target = null;

    // Nulling the fields drops the fragment's references to its views while the fragment object
    // itself lives on. This is the state that initDefaultView's check on ivHead and tvNick guards
    // against.
    target.titleBar = null;
    target.ivHead = null;
    target.rlPersonalData = null;
    target.tvNick = null;
    target.ivGender = null;
    target.tvIdentityName = null;
    target.tvInviteCode = null;
    target.llMyCourses = null;
    target.llMyBook = null;
    target.llMySong = null;
    target.llMyTeacher = null;
    target.llMyWallet = null;
    target.llMyCoupon = null;
    target.llMyCollect = null;
    target.llScore = null;
    target.llKefu = null;
    target.llMsg = null;
    target.iv1 = null;
  }
}
