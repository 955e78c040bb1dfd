/*
 * Binds the personal-data screen's views to the fields of a PersonalDataFragment with Butter
 * Knife, then releases them. The constructor looks up each view by id in the given root view and
 * stores it in the matching fragment field. unbind later nulls those same fields. Call the
 * constructor first and unbind only once after it, because the stored target is the only record
 * that the binding is still live.
 */
package com.renvavik.yikao.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.renvavik.yikao.R;

public class PersonalDataFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here is how a second unbind is
   * detected.
   */
  private PersonalDataFragment target;

  /**
   * Each lookup throws if source lacks the id or the view is not of the requested class, so the
   * layout must contain all sixteen ids. The quoted field name only feeds that error message.
   */
  @UiThread
  public PersonalDataFragment_ViewBinding(PersonalDataFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rlHead, "field 'rlHead'", RelativeLayout.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", QMUIRadiusImageView.class);
    target.etNickName = Utils.findRequiredViewAsType(source, R.id.etNickName, "field 'etNickName'", EditText.class);
    target.rgGender = Utils.findRequiredViewAsType(source, R.id.rgGender, "field 'rgGender'", RadioGroup.class);
    target.rlBirthday = Utils.findRequiredViewAsType(source, R.id.rlBirthday, "field 'rlBirthday'", RelativeLayout.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tvBirthday, "field 'tvBirthday'", TextView.class);
    target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rlAddress, "field 'rlAddress'", RelativeLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.rlCollege = Utils.findRequiredViewAsType(source, R.id.rlCollege, "field 'rlCollege'", RelativeLayout.class);
    target.tvCollege = Utils.findRequiredViewAsType(source, R.id.tvCollege, "field 'tvCollege'", TextView.class);
    target.rlMusic = Utils.findRequiredViewAsType(source, R.id.rlMusic, "field 'rlMusic'", RelativeLayout.class);
    target.tvMusic = Utils.findRequiredViewAsType(source, R.id.tvMusic, "field 'tvMusic'", TextView.class);
    target.rlIdentity = Utils.findRequiredViewAsType(source, R.id.rlIdentity, "field 'rlIdentity'", RelativeLayout.class);
    target.tvIdentity = Utils.findRequiredViewAsType(source, R.id.tvIdentity, "field 'tvIdentity'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
  }

  /**
   * Drops the fragment's references to every bound view so the old view hierarchy can be
   * collected. Subclasses that override this must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonalDataFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later call hits the exception above instead of
    // clearing twice.
    this.target = null;

    target.titleBar = null;
    target.rlHead = null;
    target.ivHead = null;
    target.etNickName = null;
    target.rgGender = null;
    target.rlBirthday = null;
    target.tvBirthday = null;
    target.rlAddress = null;
    target.tvAddress = null;
    target.rlCollege = null;
    target.tvCollege = null;
    target.rlMusic = null;
    target.tvMusic = null;
    target.rlIdentity = null;
    target.tvIdentity = null;
    target.tvSubmit = null;
  }
}
