/*
 * Draws the battle HUD for two teams: HP bars and names for each side's lead pet, large and small
 * portraits, the bottom bar with the kszd image, and petMy's buff icons. The constructor stores
 * the pets, attack, skill-name effect and Freestyle game. init then loads portraits for every team
 * member, and initData loads the fixed frame images. Each draw first checks the current attack
 * against both pets' four skills to queue a skill-name popup, then paints the layers back to
 * front. run only advances the shan counter, and only while an attack is present.
 */
package garlaro.gameUI;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import garlaro.atk.Attack;
import garlaro.data.PetData;
import garlaro.data.PetDataBase;
import garlaro.data.UIData;
import garlaro.game.Freestyle;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.pet.PetImage;
import garlaro.pet.effect.MoveSkillName;
import garlaro.utils.Father;
import garlaro.utils.ImageCreat;
import garlaro.utils.Tools;

public class GameUI implements Father{
	
	public Image player; 
	
	private Image[] jmianXueKuang;
	
	private Image jmianXueKuang1;
	
	private Image jmianXueKuang2;
	
	private Image[] jmianXiaKuang;
	
	private Image kszd;
	
	public Image[] iconMy;

	public Image[] iconEnemy;
	
	public Image[] iconMyXiao;

	public Image[] iconEnemyXiao;
	
	public Image vs;
	
	/**
	 * Cycles 0,1,2,3,4,0 while attack is non-null, advanced once per run call.
	 */
	public int shan;
	
	/**
	 * One slot per skill of petMy. drawShan sets a slot when that skill's attack is seen; this
	 * class only ever sets slots, never clears them.
	 */
	public boolean[] flag;
	
	public int color;
	
	/**
	 * key1X, key1Y, keyW and keyH hold the rectangle of the kszd image and are rewritten by
	 * drawDiBian on every frame. keyH is 50 pixels taller than the image.
	 */
	public int key1X;
	
	public int key1Y;
	
	public int keyW;
	
	public int keyH;
	
    public int mySize;
	
	public int otherSize;
			
	public PetImage petMy;
	
	public PetImage petEnemy;
	/**气泡打中后，气泡中套件的显示*/
	public MoveSkillName moveSkillName;
	/**
	 * Latches that allow one popup per side. drawShan sets them, and nothing in this class resets
	 * them.
	 */
	public boolean isAddPetMySkill;
	public boolean isAddPetOtherSkill;
	
	/**
	 * Frame image names under /ui/, loaded by index into jmianXueKuang. Index 0 frames portraits,
	 * and indices 2 and 4 sit under my HP bar and the enemy's.
	 */
	public String[] kuang={"jmian35","jmian36","jmian37","jmian49","jmian50"};
	
	public Freestyle freestyle;
	
	public int skillLeftX=48;
	
	public Attack attack;
	
	/**
	 * init calls size() on freestyle.game.myTeam and otherTeam without a check, so both must be
	 * non-null here.
	 */
	public GameUI(PetImage petMy, PetImage petEnemy, Attack attack, MoveSkillName moveSkillName, Freestyle freestyle) {
		this.petMy=petMy;
		this.petEnemy=petEnemy;

		this.attack=attack;
		this.moveSkillName=moveSkillName;
		
		this.freestyle=freestyle;
		
		init();
		initData();
	}

	@Override
	public void draw(Graphics g) {
		
		// drawShan paints nothing itself; it only feeds moveSkillName, so it has to run each frame
		// to catch a new attack.
		drawShan(g);
		
		drawBlood(g, 1);
		
		drawBlood(g, 0);
		
		Tools.drawImage(g, iconMy[0], 90-iconMy[0].getWidth()/2, 70-iconMy[0].getHeight()/2, false);
		// The enemy portrait sits symmetrically at WIDTH-90 and is drawn through drawRegion with
		// transform argument 2 rather than through drawImage.
		Tools.drawRegion(g, iconEnemy[0], 0, 0, iconEnemy[0].getWidth(), iconEnemy[0].getHeight(), 2, MainMIDlet.WIDTH-90-iconEnemy[0].getWidth()/2, 70-iconEnemy[0].getHeight()/2, 0, false);
		Tools.drawImage(g, vs, MainMIDlet.WIDTH/2-vs.getWidth()/2, 70-vs.getHeight()/2, false);
		
		drawDiBian(g);
		
		drawTouXiang(g);
		
		drawBuff(g);
		
	}
	
	private void drawDiBian(Graphics g){
		// Two 437-pixel strips fill both bottom edges. The jmianXiaKuang pieces sit at fixed x
		// positions between 435 and 725.
		Tools.drawSquares(g, jmianXiaKuang[4], 437, jmianXiaKuang[4].getHeight(), 0, MainMIDlet.HEIGHT-jmianXiaKuang[4].getHeight());
		Tools.drawSquares(g, jmianXiaKuang[4], 437, jmianXiaKuang[4].getHeight(), MainMIDlet.WIDTH-437, MainMIDlet.HEIGHT-jmianXiaKuang[4].getHeight());
		Tools.drawSquares(g, jmianXiaKuang[3], 150*2, 60, 490, 630);
		Tools.drawImage(g, jmianXiaKuang[0], 435, MainMIDlet.HEIGHT-jmianXiaKuang[0].getHeight(), false);
		Tools.drawImage(g, jmianXiaKuang[2], 725, MainMIDlet.HEIGHT-jmianXiaKuang[2].getHeight(), false);
		for (int i = 0; i < 2; i++) {
			Tools.drawImage(g, jmianXiaKuang[1], 80*i+550, MainMIDlet.HEIGHT-jmianXiaKuang[1].getHeight(), false);
		}
		
		Tools.drawImage(g, kszd, MainMIDlet.WIDTH/2-kszd.getWidth()/2, 660-kszd.getHeight()/2,false);
		key1X=MainMIDlet.WIDTH/2-kszd.getWidth()/2;
		key1Y=660-kszd.getHeight()/2;
		keyW=kszd.getWidth();
		keyH=kszd.getHeight()+50;
	}
	
	/**
     * 绘制血量 
     * @param g
     */
    public void drawBlood(Graphics g, int player){
    	switch (player) {
		case 0:
			// The fill width scales the HP percentage to the 375-pixel bar: 40 percent gives
			// 40*375/100 = 150 pixels. A negative result is clamped to 0. The black empty part is
			// painted from the bar's left edge, so the enemy's remaining HP stays on the right.
			int per0 = petEnemy.getHPPer()*375/100;
			if(per0<0) per0 = 0;
			//背景色
			Tools.fillRect(g, MainMIDlet.WIDTH-150-375, 29, 375, 5, 0xC71402);
			//渐变色1
			Tools.fillRect(g, MainMIDlet.WIDTH-150-375, 34, 375, 5, 0xFDD383);
			//渐变色2
			Tools.fillRect(g, MainMIDlet.WIDTH-150-375, 39, 375, 25, 0xFB7600);
			//渐变色1
			Tools.fillRect(g, MainMIDlet.WIDTH-150-375, 64, 375, 5, 0xC71402);
			//空血
			Tools.fillRect(g, MainMIDlet.WIDTH-150-375, 29, 375-per0, 40, 0);
			
			Tools.drawImage(g, jmianXueKuang[4], MainMIDlet.WIDTH-100-jmianXueKuang[4].getWidth(), 73, false);
			Tools.drawSquares(g, jmianXueKuang2, 395, 54, MainMIDlet.WIDTH-140-395, 22);
			Tools.drawImage(g, jmianXueKuang[0], MainMIDlet.WIDTH-90-jmianXueKuang[0].getWidth()/2, 70-jmianXueKuang[0].getHeight()/2, false);
			// Only the lead pet, element 0 of the team, is named. The name is skipped when the
			// team vector is null.
			if (freestyle.game.otherTeam!=null) {
				UIData.drawPetName2(g, MainMIDlet.WIDTH-245, 76, (PetData)freestyle.game.otherTeam.elementAt(0));
			}
			break;

		case 1:
			// Same scale as the enemy bar, but here the empty part starts at 150+per1, so my
			// remaining HP stays on the left: 60 percent leaves 225 pixels filled and 150 black.
			int per1 = petMy.getHPPer()*375/100;
			if(per1<=0)per1 = 0;
			//背景色
			Tools.fillRect(g, 150, 29, 375, 5, 0xC71402);
			//渐变色1
			Tools.fillRect(g, 150, 34, 375, 5, 0xFDD383);
			//渐变色2
			Tools.fillRect(g, 150, 39, 375, 25, 0xFB7600);
			//渐变色1
			Tools.fillRect(g, 150, 64, 375, 5, 0xC71402);
			//空血
			Tools.fillRect(g, per1+150, 29, 375-per1, 40, 0);
			
			Tools.drawImage(g, jmianXueKuang[2], 100, 73, false);
			Tools.drawSquares(g, jmianXueKuang1, 395, 54, 140, 22);
			Tools.drawImage(g, jmianXueKuang[0], 90-jmianXueKuang[0].getWidth()/2, 70-jmianXueKuang[0].getHeight()/2, false);
			if (freestyle.game.myTeam!=null) {
				UIData.drawPetName2(g, 245, 76, (PetData)freestyle.game.myTeam.elementAt(0));
			}
			break;
		}
    }
    
    public void drawBuff(Graphics g){
    	
    	petMy.buffFactory.drawAllIcon(g);
    }
    
    public void drawShan(Graphics g){
    	// Slot i of each array holds that pet's skill i, and flag[i] lines up with my[i].
    	int[] my={petMy.skill_1, petMy.skill_2, petMy.skill_3, petMy.skill_4};
    	int[] other={petEnemy.skill_1, petEnemy.skill_2, petEnemy.skill_3, petEnemy.skill_4};
    	for (int i = 0; i < my.length; i++) {
    		if (attack!=null) {
    			// A popup is queued when the attack's harm value equals one of the attacker's
    			// skill ids. My side (getMyPlayer()==0) uses arguments (0, 0), and the other side
    			// uses (644, 1). Each side adds at most once while its latch is set, and only my
    			// side marks flag.
    			if (attack.getMyPlayer()==0 && attack.getHarm()==my[i] && !isAddPetMySkill) {
    				flag[i]=true;
    				isAddPetMySkill=true;
    				moveSkillName.add(0, 0, my[i]);
    			}
    			if (attack.getMyPlayer()!=0 && attack.getHarm()==other[i] && !isAddPetOtherSkill) {
    				isAddPetOtherSkill=true;
    				moveSkillName.add(644, 1, other[i]);
    			}
			}
		}
    }
    
    public void drawTouXiang(Graphics g){
    	// Both loops run from the last index down, so lower-index icons are painted last and end
    	// up on top where they overlap. My icons step right from x 405 by 45 pixels; the enemy's
    	// step left from WIDTH-405.
    	for (int i = otherSize-1; i >-1; i--) {
    		Tools.drawRegion(g, iconEnemyXiao[i], 0, 0, iconEnemyXiao[i].getWidth(), iconEnemyXiao[i].getHeight(), 2, MainMIDlet.WIDTH-405-45*i, 80, 24, false);
		}
    	for (int i = mySize-1; i >-1; i--) {
    		Tools.drawImage(g, iconMyXiao[i], 405+i*45, 80, false);
		}
    	Tools.drawImage(g, jmianXueKuang[0], 90-jmianXueKuang[0].getWidth()/2, 625-jmianXueKuang[0].getHeight()/2, false);
    	Tools.drawImage(g, jmianXueKuang[0], MainMIDlet.WIDTH-90-jmianXueKuang[0].getWidth()/2, 625-jmianXueKuang[0].getHeight()/2, false);
    	Tools.drawRegion(g, player, 0, 0, player.getWidth(), player.getHeight(), 2, 90-player.getWidth()/2, 625-player.getHeight()/2, 0, false);
    	Tools.drawRegion(g, iconEnemy[0], 0, 0, iconEnemy[0].getWidth(), iconEnemy[0].getHeight(), 2, MainMIDlet.WIDTH-90-iconEnemy[0].getWidth()/2, 625-iconEnemy[0].getHeight()/2, 0, false);
    	// The player's name comes from MainCanvas.gameName at index gameLoginNum and is drawn in
    	// yellow at x 180.
    	Tools.drawString(g, MainCanvas.gameName[MainCanvas.gameLoginNum], 45*4, 640, 0xFFFF00, 35, false, 0, 0);
    	if (freestyle.game.otherTeam!=null) {
			UIData.drawPetName3(g, MainMIDlet.WIDTH-90-jmianXueKuang[0].getWidth()/2-30, 640, (PetData)freestyle.game.otherTeam.elementAt(0));
		}
    }

	@Override
	public void free() {
	
	}

	@Override
	public void init() {
		// Team sizes are captured once here and bound the loops in drawTouXiang, so later changes
		// to a team's size are not reflected.
		mySize=freestyle.game.myTeam.size();
		otherSize=freestyle.game.otherTeam.size();
		iconMy=new Image[mySize];
		iconEnemy=new Image[otherSize];
		iconMyXiao=new Image[mySize];
		iconEnemyXiao=new Image[otherSize];
		for (int i = 0; i < mySize; i++) {
			// Large portraits come from getPetTouXiang and small ones from getPetTouXiangXiao,
			// keyed by each member's pet id. Of the large portraits, only index 0 is ever drawn.
			iconMy[i]=ImageCreat.createImage(PetDataBase.getPetTouXiang(((PetData)freestyle.game.myTeam.elementAt(i)).getPetId()));
		}
		for (int i = 0; i < otherSize; i++) {
			iconEnemy[i]=ImageCreat.createImage(PetDataBase.getPetTouXiang(((PetData)freestyle.game.otherTeam.elementAt(i)).getPetId()));
		}
		for (int i = 0; i < mySize; i++) {
			iconMyXiao[i]=ImageCreat.createImage(PetDataBase.getPetTouXiangXiao(((PetData)freestyle.game.myTeam.elementAt(i)).getPetId()));
		}
		for (int i = 0; i < otherSize; i++) {
			iconEnemyXiao[i]=ImageCreat.createImage(PetDataBase.getPetTouXiangXiao(((PetData)freestyle.game.otherTeam.elementAt(i)).getPetId()));
		}
	}

	@Override
	public void initData() {
		flag=new boolean[4];
		vs=ImageCreat.createImage("/ui/jmian33.png");
		jmianXueKuang=new Image[kuang.length];
		for (int i = 0; i < jmianXueKuang.length; i++) {
			jmianXueKuang[i]=ImageCreat.createImage("/ui/"+kuang[i]+".png");
		}
		jmianXiaKuang=new Image[5];
		for (int i = 0; i < jmianXiaKuang.length; i++) {
			// Loads jmian38 to jmian42 into slots 0 to 4.
			jmianXiaKuang[i]=ImageCreat.createImage("/ui/jmian"+(i+38)+".png");
		}
		player=ImageCreat.createImage(UIData.getPlayerIcon());
		kszd=ImageCreat.createImage("/ziti/kszd.png");
		// These are the same files as kuang[1] and kuang[3], loaded again separately for the tiled
		// bar frames.
		jmianXueKuang1=ImageCreat.createImage("/ui/jmian36.png");
		jmianXueKuang2=ImageCreat.createImage("/ui/jmian49.png");
	}

	@Override
	public void keyDown(int keyCode) {
	
	}

	@Override
	public void keyUp(int keyCode) {
	
	}

	@Override
	public void run() {
		if (attack!=null) {
			// Counts up to 4 and then wraps to 0, giving a five-tick cycle.
			if (shan<4) {
	        	shan++;
			}else {
				shan=0;
			}
		}
	}

}
