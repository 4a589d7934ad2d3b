/*
 * Lists candidate linkage conditions as checkable platform rows, each showing the condition's name
 * and data point description. A tap flips that row's select_stat in the shared list and redraws
 * the row. The caller reads the choices back through getData.
 */
package com.dalranix.second.menred.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The conditions a linkage can use, each ticked or not; a tap toggles it.
 */
public class LinkageAddConditionsAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<LinkageConditionAdapterData> data;
    private final Context context;

    public LinkageAddConditionsAdapter2(List<LinkageConditionAdapterData> data, Context context) {
        this.data = data;
        this.context = context;
    }

    /**
     * Returns the same list the adapter edits, so ticks made here are visible to the caller.
     */
    public List<LinkageConditionAdapterData> getData() {
        return data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the platform's multiple-choice row, whose root view is a CheckedTextView;
        // onBindViewHolder relies on that cast.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context)
                .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CheckedTextView text = (CheckedTextView) holder.itemView;
        LinkageConditionAdapterData row = data.get(position);
        text.setText(row.getIf_bean().getName() + " " + row.getIf_bean().getDp_desc());
        text.setChecked(row.isSelect_stat());
        text.setOnClickListener(v -> {
            row.setSelect_stat(!row.isSelect_stat());
            // Uses the holder's current adapter position rather than the bound one, so the right
            // row redraws after the list shifts.
            notifyItemChanged(holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
