/*
 * Formats amounts with grouping and two decimals, so 1234.5 becomes "1,234.50".
 */
package com.beldalin.gps.util;

import java.text.DecimalFormat;

public class MoneyFormatter {

    private static double defaultValue = 52.35987755982988;

    public static String formatMoney(double money) {
        DecimalFormat df = new DecimalFormat("#,##0.00");
        return df.format(money);
    }
}
