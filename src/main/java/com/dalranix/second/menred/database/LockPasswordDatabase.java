/*
 * Carries just a nullable Long identifier, stored as given by either constructor or the setter,
 * with no other fields and no checks.
 */
package com.dalranix.second.menred.database;

public class LockPasswordDatabase {
    private Long LockPasswordDatabaseId;

    public LockPasswordDatabase() {
    }

    public LockPasswordDatabase(Long LockPasswordDatabaseId) {
        this.LockPasswordDatabaseId = LockPasswordDatabaseId;
    }

    public Long getLockPasswordDatabaseId() {
        return this.LockPasswordDatabaseId;
    }

    public void setLockPasswordDatabaseId(Long LockPasswordDatabaseId) {
        this.LockPasswordDatabaseId = LockPasswordDatabaseId;
    }
}
