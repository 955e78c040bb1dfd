/*
 * A NestedScrollView that adds nothing but its three usual constructors, so it can be created in
 * code or inflated with attributes and a default style.
 */
package com.renvavik.yikao.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * 承载 SRecyclerView 和其他内容的滚动容器：内嵌列表不滚动，整页由它滚动
 */
public class RecyclerScrollView extends NestedScrollView {

    public RecyclerScrollView(Context context) {
        super(context);
    }

    public RecyclerScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerScrollView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
