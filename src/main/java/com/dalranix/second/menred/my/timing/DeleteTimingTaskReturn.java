package com.dalranix.second.menred.my.timing;

/**
 * The host's answer to db_scheduledeltask: "ok" when the tasks were dropped.
 */
public class DeleteTimingTaskReturn {
    private String db_scheduledeltask;

    public String getDb_scheduledeltask() {
        return db_scheduledeltask;
    }
}
