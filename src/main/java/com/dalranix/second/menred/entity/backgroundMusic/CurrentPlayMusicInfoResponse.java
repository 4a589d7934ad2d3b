/*
 * Read-only holder for a player's state, filled only by deserialization. Every field comes back
 * exactly as it was sent.
 */
package com.dalranix.second.menred.entity.backgroundMusic;

/**
 * MQ message {"playerinfo":{"devid":..,"screen_sw":..,"play_pause":..,"songsname":..}}: what a
 * background music player is playing.
 */
public class CurrentPlayMusicInfoResponse {
    private PlayerinfoBean playerinfo;

    public PlayerinfoBean getPlayerinfo() {
        return playerinfo;
    }

    public static class PlayerinfoBean {
        /**
         * The same int id that a QueryPlayMusicInfo sends, so an answer can be matched to the
         * player that was asked.
         */
        private int devid;
        /**
         * Kept as a raw int, like play_pause. Turning either value into on/off or play/pause is
         * left to callers.
         */
        private int screen_sw;
        private int play_pause;
        private String songsname;

        public int getDevid() {
            return devid;
        }

        public int getScreen_sw() {
            return screen_sw;
        }

        public int getPlay_pause() {
            return play_pause;
        }

        public String getSongsname() {
            return songsname;
        }
    }
}
