// Stand-in for the old WeChat SDK (libammsdk, package com.tencent.mm.sdk), which no registry serves.
package com.tencent.mm.sdk.modelbase;

/**
 * A request the app sends to WeChat.
 */
public abstract class BaseReq {
    public String openId;
}
