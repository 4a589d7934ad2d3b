package com.dalranix.second.menred.entity.request;

/**
 * Asks for the current and the latest firmware version of the host ec.guid.
 */
public class QueryHostLatestVersionRequest {
    private EcBean ec;

    public QueryHostLatestVersionRequest(EcBean ec) {
        this.ec = ec;
    }

    public static class EcBean {
        private String guid;

        public EcBean(String guid) {
            this.guid = guid;
        }
    }
}
