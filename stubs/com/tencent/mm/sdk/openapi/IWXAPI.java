// Stand-in for the old WeChat SDK (libammsdk, package com.tencent.mm.sdk), which no registry serves.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * The app's handle to WeChat.
 */
public interface IWXAPI {
    /**
     * Hands the request to WeChat; true when it was accepted.
     */
    boolean sendReq(BaseReq req);
}
