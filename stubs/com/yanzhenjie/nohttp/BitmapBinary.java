// Stand-in for the NoHttp library (not served by the registry): a bitmap sent as a JPEG file part.
package com.yanzhenjie.nohttp;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapBinary implements Binary {
    private final Bitmap bitmap;
    private final String fileName;

    public BitmapBinary(Bitmap bitmap, String fileName) {
        this.bitmap = bitmap;
        this.fileName = fileName;
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    @Override
    public String getMimeType() {
        return "image/jpeg";
    }

    @Override
    public byte[] getBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
