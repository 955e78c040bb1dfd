/*
 * Connects nine view fields of ExamDetailChildFragment to views found under the given root, and
 * nulls them again in unbind. The fields are an SRecyclerView, five TextViews, a RelativeLayout, a
 * WebView and a RecyclerScrollView. Binding happens in the constructor and must follow layout
 * inflation. unbind clears the same fields and throws on a second call.
 */
package com.renvavik.yikao.ui.lesson;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvavik.yikao.R;
import com.renvavik.yikao.widget.RecyclerScrollView;
import com.renvavik.yikao.widget.SRecyclerView;

public class ExamDetailChildFragment_ViewBinding implements Unbinder {
  private ExamDetailChildFragment target;

  @UiThread
  public ExamDetailChildFragment_ViewBinding(ExamDetailChildFragment target, View source) {
    this.target = target;

    // Each lookup fails at once if its id is missing or the view's class does not match, for
    // example if rcv in the layout were not an SRecyclerView.
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", SRecyclerView.class);
    target.tvCurrentTihao = Utils.findRequiredViewAsType(source, R.id.tvCurrentTihao, "field 'tvCurrentTihao'", TextView.class);
    target.tvTotalTihao = Utils.findRequiredViewAsType(source, R.id.tvTotalTihao, "field 'tvTotalTihao'", TextView.class);
    target.tvCurrentWrong = Utils.findRequiredViewAsType(source, R.id.tvCurrentWrong, "field 'tvCurrentWrong'", TextView.class);
    target.rlFooter = Utils.findRequiredViewAsType(source, R.id.rlFooter, "field 'rlFooter'", RelativeLayout.class);
    target.tvRightAnswer = Utils.findRequiredViewAsType(source, R.id.tvRightAnswer, "field 'tvRightAnswer'", TextView.class);
    target.webAnswerContent = Utils.findRequiredViewAsType(source, R.id.webAnswerContent, "field 'webAnswerContent'", WebView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tvNext, "field 'tvNext'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", RecyclerScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamDetailChildFragment target = this.target;
    // The null check on target is how a repeated unbind is detected and rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field drops the fragment's references to the old views, so they can be
    // released even while the fragment itself is kept.
    target.rcv = null;
    target.tvCurrentTihao = null;
    target.tvTotalTihao = null;
    target.tvCurrentWrong = null;
    target.rlFooter = null;
    target.tvRightAnswer = null;
    target.webAnswerContent = null;
    target.tvNext = null;
    target.scrollView = null;
  }
}
