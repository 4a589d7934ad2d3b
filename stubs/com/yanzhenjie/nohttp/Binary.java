// Stand-in for the NoHttp library (not served by the registry): a file part of a multipart request.
package com.yanzhenjie.nohttp;

public interface Binary {
    String getFileName();

    String getMimeType();

    byte[] getBytes();
}
