package com.dalranix.second.menred.huawei.push.handler;

import com.dalranix.second.menred.huawei.handler.ICallbackCode;

/**
 * 类描述：是否接收通知推送消息回调
 */
public interface EnableReceiveNotifyMsgHandler extends ICallbackCode {
}
