/*
 * Draws a framed menu backdrop: a black fill, four edge images, an optional title bar, and,
 * depending on the mode in isHavePlay, a back button, a coin counter and a pulsing add button.
 * Touch handlers turn screen coordinates into the logical layout by dividing by the MIDlet scale
 * factors. They set the pressed flags that drawUp and drawPay read. The constructor runs init,
 * which resets the pulse, and then initData, which loads only the images the mode and title need.
 */
package garlaro.gameBase;

import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import scene.ResManager;

import garlaro.data.NeedSaveData;
import garlaro.main.MainMIDlet;
import garlaro.utils.Father;
import garlaro.utils.ImageCreat;
import garlaro.utils.Tools;

/**
 *背景绘制 参数顺序 标题图片 类型
 */

public class DrawBack implements Father {

	private Image ziti_Title;
	private Image sjs;
	private Image img_bg1, img_bg2, img_bg3, img_bg4;
	public Image button_l_0, button_l_1;
	public static final int SHOP = 0;
	public boolean isalpha;
	public int alpha;
	public String titleName;
	public int isHavePlay;
	public boolean isBeat;
	private boolean isBeatPay;
	private Image jmian01;
	Image img_heiban;
	public int beatX = 850;
	public int beatY = 60;
	private Image jiahao1;
	private Image jiahao2;
	public static final int MODE = 1;

	public DrawBack(String titleName, int isHavePlay) {
		this.titleName = titleName;
		this.isHavePlay = isHavePlay;
		init();
		initData();
	}

	private void drawMoney(Graphics g) {
		int money = NeedSaveData.getJinBi();
		Tools.drawImage(g, img_heiban, 950, 58, 20);
		Tools.drawImage(g, sjs, 55 - sjs.getWidth() / 2 + 890, 41, false);
		// Caps the shown amount at 9999999, so the counter never exceeds seven digits.
		if (money >= 9999999) {
			money = 9999999;
		}
		Tools.drawString(g, money + "", 990, sjs.getHeight() / 2 - 17 + 35 + 6,
				0xffffff, 35, false, 0, 0);
	}

	@Override
	public void draw(Graphics g) {
		Tools.fillRect(g, 0, 0, MainMIDlet.WIDTH, MainMIDlet.HEIGHT, 0xff000000);

		Tools.drawImage(g, img_bg1, 0, 0, 20);
		Tools.drawImage(g, img_bg2, MainMIDlet.WIDTH >> 1, MainMIDlet.HEIGHT,
				66);
		Tools.drawImage(g, img_bg3, MainMIDlet.WIDTH, 0, 24);
		Tools.drawImage(g, img_bg4, MainMIDlet.WIDTH >> 1, 0, 80);
		drawDow(g);
		// isHavePlay 为 3 时不绘制按钮和金钱
		if (isHavePlay != 3) {
			drawUp(g);

			// The coin icon sjs is loaded only for a non-empty title and a mode other than 2,
			// matching this check.
			if (titleName != null && !titleName.equals("") && isHavePlay != 2) {

				drawMoney(g);
			}
			if (isHavePlay == 0) {
				drawPay(g);
			}
		}
	}

	public void drawDow(Graphics g) {
		if (titleName != null && !titleName.equals("")) {
			Tools.drawImage(g, jmian01, MainMIDlet.WIDTH / 2 - jmian01.getWidth() / 2, 0, false);
			Tools.drawImage(g, ziti_Title, MainMIDlet.WIDTH / 2 - ziti_Title.getWidth()
					/ 2, 2, false);
		}
	}

	public void drawPay(Graphics g) {
		// Alpha climbs by 30 from 0 to 240, then swings 240, 210, 180, 210, 240 and so on, holding
		// one frame at each end while the direction flips.
		if (!isalpha) {
			if (alpha < 240) {
				alpha += 30;
			} else {
				isalpha = true;
			}
		} else {
			if (alpha > 180) {
				alpha -= 30;
			} else {
				isalpha = false;
			}
		}
		// While pressed the add button is drawn fully opaque with the pressed image.
		if (isBeatPay) {
			Tools.drawImage(g, jiahao2, 850, 50, false);
		} else {
			g.setAlpha(alpha);
			Tools.drawImage(g, jiahao1, 850, 50, false);
			// Restores full opacity so later drawing is not faded.
			g.setAlpha(255);
		}
	}

	public void drawUp(Graphics g) {
		if (isBeat) {
			Tools.drawImage(g, button_l_1, MainMIDlet.WIDTH - button_l_1.getWidth(), 4,
					false);
		} else {
			Tools.drawImage(g, button_l_0, MainMIDlet.WIDTH - button_l_0.getWidth(), 4,
					false);
		}

	}

	@Override
	public void free() {
		// Releases through the caches' removeAll calls rather than by path, so it does not depend
		// on which images initData loaded.
		ImageCreat.removeAllImage();
		ResManager.removeAll();
	}

	@Override
	public void init() {
		isalpha = false;
		alpha = 0;
	}

	@Override
	public void initData() {
		if (titleName != null && !titleName.equals("")) {
			jmian01 = ImageCreat.createImage("/ui/jmian01.png");
			ziti_Title = ImageCreat.createImage(titleName);

			if (isHavePlay != 2) {
				sjs = ImageCreat.createImage("/ui/sjs.png");
			}
		}

		img_bg1 = ImageCreat.createImage("/ui/b1.png");
		img_bg2 = ImageCreat.createImage("/ui/b2.png");
		img_bg3 = ImageCreat.createImage("/ui/b3.png");
		img_bg4 = ImageCreat.createImage("/ui/b4.png");

		button_l_0 = ImageCreat.createImage("/ui/button_l_0.png");
		button_l_1 = ImageCreat.createImage("/ui/button_l_1.png");
		img_heiban = ImageCreat.createImage("/ui/heiban.png");
		// The add button images exist only in mode 0, the only mode in which drawPay is called.
		if (isHavePlay == 0) {

			jiahao1 = ImageCreat.createImage("/ui/jiahao1.png");

			jiahao2 = ImageCreat.createImage("/ui/jiahao2.png");
		}

	}

	public boolean isKeyDown(MotionEvent e) {
		boolean mustReturnType = true;

		float x = e.getX() / MainMIDlet.scaleX;
		float y = e.getY() / MainMIDlet.scaleY;
		// The hit box is the pressed button's size at the right edge, 4 pixels down, where drawUp
		// draws it.
		int x_callback = MainMIDlet.WIDTH - button_l_1.getWidth();
		int y_callback = 4;
		int w = button_l_1.getWidth();
		int h = button_l_1.getHeight();
		if (e.getAction() == MotionEvent.ACTION_DOWN
				&& x > x_callback
				&& x < x_callback + w
				&& y > y_callback
				&& y < y_callback + h) {
			isBeat = true;
		}
		// Returns true only for a release inside the button, which also clears isBeat; a press
		// inside sets isBeat but returns false, and a release outside leaves isBeat set.
		if (e.getAction() == MotionEvent.ACTION_UP && x > x_callback
				&& x < x_callback + w && y > y_callback && y < y_callback + h) {
			isBeat = false;

		}else{
			mustReturnType = false;
		}
		return mustReturnType;
	}
	public boolean isKeyDownPay(MotionEvent e) {
		boolean mustReturnType = true;

		float x = e.getX() / MainMIDlet.scaleX;
		float y = e.getY() / MainMIDlet.scaleY;
		// The add button's hit area is a fixed 300 by 100 box from (beatX, beatY), active only in
		// mode 0; as with the back button, only a release inside returns true.
		if (e.getAction() == MotionEvent.ACTION_DOWN && x > beatX && x < beatX + 300 && y > beatY && y < beatY + 100 && isHavePlay == 0) {
			isBeatPay = true;
		}
		if (e.getAction() == MotionEvent.ACTION_UP && x > beatX && x < beatX + 300 && y > beatY && y < beatY + 100 && isHavePlay == 0) {
			isBeatPay = false;
			
		}else{
			mustReturnType = false;
		}
		return mustReturnType;
	}

	@Override
	public void keyDown(int key) {

	}

	@Override
	public void keyUp(int key) {

	}

	@Override
	public void run() {

	}

}
