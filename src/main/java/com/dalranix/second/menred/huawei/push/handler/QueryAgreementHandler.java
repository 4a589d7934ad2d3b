package com.dalranix.second.menred.huawei.push.handler;

import com.dalranix.second.menred.huawei.handler.ICallbackCode;

/**
 * 类描述：查询协议的回调
 */
public interface QueryAgreementHandler extends ICallbackCode {
}
