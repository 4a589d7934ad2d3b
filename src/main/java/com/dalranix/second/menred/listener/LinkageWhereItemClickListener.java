package com.dalranix.second.menred.listener;

/**
 * Taps on the rows of a linkage's limits, plus the start and end time of a time window.
 */
public interface LinkageWhereItemClickListener extends ItemClickListener {
    void setStartTime(int position);

    void setEndTime(int position);
}
