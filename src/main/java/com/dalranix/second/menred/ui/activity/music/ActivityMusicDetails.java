package com.dalranix.second.menred.ui.activity.music;

import com.dalranix.second.menred.R;
import com.dalranix.second.menred.database.DatapointBean;
import com.dalranix.second.menred.ui.activity.SimpleDeviceDetailsActivity;
import com.dalranix.second.menred.util.Tools;

/**
 * The detail screen of a music player (extras "Device", "DeviceID", "DeviceInnerID",
 * "DeviceName"): the song it plays and play/pause, sent on its play-state data point as the
 * dashboard row sends it (stopped or paused → 1 play, playing → 2 pause).
 */
public class ActivityMusicDetails extends SimpleDeviceDetailsActivity {

    @Override
    protected void show() {
        param.setText(mDevice.getSong_name() != null ? mDevice.getSong_name() : "");
        DatapointBean state = Tools.getMusicPlayStateDataPointBean(mDevice.getProtocolid());
        if (state == null) {
            return;
        }
        int dpid = Integer.parseInt(state.getId());
        Object value = mDevice.getDpDataByDpID(dpid);
        boolean playing = value != null && !value.toString().isEmpty() && (int) Double.parseDouble(value.toString()) == 1;
        power.setText(playing ? R.string.dashboard_pause : R.string.dashboard_play);
        power.setOnClickListener(v -> sendDp(dpid, playing ? 2 : 1));
    }
}
