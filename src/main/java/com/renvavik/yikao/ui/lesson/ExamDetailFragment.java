/*
 * Shows one exam as a swipeable pager with one page per question, and sends the finished exam with
 * its elapsed time to a result screen. The exam id and title come from the arguments set by
 * newInstance and are read in onViewCreated. Once the entry animation ends, the exam is fetched
 * and a visit is posted. The fetched question list feeds the pager adapter and the question
 * counters, and starts the timer. Question pages move the exam forward through EventBus events;
 * this works only between the registration in initView and the unregistration in onDestroy.
 */
package com.renvavik.yikao.ui.lesson;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseTitleBarFragment;
import com.renvavik.yikao.common.SimplePageChangeListener;
import com.renvavik.yikao.common.SimpleTitleBarListener;
import com.renvavik.yikao.entity.ExamDetailEntity;
import com.renvavik.yikao.event.NextQuestionEvent;
import com.renvavik.yikao.event.SubmitExamEvent;
import com.renvavik.yikao.net.NetWorkManager;
import com.renvavik.yikao.net.response.ResponseTransformer;
import com.renvavik.yikao.net.schedulers.SchedulerProvider;
import com.renvavik.yikao.utils.DialogUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 考试详情
 */
public class ExamDetailFragment extends BaseTitleBarFragment {

	@BindView(R.id.titleBar)
	TitleBar titleBar;
	@BindView(R.id.viewPager)
	ViewPager viewPager;
	@BindView(R.id.tvCurrentTihao)
	TextView tvCurrentTihao;  //当前第几题
	@BindView(R.id.tvTotalTihao)
	TextView tvTotalTihao;  //总题数

	/**
	 * Exam id and title, read from the arguments in onViewCreated; id stays null if no arguments
	 * were set.
	 */
	private String        id;
	private String        title;
	/**
	 * Set when the question list arrives and when the exam is submitted; their difference becomes
	 * the exam's total time.
	 */
	private long          startMillis;
	private long          endMillis;
	private ExamDetailEntity                    examDetail;
	/**
	 * The same list the adapter holds; it stays null until the fetch returns questions, which
	 * makes both event handlers do nothing.
	 */
	private ArrayList<ExamDetailEntity.QuesTionVosBean> questions;

	/**
	 * Stores id and title in the arguments Bundle so they are kept when the fragment is recreated.
	 */
	public static ExamDetailFragment newInstance(String id, String title) {
		ExamDetailFragment fragment = new ExamDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putString("id", id);
		bundle.putString("title", title);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (getArguments() != null) {
			id = getArguments().getString("id");
			title = getArguments().getString("title");
			titleBar.setTitle(title);
		}
		// The title bar's back arrow asks for confirmation first, just like the system back key in
		// onBackPressedSupport.
		titleBar.setOnTitleBarListener(new SimpleTitleBarListener(_mActivity) {
			@Override
			public void onLeftClick(View v) {
				super.onLeftClick(v);
				showExitDialog();
			}
		});
	}

	@Override
	public void onEnterAnimationEnd(Bundle savedInstanceState) {
		super.onEnterAnimationEnd(savedInstanceState);
		// The fetch waits for the entry animation to end, so the request starts only after the
		// screen is fully shown.
		getExamData();
		addExamVisitNo();
	}

	private void getExamData() {
		DialogUtils.getInstance().showLoading(_mActivity);
		// The response is unwrapped by handleResult and moved to the main thread for the UI work
		// below. It is disposed at ON_DESTROY, so the callbacks do not touch views after the
		// fragment is destroyed.
		NetWorkManager.getRequest().getExamMsg(id)
				.compose(ResponseTransformer.handleResult())
				.compose(SchedulerProvider.getInstance().applySchedulers())
				.as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
				.subscribe(examDetail -> {
					if (examDetail != null) {
						this.examDetail = examDetail;
						// A missing question list counts as 0 questions, but the current counter
						// below is still set to "1".
						int size = this.examDetail.getQuesTionVos() == null ? 0 : this.examDetail.getQuesTionVos().size();
						tvTotalTihao.setText(String.valueOf(size));
						tvCurrentTihao.setText("1");

						String radioPoint = this.examDetail.getRadioPoint();
						String checkBoxPoint = this.examDetail.getCheckBoxPoint();
						if (this.examDetail.getQuesTionVos() != null) {
							questions = this.examDetail.getQuesTionVos();

							viewPager.setAdapter(new SimpleFragmentPagerAdapter(getChildFragmentManager(), this.examDetail.getQuesTionVos(), radioPoint, checkBoxPoint));
							viewPager.addOnPageChangeListener(new SimplePageChangeListener() {
								@Override
								public void onPageSelected(int position) {
									super.onPageSelected(position);
									// The pager position starts at zero and the counter starts at
									// one, so position 0 shows "1" and position 9 shows "10".
									tvCurrentTihao.setText(String.valueOf(position + 1));
								}
							});

							// The timer starts only when there are questions to answer.
							startMillis = System.currentTimeMillis();
						}
					}
					// The loading dialog is hidden whether the result was null or not; the error
					// path hides it as well.
					DialogUtils.getInstance().hideLoading();
				}, throwable -> {
					DialogUtils.getInstance().hideLoading();
					handleThrowable(throwable, "获取数据失败");
				});
	}

	private void addExamVisitNo() {
		// Only records the visit: both the result and any error are ignored, and the screen does
		// not wait for it.
		NetWorkManager.getRequest().postAddExamVisitNo(id)
				.compose(ResponseTransformer.handleResult())
				.compose(SchedulerProvider.getInstance().applySchedulers())
				.as(this.bindAutoDispose())
				.subscribe(o -> {
					//empty
				}, throwable -> {
					//empty
				});
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void nextEvent(NextQuestionEvent event) {
		if (viewPager != null && questions != null) {
			int currentItem = viewPager.getCurrentItem();
			// Moves forward only when a later page exists. With 10 questions the last index is 9,
			// so an event on page 9 does nothing.
			if (currentItem < (questions.size() - 1)) {
				viewPager.setCurrentItem(currentItem + 1, true);
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void submitExamEvent(SubmitExamEvent event) {
		if (viewPager != null && questions != null) {
			DialogUtils.getInstance().showLoading(_mActivity);
			boolean allSelect = true;
			// The whole list is scanned, and allSelect ends false if any question has not been
			// answered.
			for (ExamDetailEntity.QuesTionVosBean bean : questions) {
				if (!bean.isSelect()) {
					allSelect = false;
				}
			}
			DialogUtils.getInstance().hideLoading();
			showSubmitDialog(allSelect);
		}
	}

	/**
	 * allSelect changes only the message and the button labels; in both cases the second action
	 * submits the exam.
	 */
	private void showSubmitDialog(boolean allSelect) {
		new QMUIDialog.MessageDialogBuilder(_mActivity)
				.setTitle("提示")
				.setMessage(allSelect ? "确定要交卷吗？" : "您还有题目未完成")
				.addAction(allSelect ? "取消" : "继续做题", (dialog, index) -> dialog.dismiss())
				.addAction(allSelect ? "确定" : "确定交卷", (dialog, index) -> {
					dialog.dismiss();
					endMillis = System.currentTimeMillis();
					// For example, startMillis 1000 and endMillis 61000 give an examMillis of
					// 60000.
					long examMillis = endMillis - startMillis;
					if (examDetail != null) {
						examDetail.setTotalMillis(examMillis);
						startWithPop(ExamResultFragment.newInstance(examDetail));
					}
				})
				.show();
	}

	@Override
	protected void initView(View view) {
		ImmersionBar.with(_mActivity).statusBarDarkFont(true, 0.2f).init();
		// Must stay matched with the unregister in onDestroy, or events would keep reaching a
		// destroyed fragment.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ImmersionBar.with(_mActivity).destroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public boolean onBackPressedSupport() {
		showExitDialog();
		// Returning true consumes the back press, so leaving the screen happens only through the
		// exit dialog.
		return true;
	}

	private void showExitDialog() {
		new QMUIDialog.MessageDialogBuilder(_mActivity)
				.setTitle("提示")
				.setMessage("确定要终止答题吗？")
				.addAction("取消", (dialog, index) -> dialog.dismiss())
				.addAction("确定", (dialog, index) -> {
					dialog.dismiss();
					pop();
				})
				.show();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_exam_detail;
	}

	@Override
	protected int getTitleBar() {
		return R.id.titleBar;
	}

	/**
	 * Builds one ExamDetailPageFragment per question, passing it the exam's radioPoint and
	 * checkBoxPoint strings.
	 */
	private class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {

		private ArrayList<ExamDetailEntity.QuesTionVosBean> beans;
		private String radioPoint;
		private String checkBoxPoint;

		public SimpleFragmentPagerAdapter(FragmentManager fm, ArrayList<ExamDetailEntity.QuesTionVosBean> beans, String radioPoint, String checkBoxPoint) {
			super(fm);
			this.beans = beans;
			this.radioPoint = radioPoint;
			this.checkBoxPoint = checkBoxPoint;
		}

		@Override
		public int getCount() {
			return beans.size();
		}

		@Override
		public Fragment getItem(int position) {
			// The last flag is true only for the final index: with 5 questions, position 4 gets
			// true.
			return ExamDetailPageFragment.newInstance(beans.get(position), radioPoint, checkBoxPoint, position == beans.size() - 1);
		}

		@Nullable
		@Override
		public CharSequence getPageTitle(int position) {
			return beans.get(position).getQuestionName();
		}

		@NotNull
		@Override
		public Object instantiateItem(@NotNull ViewGroup container, int position) {
			// Only hands off to FragmentPagerAdapter and changes no behaviour.
			return super.instantiateItem(container, position);
		}
		
	}
}
