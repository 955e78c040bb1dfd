package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for QMUI 1.x's QMUITabSegment: a small working replacement. A row of tabs (text, optionally
 * an icon above it) bound to a support ViewPager: tapping a tab turns the pager, turning the pager selects
 * the tab, and the listeners hear of selection changes; tapping the current tab again is a reselect (a
 * quick second tap a double tap). Styles may be set before or after the tabs are added.
 */
public class QMUITabSegment extends LinearLayout {

    /** Tabs share the whole width equally (other modes: tabs as wide as their content). */
    public static final int MODE_FIXED = 1;

    public interface OnTabSelectedListener {

        void onTabSelected(int index);

        void onTabUnselected(int index);

        void onTabReselected(int index);

        void onDoubleTap(int index);
    }

    /** A tab: its text and, optionally, its icons for the normal and the selected state. */
    public static class Tab {

        final CharSequence text;
        final Drawable normalIcon;
        final Drawable selectedIcon;
        /** Whether the icon is tinted with the tab's current text colour. */
        final boolean dynamicChangeIconColor;
        TextView view;

        public Tab(CharSequence text) {
            this(null, null, text, false);
        }

        public Tab(Drawable normalIcon, Drawable selectedIcon, CharSequence text, boolean dynamicChangeIconColor) {
            this.normalIcon = normalIcon;
            this.selectedIcon = selectedIcon;
            this.text = text;
            this.dynamicChangeIconColor = dynamicChangeIconColor;
        }
    }

    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private final Paint indicatorPaint = new Paint();
    private int selectedColor = Color.parseColor("#3D7FEB");
    private int normalColor = Color.parseColor("#666666");
    private float textSize;
    private boolean hasIndicator;
    private boolean indicatorWidthAdjustContent;
    private int mode = MODE_FIXED;
    private int selected = -1;
    private long lastClickTime;
    private ViewPager viewPager;

    public QMUITabSegment(Context context) {
        this(context, null);
    }

    public QMUITabSegment(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
    }

    public QMUITabSegment addTab(Tab tab) {
        TextView view = new TextView(getContext());
        view.setText(tab.text);
        view.setGravity(Gravity.CENTER);
        view.setSingleLine(true);
        view.setCompoundDrawablePadding(dp(4));
        int index = tabs.size();
        view.setOnClickListener(v -> onTabClick(index));
        tab.view = view;
        tabs.add(tab);
        addView(view);
        updateTabs();
        return this;
    }

    public void setDefaultSelectedColor(int color) {
        selectedColor = color;
        updateTabs();
    }

    public void setDefaultNormalColor(int color) {
        normalColor = color;
        updateTabs();
    }

    /** size in px. */
    public void setTabTextSize(int size) {
        textSize = size;
        updateTabs();
    }

    public void setHasIndicator(boolean hasIndicator) {
        this.hasIndicator = hasIndicator;
        invalidate();
    }

    /** true: the indicator is as wide as the tab's text; false: as wide as the tab. */
    public void setIndicatorWidthAdjustContent(boolean adjust) {
        indicatorWidthAdjustContent = adjust;
        invalidate();
    }

    public void setMode(int mode) {
        this.mode = mode;
        updateTabs();
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    /**
     * Binds the pager; with useAdapterTitle the tabs are rebuilt from the adapter's page titles, else the
     * tabs already added stay. Selects the pager's current page.
     */
    public void setupWithViewPager(ViewPager pager, boolean useAdapterTitle) {
        viewPager = pager;
        PagerAdapter adapter = pager.getAdapter();
        if (useAdapterTitle && adapter != null) {
            tabs.clear();
            removeAllViews();
            for (int i = 0; i < adapter.getCount(); i++) {
                addTab(new Tab(adapter.getPageTitle(i)));
            }
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(pager.getCurrentItem());
    }

    private void onTabClick(int index) {
        long now = SystemClock.uptimeMillis();
        if (index == selected) {
            boolean doubleTap = now - lastClickTime < ViewConfiguration.getDoubleTapTimeout();
            for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
                if (doubleTap) {
                    l.onDoubleTap(index);
                } else {
                    l.onTabReselected(index);
                }
            }
        } else if (viewPager != null) {
            viewPager.setCurrentItem(index);
            select(index);
        } else {
            select(index);
        }
        lastClickTime = now;
    }

    private void select(int index) {
        if (index == selected || index < 0 || index >= tabs.size()) {
            return;
        }
        int previous = selected;
        selected = index;
        updateTabs();
        for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
            if (previous >= 0) {
                l.onTabUnselected(previous);
            }
            l.onTabSelected(index);
        }
    }

    private void updateTabs() {
        for (int i = 0; i < tabs.size(); i++) {
            Tab tab = tabs.get(i);
            TextView view = tab.view;
            int color = i == selected ? selectedColor : normalColor;
            view.setTextColor(color);
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            Drawable icon = i == selected && tab.selectedIcon != null ? tab.selectedIcon : tab.normalIcon;
            if (icon != null) {
                icon = icon.mutate();
                fitIcon(icon);
                if (tab.dynamicChangeIconColor) {
                    icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                }
            }
            view.setCompoundDrawables(null, icon, null, null);
            LayoutParams lp = mode == MODE_FIXED
                    ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            view.setLayoutParams(lp);
        }
        invalidate();
    }

    /** Icons keep their own size up to 24dp on the longer side. */
    private void fitIcon(Drawable icon) {
        int max = dp(24);
        int w = icon.getIntrinsicWidth(), h = icon.getIntrinsicHeight();
        if (w <= 0 || h <= 0) {
            icon.setBounds(0, 0, max, max);
            return;
        }
        float scale = Math.min(1f, max / (float) Math.max(w, h));
        icon.setBounds(0, 0, (int) (w * scale), (int) (h * scale));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!hasIndicator || selected < 0 || selected >= tabs.size()) {
            return;
        }
        TextView view = tabs.get(selected).view;
        float left = view.getLeft(), right = view.getRight();
        if (indicatorWidthAdjustContent) {
            float textWidth = view.getPaint().measureText(String.valueOf(view.getText()));
            float center = (left + right) / 2;
            left = center - textWidth / 2;
            right = center + textWidth / 2;
        }
        indicatorPaint.setColor(selectedColor);
        canvas.drawRect(left, getHeight() - dp(2), right, getHeight(), indicatorPaint);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
