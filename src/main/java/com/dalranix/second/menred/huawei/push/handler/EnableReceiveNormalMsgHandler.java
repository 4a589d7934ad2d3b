package com.dalranix.second.menred.huawei.push.handler;

import com.dalranix.second.menred.huawei.handler.ICallbackCode;

/**
 * 类描述：是否接收普通推送消息回调
 */
public interface EnableReceiveNormalMsgHandler extends ICallbackCode {
}
