package com.renvavik.yikao.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.alibaba.android.vlayout.VirtualLayoutManager;

/**
 * 不滚动的 RecyclerView：高度随内容展开，用于嵌在其他滚动容器或列表条目中
 */
public class SRecyclerView extends RecyclerView {

    public SRecyclerView(Context context) {
        this(context, null);
    }

    public SRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The outer scroller takes every scroll and fling; not taking focus keeps it from jumping
        // to this list when the data arrives.
        setNestedScrollingEnabled(false);
        setFocusable(false);
    }

    @Override
    public void setLayoutManager(@Nullable LayoutManager layout) {
        if (layout instanceof VirtualLayoutManager) {
            // Lays out every item and measures to the full content height.
            ((VirtualLayoutManager) layout).setNoScrolling(true);
        }
        super.setLayoutManager(layout);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
