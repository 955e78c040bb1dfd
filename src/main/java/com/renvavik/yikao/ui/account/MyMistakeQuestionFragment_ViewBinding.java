/*
 * Binds and clears the six view fields of MyMistakeQuestionFragment: the constructor looks up each
 * view by id under the given root and casts it, and unbind sets the fields back to null.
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

/**
 * 错题详情
 */
public class MyMistakeQuestionFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is how a second unbind is detected.
   */
  private MyMistakeQuestionFragment target;

  @UiThread
  public MyMistakeQuestionFragment_ViewBinding(MyMistakeQuestionFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has a
    // different type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", SRecyclerView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'llBottom'", LinearLayout.class);
    target.tvRightAnswer = Utils.findRequiredViewAsType(source, R.id.tvRightAnswer, "field 'tvRightAnswer'", TextView.class);
    target.tvMyAnswer = Utils.findRequiredViewAsType(source, R.id.tvMyAnswer, "field 'tvMyAnswer'", TextView.class);
    target.webAnswerContent = Utils.findRequiredViewAsType(source, R.id.webAnswerContent, "field 'webAnswerContent'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMistakeQuestionFragment target = this.target;
    // A second call throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rcv = null;
    target.llBottom = null;
    target.tvRightAnswer = null;
    target.tvMyAnswer = null;
    target.webAnswerContent = null;
  }
}
