package com.dalranix.second.menred.listener;

import com.dalranix.second.menred.entity.SearchMrdqlgCenterSuccessful;

/**
 * A row of the found central units was tapped.
 */
public interface MrdqlgCenterAdapterListener {
    void onMrdqlgCenterItemClick(SearchMrdqlgCenterSuccessful.SearchqlgBean.ListBean listBean);
}
