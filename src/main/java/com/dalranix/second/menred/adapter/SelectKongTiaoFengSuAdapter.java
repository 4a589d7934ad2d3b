/*
 * Shows a list of fan-speed labels in a RecyclerView and reports only the tapped index to a
 * listener. The icon is chosen by searching each label for a marker character, and the label text
 * is always set. The two fresh-air adapters reuse its OnListener interface and view holder.
 */
package com.dalranix.second.menred.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.second.menred.R;

import java.util.List;

public class SelectKongTiaoFengSuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public SelectKongTiaoFengSuAdapter(List<String> list, OnListener onListener) {
        this.stringList = list;
        this.onListener = onListener;
    }

    List<String> stringList;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so the sizes declared on the item's root
        // layout are kept.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feng_su, parent, false);
        return new SelectKongTiaoFengSuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        String s = stringList.get(position);
        // Checks run in order and the first substring match wins: "自动", then "高", "中", "低". For
        // example, "中高" shows the high icon because "高" is tested before "中". Labels with no
        // marker fall back to the low-speed icon.
        if (s.contains("自动")) {
            ((SelectKongTiaoFengSuViewHolder) holder).image_feng_su.setBackgroundResource(R.mipmap.model_automatic);
            ((SelectKongTiaoFengSuViewHolder) holder).text_feng_su.setText(s);
        } else if (s.contains("高")) {
            ((SelectKongTiaoFengSuViewHolder) holder).image_feng_su.setBackgroundResource(R.mipmap.model_high_speed);
            ((SelectKongTiaoFengSuViewHolder) holder).text_feng_su.setText(s);
        } else if (s.contains("中")) {
            ((SelectKongTiaoFengSuViewHolder) holder).image_feng_su.setBackgroundResource(R.mipmap.model_medium_speed);
            ((SelectKongTiaoFengSuViewHolder) holder).text_feng_su.setText(s);
        } else if (s.contains("低")) {
            ((SelectKongTiaoFengSuViewHolder) holder).image_feng_su.setBackgroundResource(R.mipmap.model_low_speed);
            ((SelectKongTiaoFengSuViewHolder) holder).text_feng_su.setText(s);
        } else {
            ((SelectKongTiaoFengSuViewHolder) holder).image_feng_su.setBackgroundResource(R.mipmap.model_low_speed);
            ((SelectKongTiaoFengSuViewHolder) holder).text_feng_su.setText(s);
        }


        ((SelectKongTiaoFengSuViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time; the caller looks up the label in its
                // own list.
                onListener.onItemClick(position);
            }
        });
    }

    OnListener onListener;

    /**
     * Serves as the listener type for this adapter and for both fresh-air adapters.
     */
    public interface OnListener {
        void onItemClick(int po);
    }

    @Override
    public int getItemCount() {
        // stringList must be non-null here, since there is no empty fallback as in the I80-428
        // adapters.
        return stringList.size();
    }
}
