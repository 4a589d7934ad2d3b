package com.dalranix.second.menred.entity;

/**
 * MQ command {"dev_search":{"mibeeid":..,"protoid":..}}: the host (mibeeid) looks for a new device
 * of the protocol.
 */
public class SearchDevice {
    private DevSearchBean dev_search;

    public void setDev_search(DevSearchBean dev_search) {
        this.dev_search = dev_search;
    }

    public static class DevSearchBean {
        private int mibeeid;
        private int protoid;

        public void setMibeeid(int mibeeid) {
            this.mibeeid = mibeeid;
        }

        public void setProtoid(int protoid) {
            this.protoid = protoid;
        }
    }
}
