/*
 * Fills ExamDetailFragment's four view fields by looking up their ids in the given root view, and
 * clears them again on unbind.
 */
package com.renvavik.yikao.ui.lesson;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.renvavik.yikao.R;

public class ExamDetailFragment_ViewBinding implements Unbinder {
	private ExamDetailFragment target;

	@UiThread
	public ExamDetailFragment_ViewBinding(ExamDetailFragment target, View source) {
		this.target = target;

		// Each lookup fails at once if the id is missing or the view has the wrong type, and the
		// message names the field.
		target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
		target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
		target.tvCurrentTihao = Utils.findRequiredViewAsType(source, R.id.tvCurrentTihao, "field 'tvCurrentTihao'", TextView.class);
		target.tvTotalTihao = Utils.findRequiredViewAsType(source, R.id.tvTotalTihao, "field 'tvTotalTihao'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ExamDetailFragment target = this.target;
		// A second unbind throws, because target was already set to null by the first one.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.titleBar = null;
		target.viewPager = null;
		target.tvCurrentTihao = null;
		// After this the fields are null, so code that runs later must check them, as nextEvent
		// and submitExamEvent do.
		target.tvTotalTihao = null;
	}
}
