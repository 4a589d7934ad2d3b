/*
 * Callback for a list item's right-side delete tap, with item and position.
 */
package com.dalranix.second.menred.listener;

public interface DoubItemClickListener {
    void onRightDeleteClick(Object object,int position);
}
