package com.dalranix.second.menred.entity;

/**
 * Asks whether the WeChat account unionid is linked to an account.
 */
public class QueryWeChatBindingRequest {
    private String unionid;

    public QueryWeChatBindingRequest(String unionid) {
        this.unionid = unionid;
    }
}
