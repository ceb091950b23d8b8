/*
 * Static drawing and utility helpers for a MIDP game: frames, bars and nine-patch panels cut from
 * a single image, digits cut from sprite strips, wrapped and outlined text, a blinds screen
 * transition, a screen shake, weighted random picks, string splitting and number parsing, and
 * zip-plus-Base64 string compression. A few static fields tie calls together: zhenPing starts a
 * shake, zhenLogic must then run once per frame to update zhenX/zhenY, and drawImage/drawRegion
 * add those offsets whenever their shake flag is true. m_Cnt_Time is the frame counter of
 * drawJalousie and resets itself when a transition finishes. Many digit and strip helpers narrow
 * the Graphics clip and then reset it to the full MainMIDlet screen, so a clip set by the caller
 * does not survive them. Images come from ImageCreat, some loaded once into static fields and some
 * on every call.
 */
package garlaro.utils;

import gzip.HBase64;
import gzip.ZipUtil;

import java.lang.reflect.Array;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import scene.ResManager;

import garlaro.main.MainMIDlet;

public class Tools {

	/** 屏幕偏移量X **/
	public static int OFFSET_X = 0;
	/** 屏幕偏移量Y **/
	public static int OFFSET_Y = -20;

	/** 镜像方式：正常 **/
	public static final int TRANS_NONE = 0;
	/** 镜像方式：沿x轴镜像 **/
	public static final int TRANS_MIRROR_ROT180 = 1;
	/** 镜像方式：沿y轴镜像 **/
	public static final int TRANS_MIRROR = 2;
	/** 镜像方式：沿原点镜像 **/
	public static final int TRANS_ROT180 = 3;
	/** 镜像方式：沿y轴和逆时针旋转90度 **/
	public static final int TRANS_MIRROR_ROT270 = 4;
	/** 镜像方式：顺时针旋转90度 **/
	public static final int TRANS_ROT90 = 5;
	/** 镜像方式：顺时针旋转270度 **/
	public static final int TRANS_ROT270 = 6;
	/** 镜像方式：沿y轴和顺时针旋转90度 **/
	public static final int TRANS_MIRROR_ROT90 = 7;
	/** 锚点：上 **/
	public static final int TOP = Graphics.TOP;
	/** 锚点：下方 **/
	public static final int BOTTOM = Graphics.BOTTOM;
	/** 锚点：垂直居中 **/
	public static final int VCENTER = Graphics.VCENTER;
	/** 锚点：左 **/
	public static final int LEFT = Graphics.LEFT;
	/** 锚点：右 **/
	public static final int RIGHT = Graphics.RIGHT;
	/** 锚点：水平居中 **/
	public static final int HCENTER = Graphics.HCENTER;
	/** 锚点：正中 **/
	public static final int CENTER = HCENTER | VCENTER;
	/** 锚点：中上 **/
	public static final int CENTERTOP = HCENTER | TOP;
	/** 锚点：右上 **/
	public static final int RIGHTTOP = TOP | RIGHT;
	/** 锚点：左上 **/
	public static final int LEFTTOP = TOP | LEFT;
	/** 锚点：左中 **/
	public static final int LEFTCENTER = VCENTER | LEFT;
	/** 锚点：左底 **/
	public static final int LEFTBOM = BOTTOM | LEFT;
	/** 锚点：右底 **/
	public static final int RIGHTBOM = BOTTOM | RIGHT;
	public static final int ANCHOR_CENTER = 96;
	public static final int ANCHOR_CENTERBOM = 66;
	public static final int ANCHOR_CENTERTOP = 80;
	public static final int ANCHOR_LEFTBOM = 6;
	public static final int ANCHOR_LEFTCENTER = 36;
	public static final int ANCHOR_LEFTTOP = 20;
	public static final int ANCHOR_RIGHTBOM = 10;
	public static final int ANCHOR_RIGHTTOP = 24;
	/** 对齐方式：左对齐 **/
	public static final int AT_LEFT = 0;
	/** 对齐方式：居中对齐 **/
	public static final int AT_MIDDLE = 1;
	/** 对齐方式：右对齐 **/
	public static final int AT_RIGHT = 2;
	/** 字体尺寸：大 **/
	public static final int SIZE_LARGE = 35;
	/** 字体尺寸：中 **/
	public static final int SIZE_MEDIUM = SIZE_LARGE;
	/** 字体尺寸：小 **/
	public static final int SIZE_SMALL = 22;

	/** 八个方向的单位坐标 */
	private final static double[][] NUM_COORD = { { 0, -1 }, { 0.707, -0.707 }, { 1, 0 }, { 0.707, 0.707 }, { 0, 1 }, { -0.707, 0.707 }, { -1, 0 }, { -0.707, -0.707 } };
	/**
	 * Holds, for each of the eight loading dots, an index into NUM_COORD, whose entries run
	 * clockwise on screen starting straight up (y negative), with 0.707 as the diagonal component;
	 * drawLoad advances every entry together and wraps 7 back to 0.
	 */
	private static int[] loadNum = { 0, 1, 2, 3, 4, 5, 6, 7 };

	/**
	 * Approximates the arctangent of a with the rational form a / (1 + 0.28·a²) when |a| ≤ 1; for
	 * larger |a| it uses atan(a) = ±π/2 − atan(1/a) with the same approximation, the sign chosen
	 * from a. Example: a = 1 gives 1/1.28 = 0.781 (true π/4 ≈ 0.785); a = 2 gives −2/4.28 + π/2 ≈
	 * 1.104 (true ≈ 1.107).
	 */
	public static double actTan(double a) {
		double answer;

		if (Math.abs(a) <= 1) {
			answer = a / (a * a * 0.28 + 1);
		} else {
			answer = -a / (a * a + 0.28);
			if (a < -1) {
				answer -= Math.PI / 2;
			} else {
				answer += Math.PI / 2;
			}
		}
		return answer;
	}

	/**
	 * Returns the angle of the vector measured from the +dy axis and growing toward +dx, in
	 * radians between −π and π, by feeding the ratio dx/dy to the one-argument approximation and
	 * shifting by π when dy is negative. Example: (dy, dx) = (1, 1) gives about π/4, (−1, 1) about
	 * 3π/4, (−1, −1) about −3π/4. A zero vector returns 0, and any other vector with dy of zero
	 * returns π/2.
	 */
	public static double actTan(double dy, double dx) {
		if ((dx == 0) && (dy == 0))
			return 0;
		if (dy > 0)
			return actTan(dx / dy);
		if (dy < 0) {
			return dx < 0 ? -(Math.PI - actTan(dx / dy)) : Math.PI - actTan(-dx / dy);
		}

		return Math.PI / 2;
	}

	/**
	 * Joins the parts with add between neighbours, never before the first; an empty array gives
	 * the empty string. Example: add "," and {"a", "b", "c"} give "a,b,c".
	 */
	public static String addString(String add, String[] x) {
		String y = "";
		for (int i = 0; i < x.length; i++) {
			if (i > 0)
				y += add;
			y += x[i];
		}

		return y;
	}

	/**
	 * Loads the pieces through ImageCreat.createImage on every call and lays out a horizontal
	 * button at (x, y) with no shake offset: the jiemian_09 piece at x, two copies of the
	 * jiemian_10 piece after it overlapping each other by 40 px, and the jiemian_11 piece where
	 * the second copy ends. The right piece is drawn first so the middle copies paint over any
	 * overlap. The image named by the info path is centred on the midpoint of the two middle
	 * copies, 10 px below y.
	 */
	public static void anJian(Graphics g, String info, int x, int y) {
		Image anJian = ImageCreat.createImage("/ui_shop/jiemian_09.png");

		Image img[] = new Image[2];
		for (int i = 0; i < img.length; i++) {
			img[i] = ImageCreat.createImage("/ui_shop/jiemian_" + (i + 10) + ".png");
		}
		Image anJian1 = ImageCreat.createImage(info);

		drawImage(g, anJian, 0 + x, y, false);

		drawImage(g, img[1], anJian.getWidth() + x + img[0].getWidth() * 2 - 40, y, false);
		drawImage(g, img[0], anJian.getWidth() + x, y, false);
		drawImage(g, img[0], anJian.getWidth() + x + img[0].getWidth() - 40, y, false);
		drawImage(g, anJian1, anJian.getWidth() + x + img[0].getWidth() - 20 - anJian1.getWidth() / 2, y + 10, false);
	}

	/**
	 * Shows one 11-px-wide cell of a horizontal strip: the clip keeps an 11×100 window at (_x, _y)
	 * and the strip is shifted left by number·11 so that cell lands in it; number 3 draws the
	 * strip at _x − 33. The clip is then reset to the full screen.
	 */
	public static void circle(Graphics g, Image img, int number, int _x, int _y) {
		g.setClip(_x, _y, 11, 100);
		g.drawImage(img, _x - number * 11, _y, 0);
		g.setClip(0, 0, MainMIDlet.WIDTH, MainMIDlet.HEIGHT);
	}

	/**
	 * 用一张图片按九宫格方式拉伸绘制
	 **/
	public static void draw9Patch(Graphics g, Image corner, int x, int y, int cW, int cH, int w, int h) {
		// Splits corner into a 3×3 grid: cW×cH corner cells, disW/disH as the source x/y of the
		// right column and bottom row, and unitW×unitH as the size of the stretchable middle cell.
		// Example: a 30×30 image with cW = cH = 10 gives disW = 20 and unitW = 10.
		int corW = corner.getWidth();
		int corH = corner.getHeight();
		int disW = corW - cW;
		int disH = corH - cH;
		int unitW = corW - cW * 2;
		int unitH = corH - cH * 2;
		int wCount = 0;
		int hCount = 0;
		// Tile counts round up to cover the inner span w − 2·cW; e.g. w = 55 with unitW = 10 gives
		// (35 / 10) + 1 = 4 tiles covering 40 px, the extra trimmed by the clip. When the image
		// has no middle column the unit is forced to 0 and the count becomes inner span + 1
		// zero-width tiles.
		if (unitW <= 0) {
			unitW = 0;
			wCount = (w - cW * 2) / (unitW + 1) + 1;
		} else
			wCount = (w - cW * 2) / unitW + 1;

		if (unitH <= 0) {
			unitH = 0;
			hCount = (h - cH * 2) / (unitH + 1) + 1;
		} else
			hCount = (h - cH * 2) / unitH + 1;

		// Centre first, clipped to the inner rectangle so the last tile's overshoot is cut off;
		// false is passed as the shake flag, so zhenX/zhenY are not added anywhere in this
		// overload.
		g.setClip(x + cW, y + cH, w - cW * 2, h - cH * 2);
		for (int i = 0; i < wCount; i++)
			for (int j = 0; j < hCount; j++)
				drawRegion(g, corner, cW, cH, unitW, unitH, 0, x + cW + i * unitW, y + cH + j * unitH, 0, false);
		// Top and bottom edges are clipped horizontally to the inner column band, over a fixed
		// 534-px-high band from y = 0, so overshooting edge tiles cannot cover the corners.
		g.setClip(x + cW, 0, w - cW * 2, 534);
		for (int i = 0; i < wCount; i++) {
			drawRegion(g, corner, cW, 0, unitW, cH, 0, x + cW + i * unitW, y, 0, false);
			drawRegion(g, corner, cW, disH, unitW, cH, 0, x + cW + i * unitW, y + h - cH, 0, false);
		}
		// Left and right edges, clipped to the inner row band between the corners; the clip spans
		// a fixed width of 644 from x = 0.
		g.setClip(0, y + cH, 644, h - cH * 2);
		for (int i = 0; i < hCount; i++) {
			drawRegion(g, corner, 0, cH, cW, unitH, 0, x, y + cH + i * unitH, 0, false);
			drawRegion(g, corner, disW, cH, cW, unitH, 0, x + w - cW, y + cH + i * unitH, 0, false);
		}
		// Corners go last under a fixed 644×534 clip, which is left in place on return rather than
		// the MainMIDlet screen size.
		g.setClip(0, 0, 644, 534);
		drawRegion(g, corner, 0, 0, cW, cH, 0, x, y, 0, false);
		drawRegion(g, corner, disW, 0, cW, cH, 0, x + w - cW, y, 0, false);
		drawRegion(g, corner, disW, disH, cW, cH, 0, x + w - cW, y + h - cH, 0, false);
		drawRegion(g, corner, 0, disH, cW, cH, 0, x, y + h - cH, 0, false);
	}

	/**
	 * 用一张图片按九宫格方式拉伸绘制
	 **/
	public static void draw9Patch(Graphics g, Image corner, int x, int y, int cW, int cH, int w, int h, boolean RM) {
		// Same layout as the overload above; RM is forwarded as the shake flag of drawRegion, so
		// when true every piece is offset by zhenX and zhenY.
		int corW = corner.getWidth();
		int corH = corner.getHeight();
		int disW = corW - cW;
		int disH = corH - cH;
		int unitW = corW - cW * 2;
		int unitH = corH - cH * 2;
		int wCount = 0;
		int hCount = 0;
		if (unitW <= 0) {
			unitW = 0;
			wCount = (w - cW * 2) / (unitW + 1) + 1;
		} else
			wCount = (w - cW * 2) / unitW + 1;

		if (unitH <= 0) {
			unitH = 0;
			hCount = (h - cH * 2) / (unitH + 1) + 1;
		} else
			hCount = (h - cH * 2) / unitH + 1;

		g.setClip(x + cW, y + cH, w - cW * 2, h - cH * 2);
		for (int i = 0; i < wCount; i++)
			for (int j = 0; j < hCount; j++)
				drawRegion(g, corner, cW, cH, unitW, unitH, 0, x + cW + i * unitW, y + cH + j * unitH, 0, RM);
		g.setClip(x + cW, 0, w - cW * 2, 534);
		for (int i = 0; i < wCount; i++) {
			drawRegion(g, corner, cW, 0, unitW, cH, 0, x + cW + i * unitW, y, 0, RM);
			drawRegion(g, corner, cW, disH, unitW, cH, 0, x + cW + i * unitW, y + h - cH, 0, RM);
		}
		g.setClip(0, y + cH, 644, h - cH * 2);
		for (int i = 0; i < hCount; i++) {
			drawRegion(g, corner, 0, cH, cW, unitH, 0, x, y + cH + i * unitH, 0, RM);
			drawRegion(g, corner, disW, cH, cW, unitH, 0, x + w - cW, y + cH + i * unitH, 0, RM);
		}
		g.setClip(0, 0, 644, 534);
		drawRegion(g, corner, 0, 0, cW, cH, 0, x, y, 0, RM);
		drawRegion(g, corner, disW, 0, cW, cH, 0, x + w - cW, y, 0, RM);
		drawRegion(g, corner, disW, disH, cW, cH, 0, x + w - cW, y + h - cH, 0, RM);
		drawRegion(g, corner, 0, disH, cW, cH, 0, x, y + h - cH, 0, RM);
	}

	/**
	 * Fills, then outlines in bodColor; in MIDP drawRect covers (w + 1)×(h + 1) pixels, so the
	 * border extends one pixel past the fill on the right and bottom.
	 */
	public static void drawAndFillRect(Graphics g, int fillColor, int bodColor, int x, int y, int w, int h) {
		g.setColor(fillColor);
		g.fillRect(x, y, w, h);
		g.setColor(bodColor);
		g.drawRect(x, y, w, h);
	}

	/**
	 * Loads back once and keeps it in the static field; if the load returned null nothing is drawn
	 * and the load is tried again on the next call. Four copies are stacked upward from the screen
	 * bottom, copy i at HEIGHT − height·(i + 1).
	 */
	public static void drawBackground(Graphics g) {
		if (back == null) {
			back = ImageCreat.createImage("/touxiang/dhbjk.png");
		}
		if (back != null) {
			for (int i = 0; i < 4; i++) {
				if (back != null)
					drawImage(g, back, 0, MainMIDlet.HEIGHT - back.getHeight() * (i + 1), false);
			}
		}
	}

	/**
	 * 百页窗关闭
	 */
	public static boolean drawBaiYeClose(Graphics g) {
		// Runs one closing frame of drawJalousie over the whole screen with a 12×18 grid, black
		// cells and 15 steps. Returns true only on the frame where the transition completes, and
		// then paints the whole screen black so nothing of the old scene shows; while still
		// closing it returns false.
		boolean isDown = true;
		if (drawJalousie(g, MainMIDlet.WIDTH, MainMIDlet.HEIGHT, 12, 18, 0, 15, true))
			fillRect(g, 0, 0, MainMIDlet.WIDTH, MainMIDlet.HEIGHT, 0);
		else
			isDown = false;
		return isDown;
	}

	/**
	 * 百页窗开启
	 */
	public static boolean drawBaiYeOpen(Graphics g) {
		// One opening frame with the same grid as drawBaiYeClose; returns true once the cells have
		// shrunk away. It shares m_Cnt_Time with the closing effect, so running both in the same
		// frames would advance the one counter twice.
		return Tools.drawJalousie(g, MainMIDlet.WIDTH, MainMIDlet.HEIGHT, 12, 18, 0, 15, false);
	}

	/**
	 * Reveals only the bottom clipH rows of img, clipW wide, drawn at (x, y): the clip top is y +
	 * height − clipH. Example: a 50-px-high image with clipH 20 shows rows y + 30 to y + 50, so
	 * growing clipH fills the image upward. The clip is reset to the full screen afterwards.
	 */
	public static void drawCilp(Graphics g, Image img, int x, int y, int clipW, int clipH) {
		g.setClip(x, img.getHeight() + y - clipH, clipW, clipH);
		g.drawImage(img, x, y, 0);
		g.setClip(0, 0, MainMIDlet.WIDTH, MainMIDlet.HEIGHT);
	}

	/**
	 * 用一张三等分图片拼画横条
	 */
	public static void drawFrames(Graphics g, Image img, int w, int x, int y) {
		// Left-aligned form of the overload below.
		drawFrames(g, img, w, x, y, Tools.AT_LEFT);
	}

	/**
	 * 用一张三等分图片拼画横条
	 */
	public static void drawFrames(Graphics g, Image img, int w, int x, int y, int anchor) {
		if (img != null) {
			// The image holds three equal-width pieces side by side: left cap, repeatable middle,
			// right cap.
			int imageW = img.getWidth() / 3;
			int imageH = img.getHeight();
			int tempNumA = x;
			// AT_MIDDLE treats (x, y) as the bar's centre in both directions; AT_LEFT and every
			// other value use x as the left edge and y as the top.
			if (anchor == Tools.AT_LEFT) {
				tempNumA = x;
			} else if (anchor == Tools.AT_MIDDLE) {
				tempNumA = x - w / 2;
				y = y - imageH / 2;
			}
			// Middle pieces cover lastW = w − 2·imageW, rounded up. Example: imageW 10 and w 45
			// give lastW 25 and wCount 3: tiles at +10 and +20, and the last at +25 (w − 2·imageW)
			// so it butts against the right cap at +35 instead of running past it. If w ≤ 2·imageW
			// no middle is drawn and the caps may overlap.
			int lastW = 0;
			lastW = w - imageW * 2;
			int wCount = (lastW - 1) / imageW + 1;
			if (lastW > 0) {
			} else {
				wCount = 0;
			}
			drawRegion(g, img, imageW * 0, 0, imageW, imageH, 0, tempNumA, y, 0, false);
			for (int i = 0; i < wCount - 1; i++) {
				drawRegion(g, img, imageW * 1, 0, imageW, imageH, 0, tempNumA + imageW + imageW * i, y, 0, false);
			}
			if (wCount > 0) {
				drawRegion(g, img, imageW * 1, 0, imageW, imageH, 0, tempNumA + w - imageW * 2, y, 0, false);
			}
			drawRegion(g, img, imageW * 2, 0, imageW, imageH, 0, tempNumA + w - imageW, y, 0, false);
		}
	}

	/**
	 * Plain pass-through with the caller's anchor and no shake offset.
	 */
	public static void drawImage(Graphics g, Image ima, int x, int y, int anchor) {
		g.drawImage(ima, x, y, anchor);
	}

	/**
	 * Draws with anchor 0, which MIDP treats as TOP|LEFT; when zhenPing is true the current shake
	 * offsets zhenX/zhenY are added.
	 */
	public static void drawImage(Graphics g, Image ima, int x, int y, boolean zhenPing) {
		if (zhenPing) {
			g.drawImage(ima, x + zhenX, y + zhenY, 0);
		} else {
			g.drawImage(ima, x, y, 0);
		}
	}

	/**
	 * 百页窗过渡
	 * 
	 * @param g
	 * @param screenWidth
	 *            屏幕宽度
	 * @param screenHeight
	 *            屏幕高度
	 * @param transX
	 *            行数
	 * @param transY
	 *            列数
	 * @param transBackgroundColor
	 *            背景颜色
	 * @param transNum
	 *            过渡数
	 * @param isClose
	 *            是否是关闭
	 * @return 是否完成
	 */
	public static boolean drawJalousie(Graphics g, int screenWidth, int screenHeight, int transX, int transY, int transBackgroundColor, int transNum, boolean isClose) {
		// Each call draws one frame and advances the shared frame counter first, so the first
		// visible frame already uses step 1. The screen is split into transX rows and transY
		// columns of Width×Height cells; each cell gets one rectangle in the background colour,
		// growing from its centre when closing or shrinking from the full cell when opening.
		m_Cnt_Time++;
		g.setColor(transBackgroundColor);
		int Width = screenWidth / transY;
		int Height = screenHeight / transX;
		// Per-frame growth is half a cell divided by transNum, clamped to at least 1 px. Example:
		// a 360-px-wide screen with 18 columns gives Width 20, and 20 / 30 = 0 is raised to 1, so
		// closing takes Width / 2 = 10 frames horizontally.
		int wSpeed = Width / (transNum * 2);
		int hSpeed = Height / (transNum * 2);
		if (wSpeed < 1) {
			wSpeed = 1;
		}
		if (hSpeed < 1) {
			hSpeed = 1;
		}
		int x = 0, y = 0, width = 0, height = 0;
		boolean flag = false;
		if (isClose) {
			x = Width / 2 - m_Cnt_Time * wSpeed;
			y = Height / 2 - m_Cnt_Time * hSpeed;
			width = m_Cnt_Time * 2 * wSpeed;
			height = m_Cnt_Time * 2 * hSpeed;
			// Completion returns true before filling anything and rewinds the counter to 0 so the
			// next transition starts fresh; both axes must have reached the cell edge, so the
			// slower axis sets the length.
			if (x <= 0 && y <= 0) {
				flag = true;
				m_Cnt_Time = 0;
				return flag;
			}
		} else {
			x = m_Cnt_Time * wSpeed;
			y = m_Cnt_Time * hSpeed;
			width = Width - m_Cnt_Time * 2 * wSpeed;
			height = Height - m_Cnt_Time * 2 * hSpeed;
			// Once either size is zero or less a cell draws nothing, since MIDP fillRect ignores
			// non-positive sizes, but the method keeps returning false until both are.
			if (width <= 0 && height <= 0) {
				flag = true;
				m_Cnt_Time = 0;
				return flag;
			}
		}
		for (int j = 0; j < transX; j++) {
			for (int k = 0; k < transY; k++) {
				g.fillRect(k * Width + x, j * Height + y, width, height);
			}
		}
		return flag;
	}

	/**
	 * Builds a horizontal frame from three images: img[0] at x, n copies of img[1] one after
	 * another, then img[2], each placed by the actual widths drawn so far so the pieces may differ
	 * in width; n = 0 draws just the two ends touching. isCircle is forwarded as the shake flag.
	 */
	public static void drawKuang2(Graphics g, Image[] img, int x, int y, int n, boolean isCircle) {
		drawImage(g, img[0], x + 0, y, isCircle);
		int a = 0 + img[0].getWidth();
		for (int i = 0; i < n; i++) {
			drawImage(g, img[1], x + a, y, isCircle);
			a = a + img[1].getWidth();
		}
		drawImage(g, img[2], x + a, y, isCircle);
		a = a + img[2].getWidth();
	}

	public static void drawLine(Graphics g, int x, int y, int x1, int y1, int color) {
		g.setColor(color);
		g.drawLine(x, y, x1, y1);
	}

	/**
	 * Connects consecutive points as a polyline; each entry is {x, y}, and fewer than two points
	 * draws nothing.
	 */
	public static void drawLine(Graphics g, int pointArr[][], int color) {
		g.setColor(color);
		for (int i = 0; i < pointArr.length - 1; i++) {
			g.drawLine(pointArr[i][0], pointArr[i][1], pointArr[i + 1][0], pointArr[i + 1][1]);
		}
	}

	/**
	 * Call counter for drawLoad; the dots step once every three calls.
	 */
	static private int loadTime = 0;

	/**
	 * 加载动画
	 **/
	public static void drawLoad(Graphics g, Image[] img, int x, int y) {
		// Dot positions advance before drawing, even when img is null, so the animation keeps time
		// regardless.
		loadTime++;
		if (loadTime % 3 == 0) {
			for (int i = 0; i < 8; i++) {
				loadNum[i]++;
			}
		}
		for (int i = 0; i < 8; i++) {
			if (loadNum[i] > 7) {
				loadNum[i] = 0;
			}
		}

		// img[0] is the ring drawn at (x, y); img[1] is a strip of five equal frames. Dots sit on
		// a circle around the ring's centre whose radius is half the ring's width (and height)
		// minus 20, each drawn 5 px up-left of its point.
		if (img != null) {
			drawImage(g, img[0], x, y, 0);
			// Four dots use frame 0 at positions loadNum[0..3]; the next loop draws frames 1 to 4
			// at loadNum[7] down to loadNum[4]. Since all eight indices start distinct and advance
			// together modulo 8, no two dots share a position.
			for (int i = 0; i < 4; i++) {
				int px = (int) (img[0].getWidth() / 2 + x + (img[0].getWidth() / 2 - 20) * NUM_COORD[loadNum[i]][0]);
				int py = (int) (img[0].getHeight() / 2 + y + (img[0].getHeight() / 2 - 20) * NUM_COORD[loadNum[i]][1]);
				drawRegion(g, img[1], img[1].getWidth() * 0 / 5, 0, img[1].getWidth() / 5, img[1].getHeight(), 0, px - 5, py - 5, 0);
			}
			for (int i = 1; i <= 4; i++) {
				int px = (int) (img[0].getWidth() / 2 + x + (img[0].getWidth() / 2 - 20) * NUM_COORD[loadNum[8 - i]][0]);
				int py = (int) (img[0].getHeight() / 2 + y + (img[0].getHeight() / 2 - 20) * NUM_COORD[loadNum[8 - i]][1]);
				drawRegion(g, img[1], img[1].getWidth() * i / 5, 0, img[1].getWidth() / 5, img[1].getHeight(), 0, px - 5, py - 5, 0);
			}
		}
	}

	/**
	 * Cache of wrapped lines for drawMultiString keyed by "maxW,fontHeight,text"; this class only
	 * adds entries, so it grows with each distinct key, and fonts of equal height share entries.
	 */
	static Hashtable strHashtable = new Hashtable();

	/**
	 * Wraps st with getStrByWidth after switching to font, so the measurement uses that font, and
	 * reuses the cached result on later calls with the same key. For AT_MIDDLE each line is drawn
	 * CENTERTOP at ax, lines stepped by font height + 5, and the block is raised by half of
	 * lines·(height + 2) so it sits roughly centred on ay. The caller's font is restored at the
	 * end.
	 */
	public static void drawMultiString(Graphics g, String st, int ax, int ay, int color, int splitCom, int maxW, int aligment, Font font) {
		Font lastFont = g.getFont();
		g.setFont(font);
		String key = maxW + "," + font.getHeight() + "," + st;
		String strArr[] = (String[]) strHashtable.get(key);
		if (strArr == null) {
			strArr = getStrByWidth(st, maxW, g);
			strHashtable.put(key, strArr);
		}

		for (int i = 0; i < strArr.length; i++) {
			if (aligment == AT_MIDDLE) {
				drawString(g, strArr[i], ax, (font.getHeight() + 5) * i + ay - (strArr.length * (font.getHeight() + 2) / 2), color, CENTERTOP, font);
			}
		}

		g.setFont(lastFont);
	}

	/**
	 * Draws number from a strip of ten equal digit cells 0–9: for each digit the clip is set to
	 * one cell and the whole strip is shifted left by digit·a so only that glyph shows. i ends as
	 * digit count − 1, and numS holds the digits least significant first.
	 */
	public static void drawNum(Graphics g, Image imgNumber, int number, int x, int y, int Alignment) {
		int a = imgNumber.getWidth() / 10;
		int b = imgNumber.getHeight();
		int num = number;
		int i = 0;
		while (number > 9) {
			number /= 10;
			i++;
		}
		int numS[] = new int[i + 1];
		for (int j = 0; j < i + 1; j++) {
			numS[j] = num % 10;
			num /= 10;
		}
		// AT_LEFT places the units digit at x − a·i/2 and each higher digit one cell further left;
		// every other value draws most significant first from x − a·i/2 rightward. Example: 305
		// with a = 10 in the default case puts 3 at x − 10, 0 at x and 5 at x + 10. The clip is
		// reset to the full screen after each digit.
		switch (Alignment) {
		case AT_LEFT:
			for (int j = 0; j < i + 1; j++) {
				g.setClip(x - a * i / 2 - j * a, y, a, b);
				g.drawImage(imgNumber, x - a * i / 2 - numS[j] * a - j * a, y, 0);
				g.setClip(0, 0, MainMIDlet.WIDTH, MainMIDlet.HEIGHT);
			}
			break;

		default:
			for (int j = i; j >= 0; j--) {
				g.setClip(x - a * i / 2 + (-j + i) * a, y, a, b);
				g.drawImage(imgNumber, x - a * i / 2 - numS[j] * a + (-j + i) * a, y, 0);
				g.setClip(0, 0, MainMIDlet.WIDTH, MainMIDlet.HEIGHT);
			}
			break;
		}
	}

	/**
	 * Strip variant with defaultNum cells; when isHead is true one extra slot is filled with the
	 * last cell (defaultNum − 1) beside the digits. The extra slot first receives 0 from the
	 * exhausted num and is then overwritten.
	 */
	public static void drawNum(Graphics g, Image imgNumber, int number, int x, int y, int Alignment, boolean isHead, int defaultNum, int flag) {
		int a = imgNumber.getWidth() / defaultNum;
		int b = imgNumber.getHeight();
		int num = number;
		int i = 0;
		while (number > 9) {
			number /= 10;
			i++;
		}

		int[] numS;
		if (isHead) {
			numS = new int[(i + 1) + 1];
		} else
			numS = new int[i + 1];

		for (int j = 0; j < numS.length; j++) {
			numS[j] = num % 10;
			num /= 10;
		}

		if (isHead)
			numS[i + 1] = defaultNum - 1;

		int length = numS.length;

		// AT_RIGHT ends the row at x and AT_MIDDLE centres it on x; AT_LEFT and other values start
		// at x.
		if (Alignment == AT_LEFT) {

		} else if (Alignment == AT_RIGHT) {
			x = x - a * length;
		} else if (Alignment == AT_MIDDLE) {
			x = x - (a * length >> 1);
		}
		// numsS2 is read backwards when drawing, so its index 0 becomes the rightmost cell; flag 1
		// rotates the last entry to index 0. Example: 42 with isHead and 11 cells gives numS {2,
		// 4, 10}; flag 0 draws head cell, 4, 2 and flag 1 draws 4, 2, head cell.
		int[] numsS2 = new int[length];

		if (flag == 1) {
			for (int aa = 0; aa < numsS2.length - 1; aa++) {
				numsS2[aa + 1] = numS[aa];
			}
			numsS2[0] = numS[length - 1];
		} else {
			for (int aa = 0; aa < numsS2.length - 1; aa++)
				numsS2[aa] = numS[aa];
			numsS2[numsS2.length - 1] = numS[length - 1];
		}
		// Each cell clips to a·j + x and shifts the strip by its value times a, the same
		// clip-and-shift technique as drawNum.
		for (int j = 0; j < length; j++) {
			g.setClip(a * j + x, y, a, b);
			g.drawImage(imgNumber, a * (j - numsS2[length - 1 - j]) + x, y, 0);
			g.setClip(0, 0, MainMIDlet.WIDTH, MainMIDlet.HEIGHT);
		}
	}

	/**
	 * Variable-width digits: for each digit the image /gameUI/s<d>.png is loaded into
	 * imgNumber[d], so the caller's array is written to and needs at least ten slots. Digits are
	 * drawn most significant first from x, each advancing by its own image width, and every loaded
	 * path is passed to ResManager.remove once drawing ends.
	 */
	public static void drawNum(Graphics g, Image[] imgNumber, int number, int x, int y) {

		int num = number;
		int i = 0;
		while (number > 9) {
			number /= 10;
			i++;
		}
		int numS[] = new int[i + 1];
		for (int j = 0; j < i + 1; j++) {
			numS[j] = num % 10;
			imgNumber[numS[j]] = ImageCreat.createImage("/gameUI/s" + numS[j] + ".png");
			num /= 10;
		}
		int w = 0;
		for (int j = 0; j < i + 1; j++) {
			g.drawImage(imgNumber[numS[i - j]], w + x, y, 0);
			w += imgNumber[numS[i - j]].getWidth();
		}
		for (int j = 0; j < numS.length; j++)
			ResManager.remove("/gameUI/s" + numS[j] + ".png");
	}

	/**
	 * Same layout as the ten-cell drawNum, but the strip has eleven cells, so a is width / 11;
	 * only cells 0–9 are selected here.
	 */
	public static void drawNum1(Graphics g, Image imgNumber, int number, int x, int y, int Alignment) {
		int a = imgNumber.getWidth() / 11;
		int b = imgNumber.getHeight();
		int num = number;
		int i = 0;
		while (number > 9) {
			number /= 10;
			i++;
		}
		int numS[] = new int[i + 1];
		for (int j = 0; j < i + 1; j++) {
			numS[j] = num % 10;
			num /= 10;
		}
		switch (Alignment) {
		case AT_LEFT:
			for (int j = 0; j < i + 1; j++) {
				g.setClip(x - a * i / 2 - j * a, y, a, b);
				g.drawImage(imgNumber, x - a * i / 2 - numS[j] * a - j * a, y, 0);
				g.setClip(0, 0, MainMIDlet.WIDTH, MainMIDlet.HEIGHT);
			}
			break;

		default:
			for (int j = i; j >= 0; j--) {
				g.setClip(x - a * i / 2 + (-j + i) * a, y, a, b);
				g.drawImage(imgNumber, x - a * i / 2 - numS[j] * a + (-j + i) * a, y, 0);
				g.setClip(0, 0, MainMIDlet.WIDTH, MainMIDlet.HEIGHT);
			}
			break;

		}
	}

	/**
	 * Draws each digit through drawRegion by cutting cell a·digit from a ten-cell strip, with no
	 * clip changes; isReverse is forwarded as the shake flag, adding zhenX/zhenY when true.
	 */
	public static void drawNumCenter(Graphics g, Image imgNumber, int number, int x, int y, int Alignment, boolean isReverse) {
		int a = imgNumber.getWidth() / 10;
		int b = imgNumber.getHeight();
		int num = number;
		int i = 0;
		while (number > 9) {
			number /= 10;
			i++;
		}
		int numS[] = new int[i + 1];
		for (int j = 0; j < i + 1; j++) {
			numS[j] = num % 10;
			num /= 10;
		}
		// AT_LEFT ends the number at x, the units digit in the cell just left of x; AT_MIDDLE
		// starts it at x; any other value centres it on x. Example: 305 with a = 10 spans x − 30
		// to x, x to x + 30, or x − 15 to x + 15.
		if (Alignment == AT_LEFT) {

			for (int j = 0; j < numS.length; j++) {
				drawRegion(g, imgNumber, a * numS[j], 0, a, b, 0, x - a - j * a, y, 0, isReverse);
			}
		} else if (Alignment == AT_MIDDLE) {
			for (int j = i; j >= 0; j--) {
				drawRegion(g, imgNumber, a * numS[j], 0, a, b, 0, x + (-j + i) * a, y, 0, isReverse);
			}
		} else {
			for (int j = i; j >= 0; j--) {
				drawRegion(g, imgNumber, a * numS[j], 0, a, b, 0, x - ((i + 1) * a / 2) + (-j + i) * a, y, 0, isReverse);
			}
		}
	}

	/**
	 * Eleven-cell version of drawNumCenter with identical layouts.
	 */
	public static void drawNumCenter1(Graphics g, Image imgNumber, int number, int x, int y, int Alignment, boolean isReverse) {
		int a = imgNumber.getWidth() / 11;
		int b = imgNumber.getHeight();
		int num = number;
		int i = 0;
		while (number > 9) {
			number /= 10;
			i++;
		}
		int numS[] = new int[i + 1];
		for (int j = 0; j < i + 1; j++) {
			numS[j] = num % 10;
			num /= 10;
		}
		if (Alignment == AT_LEFT) {

			for (int j = 0; j < numS.length; j++) {
				drawRegion(g, imgNumber, a * numS[j], 0, a, b, 0, x - a - j * a, y, 0, isReverse);
			}
		} else if (Alignment == AT_MIDDLE) {
			for (int j = i; j >= 0; j--) {
				drawRegion(g, imgNumber, a * numS[j], 0, a, b, 0, x + (-j + i) * a, y, 0, isReverse);
			}
		} else {
			for (int j = i; j >= 0; j--) {
				drawRegion(g, imgNumber, a * numS[j], 0, a, b, 0, x - ((i + 1) * a / 2) + (-j + i) * a, y, 0, isReverse);
			}
		}
	}

	/**
	 * Shake flag defaults to false.
	 */
	public static void drawNumber(Graphics g, String text, Image img, String intArr, int x, int y, int space, int align) {
		drawNumber(g, text, img, intArr, x, y, space, align, false);
	}

	/**
	 * intArr lists the glyphs in the order their cells appear in img, and each character of text
	 * is found with indexOf; if any character is missing the method returns before drawing
	 * anything. Example: intArr "0123456789" and text "42" select cells 4 and 2 of a ten-cell
	 * strip. isReverse is forwarded as the shake flag.
	 */
	public static void drawNumber(Graphics g, String text, Image img, String intArr, int x, int y, int space, int align, boolean isReverse) {
		if (img != null) {
			int imgNum = intArr.length();
			int length = text.length();
			int[] intText = new int[length];
			for (int i = 0; i < length; i++) {
				intText[i] = intArr.indexOf(text.charAt(i));
				if (intText[i] == -1)
					return;
			}
			int imgClipW = 0;
			imgClipW = img.getWidth() / imgNum;
			// align 0 runs rightward from x with space between glyphs; align 1 runs leftward so
			// the last glyph's left edge is at x; align 2 starts at x − cell·length/2, an offset
			// computed from cell width only; other values draw nothing.
			if (align == 0) {
				for (int i = 0; i < length; i++) {
					drawRegion(g, img, intText[i] * imgClipW, 0, imgClipW, img.getHeight(), 0, x + (imgClipW + space) * i, y, 0, isReverse);
				}
			} else if (align == 1) {
				// 以x为右端向左排列
				for (int i = length - 1; i >= 0; i--) {
					drawRegion(g, img, intText[i] * imgClipW, 0, imgClipW, img.getHeight(), 0, x - (imgClipW + space) * (length - i - 1), y, 0, isReverse);
				}
			} else if (align == 2) {
				// 以x为中心排列
				for (int i = 0; i < length; i++) {
					drawRegion(g, img, intText[i] * imgClipW, 0, imgClipW, img.getHeight(), 0, x - imgClipW * length / 2 + (imgClipW + space) * i, y, 0, isReverse);
				}
			}
		}
	}

	/**
	 * The first call, and any call after freePlay cleared ziti, only loads ziti and kuang and
	 * draws nothing. Later calls cycle timerA through 0–11 and draw kuang 100 px above the bottom,
	 * with ziti centred horizontally around HEIGHT − 50 during 8 of every 12 frames, giving a
	 * blink.
	 */
	public static void drawPlay(Graphics g) {
		if (ziti == null) {
			ziti = ImageCreat.createImage("/ui_mode/ui_jiant.png");
			kuang = ImageCreat.createImage("/touxiang/dhbjk.png");
		} else {

			g.setFont(g.getFont());
			if (timerA < 11) {
				timerA++;
			} else
				timerA = 0;

			drawImage(g, kuang, 0, MainMIDlet.HEIGHT - 100, false);

			if (timerA < 8) {
				drawImage(g, ziti, (MainMIDlet.WIDTH - ziti.getWidth()) / 2, (MainMIDlet.HEIGHT - 50) - ziti.getHeight() / 2, false);
			}
		}
	}

	/**
	 * Loaded lazily by drawPlay; freePlay sets both back to null.
	 */
	public static Image ziti;
	public static Image kuang;
	/**
	 * Blink counter that drawPlay cycles through 0–11.
	 */
	public static int timerA;

	public static void drawRect(Graphics g, int x, int y, int w, int h, int color) {
		g.setColor(color);
		g.drawRect(x, y, w, h);
	}

	/**
	 * Fills, then outlines in bodyColor only when isBody is true.
	 */
	public static void drawRect(Graphics g, int x, int y, int w, int h, int fillColor, boolean isBody, int bodyColor) {
		g.setColor(fillColor);
		g.fillRect(x, y, w, h);

		if (isBody) {
			g.setColor(bodyColor);
			g.drawRect(x, y, w, h);
		}
	}

	/**
	 * Shake phase toggle used by zhenLogic: false means the next frame applies the negative
	 * offset.
	 */
	public static boolean isTransform = false;

	/** X方向抖动偏移量 **/
	public static int zhenX = 0;
	/** Y方向抖动偏移量 **/
	public static int zhenY = 0;

	/**
	 * True while a shake is running; set by zhenPing and cleared by zhenLogic.
	 */
	public static boolean startZhen = false;
	/**
	 * Current shake amplitude in pixels, counted down by zhenLogic after each positive frame.
	 */
	public static int zhenLoop = 0;

	/** 百叶窗过渡计时器 **/
	public static int m_Cnt_Time = 0;

	/**
	 * Null images are skipped here, and this overload always applies the shake offsets.
	 */
	public static void drawRegion(Graphics g, Image img, int sx, int sy, int w, int h, int trans, int x, int y, int anchor) {
		if (img != null) {
			drawRegion(g, img, sx, sy, w, h, trans, x, y, anchor, true);
		}
	}

	/**
	 * trans takes the TRANS_* values and anchor the usual Graphics anchors; with zhenPing the
	 * region shifts by zhenX/zhenY. img must be non-null in this overload.
	 */
	public static void drawRegion(Graphics g, Image img, int sx, int sy, int w, int h, int trans, int x, int y, int anchor, boolean zhenPing) {
		if (zhenPing) {
			g.drawRegion(img, sx, sy, w, h, trans, x + zhenX, y + zhenY, anchor);
		} else {
			g.drawRegion(img, sx, sy, w, h, trans, x, y, anchor);
		}
	}

	/**
	 * Fills a rounded rectangle rather than outlining it; w1 and h1 are the arc width and height.
	 */
	public static void drawRoundRect(Graphics g, int x, int y, int w, int h, int w1, int h1, int color) {
		g.setColor(color);
		g.fillRoundRect(x, y, w, h, w1, h1);
	}

	/**
	 * 用一张三乘三分格的图片拼画方框
	 */
	public static void drawSquares(Graphics g, Image img, int w, int h, int x, int y) {
		// The image is a 3×3 grid of equal cells. Each row is drawn as left cell, middle cells
		// tiled, right cell, using the drawFrames approach: wCount − 1 tiles from the left and one
		// final tile flush against the right cell. Rows repeat the same way vertically: top row,
		// hCount − 1 middle rows, a final middle row flush above the bottom row, then the bottom
		// row.
		if (img != null) {
			int imageW = img.getWidth() / 3;
			int imageH = img.getHeight() / 3;
			// Counts round the inner span up to whole cells; e.g. cells of 10 and w = 45 give (24
			// / 10) + 1 = 3. When w or h is at most two cells the count drops to 0 and only the
			// outer cells appear, possibly overlapping.
			int wCount = (w - imageW * 2 - 1) / imageW + 1;
			int hCount = (h - imageH * 2 - 1) / imageH + 1;
			if (w > imageW * 2) {
			} else {
				wCount = 0;
			}
			if (h > imageH * 2) {
			} else {
				hCount = 0;
			}
			drawRegion(g, img, imageW * 0, 0, imageW, imageH, 0, x, y, 0, false);
			for (int i = 0; i < wCount - 1; i++) {
				drawRegion(g, img, imageW * 1, 0, imageW, imageH, 0, x + imageW + imageW * i, y, 0, false);
			}
			if (wCount >= 1) {
				drawRegion(g, img, imageW * 1, 0, imageW, imageH, 0, x + w - imageW * 2, y, 0, false);
			}
			drawRegion(g, img, imageW * 2, 0, imageW, imageH, 0, x + w - imageW, y, 0, false);
			for (int j = 0; j < hCount - 1; j++) {
				drawRegion(g, img, imageW * 0, imageH * 1, imageW, imageH, 0, x, y + imageH + imageH * j, 0, false);
				for (int i = 0; i < wCount - 1; i++) {
					drawRegion(g, img, imageW * 1, imageH * 1, imageW, imageH, 0, x + imageW + imageW * i, y + imageH + imageH * j, 0, false);
				}
				if (wCount >= 1) {
					drawRegion(g, img, imageW * 1, imageH * 1, imageW, imageH, 0, x + w - imageW * 2, y + imageH + imageH * j, 0, false);
				}
				drawRegion(g, img, imageW * 2, imageH * 1, imageW, imageH, 0, x + w - imageW, y + imageH + imageH * j, 0, false);
			}
			if (hCount >= 1) {
				drawRegion(g, img, imageW * 0, imageH * 1, imageW, imageH, 0, x, y + h - imageH * 2, 0, false);
				for (int i = 0; i < wCount - 1; i++) {
					drawRegion(g, img, imageW * 1, imageH * 1, imageW, imageH, 0, x + imageW + imageW * i, y + h - imageH * 2, 0, false);
				}
				if (wCount >= 1) {
					drawRegion(g, img, imageW * 1, imageH * 1, imageW, imageH, 0, x + w - imageW * 2, y + h - imageH * 2, 0, false);
				}
				drawRegion(g, img, imageW * 2, imageH * 1, imageW, imageH, 0, x + w - imageW, y + h - imageH * 2, 0, false);
			}
			drawRegion(g, img, imageW * 0, imageH * 2, imageW, imageH, 0, x, y + h - imageH, 0, false);
			for (int i = 0; i < wCount - 1; i++) {
				drawRegion(g, img, imageW * 1, imageH * 2, imageW, imageH, 0, x + imageW + imageW * i, y + h - imageH, 0, false);
			}
			if (wCount >= 1) {
				drawRegion(g, img, imageW * 1, imageH * 2, imageW, imageH, 0, x + w - imageW * 2, y + h - imageH, 0, false);
			}
			drawRegion(g, img, imageW * 2, imageH * 2, imageW, imageH, 0, x + w - imageW, y + h - imageH, 0, false);
		}
	}

	/**
	 * Frame-only variant: the top band is unitM tall (raised to at least one cell height) and
	 * reads that many rows from the top of the source, the bottom row is one cell, and the sides
	 * are strips of 2·imageH − unitM taken from source row unitM, stacked hCount times below the
	 * top band. The interior is not filled. Example: cells of 10 and unitM 15 give a 15-px top
	 * band and 5-px side strips.
	 */
	public static void drawSquares(Graphics g, Image img, int w, int h, int x, int y, int unitM) {
		if (img != null) {
			int imageW = img.getWidth() / 3;
			int imageH = img.getHeight() / 3;
			if (unitM < imageH) {
				unitM = imageH;
			}
			int wCount = (w - imageW * 2 - 1) / imageW + 1;
			int hCount = (h - imageH * 2 - 1) / imageH + 1;
			if (w > imageW * 2) {
			} else {
				wCount = 0;
			}
			if (h > imageH * 2) {
			} else {
				hCount = 0;
			}
			drawRegion(g, img, imageW * 0, imageH * 0, imageW, unitM, 0, x, y, 0, false);
			drawRegion(g, img, imageW * 2, imageH * 0, imageW, unitM, 0, x + w - imageW, y, 0, false);
			for (int i = 0; i < wCount; i++)
				drawRegion(g, img, imageW * 1, imageH * 0, imageW, unitM, 0, x + imageW + imageW * i, y, 0, false);

			drawRegion(g, img, imageW * 0, imageH * 2, imageW, imageH, 0, x, y + h - imageH, 0, false);
			drawRegion(g, img, imageW * 2, imageH * 2, imageW, imageH, 0, x + w - imageW, y + h - imageH, 0, false);
			for (int i = 0; i < wCount; i++)
				drawRegion(g, img, imageW * 1, imageH * 2, imageW, imageH, 0, x + imageW + imageW * i, y + h - imageH, 0, false);

			for (int i = 0; i < hCount; i++) {
				drawRegion(g, img, imageW * 0, unitM, imageW, imageH * 2 - unitM, 0, x, y + unitM + (imageH * 2 - unitM) * i, 0, false);
				drawRegion(g, img, imageW * 2, unitM, imageW, imageH * 2 - unitM, 0, x + w - imageW, y + unitM + (imageH * 2 - unitM) * i, 0, false);
			}
		}
	}

	public static void drawString(Graphics g, String ST, int xx, int yy, int color, int anchor) {
		g.setColor(color);
		g.drawString(ST, xx, yy, anchor);
	}

	/**
	 * Wraps and centres through drawMultiString using a system font of the given size; lineW is
	 * the wrap width and each line is centred on xx.
	 */
	public static void drawString(Graphics g, String ST, int xx, int yy, int lineW, int color, int size) {
		drawMultiString(g, ST, xx, yy, color, -1, lineW, AT_MIDDLE, Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, size));
	}

	/**
	 * Anchor 0, i.e. TOP|LEFT.
	 */
	public static void drawString(Graphics g, String ST, int xx, int yy, int lineW, int space, int color, int size) {
		drawString(g, ST, xx, yy, lineW, space, color, size, 0);
	}

	/**
	 * Wraps ST with splitStr, which measures per character, and draws line i at yy + space·i with
	 * the given anchor. The font stays set on g afterwards.
	 */
	public static void drawString(Graphics g, String ST, int xx, int yy, int lineW, int space, int color, int size, int anchor) {
		Font ft = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, size);
		g.setFont(ft);
		Vector str = splitStr(ft, ST, lineW);
		g.setColor(color);
		for (int i = 0; i < str.size(); i++) {
			g.drawString((String) str.elementAt(i), xx, space * i + yy, anchor);
		}
	}

	/**
	 * ST carries markers "1==", "2==", … up to "Cnt=="; segment i is the text between marker i+1
	 * and the next marker, with the markers dropped. All segments are joined and drawn wrapped in
	 * color, then segment 1 is drawn again in color1 over its place, so Cnt must be at least 2.
	 * Example: "1==Get 2==gold3== now" with Cnt 3 draws "Get gold now" and overdraws "gold" at xx
	 * + width("Get ").
	 */
	public static void drawString(Graphics g, String ST, int xx, int yy, int lineW, int space, int color, int color1, int size, int Cnt, int middle, int mK) {
		String ss[] = new String[Cnt];
		int sI[] = new int[Cnt];
		for (int i = 0; i < Cnt; i++) {
			sI[i] = ST.indexOf(String.valueOf("" + (i + 1) + "=="));
		}
		for (int i = 0; i < Cnt; i++) {
			if (i < Cnt - 1) {
				ss[i] = ST.substring(sI[i] + 3, sI[i + 1]);
			} else {
				ss[i] = ST.substring(sI[i] + 3);
			}
		}
		Font ft = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, size);
		g.setFont(ft);
		String NewS = "";
		for (int j = 0; j < Cnt; j++) {
			NewS += ss[j];
		}
		Vector str = splitStr(ft, NewS, lineW);
		g.setColor(color);
		for (int i = 0; i < str.size(); i++) {
			g.drawString((String) str.elementAt(i), xx, space * i + yy, 0);
		}
		Vector str1 = splitStr(ft, ss[1], lineW);
		g.setColor(color1);
		// m is the line the highlight starts on and n its x offset within that line, both derived
		// from pixel widths as if lines broke exactly at multiples of lineW. When segment 0 fits
		// but segments 0 and 1 together reach lineW, the offset is measured back from the end of
		// segment 1 (+2 px); otherwise it follows segment 0. mK is an extra x nudge, zeroed when
		// both segments fit on the first line.
		int ftW = g.getFont().stringWidth(ss[0]);
		int ft1W = g.getFont().stringWidth(ss[0]) + g.getFont().stringWidth(ss[1]);
		int m = 0, n = 0;
		if (ft1W >= lineW && ftW <= lineW) {
			m = ft1W / lineW;
			n = ft1W % lineW - g.getFont().stringWidth(ss[1]) + 2;
		} else {
			m = ftW / lineW;
			n = ftW % lineW;
			if (ft1W < lineW) {
				mK = 0;
			}
		}
		for (int i = 0; i < str1.size(); i++) {
			g.drawString((String) str1.elementAt(i), xx + n + mK, (i + m) * space + yy, 0);
		}
	}

	/**
	 * 文字描边
	 */
	public static void drawString(Graphics g, String ST, int xx, int yy, int lineW, int space, int color, int size, boolean isAA, int aaColor) {
		// Outline effect: the wrapped lines are first drawn in aaColor four times, shifted one
		// pixel left, right, up and down (j = 0 gives −1, j = 1 gives +1), then once in color on
		// top.
		Font ft = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, size);
		g.setFont(ft);
		Vector str = splitStr(ft, ST, lineW);
		if (isAA) {
			g.setColor(aaColor);
			for (int j = 0; j < 2; j++) {
				for (int i = 0; i < str.size(); i++) {
					g.drawString((String) str.elementAt(i), xx + j * 2 - 1, space * i + yy, 0);
					g.drawString((String) str.elementAt(i), xx, yy - 1 + j * 2 + space * i, 0);
				}
			}
		}
		g.setColor(color);
		for (int i = 0; i < str.size(); i++) {
			g.drawString((String) str.elementAt(i), xx, space * i + yy, 0);
		}
	}

	/**
	 * 用指定字体绘制文字，之后恢复原字体
	 */
	public static void drawString(Graphics g, String ST, int xx, int yy, int color, int anchor, Font ft) {
		Font mFont = g.getFont();
		g.setFont(ft);
		drawString(g, ST, xx, yy, color, anchor);
		g.setFont(mFont);
	}

	/**
	 * 文字描边
	 * 
	 * @param size
	 *            文字大小
	 */
	public static void drawString(Graphics g, String ST, int xx, int yy, int color, int size, boolean isAA, int aaColor) {
		// Single-line version of the outline with anchor 0.
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, size));
		if (isAA) {
			g.setColor(aaColor);
			for (int j = 0; j < 2; j++) {
				g.drawString(ST, xx + j * 2 - 1, yy, 0);
				g.drawString(ST, xx, yy - 1 + j * 2, 0);
			}
		}
		g.setColor(color);
		g.drawString(ST, xx, yy, 0);
	}

	/**
	 * Here anchor is an AT_* alignment, not a Graphics anchor: AT_MIDDLE moves xx left by half the
	 * text width and AT_RIGHT by the full width, both measured with the same font used to draw;
	 * other values leave xx unchanged. Example: a 60-px string with AT_MIDDLE at xx 100 is drawn
	 * from 70.
	 */
	public static void drawString(Graphics g, String ST, int xx, int yy, int color, int size, boolean isAA, int aaColor, int anchor) {
		Font mFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, size);
		switch (anchor) {
		case AT_LEFT:
			break;
		case AT_MIDDLE:
			xx -= mFont.stringWidth(ST) / 2;
			break;

		case AT_RIGHT:
			xx -= mFont.stringWidth(ST);
			break;
		}

		g.setFont(mFont);
		if (isAA) {
			g.setColor(aaColor);
			for (int j = 0; j < 2; j++) {
				g.drawString(ST, xx + j * 2 - 1, yy, 0);
				g.drawString(ST, xx, yy - 1 + j * 2, 0);
			}
		}
		g.setColor(color);
		g.drawString(ST, xx, yy, 0);
	}

	/**
	 * Same outline with a caller-supplied Font, which stays set on g afterwards.
	 */
	public static void drawString(Graphics g, String ST, int xx, int yy, int color, Font font, boolean isAA, int aaColor) {
		g.setFont(font);
		if (isAA) {
			g.setColor(aaColor);
			for (int j = 0; j < 2; j++) {
				g.drawString(ST, xx + j * 2 - 1, yy, 0);
				g.drawString(ST, xx, yy - 1 + j * 2, 0);
			}
		}
		g.setColor(color);
		g.drawString(ST, xx, yy, 0);
	}

	/**
	 * 描边文字
	 */
	public static void drawStrokeString(Graphics g, String str, int x, int y, int aaColor, int textColor, int anchor) {
		// Outline that honours the caller's anchor: four aaColor copies offset by one pixel in
		// each direction, then the text in textColor.
		g.setColor(aaColor);
		g.drawString(str, x - 1, y, anchor);
		g.drawString(str, x + 1, y, anchor);
		g.drawString(str, x, y - 1, anchor);
		g.drawString(str, x, y + 1, anchor);
		g.setColor(textColor);
		g.drawString(str, x, y, anchor);
	}

	/**
	 * Restores the previous font so the caller's font setting is unchanged.
	 */
	public static void drawStrokeString(Graphics g, String str, int x, int y, int aaColor, int textColor, int anchor, Font font) {
		Font mFont = g.getFont();
		g.setFont(font);
		drawStrokeString(g, str, x, y, aaColor, textColor, anchor);
		g.setFont(mFont);
	}

	public static void fillRect(Graphics g, int x, int y, int w, int h, int c) {
		g.setColor(c);
		g.fillRect(x, y, w, h);
	}

	/**
	 * Fills a w×h rectangle centred on the screen; >> 1 halves, so w = 101 starts at WIDTH/2 − 50.
	 */
	public static void fillRect1(Graphics g, int w, int h, int c) {
		g.setColor(c);
		g.fillRect((MainMIDlet.WIDTH >> 1) - (w >> 1), (MainMIDlet.HEIGHT >> 1) - (h >> 1), w, h);
	}

	/**
	 * 中心矩形填充 +角
	 */
	public static void fillRect1AndJiao(Graphics g, Image iAnJiao, int w, int h, int c, boolean isZhenPing) {
		// Centred rectangle as in fillRect1, plus iAnJiao at all four corners pushed 3 px outside:
		// as-is top-left, TRANS_MIRROR top-right, TRANS_MIRROR_ROT180 (a vertical flip)
		// bottom-left and TRANS_ROT180 bottom-right, so one corner image serves all four.
		// isZhenPing applies the shake offset to the corners only, not the fill.
		g.setColor(c);
		g.fillRect((MainMIDlet.WIDTH >> 1) - (w >> 1), (MainMIDlet.HEIGHT >> 1) - (h >> 1), w, h);

		drawImage(g, iAnJiao, (MainMIDlet.WIDTH >> 1) - (w >> 1) - 3, (MainMIDlet.HEIGHT >> 1) - (h >> 1) - 3, isZhenPing);
		drawRegion(g, iAnJiao, 0, 0, iAnJiao.getWidth(), iAnJiao.getHeight(), TRANS_MIRROR, (MainMIDlet.WIDTH >> 1) + (w >> 1) - iAnJiao.getWidth() + 3, (MainMIDlet.HEIGHT >> 1) - (h >> 1) - 3, 0,
				isZhenPing);
		drawRegion(g, iAnJiao, 0, 0, iAnJiao.getWidth(), iAnJiao.getHeight(), TRANS_MIRROR_ROT180, (MainMIDlet.WIDTH >> 1) - (w >> 1) - 3,
				(MainMIDlet.HEIGHT >> 1) + (h >> 1) - iAnJiao.getHeight() + 3, 0, isZhenPing);
		drawRegion(g, iAnJiao, 0, 0, iAnJiao.getWidth(), iAnJiao.getHeight(), TRANS_ROT180, (MainMIDlet.WIDTH >> 1) + (w >> 1) - iAnJiao.getWidth() + 3, (MainMIDlet.HEIGHT >> 1) + (h >> 1)
				- iAnJiao.getHeight() + 3, 0, isZhenPing);
	}

	/**
	 * Calls ImageCreat.removeImage for two paths and clears ziti and kuang so the next drawPlay
	 * reloads them; does nothing when ziti is already null.
	 */
	public static void freePlay() {
		if (ziti != null) {
			ImageCreat.removeImage("/ui_mode/rohe0222.png");
			ImageCreat.removeImage("/touxiang/dhbjk.png");
			ziti = null;
			kuang = null;
		}
	}

	/**
	 * Steps a point one increment toward a threshold per axis: x becomes a + b while a < d and y
	 * becomes aa + bb while aa < dd; otherwise each stays. Example used by logic(): x = 98 with d
	 * = 100 and b = 1 gives 99, then 100, then stays at 100.
	 */
	public static int[] getAA(int a, int aa, int d, int dd, int b, int bb) {
		int p[] = new int[2];
		int t = aa;
		if (aa < dd) {
			t = aa + bb;
		}
		p[0] = a < d ? a + b : a;
		p[1] = t;
		return p;
	}

	public static int getChu2H(Image img) {
		return img.getHeight() >> 1;
	}

	public static int getChu2W(Image img) {
		return img.getWidth() >> 1;
	}

	/**
	 * Phase for getColor, shared by every caller.
	 */
	public static int temp = 0;

	/**
	 * Alternates results across calls: the first returns a, the next b, and so on; because temp is
	 * static, interleaved callers shift each other's sequence.
	 */
	public static int getColor(int a, int b) {
		int t = a;
		if (temp == 0) {
			temp = 1;
		} else {
			temp = 0;
			t = b;
		}
		return t;
	}

	/**
	 * UTF-8 bytes are compressed with ZipUtil and the result Base64-encoded with HBase64; any
	 * exception is reported through MainMIDlet.debugCatch and yields null.
	 */
	public static String getCompressString(String sCompress) {
		String sb = null;
		try {
			byte[] b = sCompress.getBytes("utf-8");
			byte[] c = ZipUtil.compress(b);
			sb = HBase64.encode(c);
		} catch (Exception e) {
			MainMIDlet.debugCatch(e);
			sb = null;
		}
		return sb;
	}

	/**
	 * Reverse of getCompressString: Base64-decode, decompress, decode as UTF-8; null on any
	 * failure.
	 */
	public static String getDecompressString(String sDecompress) {
		String sb = null;
		try {
			byte[] b = HBase64.decode(sDecompress);
			b = ZipUtil.decompress(b);
			sb = new String(b, "utf-8");
		} catch (Exception e) {
			MainMIDlet.debugCatch(e);
			sb = null;
		}
		return sb;
	}

	/**
	 * Parses a decimal int; non-numeric or empty text throws NumberFormatException.
	 */
	public static int getInt(String s) {
		return Integer.parseInt(s.toString());
	}

	/**
	 * 分割后的字符转化成整型
	 * 
	 * @param s
	 *            字符数组
	 */
	public static int[] getIntArray(String[] s) {
		// Converts element by element with getInt, so one bad entry aborts the whole conversion.
		int[] aa = new int[s.length];
		for (int i = 0; i < aa.length; i++) {
			aa[i] = getInt(s[i]);
		}
		return aa;
	}

	/**
	 * 分割后的字符转化成整型
	 * 
	 * @param s
	 *            字符数组
	 * @param cols
	 *            列数
	 */
	public static int[][] getIntArrayData(String[] s, int cols) {
		// Builds a rows×cols table row-major with rows = s.length / cols, so leftover items are
		// ignored. Example: 7 strings with cols 3 give a 2×3 table from s[0..5]; fewer strings
		// than cols give zero rows.
		int[] L = { s.length / cols, cols };
		int aa[][] = (int[][]) Array.newInstance(int.class, L);
		for (int i = 0; i < aa.length; i++) {
			for (int j = 0; j < aa[0].length; j++) {
				aa[i][j] = getInt(s[i * cols + j]);
			}
		}
		return aa;
	}

	/**
	 * Splits the path on "/", logs the parts, and joins every part but the last, adding hou after
	 * each non-empty one. Example: "/a/b/c.png" with hou "_" splits to {"", "a", "b", "c.png"} and
	 * returns "a_b_".
	 */
	public static String getNameAll(String path, String hou) {
		String[] aa = split(path, "/");
		showAll(aa);
		String r = "";
		for (int i = 0; i < aa.length - 1; i++) {
			r += aa[i];
			if (aa[i].length() > 0)
				r += hou;
		}
		return r;
	}

	/**
	 * 得到随机值
	 * 
	 * @param proba
	 *            权重
	 * @return 结果
	 */
	public static final int getProbaIndex(int[] proba) {
		// proba = {1,98, 1} 概率
		int[] seg = new int[proba.length + 1];
		// seg holds running totals, so item i owns the interval (seg[i], seg[i+1]]. Example: proba
		// {1, 98, 1} gives seg {0, 1, 99, 100}; a draw of 1 returns 0, 2 to 99 return 1 and 100
		// returns 2. Zero weights get empty intervals and are never picked.
		for (int i = 0; i < seg.length; i++) {
			if (i == 0) {
				seg[i] = 0;
			} else {
				seg[i] = seg[i - 1] + proba[i - 1];
			}
		}
		// b is uniform over 1..total. If every weight is 0, nextInt(1, 0) yields 0 or 1, no
		// interval matches and −1 is returned.
		int b = nextInt(1, seg[seg.length - 1]);
		for (int i = 0; i < seg.length - 1; i++) {
			if ((b > seg[i]) && (b <= seg[i + 1])) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 得到随机值
	 * 
	 * @return 结果
	 */
	public static final int getRandomIndex(int[] proba) {
		// Returns a random element of the array, not an index; an empty array makes nextInt(0)
		// take a remainder by zero and throw ArithmeticException.
		int len = proba.length;
		int b = nextInt(len);
		return proba[b];
	}

	/**
	 * Wraps with g's current font. Each step measures the text from the line start up to, but not
	 * including, currentIndex; once that width reaches maxWidth or a newline is hit, that text
	 * becomes a line and the next starts at currentIndex (one past it for a newline). A line can
	 * be up to one character wider than maxWidth: 6-px characters "abcdefg" with maxWidth 20 give
	 * "abcd" (24 px) and "efg".
	 */
	public static String[] getStrByWidth(String text, int maxWidth, Graphics g) {
		g.setFont(g.getFont());
		int lastIndex = 0;
		int currentIndex = 0;
		int curWidth = 0;
		final char newLine = '\n';
		Vector list = new Vector(); // 临时用于存放的容器
		// The appended newline makes sure the final line is emitted; empty text gives one empty
		// line.
		String txt = text + newLine; // 文本加一个新行字符作为结束标记
		int length = txt.length();
		while (currentIndex < length) {
			curWidth = g.getFont().stringWidth(txt.substring(lastIndex, currentIndex));
			if ((curWidth >= maxWidth) || (txt.charAt(currentIndex) == newLine)) {
				list.addElement(new String(txt.substring(lastIndex, currentIndex)));
				lastIndex = currentIndex;
				if (txt.charAt(currentIndex) == newLine)
					lastIndex++;
			}
			currentIndex++;
		}
		String strs[] = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			strs[i] = (String) list.elementAt(i);
		}
		list.removeAllElements();
		return strs;
	}

	public static String getString(int s) {
		return Integer.toString(s);
	}

	/**
	 * The key must be present; a missing key makes get return null and toString throw
	 * NullPointerException.
	 */
	public static String getString(Hashtable a, String b) {
		return a.get(b).toString();
	}

	public static String[] getStringArray(int[] aa) {
		String[] a = new String[aa.length];
		for (int i = 0; i < a.length; i++) {
			a[i] = getString(aa[i]);
		}
		return a;
	}

	/**
	 * Flattens row-major using the first row's length for every row, so all rows must have that
	 * length. Example: {{1, 2, 3}, {4, 5, 6}} gives "1" … "6", with index 4 mapping to aa[1][1].
	 */
	public static String[] getStringArrayData(int[][] aa) {
		String[] a = new String[aa.length * aa[0].length];
		for (int i = 0; i < a.length; i++) {
			a[i] = getString(aa[i / aa[0].length][i % aa[0].length]);
		}
		return a;
	}

	/**
	 * Width in pixels of the text in the plain system font of the given size.
	 */
	public static int getStringLength(String strTextDraw, int fontSize) {
		Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, fontSize);
		return font.stringWidth(strTextDraw);
	}

	/**
	 * Polar to screen: the point at radius r and angle An − ca around (xx, yy), truncated toward
	 * zero by the int cast; getY gives the matching vertical coordinate.
	 */
	public static int getX(int r, int xx, double An, double ca) {
		return xx + (int) (r * Math.cos(An - ca));
	}

	public static int getY(int r, int yy, double An, double ca) {
		return yy + (int) (r * Math.sin(An - ca));
	}

	/**
	 * 水平移动
	 */
	public static int horizon_Move(int toX, int addx) {
		return toX + addx;
	}

	/**
	 * Moves toX by addx toward tox and clamps once it has reached or passed it; addx 0 leaves toX
	 * unchanged. The check happens before the step, so the value can pass tox for one call: 95
	 * becomes 105 with tox 100 and addx 10, then 100 on the next call.
	 */
	public static int horizon_Move(int toX, int tox, int addx) {
		if (addx > 0) {
			if (toX >= tox) {
				toX = tox;
			} else {
				toX += addx;
			}
		} else if (addx < 0) {
			if (toX <= tox) {
				toX = tox;
			} else {
				toX += addx;
			}
		}
		return toX;
	}

	/**
	 * Loads jiemian_06 to jiemian_08 through ImageCreat on every call and draws them in a slot
	 * a·175 px right of (155, 314): piece 0 at the slot start, piece 1 right after piece 0 and
	 * again at +75, piece 2 at +110.
	 */
	public static void jianWei(Graphics g, int a) {
		Image jianWei[] = new Image[3];
		for (int i = 0; i < jianWei.length; i++) {
			jianWei[i] = ImageCreat.createImage("/ui_shop/jiemian_0" + (i + 6) + ".png");
		}
		int xx = 155;
		int yy = 314;
		drawImage(g, jianWei[0], a * 175 + xx, yy, false);
		drawImage(g, jianWei[2], a * 175 + xx + 110, yy, false);
		drawImage(g, jianWei[1], jianWei[0].getWidth() + xx + a * 175, yy, false);
		drawImage(g, jianWei[1], a * 175 + xx + 75, yy, false);

	}

	/**
	 * 显示剩余行动力
	 */
	public static void move(Graphics g, int x, int y, int HP) {
		// Text is drawn white at SIZE_LARGE, 5 px left and 2 px above (x, y), with no outline.
		drawString(g, "剩余行动力:" + HP, x - 5, y - 2, 0xffffff, SIZE_LARGE, false, 0);
	}

	/**
	 * Shared generator for both nextInt overloads and the pickers built on them.
	 */
	private static final Random rand = new Random();

	/**
	 * Masking the sign bit makes the value non-negative before %, giving 0..maxValue − 1; maxValue
	 * 0 throws ArithmeticException.
	 */
	public static final int nextInt(int maxValue) {
		return (rand.nextInt() & 0x7FFFFFFF) % maxValue;
	}

	/**
	 * Inclusive range with arguments in either order: nextInt(5, 2) gives 2 + nextInt(4), i.e.
	 * 2..5; equal bounds return that bound without drawing a number.
	 */
	public static final int nextInt(int aMinValue, int aMaxValue) {
		return aMinValue != aMaxValue ? (aMinValue > aMaxValue ? aMaxValue : aMinValue) + nextInt(Math.abs(aMaxValue - aMinValue) + 1) : aMinValue;
	}

	/**
	 * Returns true with probability about s, using a fresh Random each call rather than the shared
	 * rand; s ≥ 1 is always true and s < 0 always false.
	 */
	public static boolean randomNext(double s) {
		Random random = new Random();
		double num = random.nextDouble();
		if (num >= 0 && num <= s) {
			return true;
		}
		return false;
	}

	/**
	 * 创建图片
	 */
	public static Image readImage(String name) {
		// Prefixes "/" and appends ".png"; e.g. "ui/a" becomes "/ui/a.png".
		return ImageCreat.createImage("/" + name + ".png");
	}

	/**
	 * 创建图片JPG
	 */
	public static Image readImageJpg(String name) {
		return ImageCreat.createImage("/" + name + ".jpg");
	}

	/**
	 * 计算二次方程系数
	 */
	public static double[] setPoint(int x1, int y1, int x20, int y20) {
		// Fits y = a·x² + b·x + c through three points: the start (x1, y1), the apex (x1 + x20/2,
		// y1 − y20) and the end (x1 + x20, y1); with screen y growing downward a positive y20
		// makes an upward arc. Example: (0, 0) with x20 10 and y20 10 uses (0, 0), (5, −10), (10,
		// 0) and gives a = 0.4, b = −4, c = 0.
		double ans[] = new double[3];

		int x2 = x1 + x20 / 2;
		int y2 = y1 - y20;
		int x3 = x1 + x20;
		int y3 = y1;

		// b comes from eliminating a between the two difference equations; numerator and
		// denominator are computed in int and only then divided as double. With |x20| below 2 the
		// apex shares x1, the denominator is 0 and the result is non-finite rather than an
		// exception.
		double b = (double) ((y1 - y2) * (x1 * x1 - x3 * x3) - (y1 - y3) * (x1 * x1 - x2 * x2))
				/ ((x1 - x2) * (x1 * x1 - x3 * x3) - (x1 - x3) * (x1 * x1 - x2 * x2));

		double a = (y1 - y2 - b * (x1 - x2)) / (x1 * x1 - x2 * x2);
		double c = y1 - a * x1 * x1 - b * x1;
		ans[0] = a;
		ans[1] = b;
		ans[2] = c;
		return ans;
	}

	/**
	 * Debug dump of each element with its index through DDeBug.pl.
	 */
	public static void showAll(String a[]) {
		for (int i = 0; i < a.length; i++) {
			DDeBug.pl("aa " + i + " : " + a[i]);
		}
	}

	/**
	 * Prints a fixed XML-like message block to standard output; only x, y and type vary, every
	 * other field is constant.
	 */
	public static void showSome(int x, int y, int type) {
		System.out.println("<message>");
		System.out.println("<id>0</id>");
		System.out.println("<xx>" + x + "</xx>");
		System.out.println("<yy>" + y + "</yy>");
		System.out.println("<type>" + type + "</type>");
		System.out.println("	" + "<num>" + 1 + "</num>");
		System.out.println("	" + "<xloop>" + 0 + "</xloop>");
		System.out.println("	" + "<yloop>" + 0 + "</yloop>");
		System.out.println("	" + "<xx1>" + 0 + "</xx1>");
		System.out.println("	" + "<xx2>" + 0 + "</xx2>");
		System.out.println("	" + "<xx3>" + 0 + "</xx3>");
		System.out.println("	" + "<xx4>" + 0 + "</xx4>");
		System.out.println("	" + "<xx5>" + 0 + "</xx5>");
		System.out.println("<xx6>" + 0 + "</xx6>");
		System.out.println("<xx7>" + 0 + "</xx7>");
		System.out.println("</message>");
	}

	/**
	 * Prints the label line, then the values comma-separated on a single line.
	 */
	public static void showStringArray(String a, int aa[]) {
		DDeBug.pl(a);
		for (int i = 0; i < aa.length; i++) {
			DDeBug.p(aa[i] + ",");
		}
		DDeBug.pl("");
	}

	/**
	 * One output line per row.
	 */
	public static void showStringArray(String a, int aa[][]) {
		DDeBug.pl(a);
		for (int i = 0; i < aa.length; i++) {
			for (int j = 0; j < aa[i].length; j++)
				DDeBug.p(aa[i][j] + ",");
			DDeBug.pl("");
		}
	}

	/**
	 * 斜线移动
	 */
	public static int[] slash_Move(int toX, int toY, int tox, int toy, int addx) {
		// Advances y by addx toward toy and x by the matching share of its remaining distance,
		// computed after y has moved, with integer division; once y has reached or passed toy both
		// snap to the target. The toy == toY test avoids dividing by zero on the step that lands
		// exactly on toy. Example from (0, 0) to (30, 30) with addx 10: (15, 10), (30, 20), (30,
		// 30), then the snap holds it.
		int a[] = new int[2];
		if (addx > 0) {
			if (toY >= toy) {
				toY = toy;
				toX = tox;
			} else {
				toY += addx;
				toX += (addx * (tox - toX)) / ((toy == toY) ? 1 : (toy - toY));
			}
		} else if (addx < 0) {
			if (toY <= toy) {
				toY = toy;
				toX = tox;
			} else {
				toY += addx;
				toX += (addx * (tox - toX)) / ((toy == toY) ? 1 : (toy - toY));
			}
		}
		a[0] = toX;
		a[1] = toY;
		return a;
	}

	/**
	 * Compares each one-character substring with splitsign, so a splitsign longer than one
	 * character never splits and the whole text comes back as one part. For a non-empty splitsign
	 * the text after the last separator is always added, even when empty. Example: "a,,b," on ","
	 * gives {"a", "", "b", ""}, and "" gives {""}. temp is sized length + 1, the most parts the
	 * text can yield.
	 */
	public static String[] split(String str, String splitsign) {
		String[] temp = new String[str.length() + 1];
		int z = 0;
		int k = 0;
		for (int i = 0; i < str.length(); i++) {
			if (str.substring(i, i + 1).equals(splitsign)) {
				temp[z] = str.substring(k, i);
				z++;
				k = i + 1;
			}
		}
		if (str.indexOf(splitsign) != str.length()) {
			temp[z] = str.substring(k, str.length());
			z++;
		}
		String[] ss = new String[z];
		System.arraycopy(temp, 0, ss, 0, z);
		return ss;
	}

	/**
	 * 文本分行
	 */
	public static Vector splitStr(Font f, String st, int maxWidth) {
		// Adds each character's width; when a character would push the line past maxWidth, or is a
		// newline, the current line is closed and that character starts the next one, a newline
		// being dropped. Lines stay within maxWidth unless a single character is wider: 6-px
		// characters "abcdefg" with maxWidth 20 give "abc", "def", "g". Null text returns null,
		// and a trailing empty line is not added.
		Vector words = null;
		if (st != null) {
			int width = 0;
			words = new Vector();
			char[] carr = st.toCharArray();
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < carr.length; i++) {
				width += f.charWidth(carr[i]);
				if (width <= maxWidth && carr[i] != '\n') {
					sb.append(carr[i]);
				} else {
					words.addElement(sb.toString());
					sb = new StringBuffer();
					width = f.charWidth(carr[i]);
					if (carr[i] != '\n') {
						sb.append(carr[i]);
					}
				}
			}
			if (sb.length() > 0) {
				words.addElement(sb.toString());
			}
		}
		return words;
	}

	/**
	 * 取字符串长度
	 * 
	 * @return 没有这个字符串返回－１
	 */
	public static int strWidth(Graphics g, String str, Font font) {
		// Measures with font set on g and puts the previous font back; null text returns −1.
		int width = -1;
		if (str != null) {
			Font f = g.getFont();
			g.setFont(font);
			width = g.getFont().stringWidth(str);
			g.setFont(f);
		}
		return width;
	}

	/**
	 * Call once per frame after zhenPing. With zhenLoop 3 the offsets applied to both axes run −3,
	 * +3, −2, +2, −1, +1; the decrement after each positive frame reaches 0 on the sixth call,
	 * which ends the shake.
	 */
	public static void zhenLogic() {
		if (startZhen) {
			if (isTransform) {
				zhenX = zhenLoop;
				zhenY = zhenLoop;
				isTransform = false;
				zhenLoop--;
			} else {
				zhenX = -zhenLoop;
				zhenY = -zhenLoop;
				isTransform = true;
			}
			if (zhenLoop <= 0) {
				isTransform = false;
				startZhen = false;
			}
		}
	}

	/**
	 * 开始画面抖动
	 */
	public static void zhenPing() {
		// Ignored while a shake is running, so repeated calls do not restart or lengthen it.
		if (!startZhen) {
			startZhen = true;
			zhenLoop = 3;
		}
	}

	/**
	 * Per-instance point stepped by logic(); the only non-static state of the class.
	 */
	int x, y;
	/**
	 * Background tile cached by drawBackground.
	 */
	public static Image back = null;

	/**
	 * Moves (x, y) one pixel per call on each axis until that axis reaches 100.
	 */
	public void logic() {
		int a[] = getAA(x, y, 100, 100, 1, 1);
		x = a[0];
		y = a[1];
	}

}
