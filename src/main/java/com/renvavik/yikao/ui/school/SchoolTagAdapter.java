/*
 * Shows a list of school tags as text chips, choosing each chip's background and text color from
 * the tag's numeric color. The fragment builds one adapter per college row with the tags already
 * in order. The list is read as given and never changed here.
 */
package com.renvavik.yikao.ui.school;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvavik.yikao.R;
import com.renvavik.yikao.entity.SchoolTagEntity;

import java.util.List;

public class SchoolTagAdapter extends RecyclerView.Adapter<SchoolTagAdapter.ViewHolder> {

    /**
     * May be null, which getItemCount treats as zero tags.
     */
    private List<SchoolTagEntity> list;

    public SchoolTagAdapter(List<SchoolTagEntity> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view =
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_school_tag, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        SchoolTagEntity tag = list.get(position);
        viewHolder.tv.setText(tag.getText());
        // White is set first so that a recycled holder loses the color-3 text color from an
        // earlier bind.
        viewHolder.tv.setTextColor(Color.WHITE);
        if (1 == tag.getColor()) {
            viewHolder.tv.setBackgroundResource(R.drawable.bg_school_tag_red);
        } else if (2 == tag.getColor()) {
            viewHolder.tv.setBackgroundResource(R.drawable.bg_school_tag_green);
        } else if (3 == tag.getColor()) {
            viewHolder.tv.setBackgroundResource(R.drawable.bg_school_tag);
            viewHolder.tv.setTextColor(Color.parseColor("#8D8D8D"));
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tvSchoolTag);
        }
    }
}
