package com.dalranix.second.menred.entity;

import com.dalranix.second.menred.Parameter;

/**
 * A data point value offered for a light, with the light's dimming type (0-4).
 */
public class DimTypeParameter {
    private int dimType;
    private Parameter parameter;

    public DimTypeParameter(int dimType, Parameter parameter) {
        this.dimType = dimType;
        this.parameter = parameter;
    }

    public Parameter getParameter() {
        return parameter;
    }
}
