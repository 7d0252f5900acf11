/*
 * Rounds a double to two decimals, halves up, via its shortest decimal string, so 2.675 gives
 * "2.68" and 3 gives "3.00".
 */
package com.weldalia.www.kotlinmvputils.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class TurnsUtils {

    /** 保留两位小数 */
    public static String keepTwoDecimalPlaces(double value) {
        return new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
