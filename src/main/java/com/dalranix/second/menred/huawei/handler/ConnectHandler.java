package com.dalranix.second.menred.huawei.handler;

/**
 * 类描述：连接HuaweiAPiClient 的回调
 *
 */
public interface ConnectHandler {
    /**
     * 方法描述：返回结果
     * <p> 参数说明（根据具体功能而定）
     *
     * @param rtnCode 成功与否的返回码
     */
    void onConnect(int rtnCode);

}
