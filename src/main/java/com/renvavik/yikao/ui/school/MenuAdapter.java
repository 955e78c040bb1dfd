/*
 * Backs a list of CollegeEntity categories: each row shows its typeName and is styled as checked
 * or unchecked from a SparseBooleanArray keyed by position. Clicks are forwarded to an external
 * OnItemClickListener with the row's adapter position, and setItemChecked moves the single checked
 * mark and redraws the rows. setDatas must run before any binding or setItemChecked call, because
 * it creates the checked-state array.
 */
package com.renvavik.yikao.ui.school;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvavik.yikao.R;
import com.renvavik.yikao.common.OnItemClickListener;
import com.renvavik.yikao.entity.CollegeEntity;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MyViewHolder> {
    private LayoutInflater     mInflater;
    private List<CollegeEntity> mItems = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener mClickListener;
    /**
     * -1 means no row has been checked yet, so the first setItemChecked call has nothing to clear.
     */
    private int                 mLastCheckedPosition = -1;
    private SparseBooleanArray  mBooleanArray;

    public MenuAdapter( Context context ) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    // Replace all items and reset the checked states
    public void setDatas( List<CollegeEntity> items ) {
        this.mItems.clear();
        this.mItems.addAll(items);
        mBooleanArray = new SparseBooleanArray(mItems.size());
    }

    @Override
    public MyViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {
        View view = mInflater.inflate(R.layout.item_menu, parent, false);

        final MyViewHolder holder = new MyViewHolder(view);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // 当前选中的position
                int currentPos = holder.getAdapterPosition();
                // getAdapterPosition is read at click time, so the index reflects any moves since
                // binding. It can be RecyclerView.NO_POSITION, which is forwarded unchanged.
                if (mClickListener != null) {
                    mClickListener.onItemClick(currentPos, v);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder( MyViewHolder holder, int position ) {
        // SparseBooleanArray.get returns false for keys that were never put, so every row starts
        // unchecked (window background, #767676 text). Only the checked row gets a white
        // background and #333333 text.
        if (!mBooleanArray.get(position)) {
            holder.viewLine.setVisibility(View.INVISIBLE);
            holder.itemView.setBackgroundResource(R.color.colorWindowBackground);
            holder.tvName.setTextColor(Color.parseColor("#767676"));
        } else {
            holder.viewLine.setVisibility(View.INVISIBLE);
            holder.itemView.setBackgroundColor(Color.WHITE);
            holder.tvName.setTextColor(Color.parseColor("#333333"));
        }
        holder.tvName.setText(mItems.get(position).getTypeName());
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public void setItemChecked( int checkedPos ) {
        // Example: with row 0 checked, setItemChecked(3) marks 3, unmarks 0, redraws all rows and
        // remembers 3. Passing the position already checked marks it and then unmarks it, which
        // leaves no row checked, so callers skip repeats.
        mBooleanArray.put(checkedPos, true);
        if (mLastCheckedPosition > -1) {
            mBooleanArray.put(mLastCheckedPosition, false);
            notifyItemChanged(mLastCheckedPosition);
        }
        notifyDataSetChanged();
        mLastCheckedPosition = checkedPos;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        View     viewLine;
        TextView tvName;

        public MyViewHolder( View view ) {
            super(view);
            viewLine = view.findViewById(R.id.view_line);
            tvName = view.findViewById(R.id.tv_name);
        }
    }

    public void setOnItemClickListener( OnItemClickListener listener ) {
        this.mClickListener = listener;
    }
}
