/*
 * Attaches the fifteen views of the profile form layout to PersonalDataAuthFragment's fields and
 * detaches them again. The constructor finds each view in the source by id and casts it to the
 * field's declared type. unbind clears the same fields, so the fragment keeps no reference to the
 * view tree after release.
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

public class PersonalDataAuthFragment_ViewBinding implements Unbinder {
  private PersonalDataAuthFragment target;

  @UiThread
  public PersonalDataAuthFragment_ViewBinding(PersonalDataAuthFragment target, View source) {
    this.target = target;

    // Every lookup is required. A layout that lacks any of these ids, or that holds a view of
    // another type, makes binding fail here instead of leaving a field null.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rlHead, "field 'rlHead'", RelativeLayout.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", QMUIRadiusImageView.class);
    target.etNickName = Utils.findRequiredViewAsType(source, R.id.etNickName, "field 'etNickName'", EditText.class);
    target.rgGender = Utils.findRequiredViewAsType(source, R.id.rgGender, "field 'rgGender'", RadioGroup.class);
    target.rlBirthday = Utils.findRequiredViewAsType(source, R.id.rlBirthday, "field 'rlBirthday'", RelativeLayout.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tvBirthday, "field 'tvBirthday'", TextView.class);
    target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rlAddress, "field 'rlAddress'", RelativeLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.rlMusic = Utils.findRequiredViewAsType(source, R.id.rlMusic, "field 'rlMusic'", RelativeLayout.class);
    target.tvMusic = Utils.findRequiredViewAsType(source, R.id.tvMusic, "field 'tvMusic'", TextView.class);
    target.rlIdentity = Utils.findRequiredViewAsType(source, R.id.rlIdentity, "field 'rlIdentity'", RelativeLayout.class);
    target.tvIdentity = Utils.findRequiredViewAsType(source, R.id.tvIdentity, "field 'tvIdentity'", TextView.class);
    target.etInviteCode = Utils.findRequiredViewAsType(source, R.id.etInviteCode, "field 'etInviteCode'", EditText.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalDataAuthFragment target = this.target;
    // A second unbind finds the target null and throws, so bindings are released at most once. The
    // target is cleared before the fields so that this check catches every later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
    target.rlMusic = null;
    target.tvMusic = null;
    target.rlIdentity = null;
    target.tvIdentity = null;
    target.etInviteCode = null;
    target.tvSubmit = null;
  }
}
