package com.renvavik.yikao.common;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * vlayout 的通用子 Adapter：一个列表 + 一个条目布局，子类在 convert 中绑定数据
 */
public abstract class CommonDelegateAdapter<T> extends DelegateAdapter.Adapter<ViewHolder> {

    /**
     * Row click. position is the row's index within this adapter's own list.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, ViewHolder holder, int position);
    }

    protected Context mContext;
    private final int mLayoutId;
    private List<T> mDatas;
    private OnItemClickListener mOnItemClickListener;

    /**
     * A null list is taken as an empty one.
     */
    public CommonDelegateAdapter(Context context, @LayoutRes int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas == null ? new ArrayList<>() : datas;
    }

    protected abstract void convert(ViewHolder holder, T item, int position);

    /**
     * Replaces the list and refreshes. The given list becomes the one getDatas() returns.
     */
    public void setDatas(List<T> datas) {
        mDatas = datas == null ? new ArrayList<>() : datas;
        notifyDataSetChanged();
    }

    /**
     * Appends a page and refreshes.
     */
    public void addDatas(List<T> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /**
     * The live list: changes to it show after notifyDataSetChanged().
     */
    public List<T> getDatas() {
        return mDatas;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Set before any convert, so a click listener convert puts on the row itself wins.
        view.setOnClickListener(v -> {
            if (mOnItemClickListener != null && holder.mLocalPosition >= 0
                    && holder.mLocalPosition < mDatas.size()) {
                mOnItemClickListener.onItemClick(v, holder, holder.mLocalPosition);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mLocalPosition = position;
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
