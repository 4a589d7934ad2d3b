/*
 * Request body for floor order. The caller builds the list of pairs and sets it once.
 */
package com.dalranix.second.menred.entity;

import java.util.List;

/**
 * Sets the sort order of the floors it lists.
 */
public class SortFloorRequest {
    private List<SortBean> sort;

    public void setSort(List<SortBean> sort) {
        this.sort = sort;
    }

    /**
     * Pairs one floor's innerid with the number that places it in the order.
     */
    public static class SortBean {
        private String innerid;
        private int sort;

        public void setInnerid(String innerid) {
            this.innerid = innerid;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }
}
