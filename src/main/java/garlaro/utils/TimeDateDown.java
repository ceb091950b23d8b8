/*
 * Takes a snapshot of one moment as a Calendar and copies its date and time fields into ints,
 * either for now or for a given epoch-millisecond value. The static getDeltaDays counts the whole
 * calendar days between two snapshots, using only year, month and day. It does this by combining
 * days per year, Gregorian leap days and each date's day of the year. The setters change only the
 * cached ints: getTime and toString still read the unchanged calendar.
 */
package garlaro.utils;

import java.util.Calendar;
import java.util.Date;

public class TimeDateDown {
	
	/**
	 * Set only in a constructor. The setters never touch it.
	 */
	private Calendar calendar;
	
	private int am_pm;
	private int year;
	private int month;
	private int day;
	private int weekDay;
	private int hour;
	private int minute;
	private int second;
	private int millisecond;
	
	/**
	 * Row 0 holds common years and row 1 leap years; columns are the 0-based months that
	 * Calendar.MONTH uses.
	 */
	private static final int[][] DAY_NUM = 
	{
		{ 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 },
		{ 31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 }
	};
	
	private static final int YEAR_DAYS = 365;
	
	public TimeDateDown() {
		calendar = Calendar.getInstance();
		init();
	}
	
	public TimeDateDown(long time) {
		Date date = new Date(time);
		calendar = Calendar.getInstance();
		calendar.setTime(date);
		init();
	}
	
	/**
	 * 计算从1月1号到日期天数
	 * @param date
	 * @return
	 */
	private static int calculateDays(TimeDateDown date) {
		int year = date.getYear();
		int month = date.getMonth();
		int day = date.getDay();
		int days = 0;
		
		int i = 0;
		// Gregorian rule: 2024 and 2000 are leap years, 1900 is not.
		if (((year % 4 == 0) && (year % 100 != 0)) || year % 400 == 0) {
			i = 1; // 闰年
		} else {
			i = 0; // 非闰年
		}
		
		// 月份从0开始计数，累加当前月之前各月的天数
		for (int j = 0; j < month; j++) {
			// Example: 1 March 2024 gives month 2, so 31+29+1 = 61.
			days += DAY_NUM[i][j];
		}
		days += day;

		return days;
	}
	
	/**
	 * 计算两个日期相差的天数
	 * @param date1
	 * @param date2
	 * @return
	 */
	private static int calculateDeltaDays(TimeDateDown date1, TimeDateDown date2) {
		int year1 = date1.getYear();
		int year2 = date2.getYear();
		// Example: for 1 Jan 2025 against 31 Dec 2024, this gives 365, plus 1 for leap year 2024,
		// plus 1-366, which is 1 day.
		int days = (year1 - year2) * YEAR_DAYS;
		for (int i = year2; i < year1; i++) {
			if (((i % 4 == 0) && (i % 100 != 0)) || i % 400 == 0) {
				days++;
			}
		}
		int days1 = 0, days2 = 0;
		days1 = calculateDays(date1);
		days2 = calculateDays(date2);
		days += days1 - days2;
		// If the dates share a year and date1 is earlier, the difference is negative, and the
		// absolute value turns it back into a count.
		return Math.abs(days);
	}
	
	public int getAm_pm() {
		return am_pm;
	}
	public int getDay() {
		return day;
	}
	public int getHour() {
		return hour;
	}
	public int getMillisecond() {
		return millisecond;
	}
	public int getMinute() {
		return minute;
	}
	public int getMonth() {
		return month;
	}
	public int getSecond() {
		return second;
	}
	/**
	 * 获得时间的毫秒数
	 * @return
	 */
	public long getTime() {
		return calendar.getTime().getTime();
	}
	public int getWeekDay() {
		return weekDay;
	}
	
	/**
	 * 获得两个日期的天数差
	 * @param date1 日期1
	 * @param date2 日期2
	 * @return 天数
	 */
	public static int getDeltaDays(TimeDateDown date1, TimeDateDown date2) {
		int year1 = date1.getYear();
		int year2 = date2.getYear();
		// Putting the later year first makes the leap-day loop in calculateDeltaDays run forward.
		if (year1 >= year2) {
			return calculateDeltaDays(date1, date2);
		} else {
			return calculateDeltaDays(date2, date1);
		}
	}
	
	public int getYear() {
		return year;
	}
	
	public void init() 
	{
		// Calendar.getInstance uses the default time zone, so these fields are local time.
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		weekDay = calendar.get(Calendar.DAY_OF_WEEK);
		am_pm = calendar.get(Calendar.AM_PM);
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);
		second = calendar.get(Calendar.SECOND);
		millisecond = calendar.get(Calendar.MILLISECOND);
	}
	
	
	/**
	 * These setters only overwrite the cached fields; the calendar and getTime keep the original
	 * moment.
	 */
	public void setAm_pm(int am_pm) {
		this.am_pm = am_pm;
	}
	public void setDay(int day) {
		this.day = day;
	}
	public void setHour(int hour) {
		this.hour = hour;
	}
	public void setMillisecond(int millisecond) {
		this.millisecond = millisecond;
	}
	public void setMinute(int minute) {
		this.minute = minute;
	}
	public void setMonth(int month) {
		this.month = month;
	}
	public void setSecond(int second) {
		this.second = second;
	}
	
	public void setWeekDay(int weekDay) {
		this.weekDay = weekDay;
	}
	
	public void setYear(int year) {
		this.year = year;
	}

	@Override
	public String toString() {
		return calendar.getTime().toString();
	}
}
