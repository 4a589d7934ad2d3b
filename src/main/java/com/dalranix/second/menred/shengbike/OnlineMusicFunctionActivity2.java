package com.dalranix.second.menred.shengbike;

import com.dalranix.second.menred.ui.activity.music.ActivityMusicDetails;

/**
 * The detail screen of the online music player (protocol 702; extras "UUID" = its serial,
 * "DeviceID", "DeviceInnerID", "FloorName", "RoomName", "DeviceName", "Device"): the music
 * player's screen.
 */
public class OnlineMusicFunctionActivity2 extends ActivityMusicDetails {
}
