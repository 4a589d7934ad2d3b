package com.dalranix.second.menred.widget.three_recycerview;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the tree items for a list of data objects: each object gets an item of the class its
 * {@link TreeDataType} names; objects whose class has none are left out.
 */
public class ItemHelperFactory {

    public static List<TreeItem> createItems(List<?> list) {
        return createItems(list, null);
    }

    public static List<TreeItem> createItems(List<?> list, TreeItemGroup parent) {
        List<TreeItem> items = new ArrayList<>();
        if (list == null) {
            return items;
        }
        for (Object data : list) {
            TreeDataType type = data == null ? null : data.getClass().getAnnotation(TreeDataType.class);
            if (type == null) {
                continue;
            }
            try {
                TreeItem item = type.iClass().newInstance();
                item.setParentItem(parent);
                item.setData(data);
                items.add(item);
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException(type.iClass() + " needs a public no-argument constructor", e);
            }
        }
        return items;
    }
}
