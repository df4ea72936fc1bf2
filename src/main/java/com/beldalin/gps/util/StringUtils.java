package com.beldalin.gps.util;

import android.util.Log;

import com.android.util.TimeBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * @ClassName StringUtils
 * @Description 字符串操作类
 */

public class StringUtils {
	
	/**
	 * 判断字符串是否为null 或者内容为空 或空格组成
	 */
	public static boolean isBlank(String input) {
		boolean result = true;
		if (input == null || "".equals(input)) {
			return result;
		}
		for (int i = 0; i < input.length(); i++) {
			char c = input.charAt(i);
			// Only space, tab, CR and LF count as blank; any other character makes the string
			// non-blank.
			if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
				// 当前字符不是空白字符
				return false;
			}
		}
		return result;
	}

	/**
	 * 每隔指定个数的字符插入分隔符
	 * 
	 * @param str
	 *            字符串
	 * @param len
	 *            间隔
	 * @param split
	 *            分隔符
	 * @return
	 */
	public static String formartStrNum(String str, int len, String split) {
		String newstr = "";
		// Group count rounded up: length 10 with len 4 gives 3 groups.
		int size = (str.length() % len == 0) ? str.length() / len : (str
				.length() / len + 1);
		for (int i = 0; i < size; i++) {
			int endIndex = (i + 1) * len;
			// The last group takes the remainder: "1234567890", 4, " " gives "1234 5678 90".
			if (i + 1 == size)
				endIndex = str.length();
			if (i == 0)
				newstr += str.substring(i, endIndex);
			else
				newstr += split + str.substring(i * len, endIndex);
		}
		return newstr;
	}

	/**
	 * 按照指定长度格式化字符
	 * 
	 * @param str
	 *            字符
	 * @param num
	 *            指定返回长度，-1 表示不截取
	 * @return
	 */
	public static String formatContent(String str, int num) {
		String fStr = "";
		// null, "" and the literal text "null" all give "".
		if (!isNull(str)) {
			if (num == -1)
				fStr = str;
			else {
				// The result can be num + 3 characters long because "..." is appended after the
				// first num characters.
				if (str.length() > num)
					fStr = str.substring(0, num) + "...";
				else
					fStr = str;
			}
		}
		return fStr;
	}

	/**
	 * 判断传入字符串是否为空
	 * 
	 * @param arg
	 *            字符
	 * @result boolean
	 */
	public static Boolean isNull(String arg) {
		// The text "null" counts as empty too.
		if ("".equals(arg) || "null".equals(arg) || arg == null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 判断是否为数字
	 * 
	 * @param arg 待处理的字符串
	 * @return true or false
	 */
	public static boolean isNumeric(String arg) {
		// The star also matches the empty string, which returns true.
		return Pattern.matches("[0-9]*", arg);
	}

	/**
	 * 判断是否为移动手机号
	 * 
	 * @param mobiles 待处理的字符串
	 * @return true or false
	 */
	public static boolean isMobileNO(String mobiles) {
		// Eleven digits: a leading 1, then a second digit that is not 0.
		return Pattern.matches("1[1-9][0-9]{9}", mobiles);
	}
	
	
	/**
	 * 计算两个日期的间隔小时数
	 * @param sTime
	 * @param eTime
	 * @return
	 */
	public static int getBetweenTimeNumber(String sTime,String eTime){
		long timeNumber = 0;
		long time = 60 * 60 * 1000;// 一小时的毫秒数
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date d1 = df.parse(sTime);
			Date d2 = df.parse(eTime);
			// Integer division truncates toward zero: 90 minutes gives 1 and -90 minutes gives -1.
			// A parse failure leaves 0.
			timeNumber = (d2.getTime() - d1.getTime()) / time;
		} catch (Exception e) {
			Log.i("msg", e.getMessage());
		}
		return (int) timeNumber;
	}
	
	/**
	 * 计算两个日期的间隔天数
	 * @param sTime
	 * @param eTime
	 * @return
	 */
	public static String getTime(String sTime,String eTime) {
		long DayNumber = 0;
		long Day = 24 * 60 * 60 * 1000;// 一天的毫秒数
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date d1 = df.parse(sTime);
			Date d2 = df.parse(eTime);
			// An unparseable date leaves 0, which maps to the today label.
			DayNumber = (d2.getTime() - d1.getTime()) / Day;
		} catch (Exception e) {
		}

		int dn = (int) DayNumber;
		String ret = "";
		if (dn == -3)
			ret = "大前天";
		else if (dn == -2)
			ret = "前天";
		else if (dn == -1)
			ret = "昨天";
		else if (dn == 0)
			ret = "今天";
		else if (dn == 1)
			ret = "明天";
		else if (dn == 2)
			ret = "后天";
		else if (dn == 3)
			ret = "大后天";
		else if (dn < -3) {
			// dn is negative here, so the minus sign is removed: -5 becomes "5天前".
			String tem = new StringBuilder(String.valueOf(dn)).append("天前").toString().replace("-", "");
			if(tem.contains("-")){
				ret = tem.replace("-", "");
			}else{
				ret = tem;
			}
		}else {
			// Reached only for dn > 3; for example, 4 gives "4天后".
			ret = new StringBuilder(String.valueOf(dn)).append("天后").toString();
		}
		return ret;
	}

	/**
	 * 格式化日期
	 * 
	 * @param arg 待处理的字符串
	 * @return resultString,如：今天，明天，后天.
	 */
	public static String formatDay(String arg) {
		String ret = "";
		long DayNumber = 0;
		long Day = 24 * 60 * 60 * 1000;// 一天的毫秒数
		try {
			// Both values are parsed with DateFormats.dateFormat. A parse failure leaves 0 and returns
			// the today label.
			Date d1 = DateFormats.dateFormat.parse(TimeBean.getCurrentTime());
			Date d2 = DateFormats.dateFormat.parse(arg);
			DayNumber = (d2.getTime() - d1.getTime()) / Day;
		} catch (Exception e) {
		}
		
		if (DayNumber == 0) {
			ret = "今天";
		} else if (DayNumber == 1) {
			ret = "明天";
		} else if(DayNumber == 2){
			ret = "后天";
		}
		// Any other offset, including past days, returns "".
		return ret;
	}

	public static String getKey(String key) {
		// hashCode can be negative, which gives keys like "img_-42". Different keys can also share
		// a hash.
		return "img_" + key.hashCode();
	}
}
