/*
 * Scrolls the whole vertical layout by up to the height of the content above the indicator, so the
 * top content slides away and indicator and pager fill the view. Every scroll passes through the
 * clamping scrollTo, which also reports percent and stick changes to the listener. Vertical nested
 * scrolls and flings from a list in the pager are taken first while the top content can still
 * hide, or show once the list is at its own top; drags starting on the top content are intercepted
 * here. Flings run on the OverScroller and advance in computeScroll.
 */
package com.renvavik.yikao.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.NestedScrollingParentHelper;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import com.renvavik.yikao.R;

/**
 * 吸顶布局：竖直排列的顶部内容、指示器（id_stickynavlayout_indicator）和 ViewPager
 * （id_stickynavlayout_viewpager）。向上滑先收起顶部内容，指示器吸顶后再由页面内的列表滚动；
 * 列表回到顶部后继续下拉则展开顶部内容。
 */
public class StickyNavLayout extends LinearLayout implements NestedScrollingParent {

    public interface onStickStateChangeListener {
        /**
         * @param isStick true once the indicator reaches the top
         */
        void isStick(boolean isStick);

        /**
         * @param percent how far the top content is scrolled away, 0..1
         */
        void scrollPercent(float percent);
    }

    private final NestedScrollingParentHelper mParentHelper = new NestedScrollingParentHelper(this);
    private final OverScroller mScroller;
    private final int mTouchSlop;
    private final int mMinimumVelocity;
    private final int mMaximumVelocity;
    /**
     * Created on the first touch event and recycled when the gesture ends.
     */
    private VelocityTracker mVelocityTracker;
    private View mNav;
    private View mPager;
    /**
     * Height of everything above the indicator: the most this layout scrolls.
     */
    private int mTopViewHeight;
    private float mDownX;
    private float mLastY;
    private boolean mDragging;
    /**
     * Last stick state sent, so isStick fires only on a change; it is updated only while a
     * listener is set.
     */
    private boolean mStick;
    private onStickStateChangeListener mListener;

    public StickyNavLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mScroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setOnStickStateChangeListener(onStickStateChangeListener listener) {
        mListener = listener;
    }

    /**
     * Measures the top content again after it changed, e.g. once the home grid is filled.
     */
    public void updateTopViews() {
        requestLayout();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The ids may sit on deeper views, so each is mapped to the direct child holding it; if
        // either is missing, measuring and layout fall back to plain LinearLayout.
        mNav = directChild(findViewById(R.id.id_stickynavlayout_indicator));
        mPager = directChild(findViewById(R.id.id_stickynavlayout_viewpager));
    }

    /**
     * The child of this layout that holds the given view, or null.
     */
    private View directChild(View view) {
        while (view != null && view.getParent() != this) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mNav == null || mPager == null) {
            return;
        }
        // The pager fills what is left below the stuck indicator.
        int pagerHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - mNav.getMeasuredHeight();
        // Fixes the pager to the height under the indicator, e.g. 1920 px tall with no padding and
        // a 120 px indicator gives 1800 px, so indicator and pager exactly fill the view once the
        // top is scrolled away.
        mPager.measure(MeasureSpec.makeMeasureSpec(mPager.getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.max(pagerHeight, 0), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mNav == null) {
            return;
        }
        // The indicator's offset from the padded top is the scroll range, e.g. 600 px of top
        // content allows scrolling 0..600.
        mTopViewHeight = Math.max(mNav.getTop() - getPaddingTop(), 0);
        // Clamps the current scroll again, since the top content may have shrunk, and re-reports
        // the state.
        scrollTo(0, getScrollY());
    }

    @Override
    public void scrollTo(int x, int y) {
        // Before the first layout the range is 0, so any scroll is held at 0.
        y = Math.max(0, Math.min(y, mTopViewHeight));
        super.scrollTo(x, y);
        if (mListener != null) {
            // e.g. y 300 of 600 reports 0.5; the percent is sent on every call, even when y did
            // not change.
            mListener.scrollPercent(mTopViewHeight == 0 ? 0f : y / (float) mTopViewHeight);
            boolean stick = mTopViewHeight > 0 && y == mTopViewHeight;
            if (stick != mStick) {
                mStick = stick;
                mListener.isStick(stick);
            }
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private void fling(int velocityY) {
        // A positive velocity raises the scroll, hiding the top content.
        mScroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, mTopViewHeight);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    // ---- nested scrolling from the list inside the pager ----

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        mParentHelper.onNestedScrollAccepted(child, target, axes);
        // A new gesture in the list stops a fling of this layout that is still running.
        mScroller.abortAnimation();
    }

    @Override
    public void onStopNestedScroll(View target) {
        mParentHelper.onStopNestedScroll(target);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // Positive dy moves content up: the top content hides before the list scrolls, and shows
        // again only once the list cannot scroll further up.
        boolean hideTop = dy > 0 && getScrollY() < mTopViewHeight;
        boolean showTop = dy < 0 && getScrollY() > 0 && !target.canScrollVertically(-1);
        if (hideTop || showTop) {
            int oldY = getScrollY();
            scrollTo(0, oldY + dy);
            // Only the part actually moved is consumed, e.g. at 580 of 600 with dy 50 the layout
            // moves 20 and the list gets the other 30.
            consumed[1] = getScrollY() - oldY;
        }
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        boolean hideTop = velocityY > 0 && getScrollY() < mTopViewHeight;
        boolean showTop = velocityY < 0 && getScrollY() > 0 && !target.canScrollVertically(-1);
        if (hideTop || showTop) {
            // Returning true keeps the list from flinging as well.
            fling((int) velocityY);
            return true;
        }
        return false;
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    @Override
    public int getNestedScrollAxes() {
        return mParentHelper.getNestedScrollAxes();
    }

    // ---- dragging on the top content itself ----

    /**
     * True when the point lies over the (partly) visible top content.
     */
    private boolean inTopArea(float y) {
        // Adding the scroll turns the touch y into content position, e.g. scroll 200 and y 350
        // give 550, under 600, so it is over the top content.
        return y + getScrollY() < mTopViewHeight + getPaddingTop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mLastY = ev.getY();
                mDragging = false;
                mScroller.abortAnimation();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mLastY;
                // Only vertical motion past the slop that beats the horizontal starts a drag, so
                // taps and sideways pager swipes still reach the children; mLastY is reset so the
                // scroll does not jump by the slop.
                if (!mDragging && inTopArea(mLastY) && Math.abs(dy) > mTouchSlop
                        && Math.abs(dy) > Math.abs(ev.getX() - mDownX)) {
                    mDragging = true;
                    mLastY = ev.getY();
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mLastY = ev.getY();
                mScroller.abortAnimation();
                // Claims the gesture when no child took the down, so drags on plain top content
                // arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mLastY;
                if (!mDragging && Math.abs(dy) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    // A finger moving up gives a negative dy and so a larger scroll.
                    scrollTo(0, (int) (getScrollY() - dy));
                    mLastY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    int velocityY = (int) mVelocityTracker.getYVelocity();
                    if (Math.abs(velocityY) > mMinimumVelocity) {
                        // The tracker's velocity is positive for a downward finger, which must
                        // lower the scroll, hence the sign flip.
                        fling(-velocityY);
                    }
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                // Up falls through here too, so either end of a gesture resets the drag and
                // recycles the tracker.
                mDragging = false;
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
            default:
                break;
        }
        return true;
    }
}
