package com.dalranix.second.menred.widget.three_recycerview;

/**
 * Which rows the tree list shows: every row (SHOW_ALL), or only the children of expanded groups
 * (SHOW_EXPAND).
 */
public enum TreeRecyclerType {
    SHOW_ALL,
    SHOW_EXPAND
}
