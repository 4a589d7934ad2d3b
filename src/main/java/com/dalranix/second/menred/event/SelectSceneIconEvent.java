package com.dalranix.second.menred.event;

/**
 * The icon picked in SelectSceneIconDialog, for the screen named from_class.
 */
public class SelectSceneIconEvent {
    private String from_class;
    private int scene_icon;

    public SelectSceneIconEvent(String from_class, int scene_icon) {
        this.from_class = from_class;
        this.scene_icon = scene_icon;
    }

    public String getFrom_class() {
        return from_class;
    }

    public int getScene_icon() {
        return scene_icon;
    }
}
