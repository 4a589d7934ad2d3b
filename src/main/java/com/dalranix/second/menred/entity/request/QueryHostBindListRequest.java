package com.dalranix.second.menred.entity.request;

/**
 * Asks for the accounts bound to the host ec.srcaddress.
 */
public class QueryHostBindListRequest {
    private EcBean ec;

    public QueryHostBindListRequest(EcBean ec) {
        this.ec = ec;
    }

    public static class EcBean {
        private String srcaddress;

        public EcBean(String srcaddress) {
            this.srcaddress = srcaddress;
        }
    }
}
