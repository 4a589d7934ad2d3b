package com.dalranix.second.menred.huawei.push.handler;

import com.dalranix.second.menred.huawei.handler.ICallbackCode;

/**
 * 类描述：查询push状态的回调
 */
public interface GetPushStateHandler extends ICallbackCode {
}
