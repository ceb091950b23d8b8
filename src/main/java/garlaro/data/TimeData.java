/*
 * Time helpers that work on fixed-width digit strings. getZetDeltaTime reads two 14-digit
 * timestamps as yyyyMMddHHmmss and returns their difference in seconds, counting leap years by the
 * Gregorian rules. getTimer cuts one numeric field out of a string at fixed offsets.
 */
package garlaro.data;

import garlaro.utils.DDeBug;

public class TimeData {
	/**
	 * Month lengths for a non-leap year; the extra February day is added separately where needed.
	 */
	public final static int[] MONTH_DAY = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31, };


	/*
	 * 截取时间字符串中的一段
	 */
	public static int getTimer(final String _s, final int _type) {
		// Only the lengths of the literals matter: fields sit at offsets [0,3), [3,5), [5,7),
		// [7,9), [9,11) and [11,end). A type outside 0 to 5 returns 0, and a string that is too
		// short or holds non-digits throws.
		int i = 0;
		switch (_type) {
			case 0:
				i = Integer.parseInt(_s.substring(0, "232".length()));
				break;
			case 1:
				i = Integer.parseInt(_s.substring("232".length(), "23223".length()));
				break;
			case 2:
				i = Integer.parseInt(_s.substring("23223".length(), "2322323".length()));
				break;
			case 3:
				i = Integer.parseInt(_s.substring("2322323".length(), "232232323".length()));
				break;
			case 4:
				i = Integer.parseInt(_s.substring("232232323".length(), "23223232366".length()));
				break;
			case 5:
				i = Integer.parseInt(_s.substring("23223232366".length()));
				break;
			default:
				break;
		}
		return i;
	}


	/*
	 * 得出时间差 返回秒数
	 */
	public static long getZetDeltaTime(String oldTime, String nowTime) {
		// 得出NowTime
		int newYear = Integer.parseInt(nowTime.substring(0, 4)); // 年
		// Both strings must have at least 14 digit characters, or substring and parseInt throw.
		int newMonthIndex = Integer.parseInt(nowTime.substring(4, 6)); // 月
		int newDayIndex = Integer.parseInt(nowTime.substring(6, 8)); // 日
		int newHourIndex = Integer.parseInt(nowTime.substring(8, 10)); // 时
		int newMinuteIndex = Integer.parseInt(nowTime.substring(10, 12)); // 分
		int newSecondIndex = Integer.parseInt(nowTime.substring(12, 14)); // 秒
		// 得出oldTime
		int year = Integer.parseInt(oldTime.substring(0, 4)); // 年
		int monthIndex = Integer.parseInt(oldTime.substring(4, 6)); // 月
		int dayIndex = Integer.parseInt(oldTime.substring(6, 8)); // 日
		int hourIndex = Integer.parseInt(oldTime.substring(8, 10)); // 时
		int minuteIndex = Integer.parseInt(oldTime.substring(10, 12)); // 分
		int secondIndex = Integer.parseInt(oldTime.substring(12, 14)); // 秒
		// 得出天数
		int monthDay = 0;
		// The day of the year is the sum of the earlier months plus the day, with one day added
		// after February in a leap year.
		for (int i = 0; i < monthIndex - 1; i++) {
			monthDay += MONTH_DAY[i];
		}
		if (monthIndex > 2 && (year % 4 == 0 && year % 100 != 0 || year % 400 == 0)) {
			monthDay++;
		}
		int oldD = monthDay + dayIndex;

		int monthDay_new = 0;
		for (int i = 0; i < newMonthIndex - 1; i++) {
			monthDay_new += MONTH_DAY[i];
		}
		if (newMonthIndex > 2 && (newYear % 4 == 0 && newYear % 100 != 0 || newYear % 400 == 0)) {
			monthDay_new++;
		}
		int newD = monthDay_new + newDayIndex;
		// Whole days come from 365 per year, plus the leap days counted up to newYear-1 minus
		// those up to year-1, plus the difference in day of year.
		long days = 365 * (newYear - year) + ((newYear - 1) / 4 - (newYear - 1) / 100 + (newYear - 1) / 400)
				- ((year - 1) / 4 - (year - 1) / 100 + (year - 1) / 400) + (newD - oldD);
		// Example: old 20231231235959 and new 20240101000001. oldD is 365 and newD is 1, and the
		// leap counts are equal, so days is 1. The result is 86400 + 1 - 86399 = 2. An earlier
		// nowTime gives a negative result.
		long result = 3600 * 24 * days + (newHourIndex * 3600 + newMinuteIndex * 60 + newSecondIndex)
				- (hourIndex * 3600 + minuteIndex * 60 + secondIndex);
		DDeBug.pl(nowTime + " - " + oldTime + " = " + result);
		return result;
	}
}
