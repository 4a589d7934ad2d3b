package com.dalranix.second.menred.ui.activity;

/**
 * Settings of a room terminal as MrdqlgRoomDetailsActivity2 opens them: the same screen as
 * MrdqlgRoomSettingActivity3.
 */
public class MrdqlgRoomSettingActivity2 extends MrdqlgRoomSettingActivity3 {
}
