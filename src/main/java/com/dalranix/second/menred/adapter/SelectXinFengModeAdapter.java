/*
 * Shows fresh-air mode labels, each with an icon, in a RecyclerView and reports the tapped index.
 * The label text is set first. The icon is then chosen by testing
 * Constants.Fresh_Air_Set_Mode_Array entries in order against the label, and the first contained
 * entry wins. It shares SelectKongTiaoFengSuViewHolder and SelectKongTiaoFengSuAdapter.OnListener
 * with the other string adapters.
 */
package com.dalranix.second.menred.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.second.menred.R;
import com.dalranix.second.menred.contact.Constants;

import java.util.List;

public class SelectXinFengModeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public SelectXinFengModeAdapter(List<String> list, SelectKongTiaoFengSuAdapter.OnListener onListener) {
        this.stringList = list;
        this.onListener = onListener;
    }

    List<String> stringList;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the item_xin_feng_mode layout, which must supply the holder's image_feng_su and
        // text_feng_su views.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_xin_feng_mode, parent, false);
        return new SelectKongTiaoFengSuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The label is set before the icon search, so it updates even when no array entry matches.
        String s = stringList.get(position);
        ((SelectKongTiaoFengSuViewHolder) holder).text_feng_su.setText(s);
        // Entries 0 to 6 map to ic_fresh_air_mode_0 to _6, and entry 7 reuses ic_fresh_air_mode_0.
        // If an earlier entry is a substring of a later one, the earlier icon wins. A label
        // matching none keeps the recycled row's previous icon.
        if (s.contains(Constants.Fresh_Air_Set_Mode_Array[0])) {
            ((SelectKongTiaoFengSuViewHolder) holder).image_feng_su.setBackgroundResource(R.mipmap.ic_fresh_air_mode_0);
        } else if (s.contains(Constants.Fresh_Air_Set_Mode_Array[1])) {
            ((SelectKongTiaoFengSuViewHolder) holder).image_feng_su.setBackgroundResource(R.mipmap.ic_fresh_air_mode_1);
        } else if (s.contains(Constants.Fresh_Air_Set_Mode_Array[2])) {
            ((SelectKongTiaoFengSuViewHolder) holder).image_feng_su.setBackgroundResource(R.mipmap.ic_fresh_air_mode_2);
        } else if (s.contains(Constants.Fresh_Air_Set_Mode_Array[3])) {
            ((SelectKongTiaoFengSuViewHolder) holder).image_feng_su.setBackgroundResource(R.mipmap.ic_fresh_air_mode_3);
        } else if (s.contains(Constants.Fresh_Air_Set_Mode_Array[4])) {
            ((SelectKongTiaoFengSuViewHolder) holder).image_feng_su.setBackgroundResource(R.mipmap.ic_fresh_air_mode_4);
        } else if (s.contains(Constants.Fresh_Air_Set_Mode_Array[5])) {
            ((SelectKongTiaoFengSuViewHolder) holder).image_feng_su.setBackgroundResource(R.mipmap.ic_fresh_air_mode_5);
        } else if (s.contains(Constants.Fresh_Air_Set_Mode_Array[6])) {
            ((SelectKongTiaoFengSuViewHolder) holder).image_feng_su.setBackgroundResource(R.mipmap.ic_fresh_air_mode_6);
        } else if (s.contains(Constants.Fresh_Air_Set_Mode_Array[7])) {
            ((SelectKongTiaoFengSuViewHolder) holder).image_feng_su.setBackgroundResource(R.mipmap.ic_fresh_air_mode_0);
        }


        ((SelectKongTiaoFengSuViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports only the position bound here; the caller maps it back to a mode in its
                // own list.
                onListener.onItemClick(position);
            }
        });
    }

    /**
     * Set in the constructor and called on every tap, so it must be non-null.
     */
    SelectKongTiaoFengSuAdapter.OnListener onListener;

    public interface OnListener {
        void onItemClick(int po);
    }

    @Override
    public int getItemCount() {
        // stringList must be non-null, since its size is read directly.
        return stringList.size();
    }
}
