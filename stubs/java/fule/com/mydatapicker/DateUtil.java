// Stand-in for the date helper of the mydatapicker library (no registry serves it).
package fule.com.mydatapicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateUtil {

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** Today as yyyy-MM-dd. */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /** The numbers of a date such as 2030-05-01: [2030, 5, 1]. */
    public static List<Integer> splitDate(String date) {
        List<Integer> list = new ArrayList<>();
        for (String part : date.split("-")) {
            list.add(Integer.valueOf(part.trim()));
        }
        return list;
    }
}
