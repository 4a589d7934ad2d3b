package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

/**
 * The I80-428 unit (protocol 6): the keys and texts of its fan speeds, as sent to the device.
 */
public class I80_428 {
    private static final I80_428 i80_428 = new I80_428();

    public static I80_428 getI80_428() {
        return i80_428;
    }

    /**
     * 0 is automatic, 1 to 3 low to high; which of them a unit offers is in its fan config bits.
     */
    public List<Parameter> getAcfanset() {
        List<Parameter> parameters = new ArrayList<>();
        parameters.add(new Parameter(0, "自动"));
        parameters.add(new Parameter(1, "低速"));
        parameters.add(new Parameter(2, "中速"));
        parameters.add(new Parameter(3, "高速"));
        return parameters;
    }

    public static class Parameter {
        private final int key;
        private final String value;

        public Parameter(int key, String value) {
            this.key = key;
            this.value = value;
        }

        public int getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
