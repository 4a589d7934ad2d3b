/*
 * Holds only a Long row id, set by the one-argument constructor or setPartBeanId and null
 * otherwise.
 */
package com.dalranix.second.menred.entity.response.test;

public class PartBean {
    private Long PartBeanId;

    public PartBean() {
    }

    public PartBean(Long PartBeanId) {
        this.PartBeanId = PartBeanId;
    }

    public Long getPartBeanId() {
        return this.PartBeanId;
    }

    public void setPartBeanId(Long PartBeanId) {
        this.PartBeanId = PartBeanId;
    }
}
