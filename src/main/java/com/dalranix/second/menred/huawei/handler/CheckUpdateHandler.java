package com.dalranix.second.menred.huawei.handler;

/**
 * 描述：用于检查更新的回调
 */
public interface CheckUpdateHandler extends ICallbackCode {
}
