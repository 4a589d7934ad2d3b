package com.dalranix.second.menred.ui.activity;

/**
 * Settings of a breaker: those of every device (name), opened with the same extras.
 */
public class AirSwitchSettingActivity extends DeviceSettingActivity {
}
