/*
 * Holds integer digit helpers and a long-hand square root. The sqrt methods scale the input by 100
 * per decimal place wanted, read the scaled number two digits at a time from the left, and add one
 * root digit per pair through getMaxShang. The root comes back as the integer part and the
 * fractional digits.
 */
package garlaro.utils;

import java.util.Random;

public class Maths {
	private static final Random rand = new Random();
	/**
	 * Multiplies by 10 amount times, so (12, 2) gives 1200.
	 */
	public static long decimalMoveLeft(long number, int amount) {
		while (amount > 0) {
			number *= 10;
			amount--;
		}
		return number;
	}
	/**
	 * Divides by 10 amount times with truncation, so (1234, 2) gives 12.
	 */
	public static long decimalMoveRight(long number, int amount) {
		while (amount > 0) {
			number /= 10;
			amount--;
		}
		return number;
	}
	// 位数
	public static int getAmount(long number) {
		// Counts decimal digits, and 0 or any negative number gives 0.
		int amount = 0;
		if (number > 0)
			amount++;
		while (number >= 10) {
			number = number / 10;
			amount++;
		}
		return amount;
	}
	/**
	 * Scales number to exactly amount digits by dropping low digits or appending zeros: (12345, 3)
	 * gives 123 and (12, 4) gives 1200. getLeft(head, k) therefore yields the first k digits of
	 * head.
	 */
	public static long getLeft(long number, int amount) {
		int num = getAmount(number);
		if (num > amount)
			number = decimalMoveRight(number, num - amount);
		else if (num < amount)
			number = decimalMoveLeft(number, amount - num);
		return number;
	}
	/**
	 * From 4 up this returns the largest root whose square is at most decimal, so 10 gives 3;
	 * below 4, including 0, it returns 1.
	 */
	public static int getMaxPowerRoot(int decimal) {
		if (decimal >= 4) {
			int max_root = 2;
			while (decimal >= max_root * max_root) {
				max_root++;
			}
			return max_root - 1;
		} else {
			return 1;
		}
	}
	/**
	 * Finds the largest digit d with (20*result + d)*d <= number and returns result*10 + d. For
	 * number 100 and result 1, 24*4=96 fits but 25*5=125 does not, giving 14.
	 */
	public static int getMaxShang(int number, int result) {
		int mu = 1;
		while (number >= (result * 20 + mu) * mu) {
			mu++;
		}
		return result * 10 + mu - 1;
	}
	public static final int nextInt(int range) {
		// Clearing the sign bit keeps the value non-negative before the modulo, so the result lies
		// in 0 to range-1; range must be positive.
		return (rand.nextInt() & 0x7fffffff) % range;
	}
	public static int[] sqrt(int result, int head_length, int end_length, int square_multiples) {
		int[] i_s = new int[2];
		// Each decimal place adds two digits to the scaled value, so places are capped to keep it
		// within a long's 19 digits.
		if (square_multiples > (19 - getAmount(result)) / 2)
			square_multiples = (19 - getAmount(result)) / 2;
		// Uses the same formula as the String overload, with head_length in the role of the
		// fraction and end_length in the role of its leading-zero count.
		long head = decimalMoveLeft(result, square_multiples * 2)
				+ getLeft(head_length, square_multiples * 2 - end_length);
		int group_num = getAmount(head);
		int i = 1;
		int start = 0;
		// An odd digit count makes the first group one digit long instead of two, and sqrt counts
		// the groups.
		if (group_num % 2 == 0) {
			start = 2;
		} else {
			start = 1;
		}
		int sqrt = 0;
		if (group_num % 2 == 0) {
			sqrt = group_num / 2;
		} else {
			sqrt = group_num / 2 + 1;
		}
		// Trace of "2" with 1 place: head is 200, the first group 2 gives root 1 and leftover 1,
		// then 100 gives root 14 and leftover 4. The method returns [1, 4].
		int result_now = (int) getLeft(head, start);
		int sisui_result_now = getMaxPowerRoot(result_now);
		int leftover = result_now - sisui_result_now * sisui_result_now;
		while (i < sqrt) {
			result_now = leftover * 100 + (int) (getLeft(head, i * 2 + start) % 100);
			sisui_result_now = getMaxShang(result_now, sisui_result_now);
			// The leftover is the group value minus (20*previous root + new digit)*new digit,
			// where the previous root is sisui_result_now/10.
			leftover = result_now - (sisui_result_now / 10 * 20 + sisui_result_now % 10) * (sisui_result_now % 10);
			i++;
		}
		i_s[0] = (int) (sisui_result_now / decimalMoveLeft(1L, square_multiples));
		i_s[1] = (int) (sisui_result_now % decimalMoveLeft(1L, square_multiples));
		return i_s;
	}
	public static int[] sqrt(String decimal, int square_multiples) {
		String result = decimal;
		int dot_index = result.indexOf(".");
		int result_int_last = 0;
		int zero_count = 0;
		int result_int;
		if (dot_index >= 0) {
			String head_string = result.substring(0, dot_index);
			String end_string = result.substring(dot_index + 1, result.length());
			result_int = Integer.parseInt(head_string);
			// parseInt drops the fraction's leading zeros, so "05" gives 5. The loop below counts
			// them (1 here), and getLeft narrows the fraction's width to match: 12.05 with 2
			// places gives 120000 + 500.
			result_int_last = Integer.parseInt(end_string);
			// 统计小数部分开头的0
			while (dot_index + 2 + zero_count <= result.length()
					&& "0".equals(result.substring(dot_index + 1 + zero_count, dot_index + 2 + zero_count))) {
				zero_count++;
			}
		} else {
			result_int = Integer.parseInt(result);
		}
		if (square_multiples > (19 - getAmount(result_int)) / 2)
			square_multiples = (19 - getAmount(result_int)) / 2;
		long head = decimalMoveLeft(result_int, square_multiples * 2)
				+ getLeft(result_int_last, square_multiples * 2 - zero_count);
		int group_num = getAmount(head);
		int i = 1;
		int start = 0;
		if (group_num % 2 == 0) {
			start = 2;
		} else {
			start = 1;
		}
		int sqrt = 0;
		if (group_num % 2 == 0) {
			sqrt = group_num / 2;
		} else {
			sqrt = group_num / 2 + 1;
		}
		int result_now = (int) getLeft(head, start);
		int sisui_result_now = getMaxPowerRoot(result_now);
		int leftover = result_now - sisui_result_now * sisui_result_now;
		while (i < sqrt) {
			result_now = leftover * 100 + (int) (getLeft(head, i * 2 + start) % 100);
			sisui_result_now = getMaxShang(result_now, sisui_result_now);
			leftover = result_now - (sisui_result_now / 10 * 20 + sisui_result_now % 10) * (sisui_result_now % 10);
			i++;
		}
		// The root is split by 10^places, so 1414 with 3 places becomes [1, 414].
		int result_res_int = (int) (sisui_result_now / decimalMoveLeft(1L, square_multiples));
		int result_res_int_last = (int) (sisui_result_now % decimalMoveLeft(1L, square_multiples));
		return new int[] { result_res_int, result_res_int_last };
	}
	
}
