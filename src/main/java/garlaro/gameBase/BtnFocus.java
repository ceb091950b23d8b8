/*
 * Draws a focus frame with two small triangles that drift back and forth, and separately draws a
 * button image loaded from a given path. The no-argument constructor loads the frame and triangle
 * images through init(). The path constructor loads only the button image, so draw needs init()
 * first and drawAnNiu needs the path form. free and freeAnNiu release the two image groups
 * independently.
 */
package garlaro.gameBase;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import garlaro.utils.ImageCreat;
import garlaro.utils.Tools;

public class BtnFocus {
	public Image jmian27;/* 描边 */
	public Image jmian28;/* 左三角 */
	public Image jmian29;/* 右三角 */
	private Image anNiu;/* 按钮 */
	public int left;
	public int right;
	public int rightLoop = 1;
	public int leftLoop = 1;
	public String str;
	public boolean isTitle; /* 是否使用在标题界面 */

	public BtnFocus() {
		init();
	}

	/* str 按钮按下状态 */
	public BtnFocus(String str) {
		this.str = str;
		initAnNiu();
		// The title flag is set only for this exact path; any other path leaves it false.
		if (str.equals("/ui/taitou1.png")) {
			isTitle = true;
		} else {
			isTitle = false;
		}
	}

	private void initAnNiu() {
		anNiu = ImageCreat.createImage(str);
	}

	/* x y w h 坐标和区域 */
	public void draw(Graphics g, int w, int h, int x, int y) {
		// 绘制逻辑
		runFuDong();

		// 绘制
		Tools.drawSquares(g, jmian27, w, h, x, y);
		Tools.drawImage(g, jmian28, x + 20 + left, y + 15, 40);
		Tools.drawImage(g, jmian29, x + w - 20 + right, y + 15, 36);
	}

	/* h 为 0 时按帧绘制, 否则按区域绘制 */
	public void drawAnNiu(Graphics g, int x, int y, int w, int h) {
		// A zero height draws the image as frames of width w; any other height draws it as a w by
		// h block.
		if (h == 0) {
			Tools.drawFrames(g, anNiu, w, x, y, 1);
		} else {
			Tools.drawSquares(g, anNiu, w, h, x, y);
		}
	}

	/* 释放内存 */
	public void free() {
		ImageCreat.removeImage("/ui/jmian27.png");
		ImageCreat.removeImage("/ui/jmian28.png");
		ImageCreat.removeImage("/ui/jmian29.png");
		jmian27 = null;
		jmian28 = null;
		jmian29 = null;
	}

	public void freeAnNiu() {
		ImageCreat.removeImage(str);
		anNiu = null;
	}

	/* 初始化资源 */
	public void init() {
		jmian27 = ImageCreat.createImage("/ui/jmian27.png");
		jmian28 = ImageCreat.createImage("/ui/jmian28.png");
		jmian29 = ImageCreat.createImage("/ui/jmian29.png");
	}

	/* 逻辑 */
	public void runFuDong() {
		// Each call moves right within -1..3 and left within -3..1, in opposite directions: right
		// goes 0,1,2,3, flips, then 2,1,0,-1 and flips again.
		right = right + rightLoop;
		if (right > 2) {
			rightLoop = -1;
		} else if (right < 0) {
			rightLoop = 1;
		}
		left = left - leftLoop;
		if (left < -2) {
			leftLoop = -1;
		} else if (left > 0) {
			leftLoop = 1;
		}
	}
}
