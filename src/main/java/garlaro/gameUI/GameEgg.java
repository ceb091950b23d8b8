/*
 * Runs the capsule draw screen, where the player taps one of three machines, confirms the cost in
 * a dialog and then watches a timed animation that reveals the pet already won. A tap on a machine
 * selects it, a second tap on the selected one opens a reply dialog, and confirming rolls a tier
 * and a star rating. The pet is then stored, the tutorial flag is marked and the cost is deducted,
 * each step starting a save. run() then plays the animations once CLOSE_TIME has passed since the
 * confirm, and finally shows a popup with the pet's portrait. The fields index, isStart, isTiShi
 * and petData carry this state between the input, run and draw methods.
 */
package garlaro.gameUI;

import android.view.KeyEvent;
import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import scene.DCharacter;
import scene.ResManager;

import garlaro.data.AddPetData;
import garlaro.data.NeedSaveData;
import garlaro.data.PetData;
import garlaro.data.PetDataBase;
import garlaro.data.SavePetData;
import garlaro.data.UIData;
import garlaro.gameBase.BtnFocus;
import garlaro.gameBase.DrawBack;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.utils.DDeBug;
import garlaro.utils.Father;
import garlaro.utils.GameTime;
import garlaro.utils.ImageCreat;
import garlaro.utils.Maths;
import garlaro.utils.Message;
import garlaro.utils.Tools;

public class GameEgg implements Father {
	// 当前选中的扭蛋机
	public int index;
	public String[] ji = { "普通", "珍品", "史诗" };
	public int[] money = { 500, 1000, 2500 };
	// 扭蛋机种类概率
	public final int[][] laBaGailv = { { 90, 5, 2, 1, 1, 1 }, { 2, 5, 90, 1, 1, 1 }, { 1, 1, 1, 90, 5, 2 } };
	// 扭蛋界面图片
	private Image jmian04, jmian35, ndxct, anni1, anni2, jmian03a, xsj;
	// 扭蛋类型文字图片
	private Image[] ndzt;
	// 扭蛋动画
	DCharacter shumaqiugunchu, ndjj, tx_star;
	// 召唤画面
	private Image niudan_72;
	// 扭蛋按钮位置、宽、高及间距
	public int menuX, menuY, menuW, menuH, width;
	// 是否抽卡
	public boolean isStart;
	//是否弹出提示
	public boolean isTiShi;
	//反馈提示
	public Message msg;
	// 换帧
	public boolean changeFrame;
	// 按钮闪烁计帧
	public int play, xiuGai = 30;
	// 扭蛋机返回
	public DrawBack drawBack;
	// 按钮聚焦框
	public BtnFocus btnFocus;
	// 星级几率
	public final int[][] pinZhiGailv = { { 98, 2, 0 }, { 60, 40, 0 }, { 10, 40, 50 } };
	// 扭蛋结果
	public int result;
	// 宝宝PetData
	public PetData petData;
	//判断时间
	public GameTime msgTime;
	//头像
	private Image touXiang;
	//抽卡动画开始前的等待时间(ms)
	public static final int CLOSE_TIME = 1500;
	// 每个等阶对应的宝宝id
	public int[][] petJie = { { 0, 1 }, { 2, 3 }, { 4, 5, 6 }, { 7, 8, 9 }, { 10, 11, 12 }, { 13, 14, 15, 16, 17 } };
	public MainCanvas mainCanvas;

	public GameEgg(MainCanvas mainCanvas) {
		this.mainCanvas = mainCanvas;
		init();
		initData();
	}

	/*
	 * 初始化
	 * 
	 * @see garlaro.utils.Father#init()
	 */
	@Override
	public void init() {
		isStart = false;
		isTiShi = false;
		msg = new Message();
		msgTime = new GameTime();
		btnFocus = new BtnFocus();
		drawBack = new DrawBack("/ziti/ndbt.png", 0);
	}

	/*
	 * 初始化图片
	 * 
	 * @see garlaro.utils.Father#initData()
	 */
	@Override
	public void initData() {
		jmian04 = ImageCreat.createImage("/ui/jmian04.png");
		jmian35 = ImageCreat.createImage("/ui/jmian35.png");
		anni1 = ImageCreat.createImage("/ui/anni1.png");
		anni2 = ImageCreat.createImage("/ui/anni2.png");
		jmian03a = ImageCreat.createImage("/ui/jmian03.png");
		xsj = ImageCreat.createImage("/ui/xsj.png");
		ndxct = ImageCreat.createImage("/ui/ndxct.png");
		ndzt = new Image[3];
		for (int i = 0; i < ndzt.length; i++) {
			ndzt[i] = ImageCreat.createImage("/ziti/ndzt" + (i + 1) + ".png");
		}
		ndjj = new DCharacter(ResManager.getDAnimat("/ui_mode/ndjj.role", 0));
		shumaqiugunchu = new DCharacter(ResManager.getDAnimat("/ui_mode/shumaqiugunchu.role", 0));
		niudan_72 = ImageCreat.createImage("/ui_mode/niudan_72.png");
	}

	/*
	 * @see garlaro.utils.Father#run()
	 */
	@Override
	public void run() {
		// play cycles through 0 to 10 while idle, which is 11 frames, and drawEgg shows anni1 for
		// values 0 to 6 and anni2 for values 7 to 10; during a draw play is held at 0.
		if (play < 10 && !isStart) {
			play++;
		} else {
			play = 0;
		}
		// msgTime is restarted when the draw is confirmed, so nothing here advances until 1500 ms
		// have elapsed.
		if (checkTime() && isStart) {
			// changeFrame ensures direction 1 is set only once per draw rather than every frame.
			if (!changeFrame) {
				changeFrame = true;
				shumaqiugunchu.setDire((byte) 1);
			}
			if (shumaqiugunchu.isOver()) {
				// The star effect is loaded once, when the ball animation first reports it is
				// over.
				if (tx_star == null) {
					shumaqiugunchu.setDire((byte) 2);
					tx_star = new DCharacter(ResManager.getDAnimat("/ui_mode/tx_star.role", 0));
				} else {
					// The pet was already rolled and saved in msgKey, so this only frees the star
					// effect, resets both animations to direction 0, loads the portrait and raises
					// the event-0 notice that msgKey later closes.
					if (tx_star.isOver()) {
						tx_star.removeAllImage();
						ResManager.remove("/ui_mode/tx_star.role");
						tx_star = null;
						//显示获得的宝宝
						isStart = false;
						isTiShi = true;
						ndjj.setDire((byte) 0);
						shumaqiugunchu.setDire((byte) 0);
						changeFrame = false;
						touXiang = ImageCreat.createImage(PetDataBase.getPetTouXiang(petData.getPetId()));
						msg.setMsg("", Message.TYPE_TIPS, 0);
						msg.showMsg();
					}
				}
			}
		}
	}

	/**
	 * 判断时间
	 * 
	 * @return
	 */
	public boolean checkTime() {
		// Reports whether at least CLOSE_TIME ms have passed since msgTime was last restarted.
		if (msgTime.getDeltaTime() >= CLOSE_TIME) {
			return true;
		}
		return false;
	}

	/**
	 * 召唤动画
	 * 
	 * @param graphics
	 */
	private void drawNiu(Graphics graphics) {
		ndjj.paint(graphics, 662, 565 + Tools.OFFSET_Y, false);
		// During a draw the rolling ball animation replaces the static image.
		if (isStart) {
			shumaqiugunchu.paint(graphics, 662, 360 + Tools.OFFSET_Y, false);
		} else {
			Tools.drawImage(graphics, niudan_72, 662 - niudan_72.getWidth() / 2, 222 + Tools.OFFSET_Y, false);
		}
	}

	/**
	 *扭蛋包
	 * @param g
	 */
	private void drawEgg(Graphics g) {
		// Besides drawing, this records the hit-test geometry that mainKey reads; before the first
		// draw menuW and menuH are still 0, so no tap can match.
		int eggX = 1155 - anni1.getWidth();
		int eggY = 200 + Tools.OFFSET_Y;
		menuX = eggX;
		menuY = eggY;
		menuW = anni1.getWidth();
		menuH = anni1.getHeight();
		// width holds the 160 px vertical step between buttons, matching the i * 160 offsets
		// below.
		width = 160;
		for (int i = 0; i < 3; i++) {
			// Only the selected machine blinks, following play; the others always show anni2.
			if (i == index) {
				if (play < 7) {
					Tools.drawImage(g, anni1, eggX, (eggY + (i * 160)), false);
				} else {
					Tools.drawImage(g, anni2, eggX, (eggY + (i * 160)), false);
				}
				btnFocus.draw(g, 308, 148, 850, 196 + (160 * i) + Tools.OFFSET_Y);
			} else {
				Tools.drawImage(g, anni2, eggX, (eggY + i * 160), false);
			}
			Tools.drawImage(g, ndzt[i], 1010 - ndzt[i].getWidth() / 2, 210 + (i * 160) + Tools.OFFSET_Y, false);
			Tools.drawRoundRect(g, 940, 268 + (i * 160) + 7 + Tools.OFFSET_Y, 150, 40, 15, 15, 8849946);
			Tools.drawImage(g, xsj, 940 - xsj.getWidth() / 2, 252 + (i * 160) + 7 + Tools.OFFSET_Y, false);
			Tools.drawString(g, money[i] + "", 1027, 267 + (i * 160) + 7 + Tools.OFFSET_Y, 16777215, 35, false, 0, 1);
		}
	}

	/*
	 * @see garlaro.utils.Father#draw(javax.microedition.lcdui.Graphics)
	 */
	@Override
	public void draw(Graphics graphics) {
		drawBack.draw(graphics);
		Tools.drawSquares(graphics, jmian04, 1116, 558, 80, 140 + Tools.OFFSET_Y);// 扭蛋
		// 角色，符文
		for (int i = 0; i < 2; i++) {
			Tools.drawSquares(graphics, jmian03a, 358, 461, 117 + (i * 370), 205 + Tools.OFFSET_Y);
		}
		Tools.drawImage(graphics, ndxct, MainMIDlet.WIDTH / 2 - 535,
				435 - ndxct.getHeight() / 2 + Tools.OFFSET_Y, false);
		drawEgg(graphics);
		drawNiu(graphics);
		// One star animation is painted at three positions, so all three copies stay in the same
		// frame.
		if (tx_star != null) {
			tx_star.paint(graphics, 620, 300 + Tools.OFFSET_Y, false);
			tx_star.paint(graphics, 835, 415 + Tools.OFFSET_Y, false);
			tx_star.paint(graphics, 460, 450 + Tools.OFFSET_Y, false);
		}
		if (msg.isShow()) {
			msg.draw(graphics);
		}
		// Drawn after the message so the popup sits on top; touXiang and petData are set by run
		// before isTiShi becomes true.
		if (isTiShi) {
			Tools.drawSquares(graphics, jmian35, 120, 122, 355, 245 + Tools.OFFSET_Y);
			Tools.drawImage(graphics, touXiang, 415 - touXiang.getWidth() / 2,
					306 - touXiang.getHeight() / 2 + Tools.OFFSET_Y, false);
			Tools.drawString(graphics, "恭喜您获得:", 600, 250 + Tools.OFFSET_Y, 0x97011A, 35, false
					, 0, 1);
			UIData.drawPetPinZhi(graphics,500,320 + Tools.OFFSET_Y,petData);
			UIData.drawPetName1(graphics,610,320 + Tools.OFFSET_Y,petData);
		}
	}

	/**
	 * The back key is ignored while a draw animation runs or a dialog is open.
	 */
	@Override
	public void keyDown(int code) {
		// 返回键
		if (code == KeyEvent.KEYCODE_BACK && !isStart && !msg.isShow()) {
			mainCanvas.process_set(MainCanvas.GAMEUI_CHOU);
		}
	}

	/*
	 * @see garlaro.utils.Father#keyUp(int)
	 */
	@Override
	public void keyUp(int code) {
	}

	/**
	 * 触屏按键
	 * 
	 * @param event
	 */
	public void keyDown(MotionEvent event) {
		// An open dialog takes all touches; while a draw runs, touches are dropped, including the
		// back and pay buttons.
		if (msg.isShow()) {
			msgKey(event);
		} else {
			if (!isStart) {
				mainKey(event);
			}
		}
	}

	/**
	 * 主界面按键
	 * 
	 * @param event
	 */
	private void mainKey(MotionEvent event) {
		float x, y;
		// Touch coordinates are divided by the screen scale to match the layout coordinates used
		// in drawEgg.
		x = event.getX() / MainMIDlet.scaleX;
		y = event.getY() / MainMIDlet.scaleY;
		if (event.getAction() == MotionEvent.ACTION_UP) {
			for (int i = 0; i < 3; i++) {
				// Button i spans menuY + i*160 up to that plus menuH, with edges excluded; for
				// example, a tap 170 px below menuY hits button 1 if menuH exceeds 10.
				if (x > menuX && x < menuX + menuW && y > menuY + (i * width) && y < menuY + (i * width) + menuH) {
					if (index != i) {
						MainCanvas.playClickSound();
						index = i;
					} else {
						// Only the balance is checked here; the cost is taken later in cutProp.
						// Event 0 marks the confirm-draw dialog and event 10 the
						// not-enough-crystals dialog, which msgKey tells apart.
						if (NeedSaveData.getJinBi() >= money[index]) {
							msg.setMsg("是否消耗" + money[index] + "水晶\n开启" + ji[index] + "扭蛋", Message.TYPE_REPLY, 0);
							msg.showMsg();
						} else {
							msg.setMsg("扭蛋机需要" + money[index] + "水晶\n水晶不足,是否购买", Message.TYPE_REPLY, 10);
							msg.showMsg();
						}
					}
				}
			}
		}
		// These two checks run for every action, not only ACTION_UP.
		if (drawBack != null && drawBack.isKeyDown(event)) {
			MainCanvas.playClickSound();
			mainCanvas.process_set(MainCanvas.GAMEUI_CHOU);
		}
		if (drawBack != null && drawBack.isKeyDownPay(event)) {
			MainCanvas.playClickSound();
			mainCanvas.otherFrom(MainCanvas.SCREEN_SHOP, 0);
		}
	}

	/**
	 * 信息界面按键
	 * 
	 * @param event
	 */
	private void msgKey(MotionEvent event) {
		if (msg.isOnButton(event)) {
			// Type 1 with event 0 is the result notice raised by run; closing it also hides the
			// pet popup.
			if (msg.getMsgType() == 1) {
				if (msg.getMsgEvent() == 0) {
					msg.closeMsg();
					isTiShi = false;
				}
			} else if (msg.getMsgType() == 2) {
				// Event 10 is the low-balance dialog: command 0 opens the shop and any other
				// command just closes it.
				if (msg.getMsgEvent() == 10) {
					if (msg.getCmdID() == 0) {
						msg.closeMsg();
						mainCanvas.otherFrom(MainCanvas.SCREEN_SHOP, 0);
					} else {
						msg.closeMsg();
					}
				} else {
					if (msg.getCmdID() == 0) {
						msg.closeMsg();
						// The result must be set before jieSuan, which reads it; before the
						// tutorial is passed, the tier is forced to 0 and pinZhiFuse forces star
						// 3.
						isStart = true;
						ndjj.setDire((byte) 1);
						msgTime.restart();
						if (!NeedSaveData.isPassEggTeach()) {
							result = 0;
						} else {
							result = makeRandom(laBaGailv[index]);
						}
						jieSuan();
						isRoleEgg();
						cutProp();
						DDeBug.pl("概率: " + index + "/" + result);
					} else {
						msg.closeMsg();
					}
				}
			}
		}
	}

	/**
	 * 结算扭蛋结果
	 */
	public void jieSuan() {
		int pinZhi = pinZhiFuse();
		// The star rating is rolled first even when this branch wins; on machine index 2 only, a
		// Maths.nextInt(1000) value below 1 gives the fixed id 318 at star 3 instead.
		if (Maths.nextInt(1000) < 1 && index == 2) {
			putInBag(318, 3);
		} else {
			// makeRandom on a six-weight row returns 0 to 5, so one case always matches, and every
			// case maps the tier through jieDuan.
			switch (result) {
			case 0:
				putInBag(jieDuan(0), pinZhi);
				break;
			case 1:
				putInBag(jieDuan(1), pinZhi);
				break;
			case 2:
				putInBag(jieDuan(2), pinZhi);
				break;
			case 3:
				putInBag(jieDuan(3), pinZhi);
				break;
			case 4:
				putInBag(jieDuan(4), pinZhi);
				break;
			case 5:
				putInBag(jieDuan(5), pinZhi);
				break;
			}
		}
	}

	/**
	 * 随机获得一个等阶中的宝宝id
	 * 
	 * @param id
	 * @return
	 */
	public int jieDuan(int id) {
		// The id is a random entry of the tier row plus a multiple of 100 taken from
		// Maths.nextInt(6); for example, tier 3 picking 8 with a value of 2 gives 208.
		return petJie[id][Maths.nextInt(petJie[id].length)] + Maths.nextInt(6) * 100;
	}

	/**
	 * 随机星级
	 * 
	 * @return
	 */
	private int pinZhiFuse() {
		// 引导内固定星级
		if (!NeedSaveData.isPassEggTeach()) {
			return 3;
		} else {
			// Adding 1 maps the weight index 0 to 2 onto star ratings 1 to 3.
			return makeRandom(pinZhiGailv[index]) + 1;
		}
	}

	/**
	 * 按照权重随机
	 * 
	 * @param arr
	 * @return
	 */
	public int makeRandom(int[] arr) {
		/*概率之和*/
		int rate = 0;
		/*随机所得值*/
		int randomResult = 0;
		/*索引*/
		int key = 0;
		/*权重*/
		int loopSum = 0;
		// The weights are summed, one value is drawn below the total, and the first index whose
		// running sum exceeds the draw is returned; with {90,5,2,1,1,1}, a draw of 93 passes 90
		// and stops at 95, giving index 1. A zero weight never raises the running sum, so its
		// index is never chosen.
		for (int i = 0; i < arr.length; i++) {
			rate += arr[i];
		}
		randomResult = Maths.nextInt(rate);
		for (key = 0; key < arr.length; key++) {
			loopSum += arr[key];
			if (randomResult < loopSum) {
				break;
			}
			if (key == arr.length - 1) {
			}
		}
		// key reaches arr.length only if the draw is not below the total, and then falls back to
		// index 0.
		if (key >= arr.length) {
			key = 0;
		}
		return key;
	}

	/**
	 * 放入背包
	 * 
	 * @param id
	 * @param pinZhi
	 */
	public void putInBag(int id, int pinZhi) {
		// Builds the pet at level 1, adds it to the saved pet list and starts a save, with petData
		// kept for the reveal popup.
		petData = AddPetData.normalPetData(id, pinZhi, 1);
		SavePetData.addPetData(petData);
		MainCanvas.saveData.savePetData(0, 0, 0);
		MainCanvas.saveData.start();
	}

	/**
	 * 标记扭蛋已使用
	 */
	private void isRoleEgg() {
		// Slot 5 flags that the draw has been used; it is written and saved only on the first
		// draw.
		if (NeedSaveData.MOVE_CARD[5] == 0) {
			NeedSaveData.MOVE_CARD[5] = 1;
			MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
			MainCanvas.saveData.start();
		}
	}

	/**
	 * 扣除水晶
	 */
	private void cutProp() {
		// Deducts the price of the machine that was confirmed, since index cannot change between
		// the confirm and this call.
		NeedSaveData.addMoney(-money[index]);
		MainCanvas.saveData.saveShopData(0, 0, 0);
		MainCanvas.saveData.start();
	}

	/*
	 * @see garlaro.utils.Father#free()
	 */
	@Override
	public void free() {
	}
}
