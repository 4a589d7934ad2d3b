package com.dalranix.second.menred.layoumanager;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A grid for lists shown inside a scrolling page: the page scrolls, the grid itself does not.
 */
public class RecyclerViewGridLayouManager extends GridLayoutManager {
    public RecyclerViewGridLayouManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // the list changed while it was laid out; the next layout pass shows it
        }
    }
}
