/*
 * Runs the main hub map screen. It loads the map art and animated figures, moves two sprites along
 * fixed paths each tick, and draws the map with a selection marker, a stamina bar, music and help
 * buttons and a return button. Touches go to the modal Message while it shows; otherwise they are
 * hit-tested and MainCanvas switches screens. On a new calendar day (once the opening is passed)
 * the daily MOVE_CARD slots are reset and saved, and isLogic hides the screen until the save
 * thread stops. After that, initNewDay runs the tutorial and task-notice checks, stopping at the
 * first one that sets isTiShi.
 */
package garlaro.gameUI;

import android.view.KeyEvent;
import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import scene.DCharacter;
import scene.ResManager;

import garlaro.data.NeedSaveData;
import garlaro.data.PropData;
import garlaro.data.SavePetData;
import garlaro.main.MainActivity;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.utils.DDeBug;
import garlaro.utils.Father;
import garlaro.utils.GameAudio;
import garlaro.utils.ImageCreat;
import garlaro.utils.Message;
import garlaro.utils.TimeDateDown;
import garlaro.utils.Tools;

/**
 * Overrides the Father lifecycle methods initData, init, run, draw, keyDown and keyUp.
 */
public class GameMode implements Father {

	public Image shapan;
	private String mouth;
	private String day;

	public Image shapan1;
	public DCharacter jiaoCharacter;
	public TimeDateDown timeDateDown;
	/**
	 * Menu indices used by change(); menu and jiaoDian have seven rows (0..6) in this same order.
	 */
	public final int PVP = 0;
	public final int SMALLGAME = 1;
	public final int PAIMAIHANG = 2;
	public final int PROP = 3;
	public final int BAG = 4;
	public final int MAOXIAN = 5;
	public final int RENWU = 6;
	public final int HEROTOWER = 7;
	/**
	 * Marker anchor per menu index; draw shifts it 50 px down, so index must stay within 0..6.
	 */
	public int[][] jiaoDian = { { 250, 90 }, { 675, 50 }, { 960, 65 },
			{ 203, 367 }, { 565, 307 }, { 1140, 340 }, { 803, 518 } };
	/**
	 * Parallel with weiZhi: isShan shows the task banner when MOVE_CARD[weiZhi[i]] equals
	 * limit[i], and each limit is the value the matching notice writes here (twoNum sets slot 2 to
	 * 1, roleEgg sets slot 5 to 2).
	 */
	public int[] limit = { 1, 1, 1, 2, 1, 1, 2, 2, 2, 1 };
	public int[] weiZhi = { 2, 3, 4, 5, 6, 7, 8, 9, 10, 12 };
	/**
	 * Tap rectangles as {x, y, width, height} in design coordinates; none of the seven overlap, so
	 * a tap selects at most one entry.
	 */
	public int[][] menu = { { 143, 67, 204, 189 }, { 572, 32, 201, 164 },
			{ 875, 5, 206, 175 }, { 61, 295, 283, 209 },
			{ 417, 219, 289, 234 }, { 1036, 302, 235, 181 },
			{ 695, 497, 233, 162 } };
	public DCharacter sj;
	public DCharacter sj1;
	public DCharacter sj2;
	/**
	 * Path offsets for sj (flagX/flagY) and sj1 (flagX1/flagY1), advanced in run() and added to
	 * fixed bases in draw().
	 */
	public int flagX;
	public int flagY;
	public int flagX1;
	public int flagY1;
	public boolean isLeft;
	public DCharacter rwts;
	public Image button_l_1;
	public Image button_l_0;
	public Image xdlName;
	public Image xdlt1;
	public Image xdlt2;
	public Image[] lab;
	public Image bangz1;
	public Image zt115;
	public Image zt116;
	/**
	 * Hit rectangles for the music and help buttons, recorded by drawMove; they stay 0-sized until
	 * the first draw, so earlier taps can't match.
	 */
	public int labX;
	public int labY;
	public int labW;
	public int labH;
	public int helpX;
	public int helpY;
	public int helpW;
	public int helpH;
	int reserved;
	/**
	 * Pressed state of the return button: set on ACTION_DOWN inside it, cleared on ACTION_UP
	 * inside it.
	 */
	public boolean isBeat;
	public Message msg;
	public MainCanvas mainCanvas; // 主画布
	/**
	 * True while a new-day save is pending; draw() and touch handling do nothing until logicSend
	 * clears it.
	 */
	public boolean isLogic;
	public int index;
	/**
	 * Shared "a tutorial or notice was raised" flag that ends the initNewDay chain early.
	 */
	public boolean isTiShi;
	boolean showNewBag = false;

	public GameMode(MainCanvas mainCanvas) {
		MainActivity.gactiviy.handler.sendEmptyMessage(6);
		this.mainCanvas = mainCanvas;
		msg = new Message();
		// Either loads assets now or defers them until the new-day save finishes.
		initSave();
	}

	/**
	 * Builds an unpadded month-day key, for example month 3 and day 7 give "3-7", and compares it
	 * with the key stored in MainCanvas.gameTime[3]. Before the opening is passed, the key is
	 * never updated, so the daily reset waits until then.
	 */
	private void initSave() {
		timeDateDown = new TimeDateDown();
		mouth = "" + timeDateDown.getMonth();
		day = "" + timeDateDown.getDay();
		String newStr = mouth + "-" + day;
		DDeBug.pl(newStr + "   newStr = &&&&&&&&&&&&&&&&&&&&&&");
		DDeBug.pl(MainCanvas.gameTime[3]
				+ "  saveTime = &&&&&&&&&&&&&&&&&&&&&&&&&&&&");

		if (!newStr.equals(MainCanvas.gameTime[3])
				&& NeedSaveData.isPassKaiPian()) {
			initDay();
			isLogic = true;
			// Updated in the static field so a later GameMode on the same day takes the else
			// branch.
			MainCanvas.gameTime[3] = newStr;
			MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
			MainCanvas.saveData.start();
		} else {
			initData();
			initNewDay();
		}
		DDeBug.pl(MainCanvas.gameTime[3]
				+ "  saveTime = &&&&&&&&&&&&&&&&&&&&&&&&&&&&");
	}

	/**
	 * Daily reset: slot 0 is raised to at least 30 (12 becomes 30, 45 stays 45); every other slot,
	 * including the task flags checked below, goes to 0.
	 */
	private void initDay() {
		for (int i = 0; i < NeedSaveData.MOVE_CARD.length; i++) {
			if (i == 0) {
				if (NeedSaveData.MOVE_CARD[i] < 30) {
					NeedSaveData.MOVE_CARD[i] = 30;
				}
			} else {
				NeedSaveData.MOVE_CARD[i] = 0;
			}
		}
	}

	/**
	 * Egg tutorial once any team pet reaches level 10; index 1 moves the marker to menu entry 1.
	 * init calls jjc, egg, then fuse, so when several qualify the last Teach and index win.
	 */
	private void eggTeach() {
		if (!NeedSaveData.isPassEggTeach() && isKaiQiEgg(10)) {
			isTiShi = true;
			index = 1;
			mainCanvas.teach = new Teach(mainCanvas, Teach.EGG);
			mainCanvas.isTeach = true;
		}
	}

	/**
	 * Arena tutorial at team level 20; points the marker at entry 0.
	 */
	private void jjcTeach() {
		if (!NeedSaveData.isPassJJCTeach() && isKaiQiEgg(20)) {
			isTiShi = true;
			index = 0;
			mainCanvas.teach = new Teach(mainCanvas, Teach.JJC);
			mainCanvas.isTeach = true;
		}
	}

	/**
	 * Fusion tutorial once three or more pets are owned; points the marker at entry 4.
	 */
	private void fuseTeach() {
		if (!NeedSaveData.isPassRHTeach() && SavePetData.getNum() >= 3) {
			isTiShi = true;
			index = 4;
			mainCanvas.teach = new Teach(mainCanvas, Teach.RONGHEWU);
			mainCanvas.isTeach = true;
		}
	}

	/**
	 * Loads every image and animation used by draw. sj, sj1 and sj2 share one animation with
	 * directions 0, 1 and 2. The name image comes from SHOP_NUM[9] + 1, so a stored 0 loads
	 * "/touxiang/xdl1.png".
	 */
	@Override
	public void initData() {
		shapan = ImageCreat.createImage("/ui/shapan0.jpg");
		jiaoCharacter = new DCharacter(ResManager.getDAnimat(
				"/ui_mode/shapan2.role", 0));
		sj = new DCharacter(ResManager.getDAnimat("/ui_mode/sj.role", 0));
		sj1 = new DCharacter(ResManager.getDAnimat("/ui_mode/sj.role", 0));
		sj1.setDire((byte) 1);
		sj2 = new DCharacter(ResManager.getDAnimat("/ui_mode/sj.role", 0));
		sj2.setDire((byte) 2);
		button_l_0 = ImageCreat.createImage("/ui/button_l_0.png");
		button_l_1 = ImageCreat.createImage("/ui/button_l_1.png");
		if (NeedSaveData.TECHE_GUANKA[3] == 0) {
			shapan1 = ImageCreat.createImage("/ui/shapan1.png");
		}
		xdlName = ImageCreat.createImage("/touxiang/xdl"
				+ (NeedSaveData.SHOP_NUM[9] + 1) + ".png");
		xdlt1 = ImageCreat.createImage("/fm/xdlt1.png");
		xdlt2 = ImageCreat.createImage("/fm/xdlt2.png");
		rwts = new DCharacter(ResManager.getDAnimat("/ui_mode/rwts.role", 0));
		lab = new Image[2];
		for (int i = 0; i < lab.length; i++) {
			lab[i] = ImageCreat.createImage("/ui/lab" + (i + 1) + ".png");
		}
		bangz1 = ImageCreat.createImage("/ui/bangz1.png");
		zt115 = ImageCreat.createImage("/ziti/zt115.png");
		zt116 = ImageCreat.createImage("/ziti/zt116.png");
		// SHOP_NUM[4..6] hold the team's pet ids, with -1 for an empty slot. If the first slot is
		// empty, any id is not owned, or isRightPetId is true, the team becomes a single pet, the
		// change is saved and a prompt with event 10 offers the bag.
		if (NeedSaveData.isPassKaiPian()) {
			int petId1 = NeedSaveData.SHOP_NUM[4];
			int petId2 = NeedSaveData.SHOP_NUM[5];
			int petId3 = NeedSaveData.SHOP_NUM[6];
			if (NeedSaveData.SHOP_NUM[4] == -1
					|| (!SavePetData.isHaveByPetAllId(petId1)
							|| !SavePetData.isHaveByPetAllId(petId2) || !SavePetData
							.isHaveByPetAllId(petId3))
					|| SavePetData.isRightPetId()) {
				NeedSaveData.SHOP_NUM[4] = SavePetData.getOneById(0);
				NeedSaveData.SHOP_NUM[5] = -1;
				NeedSaveData.SHOP_NUM[6] = -1;
				isTiShi = true;
				MainCanvas.saveData.saveShopData(0, 0, 0);
				MainCanvas.saveData.start();
				msg.setMsg("由于您没选择参战萌兽,系统为您随机了一个，是否进入宝宝中心查看", Message.TYPE_REPLY, 10);
				msg.showMsg();
			}
		}
		// Restores the marker to the entry last chosen, which change() records in modeIndex.
		index = mainCanvas.modeIndex;
		if (isTiShi) {
		}
	}

	/**
	 * Polled from run(): once the save thread reports isSaving and stop, the deferred load runs
	 * (initData, init, initNewDay); the same steps run for every sendType.
	 */
	public void logicSend() {
		if (isLogic) {
			if (MainCanvas.saveData.isSaving == true) {
				if (MainCanvas.saveData.stop == true) {
					if (MainCanvas.saveData.sendType == 1) {
						isLogic = false;
						initData();
						init();
						initNewDay();
					} else {
						isLogic = false;
						initData();
						init();
						initNewDay();
					}
				}
			}
		}
	}

	@Override
	public void free() {

	}

	/**
	 * Besides polling the save, moves the sprites. sj goes 5 left and 3 down per tick until flagX
	 * reaches -535 (tick 107, flagY 321), turns once, goes right and down until 200 px past the
	 * screen bottom, then restarts. sj1 goes 3 right and 5 down until flagY1 is 395 (tick 79),
	 * then 5 right and 3 down until flagY1 passes 900 (902 after 169 more ticks), then restarts.
	 */
	@Override
	public void run() {
		logicSend();
		if (flagX > -535 && flagY < 360) {
			flagX -= 5;
			flagY += 3;
			isLeft = true;
		} else {
			// isLeft makes the direction change happen only on the first tick after the turn.
			if (flagY < MainMIDlet.HEIGHT + 200) {
				if (isLeft) {
					isLeft = false;
					sj.setDire((byte) 1);
				}
				flagX += 5;
				flagY += 3;
			} else {
				flagX = 0;
				flagY = 0;
				sj.setDire((byte) 0);
			}
		}
		if (flagY1 < 0) {
			flagY1 += 5;
		} else {
			if (flagY1 < 395) {
				flagX1 += 3;
				flagY1 += 5;
			} else {
				if (flagY1 < 900) {
					flagX1 += 5;
					flagY1 += 3;
				} else {
					flagX1 = 0;
					flagY1 = 0;
				}
			}
		}

	}

	/**
	 * Paint order sets layering: background, lock overlays, sprites, HUD, return button, marker,
	 * task banner, then the message on top.
	 */
	@Override
	public void draw(Graphics g) {
		if (!isLogic) {
			Tools.fillRect(g, 0, 0, MainMIDlet.WIDTH, MainMIDlet.HEIGHT,
					0x000000);
			Tools.drawImage(g, shapan, 0, 0, false);
			// The lock overlays sit over menu entries 1 and 0, the same entries change() gates on
			// TECHE_GUANKA[2] and [3]; each one is hidden once a team pet reaches level 10 or 20.
			if (NeedSaveData.TECHE_GUANKA[2] == 0
					&& !isLimitLevel(10)) {
				Tools.drawImage(g, shapan1, 667 - shapan1.getWidth() / 2, 85
						- shapan1.getHeight() / 2, false);
			}
			if (NeedSaveData.TECHE_GUANKA[3] == 0
					&& !isLimitLevel(20)) {
				Tools.drawImage(g, shapan1, 245 - shapan1.getWidth() / 2, 150
						- shapan1.getHeight() / 2, false);
			}
			sj.paint(g, flagX + 335, flagY + 0, false);
			sj1.paint(g, flagX1 + 700, flagY1 - 200, false);
			sj2.paint(g, 600, 605, false);
			drawMove(g);
			drawUp(g);
			jiaoCharacter.paint(g, jiaoDian[index][0], jiaoDian[index][1] + 50,
					false);
			drawRenWu(g);
			if (msg.isShow()) {
				msg.draw(g);
			}
		}
	}

	/**
	 * Draws the task banner near the RENWU rectangle (menu[6]) while isShan finds a task slot at
	 * its notified value.
	 */
	private void drawRenWu(Graphics g) {
		if (isShan()) {
			if (rwts != null) {
				rwts.paint(g, 895, 490, false);
			}

		}
	}

	/**
	 * The stamina fill is xdlt1 clipped to width * getMove() / 30, multiplied before dividing; a
	 * 200 px image at 15 gives 100 px. This method also records the music and help rectangles that
	 * mainKey tests.
	 */
	private void drawMove(Graphics g) {
		if (xdlName != null) {
			Tools.drawImage(g, xdlt2, 70, 20 - xdlt2.getHeight() / 2, false);
			Tools.drawRegion(g, xdlt1, 0, 0, xdlt1.getWidth()
					* NeedSaveData.getMove() / 30,
					xdlt1.getHeight(), 0, 70, 20 - xdlt1.getHeight() / 2, 0);
			Tools.drawImage(g, xdlName, 45 - xdlName.getWidth() / 2, 40
					- xdlName.getHeight() / 2, false);
			Tools.drawString(g, NeedSaveData.getMove() + "/"
					+ 30, 100, 28, 0xffffff, 30, true,
					0x33ff, 0);
			Tools.drawString(g, MainCanvas.FEN + ":" + MainCanvas.MIAO,
					xdlt1.getWidth() + 60, 28, 0xffffff, 30, true,
					0x33ff, 2);
		}
		// The VIP level badge shows only when TECHE_GUANKA[7] is non-zero.
		if (NeedSaveData.TECHE_GUANKA[7] != 0) {
			Tools.drawImage(g, zt115, xdlt1.getWidth() + 100, 40
					- zt115.getHeight() / 2, false);
			Tools.drawNumber(g, NeedSaveData.TECHE_GUANKA[7] + "", zt116,
					"123456", xdlt1.getWidth() + 105 + zt115.getWidth(), 40
							- zt116.getHeight() / 2, 0, 0, false);
		}
		// isHaveMusic 0 means music is on (mainKey stops music when switching 0 to 1); lab[0] is
		// shown then. The hit rectangle always uses lab[0]'s size.
		if (MainCanvas.isHaveMusic == 0) {
			Tools.drawImage(g, lab[0], 2, 675 - lab[0].getHeight() / 2, false);
		} else {
			Tools.drawImage(g, lab[1], 2, 675 - lab[1].getHeight() / 2, false);
		}
		labX = 2;
		labY = 675 - lab[0].getHeight() / 2;
		labW = lab[0].getWidth();
		labH = lab[0].getHeight();
		Tools.drawImage(g, bangz1, lab[0].getWidth() + 4, 673 - bangz1
				.getHeight() / 2, false);
		helpX = lab[0].getWidth() + 4;
		helpY = 673 - bangz1.getHeight() / 2;
		helpW = bangz1.getWidth();
		helpH = bangz1.getHeight();
	}

	/**
	 * Pinned to the right edge at y 4; mainKey tests the same rectangle using button_l_1's size.
	 */
	public void drawUp(Graphics g) {
		if (isBeat) {
			Tools.drawImage(g, button_l_1, MainMIDlet.WIDTH
					- button_l_1.getWidth(), 4, false);
		} else {
			Tools.drawImage(g, button_l_0, MainMIDlet.WIDTH
					- button_l_0.getWidth(), 4, false);
		}
	}

	/**
	 * Tutorials are offered only after the opening is passed.
	 */
	@Override
	public void init() {
		if (NeedSaveData.isPassKaiPian()) {
			jjcTeach();
			eggTeach();
			fuseTeach();
		}
	}

	/**
	 * Back opens the return-to-menu prompt (event 20) unless a message is already open.
	 */
	@Override
	public void keyDown(int key_code) {
		if (key_code == KeyEvent.KEYCODE_BACK && !msg.isShow()) {
			msg.setMsg("是否返回主菜单?", Message.TYPE_REPLY, 20);
			msg.showMsg();
		}
	}

	@Override
	public void keyUp(int key_code) {

	}

	/**
	 * Touch is ignored while isLogic; an open message takes every touch before the map does.
	 */
	public void keyDown(MotionEvent e) {
		if (!isLogic) {
		if (msg.isShow()) {
			msgKey(e);
		} else {
			mainKey(e);
		}}
	}

	/**
	 * For type 1 with event 0 (the notices here use event 0), closing reruns initNewDay. The
	 * notice just shown has advanced its slot, so the chain moves to the next pending one. For
	 * type 2, event 10 is the team-reset prompt and event 20 the return prompt; cmd 0 is the
	 * accepting button.
	 */
	private void msgKey(MotionEvent e) {
		if (msg.isOnButton(e)) {
			if (msg.getMsgType() == 1) {
				if (msg.getMsgEvent() == 0) {
					msg.closeMsg();
					initNewDay();
				}
			} else if (msg.getMsgType() == 2) {
				if (msg.getMsgEvent() == 10) {
					if (msg.getCmdID() == 0) {
						mainCanvas.tap_y = 1;
						mainCanvas.tap_x = 2;
						mainCanvas.process_set(MainCanvas.GAMEUI_BAG);
						msg.closeMsg();
					} else {
						msg.closeMsg();
						initNewDay();
					}
				} else if (msg.getMsgEvent() == 20) {
					if (msg.getCmdID() == 0) {
						msg.closeMsg();
						mainCanvas.process_set(MainCanvas.SCREEN_MENU);
					} else {
						msg.closeMsg();
					}
				}
			}
		}
	}

	/**
	 * Converts screen coordinates to design coordinates by the scale factors. DOWN only arms the
	 * return button; UP acts. Priority order is music, help, the 300 px strip right of help (only
	 * when MainActivity.newBag), the return button, then the menu rectangles.
	 */
	private void mainKey(MotionEvent e) {
		float x1 = e.getX() / MainMIDlet.scaleX;
		float y1 = e.getY() / MainMIDlet.scaleY;
		int x = MainMIDlet.WIDTH - button_l_1.getWidth();
		int y = 4;
		int w = button_l_1.getWidth();
		int h = button_l_1.getHeight();
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			if (x1 > x && x1 < x + w && y1 > y && y1 < y + h) {
				isBeat = true;
			}
		}
		if (e.getAction() == MotionEvent.ACTION_UP) {

			if (x1 > labX && x1 < labX + labW && y1 > labY
					&& y1 < labY + labH) {
				// Flips the music flag, starts or stops playback, and saves through saveShopData.
				if (MainCanvas.isHaveMusic == 0) {
					MainCanvas.isHaveMusic = 1;
					MainCanvas.gameMusic.stop();
				} else {
					MainCanvas.isHaveMusic = 0;
					MainCanvas.gameMusic.start();
					MainCanvas.playMusic(1, true, GameAudio.MUSIC_VOLUME);
				}
				MainCanvas.saveData.saveShopData(0, 0, 0);
				MainCanvas.saveData.start();

			} else {
				if (x1 > helpX && x1 < helpX + helpW && y1 > helpY
						&& y1 < helpY + helpH) {
					MainCanvas.playClickSound();
					mainCanvas.otherFrom(MainCanvas.SCREEN_HELP, 0);
				} else {
					if (MainActivity.newBag && x1 > helpX + helpW
							&& x1 < helpX + helpW + 300 && y1 > helpY
							&& y1 < helpY + helpH) {
						MainCanvas.playClickSound();
						showNewBag = true;
						
					} else {
						if (x1 > x && x1 < x + w && y1 > y && y1 < y + h) {
							isBeat = false;
							msg.setMsg("是否返回主菜单?", Message.TYPE_REPLY, 20);
							msg.showMsg();
						} else {
							for (int i = 0; i < menu.length; i++) {
								if (x1 > menu[i][0]
										&& x1 < menu[i][0] + menu[i][2]
										&& y1 > menu[i][1]
										&& y1 < menu[i][1] + menu[i][3]) {
									MainCanvas.playClickSound();
									index = i;
									mainCanvas.tap_y = 1;
									mainCanvas.tap_x = 2;
									mainCanvas.indexX = 0;
									mainCanvas.indexY = 0;
									change();
								}
							}
						}

					}

				}
			}
		}
	}

	/**
	 * Records modeIndex so the marker returns here, then switches screens. Entries 0 and 1 open
	 * only when TECHE_GUANKA[3] or [2] equals 1; otherwise a tip is shown.
	 */
	private void change() {
		switch (index) {
		case PVP:
			mainCanvas.modeIndex = 0;
			if (NeedSaveData.TECHE_GUANKA[3] == 1) {
				mainCanvas.process_set(MainCanvas.GAMEUI_PVP);
			} else {
				msg.setMsg("有达到20级的萌兽才可以进入竞技场", Message.TYPE_TIPS, 0);
				msg.showMsg();
			}
			break;
		case SMALLGAME:
			mainCanvas.modeIndex = 1;
			if (NeedSaveData.TECHE_GUANKA[2] == 1) {
				mainCanvas.process_set(MainCanvas.GAMEUI_CHOU);
			} else {
				msg.setMsg("有达到10级的萌兽才可以进入命运乐园", Message.TYPE_TIPS, 0);
				msg.showMsg();
			}
			break;
		case PAIMAIHANG:
			mainCanvas.modeIndex = 2;
			mainCanvas.process_set(MainCanvas.GAMEUI_PAIMAI);
			break;
		case PROP:
			mainCanvas.modeIndex = 3;
			mainCanvas.tap_y = 1;
			mainCanvas.tap_x = 0;
			mainCanvas.indexX = 0;
			mainCanvas.indexY = 0;
			mainCanvas.process_set(MainCanvas.GAMEUI_SHOP);
			break;
		case BAG:
			mainCanvas.modeIndex = 4;
			mainCanvas.tap_y = 1;
			mainCanvas.tap_x = 0;
			mainCanvas.indexX = 0;
			mainCanvas.indexY = 0;
			mainCanvas.process_set(MainCanvas.GAMEUI_BAG);
			break;
		case MAOXIAN:
			mainCanvas.modeIndex = 5;
			// Copies the saved stage position from SHOP_NUM[1] and [2] into MainCanvas before
			// opening stage selection.
			MainCanvas.guanKaNumXiao = NeedSaveData.SHOP_NUM[1];
			MainCanvas.guanKaNumDa = NeedSaveData.SHOP_NUM[2];
			mainCanvas.process_set(MainCanvas.GAMEUI_GUANKA);
			break;
		case RENWU:
			mainCanvas.modeIndex = 6;
			mainCanvas.process_set(MainCanvas.GAMEUI_RENWUPAI);
			break;
		case HEROTOWER:
			msg.setMsg("此功能未开启", Message.TYPE_TIPS, 0);
			msg.showMsg();
			break;
		default:
			break;
		}
	}

	/**
	 * Clears isTiShi, runs the tutorials, then the task notices in fixed order, stopping after the
	 * first that fires because msg holds one message. Each check moves its slot past its trigger
	 * value, so it fires once a day until initDay clears it.
	 */
	public void initNewDay() {
		isTiShi = false;
		init();
		if (!isTiShi) {
			twoNum();
			if (!isTiShi) {
				fiveNum();
				if (!isTiShi) {
					tenNum();
					if (!isTiShi) {
						roleEgg();
						if (!isTiShi) {
							fuse();
							if (!isTiShi) {
								isPk();
								if (!isTiShi) {
									isBuyMove();
									if (!isTiShi) {
										isBuyPen();
										if (!isTiShi) {
											isFiveMove();
											if (!isTiShi) {
												isPassBoss();
												if (!isTiShi) {
													isVip();
													if (isTiShi) {
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Once a day (slot 11), when TECHE_GUANKA[6] exceeds 1, grants props by VIP level in
	 * TECHE_GUANKA[7]. For example, level 2 adds 1 of prop 4, 2 of prop 5 and 1 of prop 2; other
	 * levels give nothing but still show the message.
	 */
	private void isVip() {
		if (NeedSaveData.MOVE_CARD[11] == 0
				&& NeedSaveData.TECHE_GUANKA[6] > 1) {
			isTiShi = true;
			NeedSaveData.MOVE_CARD[11] = 1;
			MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
			switch (NeedSaveData.TECHE_GUANKA[7]) {
			case 1:
				addProp(4, 1);
				break;
			case 2:
				addProp(4, 1);
				addProp(5, 2);
				addProp(2, 1);
				break;
			case 3:
				addProp(4, 1);
				addProp(5, 3);
				addProp(6, 1);
				break;
			case 4:
				addProp(4, 1);
				addProp(5, 3);
				addProp(6, 1);
				addProp(2, 1);
				addProp(3, 1);
				break;
			default:
				break;
			}
			msg.setMsg("您是VIP" + NeedSaveData.TECHE_GUANKA[7] + "获取了VIP奖励\n快到VIP中看看您获得了什么奖励吧", Message.TYPE_TIPS, 0);
			msg.showMsg();
		}
	}

	/**
	 * The parameter index shadows the field. The count is added and the new total is sent as
	 * "code-total|", for example a total of 3 gives "<code>-3|".
	 */
	private void addProp(int index, int i) {
		PropData.propsNum[index] += i;
		String send = PropData.propsCode[index] + "-"
				+ PropData.propsNum[index] + "|";
		mainCanvas.propsUpdate_send(send);
	}

	/**
	 * Fires when any of slots 15..21 has reached 30, then sets slot 12 to 1.
	 */
	private void isPassBoss() {
		if (isHavePassBoss() && NeedSaveData.MOVE_CARD[12] == 0) {
			isTiShi = true;
			NeedSaveData.MOVE_CARD[12] = 1;
			MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
			MainCanvas.saveData.start();
			msg.setMsg("完成任务\n“通关领主模式”\n请到任务告示中领取奖励", Message.TYPE_TIPS, 0);
			msg.showMsg();
		}

	}

	/**
	 * Checks exactly seven slots, 15 through 21.
	 */
	private boolean isHavePassBoss() {
		for (int i = 0; i < 7; i++) {
			if (NeedSaveData.MOVE_CARD[15 + i] >= 30) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Slots 8, 9, 10 and 5 go from 0 to 1 outside this class; these checks notice 1 and move it to
	 * 2, matching limit for the banner.
	 */
	private void isFiveMove() {
		if (NeedSaveData.MOVE_CARD[10] == 1) {
			isTiShi = true;
			NeedSaveData.MOVE_CARD[10] = 2;
			MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
			MainCanvas.saveData.start();
			msg.setMsg("完成任务\n“疲劳值小于5”\n请到任务告示中领取奖励", Message.TYPE_TIPS, 0);
			msg.showMsg();
		}
	}

	private void isBuyPen() {
		if (NeedSaveData.MOVE_CARD[9] == 1) {
			isTiShi = true;
			NeedSaveData.MOVE_CARD[9] = 2;
			MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
			MainCanvas.saveData.start();
			msg.setMsg("完成任务\n“招财猫吸金1次”\n请到任务告示中领取奖励", Message.TYPE_TIPS, 0);
			msg.showMsg();
		}

	}

	private void isBuyMove() {
		if (NeedSaveData.MOVE_CARD[8] == 1) {
			isTiShi = true;
			NeedSaveData.MOVE_CARD[8] = 2;
			MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
			MainCanvas.saveData.start();
			msg.setMsg("完成任务\n“购买行动药水1次”\n请到任务告示中领取奖励", Message.TYPE_TIPS, 0);
			msg.showMsg();
		}
	}

	private void isPk() {
		if (NeedSaveData.MOVE_CARD[7] == 0 && NeedSaveData.getPkNum() >= 2) {
			isTiShi = true;
			NeedSaveData.MOVE_CARD[7] = 1;
			MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
			MainCanvas.saveData.start();
			msg.setMsg("完成任务\n“竞技场战斗2次”\n请到任务告示中领取奖励", Message.TYPE_TIPS, 0);
			msg.showMsg();
		}

	}

	private void fuse() {
		if (NeedSaveData.MOVE_CARD[6] == 0 && NeedSaveData.getFuseNum() >= 3) {
			isTiShi = true;
			NeedSaveData.MOVE_CARD[6] = 1;
			MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
			MainCanvas.saveData.start();
			msg.setMsg("完成任务\n“融合3次”\n请到任务告示中领取奖励", Message.TYPE_TIPS, 0);
			msg.showMsg();
		}
	}

	private void roleEgg() {
		if (NeedSaveData.MOVE_CARD[5] == 1) {
			isTiShi = true;
			NeedSaveData.MOVE_CARD[5] = 2;
			MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
			MainCanvas.saveData.start();
			msg.setMsg("完成任务\n“扭蛋1次”\n请到任务告示中领取奖励", Message.TYPE_TIPS, 0);
			msg.showMsg();
		}
	}

	/**
	 * Slots 2, 3 and 4 step 0 to 1 here on match counts of 20, 50 and 100. With 120 matches the
	 * three notices come one per pass, in order 20, 50, 100.
	 */
	private void tenNum() {
		if (NeedSaveData.MOVE_CARD[4] == 0 && NeedSaveData.getMtach() >= 100) {
			isTiShi = true;
			NeedSaveData.MOVE_CARD[4] = 1;
			MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
			MainCanvas.saveData.start();
			msg.setMsg("完成任务\n“战斗100场”\n请到任务告示中领取奖励", Message.TYPE_TIPS, 0);
			msg.showMsg();
		}
	}

	private void fiveNum() {
		if (NeedSaveData.MOVE_CARD[3] == 0 && NeedSaveData.getMtach() >= 50) {
			isTiShi = true;
			NeedSaveData.MOVE_CARD[3] = 1;
			MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
			MainCanvas.saveData.start();
			msg.setMsg("完成任务\n“战斗50场”\n请到任务告示中领取奖励", Message.TYPE_TIPS, 0);
			msg.showMsg();
		}

	}

	private void twoNum() {
		if (NeedSaveData.MOVE_CARD[2] == 0 && NeedSaveData.getMtach() >= 20) {
			isTiShi = true;
			NeedSaveData.MOVE_CARD[2] = 1;
			MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
			MainCanvas.saveData.start();
			msg.setMsg("完成任务\n“战斗20场”\n请到任务告示中领取奖励", Message.TYPE_TIPS, 0);
			msg.showMsg();
		}
	}

	/**
	 * Returns on the first matching slot; see limit/weiZhi above.
	 */
	public boolean isShan() {
		for (int i = 0; i < limit.length; i++) {
			if (NeedSaveData.MOVE_CARD[weiZhi[i]] == limit[i]) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True if any filled team slot (id not -1) holds a pet at or above level; used to hide the
	 * lock overlays.
	 */
	public boolean isLimitLevel(int level) {
		for (int i = 0; i < 3; i++) {
			if (NeedSaveData.SHOP_NUM[4 + i] != -1) {
				if (SavePetData
						.getOneByPetAllId(NeedSaveData.SHOP_NUM[4 + i])
						.getLevel() >= level) {
					return true;
				}
			}
		}
		return false;

	}

	/**
	 * Same team-level test, used to gate the egg and arena tutorials.
	 */
	private boolean isKaiQiEgg(int level) {
		for (int i = 0; i < 3; i++) {
			if (NeedSaveData.SHOP_NUM[4 + i] != -1) {
				if (SavePetData
						.getOneByPetAllId(NeedSaveData.SHOP_NUM[4 + i])
						.getLevel() >= level) {
					return true;
				}
			}
		}
		return false;
	}

}
