/*
 * Stand-in for the EZVIZ Open SDK (com.videogo, not served): the constants the app passes to
 * the SDK and reads from its beans.
 */
package com.videogo.openapi;

public class EZConstants {
    public enum EZPTZCommand {EZPTZCommandUp, EZPTZCommandDown, EZPTZCommandLeft, EZPTZCommandRight}

    public enum EZPTZAction {EZPTZActionSTART, EZPTZActionSTOP}

    public enum EZVideoLevel {
        VIDEO_LEVEL_FLUNET(0), VIDEO_LEVEL_BALANCED(1), VIDEO_LEVEL_HD(2);

        private final int level;

        EZVideoLevel(int level) {
            this.level = level;
        }

        public int getVideoLevel() {
            return level;
        }
    }

    public enum EZTalkbackCapability {EZTalkbackNoSupport, EZTalkbackFullDuplex, EZTalkbackHalfDuplex}

    public enum EZDefenceStatus {EZDefence_IPC_OPEN, EZDefence_IPC_CLOSE}

    public enum EZAlarmStatus {EZAlarmStatusRead}
}
