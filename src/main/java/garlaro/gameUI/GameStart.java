/*
 * Runs the new-player tutorial as a state machine of numbered dialog stages, with the current one
 * kept in state. changeState frees the old stage and inits the new one under isLock, so the
 * per-frame draw, run and touch dispatchers skip the object meanwhile. Stage 1 resets saved
 * progress and waits for the save to finish before entering stage 2. Stage 2 shows a loading bar
 * while a background thread builds six starter pets, then alternates between a scripted
 * conversation and a starter-pet picker. Later stages step other mainCanvas screens (level choice,
 * capture, team order) by counting taps, and stage 6 unlocks a shop slot and saves.
 */
package garlaro.gameUI;

import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import scene.DCharacter;
import scene.ResManager;

import garlaro.data.NeedSaveData;
import garlaro.data.PetData;
import garlaro.data.PetDataBase;
import garlaro.data.SavePetData;
import garlaro.data.UIData;
import garlaro.game.Freestyle;
import garlaro.gameBase.BtnFocus;
import garlaro.gameBase.DiologTwo;
import garlaro.gameBase.DiologUI;
import garlaro.gameBase.DrawBack;
import garlaro.gameBase.MapBack;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.save.SaveData;
import garlaro.utils.Father;
import garlaro.utils.ImageCreat;
import garlaro.utils.Maths;
import garlaro.utils.Message;
import garlaro.utils.Tools;

public class GameStart implements Father {
	/**
	 * Starts at -1 so the constructor's first changeState matches no free case and only runs the
	 * init of stage 1.
	 */
	public int state = -1 ;
	public MainCanvas mainCanvas ;
	
	public final static int DIOLOG_1 = 0 ;//对话 开场白
	
	public final static int DIOLOG_2 = 1 ;//对话 新手引导

	public final static int DIOLOG_3 = 2 ;//对话 关卡选择

	public final static int DIOLOG_4 = 3 ;//对话 捕捉

	public final static int DIOLOG_5 = 4 ;//对话 更换战斗萌宠

	public final static int DIOLOG_6 = 5 ;//对话 过关斩将
	
	public final static int DIOLOG_7 = 6 ;
	
	public DrawBack drawBack ;
	
	public DiologTwo diologTwo ;
	
	public DiologUI diologUI ;
	
	public boolean isDrawHuanYing ;
	/**
	 * Column count of the starter grid; with six pets, i%per and i/per give 3 columns by 2 rows,
	 * and xuanKey hit-tests the same layout with a literal 3.
	 */
	public int per = 3 ;
	public Image jmian35 ;
	private Image qiuImage ;
	public Image [] shuXing ;
	
	/**
	 * Sub-mode of stage 2, one of speak, xuan or loding, and set only through changeXing so the
	 * matching resources get loaded.
	 */
	public int tablets = 0 ;
	
	public BtnFocus btnFocus ;
	/** 是否上锁*/
	public boolean isLock ; 
	
	/**
	 * Selected starter, used as the same position in petData, petImage, shuXing, shuoMing and
	 * nameString, so all of these are ordered alike with six entries.
	 */
	public int index_choose ;
	
	public PetData [] petData ;
	
	/**
	 * Loading bar fill in design pixels out of a full width of 860; diolog_2_run raises it in
	 * steps of 20 and the loader thread sets later checkpoints.
	 */
	public int jiaZai ;
	public boolean isCanDraw ;
	private DCharacter [] petImage; 
	/**
	 * Frames counted after the bar reaches 860; at 10 the loading screen ends.
	 */
	public int wait ;
	
	/**
	 * Values for tablets: speak is the conversation, xuan the pet picker, loding the loading bar.
	 */
	public final int speak = 0 ;
	public final int xuan = 1 ;
	public final int loding = 2 ;
	 
	public Message msg ;
	/**
	 * True while the chosen starter is being saved; diolog_2_key ignores touches until logicSend
	 * sees the save stop.
	 */
	public boolean isLogic ;
	/**
	 * True while stage 1's reset is being saved; saveSend polls it each frame to move on to stage
	 * 2.
	 */
	public boolean isSave ;
	public String [] shuoMing = {"防御较为突出，攻击平均，有效吸收敌人的伤害并进行反击。克制水系！",
			"外形可爱，但脾气暴躁，能力较平均，攻防兼备。克制草系！",
			"成长资质较高，后期天赋无可限量，初始能力较为平均。克制火系！",
			"注重敏捷身法的萌兽，让敌人难以近身对它造成伤害。克制风系！",
			"虽然性格胆小，但真正爆发起来无可匹敌，主人需爱心呵护。克制电系！",
			"攻击和敏捷较为突出的可爱萌兽，经常先手攻击敌人致残。克制土系",};
	public DCharacter chongWu ;
	public String [] nameString = {"土系","火系","水系","电系","草系","风系",} ;
	
	
	public String judge ;

	
	public String [] petTu = {"/pet/gm5.role",} ;
	
	private Image zt55 ;
	private Image gxhd1 ;
	/**
	 * Hit-test geometry rewritten by xuanKey on every touch; it must match the 205/230 origin,
	 * 350/155 spacing and 120x122 cell size that drawAllPet draws with.
	 */
	public int startX;
	public int startY;
	public int startW;
	public int startH;
	public int INTERGERW;
	public int INTERGERH;
	
	private Image jmian02 ;
	
	public int speedY ;
	
	private Image jmian12 ;
	
	private Image jmian04 ;
	/** 是否闪现提示*/
	public boolean isTiShi ;
	
	private Image jmian00 ;
	private Image jmian07 ;
	private Image jmian18 ;
	public int ID_State ;
	
	public GameStart (MainCanvas mainCanvas) {
		this.mainCanvas = mainCanvas ;
		// Entering stage 1 at once means creating this object resets the player's saved progress.
		changeState(DIOLOG_1);
		
	}	
	int diolog_3_temp = 0 ;
	public void changeState (int state) {
		// Held through both switches so draw, run and touch handlers never see a stage that is
		// half freed or half built.
		isLock = true ;
		switch (this.state) {
		case DIOLOG_1:
			diolog_1_free();
			break;
		case DIOLOG_2:
			diolog_2_free();
			break;
		case DIOLOG_3:
			diolog_3_free();
			break ;
		case DIOLOG_4:
			diolog_4_free();
			break;
			
		case DIOLOG_5:
			diolog_5_free();
			break;

		case DIOLOG_6:
			diolog_6_free();
			break;

		case DIOLOG_7:
			diolog_7_free();
			break;
		}
		// Assigned between the two switches so the first frees the old stage and the second inits
		// the new one.
		this.state = state;
		switch (this.state) {
		case DIOLOG_1:
			diolog_1_init();
			break;
		case DIOLOG_2:
			diolog_2_init();
			break;
		case DIOLOG_3:
			diolog_3_init();
			break ;
		case DIOLOG_4:
			diolog_4_init();
			break;
			
		case DIOLOG_5:
			diolog_5_init();
			break;

		case DIOLOG_6:
			diolog_6_init();
			break;

		case DIOLOG_7:
			diolog_7_init();
			break;
			
		default:
			break;
		}
		isLock = false ;
	}

	@Override
	public void init() {

	}

	@Override
	public void initData() {

	}

	@Override
	public void draw(Graphics g) {
		if (isLock) { return; }
		switch (state) {
		case DIOLOG_1:
			diolog_1_draw(g);
			break;
		case DIOLOG_2:
			diolog_2_draw(g);
			break;
		case DIOLOG_3:
			diolog_3_draw(g);
			break;
		case DIOLOG_4:
			diolog_4_draw(g);
			break;
	
			
		case DIOLOG_5:
			diolog_5_draw(g);
			break;

		case DIOLOG_6:
			diolog_6_draw(g);
			break;

		case DIOLOG_7:
			diolog_7_draw(g);
			break;

		default:
			break;
		}
	}

	@Override
	public void free() {

	}

	@Override
	public void run() {
		if (isLock) { return; }
		switch (state) {
		case DIOLOG_1:
			diolog_1_run() ;
			break;
		case DIOLOG_2:
			diolog_2_run();
			break;
		case DIOLOG_3:
			diolog_3_run() ;
			break;
		case DIOLOG_4:
			diolog_4_run();
			break;
			
		case DIOLOG_5:
			diolog_5_run();
			break;

		case DIOLOG_6:
			diolog_6_run();
			break;

		case DIOLOG_7:
			diolog_7_run();
			break;
		}
	}

	@Override
	public void keyDown(int key) {
		// Key codes are ignored in every stage; all input arrives through the MotionEvent
		// overload.
		if (isLock) { return; }
		switch (state) {
		default:
			break;
		}
	}
	
	public void keyDown(MotionEvent key) {
		if (isLock) { return; }
		switch (state) {
		case DIOLOG_1:
			diolog_1_key(key) ;
			break;
		case DIOLOG_2:
			diolog_2_key(key);
			break;
		case DIOLOG_3:
			diolog_3_key(key) ;
			break;
		case DIOLOG_4:
			diolog_4_key(key);
			break;
			
		case DIOLOG_5:
			diolog_5_key(key);
			break;
			
		case DIOLOG_6:
			diolog_6_key(key);
			break;
			
		case DIOLOG_7:
			diolog_7_key(key);
			break;
		}
	}

	@Override
	public void keyUp(int key) {
		if (isLock) { return; }
		switch (state) {
		case DIOLOG_1:
			break;
		case DIOLOG_2:
			break;
		case DIOLOG_3:
			break;
		case DIOLOG_4:
			break;
	
			
		case DIOLOG_5:
			break;

		case DIOLOG_6:
			break;

		case DIOLOG_7:
			break;
		}
	}
	/*
	 * 交替返回两种颜色
	 **/
	public int getColor (int a ,int b){
		if (changeColor == 0){
			changeColor = 1;
		}else {
			changeColor = 0;
			a = b ;
		}
		return a;
	}
	
	
	/**
	 * Loads the picker grid images; they are released by xuanfree, except jmian04 and jmian00,
	 * which freeTiShi releases.
	 */
	private void xuanInit () {
		msg = new Message();
		btnFocus = new BtnFocus();
		qiuImage = ImageCreat.createImage("/ui_rollegg/dao08.png") ;
		shuXing = new Image[6] ;
		for (int i = 0; i < shuXing.length; i++) {
			shuXing[i] = ImageCreat.createImage(UIData.getShuXingTu(i));
		}
		jmian35 = ImageCreat.createImage("/ui/jmian35.png");
		jmian04 = ImageCreat.createImage("/ui/jmian04.png");
		jmian00 = ImageCreat.createImage("/ui/jmian00.png");
		
	}
	
	private void tiShiInit () {
		jmian07 = ImageCreat.createImage("/ui/jmian07.png");
		jmian02 = ImageCreat.createImage("/ui/jmian02.png");
		jmian12 = ImageCreat.createImage("/ui/jmian12.png");
		jmian18 = ImageCreat.createImage("/ui/jmian18.png");
		zt55 = ImageCreat.createImage("/ziti/zt55.png");
		gxhd1 = ImageCreat.createImage("/ui/gxhd1.png");
	}
	
	/**
	 * Releases the confirmation panel images together with the pet animations and the grid's
	 * shared images, so it runs only when leaving the picker for good.
	 */
	private void freeTiShi () {
		ImageCreat.removeImage("/ui/jmian07.png");
		ImageCreat.removeImage("/ui/jmian02.png");
		ImageCreat.removeImage("/ui/jmian12.png");
		ImageCreat.removeImage("/ui/jmian18.png");
		ImageCreat.removeImage("/ziti/zt55.png");
		ImageCreat.removeImage("/ui/jmian00.png");
		ImageCreat.removeImage("/ui/gxhd1.png");
		gxhd1 = null ;
		jmian07 = null ;
		jmian02 = null ;
		jmian12 = null;
		jmian18 = null;
		zt55 = null;
		jmian00 = null;
		// The fixed count of 6 matches the six records made by initLoading and the six animations
		// built by loDing.
		for (int i = 0; i < 6; i++) {
			ResManager.remove(PetDataBase.getPetChName(petData[i].getPetId()));
			petImage[i].removeAllImage();
		}
		petImage = null ;
		if (btnFocus != null) {
			btnFocus.free();
			btnFocus = null;
		}
		if (drawBack != null) {
			drawBack.free();
			drawBack = null;
		}
		
		ImageCreat.removeImage("/ui/jmian04.png");
		jmian04 = null;
		
	}

	
	private void xuanfree () {
		ImageCreat.removeImage("/ui_rollegg/dao08.png");
		qiuImage = null ;
		ImageCreat.removeImage("/ui/jmian35.png");
		jmian35 = null;
		for (int i = 0; i < shuXing.length; i++) {
			ImageCreat.removeImage(UIData.getShuXingTu(i));
			shuXing[i] = null ;
		}
		
	}
	
	/**
	 * Tap counter for the capture stage; it is not reset when the stage changes.
	 */
	public int dilog_4_index ; 
	/** 初始化 开场 对话*/
	public void diolog_1_init () {
		// Resets progress: clears the pet list, then keeps at least 30 in the first MOVE_CARD
		// entry and zeroes the rest, so 12 becomes 30 and 45 stays 45.
		SavePetData.removeByAll();
		for (int i = 0; i < NeedSaveData.MOVE_CARD.length; i++) {
			if (i == 0) {
				if (NeedSaveData.MOVE_CARD[i] < 30) {
					NeedSaveData.MOVE_CARD[i] = 30;
				}
			} else {
				NeedSaveData.MOVE_CARD[i] = 0;
			}
			
		}
		for (int i = 0; i < NeedSaveData.TECHE_GUANKA.length; i++) {
			NeedSaveData.TECHE_GUANKA[i] = 0;
		}
		for (int i = 0; i < NeedSaveData.SHOP_NUM.length; i++) {
			// Slot 9 is left as it was; at slot 0 money is set to 200 rather than writing
			// SHOP_NUM, and slot 4 is later filled with the chosen starter's id.
			if (i == 9) {continue;}
			if (i == 0) {
				NeedSaveData.setMoney(200);
			} else if (i == 1 || i == 2) {
				NeedSaveData.SHOP_NUM[i] = 1;
			} else if (i == 4 || i == 5 || i == 6) {
				NeedSaveData.SHOP_NUM[i] = -1;
			} else {
				NeedSaveData.SHOP_NUM[i] = 0;
			}
		}
		// Set before the save starts so saveSend, polled from diolog_1_run, waits for it to
		// finish.
		isSave = true;
		SaveData.savingEnd();
	}
	/** 绘制 开场 对话*/
	public void diolog_1_draw (Graphics g) {
		
	}
	/** 系统按键 开场 对话*/
	public void diolog_1_key (MotionEvent key) {
		
	}

	
	/** 对话 开场*/
	public void diolog_1_run () {
		saveSend();
	}
	
	/** 对话 开场*/
	public void diolog_1_free () {
		
	}
	
	
	
	
	/** 初始化 捕捉 对话*/
	public void diolog_4_init () {
		
	}
	/** 绘制 捕捉 对话*/
	public void diolog_4_draw (Graphics g) {
		// Only counter values 0 and 2 show a text box; other values draw nothing here.
		switch (dilog_4_index) {
		case 0:
			initDiologInfo("战胜对手之后，你还可以将其捕获作为自己的萌宠参加战斗");
			diologTwo.draw(g);
			break;
		case 2:
			initDiologInfo("捕捉是有机率的，不要灰心，选择粘着剂，点击使用，可以防止萌宠逃跑。");
			diologTwo.draw(g);
			break;
		}
	}
	/** 系统按键 捕捉 对话*/
	public void diolog_4_key (MotionEvent key) {
		// Touches are ignored while the capture screen reports it is busy.
		if (mainCanvas.game.guankaCatch.isLogic) {
			
		} else {
			switch (key.getAction()) {
			case MotionEvent.ACTION_UP:
				// Each tap below 8 advances the counter and drops the current text box;
				// initDiologInfo builds a box only when none exists, so without this the old text
				// would stay on screen.
				if (dilog_4_index < 8) {
					
					MainCanvas.playClickSound();
					removeDiologInfo();
					dilog_4_index ++;
				} 
				// Acts on the new counter value: 1 captures, 2 resets the capture screen after a
				// failure, 4 uses the sticky item, 5 captures again and adds the pet, and 6 leaves
				// for the mode screen. Values 3, 7 and 8 only advance.
				switch (dilog_4_index) {
				case 1:
					mainCanvas.game.guankaCatch.buZhuoNormalChongWu();
					break;
				case 2:
					mainCanvas.game.guankaCatch.msg.closeMsg();
					mainCanvas.game.guankaCatch.faileKey();
					mainCanvas.game.guankaCatch.changeCatchState(0);
					mainCanvas.game.guankaCatch.index = 2;
					break;
				
				case 4: 
					mainCanvas.game.guankaCatch.index = 0;
					mainCanvas.game.guankaCatch.isTwo = true;
					mainCanvas.game.guankaCatch.nianZhuoJi();
					break;
				case 5:
					mainCanvas.game.guankaCatch.buZhuoNormalChongWu();
					mainCanvas.game.guankaCatch.addPet();
					break;
				case 6:
					// Releases the map header image before the mode screen takes over.
					if (MainCanvas.map1 != null) {
						ImageCreat.removeImage("/touxiang/" + MapBack.string[0][0] + ".jpg");
						MainCanvas.map1 = null;
					}
					mainCanvas.game.guankaCatch.msg.closeMsg();
					mainCanvas.modeIndex = 4;
					mainCanvas.process_set(MainCanvas.GAMEUI_MODE);
					changeState(DIOLOG_5);
					break;
				}
				break;
			}
		}
	}
	/** 系统按键 捕捉 对话*/
	public void diolog_4_key (int key) {
		if (mainCanvas.game.guankaCatch.isLogic) {
			
		}
	}
	
	/** 对话 捕捉*/
	public void diolog_4_run () {
		if (mainCanvas.game.guankaCatch != null) {
			mainCanvas.game.guankaCatch.run();
		}
	}
	
	/** 对话 捕捉*/
	public void diolog_4_free () {
		
	}
	
	
	

	
	/** 初始化 更换战斗萌宠 对话*/
	public void diolog_5_init () {
		
	}
	/** 绘制 更换战斗萌宠 对话*/
	public void diolog_5_draw (Graphics g) {
		switch (diolog_5_index) {
		case 0:
			initDiologInfo("你已经有两只萌宠了，进入“萌兽中心”让新获得的萌宠一起参加战斗吧");
			diologTwo.draw(g);
			break;
		case 1:
			Tools.drawPlay(g);
			break;
		case 2:
			Tools.freePlay();
			initDiologInfo("战斗中能参战三只萌宠，您可以在编队中设置它们的参战顺序，点击设定第二个参战的萌宠");
			diologTwo.draw(g);
			break;
		case 3:
			initDiologInfo("点击屏幕，返回村子");
			diologTwo.draw(g);
			break;
		}
	}
	/** 系统按键 更换战斗萌宠 对话*/
	public void diolog_5_key (MotionEvent key) {
		switch (key.getAction()) {
		case MotionEvent.ACTION_UP:
			// Same tap counter scheme as the capture stage: 2 opens the bag on the team-order tab
			// with slot 1 selected, 3 calls figure, and 4 goes to the mode screen and stage 6.
			if (diolog_5_index < 8) {
				MainCanvas.playClickSound();
				removeDiologInfo();
				diolog_5_index ++ ;
			}
			switch (diolog_5_index) {
			case 2:
				mainCanvas.tap_y = 1;
				mainCanvas.tap_x = 2;
				mainCanvas.indexX = 1;
				mainCanvas.indexY = 0;
				mainCanvas.process_set(MainCanvas.GAMEUI_BAG);
				mainCanvas.gameBag.bianDui.index = 1 ;
				break;
			case 3:
				mainCanvas.gameBag.bianDui.figure();
				break;
			case 4:
				mainCanvas.modeIndex = 5;
				mainCanvas.process_set(MainCanvas.GAMEUI_MODE);
				changeState(DIOLOG_6);
				break;
			}
			break;
		}
	}
	/** 系统按键 更换战斗萌宠 对话*/
	public void diolog_5_key (int key) {
		
	}

	
	/** 对话 更换战斗萌宠*/
	public void diolog_5_run () {
		// The bag screen is updated only when mainCanvas reports no process running.
		if (mainCanvas.proRunning) {
			
		} else {
			if (mainCanvas.gameBag != null) {
				mainCanvas.gameBag.run();
			}
		}
	}
	
	/** 对话 更换战斗萌宠*/
	public void diolog_5_free () {
		
	}
	
	public int diolog_5_index ;
	
	
	/** 初始化 过关斩将 对话*/
	public void diolog_6_init () {
		// Stage 6 is a scripted conversation read from this XML file.
		diologUI = new DiologUI("/diolog/s4.xml");
	}
	/** 绘制 过关斩将 对话*/
	public void diolog_6_draw (Graphics g) {
		if (diologUI != null) {
			diologUI.draw(g);
		}
	}
	/** 系统按键 过关斩将 对话*/
	public void diolog_6_key (MotionEvent key) {
		switch (key.getAction()) {
		case MotionEvent.ACTION_UP:
			MainCanvas.playClickSound();
			// Each tap shows the next script line. After the last line the script is closed, shop
			// slot 7 is set, pet, shop and prop data are queued, and the save thread is started.
			if (diologUI.isHaveNext()) {
				diologUI.nextDiolog();
			} else {
				diologUI.endStartDiolog();
				diologUI = null;
				mainCanvas.isGameStart = false;
				NeedSaveData.SHOP_NUM[7] = 1;//激活过关斩将
				MainCanvas.saveData.savePetData(0, 0, 0);
				MainCanvas.saveData.saveShopData(0, 0, 0);
				MainCanvas.saveData.savePROP_NUM(0, 0, 0);
				MainCanvas.saveData.start();
			}
			break;
		}
	}
	/** 系统按键 过关斩将 对话*/
	public void diolog_6_key (int key) {
		
	}

	
	/** 对话 过关斩将*/
	public void diolog_6_run () {
	
	}
	
	/** 对话  过关斩将*/
	public void diolog_6_free () {
		
	}
	
	public void diolog_7_init () {
	
	}
	public void diolog_7_draw (Graphics g) {
		
	}
	public void diolog_7_key (MotionEvent key) {
	
	}
	public void diolog_7_key (int key) {
		
	}
	
	public void diolog_7_run () {
	
	}
	
	public void diolog_7_free () {
		
	}
	
	/** 初始化 新手引导 对话*/
	public void diolog_2_init () {
		
		// Stage 2 always begins on the loading bar.
		changeXing(loding);
	}
	/** 绘制 新手引导 对话*/
	public void diolog_2_draw (Graphics g) {
		switch (tablets) {
		case speak:
			if (duihuabj != null) {
				Tools.drawImage(g, duihuabj, 0, 0, false);
			}
			if (diologUI != null) {
				diologUI.draw(g);
			}
			break;
			
		case xuan:
			if (drawBack != null) {
				drawBack.draw(g);
			}
			drawAllPet(g);
			if (isTiShi) {
				drawTiShi(g);
			}
			if (msg.isShow()) {
				msg.draw(g);
			}
			break;
		case loding:
			drawLoading(g);
			break;
		}
		// Drawn whenever no conversation script is active and the loading bar is not showing.
		if (diologUI == null && tablets != loding) {
			Tools.drawPlay(g);
		}
	}
	/** 系统按键 新手引导 对话*/
	public void diolog_2_key (MotionEvent key) {
		// Blocks input while the starter choice is being saved.
		if (isLogic) {return ;}
		switch (tablets) {
		case speak:
			if (key.getAction() == MotionEvent.ACTION_UP) {
				speakKey(key);
			}
			break;
			
		case xuan:
			// An open message box takes taps before the grid does.
			if (msg.isShow()) {
				msgKey(key);	
			} else {
				xuanKey(key);
			}
			break;
		case loding:
			break;
		}
	}
	
	/** 对话 新手引导*/
	public void diolog_2_run () {
		switch (tablets) {
		case speak:
			
			break;
		case xuan:
			
			break;
		case loding:
			// jiaZai starts at 0 and moves in steps of 20, so it reaches exactly 220 after 11
			// frames and the loader starts once. loDing then sets it to 230, so this branch cannot
			// fire again.
			if (jiaZai < 220) {
				jiaZai += 20;
			} else if (jiaZai == 220) {
				loDing();
			}
			if (jiaZai >= 860) {
				wait ++ ;
			}
			if (wait == 10) {
				jiaZai = 0;
				wait = 0 ;
				freeLoDing();
				changeXing(speak);
			}
			break;
		}
		// Polled in every sub-mode so the picker's save result is noticed even after the sub-mode
		// changes.
		logicSend();
	}
	
	/** 对话 新手引导*/
	public void diolog_2_free () {
		if (btnFocus != null) {
			btnFocus.free();
			btnFocus = null;
		}
	}
	/** 后台线程加载萌宠动画与对话资源，同时推进进度条*/
	private void loDing () {
		isCanDraw = true;
		// Set to 230 at once so the frame loop's ==220 test is false again on the next frame,
		// before the thread makes progress.
		jiaZai = 230;
		new Thread (new Runnable() {
			@Override
			public void run() {
				
				petImage[0] = new DCharacter(ResManager.getDAnimat(PetDataBase.getPetChName(petData[0].getPetId()), 0));
				jiaZai = 280;
				petImage[1] = new DCharacter(ResManager.getDAnimat(PetDataBase.getPetChName(petData[1].getPetId()), 0));
				jiaZai = 300;
				petImage[2] = new DCharacter(ResManager.getDAnimat(PetDataBase.getPetChName(petData[2].getPetId()), 0));
				jiaZai = 330;
				petImage[3] = new DCharacter(ResManager.getDAnimat(PetDataBase.getPetChName(petData[3].getPetId()), 0));
				jiaZai = 380;
				petImage[4] = new DCharacter(ResManager.getDAnimat(PetDataBase.getPetChName(petData[4].getPetId()), 0));
				jiaZai = 530;
				petImage[5] = new DCharacter(ResManager.getDAnimat(PetDataBase.getPetChName(petData[5].getPetId()), 0));
				
				
				duihuabj = ImageCreat.createImage("/touxiang/duihuabj.jpg");
				jiaZai = 680;
				diologUI = new DiologUI("/diolog/s1.xml");
				drawBack = new DrawBack("/ziti/cwxz1.png", 3);
				// 860 is the full bar and starts the wait counter, so it is set only after
				// duihuabj, diologUI and drawBack exist, because the speak sub-mode uses them soon
				// after.
				jiaZai = 860;
				isCanDraw = false;
			}
		}).start();
	}
	
	/**
	 * Releases the loading mascot and nulls chongWu, so drawLoading can no longer be drawn; that
	 * is fine while tablets has left loding. The path is picked with a fresh random index rather
	 * than the one initLoading used.
	 */
	private void freeLoDing () {
		ResManager.remove(petTu[Maths.nextInt(petTu.length)]);
		chongWu.removeAllImage();
		chongWu = null ;
		ImageCreat.removeImage("/gameui/ui_zd06.png");
	}
	
	
	
	/**
	 * Only the branch with type 2, event 1 and command 0 commits the choice: the pet gets a new
	 * global id, joins the saved pets, its id goes into shop slot 4, and a save starts with
	 * isLogic set. Every other button only closes the box.
	 */
	private void msgKey (MotionEvent key) {
		
		if (msg.isOnButton(key)) {
			if (msg.getMsgType() == 1) {
				if (msg.getMsgEvent() == 0) {
					msg.closeMsg() ;
				}
			} else if (msg.getMsgType() == 2) {
				if (msg.getMsgEvent() == 1) {
					if (msg.getCmdID() == 0) {
						msg.closeMsg();
						isLogic = true;
						petData[index_choose].setPetAllId(SavePetData.usePetAllid());
						SavePetData.addPetData(petData[index_choose]);
						NeedSaveData.SHOP_NUM[4] = petData[index_choose].getPetAllId();
						MainCanvas.saveData.savePetData(0, 0, 0);
						MainCanvas.saveData.saveShopData(0, 0, 0);
						MainCanvas.saveData.start(); 
						SavePetData.showAllString();
					} else {
						msg.closeMsg();
					}
				} else if (msg.getMsgEvent() == 2) {
					if (msg.getCmdID() == 0) {
						msg.closeMsg();
					} else {
						msg.closeMsg();
					}
				}
			}
		}
	}
	
	private void xuanKey (MotionEvent key) {
		// Divides by the scale factors to turn screen pixels into the fixed design coordinates
		// used for drawing.
		float touchX = key.getX()/MainMIDlet.scaleX;
		float touchY = key.getY()/MainMIDlet.scaleY;
		
		startX = 205;
		startY = 230;
		startW = 120;
		startH = 122;
		INTERGERW = 350;
		INTERGERH = 155;
		
		switch (key.getAction()) {
		case MotionEvent.ACTION_UP:
			for (int i = 0; i < petData.length; i++) {
				// For i=4 (column 1, row 1) the cell spans x 555 to 675 and y 385 to 507.
				if (touchX > startX + INTERGERW * (i%3) && touchX < startX + INTERGERW * (i%3) + startW) {
					if (touchY > startY + INTERGERH * (i/3) && touchY < startY + INTERGERH * (i/3) + startH) {
						// A first tap on a cell selects it, and a second tap on the same cell asks
						// for confirmation.
						if (index_choose == i) {
							msg.setMsg("是否确认当前的选择", Message.TYPE_REPLY, 1);
							msg.showMsg();
						} else {
							MainCanvas.playClickSound();
							index_choose = i;
						}
						
					}
				}
			}
			// When the confirmation panel is up, any tap dismisses it. tablets is switched to
			// speak before the images are freed, so the next frame no longer draws the picker with
			// nulled images.
			if (isTiShi) {
				MainCanvas.playClickSound();
				changeXing(speak);
				xuanfree();
				freeTiShi();
				
				isTiShi = false;
				
			}
			break;
		}
	}
	/**
	 * With no script left, the tap moves on to level selection. Otherwise, line id 4 opens the
	 * picker and id 8 frees the background and opens the mode screen, before the script advances.
	 */
	private void speakKey (MotionEvent key) {
		MainCanvas.playClickSound();
		if (diologUI == null) {
			Tools.freePlay();
			changeState(DIOLOG_3);
		} else {
			switch (diologUI.diologInfo.id) {
			case 4:
				changeXing(xuan);
				break;
			case 8:
				ImageCreat.removeImage("/touxiang/duihuabj.jpg");
				duihuabj = null;
				mainCanvas.modeIndex = 5;
				mainCanvas.process_set(MainCanvas.GAMEUI_MODE);
				break;
			}
			if (diologUI.isHaveNext()) {
				diologUI.nextDiolog();
			} else {
				diologUI.endStartDiolog();
				diologUI = null;
			}
		}
	}
	public int changeColor ;
	/**
	 * Builds the box only if none exists, so draw methods can call this every frame; the text of
	 * the first call stays until removeDiologInfo.
	 */
	public void initDiologInfo (String head) {
		if (!isDrawHuanYing) {
			diologTwo = new DiologTwo(0, head);
			isDrawHuanYing = true;
		}
	}
	public void removeDiologInfo () {
		if (isDrawHuanYing) {
			if (diologTwo != null) {
				diologTwo.free();
				diologTwo = null;
			}
			isDrawHuanYing = false;
		}
	}
	
	
	
	public void drawTiShi (Graphics g) {
		Tools.drawSquares(g, jmian07, 730, 540, 285, 130);
		Tools.drawSquares(g, jmian02, 680, 400, 307, 150);
		
		Tools.drawImage(g, gxhd1, (MainMIDlet.WIDTH-gxhd1.getWidth())/2, 80, false);
		Tools.drawSquares(g, jmian00, 270, 225, 340, 195);
		
		if (petImage != null && petImage[index_choose] != null) {
			petImage[index_choose].paint(g, 470, 400, false);
		}
		
		UIData.drawPetName1(g, 655, 210, petData[index_choose]);
		Tools.drawString(g, "属性: ", 655, 260, 0xf931401, 35, false, 0 ,0) ;
		// getPetColor returns the type name at index 1 and its color as a numeric string at index
		// 0.
		Tools.drawString(g, UIData.getPetColor(petData[index_choose])[1], 745, 260, Integer.parseInt(UIData.getPetColor(petData[index_choose])[0]), 35, false, 0 ,0) ;
		
		Tools.drawString(g, "品质: ", 800, 260, 0xf931401, 35, false, 0 ,0) ;
		UIData.drawPetPinZhi(g, 888, 265, petData[index_choose]);
		
		Tools.drawString(g, "生命: "+petData[index_choose].getMaxEndHP(), 655, 305, 0xf931401, 35, false, 0 ,0) ;
		Tools.drawString(g, "防御: "+petData[index_choose].getMaxEndDEF(), 800, 305, 0xf931401, 35, false, 0 ,0) ;
		
		Tools.drawString(g, "攻击: "+petData[index_choose].getMaxEndATK(), 655, 350, 0xf931401, 35, false, 0 ,0) ;
		Tools.drawString(g, "速度: "+petData[index_choose].getMaxEndSPEED(), 800, 350, 0xf931401, 35, false, 0 ,0) ;
		
		drawNatrueKuang(g);
		Tools.drawSquares(g, jmian18, 680, 81, 307, 560);
		Tools.drawImage(g, jmian12, (MainMIDlet.WIDTH-jmian12.getWidth())/2, 600-jmian12.getHeight()/2, false);
		
		Tools.drawImage(g, zt55, (MainMIDlet.WIDTH-zt55.getWidth())/2, 600-zt55.getHeight()/2, false);
	}
	
	/**
	 * Cell i is placed at column i%per and row i/per with a spacing of 350 by 155; the ball, the
	 * type icon and the focus frame are offset from the same cell origin.
	 */
	public void drawAllPet (Graphics g) {
		Tools.drawSquares(g, jmian04, 1116, 558, 80, 140);
		Tools.drawSquares(g, jmian00, 1013, 326, 131, 205);
		Tools.drawRoundRect(g, 138, 212, 999, 312, 15, 15, 0xcc3333);
		
		Tools.drawSquares(g, jmian00, 1013, 125, 131, 545);
		Tools.drawRoundRect(g, 138, 552, 999, 111, 15, 15, 0xcc3333);
		Tools.drawString(g, nameString[index_choose]+"萌宠" + "\n" +"点击数码球，解放萌宠与您一起战斗吧", 630, 605,880,getColor(0x00ffcc, 0xffff00), 35);
		
		
		for (int i = 0; i < petData.length; i++) {
			Tools.drawSquares(g, jmian35, 120, 122, (i%per)*350 + 205, (i/per)*155 + 230);
			Tools.drawImage(g, qiuImage, (i%per)*350 + 265 - qiuImage.getWidth()/2, (i/per)*155 + 291 - qiuImage.getHeight()/2, false);
			
			Tools.drawImage(g, shuXing[i], (i%per)*350 + 340, (i/per)*155 + 345 - shuXing[i].getHeight(), false);
			
			if (i == index_choose) {
				if (btnFocus != null) {
					btnFocus.draw(g,129, 137 , (i%per)*350 + 200, (i/per)*155 + 224);
				}
			}
		}
		
	}
	

	
	/**
	 * The fill width is jiaZai inside an 860-wide track, and the mascot is drawn at jiaZai+200 so
	 * it follows the end of the bar.
	 */
	private void drawLoading (Graphics g) {
		Tools.fillRect(g, 0, 0, MainMIDlet.WIDTH, MainMIDlet.HEIGHT, 0x000000);
		Tools.drawString(g, judge, MainMIDlet.WIDTH/2, 300, 860, 0xffffff, 35);
		Tools.drawRoundRect(g, 208, 628, 864, 29, 10, 10, 0x0000ff);
		Tools.drawRoundRect(g, 210, 630, 860, 25, 10, 10, 0x6be2fc);
		Tools.drawRoundRect(g, 210, 630, jiaZai, 25, 10, 10, 0xfdbe00);
		chongWu.paint(g, jiaZai + 200, 600, false);
	}
	
	private void drawNatrueKuang (Graphics g) {
		Tools.drawSquares(g,jmian00, 610, 105, 343, 430);
		Tools.drawRoundRect(g, 350, 437, 596, 91, 15, 15, 0xcc3333);
		Tools.drawString(g, shuoMing[index_choose], 645, 475,555, 0xffffff, 35);
	}
	
	/** 初始化 关卡选择 对话*/
	public void diolog_3_init () {
		// Stage 3 hands the screen to the level chooser; this stage only adds taps on top of it.
		mainCanvas.process_set(MainCanvas.GAMEUI_GUANKA);
	}
	/** 绘制 关卡选择 对话*/
	public void diolog_3_draw (Graphics g) {
		if (mainCanvas.guanKaChoose != null && mainCanvas.guanKaChoose.state != 2) {
			Tools.drawPlay(g);
		}
	}
	/** 系统按键 关卡选择 对话*/
	public void diolog_3_key (MotionEvent key) {
		switch (key.getAction()) {
		case MotionEvent.ACTION_UP:
			// Taps are ignored while the chooser is in state 2.
			if (mainCanvas.guanKaChoose != null && mainCanvas.guanKaChoose.state == 2) {
				
			} else {
				MainCanvas.playClickSound();
				// The first tap sets level 1-1 and switches the chooser to state 1. Any later tap
				// starts the game, because the counter keeps rising past 0.
				if (diolog_3_temp == 0) {
					MainCanvas.guanKaNumXiao = 1;
					MainCanvas.guanKaNumDa = 1;
					mainCanvas.guanKaChoose.changeState(1);
					mainCanvas.guanKaChoose.freeLarge();
				} else {
					Tools.freePlay();
					mainCanvas.isGameStart = false;
					mainCanvas.process_set(MainCanvas.SCREEN_GAME);
				}
				diolog_3_temp ++;
			}
			break;
		}
	}
	/** 系统按键 关卡选择 对话*/
	public void diolog_3_key (int key) {
		
	}
	
	/** 对话 关卡选择*/
	public void diolog_3_run () {
		if (mainCanvas.guanKaChoose != null) {
			mainCanvas.guanKaChoose.run();
		}
	}
	
	/** 对话 关卡选择*/
	public void diolog_3_free () {
		
	}
	
	
	/**
	 * Both sendType branches do the same thing: once the save thread is saving and has stopped,
	 * input is unblocked and the confirmation panel is shown.
	 */
	public void logicSend () {
		if (isLogic) {
			if (MainCanvas.saveData.isSaving) {
				if (MainCanvas.saveData.stop) {
					if (MainCanvas.saveData.sendType == 1) {
						isLogic = false;
						isTiShi = true;
					} else {
						isLogic = false;
						isTiShi = true;
					}
				}
			}
		}
	}
	
	/**
	 * Both sendType branches do the same thing: once the save thread is saving and has stopped,
	 * the reset is treated as done and the tutorial enters stage 2.
	 */
	public void saveSend () {
		if (isSave) {
			if (MainCanvas.saveData.isSaving) {
				if (MainCanvas.saveData.stop) {
					if (MainCanvas.saveData.sendType == 1) {
						isSave = false;
						changeState(DIOLOG_2);
					} else {
						isSave = false;
						changeState(DIOLOG_2);
					}
				}
			}
		}
	}

	public Image duihuabj ;
	
	/**
	 * Loads only the resources of the sub-mode being entered, and speak loads nothing; releasing
	 * them is left to the callers.
	 */
	public void changeXing (int tablets) {
		this.tablets = tablets;
		switch (this.tablets) {
		case speak:
			
			break;
		case xuan:
			xuanInit();
			tiShiInit();
			break;
		case loding:
			initLoading();
			break;
		}
	}
	
	public void initLoading () {
		// Builds the six starter records, one per "|"-separated group, with field meanings decided
		// by PetData.
		makeAllInfo(
				"0,0,0,1,1,8,8,8,8,1,-1,-1,-1,0,0,0,10,0,0,0|"
			  + "1,100,1,1,1,8,8,8,8,1,-1,-1,-1,0,0,0,10,0,0,0|"
			  + "2,200,2,1,1,8,8,8,8,1,-1,-1,-1,0,0,0,10,0,0,0|"
			  + "3,300,3,1,1,8,8,8,8,1,-1,-1,-1,0,0,0,10,0,0,0|"
			  + "4,400,4,1,1,8,8,8,8,1,-1,-1,-1,0,0,0,10,0,0,0|"
			  + "5,500,5,1,1,8,8,8,8,1,-1,-1,-1,0,0,0,10,0,0,0"
		);
		// Created empty here and filled by the loader thread that diolog_2_run starts later.
		petImage = new DCharacter[6];
		chongWu = new DCharacter(ResManager.getDAnimat(petTu[Maths.nextInt(petTu.length)], 0));
		judge = Freestyle.tieshi[Maths.nextInt(Freestyle.tieshi.length)];
	}
	
	
	
	/**
	 * Makes one PetData per "|"-separated piece; an empty string leaves petData unchanged.
	 */
	public void makeAllInfo (String info) {
		if (info.length () > 0) {
			String [] as = Tools.split(info, "|");

			petData = new PetData [as.length];
			for (int i = 0; i < as.length; i++) {
				petData[i] = new PetData(as[i]);
			}
			return ;
		}
	}
	
	
}
