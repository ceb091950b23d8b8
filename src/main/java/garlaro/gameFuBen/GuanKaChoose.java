/*
 * Runs the level-selection screen through three states. In LOADING, run() advances a progress bar,
 * and a background thread loads the map images. The screen then switches to either the region map
 * (LARGE) or the stage path inside one region (SMALL). draw() and the touch handlers dispatch on
 * state, and touches are ignored while the loading thread runs. Choosing a region and then a stage
 * writes MainCanvas.guanKaNumDa and guanKaNumXiao before the game starts. Entering a stage spends
 * one fatigue point, and when fatigue is empty a dialog offers a refill or the shop.
 */
package garlaro.gameFuBen;

import android.view.KeyEvent;
import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import scene.DCharacter;
import scene.ResManager;

import garlaro.data.ChoseMapData;
import garlaro.data.NeedSaveData;
import garlaro.data.PropData;
import garlaro.game.MapSprite;
import garlaro.gameBase.DrawBack;
import garlaro.gameUI.Teach;
import garlaro.main.MainActivity;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.utils.Father;
import garlaro.utils.ImageCreat;
import garlaro.utils.Message;
import garlaro.utils.Tools;

public class GuanKaChoose implements Father {

	public int state = 0;
	public DrawBack drawBack;
	public Image jmian01;
	public MainCanvas mainCanvas;
	public String petTu[] = { "/pet/gm5.role" };
	// 关卡小窗口图片
	public String[] imagePaths = { "/ziti/zt36.png", "/fm/dtm1.png",
			"/fm/dtm2.png", "/fm/dtm3.png", "/fm/dtm4.png", "/fm/dtm5.png",
			"/fm/dtm6.png", "/fm/dtm7.png" };
	public Image[] dtm;
	public Image dashanpand1;
	public Image dashp[];
	/**
	 * Lock-icon centres, equal to areaXY entries 2 to 7; drawSuo reads them from the last entry
	 * backwards.
	 */
	private int suoBiao[][] = { { 795, 225 }, { 705, 450 }, { 425, 630 },
			{ 810, 620 }, { 1105, 520 }, { 1095, 300 } };
	/**
	 * Centre of each of the eight region icons, indexed by region number; the pointer is also
	 * placed here, 65 units above the selected region.
	 */
	private int areaXY[][] = { { 245, 445 }, { 465, 280 }, { 795, 225 },
			{ 705, 450 }, { 425, 630 }, { 810, 620 }, { 1105, 520 },
			{ 1095, 300 } };

	/**
	 * Touch rectangles as x, y, width, height in design coordinates, one per region, in the same
	 * order as areaXY.
	 */
	public int menuXY[][] = { { 44, 298, 290, 234 }, { 334, 132, 229, 188 },
			{ 685, 105, 245, 190 }, { 529, 353, 368, 153 },
			{ 276, 537, 292, 171 }, { 648, 535, 292, 166 },
			{ 982, 405, 272, 181 }, { 1008, 125, 250, 240 } };

	public Message msg;
	public String judge;
	private Image shapan;
	private DCharacter zhibiao;
	/** 大关卡 与小关卡 */
	public int largeLoop, smallLoop, jiLuLoop;
	// loading进度.
	public int jiaZai;
	private Image img_progress_bar;
	private Image img_progress_bg;
	private Image jmian04;
	private Image img_mssj;
	/**
	 * Counts run() ticks after loading reaches 860; at 10 the screen leaves LOADING.
	 */
	int wait;
	/** 关卡玩家小图人 */
	public DCharacter chongWu;
	
	public Image jmian19;
	
	public Image xdlName;
	
	public Image xdlt1;
	public Image xdlt2;
	
	/** 面板 */
	public Image jmian51;
	/** 宠物图片 */
	public Image zt123;
	/**
	 * Bounds of the bag button, recorded on each SMALL draw and hit-tested by keySmall; they stay
	 * zero until the first SMALL frame.
	 */
	public int petX, petY, petW, petH;
	
	public static final int LARGE = 0, SMALL = 1;
	public static final int LOADING = 2;
	public MapSprite[] mapSprite;
	
	/**
	 * True while the loading thread fills fields; draw() and touch input skip the maps until it is
	 * reset.
	 */
	public boolean isCanDraw;
	
	private Image img_bg1;
	private Image img_bg2;
	private Image img_bg3;
	private Image img_bg4;

	public GuanKaChoose(MainCanvas mainCanvas) {
		this.mainCanvas = mainCanvas;
		// Starts in LOADING; init() and initData() only run later, from the loading thread.
		changeState(LOADING);
	}

	public void changeState(int state) {
		// largeLoop is reset on every state change: once the intro is passed it is the current
		// region (guanKaNumDa 3 gives 3), or 1 if that number is 0 or less; before the intro it is
		// 1.
		if(NeedSaveData.isPassKaiPian())largeLoop = MainCanvas.guanKaNumDa > 0 ? MainCanvas.guanKaNumDa : 1;
		else largeLoop = 1;
		
		// Loaded on every state change, including LOADING, so the SMALL panel exists; freeSmall
		// releases it.
		jmian51 = ImageCreat.createImage("/touxiang/dhbjk.png");
		this.state = state;
		switch (this.state) {
		case LOADING:
			initLoading();
			break;
		case LARGE:
			break;
		case SMALL:
			initSmall();
			break;
		}
	}

	@Override
	public void free() {
	}

	public void freeLarge() {
	}

	/**
	 * Releases the loading-screen images once loading is done and clears the pet sprite reference.
	 */
	private void freeLoDing() {
		chongWu = null;
		ImageCreat.removeImage("/gameui/ui_zd06.png");
		ImageCreat.removeImage("/ui/loading1.png");
		ImageCreat.removeImage("/ui/loading2.png");
		ImageCreat.removeImage("/ui/mssj.png");
		ImageCreat.removeImage("/ui/jmian04.png");
	}

	private void freeSmall() {
		ImageCreat.removeImage("/touxiang/dhbjk.png");
		jmian51 = null;
	}

	/**
	 * Number of stages shown and tappable in the current region. Normal mode gives 30 when the
	 * current region is below getAllMissionL(), otherwise the saved stage progress. Hero mode
	 * gives the region's saved mission count plus one, capped at 30; a count of 12 gives 13.
	 */
	public int getLoopNow() {
		int n = 0;
		if (MainCanvas.isBoss == 0) {
					
			if(MainCanvas.guanKaNumDa < NeedSaveData.getAllMissionL()){
				n = 30;
			}else{
				n = NeedSaveData.getAllMissionS();
			}
		} else {
			n = NeedSaveData.getMission(MainCanvas.guanKaNumDa) + 1;
			if (n > 30) {
				n = 30;
			}
		}

		return n;
	}
	
	/**
	 * True when the current region number is below getAllMissionL(); the argument is not read.
	 */
	public boolean getLoopNow(int n){
		boolean isBoss = false;
		
		if(MainCanvas.guanKaNumDa < NeedSaveData.getAllMissionL()){
			isBoss = true;
		}
		
		return isBoss;
	}

	/**
	 * Highest open region; keyLarge treats region indices up to this value as open.
	 */
	public int getPageNow() {
		return NeedSaveData.getAllMissionL();
	}

	@Override
	public void init() {
		msg = new Message();
		drawBack = new DrawBack("", 1);
		initLarge();
	}

	@Override
	public void initData() {
		zhibiao = new DCharacter(ResManager.getDAnimat("/ui_mode/shapan2.role",
				0));

		jmian01 = ImageCreat.createImage("/ui/jmian01.png");

		// Eight region icons, dashp1 to dashp8, drawn at the areaXY centres.
		dashp = new Image[8];
		for (int i = 0; i < dashp.length; i++) {
			dashp[i] = ImageCreat.createImage("/fm/dashp" + (i + 1) + ".png");
		}
	}

	public void initLoading() {
		jmian04 = ImageCreat.createImage("/ui/jmian04.png");
		img_mssj = ImageCreat.createImage("/ui/mssj.png");
		img_progress_bar = ImageCreat.createImage("/ui/loading1.png");
		img_progress_bg = ImageCreat.createImage("/ui/loading2.png");
		// Posts message 5 to the activity handler when the saved value leaves remainder 1 modulo
		// 5, for example 1, 6 or 11.
		if (NeedSaveData.SHOP_NUM[1] % 5 == 1) {
			MainActivity.gactiviy.handler.sendEmptyMessage(5);
		}
	}

	private void initLarge() {
		dashanpand1 = ImageCreat.createImage("/fm/dashanpand1.png");
		// Index 0 comes from a different folder than the rest; draw() picks one by largeLoop.
		dtm = new Image[8];
		for (int i = 0; i < dtm.length; i++) {
			dtm[i] = ImageCreat.createImage(imagePaths[i]);
		}
		
		// The name image is chosen from SHOP_NUM[9]; a value of 0 loads xdl1.png.
		xdlName = ImageCreat.createImage("/touxiang/xdl" + (NeedSaveData.SHOP_NUM[9] + 1) + ".png");
		
		xdlt1 = ImageCreat.createImage("/fm/xdlt1.png");
		xdlt2 = ImageCreat.createImage("/fm/xdlt2.png");
		
		shapan = ImageCreat.createImage("/ui/shapan1.png");
		
		jmian19 = ImageCreat.createImage("/ui/jmian19.png");
		
		img_bg1 = ImageCreat.createImage("/ui/b1.png");
		img_bg2 = ImageCreat.createImage("/ui/b2.png");
		img_bg3 = ImageCreat.createImage("/ui/b3.png");
		img_bg4 = ImageCreat.createImage("/ui/b4.png");
	}
	
	private void initSmall() {
		// Region numbers start at 1 and the data is zero-based, so region 1 reads point set 0.
		int[][] mapPoint = ChoseMapData.getBigPoint(MainCanvas.guanKaNumDa - 1);
		mapSprite = new MapSprite[mapPoint.length];
		for (int i = 0; i < mapPoint.length; i++) {
			// Every fifth stage (indices 4, 9 … 29) is built with type 1; with 30 stages, six are
			// type 1.
			if (i == 4 || i == 9 || i == 14 || i == 19 || i == 24 || i == 29) {
				mapSprite[i] = new MapSprite(mapPoint[i], 1);
			} else {
				mapSprite[i] = new MapSprite(mapPoint[i], 0);
			}
		}
		zt123 = ImageCreat.createImage("/ziti/chwjz.png");
		// setDire indexes mapSprite, so it must run after the array is filled.
		setDire();
	}

	/**
	 * 过程开始处理
	 */
	private void loDing() {
		isCanDraw = true;
		// Loads on a separate thread so run() keeps ticking the LOADING screen. The jiaZai steps
		// make the bar jump as each phase finishes, and clearing isCanDraw at the end opens
		// drawing and input.
		new Thread(new Runnable() {

			public void run() {

				jiaZai = 230;
				init();
				jiaZai = 380;
				initData();
				jiaZai = 430;
				jiaZai = 630;
				// 860 is the value run() treats as finished.
				jiaZai = 860;
				
				isCanDraw = false;
			}
		}).start();
	}

	
	/**
	 * Handles a tap on a dialog button. A tips dialog closes on event 0. In a reply dialog,
	 * command 1 just closes it; event 10 refills fatigue to 30, deducts PropData.move and saves;
	 * event 30 opens the shop. These event numbers are the ones keySmall sets.
	 */
	private void msgKey(MotionEvent motionEvent) {
		if (msg.isOnButton(motionEvent)) {
			if (msg.getMsgType() == 1) {
				if (msg.getMsgEvent() == 0) {
					msg.closeMsg();
				}
			} else if (msg.getMsgType() == 2) {
				if (msg.getCmdID() == 1) {
					msg.closeMsg();
				} else {
					if (msg.getMsgEvent() == 10) {
						msg.closeMsg();

						NeedSaveData.MOVE_CARD[0] = 30;
						NeedSaveData.addMoney(-PropData.move);
						MainCanvas.saveData.saveShopData(0, 0, 0);
						MainCanvas.saveData.start();
					} else if (msg.getMsgEvent() == 30) {
						msg.closeMsg();

						mainCanvas.otherFrom(MainCanvas.SCREEN_SHOP, 0);
					}
				}
			}
		}
	}

	@Override
	public void draw(Graphics g) {
		switch (state) {
		case LOADING:
			Tools.fillRect(g, 0, 0, MainMIDlet.WIDTH, MainMIDlet.HEIGHT, 0x000000);
			Tools.drawSquares(g, jmian04, MainMIDlet.WIDTH, MainMIDlet.HEIGHT, 0, 0);
			Tools.drawImage(g, img_mssj, MainMIDlet.WIDTH >> 1, MainMIDlet.HEIGHT >> 1, 96);
			Tools.drawImage(g, img_progress_bg, MainMIDlet.WIDTH >> 1, 550, 80); //loading2
			// Bar width is jiaZai*998/860: 430 draws 499 pixels, and 860 draws the full 998.
			Tools.drawRegion(g, img_progress_bar, 0, 0, jiaZai*998/860, 26, 0, (MainMIDlet.WIDTH - 998)>>1, 560, 20); //loading1
			break;
		default:
			// Nothing at all is drawn while the loading thread runs.
			if(!isCanDraw){
				drawLarge(g);
				// The region map is always the base layer; SMALL paints its own backgrounds over
				// it.
				switch (state) {
				case LARGE:
					drawSuo(g);
					zhibiao.paint(g, areaXY[largeLoop][0], areaXY[largeLoop][1]-65, false);
					break;
				case SMALL:
					drawSmall(g);
					break;
				}
				drawMove(g);
				
				if(jmian01 != null){
					Tools.drawImage(g, jmian01, MainMIDlet.WIDTH / 2 - jmian01.getWidth() / 2, 0, false);
					Tools.drawImage(g, dtm[largeLoop], MainMIDlet.WIDTH / 2 - dtm[largeLoop].getWidth() / 2, 35 - dtm[largeLoop].getHeight() / 2, false);
				}
				
				if(drawBack.isBeat){
					Tools.drawImage(g, drawBack.button_l_1, MainMIDlet.WIDTH - drawBack.button_l_1.getWidth(), 4, false);
				}else{
					Tools.drawImage(g, drawBack.button_l_0, MainMIDlet.WIDTH - drawBack.button_l_0.getWidth(), 4, false);
				}
				
				
				if(msg != null){
					if(msg.isShow()){
						msg.draw(g);
					}
				}
			}
			break;
		}
	}
	

	private void drawLarge(Graphics graphics) {
		if (drawBack != null) {
			drawBack.draw(graphics);
			Tools.drawImage(graphics,dashanpand1,
					0, 0, false);
			for (int i = 0; i < dashp.length; i++) {
				Tools.drawImage(graphics,dashp[i],
						areaXY[i][0] - dashp[i].getWidth() / 2,
						areaXY[i][1] - dashp[i].getHeight() / 2, false);
			}
		}
	}

	private void drawSuo(Graphics g) {
		// Draws 7 - getAllMissionL() locks from the last region backwards; with 3 regions open it
		// draws four, at suoBiao 5, 4, 3 and 2, which are regions 7 to 4.
		for (int i = 0; i < 7 - NeedSaveData.getAllMissionL(); i++) {
			Tools.drawImage(g, shapan, suoBiao[5 - i][0] - shapan.getWidth() / 2,
					suoBiao[5 - i][1] - shapan.getHeight() / 2 - 60, false);
		}
	}

	private void drawSmall(Graphics g) {
		int h = MainMIDlet.HEIGHT;
		// Stacks four panels upward from the bottom edge, each painted twice.
		for (int i = 0; i < 4; i++) {
			if(jmian51 != null){
				Tools.drawImage(g, jmian51, 0, h - jmian51.getHeight() * (i + 1), false);
				Tools.drawImage(g, jmian51, 0, h - jmian51.getHeight() * (i + 1), false);
			}
		}
		
		Tools.drawImage(g, img_bg1, 0, 0, 20);
		Tools.drawImage(g, img_bg2, MainMIDlet.WIDTH >> 1, MainMIDlet.HEIGHT, 66);
		Tools.drawImage(g, img_bg3, MainMIDlet.WIDTH, 0, 24);
		Tools.drawImage(g, img_bg4, MainMIDlet.WIDTH >> 1, 0, 80);
		
		// Only the first getLoopNow() stages are drawn, and keySmall hit-tests the same count.
		for (int i = 0; i < getLoopNow(); i++) {
			mapSprite[i].draw(g);
		}

		Tools.drawImage(g, zt123, 890, 20, false);
		petX = 890;
		petY = 20;
		petW = zt123.getWidth();
		petH = zt123.getHeight();
		if (zhibiao != null) {
			// The pointer sits 20 units above the selected stage.
			zhibiao.paint(g, mapSprite[smallLoop].getBigX(),
					mapSprite[smallLoop].getBigY() - 20, false);
		}
	}
	
	private void drawMove(Graphics g){
			if(xdlName != null){
				Tools.drawImage(g, xdlt2, 70, 20 - xdlt2.getHeight() / 2, false);
				// Bar width is proportional to fatigue out of 30: 15 shows half the bar, and the
				// text reads 15/30.
				Tools.drawRegion(g, xdlt1, 
						0, 
						0,
						xdlt1.getWidth() * NeedSaveData.getMove() / 30,
						xdlt1.getHeight(),
						0, 70, 20 - xdlt1.getHeight() / 2,
						0);
				Tools.drawImage(g, xdlName, 45 - xdlName.getWidth() / 2, 40 - xdlName.getHeight() / 2, false);
				

					Tools.drawString(g, NeedSaveData.getMove() + "/" + 30, 100, 28, 0xffffff,
							30, true, 0x33ff,
							0);

					Tools.drawString(g, MainCanvas.FEN + ":"
							+ MainCanvas.MIAO, xdlt1.getWidth()
							+ 60, 28, 0xffffff, 30, true, 0x33ff,
							2);
			}
	}

	@Override
	public void run() {

		switch (state) {
		case LOADING:
			// Ticks up 20 per frame, so from 0 it reaches exactly 220 after 11 frames and then
			// starts the loading thread.
			if (jiaZai < 220) {
				jiaZai += 20;
			} else if (jiaZai == 220) {
				loDing();//开始加载
			}
			if (jiaZai >= 860) {// 加载完成
				wait++;
			}
			// Ten ticks after completion, the counters reset, loading images are freed, and the
			// screen moves to LARGE if tempGo is GAMEUI_MODE and to SMALL otherwise.
			if (wait == 10) {
				jiaZai = 0;
				wait = 0;
				freeLoDing();
				if(mainCanvas.tempGo != MainCanvas.GAMEUI_MODE)changeState(SMALL);
				else changeState(LARGE);
				
				// Once the intro is passed, the move tutorial opens until it has been marked as
				// passed.
				if(NeedSaveData.isPassKaiPian()){
					if(!NeedSaveData.isPassMoveTeach()){
						mainCanvas.teach = new Teach(mainCanvas, 1);
						mainCanvas.isTeach = true;
					}
				}
				
			}
			break;
		case LARGE:
			break;
		case SMALL:
			break;
		}
	}

	@Override
	public void keyDown(int keyCode) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is ignored before init creates msg and while a dialog is open; LARGE then
			// leaves to GAMEUI_MODE and SMALL returns to the region map.
			if (msg == null || msg.isShow()) {

			} else {
				switch (state) {
				case LARGE:
					mainCanvas.process_set(MainCanvas.GAMEUI_MODE);
					break;
				case SMALL:
					freeSmall();
					changeState(LARGE);
					break;
				}
			}
		}

	}

	public void keyDown(MotionEvent motionEvent) {
		// Touches are dropped during loading or before msg exists; an open dialog takes them ahead
		// of the map.
		if (isCanDraw || msg == null) {

		} else {
			if (msg.isShow()) {
				msgKey(motionEvent);
			} else {
				switch (state) {
				case LARGE:
					keyLarge(motionEvent);
					break;
				case SMALL:
					keySmall(motionEvent);
					break;
				}

			}
		}
	}

	private void keyLarge(MotionEvent motionEvent) {
		// Dividing by the scale converts screen pixels to the design coordinates of menuXY.
		float x = motionEvent.getX()/MainMIDlet.scaleX;
		float y = motionEvent.getY()/MainMIDlet.scaleY;
		
		if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
			for (int i = 0; i < menuXY.length; i++) {
				if (x > menuXY[i][0] && x < menuXY[i][0] + menuXY[i][2]) {
					if (y > menuXY[i][1] && y < menuXY[i][1] + menuXY[i][3]) {
						MainCanvas.playClickSound();
						largeLoop = i;
						// Regions above getPageNow() are locked: with 3, indices 4 to 7 only show
						// a tip. Index 0 returns to GAMEUI_MODE.
						if (i >= (getPageNow() + 1)) {
							msg.setMsg("该区域未开启", Message.TYPE_TIPS, 0);
							msg.showMsg();
						} else if (largeLoop == 0) {
							mainCanvas.process_set(MainCanvas.GAMEUI_MODE);
						} else {
							// Reopening the current region restores its last stage; a different
							// region starts at stage 0. The saved pair in SHOP_NUM then overrides
							// the stage if the region matches.
							if (MainCanvas.guanKaNumDa == largeLoop) {
								if (MainCanvas.guanKaNumXiao > 0) {
									smallLoop = MainCanvas.guanKaNumXiao - 1;
								} else {
									smallLoop = 0;
								}
							} else {
								MainCanvas.guanKaNumDa = largeLoop;
								MainCanvas.guanKaNumXiao = 0;
							}
							if (MainCanvas.guanKaNumDa == NeedSaveData.SHOP_NUM[2]) {
								MainCanvas.guanKaNumXiao = NeedSaveData.SHOP_NUM[1];
							}
							freeLarge();
							// Entering from the region map always uses normal mode.
							MainCanvas.isBoss = 0;
							changeState(SMALL);
						}
					}

				}
			}
		}

		// The back button is checked on every event, even after a region tap.
		if (drawBack != null) {
			if (drawBack.isKeyDown(motionEvent)) {
				MainCanvas.playClickSound();
				mainCanvas.process_set(MainCanvas.GAMEUI_MODE);
			}
		}
	}

	private void keySmall(MotionEvent motionEvent) {
		float x = motionEvent.getX()/MainMIDlet.scaleX;
		float y = motionEvent.getY()/MainMIDlet.scaleY;
		if (drawBack != null) {
			if (drawBack.isKeyDown(motionEvent)) {
				MainCanvas.playClickSound();
				freeSmall();
				changeState(LARGE);
			}
		}

		if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
			if (x > petX && x < petX + petW) {
				if (y > petY && y < petY + petH) {
					MainCanvas.playClickSound();
					// Sets the menu indices, then opens the bag screen.
					mainCanvas.modeIndex = 4;
					mainCanvas.tap_y = 1;
					mainCanvas.tap_x = 0;
					mainCanvas.indexX = 0;
					mainCanvas.indexY = 0;
					mainCanvas.process_set(MainCanvas.GAMEUI_BAG);
				}
			}
			for (int i = 0; i < getLoopNow(); i++) {
				// A hit is within 30 units on both axes of the sprite's point at index xiaoLength.
				if (Math.abs(x - mapSprite[i].mapShuZu[mapSprite[i].xiaoLength][0]) < 30
						&& Math.abs(y - mapSprite[i].mapShuZu[mapSprite[i].xiaoLength][1]) < 30) {
					jiLuLoop = smallLoop;
					// The first tap moves the marker to a stage; a second tap on the same stage
					// enters it.
					if (i != smallLoop) {
						MainCanvas.playClickSound();
						smallLoop = i;
						mapSprite[jiLuLoop].shaoDa.setDire((byte) 0);
						mapSprite[smallLoop].shaoDa.setDire((byte) 1);
					} else {
						MainCanvas.guanKaNumXiao = smallLoop + 1;
						if (NeedSaveData.getMove() > 0) {
							// Hero mode allows one try per region per day, tracked in MOVE_CARD at
							// region + 14; above 29 it shows a tip.
							if(MainCanvas.isBoss == 1 && NeedSaveData.MOVE_CARD[MainCanvas.guanKaNumDa + 14] > 29){
								msg.setMsg("每个区域的英雄模式每天只能挑战一次", Message.TYPE_TIPS, 0);
								msg.showMsg();
							}else{
								MainCanvas.playClickSound();
								cutProp();
								mainCanvas.process_set(MainCanvas.SCREEN_GAME);
							}
						} else {
							// Out of fatigue: dialog 10 offers a refill if crystals suffice,
							// otherwise dialog 30 offers the shop.
							if (NeedSaveData.getJinBi() >= PropData.move) {
								msg.setMsg("疲劳值不足,是否购买\n是否消耗"
										+ PropData.move + "水晶恢复疲劳值",
										Message.TYPE_REPLY, 10);
								msg.showMsg();
							} else {
								msg.setMsg("恢复疲劳值需要"
										+ PropData.move + "水晶\n水晶不足,是否购买",
										Message.TYPE_REPLY, 30);
								msg.showMsg();
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void keyUp(int keyCode) {

	}
	
	private void cutProp() {
		// Spends one fatigue point; at 5 or below, MOVE_CARD[10] is set to 1 if still 0. The card
		// data is then saved.
		NeedSaveData.MOVE_CARD[0]--;
		if(NeedSaveData.getMove() <= 5){
			if(NeedSaveData.MOVE_CARD[10] == 0){
				NeedSaveData.MOVE_CARD[10] = 1;
			}
		}
		
		MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
		MainCanvas.saveData.start();
	}
	
	/**
	 * Clears the marker on the previous stage, then selects a new one. Hero mode picks the last
	 * available stage; normal mode picks guanKaNumXiao - 1, so 4 gives index 3, and 0 gives index
	 * 0.
	 */
	private void setDire(){
		mapSprite[smallLoop].shaoDa.setDire((byte) 0);
		if(MainCanvas.isBoss == 1){
			smallLoop = getLoopNow() - 1;
		}else{
			smallLoop = MainCanvas.guanKaNumXiao > 0 ? MainCanvas.guanKaNumXiao - 1 : 0;
		}	
		mapSprite[smallLoop].shaoDa.setDire((byte) 1);
	}
}
