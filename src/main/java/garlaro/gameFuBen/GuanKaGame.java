/*
 * Runs one stage battle from team setup to the reward and catch screens, as a state machine driven
 * by changeState, run, draw and the touch and key handlers. Building it bumps mc.guanKaNum and
 * passes through READY, which fills mc.otherTeam and mc.myTeam, straight into FIGHT, where a
 * Freestyle plays one pet against one pet. When a round ends the loser is dropped from the front
 * of its team and SHAN pauses and wipes the screen. Then the next pairing starts, or a team that
 * has become null leads to LOSE, or to DIOLOG and then WIN. WIN grants experience, saves progress
 * and offers five prize boxes before CATCH hands over to a GuankaCatch built from one of the foes
 * met. Most shared state lives in mc and in static fields of NeedSaveData, PropData and PetFather.
 */
package garlaro.gameFuBen;

import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import scene.ResManager;

import garlaro.data.AddPetData;
import garlaro.data.DiologData;
import garlaro.data.NeedSaveData;
import garlaro.data.PetData;
import garlaro.data.PetDataBase;
import garlaro.data.PropData;
import garlaro.data.SavePetData;
import garlaro.data.UIData;
import garlaro.game.Freestyle;
import garlaro.gameBase.DiologUI;
import garlaro.gameBase.MapBack;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.pet.Pet;
import garlaro.pet.PetFather;
import garlaro.utils.Father;
import garlaro.utils.GameAudio;
import garlaro.utils.ImageCreat;
import garlaro.utils.Maths;
import garlaro.utils.Message;
import garlaro.utils.Tools;


public class GuanKaGame implements Father{
	/**
	 * State codes held in state; changeState runs each one's setup, and run, draw and the input
	 * handlers all switch on the same values.
	 */
	public static final int READY = 0;
	public static final int FIGHT = 1;
	public static final int WIN = 2;
	public static final int LOSE = 3;
	public static final int SHAN = 4;
	public static final int DIOLOG = 5;
	public static final int CATCH =6;
	
	/**
	 * Which side lost the last round: 1 when my pet fell, 2 when the enemy fell. gameOver and
	 * logicSend set it, and the SHAN step in run reads it to choose the next pairing.
	 */
	public int overNum;
	public int index;
	public Freestyle freestyle;
	public boolean isClick;
	public boolean isClose;
	public boolean isTiShi;
	public int readyTimer =0;
	public MainCanvas mc;
	/**
	 * Pets in the current pairing; the survivor of a round is reused from these fields when SHAN
	 * builds the next Freestyle.
	 */
	public PetData petEnemy;
	public PetData petIsMy;
	
	/**
	 * Map index passed to every Freestyle and used by goToShaPan to release the background; READY
	 * sets it to guanKaNumDa - 1.
	 */
	public int randomMap;
	/**
	 * Gets freestyle.petTwoString once for each new foe met in FIGHT; catchInit later picks one
	 * entry to build the catch screen.
	 */
	public Vector enemyString;
	public Message msg;
	public Pet pet;
	
	/**
	 * Zeroing both carried HP values makes the first FIGHT log the first foe. mc.guanKaNum steps
	 * through 0..10 and wraps from 10 back to 0, and changeState(READY) reaches FIGHT before the
	 * constructor returns.
	 */
	public GuanKaGame(MainCanvas mc){
		this.mc = mc;
		msg =new Message();
		pet = new Pet();
		mc.myHp=0;
		mc.otherHP=0;
		isFirst = true;
		isFirstBox = true;
		if(mc.guanKaNum<10){
			mc.guanKaNum++;	
		}else{
			mc.guanKaNum =0;
		}
		changeState(READY);
	}
	@Override
	public void init(){
		// Builds the first pairing from the head of each team, so READY must have filled both
		// teams first; FIGHT calls it only while mc.sceneNum is 0.
		freestyle = new Freestyle((PetData)mc.otherTeam.elementAt(0),(PetData)mc.myTeam.elementAt(0), mc ,randomMap,1);
		petEnemy = (PetData)mc.otherTeam.elementAt(0);
		petIsMy = (PetData)mc.myTeam.elementAt(0);
	}
	
	@Override
	public void initData (){
		// Resetting sceneNum makes the next FIGHT build its Freestyle through init rather than
		// expect one from SHAN.
		mc.sceneNum =0;
		overNum =0;
		index =0;
		isClick =false;
		enemyString =new Vector();
	}
	
	/**
	 * Stores the state first, then runs its one-time setup; READY ends by calling
	 * changeState(FIGHT), so READY never stays current.
	 */
	public void changeState(int state){
		this.state = state;
		switch(this.state){
		case READY :
			initData();
			int c = NeedSaveData.choosePetNum();
			mc.otherTeam = new Vector();
			mc.myTeam = new Vector();
			// Before isPassKaiPian the enemy team is one fixed pet built from 1 and 500;
			// afterwards the stage table row for the 1-based guanKaNumDa and guanKaNumXiao
			// supplies the foes.
			if(!NeedSaveData.isPassKaiPian()){
				sizeOther =1;
				mc.otherTeam.addElement(GuanKaEnemy.petData(1, 500));
			}else{
				sizeOther = GuanKaEnemy.enemyIds[MainCanvas.guanKaNumDa-1][MainCanvas.guanKaNumXiao-1].length;
				// Rows longer than three give three picks drawn at random by pickEnemyIndex, and
				// each pick is separate, so an entry can repeat; shorter rows are taken in order.
				if(sizeOther>3){
					sizeOther =3;
				}
				for(int i=0;i<sizeOther;i++){
					int xiaoNum = pickEnemyIndex(i);
					// The table holds ids one above what petData takes, hence the -1; every foe
					// gets the level from getLevel.
					mc.otherTeam.addElement(GuanKaEnemy.petData(getLevel(),
							GuanKaEnemy.enemyIds[MainCanvas.guanKaNumDa-1][MainCanvas.guanKaNumXiao-1][xiaoNum]-1));
				}
			}
			
			// One PetData per chosen pet. When prop 5 is held each pet is flagged and given
			// AddShuXing, yet cutProp(5) below takes only one of that prop for the whole team.
			for(int i = 0;i<c;i++){
				PetData pet1 = SavePetData.getOneByPetAllId(NeedSaveData.getNowChosePet()[i]);
				if(PropData.propsNum[5]>0){
					pet1.setIsUseJiaoNang(1);
					pet1.AddShuXing(pet1);
				}else{
					pet1.setIsUseJiaoNang(0);
				}
				mc.myTeam.addElement(pet1);
				randomMap = MainCanvas.guanKaNumDa-1;
			}
			cutProp(5);
			changeState(FIGHT);
			break;
			
		case FIGHT :
			
			int mapNumber = Tools.nextInt(2);
			mc.zhanDouMusic(mapNumber);
			// chackIsOver raises sceneNum after each round, so only the first FIGHT builds the
			// Freestyle here; later rounds arrive with one already built in SHAN.
			if(mc.sceneNum==0){	
				init();
			}
			if(mc.otherHP==0){ // a new foe, not the one that beat my last pet
				enemyString.addElement(freestyle.petTwoString);
			}
			break;
		case SHAN :
			isClose =false;
			break;
		case WIN:
			// Clears any earlier pay result and loads the images drawWinKuang uses; freeWin
			// releases them by the same paths.
			paySuccess = false;
			MainCanvas.playShengLiSound();
			shuzi02 = ImageCreat.createImage("/ziti/zhuachons.png");
			jmian07 = ImageCreat.createImage("/ui/jmian07.png");
			jmian02 = ImageCreat.createImage("/ui/jmian02.png");
			jmian00 = ImageCreat.createImage("/ui/jmian00.png");
			jmian18 = ImageCreat.createImage("/ui/jmian18.png");
			jmian12 = ImageCreat.createImage("/ui/jmian12.png");		
			jmian31 = ImageCreat.createImage("/ui_rollegg/lvsj.png");	
			jmian32 = ImageCreat.createImage("/ui/jmian32.png");
			jmian30 = ImageCreat.createImage("/ui/jmian30.png");
			jiangpin1 = ImageCreat.createImage("/ui_rollegg/dao07.png");
			jiangpin2 = ImageCreat.createImage("/ui_rollegg/dao09.png");
			jiangpin3 = ImageCreat.createImage("/ui_rollegg/dao01.png");
			jiangpin4 = ImageCreat.createImage("/ui_rollegg/lvsj.png");
			num = ImageCreat.createImage("/ziti/num1.png");
			boxFocusTrue = ImageCreat.createImage("/ui/box2.png");
			boxFocusFalse = ImageCreat.createImage("/ui/box1.png");
			lingq = ImageCreat.createImage("/ziti/lingq.png");
			lingq1 = ImageCreat.createImage("/ziti/lingq1.png");
			zt55 = ImageCreat.createImage("/ziti/zt55.png");
			zt56 = ImageCreat.createImage("/ziti/lingq2.png");
			// petExp[i] holds what setLevelAdd returns for the pet in SHOP_NUM slot i+4.
			// drawWinKuang shows -1 as the max-level text, and empty slots (-1) keep 0 and are not
			// drawn.
			petExp = new int[3];
			for(int i=0;i<3;i++){
				if(NeedSaveData.SHOP_NUM[i+4]!=-1){
					petExp[i] = pet.setLevelAdd(SavePetData.getOneByPetAllId(NeedSaveData.SHOP_NUM[i+4]), getLevel(), i);
					
				}
			}
			if(!NeedSaveData.isPassKaiPian()){
				doBuItem();	
			}	
			// Progress is written as soon as WIN is entered, before the player touches anything.
			saveDate();
			
			break;
			
		case LOSE:
			// drawLose also sets menuX, menuY, menuW, menuH and widh, which the LOSE touch handler
			// hit-tests, so taps can only match after one lose frame is drawn.
			MainCanvas.playShiBaiSound();
			jmian07 = ImageCreat.createImage("/ui/jmian07.png");
			jmian02 = ImageCreat.createImage("/ui/jmian02.png");
			jmian00 = ImageCreat.createImage("/ui/jmian00.png");
			jmian18 = ImageCreat.createImage("/ui/jmian18.png");
			jmian12 = ImageCreat.createImage("/ui/jmian12.png");
			jmian44 = ImageCreat.createImage("/ui/jmian44.png");
			zt75 = ImageCreat.createImage("/ziti/zt700.png");
			zt62 = ImageCreat.createImage("/ziti/zt75.png");
			zt77 = ImageCreat.createImage("/ziti/zt77.png");
			break;
		
		case DIOLOG:
			// diologString is the text gotoDiolog found non-empty.
			diologEndGame = new DiologUI(diologString);
			break;
		case CATCH:
			catchInit();
			break;
		}
	}
	
	public void goToShaPan(){
		
		// Releases the background picked by randomMap only if it is loaded, then leaves for the
		// stage select screen.
		if(MainCanvas.map1!=null){
		ImageCreat.removeImage("/touxiang/"+MapBack.string[randomMap][0]+".jpg");
			MainCanvas.map1=null;
			}	
		mc.process_set(MainCanvas.GAMEUI_GUANKA);
		
	}
	
	/**
	 * Level of every foe in the stage. Chapter 7 climbs one level per 6 stages from 86, chapter 6
	 * one per 3 from 76, and others give 15 per chapter plus one per 2 stages; e.g. Da 3, Xiao 10
	 * gives 2*15 + 9/2 + 1 = 35.
	 */
	public int getLevel(){
		int level;
		if(MainCanvas.guanKaNumDa==7){
			level = (MainCanvas.guanKaNumXiao - 1) / 6 + 85+1;
		}else if(MainCanvas.guanKaNumDa==6){
			level = (MainCanvas.guanKaNumXiao - 1) / 3+75+1;
		}else{
			level = (MainCanvas.guanKaNumDa - 1) * 15+(MainCanvas.guanKaNumXiao - 1) / 2+1;
		}
		return level;
	}
	
	
	@Override
	public void free() {
		if(freestyle!=null){
			freestyle.free();
		}
	}

	@Override
	public void draw(Graphics g) {
		switch(state){
		case FIGHT:
			drawFight(g);
			break;
			
		case WIN:
			drawWin(g);
			break;
		case LOSE :
			drawLose(g);
			break;	
		case SHAN :
			drawFight(g);
			// After the 16-tick pause counted in run, a null team skips the wipe. Otherwise
			// isClose turns true only once drawBaiYeClose returns true, and run waits on isClose.
			if(mc.waveOver>=16){
				if(mc.myTeam==null||mc.otherTeam==null){
					isClose = true;
				}else{
					if(Tools.drawBaiYeClose(g)){
						isClose = true;
			}
			}
			}
			break;
	
		case DIOLOG:
			drawFight(g);
			diologEndGame.draw(g);
			break;
		case CATCH:
			// The catch screen draws over the map only while isCatchShow is set.
			MapBack.draw(g);
			if(isCatchShow){
			guankaCatch.draw(g);
			}
			break;
		}
		// The message box draws last, over every state.
		if(msg.isShow()){
			msg.draw(g);
		}
	}

	private void drawFight(Graphics g){
		if(freestyle!=null){		
		freestyle.draw(g);
		}	
	}
	
	private void drawLose(Graphics g){
		drawFight(g);
		Tools.drawBackground(g);
		int wi = 700;
		int he =414;
		Tools.drawSquares(g, jmian07, wi, he, (MainMIDlet.WIDTH-wi)/2, 154);
		wi = 700-40;
		he =280;
		Tools.drawSquares(g, jmian02, wi, he, (MainMIDlet.WIDTH-660)/2-2, 170);
		Tools.drawImage(g, jmian44, MainMIDlet.WIDTH / 2
				- jmian44.getWidth() / 2, 150 - jmian44.getHeight() / 2, false);
		Tools.drawString(g,
				"太可惜了，差一点就胜利了，点击下面任意选项提高宝宝战斗能力吧！",
				630, 320,430,
				9896218, 35);
		
		he = 81;
		Tools.drawSquares(g, jmian18, wi, he, (MainMIDlet.WIDTH-660)/2-2, 460);
		// Three buttons 210 apart from x 328, with labels at 427, 637 and 847.
		for(int i=0;i<3;i++){
			Tools.drawImage(g, jmian12, 328+210*i, 500- jmian12.getHeight()/2, false);
		}
		Tools.drawImage(g, zt75, 427+0- zt75.getWidth()/2, 500- zt75.getHeight()/2, false);
		Tools.drawImage(g, zt62, 427+210- zt62.getWidth()/2,500-zt62.getHeight()/2,false );
		Tools.drawImage(g, zt77, 427+420- zt77.getWidth()/2, 500- zt77.getHeight()/2, false);
		// The LOSE branch of keyMain hit-tests button i at menuX + widh * i with these values.
		menuX = 328;
		menuY = 500-jmian12.getHeight()/2;
		menuW = jmian12.getWidth();
		menuH = jmian12.getHeight();
        widh =210;
	}
	
	public int menuX;
	public int menuY;
	public int menuW;
	public int menuH;
	public int loop;
	public int widh;
	
	private void drawWin(Graphics g){	
		if(isTiShi){
			drawFight(g);
			drawTiShiKuang(g);
		}else{
			drawFight(g);
			drawWinKuang(g);
		}	
	}
	/**
	 * Counts pets with a loaded level-up headshot, which picks the one-, two- or three-row layout
	 * in drawTiShiKuang.
	 */
	public int upNum(){
		int num=0;
		for(int i=0;i<3;i++){
			if(touXiang[i]!=null){
				num++;
			}
		}	
		return num;
	}
	
	/**
	 * True when any of the three PetFather.levelTrue flags is set; decides whether the level-up
	 * panel comes before leaving WIN.
	 */
	public boolean levelTrue(){
		boolean isOK;
		for(int i=0;i<3;i++){
			if(PetFather.levelTrue[i]){
				isOK =true;
				return isOK;
			}
		}
		isOK =false;	
		return isOK;
	}
	
	public Image jiangpin4;
	public Image jiangpin3;
	public Image jiangpin2;
	public Image jiangpin1;
	public Image[] daoJu;
	
	public Image tuBiao[];
	public Image touXiang[];
	public Image[] skill;
	public PetData[] petName;
	public String diologString;
	public DiologUI diologEndGame;
	public boolean isLogic;
	
	/**
	 * Loads a headshot for each slot that levelled up and the name and icon images for each new
	 * skill; freeTiShi releases the same paths.
	 */
	private void initTiShi(){
		touXiang = new Image[3];
		skill = new Image[3];
		tuBiao = new Image[3];
		petName = new PetData[3];
		for(int i=0;i<3;i++){
			if(PetFather.levelTrue[i]){
				PetData pet1 = SavePetData.getOneByPetAllId(NeedSaveData.SHOP_NUM[i+4]);				
				touXiang[i] = ImageCreat.createImage(PetDataBase.getPetTouXiang(pet1.getPetId()));
				petName[i] = pet1;
			}
			if(PetFather.skillTrue[i]){
				skill[i] = ImageCreat.createImage(UIData.getJiNengNAME(PetFather.skillNew[i]));
				tuBiao[i] = ImageCreat.createImage("/ui_tubiao/"+UIData.skill(PetFather.skillNew[i]));
			}
		}	
	}
	
	public Image boxFocusTrue;
	public Image boxFocusFalse;
	public Image lingq;
	public Image lingq1;
	public int state =0;
	/**
	 * Box 0..4 holding the focus, and the one granted for free.
	 */
	public int boxIndex =0;
	/**
	 * True until the free box is opened; it also switches drawWinKuang from focus frames to prize
	 * icons.
	 */
	public boolean isFirstBox = true;
	private int count =0;
	/**
	 * When true, the next WIN tick in run lists the prizes and clears it.
	 */
	public boolean paySuccess = false;
	public int[] petExp;
	
	private void drawWinKuang(Graphics g){
		Tools.drawBackground(g);
		int wi = 700;
		int he=560;
		Tools.drawSquares(g, jmian07, wi, he, (MainMIDlet.WIDTH-wi)/2, 130);
		wi = wi-40;
		he= 262;
		Tools.drawSquares(g, jmian02, wi, he, (MainMIDlet.WIDTH-660)/2-2, 150);
		Tools.drawImage(g, jmian32, MainMIDlet.WIDTH / 2
					- jmian32.getWidth() / 2, 100 - jmian32.getHeight() / 2, false);
		int gao;
		for(int i=0;i<3;i++){
			if(NeedSaveData.SHOP_NUM[i+4]!=-1){
				gao = 60;
				Tools.drawImage(g, jmian30, 405-jmian30.getWidth()/2,250-jmian30.getHeight()/2+i*gao-10,false);
				UIData.drawPetName1(g, 462,235+i*gao-10,SavePetData.getOneByPetAllId(NeedSaveData.SHOP_NUM[i+4]));
				if(petExp[i]!=-1){
				Tools.drawString(g, "获得经验 "+petExp[i], 462+143+55, 230+i*gao-10, 261297153, 35, false, 0, 0);
				}else{
					Tools.drawString(g, "等级已达到最大值", 462+143+55, 230+i*gao-10, 261297153, 35, false, 0, 0);
				}
			}		
		}	
		// Five boxes 130 apart from x 318, each centred at 380 + 130 * i.
		for(int i=0;i<5;i++){
			Tools.drawSquares(g, jmian00, 120, 122, 318+i*(130), 421);
			if(isFirstBox){
				if(boxIndex==i){
					Tools.drawImage(g, boxFocusTrue,380+i*130,480,96);
				}else{
					Tools.drawImage(g, boxFocusFalse,380+i*130,480,96);
				}			
			}else{
				// Prizes 0, 1 and 2 have their own icons and 3 to 9 share the crystal icon; the
				// count comes from boxNum, so prize 9 shows X2500.
				if(box[i]==0){
					Tools.drawImage(g, jiangpin1, 380+i*130-jiangpin1.getWidth()/2, 485-jiangpin1.getHeight()/2, false);
					Tools.drawNumber(g, "X"+boxNum[box[i]], num, "0123456789X+", 380+i*130+15, 532-num.getHeight(), -5, 2);
				}else if(box[i]==1){
					Tools.drawImage(g, jiangpin2, 380+i*130-jiangpin2.getWidth()/2, 485-jiangpin2.getHeight()/2, false);
					Tools.drawNumber(g, "X"+boxNum[box[i]], num, "0123456789X+", 380+i*130+15, 532-num.getHeight(), -5, 2);
				}else if(box[i]==2){
					Tools.drawImage(g, jiangpin3, 380+i*130-jiangpin3.getWidth()/2, 485-jiangpin3.getHeight()/2, false);
					Tools.drawNumber(g, "X"+boxNum[box[i]], num, "0123456789X+", 380+i*130+15, 532-num.getHeight(), -5, 2);
				}else{
					Tools.drawImage(g, jiangpin4, 380+i*130-jiangpin4.getWidth()/2, 485-jiangpin4.getHeight()/2, false);			
					Tools.drawNumber(g, "X"+boxNum[box[i]], num, "0123456789X+", 380+i*130+15, 532-num.getHeight(), -5, 2);
				}	
				
			}	
		}
		Tools.drawSquares(g, jmian18, 610, 110, 338, 550);
		
		Tools.drawImage(g, zt56, MainMIDlet.WIDTH/2-zt56.getWidth()/2+180, 590-zt56.getHeight()/2, false);
		// lingq1 shows while the free pick is open; after it, lingq plus the price line for the
		// other boxes.
		if(isFirstBox){
			Tools.drawImage(g, lingq1, MainMIDlet.WIDTH/2-lingq1.getWidth()/2-180, 590-lingq1.getHeight()/2, false);	
		}else{
			Tools.drawImage(g, lingq, MainMIDlet.WIDTH/2-lingq.getWidth()/2-180, 590-lingq.getHeight()/2, false);
		Tools.drawString(g, "购买全部宝箱需要计费10元 ", MainMIDlet.WIDTH/2  , 622, 261297153, 22, false, 0, 1);	
		}
		
	}
	
	/**
	 * Single level-up layout: every pet and skill line is drawn at one fixed row.
	 */
	private void drawOneNum(Graphics g){
		int wi = 700;
		int he=350;
		Tools.drawSquares(g, jmian07, wi, he, (MainMIDlet.WIDTH-wi)/2, 170);
		wi = 700 -40;
		he =200;
		Tools.drawSquares(g, jmian02, wi, he, (MainMIDlet.WIDTH-660)/2-2, 190);
		for(int i=0;i<3;i++){
			if(touXiang[i]!=null){	
				Tools.drawSquares(g, jmian00, 120, 122, 345, 230);
				
				Tools.drawImage(g, touXiang[i], 345+60 - touXiang[i].getWidth()/2,230+ 61 - touXiang[i].getHeight()/2,  false);
				Tools.drawString(g,  "参战宝宝"+(i+1),520,225,261297153, 35, false, 0, 0);
				UIData.drawPetName1(g,700,230,petName[i]);
				Tools.drawString(g, "等级提升至: "+PetFather.levelNew[i],520,270,261297153, 35, false, 0, 0);		
			}
			if(skill[i]!=null){
				Tools.drawString(g, "领悟技能",520,315, 261297153, 35, false, 0, 0);	
				Tools.drawImage(g, skill[i], 678, 340-skill[i].getHeight()/2, false);
				Tools.drawImage(g, tuBiao[i], skill[i].getWidth()+678+20, 325-tuBiao[i].getHeight()/2, false);
			}
		}
		he = 81;
		Tools.drawSquares(g, jmian18, wi, he, (MainMIDlet.WIDTH-660)/2-2, 405);
		Tools.drawImage(g, jmian12, MainMIDlet.WIDTH/2-jmian12.getWidth()/2, 445-jmian12.getHeight()/2, false);
		Tools.drawImage(g, zt55, MainMIDlet.WIDTH/2-zt55.getWidth()/2, 445-zt55.getHeight()/2, false);
	}
	/**
	 * mark counts level-up pets seen so far, giving each its own row 180 pixels lower; a skill
	 * line for slot i uses the row of the latest level-up pet.
	 */
	private void drawTwoNum(Graphics g){
		int wi = 700;
		int he=495;
		Tools.drawSquares(g, jmian07, wi, he, (MainMIDlet.WIDTH-wi)/2, 170);
		wi = 700 -40;
		int mark =-1;
		for(int i=0;i<3;i++){
			if(touXiang[i]!=null){
				mark++;
				he =170;
				Tools.drawSquares(g, jmian02, wi, he, (MainMIDlet.WIDTH-660)/2-2, 190+mark*180);
				Tools.drawSquares(g, jmian00, 120, 122, 345, 210+mark*180);
				
				Tools.drawImage(g, touXiang[i], 345+60 - touXiang[i].getWidth()/2,210+ 61 - touXiang[i].getHeight()/2+mark*180,  false);
				Tools.drawString(g,  "参战宝宝"+(i+1),520,205+mark*180,261297153, 35, false, 0, 0);
				UIData.drawPetName1(g,700,230-20+mark*180,petName[i]);
				Tools.drawString(g, "等级提升至: "+PetFather.levelNew[i],520,250+mark*180,261297153, 35, false, 0, 0);		
			}
			if(skill[i]!=null){
				Tools.drawString(g, "领悟技能",520,315-20+mark*180, 261297153, 35, false, 0, 0);	
				Tools.drawImage(g, skill[i], 678, 320-skill[i].getHeight()/2+mark*180, false);
				Tools.drawImage(g, tuBiao[i], skill[i].getWidth()+678+20, 305-tuBiao[i].getHeight()/2+mark*180, false);
			}
		}
		he = 81;
		Tools.drawSquares(g, jmian18, wi, he, (MainMIDlet.WIDTH-660)/2-2, 550);
		Tools.drawImage(g, jmian12, MainMIDlet.WIDTH/2-jmian12.getWidth()/2, 590-jmian12.getHeight()/2, false);
		Tools.drawImage(g, zt55, MainMIDlet.WIDTH/2-zt55.getWidth()/2, 590-zt55.getHeight()/2, false);
	}
	/**
	 * Same rows as drawTwoNum moved up 150 pixels, in a taller frame so three fit.
	 */
	private void drawThreeNum(Graphics g){
		int wi = 700;
		int he=675;
		Tools.drawSquares(g, jmian07, wi, he, (MainMIDlet.WIDTH-wi)/2, 20);
		wi = 700 -40;
		he =170;
		int mark =-1;
		for(int i=0;i<3;i++){
			if(touXiang[i]!=null){
				mark++;
				Tools.drawSquares(g, jmian02, wi, he, (MainMIDlet.WIDTH-660)/2-2, 190+mark*180-150);
			
				Tools.drawSquares(g, jmian00, 120, 122, 345, 210+mark*180-150);

			Tools.drawImage(g, touXiang[i], 345+60 - touXiang[i].getWidth()/2,210+ 61 - touXiang[i].getHeight()/2+mark*180-150,  false);
			Tools.drawString(g,  "参战宝宝"+(i+1),520,205+mark*180-150,261297153, 35, false, 0, 0);
			UIData.drawPetName1(g,700,210+mark*180-150,petName[i]);
			Tools.drawString(g, "等级提升至: "+PetFather.levelNew[i],520,250+mark*180-150,261297153, 35, false, 0, 0);		
			}
			if(skill[i]!=null){
				Tools.drawString(g, "领悟技能",520,295+mark*180-150, 261297153, 35, false, 0, 0);
				Tools.drawImage(g, skill[i], 678, 320-skill[i].getHeight()/2+mark*180-150, false);
				Tools.drawImage(g, tuBiao[i], skill[i].getWidth()+678+20, 305-tuBiao[i].getHeight()/2+mark*180-150, false);
			}
		}
		Tools.drawSquares(g, jmian18, wi, 81, (MainMIDlet.WIDTH-660)/2-2, 580);
		Tools.drawImage(g, jmian12, MainMIDlet.WIDTH/2-jmian12.getWidth()/2, 620-jmian12.getHeight()/2, false);
		Tools.drawImage(g, zt55, MainMIDlet.WIDTH/2-zt55.getWidth()/2, 620-zt55.getHeight()/2, false);
	}
	
	private void drawTiShiKuang(Graphics g){
		int k = upNum();
		// A count of 0 matches no case and draws nothing over the fight.
		switch(k){
		case 1:
			drawOneNum(g);
			break;
		case 2:
			drawTwoNum(g);
			break;
		case 3:
			drawThreeNum(g);
			break;
		}
		
	}
	public Image jmian18;
	public Image jmian12;
	public Image jmian31;
	public Image jmian32;
	public Image jmian30;
	public Image jmian07;
	public Image jmian02;
	public Image jmian00;
	public Image jmian44;
	public Image zt75;
	public Image zt62;
	public Image zt77;
	public Image zt55;
	public Image zt56;
	public Image shuzi02;
	
	public Image num;
	
	/**
	 * Prize index 0..9 per box into boxNum and boxName; null until the first roll, and both roll
	 * sites check for null, so prizes are rolled once per GuanKaGame.
	 */
	public int[] box = null;
	public int[] boxNum = new int[]{1,1,1,5,10,150,200,300,1000,2500};
	public String[] boxName = new String[]{"数码球X1","粘着剂X1","强化石X1","水晶X5","水晶X10","水晶X150","水晶X200","水晶X300","水晶X1000","水晶X2500"};
	/**
	 * Column last hit in the box row; a tap outside the five columns, or on an edge such as x 443,
	 * keeps the old value.
	 */
	public int tapBox = 0;
	int sizeOther = 0;
	/**
	 * Set true before each roll so the first jilvBox2 call gets prize 9.
	 */
	private boolean isBigBag = true;
	// Rolls the reward of the box the player picked
	public void jilvBox(int index){
		Random r = new Random();
		// n is 0..99, so prizes 0 to 3 get 20% each, prize 4 gets 17% and prizes 5, 6 and 7 get 1%
		// each.
		int n = r.nextInt(100);	
		if(n < 20){
			box[index] = 0;
		}else if(n >= 20 && n <40){
			box[index] =1;
		}else if(n >= 40 && n < 60){
			box[index] =2;
		}else if(n >= 60 && n < 80){
			box[index] =3;
		}else if(n >= 80 && n < 97){
			box[index] =4;
		}else if(n == 97){
			box[index] =5;
		}else if(n == 98){
			box[index] =6;
		}else if(n == 99){
			box[index] =7;
		}else{
			box[index] =8;
		}
	}
	
	// Rolls the rewards of the other boxes; the first of them always gets the biggest prize
	public void jilvBox2(int index){
		if(isBigBag)
		{
			isBigBag = false;
			box[index] = 9;                                                            
			return;
		}
		Random r = new Random();
		// Boxes after the first use n in 0..99: 3% each for 0 to 2, 8% for 3, 13% for 4, 10% for 5
		// and 20% each for 6, 7 and 8.
		int n = r.nextInt(100);	
		if(n < 3){
			box[index] = 0;
		}else if(n >= 3 && n <6){
			box[index] =1;
		}else if(n >= 6 && n < 9){
			box[index] =2;
		}else if(n >= 9 && n < 17){
			box[index] =3;
		}else if(n >= 17 && n < 30){
			box[index] =4;
		}else if(n >= 30 && n < 40){
			box[index] =5;
		}else if(n >= 40 && n < 60){
			box[index] =6;
		}else if(n >= 60 && n < 80){
			box[index] =7;
		}else{
			box[index] =8;
		}
	}
	public int jinBiNum = 0;
	/**
	 * Gives the pet-bonus props that getNum reports, loading an icon for each into daoJu.
	 */
	private void doBuItem(){
		int nums[] = new int[4];
		for(int i=0;i<nums.length;i++){
			nums[i] = getNum(i);	
		}
		daoJu = new Image[4];
		String xx ="";
		// After the opening each found prop is counted up in PropData and all of them go out in
		// one mc.propsUpdate_send call as code-count pairs ended by |.
		if(NeedSaveData.isPassKaiPian()){
			for(int i=0;i<daoJu.length;i++){
				if(nums[i]!=-1){
					// Prop index 2 uses the dao07 icon instead of its propsIcon entry.
					if(nums[i] == 2){
						daoJu[i] = ImageCreat.createImage("/ui_rollegg/dao07.png"); 
					}else{
						daoJu[i] = ImageCreat.createImage("/ui_rollegg/" + PropData.propsIcon[nums[i]] + ".png");
					}
					PropData.propsNum[nums[i]]++;
					xx += PropData.propsCode[nums[i]] +"-"+PropData.propsNum[nums[i]] + "|";
				}
			}
			mc.propsUpdate_send(xx);
		}else{
			for(int i=0;i<daoJu.length;i++){
				if(nums[i]!=-1){
					if(nums[i] == 2){
						daoJu[i] = ImageCreat.createImage("/ui_rollegg/dao07.png"); 
					}else{
						daoJu[i] = ImageCreat.createImage("/ui_rollegg/" + PropData.propsIcon[nums[i]] + ".png");
					}
				}
			}
			// Before the opening is passed the icons still load but the grant is fixed, four of
			// prop 2 and one each of props 3 and 4, and nothing is sent.
			PropData.propsNum[2] +=4;
			PropData.propsNum[3] += 1;
			PropData.propsNum[4] +=1;
		}
		
	}
	
	/**
	 * Each AddPetData.isHave call returns a flag and a prop index; the index is returned only when
	 * the flag is 1, else -1.
	 */
	private int getNum(int index){
		int num = 0;
		switch (index) {
		case 0:
			num = AddPetData.isHaveOne()[0]==1? AddPetData.isHaveOne()[1]:-1;
			break;
		case 1:
			num = AddPetData.isHaveTwo()[0]==1? AddPetData.isHaveTwo()[1]:-1;
			break;
		case 2:
			num = AddPetData.isHaveThree()[0]==1? AddPetData.isHaveThree()[1]:-1;
			break;
		case 3:
			num = AddPetData.isHaveFour()[0]==1? AddPetData.isHaveFour()[1]:-1;
			break;
		}
		return num;
	}
	
	/**
	 * Reads the same PetFather flags as initTiShi to learn which images to release, so callers run
	 * it before clearing those flags.
	 */
	private void freeTiShi(){
		for(int i=0;i<3;i++){
			if(PetFather.levelTrue[i]){
				PetData pet1 = SavePetData.getOneByPetAllId(NeedSaveData.SHOP_NUM[i+4]);
				ImageCreat.removeImage(PetDataBase.getPetTouXiang(pet1.getPetId()));
				touXiang[i] = null;
				
			}
			if(PetFather.skillTrue[i]){
				ImageCreat.removeImage(UIData.getJiNengNAME(PetFather.skillNew[i]));
				ImageCreat.removeImage("/ui_tubiao/"+UIData.skill(PetFather.skillNew[i]));
				skill[i] = null;
				tuBiao[i] = null;
			}
		}	
	}
	
	/**
	 * Releases the WIN images by path and drops the fields; lvsj backs both jmian31 and jiangpin4,
	 * so one removal covers both.
	 */
	private void freeWin(){
		ImageCreat.removeImage("/ui/jmian07.png"); 
		ImageCreat.removeImage("/ui/jmian02.png"); 
		ImageCreat.removeImage("/ui/jmian00.png");
		ImageCreat.removeImage("/ui/jmian18.png");
		ImageCreat.removeImage("/ui/jmian12.png");
		ImageCreat.removeImage("/ui/sjs.png");
		ImageCreat.removeImage("/ui/jmian32.png");
		ImageCreat.removeImage("/ui/jmian30.png");
		ImageCreat.removeImage("/ui/shuzi02.png");
		ImageCreat.removeImage("/ui_rollegg/dao07.png");
		ImageCreat.removeImage("/ui_rollegg/dao09.png");
		ImageCreat.removeImage("/ui_rollegg/dao01.png");
		ImageCreat.removeImage("/ui_rollegg/lvsj.png");
		ImageCreat.removeImage("/ziti/num1.png");
		ImageCreat.removeImage("/ziti/lingq.png");
		ImageCreat.removeImage("/ziti/lingq1.png");
		ImageCreat.removeImage("/ui/box1.png");
		ImageCreat.removeImage("/ui/box2.png");
		shuzi02 = null;
		jmian07 = null;
		jmian02 = null;
		jmian00 = null;
		jmian18 = null;
		jmian12 = null;
		jmian31 = null;
		jmian32 = null;
		jmian30 = null;
		jiangpin1 = null;
		jiangpin2 = null;
		jiangpin3 = null;
		jiangpin4 = null;
		lingq= null;
		lingq1 = null;
		num = null;
		boxFocusFalse = null;
		boxFocusTrue = null;
		ImageCreat.removeImage("/ziti/zt55.png");
		zt55 =null;
		ImageCreat.removeImage("/ziti/lingq2.png");
		zt56 = null;
	}
	
	@Override
	public void keyDown(int key){
		// Back acts only when no message is open; it mirrors the touch actions of LOSE and WIN and
		// passes the key to the fight or catch screen.
		if(key == KeyEvent.KEYCODE_BACK && !msg.isShow()){
		switch(state){
		case LOSE:
				if(freestyle!=null){
					freestyle.free();
					freestyle = null;
				}
				goToShaPan();
			break;
		case WIN:
			// Same order as the WIN tap: close the level-up panel first, then leave; or open it if
			// a pet levelled up.
			if(isTiShi){
				isTiShi =false;
				freeTiShi();
				for(int i=0;i<3;i++){
					PetFather.levelTrue[i] =false;
					PetFather.skillTrue[i]=false;
				}
				winCaoZuo();
			}
			else{
				if(levelTrue()){
					isTiShi = true;
					initTiShi();
				}else{
					winCaoZuo();
				}
			}
			break;
		case FIGHT:
			if(freestyle!=null){
					freestyle.keyDown(key);
				}
			break;
		case CATCH:
			if(isCatchShow){
				guankaCatch.keyDown(key);
			}
			break;
		}
		}
	}
	
	@Override
	public void keyUp(int key){
		// Passed to the fight in every state, as long as one exists.
		if(freestyle!=null){
			freestyle.keyUp(key);
		}
	}

	/**
	 * Finishes a revive after its save: once the save reports stopped with sendType 1, overNum 1
	 * and a waveOver of 16 skip the pause, and SHAN rebuilds the pairing against the surviving
	 * foe.
	 */
	public void logicSend(){
		if(isLogic){
			if(MainCanvas.saveData.isSaving && MainCanvas.saveData.stop){
				if(MainCanvas.saveData.sendType==1){
					isLogic = false;
					overNum=1;
					mc.waveOver = 16;
					changeState(SHAN);
				}else{
					isLogic = false;
				}
			}
		}
	}
	
	
	
	@Override
	public void run() {
		switch(state){
		case READY:
			// Counts 0..6 and wraps.
			if(readyTimer<6){
				readyTimer++;
			}else{
				readyTimer = 0;
			}
			break;
		case FIGHT:
			if(freestyle!=null){
				freestyle.run();
				gameOver();	
			}	
			break;
			
		case SHAN :
			if(freestyle!=null){
				freestyle.run();
			}
			// Waits 16 ticks, then waits for the wipe in draw to set isClose before pairing again.
			if(mc.waveOver < 16){
				mc.waveOver ++;
			}else{	
				if(isClose){
					// My pet lost: its HP is 0 and the foe's remaining HP is kept, and the same
					// petEnemy faces the new head of my team, or LOSE when my team is null.
					if(overNum==1){
						mc.myHp=0;
						mc.otherHP=freestyle.petOther.getEndHP();
						if(mc.myTeam!=null){
							if(freestyle!=null){
								freestyle.free();
								freestyle = null;
							}
							freestyle = new Freestyle(
									petEnemy,
									(PetData) mc.myTeam.elementAt(0), mc,randomMap,
									1);
							petIsMy = (PetData) mc.myTeam.elementAt(0);
							
						}else{
							changeState(LOSE);
						}		
					}else if(overNum==2){
						// The foe lost: my pet's remaining HP is kept and the next foe faces the
						// same petIsMy, or gotoDiolog runs when the enemy team is null.
						mc.myHp=freestyle.petMy.getEndHP();
						mc.otherHP=0;
						if(mc.otherTeam!=null){
							if(freestyle!=null){
								freestyle.free();
								freestyle = null;
							}
							freestyle = new Freestyle(
									(PetData) mc.otherTeam.elementAt(0),
									petIsMy, mc,randomMap,
									1);
							petEnemy = (PetData) mc.otherTeam.elementAt(0);
						}else{				
							gotoDiolog();
						}
					}
					
					// The next round starts only when both teams remain, and FIGHT reads
					// mc.otherHP, so the values above must be set first. Otherwise the state has
					// already become LOSE, DIOLOG or WIN; the run is counted by addMtach and one
					// of prop 1 is used.
					if(mc.otherTeam != null&&mc.myTeam!=null){
						changeState(FIGHT);
					}else{
						mc.waveOver = 0;
						addMtach();
						if(PropData.propsNum[1]>0){
							cutProp(1);
						}
					}
				}
			}
			break;
		case WIN:
			if(paySuccess){
				paySuccess = false;
			StringBuffer msgBf = new StringBuffer();
			for(int i=0;i<box.length;i++){
				if(isFirstBox){
				msgBf.append(boxName[box[i]]+",");
				}else{
					// After the free pick, that box was already announced, so only the other four
					// are listed.
					if(i!=boxIndex){
						msgBf.append(boxName[box[i]]+",");
					}
				}
			}
			isFirstBox = false;
			msg.setMsg("恭喜获得“"+msgBf.toString()+"”", Message.TYPE_TIPS, 0);
			msg.showMsg();
		}
			break;
		case LOSE :
			
			break;	
		case DIOLOG:
			if(freestyle!=null){
				freestyle.run();	
			}
			diologEndGame.run();
			break;
		case CATCH:
			catchRun();
			break;
		}
		// Runs every tick whatever the state, so a revive started from the LOSE message completes
		// here.
		logicSend();
	}
	
	private void addMtach(){
		// Adds one to MOVE_CARD[1] and saves only while getMtach is below 100.
		if(NeedSaveData.getMtach() < 100){
			NeedSaveData.MOVE_CARD[1]++;
			MainCanvas.saveData.saveMOVE_CARD(0,0,0);
			mc.saveData.start();
		}
	}
	
	private void cutProp(int index){
		// Does nothing at zero, so the count never goes negative; the new total is sent as
		// code-count.
		if(PropData.propsNum[index]>0){
			PropData.propsNum[index]--;
			mc.propsUpdate_send(PropData.propsCode[index]+"-"
					+PropData.propsNum[index]);
		}
	}
	
	/**
	 * Boss stages raise MOVE_CARD[14 + guanKaNumDa] while getMission for the chapter is 29 or
	 * less. Other stages advance the saved progress only when the cleared stage equals it, in
	 * SHOP_NUM[2] and SHOP_NUM[1].
	 */
	private void saveDate(){
		if(mc.isBoss==1){
			if(NeedSaveData.getMission(MainCanvas.guanKaNumDa)<=29){
				NeedSaveData.MOVE_CARD[14+MainCanvas.guanKaNumDa]++;
				MainCanvas.saveData.saveMOVE_CARD(0,0,0);
			}
		}else{
			if(MainCanvas.guanKaNumDa==NeedSaveData.SHOP_NUM[2]&&MainCanvas.guanKaNumXiao==NeedSaveData.SHOP_NUM[1]){
				NeedSaveData.SHOP_NUM[1]++;
				// Past 30, thirty comes off the stage number and the chapter moves on, so 30 + 1
				// becomes stage 1 of the next chapter; beyond chapter 7 both stay at 7 and 30.
				if(NeedSaveData.getAllMissionS()>30){
					NeedSaveData.SHOP_NUM[1] =NeedSaveData.SHOP_NUM[1]-30;
					NeedSaveData.SHOP_NUM[2]++;
					if(NeedSaveData.getAllMissionL()>7){
						NeedSaveData.SHOP_NUM[2]=7;
						NeedSaveData.SHOP_NUM[1]=30;
					}
				}
				MainCanvas.guanKaNumDa = NeedSaveData.SHOP_NUM[2];
				MainCanvas.guanKaNumXiao = NeedSaveData.SHOP_NUM[1];	
			}
			MainCanvas.saveData.saveShopData(0,0,0);
			
		}
		MainCanvas.saveData.savePetData(0,0,0);
		mc.saveData.start();
	}
	
	private void winCaoZuo(){
			// Before the opening is passed, the game-start flow is put into state 3 as well; the
			// fight and WIN images are then freed before CATCH starts.
			mc.waveOver =0;
				if(!NeedSaveData.isPassKaiPian()){
					mc.isGameStart = true;
					isCatchShow =true;
					mc.gameStart.changeState(3);
				}
				if(freestyle!=null){
					freestyle.free();
					freestyle = null;
				}
				freeWin();
				gotoCatch();
	}
	public void keyDown(MotionEvent event) {
		if (msg.isShow()) {
			keyMsg(event);
		} else {
			keyMain(event);
		}
	}
	
	private void keyMain(MotionEvent event) {
		// Touch points are scaled back to the fixed layout that every hit box here uses.
		float x = event.getX()/MainMIDlet.scaleX;
		float y = event.getY()/MainMIDlet.scaleY;
		System.out.println("~~~~~~" + x+ "~~~~~~" +y);
		switch (state) {
		case READY :
			keyReady(event);
			break;
		case FIGHT:
			if (freestyle != null) {
				freestyle.keyDown(event);
			}
			break;
		case WIN:
			if(event.getAction() == MotionEvent.ACTION_UP){
				// While the level-up panel shows, any tap closes it and leaves WIN.
				if(isTiShi){
					MainCanvas.playClickSound();
					isTiShi =false;
					freeTiShi();
					for(int i=0;i<3;i++){
						PetFather.levelTrue[i] =false;
						PetFather.skillTrue[i]=false;
					}
		        winCaoZuo();    
		        
				}else if(x>700&&x<930&&y>557&&y<633){
				MainCanvas.playClickSound();
				if(levelTrue()){
					isTiShi = true;
					initTiShi();
				}else{
					winCaoZuo();	
				}
				}else if(x>352&&x<575&&y>557&&y<633){
					if (isFirstBox) {
						System.out.println("确认购买1");
						if (box == null) {
							box = new int[5];
							isBigBag = true;
							for (int i = 0; i < box.length; i++) {
								if (i == boxIndex) {
									jilvBox(i);
								} else {
									jilvBox2(i);
								}
							}
						}
						System.out.println("确认购买2");
						if (isFirstBox) {
							System.out.println("确认购买3");
							MainCanvas.playBox();
						}
						System.out.println("确认购买4");
						mc.payClass.setData(box, isFirstBox, boxIndex);
						System.out.println("确认购买5");
						isFirstBox = false;
						mc.payClass.boxBag(box[boxIndex]);
						msg.setMsg("恭喜获得“" + boxName[box[boxIndex]] + "”",
							Message.TYPE_TIPS, 0);
						msg.showMsg();
					} else {
						mc.shop_init(8);
						System.out.println("确认购买6");
					mc.shop.toPay(8);
					System.out.println("确认购买7");
					}
			}else{
				// Box columns span x 311..966 with y 410..550.
				if (x > 311 && x < 443 && y > 410
						&& y < 550) {
					tapBox = 0;
				} else if (x > 443 && x < 571 && y > 410
						&& y < 550) {
					tapBox = 1;
				} else if (x > 571 && x < 702
						&& y > 410 && y < 550) {
					tapBox = 2;
				} else if (x > 702 && x < 831
						&& y > 410 && y < 550) {
					tapBox = 3;
				} else if (x > 831 && x < 966
						&& y > 410 && y < 550) {
					tapBox = 4;
				}
				
				// Tapping the focused box again rolls the prizes and plays the sound, but it does
				// not grant or end the free pick; tapping another box moves the focus.
				if (isFirstBox) {
					if (boxIndex == tapBox) {
						if (box == null) {
							box = new int[5];
							isBigBag = true;
							for (int i = 0; i < box.length; i++) {
								if (i == boxIndex) {
									jilvBox(i);
								} else {
									jilvBox2(i);
								}
							}
						}
						MainCanvas.playBox();
					} else {
						boxIndex = tapBox;
					}
				} 
				
			}			
		}
			break;
		case SHAN :
			
			break;
		case LOSE :
			if(event.getAction() == MotionEvent.ACTION_UP){
				// Before the opening is passed, any tap returns to the game screen.
				if(!NeedSaveData.isPassKaiPian()){
					mc.process_set(MainCanvas.SCREEN_GAME);	
				}else{
					for(int i=0;i<3;i++){
						if(x>menuX+widh*i&&x<menuX+widh*i+menuW&&y>menuY&&y<menuY+menuH){
							MainCanvas.playClickSound();
							loop =i;
							switch(loop){		
							case 0:
								// Event 0 asks to revive for 400 crystals; event 1 offers the shop
								// when fewer than 400 are held; keyMsg acts on both.
								if(NeedSaveData.getJinBi()>=400){
									msg.setMsg("是否消耗400水晶原地满血复活继续战斗？",Message.TYPE_REPLY,0);
									msg.showMsg();
								}else{
									msg.setMsg("复活需要400水晶\n水晶不足,是否购买",Message.TYPE_REPLY,1);
									msg.showMsg();
								}		
								break;
							case 1:
								MainCanvas.playClickSound();
								mc.tap_y = 1;
								mc.tap_x = 0;
								mc.indexX = 1;
								mc.indexY = 1;
								mc.otherFrom(MainCanvas.GAMEUI_SHOP,0);
								break;
								
							case 2:
								MainCanvas.playClickSound();
								if(freestyle!=null){
									freestyle.free();
									freestyle = null;
								}
								goToShaPan();
								break;
							}
						}
					}
				}
				}
			break;	
		case DIOLOG:
			if(event.getAction() == MotionEvent.ACTION_UP){
				MainCanvas.playClickSound();
				if(diologEndGame.isHaveNext()){
					diologEndGame.nextDiolog();
				}else{
					diologEndGame.endStartDiolog();
					changeState(WIN);
				}
			}
			break;
		case CATCH:
			if(isCatchShow){
				guankaCatch.keyDown(event);
			}
			break;
		}
		
	}

	private void keyMsg(MotionEvent event) {
		if (msg.isOnButton(event)) {
			// Type 1 messages just close, and event 10 also reopens the catch screen while event
			// 20 goes to the menu.
			if (msg.getMsgType() == 1) {
				if (msg.getMsgEvent() == 0) {
					msg.closeMsg();
				} else if (msg.getMsgEvent() == 10) {
					msg.closeMsg();
					isCatchShow = true;
				}else if(msg.getMsgEvent()==20){
					msg.closeMsg();
					mc.process_set(MainCanvas.SCREEN_MENU);
				}
			} else if (msg.getMsgType() == 2) {
				if (msg.getMsgEvent() == 0) {
					// Accepting the revive rebuilds my team from the chosen pets, without the prop
					// 5 bonus, takes 400 crystals and starts a save; logicSend resumes the fight
					// once that save ends.
					if (msg.getCmdID() == 0) {
						msg.closeMsg();
						int c = NeedSaveData.choosePetNum();
						mc.myTeam = new Vector();
						for(int i = 0;i<c;i++){
							PetData pet1 = SavePetData.getOneByPetAllId(NeedSaveData.getNowChosePet()[i]);		
							mc.myTeam.addElement(pet1);		
						}
						isLogic = true;
						NeedSaveData.addMoney(-400);
						MainCanvas.saveData.saveShopData(0,0,0);
						mc.saveData.start();
						
					} else {
						msg.closeMsg();
					}
				
				} else if (msg.getMsgEvent() == 1) {
					if (msg.getCmdID() == 0) {
						msg.closeMsg();
						mc.otherFrom(MainCanvas.SCREEN_SHOP,
								0);
					} else {
						msg.closeMsg();
					}
				}
			}
		}
	}

	private void keyReady(MotionEvent event) {
		
	}

	private void gameOver(){
		// Maps the round result into overNum, 0 to 1 and 1 to 2, and restarts the SHAN pause; -1
		// leaves the fight running.
		switch(chackIsOver()){
		case 0:
			overNum =1;
			mc.waveOver =0;
			changeState(SHAN);
			break;
		case 1:
			overNum =2;
			mc.waveOver =0;
			changeState(SHAN);
			break;
		}
	}
	
	public boolean isFirst;
	/**
	 * Chapter 1 draws from Tools.nextInt(1, 10) and chapters 2 to 7 from (5, 15), doubled on boss
	 * stages, then added to the money; other chapter numbers add 0.
	 */
	private int getHuoDeJinBi(){
		int jinBi = 0;
		if(mc.guanKaNumDa ==1){
			jinBi  = Tools.nextInt(1, 10);
		}else if(mc.guanKaNumDa ==2) {
			jinBi = Tools.nextInt(5,15);
		}else if(mc.guanKaNumDa ==3) {
			jinBi = Tools.nextInt(5,15);
		}else if(mc.guanKaNumDa ==4) {
			jinBi = Tools.nextInt(5,15);
		}else if(mc.guanKaNumDa ==5) {
			jinBi = Tools.nextInt(5,15);
		}else if(mc.guanKaNumDa ==6) {
			jinBi = Tools.nextInt(5,15);
		}else if(mc.guanKaNumDa ==7) {
			jinBi = Tools.nextInt(5,15);
		}
		if(mc.isBoss==1){
			jinBi *=2;
		}
		NeedSaveData.addMoney(jinBi);
		return jinBi;
	}
	

	public boolean isCatchShow;
	public GuankaCatch guankaCatch;
	public int enemyNum;
	
	// Returns 0 when my pet lost the round, 1 when the enemy lost, -1 while the round goes on
	public int chackIsOver(){
		int num =1;
		// A round ends only when the fight is in its image-fight state and that animation reports
		// isOver.
		if(freestyle!=null&&freestyle.state==Freestyle.IMGFIGHT_STATE&&freestyle.imageFight!=null&&freestyle.imageFight.isOver){
				mc.sceneNum++;
				if(freestyle.petOther.getEndHP()==0){
					if(mc.otherTeam!=null){
					mc.otherTeam.removeElementAt(0);
					if(mc.otherTeam.size()==0){
						// A team that empties becomes null, which SHAN and draw read as no pets
						// left.
						mc.otherTeam = null;		
						}
					}
					num = 1;
				}else{
					if(mc.myTeam!=null){
					mc.myTeam.removeElementAt(0);
					if(mc.myTeam.size()==0){
						mc.myTeam = null;
						}	
					}
					num = 0;
				}
		}else{
			num = -1;
		}
		return num;
	}
	
	public void gotoCatch(){
		changeState(CATCH);
	}
	
	public void gotoDiolog(){
		// End dialogue comes only on the furthest stage reached; with no non-empty text the game
		// goes straight to WIN.
		if(mc.guanKaNumDa==NeedSaveData.getAllMissionL()&&mc.guanKaNumXiao==NeedSaveData.getAllMissionS()){
			diologString = DiologData.getEnd_Yes_String(mc.guanKaNumDa,mc.guanKaNumXiao);
		}
		if(diologString!=null&&diologString.length()>0){
			changeState(DIOLOG);
		}else{
			changeState(WIN);
		}
	}
	
	public void catchInit(){
		MainCanvas.gameMusic.start(); 
		MainCanvas.playMusic(1,true,GameAudio.MUSIC_VOLUME);
		if(!NeedSaveData.isPassKaiPian()){
			enemyNum = 0;
		}else{
			// Picks which logged foe to catch; before the opening there is only one foe, so index
			// 0.
			enemyNum = Maths.nextInt(sizeOther);
		}
		guankaCatch = new GuankaCatch((String)enemyString.elementAt(enemyNum),this);
		isCatchShow = true;
	}
	
	public void catchRun(){
		if(isCatchShow){
			if(guankaCatch!=null){
				guankaCatch.run();
			}
		}
	}
	
	public void catchFree(){
		if(guankaCatch!=null){
			guankaCatch.free();
			// Clears every cached image and resource, not only those of the catch screen.
			ImageCreat.removeAllImage();
			ResManager.removeAll();
			guankaCatch = null;
		}
	}
	
	public String getCharacterName(int index,  PetData pet){
		String name;
		if(index==0){
			// Index 0 gives the first Chinese name and any other index the second.
			name =PetDataBase.getPetChName(pet.getPetId());
		}else{
			name =PetDataBase.getPetChName_2(pet.getPetId());
		}
		return name;
	}
	
	private int pickEnemyIndex(int fallbackIndex) {
		// Rows of three or fewer return the slot as given; longer rows draw an index at random
		// through Maths.nextInt.
		int count = GuanKaEnemy.enemyIds[MainCanvas.guanKaNumDa - 1][MainCanvas.guanKaNumXiao - 1].length;
		if (count <= 3) {
			return fallbackIndex;
		}
		return Maths.nextInt(count);
	}

	
}
