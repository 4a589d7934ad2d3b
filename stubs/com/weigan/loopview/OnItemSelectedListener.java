/*
 * Stand-in for the LoopView library (com.weigan.loopview, not served): see LoopView.
 */
package com.weigan.loopview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
