package com.dalranix.second.menred.entity;

/**
 * MQ message {"playerinfo":{"devid":..}}: asks a music player what it plays; the host answers
 * with a CurrentPlayMusicInfoResponse.
 */
public class QueryPlayMusicInfo {
    private PlayerinfoBean playerinfo;

    public void setPlayerinfo(PlayerinfoBean playerinfo) {
        this.playerinfo = playerinfo;
    }

    public static class PlayerinfoBean {
        private int devid;

        public void setDevid(int devid) {
            this.devid = devid;
        }
    }
}
