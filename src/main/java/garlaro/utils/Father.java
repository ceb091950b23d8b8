/*
 * Contract each screen implements: setup, per-frame run and draw, release, and key press and
 * release.
 */
package garlaro.utils;

import javax.microedition.lcdui.Graphics;

public interface Father {
	void init();

	void initData();

	void run();

	void draw(Graphics g);

	void free();

	void keyDown(int key);

	void keyUp(int key);
}
