/*
 * Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh, not served): the layout as its
 * listeners see it.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();
}
