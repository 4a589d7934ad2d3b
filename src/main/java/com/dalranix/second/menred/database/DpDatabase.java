/*
 * Holds only a boxed Long id, which stays null until a constructor or the setter assigns it.
 */
package com.dalranix.second.menred.database;

public class DpDatabase {
    private Long DpDatabaseId;

    public DpDatabase() {
    }

    public DpDatabase(Long DpDatabaseId) {
        this.DpDatabaseId = DpDatabaseId;
    }

    public Long getDpDatabaseId() {
        return this.DpDatabaseId;
    }

    public void setDpDatabaseId(Long DpDatabaseId) {
        this.DpDatabaseId = DpDatabaseId;
    }
}
