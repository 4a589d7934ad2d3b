package com.dalranix.second.menred.widget.three_recycerview;

import java.util.List;

/**
 * Changes the items of a TreeRecyclerAdapter; the list shows the change at once.
 */
public class ItemManager {
    private final TreeRecyclerAdapter adapter;

    ItemManager(TreeRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    public void replaceAllItem(List<TreeItem> items) {
        adapter.setItems(items);
    }
}
