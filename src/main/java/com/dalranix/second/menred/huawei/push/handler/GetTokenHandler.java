package com.dalranix.second.menred.huawei.push.handler;

import com.dalranix.second.menred.huawei.handler.ICallbackCode;

/**
 * 类描述：获取push的token回调
 */
public interface GetTokenHandler extends ICallbackCode {
}
