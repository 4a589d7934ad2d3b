/*
 * Holds the app's custom permission names as string constants in a nested permission class, so
 * code can refer to them by field.
 */
package com.dalranix.second.menred;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.dalranix.second.menred.permission.JPUSH_MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.dalranix.second.menred.permission.MIPUSH_RECEIVE";
        public static final String PROCESS_PUSH_MSG = "com.dalranix.second.menred.permission.PROCESS_PUSH_MSG";
    }
}
