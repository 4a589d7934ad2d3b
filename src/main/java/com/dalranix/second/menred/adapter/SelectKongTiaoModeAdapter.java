/*
 * Shows air-conditioner mode names, one item_feng_su row each, held by
 * SelectKongTiaoFengSuViewHolder, with an icon picked from words in the name. The list and the
 * listener passed to the constructor are kept as given, so the caller's later changes to the list
 * show after the next notify. A tap hands only the row's position to OnListener, which maps it
 * back to a mode.
 */
package com.dalranix.second.menred.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.second.menred.R;

import java.util.List;

/**
 * The mode names of an air conditioner, one row each with the icon of its word; a tap reports
 * the row's position.
 */
public class SelectKongTiaoModeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<String> stringList;
    OnListener onListener;

    public SelectKongTiaoModeAdapter(List<String> list, OnListener onListener) {
        this.stringList = list;
        this.onListener = onListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feng_su, parent, false);
        return new SelectKongTiaoFengSuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        String s = stringList.get(position);
        SelectKongTiaoFengSuViewHolder row = (SelectKongTiaoFengSuViewHolder) holder;
        row.text_feng_su.setText(s);
        // The words are tested in this order and the first match wins. A name that holds none of
        // them sets no background, so a recycled row keeps the icon of the name it showed before.
        if (s.contains("自动")) {
            row.image_feng_su.setBackgroundResource(R.mipmap.model_automatic);
        } else if (s.contains("制冷")) {
            row.image_feng_su.setBackgroundResource(R.mipmap.model_refrigeration);
        } else if (s.contains("制热")) {
            row.image_feng_su.setBackgroundResource(R.mipmap.model_heating);
        } else if (s.contains("送风")) {
            row.image_feng_su.setBackgroundResource(R.mipmap.model_air_supply);
        } else if (s.contains("除湿")) {
            row.image_feng_su.setBackgroundResource(R.mipmap.model_dehumidification);
        } else if (s.contains("换气")) {
            row.image_feng_su.setBackgroundResource(R.mipmap.model_take_a_breath);
        }
        // The position used here is the one this row was bound at, not one read at tap time.
        row.itemView.setOnClickListener(v -> onListener.onItemClick(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return stringList == null ? 0 : stringList.size();
    }

    public interface OnListener {
        void onItemClick(int po);
    }
}
