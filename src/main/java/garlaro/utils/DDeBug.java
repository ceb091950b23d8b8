/*
 * Writes debug output to standard out, and each method does nothing unless MainMIDlet.debug is
 * true; debugPrint frames a message between asterisk lines.
 */
package garlaro.utils;

import garlaro.main.MainMIDlet;

/**
 * 用于各自调试
 * 
 */
public class DDeBug {
	public static void debugPrint(String str, String name) {//非常长的分隔字符串
		if (!MainMIDlet.debug) {
			return;
		}
		// The rule is 40 characters longer than str, which matches the 20 asterisks added on each
		// side below, so for "abc" both lines are 43 characters wide.
		char content[] = new char[str.length() + 40];
		for (int i = 0; i < content.length; i++) {
			content[i] = '*';
		}
		String cont = new String(content);
		str = "********************" + str + "********************";
		System.out.println(str);
		System.out.println(name);
		System.out.println(cont);
	}

	public static void p(String s) {//打印日志字符串
		if (MainMIDlet.debug) {
			System.out.print(s);
		}
	}

	public static void pl(int s) {//打印日志数据
		if (MainMIDlet.debug) {
			System.out.println(s);
		}
	}

	public static void pl(String s) {//打印日志字符串回车
		if (MainMIDlet.debug) {
			System.out.println(s);
		}
	}

	public static void pl(boolean s) {//打印日逻辑
		if (MainMIDlet.debug) {
			System.out.println(s);
		}
	}
}
