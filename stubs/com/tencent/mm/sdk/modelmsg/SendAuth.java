// Stand-in for the old WeChat SDK (libammsdk, package com.tencent.mm.sdk), which no registry serves.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * WeChat login authorisation: the app asks with a Req; WeChat answers with a Resp that carries the
 * authorisation code and the request's state.
 */
public class SendAuth {

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {
        public String code;
        public String state;
    }
}
