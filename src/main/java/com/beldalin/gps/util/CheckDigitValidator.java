/*
 * Computes and checks Luhn check digits for digit strings. isValid splits off the last character,
 * has computeCheckDigit derive the expected digit from the rest, and compares the two.
 */
package com.beldalin.gps.util;

public class CheckDigitValidator {
    /**
     * 校验数字串最后一位是否为正确的校验位
     */
    public static  boolean isValid(String container) {
        // A one-character input leaves an empty body, which computeCheckDigit rejects with 'N', so
        // the result is false.
        int lastIx = container.length() - 1;
        String ctnNumberWithoutCheckDigit = container.substring(0, lastIx);
        char computedCheckDigit = computeCheckDigit(ctnNumberWithoutCheckDigit);
        if (computedCheckDigit == 'N') {
            // 格式不合法
            return false;
        }
        char providedCheckDigit = container.charAt(container.length() - 1);
        if (providedCheckDigit != computedCheckDigit) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 按Luhn算法计算纯数字串的校验位，格式不合法时返回'N'
     */
    public static char computeCheckDigit(String code) {
        // 仅接受纯数字
        if (code == null || code.trim().length() == 0
                || !code.matches("\\d+")) {
            return 'N';
        }
        // Walks from the rightmost digit, doubling every other digit starting with that one and
        // summing the digits of each product. For "7992739871" the sum is 67, so the check digit
        // is 10 - 7 = 3. A sum ending in 0 gives '0'.
        char[] codeChars = code.trim().toCharArray();
        int checkDigit;
        int checkSum = 0;
        int length = codeChars.length - 1;
        int count = 0;
        for (int index = length; index >= 0; index--) {
            checkDigit = codeChars[index] - '0';
            // Selectively double value in Weight Position
            if (count % 2 == 0) {
                checkDigit = checkDigit * 2;
                checkDigit = checkDigit / 10 + checkDigit % 10;
            }
            checkSum += checkDigit;
            count++;
        }
        checkDigit = checkSum % 10;
        if (checkDigit != 0) {
            checkDigit = 10 - checkDigit;
        }
        return (char) ('0' + checkDigit);
    }
}
