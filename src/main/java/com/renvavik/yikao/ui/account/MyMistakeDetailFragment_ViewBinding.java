/*
 * Connects MyMistakeDetailFragment's nineteen view fields to views under the given root by id, and
 * clears them again on unbind. Each lookup fails if its view is missing or has a different type,
 * so the fragment's layout must contain every id listed here. After unbind the fragment's view
 * fields are null, and any code there that touches a view hits null. A second unbind throws
 * IllegalStateException.
 */
package com.renvavik.yikao.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.renvavik.yikao.R;

public class MyMistakeDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; being null is how a repeated unbind is detected.
   */
  private MyMistakeDetailFragment target;

  @UiThread
  public MyMistakeDetailFragment_ViewBinding(MyMistakeDetailFragment target, View source) {
    // The third argument of each lookup names the field in the error raised when its view is
    // missing.
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.tvQuestionName = Utils.findRequiredViewAsType(source, R.id.tvQuestionName, "field 'tvQuestionName'", TextView.class);
    target.llAudioWrong = Utils.findRequiredViewAsType(source, R.id.llAudioWrong, "field 'llAudioWrong'", LinearLayout.class);
    target.llAudioRight = Utils.findRequiredViewAsType(source, R.id.llAudioRight, "field 'llAudioRight'", LinearLayout.class);
    target.rlAudioWrong = Utils.findRequiredViewAsType(source, R.id.rlAudioWrong, "field 'rlAudioWrong'", RelativeLayout.class);
    target.rlAudioRight = Utils.findRequiredViewAsType(source, R.id.rlAudioRight, "field 'rlAudioRight'", RelativeLayout.class);
    target.tvQuestionTimeWrong = Utils.findRequiredViewAsType(source, R.id.tvQuestionTimeWrong, "field 'tvQuestionTimeWrong'", TextView.class);
    target.tvQuestionTimeRight = Utils.findRequiredViewAsType(source, R.id.tvQuestionTimeRight, "field 'tvQuestionTimeRight'", TextView.class);
    target.llPicWrong = Utils.findRequiredViewAsType(source, R.id.llPicWrong, "field 'llPicWrong'", LinearLayout.class);
    target.llPicRight = Utils.findRequiredViewAsType(source, R.id.llPicRight, "field 'llPicRight'", LinearLayout.class);
    target.ivPicWrong = Utils.findRequiredViewAsType(source, R.id.ivPicWrong, "field 'ivPicWrong'", ImageView.class);
    target.ivPicRight = Utils.findRequiredViewAsType(source, R.id.ivPicRight, "field 'ivPicRight'", ImageView.class);
    // The id and the field name differ here and on the next line. tvTextWrong and tvTextRight are
    // bound to R.id.tvAnswerWrong and R.id.tvAnswerRight, matching the fragment's @BindView
    // annotations.
    target.tvTextWrong = Utils.findRequiredViewAsType(source, R.id.tvAnswerWrong, "field 'tvTextWrong'", TextView.class);
    target.tvTextRight = Utils.findRequiredViewAsType(source, R.id.tvAnswerRight, "field 'tvTextRight'", TextView.class);
    target.webAnswerContent = Utils.findRequiredViewAsType(source, R.id.webAnswerContent, "field 'webAnswerContent'", WebView.class);
    target.llTextContent = Utils.findRequiredViewAsType(source, R.id.llTextContent, "field 'llTextContent'", LinearLayout.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    // The two audio icons whose drawables playAudio casts to AnimationDrawable.
    target.ivAudioWrong = Utils.findRequiredViewAsType(source, R.id.ivAudioWrong, "field 'ivAudioWrong'", ImageView.class);
    target.ivAudioRight = Utils.findRequiredViewAsType(source, R.id.ivAudioRight, "field 'ivAudioRight'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMistakeDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding no longer holds the fragment and the guard above rejects any
    // later call.
    this.target = null;

    // Each field bound in the constructor is set to null here, so a field added to one list must
    // also be added to the other.
    target.titleBar = null;
    target.tvQuestionName = null;
    target.llAudioWrong = null;
    target.llAudioRight = null;
    target.rlAudioWrong = null;
    target.rlAudioRight = null;
    target.tvQuestionTimeWrong = null;
    target.tvQuestionTimeRight = null;
    target.llPicWrong = null;
    target.llPicRight = null;
    target.ivPicWrong = null;
    target.ivPicRight = null;
    target.tvTextWrong = null;
    target.tvTextRight = null;
    target.webAnswerContent = null;
    target.llTextContent = null;
    target.cardView = null;
    target.ivAudioWrong = null;
    target.ivAudioRight = null;
  }
}
