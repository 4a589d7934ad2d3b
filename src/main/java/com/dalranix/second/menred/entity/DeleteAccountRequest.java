/*
 * Serialized as a single innerid key naming the account to delete.
 */
package com.dalranix.second.menred.entity;

/**
 * Deletes the account innerid.
 */
public class DeleteAccountRequest {
    private String innerid;

    public DeleteAccountRequest(String innerid) {
        this.innerid = innerid;
    }
}
