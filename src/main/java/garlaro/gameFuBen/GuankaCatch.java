/*
 * Runs the capture screen that a stage battle opens on an enemy pet: it draws the pet, a bar of
 * three item slots and the player portrait, and turns taps into capture attempts. Using a ball
 * picks the outcome at once (endType) and sets isLogic. On the next run() tick logicSend enters
 * DONGHUA and loads the capture animation, and donghuaLogic routes the result when each animation
 * phase ends. The results are a success panel, a retry message or a flee message, and they all
 * lead back to the map through guanKaGame.goToShaPan. Item counts live in the shared
 * PropData.propsNum at indices 2, 6 and 3. isFull, isTaoPao, isTeShu and isAddPage are hooks that
 * subclasses can override.
 */
package garlaro.gameFuBen;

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
import garlaro.data.PropData;
import garlaro.data.UIData;
import garlaro.gameBase.BtnFocus;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.pet.PetAttack;
import garlaro.pet.PetImage;
import garlaro.utils.Father;
import garlaro.utils.ImageCreat;
import garlaro.utils.Maths;
import garlaro.utils.Message;
import garlaro.utils.Tools;

/**
 * The constructor runs init before initData; run() is the per-frame tick, draw() paints,
 * keyDown(MotionEvent) takes touches and keyDown(int) takes the back key.
 */
public class GuankaCatch implements Father{
	final public static int NORMAL = 0;
	
	final public static int FULLPETBAG = 5;//道具不足或者背包满了
	final public static int TISHI = 6;
	final public static int NOJINDOU = 7;
	final public static int FAILE = 10;//失败
	final public static int SUCCESS = 11;//成功
	final public static int TAOPAO = 12;//逃跑了
	final public static int USENIANZHUO = 13;
	final public static int ALREADY_USENIANZHUO = 14;
	final public static int ADDPLACE = 15;//缺少背包空间
	final public static int ADDYES = 16;//添加成功
	/**
	 * Animation state; it is entered only through logicSend, one tick after a ball has been used.
	 */
	final public static int DONGHUA = 20;
	
	/**
	 * Vertical anchor of the pet image; the glue animation is painted near it at y 505, and the
	 * capture animation at qiuY+150 = 465.
	 */
	public final int bbY = 500;
	//抓取动画的坐标
	public int qiuY = 315;
	public int cound = 50;
	
	public int catchState;
	public String petDataString;
	
	/**
	 * Threshold for the capture roll: a normal-ball throw succeeds when catchGaiLv < countLv, so
	 * with rolls from Maths.nextInt(100) a countLv of 30 passes for rolls under 30.
	 */
	public int countLv;//每个宠物的捕捉等级，根据随机数来判断是否可以捕捉上
	public int catchGaiLv;//随机产生一个概率等级
	public int taoPaoGaiLv;//随机产生一个概率等级
	public Message msg;
	public GuanKaGame guanKaGame;
	/**
	 * Set to 0 for the normal ball, 1 for the special ball and 2 for glue; it picks the animation
	 * file, the resource that faileKey releases and the shop cursor in shopQiu.
	 */
	public int chooseIndex;
	public int stateCatch;
	/**
	 * Chosen before the animation starts and applied when it ends, so the stored outcome must not
	 * change while stateCatch is DONGHUA.
	 */
	public int endType;//结束暂停时，记录是哪种结果
	public BtnFocus btnFocus;
	private Image[] jmian;
	/**
	 * The order matches the slot index and the propsNum indices used in daojuKuang (2, 6, 3).
	 */
	private String[] propStr = new String[]{"/ui_rollegg/dao07.png","/ui_rollegg/dao08.png","/ui_rollegg/dao09.png"};//三个道具的图片
	private Image[] propTu;//0普通数码球 1特殊数码球 2粘着剂
	public Image shuzi02;//道具的数字
	
	private Image jmian02;
	private Image jmian18;
	private Image jmian07;
	private Image jmian12;
	
	private Image confirmLabel;
	private Image touXiang;
	private Image gxhd1;
	private Image[] skill;
	int yanSe;
	
	public int ciShu;//捕捉失败次数，第3次和第5次出现提示
	
	public GuankaCatch(String petDataString, GuanKaGame guanKaGame) {
		this.guanKaGame = guanKaGame;
		this.petDataString = petDataString;
		init();
		initData();
	}
	
	private void initSuccess() {
		jmian07 = ImageCreat.createImage("/ui/jmian07.png");
		jmian12 = ImageCreat.createImage("/ui/jmian12.png");
		jmian18 = ImageCreat.createImage("/ui/jmian18.png");
		
		confirmLabel = ImageCreat.createImage("/ziti/zt55.png");
		
		touXiang = ImageCreat.createImage(PetDataBase.getPetTouXiang(petData.getPetId()));
		
		gxhd1 = ImageCreat.createImage("/ui/gxhd1.png");
		
		skill = new Image[4];
		if (petData.getSkill_1() != -1) {
			skill[0] = ImageCreat.createImage("/ui_tubiao/"+UIData.skill(petData.getSkill_1()));
		}
		if (petData.getSkill_2() != -1) {
			skill[1] = ImageCreat.createImage("/ui_tubiao/"+UIData.skill(petData.getSkill_2()));
		}
		if (petData.getSkill_3() != -1) {
			skill[2] = ImageCreat.createImage("/ui_tubiao/"+UIData.skill(petData.getSkill_3()));
		}
		if (petData.getSkill_4() != -1) {
			skill[3] = ImageCreat.createImage("/ui_tubiao/"+UIData.skill(petData.getSkill_4()));
		}
	}
	
	private boolean isHaveSkill() {
		for (int i = 0; i < skill.length; i++) {
			if (skill[i] != null) {
				return true;
			}
		}
		return false;
	}

	//闪烁计数，0~7循环
	public int blinkFrame;
	
	public boolean taobaole;
	
	/**
	 * Number of plain failures so far; each one makes the next addTaoPao step larger.
	 */
	public int taopaoLoop;
	public boolean isNianZhuo;//是否已使用粘着剂
	
	public boolean isTwo;
	
	//逃跑概率
	public int taoPao = 10;
	
	/**
	 * Animation phase: -1 none, 0 the capture throw, 1 the closing play after success, 2 the
	 * closing play after failure.
	 */
	public int donghuaLoop = -1;
	/**
	 * changeDonghuaLoop clears this again in every branch, so it is true only while the sprite is
	 * being swapped.
	 */
	public boolean donghuaLock;//角色做动画时，不能更新绘制
	public DCharacter xiyin;
	public Image player;
	public Image button_l_0,button_l_1;
	/**
	 * Glue animation; it is created on the first glue use and released by remove() after a
	 * successful normal-ball capture.
	 */
	private DCharacter jiao;
	
	public boolean isUseNian;
	public int timer_1;
	
	public boolean tiShiTao;
	public int timer_2;
	
	public boolean tiShiTe;
	public int timer_3;
	
	/**
	 * Highlighted slot: the first tap on a slot selects it and a second tap on the same slot uses
	 * the item.
	 */
	public int index;
	
	/**
	 * Phase 0 loads a fresh sprite for chooseIndex 0 or 1; phases 1 and 2 only change the
	 * direction of that sprite, so phase 0 must have run first or xiyin is null.
	 */
	public void changeDonghuaLoop(int type) {
		donghuaLock = true;
		donghuaLoop = type;
		switch (donghuaLoop) {
		case 0:
			switch (chooseIndex) {
			case 0:
				xiyin = new DCharacter(ResManager.getDAnimat("/ui_mode/zhuaqu01.role",0));
				donghuaLock = false;
				break;
			case 1:
				xiyin = new DCharacter(ResManager.getDAnimat("/ui_mode/zhuaqu02.role",0));
				donghuaLock = false;
				break;
			default:
				donghuaLock = false;
				break;
			}
			break;
		case 1:
			xiyin.setDire((byte) 1);	
			donghuaLock = false;
			break;
		case 2:
			xiyin.setDire((byte) 2);
			donghuaLock = false;
			break;
		default:
			donghuaLock = false;
			break;
		}
	}
	
	/**
	 * Loaded into jmian in this order: jmian[0] is the square frame, jmian[1] and jmian[3] are the
	 * bar end pieces and jmian[4] is the tiled bar fill.
	 */
	public String[] xiaKuang =new String[]{"jmian35","jmian38","jmian39","jmian40","jmian42"};
	/**
	 * petData must exist before petImage and countLv are built from it, and initSuccess reads it
	 * later.
	 */
	@Override
	public void init() {
		msg = new Message();
		btnFocus = new BtnFocus();
		petData = new PetData(petDataString);
		petImage = new PetImage(MainMIDlet.WIDTH/2, bbY, petData, null,1,1);
		
		countLv = PetAttack.catchPetLv(petData, PetDataBase.getJieDuan(petData.getPetId()));
	}

	/**
	 * Loads the images for the normal screen; the success-panel images wait for initSuccess.
	 */
	@Override
	public void initData() {
		propTu = new Image[3];
		for(int i=0;i<propTu.length;i++){
			propTu[i] = ImageCreat.createImage(propStr[i]);
		}
		
		jmian02 = ImageCreat.createImage("/ui/jmian02.png");
		
		jmian = new Image[xiaKuang.length];	
		for (int i = 0; i < jmian.length; i++) {
			jmian[i] = ImageCreat.createImage("/ui/"+xiaKuang[i]+".png");
		}
		
		shuzi02 = ImageCreat.createImage("/ziti/zhuachons.png");
		
		player = ImageCreat.createImage(UIData.getPlayerIcon());
		
		button_l_0 = ImageCreat.createImage("/ui/button_l_0.png");
		button_l_1 = ImageCreat.createImage("/ui/button_l_1.png");
		
	}
	
	
	/**
	 * In NORMAL the whole event goes to the slot and back-button handling; on the success panel
	 * any release anywhere returns to the map and keeps the pet.
	 */
	private void mainKey(MotionEvent e) {
		switch (stateCatch) {
		case NORMAL://正常绘制的，捕捉面板
			normalkeyDown(e);
			break;
		case SUCCESS:
			if (e.getAction() == MotionEvent.ACTION_UP) {
				MainCanvas.playClickSound();
				successKey();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Calls goToShaPan first, then stores the pet through addPet.
	 */
	public void successKey() {
		fanHui();
		addPet();
	}
	
	/**
	 * Events set in this class: 20 (flee tip or normal-ball shortage), 22 (glue shortage) and 30
	 * (failure tip or special-ball shortage). For reply boxes cmdID 0 is the first choice, so a
	 * shortage with event 20 or 22 opens the shop and a failure with event 30 clears the sprite
	 * for another try.
	 */
	private void msgKey(MotionEvent e) {
		if (msg.isOnButton(e)) {//点击确定
			if (msg.getMsgType() == 1) {
				if (msg.getMsgEvent() == 20) {
					msg.closeMsg();
					fanHui();
				} else if(msg.getMsgEvent() == 30){
					msg.closeMsg();
					faileKey();
					changeCatchState(NORMAL);
				}
			} else if (msg.getMsgType() == 2) {
				if (msg.getMsgEvent() == 10) {
					if (msg.getCmdID() == 0) {
						msg.closeMsg();
						stateCatch = NORMAL;
						guanKaGame.mc.otherFrom(MainCanvas.SCREEN_SHOP,0);
					}else{
						msg.closeMsg();
						changeCatchState(NORMAL);
					}
				}else if(msg.getMsgEvent() == 30){
					if (msg.getCmdID() == 0) {
						msg.closeMsg();
						faileKey();
						changeCatchState(NORMAL);
					}else{
						msg.closeMsg();
						fanHui();
					}
				}else {
					if (msg.getCmdID() == 0) {
						msg.closeMsg();
						shopQiu(e);
					}else {
						msg.closeMsg();
						changeCatchState(NORMAL);
					}
				}
			}
		}
		
	}
	public PetData petData;
	public PetImage petImage;
	public boolean drawPet;
	
	public void catchDraw(Graphics g) {
		
	}
	
	/**
	 * All three phases paint the same sprite at one spot; the lock only hides it while
	 * changeDonghuaLoop replaces it.
	 */
	public void donghuaDraw(Graphics g) {
		if (!donghuaLock) {
			switch (donghuaLoop) {
			case 0:
				
					xiyin.paint(g, MainMIDlet.WIDTH/2, qiuY+150, false);
				
				break;
			case 1:
				xiyin.paint(g, MainMIDlet.WIDTH/2, qiuY+150, false);
				break;
			case 2:
				xiyin.paint(g, MainMIDlet.WIDTH/2, qiuY+150, false);
				break;
			default:
				break;
			}
			
		}
	}
	
	/**
	 * Frees the glue sprite and its cached role resource, so the next glue use loads it again.
	 */
	private void remove() {
		if (jiao != null) {
			jiao.removeAllImage();
			ResManager.remove("/ui_mode/jiao.role");
			jiao = null;
		}
	}
	
	/**
	 * Runs only while stateCatch is DONGHUA and moves on only after xiyin reports it is over, so
	 * each phase plays to the end before the next one starts.
	 */
	public void donghuaLogic() {
		if (!donghuaLock) {
			switch (donghuaLoop) {
			case 0://抓取动画结束
				if (xiyin.isOver()) {
					drawPet = true;
					switch (endType) {
					case FAILE:
						if (!NeedSaveData.isPassKaiPian()) {
							msg.setMsg("很遗憾,未能抓住它,别泄气,再来一次!", Message.TYPE_TIPS,30);
						}else {
							msg.setMsg("很遗憾,未能抓住它,别泄气,再来一次!", Message.TYPE_REPLY,30);
						}
						msg.showMsg();
						msg.setCmdID(0);
						if (!NeedSaveData.isPassKaiPian()) {
							msg.setCmdID(0);
						}
						changeDonghuaLoop(2);
						break;
					// initSuccess has to run here, before the state becomes SUCCESS, because
					// drawSuccess reads the images it loads.
					case SUCCESS:
						initSuccess();
						changeDonghuaLoop(1);
						break;
					// A flee has no closing phase: the state goes straight to TAOPAO and the
					// event-20 message returns to the map once confirmed.
					case TAOPAO:
						msg.setMsg("捕捉失败,萌兽逃跑了!", Message.TYPE_TIPS, 20);
						msg.showMsg();
						changeDonghuaLoop(-1);
						changeCatchState(endType);
						break;
					default:
						break;
					}
				}
				break;
			case 1://已捕获宠物结束，正常绘制
				if (xiyin.isOver()) {
					changeCatchState(endType);//最后阶段，返回到SUCCESS
				}
				break;
			// Clearing drawPet with state FAILE makes normalDraw show the pet again behind the
			// retry message.
			case 2:
				if (xiyin.isOver()) {
					drawPet = false;
					changeCatchState(endType);
				}
				break;
			default:
				break;
			}
		}
	}
	
	
	/**
	 * Touch coordinates are divided by the MainMIDlet scale factors to map them into the design
	 * space used for drawing.
	 */
	public void normalkeyDown(MotionEvent e) {
		float x = e.getX()/MainMIDlet.scaleX;
		float y = e.getY()/MainMIDlet.scaleY;
		
		if (e.getAction() == MotionEvent.ACTION_UP) {
			for (int i = 0; i < 3; i++) {
				// The rectangles come from daojuKuang, so before the first draw they are all zero
				// and no slot can match; slot 1, for example, spans x 525..645 and y 560..682.
				if (x > menuX+widh*i && x < menuX+widh*i+menuW &&  y > menuY && y < menuY+menuH) {
					MainCanvas.playClickSound();
					if (index != i) {
						index= i;
					}else {
						drawPet = false;				
						switch (index) {
						case 0:
							isUseNian = false;
							buZhuoNormalChongWu();
							break;
						case 1:
							isUseNian = false;
							buZhuoSP();
							break;
						case 2:
							nianZhuoJi();
							break;

						default:
							break;
						}
					}
				}
			}
		}
		// The back button sits at the top-right corner, 4 px down; a press shows the pressed image
		// and a release inside the same rectangle acts.
		int x2 = MainMIDlet.WIDTH-button_l_1.getWidth();
		int w2 = button_l_1.getWidth();
		int h2 = button_l_1.getHeight();
	
		// Once a throw is pending the back button is ignored, so the outcome cannot be skipped.
		if (isLogic) {
			return;
		}
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			if (x > x2 && x < x2+w2 && y > 4 && y < 4+h2) {
				MainCanvas.playClickSound();
				isBeat = true;
			}			
		}
		if (e.getAction() == MotionEvent.ACTION_UP){
			if (x > x2 && x < x2+w2 && y > 4 && y < 4+h2) {
				isBeat = false;
				switch (stateCatch) {
				case NORMAL:
					fanHui();
					break;
				case SUCCESS:
					fanHui();
					addPet();
					break;
				default:
					break;
				}
			}	
		}
	}
	
	public boolean isBeat;
	
	//收集宠物
	public void addPet() {
		// Passes the captured pet to AddPetData and then saves the pet data.
		AddPetData.catchPetData(petData);
		MainCanvas.saveData.savePetData(0, 0, 0);
	}
	
	/**
	 * The pet is hidden while a capture sprite exists and has not finished, or while drawPet is
	 * set; the hint and glue layers, portrait, item bar and back button follow, painted in that
	 * order on top.
	 */
	private void normalDraw(Graphics g) {
		if (!taobaole) {
			if (xiyin != null) {
				if (!xiyin.isOver() && !drawPet) {
					petImage.drawYinYing(g);
					petImage.drawRen(g);
				}
			}else {
				if (!drawPet) {
					petImage.drawYinYing(g);
					petImage.drawRen(g);
				}
			}
		}
			
		// After a failed throw the pet is drawn even when taobaole is set.
		if (!drawPet) {
			if (stateCatch == FAILE) {
				petImage.drawYinYing(g);
				petImage.drawRen(g);
			}
		}
		

		if (stateCatch != SUCCESS) {
			drawNian(g);
		}

		if (!isUseNian) {
			if (!tiShiTao) {
				if (!tiShiTe) {
					drawShuoMing(g);
				}
			}
		}

		// The portrait is centered in a 120x122 frame at (75, 40): x = 75 + 60 - w/2 and y = 40 +
		// 61 - h/2.
		Tools.drawSquares(g, jmian[0], 120, 122, 15+60, 40);
		Tools.drawRegion(g, player, 0, 0, player.getWidth(), player.getHeight(), 2, 75+120/2-player.getWidth()/2, 40+122/2-player.getHeight()/2, 0, false);
		
		daojuKuang(g);
		
		if (isBeat) {
			Tools.drawImage(g, button_l_1, MainMIDlet.WIDTH-button_l_1.getWidth(), 4, false);
		}else {
			Tools.drawImage(g, button_l_0, MainMIDlet.WIDTH-button_l_0.getWidth(), 4, false);
		}
	}
	
	private void drawTiShi(Graphics g) {
		Tools.drawSquares(g, jmian02, 800, 81, 235,60);
	}
	
	private void drawSuccess(Graphics g) {
		Tools.drawSquares(g, jmian07, 700, 350, (MainMIDlet.WIDTH-700)/2, 170);
		Tools.drawSquares(g, jmian02, 700-40, 200, (MainMIDlet.WIDTH-660)/2-2, 190);

		Tools.drawImage(g, gxhd1, MainMIDlet.WIDTH/2-gxhd1.getWidth()/2, 170-gxhd1.getHeight()/2, false);
		
		Tools.drawSquares(g, jmian[0], 120, 122, 345, 230);
		Tools.drawImage(g, touXiang, 405-touXiang.getWidth()/2, 291-touXiang.getHeight()/2, false);
		
		// Pets of type 2 blink: the quality and name show while blinkFrame is 0..3 and hide for
		// 4..7, half of each 8-tick cycle.
		if (petData.getPetTyp() == 2) {
			if (blinkFrame < 4) {
				UIData.drawPetPinZhi(g, 520, 240, petData);
				UIData.drawPetName1(g, 650, 240, petData);
			}
		} else {
			UIData.drawPetPinZhi(g, 520, 240, petData);
			UIData.drawPetName1(g, 650, 240, petData);
		}
		
		if (isHaveSkill()) {
			Tools.drawString(g, "拥有技能", 520, 300, 261297153, 35, false, 0, 0);
		}else {
			Tools.drawString(g, "拥有技能："+"无", 520, 300, 261297153, 35, false, 0, 0);
		}
		
		// Each skill keeps its own slot position, i*(w+15)+680, so an empty earlier slot leaves a
		// gap.
		for (int i = 0; i < skill.length; i++) {
			if (skill[i] != null) {
				int img_w = skill[i].getWidth();				
				Tools.drawImage(g, skill[i], i*(img_w+15)+680, 330-skill[i].getHeight()/2, false);
			}
		}
		
		Tools.drawSquares(g, jmian18, 700-40, 81, (MainMIDlet.WIDTH-660)/2-2, 405);
		Tools.drawImage(g, jmian12, MainMIDlet.WIDTH/2-jmian12.getWidth()/2, 445-jmian12.getHeight()/2, false);
		
		Tools.drawImage(g, confirmLabel, MainMIDlet.WIDTH/2-confirmLabel.getWidth()/2, 445-confirmLabel.getHeight()/2, false);
	}
	
	/**
	 * The three hint flags can overlap; each one redraws the same banner and text position.
	 */
	private void drawNian(Graphics g) {
		if (jiao != null) {
			jiao.paint(g, MainMIDlet.WIDTH/2, 505, false);
		}
		if (isUseNian) {
			drawTiShi(g);
			Tools.drawString(g, "要想捕捉萌兽必须要使用数码球", 260, 75, 261297153, 35, false, 0, 0);
		}
		if (tiShiTao) {
			drawTiShi(g);
			// The text shows only for blinkFrame 5, 6 and 7, which makes it flash.
			if (blinkFrame > 4) {
				Tools.drawString(g, "使用了粘着剂后萌兽就永远不会出现逃跑的机会", 260, 75, 261297153, 35, false, 0, 0);
			}
		}
		if (tiShiTe) {
			drawTiShi(g);
			if (blinkFrame > 4) {
				Tools.drawString(g, "特殊数码球可100%抓取萌兽,在命运大厅中获得", 260, 75, 261297153, 35, false, 0, 0);
			}
		}
		
	}
	
	private void drawShuoMing(Graphics g) {
		switch (index) {
		case 0:
			
			break;
		case 1:
			drawTiShi(g);
			Tools.drawString(g, "100%捕捉到萌兽的数码球，可在命运大厅中获得", 260, 75, 261297153, 35, false, 0, 0);
			break;
		case 2:
			drawTiShi(g);
			Tools.drawString(g, "用了粘着剂萌兽就不会逃跑了,尽情使用数码球吧", 260, 75, 261297153, 35, false, 0, 0);
			break;
		default:
			break;
		}
	}
	
	public int menuX,menuY,menuW,menuH;
	public int widh;
	/**
	 * Builds the bottom bar from left, right and center fill pieces and draws the three slots 470
	 * px apart at x 55, 525 and 995, each with its remaining count.
	 */
	private void daojuKuang(Graphics g) {
		Tools.drawSquares(g, jmian[4], 278, jmian[4].getHeight(), 0, MainMIDlet.HEIGHT-jmian[4].getHeight());
		Tools.drawImage(g, jmian[1], 278, MainMIDlet.HEIGHT-jmian[1].getHeight(), false);
		Tools.drawImage(g, jmian[3], MainMIDlet.WIDTH-278-jmian[3].getWidth(), MainMIDlet.HEIGHT-jmian[3].getHeight(), false);
		Tools.drawSquares(g, jmian[4], 280, jmian[4].getHeight(), MainMIDlet.WIDTH-280, MainMIDlet.HEIGHT-jmian[4].getHeight());
		Tools.drawImage(g, jmian[1], (MainMIDlet.WIDTH+248)/2, MainMIDlet.HEIGHT-jmian[1].getHeight(), false);
		Tools.drawImage(g, jmian[3], (MainMIDlet.WIDTH-248)/2-jmian[3].getWidth(), MainMIDlet.HEIGHT-jmian[3].getHeight(), false);
		Tools.drawSquares(g, jmian[4], 248, jmian[4].getHeight(), (MainMIDlet.WIDTH-248)/2, MainMIDlet.HEIGHT-jmian[4].getHeight());
		
		// Maps each slot to its propsNum index, the same ones that comBallNum, speBallNum and
		// nainZhuoJiNum read.
		int[] type = new int[]{2,6,3};
		for (int i = 0; i < 3; i++) {
			Tools.drawSquares(g, jmian[0], 120, 122, 55+i*470, 560);
			if (i == index) {
				if (stateCatch == NORMAL) {
					btnFocus.draw(g, 126, 135, 52+i*470, 555);
				}
			}
			
			Tools.drawImage(g, propTu[i], 60+55-propTu[i].getWidth()/2+i*470, 560+61-propTu[i].getHeight()/2, false);
			Tools.drawNumber(g, PropData.propsNum[type[i]]+"", shuzi02, "0123456789", 155+55+i*470, 560+80, 0, 0);
		}
		 
		// Stores the slot geometry for the touch hit test in normalkeyDown.
		menuX = 55;menuY = 560;menuW = 120;menuH = 122;
		widh = 470;
	}
	
	/**
	 * Delays the switch into DONGHUA by one tick after a ball is used; until then keyDown ignores
	 * all input.
	 */
	public void logicSend() {
		if (isLogic) {
			isLogic = false;
			changeCatchState(DONGHUA);
		}
	}
	
	/**
	 * An open message box takes every touch, so the screen underneath gets none until it closes.
	 */
	public void keyDown(MotionEvent e) {
		if (isLogic) {
			return;
		}
		if (msg.isShow()) {
			msgKey(e);
		}else {
			mainKey(e);
		}
	}
	
	/**
	 * Draws the normal screen first, then the layer for the current state, and the message last so
	 * it lies on top.
	 */
	@Override
	public void draw(Graphics g) {
		normalDraw(g);
		
		switch (stateCatch) {
		case NORMAL:
			if (index == 0) {
				if (!isUseNian) {
					if (!tiShiTao) {
						if (!tiShiTe) {
							drawTiShi(g);
							Tools.drawString(g, "点击数码球抓取萌兽,普通数码球有几率捕捉到它", 260, 75, 0xFF0000, 35, false, 0, 0);
						}
					}
				}
			}
			break;
		case SUCCESS:
			if (xiyin != null) {
				donghuaDraw(g);
			}
			drawSuccess(g);
			break;
		case DONGHUA:
			if (xiyin != null) {
				donghuaDraw(g);
			}
			break;
		default:
			break;
		}
		if (msg.isShow()) {
			msg.draw(g);
		}
	}

	/**
	 * Releases only btnFocus; the images and sprites stay referenced.
	 */
	@Override
	public void free() {
		if (btnFocus != null) {
			btnFocus.free();
			btnFocus = null;
		}
	}
	
	/**
	 * Must run while chooseIndex still names the ball that was thrown, because it picks which
	 * cached animation to release.
	 */
	public void faileKey() {
		if (xiyin != null) {
			xiyin.removeAllImage();
			xiyin = null;
		}
		switch (chooseIndex) {
		case 0:
			ResManager.remove("/ui_mode/zhuaqu01.role");
			break;
		case 1:
			ResManager.remove("/ui_mode/zhuaqu02.role");
			break;
		default:
			break;
		}
	}
	
	public int leftLoop = 1;
	public int rightLoop = 1;
	public int left,right;
	
	/**
	 * right moves 1 per tick between -1 and 3, and left between -3 and 1, each turning around when
	 * it passes its limit.
	 */
	public void runFuDong() {
		right+=rightLoop;
		if (right > 2) {
			rightLoop = -1;
		}else if(right < 0){
			rightLoop = 1;
		}
		left-=leftLoop;
		if (left < -2) {
			leftLoop = -1;
		}else if (left > 0) {
			leftLoop = 1;
		}
	}
	
	//普通数码球
	public int comBallNum() {
		return PropData.propsNum[2];
	}
	
	//特殊数码球
	public int speBallNum() {
		return PropData.propsNum[6];
	}

	//粘着剂
	public int nainZhuoJiNum() {
		return PropData.propsNum[3];
	}
	
	/**
	 * Slot 0, 1 or 2 maps to the normal-ball, special-ball or glue count; any other value gives 0.
	 */
	public int getShengYuNum(int i) {
		int num = 0;
		switch (i) {
		case 0:
			num = comBallNum();
			break;
		case 1:
			num = speBallNum();
			break;
		case 2:
			num = nainZhuoJiNum();
			break;
		default:
			break;
		}
		return num;
	}
	
	public boolean isLogic;
	/**
	 * Before the opening sequence is passed the roll is fixed: 100 when isTwo is false, which
	 * fails unless countLv is above 100, and 0 when isTwo is true, which succeeds for any positive
	 * countLv.
	 */
	public void buZhuoNormalChongWu() {
		chooseIndex = 0;
		if (isFull()) {
			changeCatchState(FULLPETBAG);
		}else {
			// The ball is spent in every outcome once a throw happens.
			if (comBallNum() > 0) {
				if (NeedSaveData.isPassKaiPian()) {
					catchGaiLv = Maths.nextInt(100);
				}else {
					if (!isTwo) {
						catchGaiLv = 100;
					}else {
						catchGaiLv = 0;
					}
				}

				// On success the glue sprite is also released.
				if (catchGaiLv < countLv) {//捕捉成功
					endType = SUCCESS;
					costComBallNum();
					startSend();
					remove();
				}else {
					// A flee roll of 100 can never be below taoPao, which is capped at 90, so glue
					// or the pre-opening stage rules out fleeing.
					if (isNianZhuo) {
						taoPaoGaiLv = 100;
					}else {
						if (!NeedSaveData.isPassKaiPian()) {
							taoPaoGaiLv = 100;
						}else {
							taoPaoGaiLv = Maths.nextInt(100);
						}
					}
					
					// With taoPao at 10, a roll of 7 flees, and the flee also turns on the glue
					// hint.
					if (taoPaoGaiLv < taoPao) {//萌兽逃跑
						tiShiTao = true;
						endType = TAOPAO;
						costComBallNum();
						startSend();
					}else {//捕捉失败，逃跑概率增加
						addTaoPao();
						ciShu++;
						isTaoPao();
						isTeShu();
						endType = FAILE;
						costComBallNum();
						startSend();
					}
				}
			}else {
				msg.setMsg("普通数码球不足,是否购买", Message.TYPE_REPLY,20);
				msg.showMsg();
				changeCatchState(TISHI);
			}
		}
	}
	
	/**
	 * A special ball always succeeds, and its count is always sent, unlike the normal ball.
	 */
	public void buZhuoSP() {
		chooseIndex = 1;
		if (isFull()) {
			changeCatchState(FULLPETBAG);
		}else {
			if (speBallNum() > 0) {//一定成功
				endType = SUCCESS;
				costSpeBallNum();
				startSend();
			}else {
				msg.setMsg("特殊数码球不足,可在幸运大转盘中获得", Message.TYPE_TIPS,30);
				msg.showMsg();
				changeCatchState(TISHI);
			}
		}
	}
	
	public boolean yiNian;
	//使用粘着剂，本场只能使用一次
	public void nianZhuoJi() {
		// Glue works once per encounter: it plays no capture animation, sets no outcome and only
		// blocks fleeing for later normal throws.
		if (isNianZhuo) {//已经使用
			msg.setMsg("粘着剂已使用", Message.TYPE_TIPS,30);
			msg.showMsg();
			changeCatchState(ALREADY_USENIANZHUO);
		}else {
			chooseIndex = 2;
			// After use the selection goes back to slot 0 and the glue hint shows for 30 ticks.
			if (nainZhuoJiNum() > 0) {
				if (jiao == null) {
					jiao = new DCharacter(ResManager.getDAnimat("/ui_mode/jiao.role", 0));
				}
				costNainZhuoJiNum();
				MainCanvas.saveData.start();
				isNianZhuo = true;
				isUseNian = true;
				index = 0;
				changeCatchState(NORMAL);
			}else {
				msg.setMsg("粘着剂不足,是否购买", Message.TYPE_REPLY,22);
				msg.showMsg();
				changeCatchState(TISHI);
			}
		}
	}

	public void startSend() {
		isLogic = true;
	}
	
	/**
	 * The step grows by 5 on each failure: 10, 15, 25, 40, 60, 85, then 115, which is capped at
	 * 90.
	 */
	public void addTaoPao() {
		taopaoLoop++;
		taoPao += taopaoLoop*5;
		if (taoPao >= 90) {
			taoPao = 90;
		}
	}
	
	/**
	 * The local count always drops, but the new count goes out through propsUpdate_send as
	 * "code-count" only after the opening sequence is passed.
	 */
	public void costComBallNum() {
		PropData.propsNum[2]--;
		if (NeedSaveData.isPassKaiPian()) {
			guanKaGame.mc.propsUpdate_send(PropData.propsCode[2]+"-"+PropData.propsNum[2]);
		}
	}
	
	public void costSpeBallNum() {
		PropData.propsNum[6]--;
		guanKaGame.mc.propsUpdate_send(PropData.propsCode[6]+"-"+PropData.propsNum[6]);
	}
	
	public void costNainZhuoJiNum() {
		PropData.propsNum[3]--;
		if (NeedSaveData.isPassKaiPian()) {
			guanKaGame.mc.propsUpdate_send(PropData.propsCode[3]+"-"+PropData.propsNum[3]);
		}
	}
	
	
	
	/**
	 * The isAddPage hook runs only when guanKaGame.enemyNum is 2 or more, before the map opens.
	 */
	public void backToShaPan() {
		if (guanKaGame.enemyNum >= 2) {
			isAddPage();
		}
		guanKaGame.goToShaPan();
	}
	
	/**
	 * Only DONGHUA has a side effect, starting phase 0; the parameter hides the field index.
	 */
	public void changeCatchState(int index) {
		stateCatch = index;
		switch (stateCatch) {
		case FULLPETBAG:
			
			break;
		case DONGHUA:
			changeDonghuaLoop(0);			
			break;
		default:
			break;
		}
	}
	
	public void fanHui() {
		backToShaPan();
	}
	
	//在子类方法中改写
	public boolean isFull() {
		// Hook for subclasses; while it returns false the full-bag state is never entered.
		return false;
	}
	
	//在子类方法中改写 失败3次时提示
	public void isTaoPao() {
		// Exact equality, so the hint appears on the 3rd failure only, not on later ones.
		if (ciShu == 3) {
			tiShiTao = true;
		}
	}
	
	//在子类方法中改写 失败5次时特殊提示
	public void isTeShu() {
		// Fires on exactly the 5th failure.
		if (ciShu == 5) {
			tiShiTe = true;
		}
	}
	
	public void isAddPage() {
		
	}
	
	/**
	 * Puts the shop cursor on the item chooseIndex needs before opening GAMEUI_SHOP.
	 */
	private void shopQiu(MotionEvent e) {
		stateCatch = NORMAL;
		guanKaGame.mc.tap_y = 1;
		guanKaGame.mc.tap_x = 0;
		switch (chooseIndex) {
		case 0:
			guanKaGame.mc.indexX = 2;
			guanKaGame.mc.indexY = 0;
			break;
		case 1:
			guanKaGame.mc.indexX = 1;
			guanKaGame.mc.indexY = 1;
			break;
		case 2:
			guanKaGame.mc.indexX = 3;
			guanKaGame.mc.indexY = 0;
			break;
		default:
			break;
		}
		guanKaGame.mc.otherFrom(MainCanvas.GAMEUI_SHOP, 0);	
	}
	
	/**
	 * Enter only resets the state to NORMAL, closing no message.
	 */
	public void key(int key) {
		switch (key) {
		case MainCanvas.KEY_ENTER:
			changeCatchState(NORMAL);
			break;
		default:
			break;
		}
	}
	
	/**
	 * logicSend runs before the state switch, so the tick that enters DONGHUA also runs the first
	 * donghuaLogic step.
	 */
	@Override
	public void run() {
		if (!taobaole) {
			petImage.run();
		}
		time();
		runFuDong();
		logicSend();
		updateBlinkFrame();
		setJiao();
		switch (stateCatch) {
		case DONGHUA:
			if (xiyin != null) {
				donghuaLogic();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Once the glue animation's current play is over it is switched to direction 1.
	 */
	private void setJiao() {
		if (jiao != null) {
			if (jiao.isOver()) {
				jiao.setDire((byte) 1);
			}
		}
	}
	
	/**
	 * Each hint stays on for 30 ticks and then clears itself, with its own counter.
	 */
	private void time() {
		if (isUseNian) {
			timer_1++;
			if (timer_1 >= 30) {
				isUseNian = false;
				timer_1 = 0;
			}
		}
		if (tiShiTao) {
			timer_2++;
			if (timer_2 >= 30) {
				tiShiTao = false;
				timer_2 = 0;
			}
		}
		if (tiShiTe) {
			timer_3++;
			if (timer_3 >= 30) {
				tiShiTe = false;
				timer_3 = 0;
			}
		}
	}
	
	/**
	 * Counts 0..7: when the value is 7 the next tick resets it to 0.
	 */
	public void updateBlinkFrame() {
		if (blinkFrame > 6) {
			blinkFrame = 0;
		}else {
			blinkFrame++;
		}
	}

	/**
	 * The back key does the same as the on-screen back button, but only when no message is open.
	 */
	@Override
	public void keyDown(int key) {
		if (isLogic) {
			return;
		}
		if (key == KeyEvent.KEYCODE_BACK) {
			if (!msg.isShow()) {
				switch (stateCatch) {
				case NORMAL:
					fanHui();
					break;
				case SUCCESS:
					
					fanHui();
					addPet();
					break;
				default:
					break;
				}
			}
		}
	}
	
	@Override
	public void keyUp(int key) {
		
	}
}
