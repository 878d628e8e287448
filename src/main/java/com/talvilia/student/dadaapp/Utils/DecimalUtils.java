/*
 * Formats and combines money amounts through BigDecimal built from each double's decimal string,
 * so sums and products avoid binary floating-point drift before they turn back into doubles.
 */
package com.talvilia.student.dadaapp.Utils;

import java.math.BigDecimal;

/**
 * 金额计算, done in BigDecimal so that sums of prices keep their cents.
 */
public class DecimalUtils {

    /**
     * 2750 gives "2750.00".
     */
    public static String formatTwoDecimals(double value) {
        // valueOf goes through the double's shortest decimal string, so 2.675 rounds half-up to
        // "2.68"; toPlainString never uses exponent form.
        return BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static String formatTwoDecimalsText(String value) {
        return CommonUtils.toBigDecimal(value, 2);
    }

    public static double roundToDouble(String value, int scale, int roundingMode) {
        // Throws NumberFormatException when value is not a decimal number; roundingMode takes a
        // BigDecimal.ROUND_* constant.
        return new BigDecimal(value).setScale(scale, roundingMode).doubleValue();
    }

    public static double add2(double a, double b) {
        // Example: 0.1 + 0.2 gives 0.3 here, not 0.30000000000000004.
        return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).doubleValue();
    }

    public static double subtract2(double a, double b) {
        return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).doubleValue();
    }

    public static double multiply2(double a, double b) {
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).doubleValue();
    }
}
