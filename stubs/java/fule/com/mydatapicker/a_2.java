// Stand-in for the mydatapicker library's DateUtil under the release build's obfuscated name; hands on to DateUtil.
package fule.com.mydatapicker;

import java.util.List;

public class a_2 {
    /** getYear */
    public static int a() {
        return DateUtil.getYear();
    }

    /** getCurrentDate */
    public static String b() {
        return DateUtil.getCurrentDate();
    }

    /** splitDate */
    public static List<Integer> a(String date) {
        return DateUtil.splitDate(date);
    }
}
