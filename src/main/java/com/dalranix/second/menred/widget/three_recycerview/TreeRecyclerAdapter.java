/*
 * Flattens the tree into the shown list through a depth-first walk, adding each item before its
 * children. The children of a group are walked only when the group is expanded or the type is
 * SHOW_ALL. Each item's layout id also serves as its view type, so onCreateViewHolder inflates it
 * directly.
 */
package com.dalranix.second.menred.widget.three_recycerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a tree of items (up to three layers) as one list. Each row learns where it stands: for
 * every layer down to its own, layerNIndex is the position of it (or of its ancestor) among its
 * siblings and layerNCounter how many siblings there are; a group also gets the number of its
 * children as the counter of the layer below it.
 */
public class TreeRecyclerAdapter extends RecyclerView.Adapter<ViewHolder> {
    private final TreeRecyclerType type;
    private final TreeRecylcerClickListerner mClickListerner;
    private final ItemManager itemManager = new ItemManager(this);
    /**
     * The flattened rows in display order; the positions the RecyclerView passes index into this
     * list.
     */
    private final List<TreeItem> shown = new ArrayList<>();
    private SlideRecyclerView slideRecyclerView;

    public TreeRecyclerAdapter(TreeRecyclerType type, TreeRecylcerClickListerner clickListerner) {
        this.type = type;
        this.mClickListerner = clickListerner;
    }

    public ItemManager getItemManager() {
        return itemManager;
    }

    public TreeRecylcerClickListerner getmClickListerner() {
        return mClickListerner;
    }

    public SlideRecyclerView getSlideRecyclerView() {
        return slideRecyclerView;
    }

    public void setSlideRecyclerView(SlideRecyclerView slideRecyclerView) {
        this.slideRecyclerView = slideRecyclerView;
    }

    void setItems(List<TreeItem> items) {
        shown.clear();
        // Arrays of three nulls, so a layer an item is not in keeps a null index and counter.
        add(items, 0, new Integer[3], new Integer[3]);
        notifyDataSetChanged();
    }

    private void add(List<TreeItem> items, int layer, Integer[] index, Integer[] counter) {
        for (int i = 0; i < items.size(); i++) {
            TreeItem item = items.get(i);
            item.setItemManager(itemManager);
            // Each item works on copies, so writing its own layer, or its children's counter, does
            // not leak into its siblings.
            Integer[] itemIndex = index.clone();
            Integer[] itemCounter = counter.clone();
            // Items deeper than layer 2 record nothing for their own layer but still inherit their
            // ancestors' values.
            if (layer < 3) {
                itemIndex[layer] = i;
                itemCounter[layer] = items.size();
            }
            TreeItemGroup group = item instanceof TreeItemGroup ? (TreeItemGroup) item : null;
            if (group != null && layer + 1 < 3) {
                itemCounter[layer + 1] = group.getChildCount();
            }
            item.layer0Index = itemIndex[0];
            item.layer1Index = itemIndex[1];
            item.layer2Index = itemIndex[2];
            item.layer0Counter = itemCounter[0];
            item.layer1Counter = itemCounter[1];
            item.layer2Counter = itemCounter[2];
            shown.add(item);
            // Example: an expanded group at position 1 of 2 top items, with 3 children, gets
            // layer0Index 1, layer0Counter 2 and layer1Counter 3. Its second child gets
            // layer0Index 1, layer0Counter 2, layer1Index 1 and layer1Counter 3.
            if (group != null && (type == TreeRecyclerType.SHOW_ALL || group.isExpand())) {
                Integer[] childIndex = index.clone();
                Integer[] childCounter = counter.clone();
                if (layer < 3) {
                    childIndex[layer] = i;
                    childCounter[layer] = items.size();
                }
                add(group.getChild(), layer + 1, childIndex, childCounter);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return shown.get(position).getLayoutId();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int layoutId) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TreeItem item = shown.get(position);
        item.onBindViewHolder(holder);
        // A new listener is set on every bind and captures this position's item, so a recycled
        // holder never calls its previous item.
        holder.itemView.setOnClickListener(v -> item.onClick(holder));
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }
}
