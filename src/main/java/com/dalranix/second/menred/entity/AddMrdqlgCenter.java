package com.dalranix.second.menred.entity;

import java.util.List;

/**
 * MQ command {"addqlg":[{"sn":..}]}: the host adds these central units to the project.
 */
public class AddMrdqlgCenter {
    private List<AddqlgBean> addqlg;

    public void setAddqlg(List<AddqlgBean> addqlg) {
        this.addqlg = addqlg;
    }

    public static class AddqlgBean {
        private String sn;

        public AddqlgBean(String sn) {
            this.sn = sn;
        }
    }
}
