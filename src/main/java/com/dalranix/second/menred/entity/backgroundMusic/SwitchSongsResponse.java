package com.dalranix.second.menred.entity.backgroundMusic;

/**
 * MQ message {"switchsongs":{"devid":..}}: a music player went to another song.
 */
public class SwitchSongsResponse {
    private SwitchsongsBean switchsongs;

    public SwitchsongsBean getSwitchsongs() {
        return switchsongs;
    }

    public static class SwitchsongsBean {
        private int devid;

        public int getDevid() {
            return devid;
        }
    }
}
