/*
 * Holds app-wide static state: label arrays for the year, month and day pickers, the logged-in
 * user, the head picture, a URL and the handler that gets download messages. It also turns a birth
 * date into test numbers.
 */
package org.lanvovo.baby;

import android.graphics.Bitmap;
import android.os.Handler;

import java.util.Calendar;

import org.lanvovo.baby.utils.User;

/**
 * 全局常量与登录状态
 */
public class Constant {
	// 今年及前三年，最近的在前
	public static String[] yyyy = new String[4];
	public static String[] mm = new String[12];
	public static String[] dd1 = days(28);
	public static String[] dd2 = days(29);
	public static String[] dd3 = days(30);
	public static String[] dd4 = days(31);

	public static User loginUser = new User();
	public static Bitmap head;
	public static String url;
	// 接收更新服务下载状态的界面
	public static Handler mainHandler;

	static {
		// The years are fixed at class load, so the four entries count back from the year current
		// at that moment.
		int year = Calendar.getInstance().get(Calendar.YEAR);
		for (int i = 0; i < yyyy.length; i++) {
			yyyy[i] = (year - i) + "年";
		}
		for (int i = 0; i < mm.length; i++) {
			mm[i] = (i + 1) + "月";
		}
	}

	private static String[] days(int count) {
		String[] days = new String[count];
		for (int i = 0; i < count; i++) {
			days[i] = (i + 1) + "日";
		}
		return days;
	}

	/**
	 * 宝宝测评编号：宝宝到今天的整月龄，0-36
	 */
	public static int getBabyId(int year, int month, int day) {
		Calendar now = Calendar.getInstance();
		// Calendar.MONTH counts from 0, hence the +1 to match the 1-based month argument; e.g.
		// born a year back in month 5 on day 20, asked in month 3 on day 10: 12 + 3 - 5 = 10, and
		// day 10 < 20 makes it 9. The result is not clamped, so a date after today gives a
		// negative number.
		int months = (now.get(Calendar.YEAR) - year) * 12
				+ now.get(Calendar.MONTH) + 1 - month;
		if (now.get(Calendar.DAY_OF_MONTH) < day) {
			months--;
		}
		return months;
	}

	/**
	 * 家长测评编号：排在37个宝宝测评之后
	 */
	public static int getParentId(int year, int month, int day) {
		return 37 + getBabyId(year, month, day);
	}
}
