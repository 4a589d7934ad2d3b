package com.dalranix.second.menred.huawei.handler;

/**
 * 类描述：有响应码外还有响应内容的各回调
 * @param <R> 参数类型
 */

public interface ICallbackResult<R> {
    /**
     * 方法描述：返回结果
     * @param  rtnCode 成功与否的返回码
     * @param  result  响应内容
     */
    void onResult(int rtnCode, R result);

}
