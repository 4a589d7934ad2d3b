package com.dalranix.second.menred.ui.activity;

/**
 * Settings of a room terminal as MrdqlgRoomDetailsActivity opens them: the same screen as
 * MrdqlgRoomSettingActivity3.
 */
public class MrdqlgRoomSettingActivity extends MrdqlgRoomSettingActivity3 {
}
