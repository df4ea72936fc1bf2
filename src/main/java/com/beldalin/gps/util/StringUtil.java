/*
 * String checks and helpers: blank and null-like tests, truncation with an ellipsis, pattern tests
 * for mobile, landline and ID numbers, and reading a text stream into one string.
 */
package com.beldalin.gps.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

    /**
     * Null, empty, or made only of spaces, tabs, carriage returns and line feeds counts as blank.
     * Other whitespace, such as a full-width space, counts as content.
     */
    public static boolean isBlank(String str) {
        if (str == null || "".equals(str)) return true;
        for (int i = 0; i < str.length(); i++) {
            if ((char) (str.charAt(i)) != 32 && (char) (str.charAt(i)) != 9
                    && (char) (str.charAt(i)) != 13
                    && (char) (str.charAt(i)) != 10) {
                return false;
            }
        }
        return true;
    }

    /**
     * 超过长度的截断，末尾用省略号表示；i为-1时不截断
     */
    public static String truncate(String str, int i) {
        // Anything isNullOrEmpty accepts, including the text "null", gives "". With i=5,
        // "abcdefgh" becomes "abcde...", so the result can be three characters longer than i.
        if (isNullOrEmpty(str)) {
            return "";
        }
        if (i != -1 && str.length() > i) {
            str = str.substring(0, i) + "...";
        }
        return str;
    }

    /**
     * Null, "", the word null and two double quotes all count as empty. Unlike isBlank, whitespace
     * does not.
     */
    public static Boolean isNullOrEmpty(String text) {
        String[] strs = {"", "null", "\"\""};
        Boolean result = false;

        for (String str : strs) {
            if (str.equals(text) || text == null) {
                result = true;
                break;
            }
        }
        return result;
    }

    public static boolean isNotEmpty(String text) {
        return !isNullOrEmpty(text);
    }

    /**
     * 判断字符是否是手机号
     */
    public static boolean isMobileNumber(String mobiles) {
        // The whole string must be 11 digits, starting with 1 followed by a nonzero digit;
        // "12345678901" matches and "10345678901" does not. A null argument throws.
        Pattern p = Pattern.compile("1[1-9][0-9]{9}");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     * 判断是否电话
     */
    public static boolean isPhoneNumber(String mobiles) {
        // Allows an optional area code of 0 plus two or three digits, with or without a trailing
        // hyphen. After that come seven to sixteen digits, the first of which is 2 to 9.
        Pattern p = Pattern.compile("^((0[0-9]{2,3})|((0[0-9]{2,3}\\-)))?([2-9][0-9]{6,15})");
        return p.matcher(mobiles).matches();
    }

    /**
     * 判断是否是身份证号
     */
    public static boolean isIdCard(String str) {
        // Accepts 15 digits, 18 digits, or 17 digits followed by an uppercase X. No checksum is
        // verified, and a lowercase x fails.
        return str.matches("[0-9]{17}X") || str.matches("[0-9]{15}") || str.matches("[0-9]{18}");
    }

    /**
     * 获取文本输入流中的字符
     */
    public static String readStream(InputStream is) {
        // Lines are joined with their line breaks removed, so "a\nb" becomes "ab". A read error
        // keeps what was read so far. The stream is decoded with the default charset and is not
        // closed here.
        BufferedReader in = new BufferedReader(new InputStreamReader(is));
        StringBuffer buffer = new StringBuffer();
        String line = "";
        try {
            while ((line = in.readLine()) != null) {
                buffer.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buffer.toString();
    }

}
