package com.dalranix.second.menred.util.common;

import com.dalranix.second.menred.util.DataUtils;

/**
 * Number formats shared by the device screens.
 */
public class ConstantsForCode {

    /**
     * A number with one decimal (e.g. "12.345" gives "12.3"); "" for text that is no number.
     */
    public static String decimalFormat1(String value) {
        return DataUtils.getDataStr(value, DataUtils.decimalFormat1);
    }
}
