/*
 * Holds only a nullable Long identifier, which the constructor or setter sets and the getter
 * returns unchanged; it stays null after the no-argument constructor.
 */
package com.dalranix.second.menred.database;

public class LastTimeSelectRoomDatabase {
    private Long LastTimeSelectRoomDatabaseId;

    public LastTimeSelectRoomDatabase() {
    }

    public LastTimeSelectRoomDatabase(Long LastTimeSelectRoomDatabaseId) {
        this.LastTimeSelectRoomDatabaseId = LastTimeSelectRoomDatabaseId;
    }

    public Long getLastTimeSelectRoomDatabaseId() {
        return this.LastTimeSelectRoomDatabaseId;
    }

    public void setLastTimeSelectRoomDatabaseId(Long LastTimeSelectRoomDatabaseId) {
        this.LastTimeSelectRoomDatabaseId = LastTimeSelectRoomDatabaseId;
    }
}
