/*
 * Loads a ground image, chosen by index from a name table, into the shared MainCanvas.map1, which
 * the static draw paints at the origin. The most recently built MapBack decides what every draw
 * shows.
 */
package garlaro.gameBase;

import javax.microedition.lcdui.Graphics;

import garlaro.main.MainCanvas;
import garlaro.utils.ImageCreat;
import garlaro.utils.Tools;

public class MapBack {

	/**
	 * Indices 4 and 5 share one image.
	 */
	public static String[][] string={
		{"dadi1"},
		{"dadi2"},
		{"dadi3"},
		{"dadi4"},
		{"dadi5"},
		{"dadi5"},
		{"dadi6"}
	};
	public int color1, color2;
	public boolean isCanDraw;
	public int spriveNum;

	public MapBack(int spriveNum) {
		this.spriveNum = spriveNum;
		init();
	}

	public static void draw(Graphics g) {
		if (MainCanvas.map1 != null) {
			Tools.drawImage(g, MainCanvas.map1, 0, 0, false);
		}
	}

	private void init() {
		MainCanvas.map1=ImageCreat.createImage("/touxiang/"+string[spriveNum][0]+".jpg");
		
	}

	public void run() {
		if (!isCanDraw) {
			return;
		}

	}
	public void free(){
		
	}
}
