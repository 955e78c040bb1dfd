/*
 * Connects the five @BindView fields of MyCollectQuestionDetailFragment to views under a given
 * root. The constructor looks up each view by id and expected type, and unbind sets the same
 * fields back to null. unbind clears target first, so calling it a second time throws
 * IllegalStateException.
 */
package com.renvavik.yikao.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.renvavik.yikao.R;
import com.renvavik.yikao.widget.SRecyclerView;

public class MyCollectQuestionDetailFragment_ViewBinding implements Unbinder {
  private MyCollectQuestionDetailFragment target;

  @UiThread
  public MyCollectQuestionDetailFragment_ViewBinding(MyCollectQuestionDetailFragment target,
      View source) {
    this.target = target;

    // The string names the field in the error the helper raises when the id is missing or the view
    // has another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", SRecyclerView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'llBottom'", LinearLayout.class);
    target.tvRightAnswer = Utils.findRequiredViewAsType(source, R.id.tvRightAnswer, "field 'tvRightAnswer'", TextView.class);
    target.webAnswerContent = Utils.findRequiredViewAsType(source, R.id.webAnswerContent, "field 'webAnswerContent'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectQuestionDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a later unbind call hits the check above.
    this.target = null;

    target.titleBar = null;
    target.rcv = null;
    target.llBottom = null;
    target.tvRightAnswer = null;
    target.webAnswerContent = null;
  }
}
