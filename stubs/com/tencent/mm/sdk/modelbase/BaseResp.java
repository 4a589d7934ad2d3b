// Stand-in for the old WeChat SDK (libammsdk, package com.tencent.mm.sdk), which no registry serves.
package com.tencent.mm.sdk.modelbase;

/**
 * WeChat's answer to a request; errCode is one of ErrCode.
 */
public abstract class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }

    public int errCode;
}
