package com.dalranix.second.menred.widget.three_recycerview;

import java.util.ArrayList;
import java.util.List;

/**
 * A tree item with children: they are made from its data by initChild when the data is set.
 */
public abstract class TreeItemGroup<D> extends TreeItem<D> {
    private boolean isExpand = true;
    private List<TreeItem> child = new ArrayList<>();

    @Override
    public void setData(D data) {
        super.setData(data);
        List<TreeItem> items = initChild(data);
        child = items == null ? new ArrayList<>() : items;
    }

    protected abstract List<TreeItem> initChild(D data);

    public List<TreeItem> getChild() {
        return child;
    }

    public int getChildCount() {
        return child.size();
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }
}
