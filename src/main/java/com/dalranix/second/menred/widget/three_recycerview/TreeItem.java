/*
 * Base node of a tree shown in a RecyclerView. Each item holds a typed data object, a parent
 * group, an item manager, and position indexes and counters for up to three layers, which
 * subclasses read while binding. Subclasses supply the binding and usually the layout id. Grid
 * span and item offsets have defaults that subclasses can override.
 */
package com.dalranix.second.menred.widget.three_recycerview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class TreeItem<D> {
    /**
     * These are Integers rather than ints, so null can mean a layer is unset. The data item
     * classes treat a null layer2Counter as meaning the row sits one layer higher.
     */
    public Integer layer0Index, layer1Index, layer2Index, layer0Counter, layer1Counter, layer2Counter;
    private int spanSize;
    protected TreeItemGroup parentItem;
    private ItemManager mItemManager;
    protected D data;

    /**
     * init runs inside the constructor, so a subclass override executes before that subclass's own
     * field initializers.
     */
    public TreeItem() {
        init();
    }

    protected void init() {

    }

    public void setParentItem(TreeItemGroup parentItem) {
        this.parentItem = parentItem;
    }

    public TreeItemGroup getParentItem() {
        return parentItem;
    }

    public ItemManager getItemManager() {
        return mItemManager;
    }

    public void setItemManager(ItemManager itemManager) {
        mItemManager = itemManager;
    }

    public int getLayoutId() {
        return 0;
    }

    /**
     * A span size of 0 (never set) fills the whole row. With spanCount 6, an unset item gets 6 and
     * an item set to 2 gets 2.
     */
    public int getSpanSize(int spanCount) {
        return spanSize != 0 ? spanSize : spanCount;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    /**
     * Casts the view's layout params to RecyclerView.LayoutParams and hands off to the older
     * overload. That overload leaves outRect untouched unless a subclass overrides it.
     */
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state, int spanSize) {
        getItemOffsets(outRect, (RecyclerView.LayoutParams) view.getLayoutParams(), spanSize);
    }

    public void onClick(ViewHolder holder) {

    }

    public abstract void onBindViewHolder(ViewHolder holder);

    @Deprecated
    public void getItemOffsets(Rect outRect, RecyclerView.LayoutParams params, int spanSize) {

    }

    public D getData() {
        return data;
    }

    public void setData(D data) {
        this.data = data;
    }

    /**
     * Returns layer0Index, the same field that setLayerIndex writes.
     */
    public Integer getLayerIndex() {
        return layer0Index;
    }

    public void setLayerIndex(Integer layer0Index) {
        this.layer0Index = layer0Index;
    }

    public Integer getLayer1Index() {
        return layer1Index;
    }

    public void setLayer1Index(Integer layer1Index) {
        this.layer1Index = layer1Index;
    }

    public Integer getLayer2Index() {
        return layer2Index;
    }

    public void setLayer2Index(Integer layer2Index) {
        this.layer2Index = layer2Index;
    }
}
