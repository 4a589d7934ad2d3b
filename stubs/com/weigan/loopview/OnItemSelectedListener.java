// Stand-in for LoopView's (com.weigan.loopview, not served) selection callback.
package com.weigan.loopview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
