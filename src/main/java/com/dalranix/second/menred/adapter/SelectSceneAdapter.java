/*
 * Shows scenes as item_scene rows with an icon, a name and a tick. The list of booleans runs
 * parallel to the scene list: entry i tells whether scene i is ticked. The adapter only reads the
 * booleans. A tap reports the row's current position to SelectSceneItemClick, and both getters
 * hand back the lists as held, so a caller can read the selection.
 */
package com.dalranix.second.menred.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.second.menred.R;
import com.dalranix.second.menred.entity.response.DownloadScene;
import com.dalranix.second.menred.listener.SelectSceneItemClick;
import com.dalranix.second.menred.scene.NSceneEditActivity;

import java.util.List;

/**
 * The scenes to pick from, each ticked when its entry of booleans is true; a tap goes to the
 * click listener, which flips the entry.
 */
public class SelectSceneAdapter extends RecyclerView.Adapter<SelectSceneAdapter.Holder> {
    private final List<DownloadScene.PorfileBean> list;
    private final List<Boolean> booleans;
    private final SelectSceneItemClick click;

    public SelectSceneAdapter(List<DownloadScene.PorfileBean> list, List<Boolean> booleans, SelectSceneItemClick click) {
        this.list = list;
        this.booleans = booleans;
        this.click = click;
    }

    public List<Boolean> getBooleans() {
        return booleans;
    }

    public List<DownloadScene.PorfileBean> getList() {
        return list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scene, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        DownloadScene.PorfileBean scene = list.get(position);
        holder.icon.setImageResource(NSceneEditActivity.setSceneIcon(scene.getIcon()));
        holder.name.setText(scene.getScenename());
        // The booleans must be at least as long as the scene list, or binding a later row throws.
        holder.tick.setImageResource(booleans.get(position) ? R.mipmap.ic_blue_selected : R.mipmap.ic_blue_unselected);
        // item_scene also carries a scene_edit view. Every bind in this list hides it.
        holder.itemView.findViewById(R.id.scene_edit).setVisibility(View.GONE);
        // getBindingAdapterPosition is read at tap time, so it gives the row's current place even
        // after inserts or removals. It can be NO_POSITION (-1) while the row is being removed.
        holder.itemView.setOnClickListener(v -> click.onClick(holder.getBindingAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final ImageView tick;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.scene_icon);
            name = view.findViewById(R.id.scene_name);
            tick = view.findViewById(R.id.scene_tick);
        }
    }
}
