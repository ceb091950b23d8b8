/*
 * Runs the title screen. It draws the cover, a blinking caption, the music toggle, two drifting
 * glow images and the version text. Touching anywhere except the music label or the help strip
 * opens SCREEN_VOLUETION. The back key raises a quit dialog, and while that dialog shows it takes
 * all touch input. draw() also records the hit rectangles that keyDown tests, so until the first
 * draw those rectangles are zero-sized and match no tap. run() advances the blink counter and the
 * glow offsets once per tick.
 */
package garlaro.ui;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.example.rpg_mssj.R;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import garlaro.main.MainActivity;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.utils.Father;
import garlaro.utils.GameAudio;
import garlaro.utils.ImageCreat;
import garlaro.utils.Message;
import garlaro.utils.Tools;

public class MainMenu implements Father {

	public Image bangz1;
	public Image fengMian;
	public Image[] lab;
	public Image img_about, img_more, fengmianzit;

	public int labX, labY, labW, labH;
	public Image[] guangx;
	public boolean isGuangx;
	public int guangxX, guangxY;
	/**
	 * Blink counter cycling 0 to 10.
	 */
	public int play;
	public Message msg = new Message();

	public int state = 0;
	public final int MENU = 0;

	public MainCanvas mc;
	public int helpX, helpY, helpW, helpH;

	public MainMenu(MainCanvas mc, int menu) {
		this.mc = mc;
		changeState(MENU);
	}

	/**
	 * Acts only on an ACTION_DOWN press on a dialog button of type 2. Command 0 quits the game;
	 * any other command just closes the dialog.
	 */
	private void msgKey(MotionEvent event) {
		if (msg.isOnButton(event) && msg.getMsgType() == 2 && msg.getMsgEvent() == MotionEvent.ACTION_DOWN) {
			if (msg.getCmdID() == 0) {
				msg.closeMsg();
				MainActivity.gactiviy.GameQuit();
			} else {
				msg.closeMsg();
			}
		}
	}

	private void onMoreGame() {

	}

	/**
	 * Only MENU has a case, so changing to it reloads every image through init().
	 */
	public void changeState(int state) { // 状态切换
		this.state = state;
		switch (this.state) {
		case MENU:
			init();
			break;
		}
	}

	@Override
	public void draw(Graphics graphics) { // 主菜单界面
		switch (state) {
		case MENU:
			Tools.drawImage(graphics, fengMian, 0, 0, false);// 绘制界面

			// The caption is visible for 7 of the counter's 11 values, which gives the blink.
			if (play < 7) {
				Tools.drawImage(graphics, fengmianzit, MainMIDlet.WIDTH / 2 - fengmianzit.getWidth() / 2,
						700 - fengmianzit.getHeight(), false);
			}

			// 0 means music is on.
			if (MainCanvas.isHaveMusic == 0) {
				Tools.drawImage(graphics, lab[0], 2, 675 - lab[0].getHeight() / 2, false); // 绘制音乐标签
			} else {
				Tools.drawImage(graphics, lab[1], 2, 675 - lab[1].getHeight() / 2, false); // 绘制音乐标签
			}

			labX = 2;
			labY = 675 - lab[0].getHeight() / 2;
			labW = lab[0].getWidth();
			labH = lab[0].getHeight();

			// 帮助区域只记录位置，不绘制按钮
			helpX = MainMIDlet.WIDTH - bangz1.getWidth();
			helpY = 673 - bangz1.getHeight() / 2;
			helpW = bangz1.getWidth();
			helpH = bangz1.getHeight();

			Tools.drawImage(graphics, guangx[1], guangxX + 220, guangxY + 220, false); // 绘制光效-开始按钮
			Tools.drawImage(graphics, guangx[0], guangxX + 420, guangxY + 420, false); // 绘制光效-开始按钮

			Tools.drawString(graphics, MainActivity.gactiviy.getResources().getString(R.string.versions), MainMIDlet.WIDTH - 10, 10,
					0xffffff, 35, true, 0x0033FF, 2);// 绘制文字

			if (msg.isShow())
				msg.draw(graphics);
			break;

		}
	}

	@Override
	public void free() { // 释放资源
		fengMian = null;
		img_tousu = null;
		img_tousuButton = null;

		ImageCreat.removeImage("/fm/fengmian.jpg");
		ImageCreat.removeImage("/fm/panzi2.png");
		ImageCreat.removeImage("/fm/tszxz.png");
	}

	@Override
	public void init() { // 初始化数据
		fengMian = ImageCreat.createImage("/fm/fengmian.jpg");
		fengmianzit = ImageCreat.createImage("/ziti/fengmianzit.png");
		lab = new Image[2];
		for (int i = 0; i < lab.length; i++) {
			lab[i] = ImageCreat.createImage("/ui/lab" + (i + 1) + ".png");
		}
		guangx = new Image[3];
		for (int i = 0; i < guangx.length; i++) {
			guangx[i] = ImageCreat.createImage("/ui/guangx" + (i + 1) + ".png");
		}
		bangz1 = ImageCreat.createImage("/ui/bangz1.png");
		img_about = ImageCreat.createImage("/ui/gytb.png");
		img_more = ImageCreat.createImage("/ui/fdyx.png");
		img_tousu = ImageCreat.createImage("/fm/panzi2.png");
		img_tousuButton = ImageCreat.createImage("/fm/tszxz.png");
	}

	@Override
	public void initData() {

	}

	@Override
	public void keyDown(int key) { // 按键
		if (key == KeyEvent.KEYCODE_BACK) {
			msg.setMsg("是否退出游戏？", Message.TYPE_REPLY, 0);
			msg.showMsg();
		}
	}

	/**
	 * The open dialog takes input first, so the menu beneath ignores touches until the dialog
	 * closes.
	 */
	public void keyDown(MotionEvent event) { // 触屏
		if (msg.isShow()) {
			msgKey(event);
		} else {
			float x1 = event.getX() / MainMIDlet.scaleX, y1 = event.getY() / MainMIDlet.scaleY;
			// Menu actions fire on release, not on press.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if (x1 > labX && x1 < labX + labW && y1 > labY && y1 < labY + labH) {
					if (MainCanvas.isHaveMusic == 0) {
						MainCanvas.isHaveMusic = 1;
						MainCanvas.gameMusic.stop();
					} else {
						MainCanvas.isHaveMusic = 0;
						MainCanvas.gameMusic.start();
						MainCanvas.playMusic(0, true, GameAudio.MUSIC_VOLUME);
					}
					// Persists the new music setting through the shared save object.
					MainCanvas.saveData.saveShopData(0, 0, 0);
					MainCanvas.saveData.start();
				} else if (!(x1 > helpX && x1 < helpX + helpW && y1 > helpY && y1 < helpY + helpH)
						&& !(x1 > helpX-100 && x1 < helpX+helpW-100 && y1 > helpY && y1 < helpY + helpH)
						&& !(x1 > helpX-200 && x1 < helpX+helpW-200 && y1 > helpY && y1 < helpY + helpH)) {
					MainCanvas.playClickSound();
					mc.process_set(MainCanvas.SCREEN_VOLUETION);
				}
			}

		}
	}

	@Override
	public void keyUp(int key) { // 按键抬起

	}

	@Override
	public void run() { // 处理逻辑
		switch (state) {
		case MENU:
			if (play < 10) {
				play++;
			} else
				play = 0;
			// Moves the glow diagonally until guangxX reaches 50. isGuangx then flips and the next
			// block moves it back toward 0, where the flag flips again.
			if (guangxX < 50 && !isGuangx) {
				guangxX++;
				guangxY--;
				isGuangx = false;
			} else
				isGuangx = true;
			if (guangxX > 0 && isGuangx) {
				guangxX--;
				guangxY++;
			} else
				isGuangx = false;
			break;

		}

	}

	/**
	 * Loaded in init and released in free alongside the cover image.
	 */
	boolean tousu = false;
	Image img_tousu;
	Image img_tousuButton;

}
