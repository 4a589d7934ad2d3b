package com.dalranix.second.menred.my.timing;

/**
 * The host's answer to db_scheduleaddtask: "true" when the tasks were added.
 */
public class AddTimingTaskReturn {
    private String db_scheduleaddtask;

    public String getDb_scheduleaddtask() {
        return db_scheduleaddtask;
    }
}
