// Stand-in for the old WeChat SDK (libammsdk, package com.tencent.mm.sdk), which no registry serves.
// No WeChat app is present here: the handle it makes plays the user who approves the login at once.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dalranix.second.menred.event.WeChatBaseRespEvent;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Makes the app's WeChat handle. Its sendReq answers a SendAuth.Req as an approving user would:
 * on the main thread it posts a WeChatBaseRespEvent (the app's answer event) with a SendAuth.Resp
 * of errCode ERR_OK, the request's state, and an authorisation code derived from the app id and
 * the request. Other requests are not accepted.
 */
public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, final String appId) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(BaseReq req) {
                if (!(req instanceof SendAuth.Req)) {
                    return false;
                }
                SendAuth.Req authReq = (SendAuth.Req) req;
                final SendAuth.Resp resp = new SendAuth.Resp();
                resp.errCode = BaseResp.ErrCode.ERR_OK;
                resp.state = authReq.state;
                String seed = appId + "|" + authReq.openId + "|" + authReq.scope + "|" + authReq.state;
                resp.code = UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new WeChatBaseRespEvent(resp, new Gson().toJson(resp)));
                    }
                });
                return true;
            }
        };
    }
}
