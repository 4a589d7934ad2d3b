package com.dalranix.second.menred.entity.upload;

/**
 * Answer of the resource server's upload: errcode 0 and the uuid the stored image is known by.
 */
public class UploadImageResponse {
    private int errcode;
    private String uuid;

    public int getErrcode() {
        return errcode;
    }

    public String getUuid() {
        return uuid;
    }
}
