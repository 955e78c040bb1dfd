/*
 * Row holder for CommonDelegateAdapter that looks up each child view by id once and caches it.
 * Every setter returns the holder, so one bind can set several views in a chain. The adapter
 * writes mLocalPosition on each bind and reads it in its row click listener.
 */
package com.renvavik.yikao.common;

import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * CommonDelegateAdapter 的通用 ViewHolder，按 id 缓存子 View
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    /**
     * Cache from view id to child view. When findViewById finds nothing, null is stored, so the
     * next call for that id searches again.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    /**
     * The row's position within its own CommonDelegateAdapter, set on every bind.
     */
    int mLocalPosition = RecyclerView.NO_POSITION;

    public ViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The cast is unchecked: if the id names a view of another type, the ClassCastException
     * surfaces where the caller assigns the result, for example in setText.
     */
    @SuppressWarnings("unchecked")
    private <V extends View> V getView(@IdRes int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (V) view;
    }

    public ViewHolder setText(@IdRes int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    /**
     * true shows the view, false hides it as GONE.
     */
    public ViewHolder setVisible(@IdRes int viewId, boolean visible) {
        // GONE rather than INVISIBLE, so a hidden view takes no space in the row.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setOnClickListener(@IdRes int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public ViewHolder setImageResource(@IdRes int viewId, @DrawableRes int resId) {
        ImageView imageView = getView(viewId);
        imageView.setImageResource(resId);
        return this;
    }

    public ViewHolder setBackgroundRes(@IdRes int viewId, @DrawableRes int resId) {
        getView(viewId).setBackgroundResource(resId);
        return this;
    }
}
