package com.dalranix.second.menred.entity;

import com.dalranix.second.menred.Parameter2;

/**
 * A value of the second wheel of the data point pickers, with the dimming type of the light it
 * belongs to (0 for devices that are no dimmers).
 */
public class DimTypeParameter2 {
    private int dimType;
    private Parameter2 parameter;

    public DimTypeParameter2(int dimType, Parameter2 parameter) {
        this.dimType = dimType;
        this.parameter = parameter;
    }

    public Parameter2 getParameter() {
        return parameter;
    }
}
