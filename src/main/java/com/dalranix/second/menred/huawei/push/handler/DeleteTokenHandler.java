package com.dalranix.second.menred.huawei.push.handler;

import com.dalranix.second.menred.huawei.handler.ICallbackCode;

/**
 * 描述：删除push的token回调
 */
public interface DeleteTokenHandler  extends ICallbackCode {
}
