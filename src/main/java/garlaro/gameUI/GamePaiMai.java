/*
 * Sells three randomly generated pets, each with a random price, and replaces them with a new set
 * whenever 30 minutes have passed since the shared timestamp MainCanvas.PMTIME. The pets are also
 * kept in JJCSavePetData.vectorPaiMai, so reopening the screen before the timer expires restores
 * the same pets. Touching a card pauses the timer and opens a confirm dialog. Confirming with
 * enough currency copies the pet into SavePetData, deducts the price and starts a save; logicSend
 * then polls the saver each frame and shows the success message. Touch input goes first to an open
 * message, then to the dialog, then to the main view.
 */
package garlaro.gameUI;

import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import scene.DCharacter;
import scene.ResManager;

import garlaro.data.JJCSavePetData;
import garlaro.data.NeedSaveData;
import garlaro.data.PetData;
import garlaro.data.PetDataBase;
import garlaro.data.SavePetData;
import garlaro.data.UIData;
import garlaro.gameBase.BtnFocus;
import garlaro.gameBase.DrawBack;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.utils.Father;
import garlaro.utils.GameTime;
import garlaro.utils.ImageCreat;
import garlaro.utils.Maths;
import garlaro.utils.Message;
import garlaro.utils.Tools;

public class GamePaiMai implements Father {

	public BtnFocus btnFocus;
	public DrawBack drawBack;
	public Message msg;

	/**
	 * Every Image field below is loaded in init or initAsk; the dialog images from initAsk are
	 * released again by freeAsk.
	 */
	private Image jmian04;
	private Image jmian03;
	private Image img_heiban;
	private Image jmian31;
	public Image shuXing[];
	private Image jmian02;
	private Image jmian07;
	private Image tub[];

	/**
	 * One animation per offered pet, rebuilt by initImage and released by freeImage; index i
	 * matches petData[i].
	 */
	private DCharacter petImage[];

	public int xiuGai = 30;

	public int state = 0;

	/**
	 * The number of pets on offer; the card layout, hit tests and all per-pet arrays are sized or
	 * looped by it.
	 */
	private static final int PETNUM = 3;

	private GameTime msgTime;

	/**
	 * msgTime is restarted on each card selection, and run sets tishiFlag once 1000 ms have
	 * elapsed; drawTiShi only draws while the flag is true.
	 */
	public static final int CLOSE_TIME = 1000;// 提示窗口消失
	public boolean tishiFlag;

	/**
	 * Filled by refreshEnemy or restored from JJCSavePetData.vectorPaiMai in init; its indices
	 * line up with petImage and money.
	 */
	public PetData petData[];

	static int id = 0;

	/**
	 * Card chosen in mainKey; drawAsk, drawTiShi and the purchase in askKey all read
	 * petData[index] and money[index].
	 */
	public int index;

	public final int mian = 0;

	/**
	 * These hit-test values are written by drawKuang on every frame, so they stay 0 until the
	 * first draw.
	 */
	public int itemX;// 选择框起始X
	public int itemY;// 选择框起始Y
	public int itemW;// 选择框的宽
	public int itemH;// 选择框的高
	public int widh;// 每个选择框之间的横向间距
	public MainCanvas mainCanvas;

	/**
	 * True while the confirm dialog is open; it stops the refresh check in run, so the countdown
	 * is frozen.
	 */
	public boolean isStop;
	public int loop;
	private Image jmian12;
	private Image jmian14;
	private Image jmian18;
	private Image ziTi_queRen;
	private Image ziTi_quXiao;
	private BtnFocus kuangInt;// 弹框的框内部
	private BtnFocus kuangOut;

	private Image button_r_0;
	private Image button_r_1;

	/**
	 * Prices are re-rolled by initImage through getMoney and are not saved with the pets, so each
	 * call to initImage gives new prices.
	 */
	public int[] money;

	public String[] petNameString = new String[] { "/ui/ppp1.png",
			"/ui/ppp3.png", "/ui/ppp2.png" };

	/**
	 * Only stores the state; the switch has no cases, and run and draw act only on state 0.
	 */
	public void changeState(int type) {
		state = type;
		switch (state) {
		default:
			break;
		}
	}

	public GamePaiMai(MainCanvas mainCanvas) {
		this.mainCanvas = mainCanvas;
		init();
		initData();
		changeState(0);
	}

	private void initChange() {
		tishiFlag = false;
		msgTime.restart();
	}

	@Override
	public void keyDown(int keyID) {
		// Back returns to the game UI only when neither the dialog nor a message is open.
		if (keyID == KeyEvent.KEYCODE_BACK) {
			if (!isStop && !msg.isShow()) {
				mainCanvas.process_set(MainCanvas.GAMEUI_MODE);
			}
		}
	}

	@Override
	public void keyUp(int keyID) {
	}

	@Override
	public void run() {
		switch (state) {
		case 0:
			// Latches true one second after the last initChange; it is not reset again until
			// another card is selected.
			if (!tishiFlag)
				tishiFlag = checkTime();
			if (!isStop) {
				// timeOver also updates passTime, which the countdown display reads, so this call
				// runs every frame while no dialog is open.
				if (timeOver()) {
					freeImage();
					refreshEnemy();
				}
			}
			break;
		}
		logicSend();
	}

	/**
	 * Resource names come from petData[i], so this must run while petData still holds the pets the
	 * animations were built for.
	 */
	private void freeImage() {
		if (petImage != null) {
			for (int i = 0; i < PETNUM; i++) {
				if (petImage[i] != null) {
					petImage[i].removeAllImage();
					ResManager.remove(PetDataBase.getPetChName(petData[i].getPetId()));
					petImage[i] = null;
				}
			}
		}
	}

	/**
	 * Refreshes the offer. petIds[i] / 100 is the hundreds offset added by getPetId, in the range
	 * 0–5; for example id 307 gives 3. Each new pet is appended to vectorPaiMai, which is emptied
	 * first so init can later restore exactly these PETNUM entries.
	 */
	private void refreshEnemy() {
		freeImage();
		if (JJCSavePetData.vectorPaiMai != null) {
			JJCSavePetData.vectorPaiMai.removeAllElements();
		}

		int petIds[] = new int[PETNUM];
		petData = new PetData[PETNUM];
		for (int i = 0; i < petIds.length; i++) {
			petIds[i] = getPetId();
		}
		for (int i = 0; i < petData.length; i++) {
			petData[i] = new PetData(petIds[i] / 100, getPinZhi(), 1);
			petData[i].setPetId(petIds[i]);
			petData[i].shengChengGeTi();
			petData[i].shengChengSkill();
			JJCSavePetData.addPaiMai(petData[i]);
		}
		initImage();
	}

	/**
	 * A type-1 message closes and resumes the timer. On a type-2 message, command 0 opens the shop
	 * and any other command resumes the timer.
	 */
	private void msgKey(MotionEvent e) {
		if (msg.isOnButton(e)) {
			if (msg.getMsgType() == 1) {
				msg.closeMsg();
				start();
			} else if (msg.getMsgType() == 2) {
				if (msg.getCmdID() == 0) {
					msg.closeMsg();
					loop = 1;
					mainCanvas.otherFrom(MainCanvas.SCREEN_SHOP, 0);
				} else {
					msg.closeMsg();
					start();
				}
			}
		}
	}

	public int beatX = 1030;
	public int beatY = 100;
	public int askX = 275;
	public int askY = 495;
	public int askW = 200;
	public int askH = 65;
	public int askWight = 545;

	private void askKey(MotionEvent e) {
		// Touch coordinates are scaled back into the layout's design coordinates, matching the
		// constants used by the draw methods.
		float x = e.getX() / MainMIDlet.scaleX;
		float y = e.getY() / MainMIDlet.scaleY;

		int w = button_r_0.getWidth();
		int h = button_r_0.getHeight();
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			// The close button's hit box is the size of button_r_0 at (beatX, beatY); pressing it
			// swaps in the pressed image and releasing inside it closes the dialog.
			if (x > beatX && x < beatX + w && y > beatY && y < beatY + h) {
				MainCanvas.playClickSound();
				isBeat = true;
			}
		}
		if (e.getAction() == MotionEvent.ACTION_UP) {
			if (x > beatX && x < beatX + w && y > beatY && y < beatY + h) {
				isBeat = false;
				start();
			}

			// Button i spans askX + askWight*i: i = 0 covers x 275–475 and i = 1 covers x
			// 820–1020, both with y 495–560, matching the jmian12 images in drawAsk.
			for (int i = 0; i < 2; i++) {
				if (x > askX + askWight * i
						&& x < askX + askWight * i + askW
						&& y > askY
						&& y < askY + askH) {
					loop = i;
					switch (loop) {
					case 0:
						if (NeedSaveData.getJinBi() < money[index]) {
							msg.setMsg(
									"该萌兽需要" + money[index] + "水晶\n水晶不足,是否购买",
									Message.TYPE_REPLY, 10);
							msg.showMsg();
						} else {
							MainCanvas.playClickSound();
							// Blocks all touch input until logicSend sees the save finish.
							isLogic = true;
							// The purchased pet is a field-by-field copy, so the offered petData
							// entry itself is not put into the player's collection.
							PetData pet = new PetData();
							pet.setPetId(petData[index].getPetId());
							pet.setSeriesNum(petData[index].getSeriesNum());
							pet.setLevel(petData[index].getLevel());
							pet.setQuality(petData[index].getQuality());
							pet.setGeTi(petData[index]);
							pet.setSkill_1(petData[index].getSkill_1());
							pet.setSkill_2(petData[index].getSkill_2());
							SavePetData.addPetData(pet);
							SavePetData.showAllString();
							NeedSaveData.addMoney(-money[index]);
							MainCanvas.saveData.saveShopData(0, 0, 0);
							MainCanvas.saveData.savePetData(0, 0, 0);
							MainCanvas.saveData.start();

						}
						break;
					case 1:
						start();
						break;
					}
				}
			}

		}

	}

	/**
	 * Rewinds PMTIME so that passTime is the same as when the dialog opened. For example, if the
	 * dialog opened at 10 minutes elapsed and stayed open 5 minutes, the countdown resumes at 10
	 * minutes.
	 */
	private void start() {
		freeAsk();
		isStop = false;
		MainCanvas.PMTIME = System.currentTimeMillis() - passTime;
	}

	private void mainKey(MotionEvent e) {
		float x = e.getX() / MainMIDlet.scaleX;
		float y = e.getY() / MainMIDlet.scaleY;
		if (e.getAction() == MotionEvent.ACTION_UP) {
			// Card i spans x from 100 + 365*i to 452 + 365*i; for example, x = 600 hits card 1
			// (465–817).
			for (int i = 0; i < PETNUM; i++) {
				if (x > itemX + widh * i
						&& x < itemX + widh * i + itemW
						&& y > itemY
						&& y < itemY + itemH) {
					MainCanvas.playClickSound();
					index = i;
					initChange();
					isStop = true;
					initAsk();
				}
			}
		}
		if (drawBack != null && drawBack.isKeyDown(e)) {
			MainCanvas.playClickSound();
			mainCanvas.process_set(MainCanvas.GAMEUI_MODE);
		}

		if (drawBack != null && drawBack.isKeyDownPay(e)) {
			MainCanvas.playClickSound();
			mainCanvas.otherFrom(MainCanvas.SCREEN_SHOP, 0);
		}
	}

	public void keyDown(MotionEvent e) {
		// While a purchase save is running, every touch is ignored; otherwise the touch goes to
		// the message, then the dialog, then the main view.
		if (isLogic) {return;}
		if (msg.isShow()) {
			msgKey(e);
		} else if (isStop) {
			askKey(e);
		} else {
			mainKey(e);
		}

	}

	private int coler = 0xffcc;
	private int count = 0;

	/**
	 * The hint colour is replaced through Tools.getColor every eleventh call, since count is reset
	 * when it reaches 11.
	 */
	private void drawTime(Graphics g) {
		count++;
		if (count > 10) {
			count = 0;
			coler = Tools.getColor(0xffcc, 0x11835f);
		}
		// Shows the time left until refresh as minutes:seconds, both zero-padded.
		Tools.drawString(g, "刷新时间：" + getRefFen() + ":" + getRefMiao(), 100,
				50, 0xffffff, 35, false, 0, 0);

		Tools.drawString(g, "点击要购买的萌兽", MainMIDlet.WIDTH / 2, 605, coler,
				45, false, 0, 1);
	}

	private boolean isBeat;

	@Override
	public void draw(Graphics g) {
		// Draw order matters: the dialog and message are painted last so they cover the cards, and
		// an open message hides the dialog.
		switch (state) {
		case 0:
			drawBack.draw(g);
			drawKuang(g);
			drawPet(g);
			drawName(g);
			drawTime(g);
			if (tishiFlag) {
				drawTiShi(g);
			}
			if (msg.isShow()) {
				msg.draw(g);
			} else if (isStop) {
				drawAsk(g);
			}
			break;
		}
	}

	private void drawAsk(Graphics g) {
		kuangOut.drawAnNiu(g, 220, 130, 865, 475);
		kuangInt.drawAnNiu(g, 245, 153, 805, 320);
		Tools.drawSquares(g, jmian18, 805, 87, 245, 483);
		Tools.drawImage(g, jmian14, 1080 - jmian14.getWidth(), 470
				- jmian14.getHeight(), false);
		for (int i = 0; i < 2; i++) {
			Tools.drawImage(g, jmian12, i * 545 + 275, 495, false);
		}
		Tools.drawImage(g, ziTi_queRen, 375 - ziTi_queRen.getWidth() / 2, 525
				- ziTi_queRen.getHeight() / 2, 0);
		Tools.drawImage(g, ziTi_quXiao, (375 - ziTi_quXiao.getWidth() / 2)
				+ 545, 525 - ziTi_quXiao.getHeight() / 2, 0);

		Tools.drawString(g, "是否消耗" + money[index] + "水晶购买", 560, 410, 440,
				0x97011a, 35);

		Tools.drawString(g, "萌兽：", 330, 200, 0x97011a, 35, false, 0, 0);

		UIData.drawPetName1(g, 430, 205, petData[index]);

		Tools.drawString(g, "品质：", 650, 200, 0x97011a, 35, false, 0, 0);

		UIData.drawPetPinZhi(g, 750, 205, this.petData[index]);

		Tools.drawString(g, petData[index].getMaxEndHP() + "", 430, 260,
				0x97011a, 35, false, 0, 0);

		Tools.drawString(g, petData[index].getMaxEndATK() + "", 740, 260,
				0x97011a, 35, false, 0, 0);
		Tools.drawString(g, petData[index].getMaxEndDEF() + "", 430, 320,
				0x97011a, 35, false, 0, 0);
		Tools.drawString(g, petData[index].getMaxEndSPEED() + "", 740, 320,
				0x97011a, 35, false, 0, 0);
		// Stat icons form a 2×2 grid: i = 0 at (350,260), 1 at (670,260), 2 at (350,320), 3 at
		// (670,320). This matches the order HP, ATK, DEF, SPEED of the values drawn above.
		for (int i = 0; i < 4; i++) {
			Tools.drawImage(g, tub[i], i % 2 * 320 + 350, i / 2 * 60 + 260,
					false);
		}

		if (isBeat) {
			Tools.drawImage(g, button_r_1, beatX, beatY, false);
		} else {
			Tools.drawImage(g, button_r_0, beatX, beatY, false);
		}
	}

	/**
	 * Draws a stats panel shifted by index*365 so that it sits over the selected card.
	 */
	private void drawTiShi(Graphics g) {
		Tools.drawSquares(g, jmian07, 350, 190, index * 365 + 104, Tools.OFFSET_Y
				+ 508);
		Tools.drawSquares(g, jmian02, 300, 153, index * 365 + 125, Tools.OFFSET_Y
				+ 522);
		UIData.drawPetPinZhi(g, index * 365 + 170, Tools.OFFSET_Y + 530,
				this.petData[index]);

		int data[] = new int[] { petData[index].getMaxEndHP(),
				petData[index].getMaxEndATK(), petData[index].getMaxEndDEF(),
				petData[index].getMaxEndSPEED() };

		for (int i = 0; i < 4; i++) {
			Tools.drawImage(g, tub[i], i % 2 * 130 + 154 + index * 365, i / 2
					* 40 + 574 + Tools.OFFSET_Y, false);
			String str = data[i] + "";
			int width = i % 2 * 130 + 208;
			width += index * 365;
			// Each value is centred vertically on its row by subtracting half of the current font
			// height.
			int height = (i / 2 * 45 + 588)
					- (g.getFont().getHeight() / 2);
			Tools.drawString(g, str, width, height + Tools.OFFSET_Y, 0x931401,
					35, false, 0, 0);
		}
	}

	private void drawName(Graphics g) {
		int y = Tools.OFFSET_Y + 615 - 80;
		for (int i = 0; i < petData.length; i++) {
			UIData.drawPetName2(g, i * 365 + 275, y, petData[i]);
		}
	}

	private void drawPet(Graphics g) {
		int y = Tools.OFFSET_Y + 315 - 80;
		for (int i = 0; i < petData.length; i++) {
			// The attribute icon is chosen by the pet's getSeriesNum, which must be 0–5 to fit the
			// six shuXing images.
			Tools.drawImage(g, shuXing[petData[i].getSeriesNum()], i * 365 + 120, y, false);
			petImage[i].paint(g, i * 365 + 300, Tools.OFFSET_Y + 595 - 80, false);
		}
	}

	private void drawKuang(Graphics g) {
		Tools.drawSquares(g, jmian04, 1156, 570, 60, Tools.OFFSET_Y + 130);
		for (int i = 0; i < PETNUM; i++) {
			Tools.drawImage(g, img_heiban, i * 365 + 210, Tools.OFFSET_Y + 161,
					20);
			Tools.drawImage(g, jmian31, i * 365 + 160, Tools.OFFSET_Y + 145,
					false);
			Tools.drawImage(g, jmian03, i * 365 + 100, Tools.OFFSET_Y + 305 - 80,
					false);

			Tools.drawString(g, money[i] + "", i * 365 + 305, Tools.OFFSET_Y + 163,
					0xffffff, 35, false, 0, 1);
		}

		// Stores the card geometry used by mainKey's hit test: 365 px spacing, each card 352×383.
		itemX = 100;
		itemY = Tools.OFFSET_Y + 315;
		itemW = 352;
		itemH = 383;
		widh = 365;
	}

	@Override
	public void init() {
		drawBack = new DrawBack("/ziti/zt18.png", 0);
		msg = new Message();
		msgTime = new GameTime();
		btnFocus = new BtnFocus();
		petData = new PetData[PETNUM];

		shuXing = new Image[6];
		for (int i = 0; i < shuXing.length; i++) {
			shuXing[i] = ImageCreat.createImage(UIData.getShuXingTu(i));
		}

		// The pm flag marks that an offer has been generated before. If the timer has not expired,
		// the first PETNUM elements of vectorPaiMai are reused; otherwise, or on first entry, a
		// fresh set is generated with PMTIME set to now.
		if (JJCSavePetData.pm) {
			if (timeOver()) {
				refreshEnemy();
			} else {
				for (int i = 0; i < petData.length; i++) {
					petData[i] = (PetData) JJCSavePetData.vectorPaiMai
							.elementAt(i);
				}
			}
		} else {
			JJCSavePetData.pm = true;
			MainCanvas.PMTIME = System.currentTimeMillis();
			refreshEnemy();
		}
		// Runs even after refreshEnemy has called it, so the animations and prices are rebuilt
		// from whichever petData was chosen above.
		initImage();
		initChange();
		index = 0;

		jmian04 = ImageCreat.createImage("/ui/jmian04.png");
		jmian03 = ImageCreat.createImage("/ui/xzdk.png");
		jmian31 = ImageCreat.createImage("/ui/sjs.png");
		jmian02 = ImageCreat.createImage("/ui/jmian02.png");
		jmian07 = ImageCreat.createImage("/ui/jmian07.png");
		img_heiban = ImageCreat.createImage("/ui/heiban.png");

		tub = new Image[4];
		for (int i = 0; i < tub.length; i++) {
			tub[i] = ImageCreat.createImage("/ui/tub0" + (i + 1) + ".png");
		}
	}

	@Override
	public void initData() {
	}

	public void initImage() {
		petImage = new DCharacter[PETNUM];
		money = new int[PETNUM];
		// Builds each animation from the pet's name resource at frame speed 3, and rolls its
		// price.
		for (int i = 0; i < petData.length; i++) {
			String name = PetDataBase.getPetChName(petData[i].getPetId());
			petImage[i] = new DCharacter(ResManager.getDAnimat(name, 0));
			petImage[i].setFrameSpeed((byte) 3);
			money[i] = getMoney(petData[i]);
		}
	}

	public int[] petAllId = new int[] { 0, 100, 200, 300, 400, 500, };

	/**
	 * model 为生成的第几个召唤兽
	 * 
	 * @return
	 */
	public int getPetId() {
		// Picks a model by roll bucket: below 15, 30, 50, 70, 80 and 90, each using its own
		// Tools.nextInt bounds, with 90–99 giving model 18 and a roll outside every bucket leaving
		// 0. A random hundreds offset from petAllId is then added; for example, model 5 with
		// offset 300 gives 305.
		int id = Maths.nextInt(100);
		int model = 0;
		if (id < 15) {
			model = Tools.nextInt(1, 0);
		} else if (id < 30) {
			model = Tools.nextInt(3, 2);
		} else if (id < 50) {
			model = Tools.nextInt(6, 4);
		} else if (id < 70) {
			model = Tools.nextInt(9, 7);
		} else if (id < 80) {
			model = Tools.nextInt(12, 10);
		} else if (id < 90) {
			model = Tools.nextInt(17, 13);
		} else if (id < 100) {
			model = 18;
		}
		model += petAllId[Maths.nextInt(petAllId.length)];
		return model;
	}

	public int getMoney(PetData petData) {
		int quality = petData.getQuality();
		Random rd = new Random();
		int money = 0;
		// java.util.Random.nextInt(n) returns 0 to n−1, so the prices are 200–499, 800–1199 and
		// 1500–1999 for qualities 1–3. Any other quality is priced 0.
		switch (quality) {
		case 1:
			money = 200 + rd.nextInt(300);
			break;
		case 2:
			money = 800 + rd.nextInt(400);
			break;
		case 3:
			money = 1500 + rd.nextInt(500);
			break;
		}
		return money;
	}

	/**
	 * @return 1 到 3
	 */
	public int getPinZhi() {
		// A roll of 0–39 gives 3, 40–69 gives 2 and 70–99 gives 1, so quality 3 is the most
		// likely; a roll of 100 or more leaves 0.
		int quality = Maths.nextInt(100);
		int num = 0;
		if (quality < 40) {
			num = 3;
		} else if (quality < 70) {
			num = 2;
		} else if (quality < 100) {
			num = 1;
		}
		return num;
	}

	public long nowTime;// 当前时间
	/**
	 * MSG_TIME triggers the refresh, while reTime, which has the same 30 minutes, drives the
	 * countdown text.
	 */
	private static final int MSG_TIME = 1000 * 60 * 30;

	public final long reTime = 1000 * 60 * 30;

	public boolean timeOver() {
		boolean isOver = false;
		nowTime = System.currentTimeMillis();
		passTime = nowTime - MainCanvas.PMTIME;
		// Snaps PMTIME to the most recent 30-minute boundary instead of to now. For example, 75
		// minutes elapsed leaves 15 minutes, so the next offer's countdown starts with 15 minutes
		// left.
		if (passTime >= MSG_TIME) {
			isOver = true;
			if (MainCanvas.PMTIME == 0) {
				MainCanvas.PMTIME = nowTime;
			} else {
				long time = passTime % MSG_TIME;
				MainCanvas.PMTIME = nowTime - time;
			}
		}
		return isOver;
	}

	/**
	 * 返回分
	 * 
	 * @return
	 */
	public String getRefFen() {
		// passTime can exceed reTime until the next timeOver call, so a negative remainder is
		// clamped to show 00.
		long time = reTime - passTime;
		if (time <= 0) {
			time = 0;
		}
		long now = time / 1000 / 60;
		if (now < 10) {
			return "0" + now;
		} else {
			return now + "";
		}
	}

	/**
	 * 返回秒
	 * 
	 * @return
	 */
	public String getRefMiao() {
		long time = reTime - passTime;
		if (time <= 0) {
			time = 0;
		}
		// Strips whole minutes and keeps the seconds. For example, 17m26s is 1,046,000 ms; minus
		// 1,020,000 leaves 26,000, giving "26".
		long now = time - time / 1000 / 60 * 1000 * 60;
		now /= 1000;
		if (now < 10) {
			return "0" + now;
		} else {
			return now + "";
		}
	}

	public boolean checkTime() {
		return msgTime.getDeltaTime() >= CLOSE_TIME;
	}

	@Override
	public void free() {
		if (btnFocus != null) {
			btnFocus.free();
			btnFocus = null;
		}
	}

	public long passTime;

	/**
	 * Called every frame from run. Once the saver reports isSaving with stop, input is unblocked,
	 * and sendType 1 also shows the success message.
	 */
	public void logicSend() {
		if (isLogic) {
			if (MainCanvas.saveData.isSaving) {
				if (MainCanvas.saveData.stop) {
					if (MainCanvas.saveData.sendType == 1) {
						isLogic = false;
						msg.setMsg("购买成功", Message.TYPE_TIPS, 10);
						msg.showMsg();
					} else {
						isLogic = false;
					}
				}
			}
		}
	}

	public boolean isLogic;

	public void initAsk() {
		// Also replaces btnFocus and loads the dialog images that drawAsk and askKey use.
		loop = 1;
		btnFocus = new BtnFocus();

		jmian12 = ImageCreat.createImage("/ui/jmian12.png");
		kuangOut = new BtnFocus("/ui/jmian07.png");
		kuangInt = new BtnFocus("/ui/jmian02.png");
		ziTi_queRen = ImageCreat.createImage("/ziti/zt55.png");
		ziTi_quXiao = ImageCreat.createImage("/ziti/zt56.png");
		jmian14 = ImageCreat.createImage("/ui/jmian14.png");
		jmian18 = ImageCreat.createImage("/ui/jmian18.png");

		button_r_0 = ImageCreat.createImage("/ui/button_r_0.png");
		button_r_1 = ImageCreat.createImage("/ui/button_r_1.png");
	}

	/**
	 * Releases everything initAsk loaded, so drawAsk must not run after this until initAsk is
	 * called again.
	 */
	public void freeAsk() {
		if (kuangOut != null) {
			kuangOut.freeAnNiu();
			kuangInt.freeAnNiu();
			kuangInt = null;
			kuangOut = null;
		}
		ImageCreat.removeImage("/ziti/zt55.png");
		ImageCreat.removeImage("/ziti/zt56.png");
		ImageCreat.removeImage("/ui/jmian14.png");
		ImageCreat.removeImage("/ui/jmian18.png");
		ImageCreat.removeImage("/ui/jmian12.png");

		ziTi_queRen = null;
		ziTi_quXiao = null;
		jmian14 = null;
		jmian18 = null;
		jmian12 = null;
	}

}
