package com.dalranix.second.menred.util.common;

import com.dalranix.second.menred.util.DataUtils;

/**
 * Display formats of data point values.
 */
public class ConstantsForCode {
    /** A value with one decimal, e.g. "12.34" gives "12.3"; a value that is no number gives "". */
    public static String decimalFormat1(String value) {
        return DataUtils.getDataStr(value, DataUtils.decimalFormat1);
    }
}
