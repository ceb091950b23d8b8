/*
 * Runs the team-setup tab of the pet bag. It draws a scrolling grid of pet portraits, four per
 * row, and a stat panel for the selected pet. A second tap on the selected pet calls figure(),
 * which edits the three battle slots held in NeedSaveData.SHOP_NUM[4..6], reloads the pet list and
 * icons, and saves. An optional overlay (isTiShi) lists the three slots, with a focus row, a close
 * button and a clear-all button whose confirmation goes through msg. Touch input goes to the
 * message box first, then to the overlay or the grid. Hit rectangles for the overlay are stored
 * while it is drawn.
 */
package garlaro.gameBagTeam;

import android.view.KeyEvent;
import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import garlaro.data.NeedSaveData;
import garlaro.data.PetData;
import garlaro.data.PetDataBase;
import garlaro.data.PetExp;
import garlaro.data.PropData;
import garlaro.data.SavePetData;
import garlaro.data.UIData;
import garlaro.gameBase.BtnFocus;
import garlaro.gameUI.GameBag;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.utils.Father;
import garlaro.utils.ImageCreat;
import garlaro.utils.Message;
import garlaro.utils.Tools;

public class Bag_BianDui implements Father {
	/**
	 * Overlay images are loaded by initTiShi() and released by freeTiShi(), so they are null
	 * whenever the overlay is not set up.
	 */
	private Image jmian07;
	/**
	 * Portraits are indexed like petData and rebuilt by initAllIcon() whenever petData is
	 * replaced.
	 */
	private Image[] touXiang;
	private Image jmian00;
	private Image[] canZhan;
	private Image button_r_0;
	private Image button_r_1;
	private Image jmian02;
	private Image jmian12;
	private Image zt100;
	private Image jmian18;
	private Image shuoMingImage;

	public Message msg;
	/**
	 * Grid position of the selected pet in petData; figure() acts on it and the focus frame is
	 * drawn around it.
	 */
	public int index;
	public PetData[] petData;
	/**
	 * Slot labels; the length, 3, sets how many overlay rows are drawn and hit-tested.
	 */
	public int xiuGai = 30;
	public String[] str = { "备    战1", "备    战2", "备    战3" };
	public BtnFocus btnFocus;
	/**
	 * Focused overlay row, 0–2.
	 */
	public int loop;
	public int yanSe;
	public int lastIndex;
	public boolean isTiShi;
	public GameBag gameBag;
	// 以下是滚动部分
	public int petMoveUp;
	/**
	 * Y of the last ACTION_DOWN, the anchor for a drag.
	 */
	public float writDown = 0;
	/**
	 * Offset kept from the previous drag, so a new drag continues from where the last one snapped.
	 */
	public float writMove = 0;
	public boolean isStarMove;
	/**
	 * petData index shown in the top-left cell after a scroll; a tap on cell i selects rowBase +
	 * i.
	 */
	public int rowBase;
	/**
	 * Grid hit geometry, stored by drawAllPet() and read by getContact(): cell size itemW×itemH,
	 * column step widh, row step hight.
	 */
	public int itemX;
	public int itemY;
	public int itemW;
	public int itemH;
	public int widh;
	public int hight;
	/**
	 * Overlay row hit box, written during drawTiShi(), so taps only match after one draw; row i is
	 * offset by menuHi * i.
	 */
	public int menuX;
	public int menuY;
	public int menuW;
	public int menuH;
	public int menuHi;
	public int beatX = 960;
	public int beatY = 80 + Tools.OFFSET_Y;
	public int beatW = 0;
	public int beatH = 0;
	/**
	 * True while the close button is held down, so the pressed image is drawn.
	 */
	private boolean isBeat;
	/**
	 * Clear-all button hit box, also written in drawTiShi().
	 */
	public int clearX;
	public int clearY;
	public int clearW;
	public int clearH;

	public Bag_BianDui(GameBag gameBag) {
		this.gameBag = gameBag;
		// init() must run before initData(), because initAllIcon() sizes touXiang from petData.
		init();
		initData();
	}

	/**
	 * Every value shown belongs to the selected pet, petData[index].
	 */
	private void drawShuoMing(Graphics g) {
		Tools.drawImage(g, shuoMingImage, 320 - shuoMingImage.getWidth() / 2, 225
				- shuoMingImage.getHeight() / 2 + Tools.OFFSET_Y, false);
		UIData.drawPetPinZhi(g, 160, Tools.OFFSET_Y + 280,
				petData[getIndexXY(index)]);
		UIData.drawPetName1(g, 280, Tools.OFFSET_Y + 280,
				petData[getIndexXY(index)]);
		Tools.drawString(g, "属性: " + UIData.getPetColor(petData[getIndexXY(index)])[1],
				160, Tools.OFFSET_Y + 320, 16777215, 35, false, 0, 0);
		Tools.drawString(g, "等级: " + petData[getIndexXY(index)].getLevel(), 160,
				Tools.OFFSET_Y + 360, 16777215, 35, false, 0, 0);
		// At level 90 or above the next-level lookup is skipped and "max" is shown.
		if (petData[getIndexXY(index)].getLevel() >= 90) {
			Tools.drawString(g, "经验: 最大值", 160, Tools.OFFSET_Y + 400, 16777215,
					35, false, 0, 0);
		} else {
			Tools.drawString(g, "经验: " + petData[getIndexXY(index)].getExperience()
					+ "/" + getShengJiJingYan(), 160, Tools.OFFSET_Y + 400, 16777215,
					35, false, 0, 0);
		}
		Tools.drawString(g, "资质: " + petData[getIndexXY(index)].getPinZhi() + "/"
				+ getPinZhiMax(), 160, Tools.OFFSET_Y + 440, 16777215, 35, false, 0, 0);
		Tools.drawString(g, "生命: " + petData[getIndexXY(index)].getMaxEndHP(), 160,
				Tools.OFFSET_Y + 480, 16777215, 35,
				false, 0, 0);
		Tools.drawString(g, "防御: " + petData[getIndexXY(index)].getMaxEndDEF(), 160,
				Tools.OFFSET_Y + 520, 16777215, 35,
				false, 0, 0);
		Tools.drawString(g, "攻击: " + petData[getIndexXY(index)].getMaxEndATK(), 160,
				Tools.OFFSET_Y + 560, 16777215, 35,
				false, 0, 0);
		Tools.drawString(g, "速度: " + petData[getIndexXY(index)].getMaxEndSPEED(), 160,
				Tools.OFFSET_Y + 600, 16777215, 35,
				false, 0, 0);

	}

	private void drawTiShi(Graphics g) {
		// The row layout puts row i at a y offset of i * 135 + 30; the portrait is centred on x =
		// 510 and the slot label on x = 775.
		Tools.drawSquares(g, jmian07, 715, 585, 305, 105 + Tools.OFFSET_Y);
		Tools.drawSquares(g, jmian02, 660, 430, 330, 130 + Tools.OFFSET_Y);
		for (int i = 0; i < str.length; i++) {
			Tools.drawSquares(g, jmian00, 120, 122, 450, 120 + i * 135 + 30
					+ Tools.OFFSET_Y);// 头像框
			// Portraits are drawn only for filled slots, which are the first choosePetNum()
			// entries of petData.
			if (i < NeedSaveData.choosePetNum()) {
				Tools.drawImage(g, touXiang[getIndexXY(i)], 510 - touXiang[getIndexXY(i)].getWidth() / 2,
						181 - touXiang[getIndexXY(i)].getHeight() / 2 + i * 135 + 30 + Tools.OFFSET_Y, false);// 头像
			}
			Tools.drawImage(g, jmian12, 775 - jmian12.getWidth() / 2,181
					- jmian12.getHeight() / 2 + i * 135 + 30 + Tools.OFFSET_Y,
					false);
			Tools.drawImage(g, canZhan[i], 775 - canZhan[i].getWidth() / 2,181
					- canZhan[i].getHeight() / 2 + i * 135 + 30 + Tools.OFFSET_Y,
					false);
			if (i == loop) {
				btnFocus.draw(g, 207, 76, 671, 144 + i * 135 + 30
						+ Tools.OFFSET_Y);
			}
		}
		// Row hit boxes are derived from the jmian12 frame, so they line up with the drawn slot
		// labels.
		menuX = 775 - jmian12.getWidth() / 2;
		menuY = 181 - jmian12.getHeight() / 2 + 30 + Tools.OFFSET_Y;
		menuW = jmian12.getWidth();
		menuH = jmian12.getHeight();
		menuHi = 135;
		Tools.drawSquares(g, jmian18, 660, 81, 330, 575 + Tools.OFFSET_Y);

		Tools.drawImage(g, zt100, (MainMIDlet.WIDTH-zt100.getWidth())/2, 585 - zt100.getHeight() / 2 + 30
				+ Tools.OFFSET_Y, false);
		// The clear-all button is centred across the screen width.
		clearX = (MainMIDlet.WIDTH-zt100.getWidth())/2;
		clearY = 585 - zt100.getHeight() / 2 + 30 + Tools.OFFSET_Y;
		clearW = zt100.getWidth();
		clearH = zt100.getHeight();// 清空参战

		if (isBeat) {
			Tools.drawImage(g, button_r_1, beatX, beatY, false);
		} else {
			Tools.drawImage(g, button_r_0, beatX, beatY, false);
		}
	}

	// 资质上限，表
	private int getPinZhiMax() {
		int max = 0;
		switch (petData[getIndexXY(index)].getQuality()) {
		case 1:
			max = 60;
			break;
		case 2:
			max = 120;
			break;
		case 3:
			max = 255;
			break;
		}
		return max;
	}

	/**
	 * Resets scrolling so the grid shows from the top. Before the opening is passed, index becomes
	 * 1; figure() calls this after refreshPet(), so this value replaces the one refreshPet() set.
	 */
	private void initMove() {
		if (!NeedSaveData.isPassKaiPian()) {
			index = 1;
		}
		petMoveUp = 0;
		writDown = 0;
		writMove = 0;
		isStarMove = false;
		rowBase = 0;
		lastIndex = 0;
	}

	/**
	 * ACTION_DOWN only arms the close button. Actions happen on ACTION_UP.
	 */
	private void keyTISHI(MotionEvent event) {
		float getX = event.getX() / MainMIDlet.scaleX;
		float getY = event.getY() / MainMIDlet.scaleY;
		int w = button_r_0.getWidth();
		int h = button_r_0.getHeight();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getX > beatX && getX < beatX + w && getY > beatY
					&& getY < beatY + h) {
				MainCanvas.playClickSound();
				isBeat = true;
			}
		}

		if (event.getAction() == MotionEvent.ACTION_UP) {
			for (int i = 0; i < str.length; i++) {
				if (getX > menuX
						&& getX < menuX + menuW
						&& getY > menuY + menuHi * i
						&& getY < menuY + menuHi * i + menuH) {
					MainCanvas.playClickSound();
					// The first tap on a row moves focus, capped at choosePetNum() so it can stop
					// on the first empty slot but go no further. Tapping the focused row again
					// applies the grid selection through figure() and closes the overlay.
					if (loop != i) {
						loop = i;
						if (loop >= NeedSaveData.choosePetNum()) {
							loop = NeedSaveData.choosePetNum();
						}
					} else {
						figure();
						xiaoShi();
					}
				}
			}
			if (getX > beatX && getX < beatX + w && getY > beatY
					&& getY < beatY + h) {
				isBeat = false;
				xiaoShi();
			}
			// Clear-all closes the overlay and asks for confirmation with event 10; msgKey()
			// clears the slots only on command 0.
			if (getX > clearX && getX < clearX + clearW && getY > clearY
					&& getY < clearY + clearH) {
				xiaoShi();
				msg.setMsg("是否清除所有参战萌兽", Message.TYPE_REPLY, 10);
				msg.showMsg();
			}
		}
	}

	private void mainKey(MotionEvent event) {
		if (!isTiShi) {
			mainKeyOther(event);
		} else {
			keyTISHI(event);
		}
	}

	private void mainKeyOther(MotionEvent event) {
		float getX = event.getX() / MainMIDlet.scaleX;
		float getY = event.getY() / MainMIDlet.scaleY;

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			writDown = getY;
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// Scrolling is active only with more than 12 pets (three full rows), and only after a
			// 10 px dead zone, so a tap is not read as a drag.
			if (petData.length > 12 && Math.abs(getY - writDown) >= 10) {
				isStarMove = true;
				petMoveUp = (int) (getY - writDown + writMove);// 上下滚动
				if (petMoveUp >= 0) {
					petMoveUp = 0;
				}
				// Clamps the offset so the last row ends at the bottom of the 465 px, three-row
				// viewport. Example: 13 pets gives residue 1 and ins 3, so 4 rows, and the limit
				// is -(4*155)+465 = -155.
				int residue = petData.length % 4;
				int ins = petData.length / 4;
				if (residue == 0 && -petMoveUp + 465 >= ins * 155) {
					petMoveUp = -ins * 155 + 465;
				}
				if (residue != 0 && -petMoveUp + 465 >= (ins + 1) * 155) {
					petMoveUp = -(ins + 1) * 155 + 465;
				}
			}
		}

		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (isStarMove) {
				// On release, the offset snaps to a whole row. Integer division truncates toward
				// zero, so -200 becomes -155, which gives rowBase = 4.
				index = (Math.abs(petMoveUp) / 155) * 4;
				rowBase = index;
				petMoveUp = petMoveUp / 155 * 155; // 按行对齐
				writMove = petMoveUp;
				isStarMove = false;
			} else {
				// Only the 12 visible cells are tested. After the snap, the visible rows start at
				// rowBase, so cell i maps to pet rowBase + i.
				for (int i = 0; i < 12; i++) {
					if (getContact(i, getX, getY)) {
						if (index == rowBase + i) {
							figure();
						} else {
							lastIndex = index;
							index = rowBase + i;
							// A tap on an empty padding cell past the end of the list restores the
							// previous selection.
							if (index >= petData.length) {
								index = lastIndex;
							} else {
								MainCanvas.playClickSound();
							}
						}

					}
				}
			}
		}
	}

	private void msgKey(MotionEvent event) {
		// Type 1 messages only close. For type 2 with event 10, command 0 confirms the clear-all.
		if (msg.isOnButton(event)) {
			if (msg.getMsgType() == 1) {
				msg.closeMsg();
			} else if (msg.getMsgType() == 2) {
				if (msg.getMsgEvent() == 10) {
					if (msg.getCmdID() == 0) {
						msg.closeMsg();
						qingChu();
					} else {
						msg.closeMsg();
					}
				}
			}
		}
	}

	/**
	 * Empties all three battle slots (SHOP_NUM[4..6]), closes the overlay and saves.
	 */
	private void qingChu() {
		for (int i = 0; i < 3; i++) {
			NeedSaveData.SHOP_NUM[i+4] = -1;
		}
		isTiShi = false;
		freeTiShi();
		MainCanvas.saveData.saveShopData(0, 0, 0);
		MainCanvas.saveData.start();
	}

	private void xiaoShi() {
		isTiShi = false;
		freeTiShi();
		loop = 0;
	}

	@Override
	public void free() {
		freeAllIcon();
		ImageCreat.removeImage("/ui/jmian00.png");
		for (int i = 0; i < canZhan.length; i++) {
			ImageCreat.removeImage("/ziti/zt" + (i + 59) + ".png");
		}
		ImageCreat.removeImage("/ui/jmian18.png");
		ImageCreat.removeImage("/ziti/djsm123.png");
		jmian00 = null;
		canZhan = null;
		jmian18 = null;
		shuoMingImage = null;
	}

	/**
	 * Images are removed by path from petData, so call this before petData is replaced.
	 */
	public void freeAllIcon() {
		for (int i = 0; i < petData.length; i++) {
			ImageCreat.removeImage(getTouXiang(petData[i]));
		}
		touXiang = null;
	}

	public void freeTiShi() {
		ImageCreat.removeImage("/ui/jmian07.png");
		ImageCreat.removeImage("/ui/jmian02.png");
		ImageCreat.removeImage("/ui/jmian12.png");
		ImageCreat.removeImage("/ziti/zt100.png");
		ImageCreat.removeImage("/ui/button_r_0.png");
		ImageCreat.removeImage("/ui/button_r_1.png");
		jmian07 = null;
		jmian02 = null;
		jmian12 = null;
		zt100 = null;
		button_r_0 = null;
		button_r_1 = null;
	}

	@Override
	public void keyUp(int keyCode) {
	}

	@Override
	public void keyDown(int keyCode) {

		// Back closes the overlay only when no message box is open.
		if (keyCode == KeyEvent.KEYCODE_BACK && !msg.isShow() && isTiShi) {
			xiaoShi();
		}
	}

	@Override
	public void draw(Graphics g) {
		// The grid and stat panel are drawn only when at least one pet exists; the overlay and
		// message box are drawn on top of them.
		if (SavePetData.getNum() > 0) {
			drawAllPet(g);
			drawShuoMing(g);
		}
		if (isTiShi) {
			drawTiShi(g);
		}
		if (msg.isShow()) {
			msg.draw(g);
		}
	}

	public void drawAllPet(Graphics g) {
		g.clipRect(540 , 220 + Tools.OFFSET_Y, 615, 445);
		// The frame count is padded up to a whole row, with 12 frames at least. Example: 13 pets
		// gives num 3, so 16 frames are drawn.
		int num;
		if (petData.length % 4 != 0) {
			num = 4 - petData.length % 4;
		} else {
			num = 0;
		}
		int cha;
		if (petData.length < 12)
			cha = 12;
		else
			cha = petData.length + num;
		for (int i = 0; i < cha; i++) {// 绘制头像 框
			// Rows whose top falls outside 72–692 after scrolling are skipped.
			if (i / 4 * 155 + 205 + 22 + petMoveUp > 72
					&& i / 4 * 155 + 205 + 22 + petMoveUp < 692)
				Tools.drawSquares(g, jmian00, 120, 122, 550 + i % 4 * 160, i/ 4 * 155 + 205 + 22 + petMoveUp + Tools.OFFSET_Y);
		}
		for (int i = 0; i < petData.length; i++) {// 头像
			if (i / 4 * 155 + 205 + 22 + petMoveUp > 72
					&& i / 4 * 155 + 205 + 22 + petMoveUp < 692)
				if (touXiang[getIndexXY(i)] != null)
					Tools.drawImage(g, touXiang[getIndexXY(i)], 610 + i % 4
							* 160 - touXiang[getIndexXY(i)].getWidth()/2, 205 + 22 + i / 4 * 155
							+ petMoveUp - touXiang[getIndexXY(i)].getHeight()/2 + 61 + Tools.OFFSET_Y, false);
		}
		g.restore();
		itemX = 550;
		itemY = 205 + 22 + Tools.OFFSET_Y;
		itemW = 120;
		widh = 160;
		itemH = 122;
		hight = 155;

		if (gameBag.tap_Y == 1 && !isTiShi && !isStarMove) {
			btnFocus.draw(g, 127, 128, 546 + index % 4 * 160, 205 + 19 + index
					/ 4 * 155 + petMoveUp + Tools.OFFSET_Y);
		}
		// 参战标识
		if (petMoveUp > -155 && !isStarMove) {
			for (int i = 0; i < 3; i++) {
				if (i < NeedSaveData.choosePetNum()) {
					Tools.drawImage(g, canZhan[i], 610 + i % 4 * 160
							- canZhan[i].getWidth()/2, 305 + 5 + petMoveUp + Tools.OFFSET_Y, false);
				}
			}
		}
	}

	/**
	 * Applies the selection to the battle slots, rebuilds the list with the roster first, reloads
	 * the icons, then saves pet and slot data.
	 */
	public void figure() {
		refreshPet();
		initMove();
		petData = SavePetData.getPetALL_OneIsChuZhan();
		initAllIcon();
		MainCanvas.saveData.savePetData(0, 0, 0);
		MainCanvas.saveData.saveShopData(0, 0, 0);
		MainCanvas.saveData.start();
	}

	@Override
	public void init() {
		msg = new Message();
		btnFocus = new BtnFocus();
		petData = new PetData[SavePetData.getNum()];
		
		petData = SavePetData.getPetALL_OneIsChuZhan();
	}

	/**
	 * 头像组
	 */
	public void initAllIcon() {
		// Each pet's stats are recomputed. When item 5 is owned, the pet is flagged and AddShuXing
		// adds to its stats.
		touXiang = new Image[petData.length];
		for (int i = 0; i < petData.length; i++) {
			if (petData[i] != null) {
				petData[i].makeAll();
				if (PropData.propsNum[5] > 0) {
					petData[i].setIsUseJiaoNang(1);
					petData[i].AddShuXing(petData[i]);
				} else {
					petData[i].setIsUseJiaoNang(0);
				}

				touXiang[i] = ImageCreat.createImage(getTouXiang(petData[i]));
			}
		}
	}

	@Override
	public void initData() {
		initMove();
		index = 0;
		initAllIcon();
		jmian00 = ImageCreat.createImage("/ui/jmian00.png");
		canZhan = new Image[3];
		for (int i = 0; i < canZhan.length; i++) {
			canZhan[i] = ImageCreat.createImage("/ziti/zt"
					+ (i + 59) + ".png");
		}
		jmian18 = ImageCreat.createImage("/ui/jmian18.png");
		shuoMingImage = ImageCreat.createImage("/ziti/djsm123.png");
	}

	public void initTiShi() {
		jmian07 = ImageCreat.createImage("/ui/jmian07.png");
		jmian02 = ImageCreat.createImage("/ui/jmian02.png");
		jmian12 = ImageCreat.createImage("/ui/jmian12.png");
		zt100 = ImageCreat.createImage("/ziti/zt100.png");

		button_r_0 = ImageCreat.createImage("/ui/button_r_0.png");
		button_r_1 = ImageCreat.createImage("/ui/button_r_1.png");

	}

	@Override
	public void run() {
		if (isTiShi) {
			MainCanvas.isPrompt = true;
		} else {
			MainCanvas.isPrompt = false;
		}
	}

	/**
	 * 萌兽头像
	 * 
	 * @return 头像
	 */
	public String getTouXiang(PetData petData) {
		String imgPath = PetDataBase.getPetTouXiang(petData.getPetId());
		return imgPath;
	}

	/**
	 * An open message box takes all touch input.
	 */
	public void keyDown(MotionEvent event) {
		if (msg.isShow()) {
			msgKey(event);
		} else {
			mainKey(event);
		}
	}

	/**
	 * Treats list positions 0–2 as the filled slots. Selecting one of them removes it and shifts
	 * later slots down. Selecting any other pet fills the first empty slot. Example: with slots
	 * [A,B,C] full, selecting position 1 gives [A,C,-1]. When all three are full and another pet
	 * is selected, a tip is shown instead.
	 */
	public void refreshPet() {
		if (getIndexXY(index) <= petData.length - 1 && getIndexXY(index) >= 0) {
			if (NeedSaveData.SHOP_NUM[4] == -1) {// 第一次给
				MainCanvas.playClickSound();
				NeedSaveData.SHOP_NUM[4] = petData[getIndexXY(index)].getPetAllId();
				index = 0;
			} else if (NeedSaveData.SHOP_NUM[5] == -1) {// 第二次给
				MainCanvas.playClickSound();
				if (getIndexXY(index) == 0) {
					NeedSaveData.SHOP_NUM[4] = -1;
					index = 0;
				} else {
					NeedSaveData.SHOP_NUM[5] = petData[getIndexXY(index)].getPetAllId();
					index = 1;
				}
			} else if (NeedSaveData.SHOP_NUM[6] == -1) {// 第三次给
				MainCanvas.playClickSound();
				if (getIndexXY(index) == 0) {
					NeedSaveData.SHOP_NUM[4] = NeedSaveData.SHOP_NUM[5];
					NeedSaveData.SHOP_NUM[5] = -1;
					index = 0;
				} else if (getIndexXY(index) == 1) {
					NeedSaveData.SHOP_NUM[5] = -1;
					index = 0;
				} else {
					NeedSaveData.SHOP_NUM[6] = petData[getIndexXY(index)].getPetAllId();
					index = 2;
				}
			} else {
				if (getIndexXY(index) == 0) {
					MainCanvas.playClickSound();
					NeedSaveData.SHOP_NUM[4] = NeedSaveData.SHOP_NUM[5];
					NeedSaveData.SHOP_NUM[5] = NeedSaveData.SHOP_NUM[6];
					NeedSaveData.SHOP_NUM[6] = -1;
					index = 0;

				} else if (getIndexXY(index) == 1) {
					MainCanvas.playClickSound();
					NeedSaveData.SHOP_NUM[5] = NeedSaveData.SHOP_NUM[6];
					NeedSaveData.SHOP_NUM[6] = -1;
					index = 0;

				} else if (getIndexXY(index) == 2) {
					MainCanvas.playClickSound();
					NeedSaveData.SHOP_NUM[6] = -1;
					index = 0;

				} else {
					msg.setMsg("参战萌兽最多为3个", Message.TYPE_TIPS, 10);
					msg.showMsg();
				}
			}
		}
	}

	/**
	 * Cell i sits at column i % 4 and row i / 4; touches below y = 710 never match. Example: i = 5
	 * gives x in (710, 830) and y in (itemY+155, itemY+277).
	 */
	public boolean getContact(int i, float getX, float getY) {
		if (getY <= 710) {
			if (getX > itemX + i % 4 * widh
					&& getX < itemW + itemX + i % 4 * widh
					&& getY > itemY + i / 4 * hight
					&& getY < itemH + itemY + i / 4 * hight) {
				return true;
			}
		}
		return false;
	}

	// 升级经验对照表
	public int getShengJiJingYan() {
		// The table is zero-based, so level L reads entry L-1.
		return PetExp.levelExp()[petData[getIndexXY(index)].getLevel() - 1];
	}

	/**
	 * Returns the index unchanged; every petData and touXiang lookup here goes through it.
	 */
	public int getIndexXY(int index2) {

		return index2;
	}
}
