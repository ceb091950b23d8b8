/*
 * Holds the fixed 1280x720 logical screen size, scale factors, a debug flag and a stack-trace
 * printer.
 */
package garlaro.main;

public class MainMIDlet {
	public static final int WIDTH = 1280;
	public static final int HEIGHT = 720;
	public static float scaleX = 1, scaleY = 1;
	public static boolean debug;

	public static void debugCatch(Exception e) {
		e.printStackTrace();
	}
}
