/*
 * Wraps a single nullable Long identifier, set through the constructor or setter and returned
 * unchanged by the getter.
 */
package com.dalranix.second.menred.database;

public class OpenLockDatabase {
    private Long OpenLockDatabaseId;

    public OpenLockDatabase() {
    }

    public OpenLockDatabase(Long OpenLockDatabaseId) {
        this.OpenLockDatabaseId = OpenLockDatabaseId;
    }

    public Long getOpenLockDatabaseId() {
        return this.OpenLockDatabaseId;
    }

    public void setOpenLockDatabaseId(Long OpenLockDatabaseId) {
        this.OpenLockDatabaseId = OpenLockDatabaseId;
    }
}
