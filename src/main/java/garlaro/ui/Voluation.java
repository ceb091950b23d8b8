/*
 * Runs the save-slot screen: it lists three slots from the shared MainCanvas.gameName and gameTime
 * arrays, lets the player open a slot, delete it after a confirm message, or, for an empty slot,
 * pick one of six characters before the game starts. Control moves through state: a slot tap sets
 * TISHI, which locks drawing to the loading text; run() then waits for mainCanvas.jinDu to reach
 * 30, moves to JINDU, unlocks, and goes to NAME for an empty slot or starts the game otherwise.
 * Images load on a background thread in loDing() while MainCanvas.sendLoading is true, and draw()
 * shows only the loading text until it clears.
 */
package garlaro.ui;

import android.view.KeyEvent;
import android.view.MotionEvent;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import garlaro.data.NeedSaveData;
import garlaro.gameBase.BtnFocus;
import garlaro.gameBase.DrawBack;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.utils.DDeBug;
import garlaro.utils.Father;
import garlaro.utils.ImageCreat;
import garlaro.utils.Message;
import garlaro.utils.Tools;

public class Voluation implements Father {
	public String[] string = { "1档", "2档", "3档" };
	public int xiuGai = 30;
	public DrawBack drawBack1;
	public DrawBack drawBack2;
	private Image cdsj;
	private Image jmian00;
	private Image jmian04;
	private Image button_r_0, button_r_1;
	private Image jmian35;
	/**
	 * Current screen state; only NORMAL and NAME draw or take input, while TISHI and JINDU are
	 * steps driven by run().
	 */
	public int state = 0;
	public final int NORMAL = 0;
	public final int TISHI = 1;
	public final int JINDU = 2;
	public final int NAME = 3;
	/**
	 * Slot index (0 to 2) last tapped for opening or deleting; delet() clears this slot.
	 */
	public int volua_loop;
	public int volua_color;
	/**
	 * Selected character, 0 to 5, used to index rtx, rtxd, nameString and jieShao.
	 */
	public int index;
	public Message msg;
	/**
	 * While true, draw() shows only the loading text; set on entering TISHI and cleared in run()
	 * during JINDU.
	 */
	private boolean process_lock;
	public MainCanvas mainCanvas;
	private boolean isBeat;
	private BtnFocus btnFocus;

	public Voluation(MainCanvas mainCanvas) {
		this.mainCanvas = mainCanvas;
		msg = new Message();
		index = 0;
	}

	/**
	 * 删除当前档位的存档并保存
	 */
	private void delet() {
		// "无存档" is the empty-slot marker that normal_draw, normal_key and run() test for, so the
		// slot reads as empty on the next frame.
		MainCanvas.gameName[volua_loop] = "无存档";
		MainCanvas.gameTime[volua_loop] = "null";
		MainCanvas.saveData.saveShopData(0, 0, 0);
		MainCanvas.saveData.start();
	}

	/**
	 * Linear scan of nameString for an exact match, returning name[i], which equals i; a name not
	 * in the list gives 0, the first portrait.
	 */
	private int getName(String string) {
		int key = 0;
		for (int i = 0; i < 6; i++) {
			if (string.equals(nameString[i])) {
				key = name[i];
			}
		}
		return key;
	}

	/**
	 * Formats the current time in GMT+08:00 with the US locale so the month token is an English
	 * abbreviation that setTime() can map; the result goes into the slot chosen by gameLoginNum.
	 */
	private void getTime() {
		SimpleDateFormat format = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
		String time = format.format(Calendar.getInstance().getTime());
		DDeBug.pl("time = " + time);
		MainCanvas.gameTime[MainCanvas.gameLoginNum] = time;
	}

	/**
	 * Only a button hit counts; a tips message (type 1) closes on event 0, and a reply message
	 * (type 2) on event 2 deletes the slot only when command 0 was chosen, and either way the
	 * screen returns to NORMAL.
	 */
	private void msgKey(MotionEvent e) {
		if (msg.isOnButton(e)) {
			if (msg.getMsgType() == 1) {
				if (msg.getMsgEvent() == 0) {
					msg.closeMsg();
					pro_set(0);
				}
			} else if (msg.getMsgType() == 2) {
				if (msg.getMsgEvent() == 2) {
					if (msg.getCmdID() == 0) {
						delet();
						msg.closeMsg();
					} else {
						msg.closeMsg();
					}
					pro_set(0);
				}
			}
		}
	}

	/**
	 * 切换
	 * 
	 * @param state
	 */
	public void pro_set(int state) {
		// Only TISHI has a side effect, locking the draw path; the other states just change which
		// draw and key handlers run.
		this.state = state;
		switch (this.state) {
		case TISHI:
			process_lock = true;
			break;
		}
	}

	/**
	 * Maps an English month abbreviation to a two-digit string, e.g. "Mar" gives "03", which
	 * normal_draw turns into 3; any other input gives "".
	 */
	public String setTime(String s) {
		String str = "";
		if (s.equals("Jan")) {
			str = "01";
		} else if (s.equals("Feb")) {
			str = "02";
		} else if (s.equals("Mar")) {
			str = "03";
		} else if (s.equals("Apr")) {
			str = "04";
		} else if (s.equals("May")) {
			str = "05";
		} else if (s.equals("Jun")) {
			str = "06";
		} else if (s.equals("Jul")) {
			str = "07";
		} else if (s.equals("Aug")) {
			str = "08";
		} else if (s.equals("Sep")) {
			str = "09";
		} else if (s.equals("Oct")) {
			str = "10";
		} else if (s.equals("Nov")) {
			str = "11";
		} else if (s.equals("Dec")) {
			str = "12";
		}
		return str;
	}

	@Override
	public void draw(Graphics g) {
		// Drawing waits on both flags because the images are still null while loading, and
		// TISHI/JINDU have no screen of their own.
		if (MainCanvas.sendLoading || process_lock) {
			mainCanvas.drawLoadWord(g);
			return;
		}
		switch (state) {
		case NORMAL:
			normal_draw(g);
			break;
		case NAME:
			name_draw(g);
			break;
		}
		// The message is drawn after the state screen so it sits on top.
		if (msg.isShow()) {
			msg.draw(g);
		}
	}

	@Override
	public void free() {
		cdsj = null;
		jmian04 = null;
		jmian00 = null;
		if (drawBack1 != null) {
			drawBack1.free();
			drawBack1 = null;
		}
		if (drawBack2 != null) {
			drawBack2.free();
			drawBack2 = null;
		}
		jmian00 = null;
		jmian04 = null;
		jmian35 = null;
		if (btnFocus != null) {
			btnFocus.free();
			btnFocus = null;
		}
		// Each portrait path is removed from the ImageCreat cache as well as nulled here, so the
		// images are released rather than only dereferenced.
		for (int i = 0; i < rtx.length; i++) {
			ImageCreat.removeImage("/touxiang/rtx" + (i + 1) + ".png");
			ImageCreat.removeImage("/touxiang/rtx" + (i + 1) + "d.png");
			rtx[i] = null;
			rtxd[i] = null;
		}

		for (int i = 0; i < touXiang.length; i++) {
			ImageCreat.removeImage("/touxiang/rtx" + (i + 1) + ".png");
			touXiang[i] = null;
		}

		ImageCreat.removeImage("/ui/jmian04.png");
		ImageCreat.removeImage("/ui/jmian35.png");
		ImageCreat.removeImage("/ziti/zt26.png");
		ImageCreat.removeImage("/ziti/zt24.png");
		ImageCreat.removeImage("/ziti/zt25.png");

		ImageCreat.removeImage("/ui/jmian18.png");
		ImageCreat.removeImage("/ui/jmian00.png");
		ImageCreat.removeImage("/ui/jmian04.png");
		ImageCreat.removeImage("/ui/jmian35.png");
		ImageCreat.removeImage("/gameui/ui_zd06.png");
	}

	@Override
	public void init() {
		pro_set(NORMAL);
		loDing();
		// Cleared to -1 until a slot is tapped in normal_key.
		MainCanvas.gameLoginNum = -1;
	}

	@Override
	public void initData() {
	}

	@Override
	public void keyDown(int keyCode) {
		// The back key is ignored while a message is shown; otherwise NORMAL leaves to the menu
		// and NAME returns to the slot list.
		if (keyCode == KeyEvent.KEYCODE_BACK && !msg.isShow()) {
			switch (state) {
			case NORMAL:
				mainCanvas.process_set(MainCanvas.SCREEN_MENU);
				break;
			case NAME:
				initData();
				pro_set(NORMAL);
				break;
			}
		}
	}

	public void keyDown(MotionEvent e) {
		// An open message takes every touch, so the slots and buttons under it cannot be hit.
		if (msg.isShow()) {
			msgKey(e);
		} else {
			switch (state) {
			case NORMAL:
				normal_key(e);
				break;
			case NAME:
				name_key(e);
				break;
			}
		}

	}

	@Override
	public void keyUp(int keyCode) {

	}

	public void loDing() {
		// Set before the thread starts so the first draw() already shows loading; the thread
		// clears it only after the last image is created.
		MainCanvas.sendLoading = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				rtx = new Image[6];
				rtxd = new Image[6];
				rtx[0] = ImageCreat.createImage("/touxiang/rtx1.png");
				rtxd[0] = ImageCreat.createImage("/touxiang/rtx1d.png");
				rtx[1] = ImageCreat.createImage("/touxiang/rtx2.png");
				rtxd[1] = ImageCreat.createImage("/touxiang/rtx2d.png");
				rtx[2] = ImageCreat.createImage("/touxiang/rtx3.png");
				rtxd[2] = ImageCreat.createImage("/touxiang/rtx3d.png");
				rtx[3] = ImageCreat.createImage("/touxiang/rtx4.png");
				rtxd[3] = ImageCreat.createImage("/touxiang/rtx4d.png");
				rtx[4] = ImageCreat.createImage("/touxiang/rtx5.png");
				rtxd[4] = ImageCreat.createImage("/touxiang/rtx5d.png");
				rtx[5] = ImageCreat.createImage("/touxiang/rtx6.png");
				rtxd[5] = ImageCreat.createImage("/touxiang/rtx6d.png");
				// Starts the character picker on the portrait returned by
				// NeedSaveData.getPlayerTou().
				index = NeedSaveData.getPlayerTou();
				drawBack2 = new DrawBack("/ziti/zt99.png", 2);
				jmian04 = ImageCreat.createImage("/ui/jmian04.png");
				jmian35 = ImageCreat.createImage("/ui/jmian35.png");
				btnFocus = new BtnFocus();

				drawBack1 = new DrawBack("/ziti/zt17.png", 2);
				cdsj = ImageCreat.createImage("/ziti/zt26.png");
				jmian04 = ImageCreat.createImage("/ui/jmian04.png");
				jmian00 = ImageCreat.createImage("/ui/jmian35.png");
				// 头像
				touXiang = new Image[6];
				for (int i = 0; i < touXiang.length; i++) {
					touXiang[i] = ImageCreat.createImage("/touxiang/rtx" + (i + 1) + ".png");
				}
				button_r_0 = ImageCreat.createImage("/ui/button_r_0.png");
				button_r_1 = ImageCreat.createImage("/ui/button_r_1.png");
				MainCanvas.sendLoading = false;
			}
		}).start();
	}

	public void name_draw(Graphics g) {
		if (drawBack2 != null) {
			drawBack2.draw(g);
			Tools.drawSquares(g, jmian04, 1116, 268 + 290, 80, 140);
			// The large portrait is centred on x = 375, and its bottom sits at y = 543.
			if (rtxd[index] != null) {
				Tools.drawImage(g, rtxd[index], 160 + 215 - rtxd[index].getWidth() / 2, 268 + 205 - rtxd[index].getHeight() + 70, 0);
			}
			// 人物介绍
			Tools.drawSquares(g, jmian00, 1040, 180, 120, 490);
			Tools.drawRoundRect(g, 130, 500, 1020, 160, 10, 10, 0x871029);
			Tools.drawString(g, nameString[index], 160, 505, 0xffff00, 35, false, 0, 0);
			Tools.drawString(g, jieShao[index], 160, 555, 960, 45, 0xffffff, 35, false, 0);
			Tools.drawString(g, "点击头像选择人物，再次点击确认选择", MainMIDlet.WIDTH / 2, 610, Tools.getColor(0xffcc, 0xffff00), 35, false, 0, 1);
			// 头像
			for (int i = 0; i < 6; i++) {
				Tools.drawSquares(g, jmian35, 120, 120, 680 + 160 * (i % 3), 210 + 140 * (i/3));
				Tools.drawImage(g, rtx[i], 680 + 160 * (i % 3) - rtx[i].getWidth() / 2 + 60, 210 + 140 * (i/3) - rtx[i].getHeight() / 2 + 61, false);
			}
			// The focus frame is drawn last, over the cell of the selected index.
			if (btnFocus != null) {
				btnFocus.draw(g, 120, 122, 680 + 160 * (index % 3), 210 + 140 * (index/3));
			}
		}
	}

	/**
	 * Hit box of the slot rows: x from 200 to 1043, y from 210 + 160 * i to 332 + 160 * i, with
	 * INTERGER the 160 row pitch that normal_draw also uses.
	 */
	public int startX = 200;
	public int startY = 210;
	public int startW = 843;
	public int startH = 122;
	public int INTERGER = 160;
	/**
	 * Top-left of the first delete button; the other two sit INTERGER lower each.
	 */
	public int deletX = 1060;
	public int deletY = 210;
	public String[] jieShao = { "独立热血少年，对任何事物附有激情，勇敢面对一切困难", "身材娇小可爱的萝莉，对未知事物拥有庞大的好奇心", "成熟性感的魔鬼身材，成为多少宅男眼中的女神", "高个子的知识性成熟型男，一双忧郁的眼睛，迷倒了万千少女", "相貌清透的白领，思想单一、清纯。温文尔雅人见人爱", "憨厚的性格，丰富的知识，是几人中最具智慧的一个" };
	/**
	 * Portrait grid geometry for name_key: origin, cell size 120 by 122, and column and row pitch
	 * 160 and 140.
	 */
	public int IconX = 680;
	public int IconY = 210;
	public int IconW = 120;
	public int IconH = 122;
	public int IconWight = 160;
	public int IconHight = 140;
	public int[] name = new int[6];
	public String[] nameString = { "龙炎", "可爱多", "莉莉", "商吹哥", "夏雪", "穆聪" };
	private Image[] rtx;
	private Image[] rtxd;
	private Image[] touXiang;
	private String[] data = null;
	{
		// name[i] is set to i; name[0] keeps the default 0.
		name[1] = 1;
		name[2] = 2;
		name[3] = 3;
		name[4] = 4;
		name[5] = 5;
	}

	public void name_key(MotionEvent e) {
		// Touch coordinates are divided by the scale factors to map screen pixels to the layout's
		// own coordinates.
		float touchX = e.getX() / MainMIDlet.scaleX;
		float touchY = e.getY() / MainMIDlet.scaleY;
		if (e.getAction() == MotionEvent.ACTION_UP) {
			for (int i = 0; i < 6; i++) {
				// E.g. i = 4 hits for x between 840 and 960 and y between 350 and 472.
				if ((touchX > IconX + IconWight * (i % 3) && touchX < IconX + IconWight * (i % 3) + IconW) && (touchY > IconY + IconHight * (i/3) && touchY < IconY + IconHight*(i/3) + IconH)) {
					MainCanvas.playClickSound();
					// A first tap on a portrait only selects it; a second tap on the same one
					// confirms, stores the choice in SHOP_NUM[9], names and timestamps the slot,
					// saves, and starts the game.
					if (index == i) {
						NeedSaveData.SHOP_NUM[9] = index;
						MainCanvas.gameName[MainCanvas.gameLoginNum] = nameString[index];
						getTime();
						MainCanvas.saveData.saveShopData(0, 0, 0);
						MainCanvas.saveData.start();
						mainCanvas.gameUiData.gameStart_init();
						mainCanvas.isGameStart = true;
					} else {
						index = i;
					}
				}
			}
		}
		if (drawBack2 != null) {
			if (drawBack2.isKeyDown(e)) {
				MainCanvas.playClickSound();
				initData();
				pro_set(NORMAL);
			}
		}
	}

	public void normal_draw(Graphics g) {
		if (drawBack1 != null) {
			drawBack1.draw(g);
		}
		Tools.drawSquares(g, jmian04, 1116, 268 + 290, 80, 140 + Tools.OFFSET_Y);
		// 显示需要绘制的 3个档位画面
		for (int i = 0; i < 3; i++) {
			// An empty slot shows a hint; a filled slot shows the portrait found by getName() and
			// the saved time.
			if (MainCanvas.gameName[i].equals("无存档")) {
				Tools.drawSquares(g, jmian00, 843, jmian00.getHeight(), 200, 210 + i * 160 + Tools.OFFSET_Y);
				Tools.drawString(g, "无存档,点击可建立新存档", MainMIDlet.WIDTH / 2, 210 + i * 160 + 43 + Tools.OFFSET_Y, 0xffffff, 35, false, 0, 1);
			} else {
				Tools.drawSquares(g, jmian00, jmian00.getWidth(), jmian00.getHeight(), 185, 195 + i * 160 + Tools.OFFSET_Y);
				Tools.drawSquares(g, jmian00, 710, jmian00.getHeight(), 330, 195 + i * 160 + Tools.OFFSET_Y);
				if (cdsj != null) {
					Tools.drawImage(g, cdsj, 375, 270 - cdsj.getHeight() / 2 + i * 160 + Tools.OFFSET_Y, false);
				}
				Image clip = touXiang[getName(MainCanvas.gameName[i])];
				int clipWidth = clip.getWidth();
				int clipHeight = clip.getHeight();
				int clipX = 260 - clip.getWidth() / 2;
				int clipY = 270 - clip.getHeight() / 2 + i * 160;
				Tools.drawRegion(g, clip, 0, 0, clipWidth, clipHeight, 2, clipX, clipY + Tools.OFFSET_Y, 0, false);

				// gameTime has the getTime() layout, so token 1 is the month, token 2 the day and
				// token 3 the HH:mm:ss time; e.g. "Mar" and "05" print as 3月5日 after the time.
				data = Tools.split(MainCanvas.gameTime[i], " ");
				Tools.drawString(g, data[3] + "   " + Integer.parseInt(setTime(data[1])) + "月" + Integer.parseInt(data[2]) + "日", cdsj.getWidth() + 375 + 50, i * 160 + 210 + 43 + Tools.OFFSET_Y, 0xffffff, 35, true, 0, 0);
			}
			// Each row's delete button uses one of two images chosen by isBeat.
			if (isBeat) {
				Tools.drawImage(g, button_r_1, deletX, deletY + i * 160 + Tools.OFFSET_Y, false);
			} else {
				Tools.drawImage(g, button_r_0, deletX, deletY + i * 160 + Tools.OFFSET_Y, false);
			}
		}
	}

	public void normal_key(MotionEvent e) {
		float touchX = e.getX() / MainMIDlet.scaleX;
		float touchY = e.getY() / MainMIDlet.scaleY;
		// The delete button hit box takes its size from the button_r_0 image.
		int width = button_r_0.getWidth();
		int height = button_r_0.getHeight();
		if (e.getAction() == MotionEvent.ACTION_UP) {
			for (int i = 0; i < 3; i++) {
				if ((touchX > startX && touchX < startX + startW) && (touchY > startY + INTERGER * i && touchY < startY + INTERGER * i + startH)) {
					MainCanvas.playClickSound();
					volua_loop = i;
					// Opening a slot records it as the login slot and enters TISHI; the rest of
					// the flow continues in run().
					MainCanvas.gameLoginNum = volua_loop;
					mainCanvas.loginVolua = true;
					pro_set(TISHI);
				}
				if ((touchX > deletX && touchX < deletX + width) && (touchY > deletY + INTERGER * i && touchY < deletY + INTERGER * i + height)) {
					volua_loop = i;
					// The character selection is reset to the first one whenever a delete button
					// is tapped.
					index = 0;
					// An empty slot gets a tips message, and a filled one a reply message whose
					// answer msgKey handles.
					if (MainCanvas.gameName[volua_loop].equals("无存档")) {
						msg.setMsg("该档无存档", Message.TYPE_TIPS, 0);
						msg.showMsg();
					} else {
						msg.setMsg("是否确认删除此存档", Message.TYPE_REPLY, 2);
						msg.showMsg();
					}
				}
			}
		}
		if (drawBack1 != null) {
			if (drawBack1.isKeyDown(e)) {
				MainCanvas.playClickSound();
				mainCanvas.process_set(MainCanvas.SCREEN_MENU);
			}
		}
	}

	@Override
	public void run() {
		switch (state) {
		case TISHI:
			// TISHI waits until jinDu is exactly 30, then sets it to 40 so the JINDU check passes
			// on the next call.
			if (mainCanvas.jinDu == 30) {
				mainCanvas.jinDu = 40;
				pro_set(JINDU);
			}
			break;
		case JINDU:
			if (mainCanvas.jinDu >= 40) {
				process_lock = false;
				// A slot still marked empty goes to character selection; otherwise the game starts
				// directly, through gameStart_init() when isPassKaiPian() is false, or else by
				// switching to GAMEUI_MODE.
				if (MainCanvas.gameName[MainCanvas.gameLoginNum].equals("无存档")) {
					pro_set(NAME);
				} else {
					if (!NeedSaveData.isPassKaiPian()) {
						mainCanvas.gameUiData.gameStart_init();
						mainCanvas.isGameStart = true;
					} else {
						mainCanvas.process_set(MainCanvas.GAMEUI_MODE);
					}
				}
			}
			break;
		}
	}
}
