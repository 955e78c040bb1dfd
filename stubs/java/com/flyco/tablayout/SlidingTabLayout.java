/*
 * Colours, text size, padding and the 2dp indicator are fixed in code here; the AttributeSet is
 * only handed to HorizontalScrollView, whereas FlycoTabLayout's SlidingTabLayout reads its tl_
 * styling attributes (indicator, text colours, tab padding and more) from XML. Tabs are built by
 * setViewPager, the pager's callbacks move currentTab and pageOffset, and dispatchDraw draws the
 * indicator from those two fields.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * Stand-in for FlycoTabLayout's SlidingTabLayout: a small working replacement. A scrollable row of tabs
 * (each a RelativeLayout holding its title TextView) bound to a ViewPager, with an indicator line under
 * the current tab that follows the pages. Tapping a tab turns the pager and calls onTabSelect; tapping
 * the current tab calls onTabReselect.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int textSelectColor;
    private final int textUnselectColor;
    private final float indicatorHeight;
    private final float textSize;
    private final int tabPadding;
    private ViewPager viewPager;
    private OnTabSelectListener listener;
    private int currentTab;
    private float pageOffset;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        float density = getResources().getDisplayMetrics().density;
        tabPadding = (int) (15 * density);
        textSelectColor = Color.parseColor("#333333");
        textUnselectColor = Color.parseColor("#999999");
        indicatorPaint.setColor(textSelectColor);
        indicatorHeight = 2 * density;
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Binds the pager and builds one tab per title, replacing any tabs of an earlier call. */
    public void setViewPager(ViewPager vp, String[] titles) {
        // No argument is checked in this stub, unlike FlycoTabLayout, which throws
        // IllegalStateException for a null pager or adapter, an empty titles array, or a title
        // count that differs from the adapter's page count.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = vp;
        viewPager.addOnPageChangeListener(this);
        tabsContainer.removeAllViews();
        for (String title : titles) {
            TextView titleView = new TextView(getContext());
            titleView.setText(title);
            titleView.setGravity(Gravity.CENTER);
            titleView.setSingleLine(true);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            titleView.setPadding(tabPadding, 0, tabPadding, 0);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            RelativeLayout tab = new RelativeLayout(getContext());
            tab.addView(titleView, lp);
            tab.setOnClickListener(this::onTabClick);
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        currentTab = vp.getCurrentItem();
        pageOffset = 0;
        updateTabSelection();
    }

    private void onTabClick(View tab) {
        int position = tabsContainer.indexOfChild(tab);
        if (position < 0 || viewPager == null) {
            return;
        }
        if (viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position);
            if (listener != null) {
                listener.onTabSelect(position);
            }
        } else if (listener != null) {
            listener.onTabReselect(position);
        }
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        pageOffset = 0;
        if (viewPager != null) {
            viewPager.setCurrentItem(currentTab);
        }
        updateTabSelection();
    }

    public TextView getTitleView(int tab) {
        return (TextView) ((ViewGroup) tabsContainer.getChildAt(tab)).getChildAt(0);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentTab = position;
        pageOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        pageOffset = 0;
        updateTabSelection();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void updateTabSelection() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            getTitleView(i).setTextColor(i == currentTab ? textSelectColor : textUnselectColor);
        }
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab != null) {
            post(() -> smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0));
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null || indicatorHeight <= 0) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(currentTab + 1);
        if (next != null && pageOffset > 0) {
            left += (next.getLeft() - left) * pageOffset;
            right += (next.getRight() - right) * pageOffset;
        }
        left += tabsContainer.getLeft();
        right += tabsContainer.getLeft();
        float bottom = getHeight() - getPaddingBottom();
        canvas.drawRect(left, bottom - indicatorHeight, right, bottom, indicatorPaint);
    }
}
