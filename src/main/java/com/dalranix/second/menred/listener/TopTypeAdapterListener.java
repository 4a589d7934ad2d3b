package com.dalranix.second.menred.listener;

/**
 * A tab of the dashboard's device-type bar was tapped: its position in the bar, its place on the
 * screen and its width (for the indicator under it).
 */
public interface TopTypeAdapterListener {
    void onItemClick(int position, int[] selectedTypeLocation, int selectedTypeChild_view_with);
}
