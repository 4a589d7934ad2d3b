/*
 * Shows fresh-air fan-speed choices as icons only, in a RecyclerView, and reports the tapped
 * index. It uses the item_xin_feng_feng_su layout with SelectKongTiaoFengSuViewHolder, whose
 * set_feng_su view shows the icon. No label text is set.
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

public class SelectXinFengFengSuAdadpter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public SelectXinFengFengSuAdadpter(List<String> list, SelectKongTiaoFengSuAdapter.OnListener onListener) {
        this.stringList = list;
        this.onListener = onListener;
    }

    List<String> stringList;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Whatever the layout is, the holder cast below needs a SelectKongTiaoFengSuViewHolder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_xin_feng_feng_su, parent, false);
        return new SelectKongTiaoFengSuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        String s = stringList.get(position);
        // Tests Fresh_Air_Set_Feng_Su_Array entries 0 to 3 in order against the label, mapping
        // them to the high, medium, low and automatic icons. The first contained entry wins, and
        // no match keeps the recycled row's icon.
        if (s.contains(Constants.Fresh_Air_Set_Feng_Su_Array[0])) {
            ((SelectKongTiaoFengSuViewHolder) holder).set_feng_su.setBackgroundResource(R.mipmap.ic_kong_tiao_feng_su_gao);
        } else if (s.contains(Constants.Fresh_Air_Set_Feng_Su_Array[1])) {
            ((SelectKongTiaoFengSuViewHolder) holder).set_feng_su.setBackgroundResource(R.mipmap.ic_kong_tiao_feng_su_zhong);
        } else if (s.contains(Constants.Fresh_Air_Set_Feng_Su_Array[2])) {
            ((SelectKongTiaoFengSuViewHolder) holder).set_feng_su.setBackgroundResource(R.mipmap.ic_kong_tiao_feng_su_di);
        } else if (s.contains(Constants.Fresh_Air_Set_Feng_Su_Array[3])) {
            ((SelectKongTiaoFengSuViewHolder) holder).set_feng_su.setBackgroundResource(R.mipmap.ic_kong_tiao_feng_su_zi_dong);
        }


        ((SelectKongTiaoFengSuViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes only the bound position; the caller resolves which speed it means.
                onListener.onItemClick(position);
            }
        });
    }

    /**
     * Typed as SelectKongTiaoFengSuAdapter.OnListener, matching the constructor, so callers pass
     * that interface rather than the one declared below.
     */
    SelectKongTiaoFengSuAdapter.OnListener onListener;

    public interface OnListener {
        void onItemClick(int po);
    }

    @Override
    public int getItemCount() {
        // stringList must be non-null, as there is no empty fallback.
        return stringList.size();
    }
}
