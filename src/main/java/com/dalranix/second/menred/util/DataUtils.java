/*
 * Parses numeric strings and values and reformats them with shared DecimalFormat patterns for zero
 * to three decimals, picks a pattern from a precision or step value, converts input to integers,
 * formats watt readings as W or kW, and labels TextViews. The step, one-decimal and power helpers
 * build on getDataStr(String, DecimalFormat), and the integer helpers build on getDataInt(String).
 * Those two catch parse failures and return an empty string or null instead.
 */
package com.dalranix.second.menred.util;

import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.R;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DataUtils {
    /**
     * getDataStr(Object) compares formatters with these exact instances by identity, so an equal
     * new DecimalFormat("0") is not treated as the integer format. Rounding is HALF_EVEN, e.g.
     * 12.25 with "0.0" gives "12.2".
     */
    public static DecimalFormat decimalFormat = new DecimalFormat("0");
    public static DecimalFormat decimalFormat1 = new DecimalFormat("0.0");
    public static DecimalFormat decimalFormat2 = new DecimalFormat("0.00");
    public static DecimalFormat decimalFormat3 = new DecimalFormat("0.000");

    /**
     * 根据输入的str构建成Double,按formatter格式化后返回字符串
     *
     * @param str       输入的字符串
     * @param formatter 格式
     * @return 格式化后的字符串，出错返回空串
     */
    public static String getDataStr(String str, DecimalFormat formatter) {
        // Empty input or a null formatter gives "" without parsing. Parsing through Double lets
        // "7" with decimalFormat2 become "7.00".
        if (!TextUtils.isEmpty(str) && formatter != null) {
            try {
                Double d = Double.parseDouble(str);
                return formatter.format(d);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return "";
    }

    /**
     * 按formatter格式化，返回与输入同类的值
     *
     * @param o         输入的值
     * @param formatter 格式
     * @return 格式化后的值
     */
    public static Object getDataStr(Object o, DecimalFormat formatter) {
        if (o == null) {
            return null;
        }
        // The result keeps the input's kind where the format allows. Numbers are rounded through
        // their string form and come back as Integer when the integer format is chosen, e.g.
        // Double 2.6 becomes 3, while Double 3.14159 with decimalFormat2 stays Double 3.14.
        if (o instanceof String) {
            return getDataStr(o.toString(), formatter);

        } else if (o instanceof Integer) {
            if (formatter != null && formatter != decimalFormat) {
                // A locale format may write a comma as the decimal separator, and Double.valueOf
                // rejects it, so it is swapped for a dot: 5 with decimalFormat1 gives "5.0", then
                // 5.0.
                return Double.valueOf(getDataStr(o.toString(), formatter).replace(',', '.'));
            }
            return o;
        } else if (o instanceof Double) {
            if (formatter != null && formatter == decimalFormat) {
                String str = DataUtils.getDataStr(o.toString(), formatter);
                try {
                    return Integer.valueOf(str.trim());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 1;
            }
            return Double.valueOf(DataUtils.getDataStr(o.toString(), formatter).replace(',', '.'));
        } else if (o instanceof Float) {
            if (formatter != null && formatter == decimalFormat) {
                return Integer.valueOf(DataUtils.getDataStr(o.toString(), formatter));
            }
            return Float.valueOf(DataUtils.getDataStr(o.toString(), formatter).replace(',', '.'));
        }
        return o;
    }

    /**
     * 根据输入的str构建成Integer
     *
     * @param str 输入的字符串
     * @return Integer 整数，如果错误返回null
     */
    public static Integer getDataInt(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        Integer intdata = null;
        try {
            // The cast truncates toward zero, so "3.9" gives 3 and "-3.9" gives -3. Text that is
            // not a number leaves null.
            intdata = (int) Double.parseDouble(str);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return intdata;
    }

    /**
     * 根据步长调整精度
     *
     * @param str       输入的字符串
     * @param stepValue 步长
     */
    public static String getStringByStep(String str, double stepValue) {
        // Only an exact step of 0.5 keeps one decimal, so "21.5" stays "21.5". Any other step
        // rounds to whole numbers, so with step 1 it becomes "22".
        if (stepValue == 0.5) {
            return getDataStr(str, decimalFormat1);
        }
        return getDataStr(str, decimalFormat);

    }

    /**
     * 保留1位小数
     */
    public static String getStringFormat1(String str) {

        return getDataStr(str, decimalFormat1);

    }

    /**
     * @param str 输入的字符串
     * @return Integer 整数，如果错误返回null<br/>
     * 通过转换成Double的方式，实现String转成整数
     */
    public static Integer getDataInt(Object str) {
        if (str == null) {
            return null;
        }
        return getDataInt(str.toString());
    }

    /**
     * 根据输入的str构建成Integer
     *
     * @param o 输入的字符输入
     * @return Integer 整数，如果错误返回0
     */
    public static int getDataIntDef0(Object o) {
        if (o == null) {
            return 0;
        }
        // Null or unparsable input yields 0, so callers cannot tell a failure from a real "0".
        Integer a = getDataInt(o.toString());
        if (a == null) {
            return 0;
        }
        return a;
    }

    public static boolean isEqualForFloat(float a, float b) {
        return Math.abs(a - b) <= 0.000001;
    }

    /**
     * 按精度小数点位数生成
     */
    public static DecimalFormat getDecimalFormat(Float precisionTag) {
        //支持三位
        if (isEqualForFloat(precisionTag, 0.001f)) {
            return decimalFormat3;
        }
        if (isEqualForFloat(precisionTag, 0.01f)) {
            return decimalFormat2;
        }
        //支持一位
        if (isEqualForFloat(precisionTag, 0.1f) ||
                isEqualForFloat(precisionTag, 0.5f)) {
            return decimalFormat1;
        }
        // Any tag other than 0.001, 0.01, 0.1 or 0.5, e.g. 1 or 0.2, falls back to whole numbers.
        return decimalFormat;
    }

    //特殊符号
    public static boolean containTSChar(String str) {
        boolean flag = false;
        // Matches any one character of the bracketed class, or a newline, carriage return or tab.
        // The class includes space, underscore, and ASCII and full-width punctuation, but not
        // letters, digits or the hyphen.
        String regex = "[ _`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]|\n|\r|\t";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        if (matcher.find()) {
            flag = true;
        }
        return flag;
    }

    public static void standTable(TextView ziduan, String name) {
        // Only the spellings CO2, Co2 and co2 get the HTML-rendered resource. Any other name, cO2
        // included, is shown as given with a trailing colon.
        if (name.equals("CO2") || name.equals("Co2") || name.equals("co2")) {

            ziduan.setText(Html.fromHtml(MyApplication.getInstances().getApplicationContext().getString(R.string.co2_stand)));
        } else {
            ziduan.setText(name + ":");
        }
    }

    public static void standTable2(TextView ziduan, String name) {
        // Same CO2 check as standTable, but it uses the second resource and adds no colon.
        if (name.equals("CO2") || name.equals("Co2") || name.equals("co2")) {
            ziduan.setText(Html.fromHtml(MyApplication.getInstances().getApplicationContext().getString(R.string.co2_stand2)));
        } else {
            ziduan.setText(name);
        }
    }

    /**
     * @param enableSpace 是否需要空格
     */
    public static String getPowerValue(int value, Boolean enableSpace) {
        if (enableSpace == null) {
            enableSpace = false;
        }
        String spaceX = enableSpace ? " " : "";
        // Input is in watts, and larger values keep fewer decimals. For example, 123456 gives
        // "123kW", 12345 gives "12.3kW", 1234 gives "1.23kW" ("1.23 kW" with spacing), and 999 and
        // negative values stay in W.
        if (value >= 100 * 1000) {
            return getDataStr(value / 1000.0f + "", decimalFormat) + spaceX + "kW";
        }
        if (value >= 10 * 1000) {
            return getDataStr(value / 1000.0f + "", decimalFormat1) + spaceX + "kW";
        }
        if (value >= 1000) {
            return getDataStr(value / 1000.0f + "", decimalFormat2) + spaceX + "kW";
        }
        return value + spaceX + "W";
    }

}
