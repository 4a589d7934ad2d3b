package com.dalranix.second.menred.event;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Carries WeChat's answer to an authorisation request, with the answer as JSON text.
 */
public class WeChatBaseRespEvent {
    private BaseResp baseResp;
    private String resultJson;

    public WeChatBaseRespEvent(BaseResp baseResp, String resultJson) {
        this.baseResp = baseResp;
        this.resultJson = resultJson;
    }

    public BaseResp getBaseResp() {
        return baseResp;
    }

    public String getResultJson() {
        return resultJson;
    }
}
