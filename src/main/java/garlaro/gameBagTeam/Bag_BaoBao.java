/*
 * Runs the pet tab of the bag screen. It shows a scrolling four-column grid of the player's pets
 * with a detail panel, a pop-up action menu, a skill view for one pet, and a confirm panel for
 * rerolling that pet's quality. keyDown(MotionEvent) sends touches to the open message box first,
 * and otherwise to the topmost open layer in the order reroll panel, skill view, menu, grid. The
 * flags addSucess, isJiNeng and isTiShi mark which layers are open, and each layer's init method
 * loads images that its free method removes by the same paths, so opening and closing must stay
 * paired. The draw methods write the hit rectangles that the touch handlers test, and confirmed
 * choices return through message events 10, 20, 30 and 40.
 */
package garlaro.gameBagTeam;

import android.view.KeyEvent;
import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import scene.DCharacter;
import scene.ResManager;

import garlaro.data.NeedSaveData;
import garlaro.data.PetData;
import garlaro.data.PetDataBase;
import garlaro.data.PetExp;
import garlaro.data.PropData;
import garlaro.data.SavePetData;
import garlaro.data.UIData;
import garlaro.gameBase.BtnFocus;
import garlaro.gameUI.GameBag;
import garlaro.gameUI.Teach;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.pet.PetImage;
import garlaro.utils.Father;
import garlaro.utils.ImageCreat;
import garlaro.utils.Message;
import garlaro.utils.Tools;

public class Bag_BaoBao implements Father {

	/**
	 * Highlight frame drawn around the selected grid cell and around the selected skill slot.
	 */
	public BtnFocus btnFocus;
	public final int main = 0;
	/**
	 * state picks what draw() paints; draw() only handles the value main.
	 */
	public int state = 0,xiuGai=30;
	public GameBag gameBag;
	public Message msg;
	private Image jmian07, jmian26,jmian18, jmian00,jmian12,jmian55, jmian02, zt123,
			skill_1, skill_2, skill_3, skill_4, sxjt,name,shuXing;
	private Image[] touXiang,canZhan,zitiImage;
	/**
	 * index is the selected position in petData, and rowBase is the index of the first cell in the
	 * top visible row. petMoveUp is the vertical scroll offset in pixels, always 0 or negative.
	 * loop is the menu row during a menu tap and the selected slot in the skill view. The item*,
	 * key1*, menu*, jineng* and add* groups are hit rectangles filled in by the draw methods.
	 */
	public int loop, index, petMoveUp, itemX, itemY, itemW, itemH, choose,
			lastIndex, key1X, key1Y, key1W, key1H, rowBase, widh, hight,
			menuX, menuY, menuW, menuHi, jinengX,
			jinengY, jinengW, jinengH, addX, addY, addW, addH, addWidh,
			jinengWidh, menuH,whosint,add,HP_new,ATk_new,DEF_new,Sp_new,
			HP_old,ATK_old,DEF_old,SP_old,yanSe;
	float touchX, touchY;
	/**
	 * writDown is the y of the current press; writMove is the scroll offset kept from the last
	 * finished drag, so a new drag continues from it.
	 */
	public float writDown = 0, writMove = 0;
	public boolean isStarMove,isJiNeng,isTiShi,addSucess;
	/**
	 * The pets shown in the grid, in the order returned by SavePetData.getPetALL_OneIsChuZhan().
	 */
	public PetData[] petData;
	private DCharacter petDataDcCharacter;
	/**
	 * The pet shown in the skill view; initJiNeng sets it to petData[index], so both name the same
	 * object while that view is open.
	 */
	public PetData petDataSkill;
	public PetImage petImage;
	
	/**
	 * Menu label image paths; each position matches a menu row and the figure() case of the same
	 * number.
	 */
	public String zitiString[] = new String[] {
			"/ziti/" + "zt86.png", "/ziti/" + "zt800.png","/ziti/" + "zt63.png","/ziti/" + "zt56.png"};
		
		public String str[]={"查    看","丢    弃","取    消",""};
		
		private Image djsm123;
		/**
		 * ints is only stored in whosint. After the images load, the look tutorial starts if the
		 * opening has been passed and that tutorial has not.
		 */
		public Bag_BaoBao(GameBag gameBag,int ints) {
			this.gameBag = gameBag;
			whosint=ints;
			init();
			initData();
			if(NeedSaveData.isPassKaiPian()){
				if(!NeedSaveData.isPassLookTeach()){
				gameBag.mainCanvas.teach=new Teach(gameBag.mainCanvas,Teach.LOOK);
				gameBag.mainCanvas.isTeach=true;
				}
			}
			changeState(state);
		}

	/**
	 * Handles a confirmed release (message event 10). It removes the selected pet, reloads the
	 * list and rebuilds every icon so touXiang matches the new length, saves, and resets selection
	 * and scroll to the top so index can't point past the shorter list.
	 */
	private void chooseKey() {
		SavePetData.removeByOnePet(petData[getIndexXY(index)]);
		petData = SavePetData.getPetALL_OneIsChuZhan();
		initAllIcon();
		MainCanvas.saveData.savePetData(0, 0, 0);
		MainCanvas.saveData.saveShopData(0, 0, 0);
		MainCanvas.saveData.start();
		initMove();
		msg.setMsg("放生成功", Message.TYPE_TIPS,0);
		msg.showMsg();
	}

	/**
	 * Takes the price off the player's money through addMoney with a negative amount, then starts
	 * a save.
	 */
	private void cutProp(int propsJinBi) {

		NeedSaveData.addMoney(-propsJinBi);
		MainCanvas.saveData.start();

	}

	/**
	 * Paints the reroll result panel: old and new stats side by side and the two button images
	 * from initAdd. It must run before keyAdd can hit anything, because it writes addX, addY,
	 * addW, addH and the 405-pixel button spacing.
	 */
	private void drawAdd(Graphics g) {
		Tools.drawSquares(g, jmian07, 715, 530, 305, Tools.OFFSET_Y+150);
		Tools.drawSquares(g, jmian02, 663, 388, 327, Tools.OFFSET_Y+170);
		Tools.drawSquares(g, jmian18, 663, 87, 327, Tools.OFFSET_Y+566);

		for (int i = 0; i < zitiImage.length; i++) {
			Tools.drawImage(g, jmian12, 455 - (jmian12.getWidth() / 2) + (405*i),
					608 - (jmian12.getHeight() / 2)+Tools.OFFSET_Y, false);
			Tools.drawImage(g, zitiImage[i], 455 - (zitiImage[i].getWidth() / 2) + (i*405),
					608 - (zitiImage[i].getHeight() / 2)+Tools.OFFSET_Y, false);
		}
		addX = 455 - (jmian12.getWidth() / 2);
		addY = 608 - (jmian12.getHeight() / 2)+Tools.OFFSET_Y;
		addW = jmian12.getWidth();
		addH = jmian12.getHeight();
		addWidh = 405;
		int news[]={HP_new,ATk_new,DEF_new,Sp_new};
		int old[]={HP_old,ATK_old,DEF_old,SP_old};
		String ZiZhi[]={"体质由","攻击由","防御由","速度由"};
		int color = 0;
		// upOrDown() compares HP only, so all four new values share one colour: red when HP falls,
		// green otherwise.
		for (int i = 0; i < 4; i++) {
			if(upOrDown()=="下降"){
				color = 0xff2100;
			}else{
				color=0x00ff00;
			}
		Tools.drawImage(g,sxjt,698-(sxjt.getWidth()/2),300-(sxjt.getHeight()/2)+i*(55)+Tools.OFFSET_Y,false);
		Tools.drawString(g,news[i]+"", 765,280+(i*55)+Tools.OFFSET_Y, color,35,false, 0, 1);
		Tools.drawString(g,old[i]+"", 635,280+(i*55)+Tools.OFFSET_Y, 0,35,false, 0,1);
		Tools.drawString(g,ZiZhi[i], 490,280+(i*55)+Tools.OFFSET_Y, 0,35,false, 0);
		}
		Tools.drawString(g, "资质重置为：", MainMIDlet.WIDTH/2-10, 210+Tools.OFFSET_Y, 0,35,false, 0, 1);
		// The new quality value uses the colour left over from the last pass of the loop above.
		Tools.drawString(g, add+"", 735, 210+Tools.OFFSET_Y, color,35,false, 0);
	}

	

	/**
	 * Paints the skill view: reset button, stats, description, four slot frames and icons, and
	 * lock marks. The reset rectangle key1* and the slot geometry jinengX/Y/W/H/Widh are written
	 * here for keyJiNeng.
	 */
	private void drawJiNeng(Graphics g) {
		Tools.drawSquares(g, jmian12, 240, 65, 210,
				640 - (jmian12.getHeight() / 2) + Tools.OFFSET_Y);
		Tools.drawImage(g, zt123, 330 - (zt123.getWidth() / 2),
				640 - (zt123.getHeight() / 2) + Tools.OFFSET_Y, false);

		key1X = 330 - (zt123.getWidth() / 2);
		key1Y = 640 - (zt123.getHeight() / 2) + Tools.OFFSET_Y;
		key1W = zt123.getWidth();
		key1H = zt123.getHeight();
		drawKuang(g);
		drawPetShuXing(g);
		drawMiaoShu(g);

		for (int i = 0; i < 4; i++) {
			Tools.drawSquares(g, jmian00, 120, 122, 573 + (i * 152),

			430 + Tools.OFFSET_Y);

			// No focus frame while the reroll panel covers the view.
			if (i == loop&&!addSucess) {

				btnFocus.draw(g, 126, 128, 570 + (i * 152), 427
						+ Tools.OFFSET_Y);
			}

		}
		jinengX = 573;
		jinengY = 430 + Tools.OFFSET_Y;
		jinengW = 120;
		jinengH = 122;
		jinengWidh = 152;
		drawSkillTu(g);
		// Draws 2 - getUnlockSkill() locks from the right. Slot centres are 573 + 60 + i*152, so x
		// 1089 is slot 3 and 937 is slot 2. With 0 unlocked, slots 2 and 3 are locked; with 1,
		// only slot 3; with 2, none.
		for (int i = 0; i < 2 - petDataSkill.getUnlockSkill(); i++) {
			Tools.drawImage(g, jmian26, 1089 - i*jinengWidh
					- (jmian26.getWidth() / 2), 491
					- (jmian26.getHeight() / 2) + Tools.OFFSET_Y, false);

		}

	}

	private void drawKuang(Graphics g) {
		Tools.drawSquares(g, jmian00, 586, 190,
				573, 225 + Tools.OFFSET_Y);
		Tools.drawSquares(g, jmian00, 586, 110,
				573, 563 + Tools.OFFSET_Y);

	}
	

	private void drawPetShuXing(Graphics g) {
		Tools.drawString(g,"品质:", 590, 235+Tools.OFFSET_Y, 0xffffff,35,false, 0, 0);
		UIData.drawPetPinZhi(g, 690, 237 + Tools.OFFSET_Y,petDataSkill);
		Tools.drawString(g,"属性: "+ UIData.getPetColor(petDataSkill)[1], 800,235+Tools.OFFSET_Y, 0xffffff,35,false, 0, 0);
		Tools.drawString(g,"等级: "+petDataSkill.getLevel(), 950,235+Tools.OFFSET_Y,0xffffff,35,false, 0, 0);
		// Pets at level 90 or higher show a fixed max label instead of the level table lookup.
		if(petData[getIndexXY(index)].getLevel()>=90){
		Tools.drawString(g,"经验: 最大值", 590,275+Tools.OFFSET_Y,0xffffff,35,false, 0, 0);
		}else{
		Tools.drawString(g,"经验: "+petDataSkill.getExperience()+"/"+getShengJiJingYan(), 590,275+Tools.OFFSET_Y,0xffffff,35,false, 0, 0); 
		}
		Tools.drawString(g,"资质: "+ petDataSkill.getPinZhi()+"/"+getPinZhiMax(), 870,275+Tools.OFFSET_Y,
				0x0099ff ,35,false, 0, 0);
		Tools.drawString(g,"生命: "+petData[getIndexXY(index)].getMaxEndHP(), 590 ,315+Tools.OFFSET_Y,0xffffff,35,false, 0, 0);
		Tools.drawString(g,"防御: "+petData[getIndexXY(index)].getMaxEndDEF(), 870,315+Tools.OFFSET_Y,0xffffff,35,false, 0, 0);
		Tools.drawString(g,"攻击: "+petData[getIndexXY(index)].getMaxEndATK(), 590,355+Tools.OFFSET_Y,0xffffff,35,false, 0, 0);
		Tools.drawString(g,"速度: "+petData[getIndexXY(index)].getMaxEndSPEED(), 870,355+Tools.OFFSET_Y,0xffffff,35,false, 0, 0);
		
	}

	
	/**
	 * Fills the left detail panel for the grid's selected pet with its quality, name, element,
	 * level, experience and the four final stats.
	 */
	private void drawShuoMing(Graphics g) {
		Tools.drawImage(g, djsm123, 320 - (djsm123.getWidth() / 2),
		225 - (djsm123.getHeight() / 2)+Tools.OFFSET_Y, false);
		UIData.drawPetPinZhi(g, 160, 280+Tools.OFFSET_Y, petData[getIndexXY(index)]);
		UIData.drawPetName1(g, 280, 280+Tools.OFFSET_Y, petData[getIndexXY(index)]);
		Tools.drawString(g,"属性: "+ UIData.getPetColor(petData[getIndexXY(index)])[1], 160,320+Tools.OFFSET_Y, 0xffffff,35,false, 0, 0);
		Tools.drawString(g,"等级: "+petData[getIndexXY(index)].getLevel(), 160,360+Tools.OFFSET_Y,0xffffff,35,false, 0, 0);
		if(petData[getIndexXY(index)].getLevel()>=90){
		Tools.drawString(g,"经验: 最大值", 160,400+Tools.OFFSET_Y,0xffffff,35,false, 0, 0);
		}else{
		Tools.drawString(g,"经验: "+petData[getIndexXY(index)].getExperience()+"/"+getShengJiJingYan(), 160,400+Tools.OFFSET_Y,0xffffff,35,false, 0, 0); 
		}
		
		Tools.drawString(g,"资质: "+ petData[getIndexXY(index)].getPinZhi()+"/"+getPinZhiMax(), 160,440+Tools.OFFSET_Y,
				0xffffff ,35,false, 0, 0);
		Tools.drawString(g,"生命: "+petData[getIndexXY(index)].getMaxEndHP(), 160 ,480+Tools.OFFSET_Y,0xffffff,35,false, 0, 0);
		Tools.drawString(g,"防御: "+petData[getIndexXY(index)].getMaxEndDEF(), 160,520+Tools.OFFSET_Y,0xffffff,35,false, 0, 0);
		Tools.drawString(g,"攻击: "+petData[getIndexXY(index)].getMaxEndATK(), 160,560+Tools.OFFSET_Y,0xffffff,35,false, 0, 0);
		Tools.drawString(g,"速度: "+petData[getIndexXY(index)].getMaxEndSPEED(), 160,600+Tools.OFFSET_Y,0xffffff,35,false, 0, 0);
		
	}

	


	/**
	 * Slots 0 and 1 draw whenever their icon loaded; slots 2 and 3 also need unlockSkill to report
	 * them open.
	 */
	private void drawSkillTu(Graphics g) {
		if (skill_1 != null) {
			Tools.drawImage(g, skill_1, 633 - (skill_1.getWidth() / 2)
					+ 0, 491 - (skill_1.getHeight() / 2)
					+ Tools.OFFSET_Y, false);

		}
		if (skill_2 != null) {
			Tools.drawImage(g, skill_2, 633 - (skill_2.getWidth() / 2)
					+ jinengWidh, 491 - (skill_2.getHeight() / 2)
					+ Tools.OFFSET_Y, false);

		}
		if (skill_3 != null&&petDataSkill.unlockSkill(2)) {
			Tools.drawImage(g, skill_3, 633 - (skill_3.getWidth() / 2)
					+ 2 * jinengWidh, 491 - (skill_3.getHeight() / 2)
					+ Tools.OFFSET_Y, false);

		}
		if (skill_4 != null&&petDataSkill.unlockSkill(3)) {
			Tools.drawImage(g, skill_4, 633 - (skill_4.getWidth() / 2)
					+ 3 * jinengWidh, 491 - (skill_4.getHeight() / 2)
					+ Tools.OFFSET_Y, false);

		}
	}

	/**
	 * Paints the action menu with one button per entry of str, spaced 120 pixels apart. The first
	 * button's rectangle goes into menu*, which keyTISHI offsets by menuHi per row.
	 */
	private void drawTiShi(Graphics g) {
		Tools.drawSquares(g, jmian07, 415, 590, 455, 75 + Tools.OFFSET_Y);
		Tools.drawSquares(g, jmian02, 360, 530, 480, 100 + Tools.OFFSET_Y);
		for (int i = 0; i < str.length; i++) {
			
			Tools.drawImage(g, jmian12, 665 - (jmian12.getWidth() / 2)-10,
					(182 + (i*120))
							- (jmian12.getHeight() / 2) + Tools.OFFSET_Y, false);
			Tools.drawImage(g,zitiImage[i],665-(zitiImage[i].getWidth()/2),(182+(i*120))
			-(zitiImage[i].getHeight()/2) + Tools.OFFSET_Y, false);		
		}
		menuX = 665 - (jmian12.getWidth() / 2)-10;
		menuY = 182 - (jmian12.getHeight() / 2) + Tools.OFFSET_Y;
		menuW = 220;
		menuH = 65;
		menuHi = 120;

	}

	/**
	 * Quality cap by rarity: 1 gives 60, 2 gives 120, 3 gives 255, and any other value gives 0.
	 */
	private int getPinZhiMax() {
		int max=0;
		switch (petData[getIndexXY(index)].getQuality()) {
		case 1:
			max=60;
			break;
		case 2:
			max=120;
			break;
		case 3:
			max=255;
			break;
		default:
			break;
		}

		return max;
	}

	/**
	 * Returns the grid to the top with the first pet selected and no drag in progress.
	 */
	private void initMove() {
		index = 0;
		petMoveUp = 0;
		writDown = 0;
		writMove = 0;
		isStarMove = false;
		rowBase = 0;
		lastIndex = 0;
	}

	/**
	 * Opens one more skill slot, from 0 to 1 or 1 to 2; at 2 or more nothing changes but the save
	 * still runs.
	 */
	private void initPet() {
		if (petDataSkill.getUnlockSkill() == 0) {
			petDataSkill.setUnlockSkill(1);
		} else if (petDataSkill.getUnlockSkill() == 1) {
			petDataSkill.setUnlockSkill(2);
		}
		MainCanvas.saveData.savePetData(0, 0, 0);
		MainCanvas.saveData.start();
	}

	/**
	 * On release over one of the two panel buttons, index 0 applies the reroll through xiZiZhi().
	 * Both buttons then close the panel and free its images, so the other button discards the
	 * result.
	 */
	private void keyAdd(MotionEvent mn) {

		float touchX = mn.getX() / MainMIDlet.scaleX;
		float touchY = mn.getY() / MainMIDlet.scaleY;

		if (mn.getAction() == MotionEvent.ACTION_UP) {
			for (int i = 0; i < 2; i++) {
				if (touchX > addX + (addWidh * i)
						&& touchX < addX +(addWidh * i) + addW
						&& touchY > addY
						&& touchY < addY + addH) {

					MainCanvas.playClickSound();
					choose=i;
					switch (choose) {
					case 0:
						xiZiZhi();
						break;

					default:
						break;
					}
					addSucess=false;
					freeAdd();
				}
			}

		}
	}

	/**
	 * Skill view touches. The back control closes the view. Tapping another slot moves the
	 * selection and swaps the loaded name image. Tapping the already selected locked slot offers
	 * an unlock, and the reset button offers a reroll; either prompt becomes a shop offer when
	 * crystals are short.
	 */
	private void keyJiNeng(MotionEvent mn) {
		int[] skillId = { petDataSkill.getSkill_1(), petDataSkill.getSkill_2(),
				petDataSkill.getSkill_3(), petDataSkill.getSkill_4() };

		float touchX = mn.getX() / MainMIDlet.scaleX;
		float touchY = mn.getY() / MainMIDlet.scaleY;

		// Refreshed from the image on each touch so the reset hit box matches its current size.
		key1W = zt123.getWidth();
		key1H = zt123.getHeight();

		if (gameBag.drawBack != null) {
			if (gameBag.drawBack.isKeyDown(mn)) {
				MainCanvas.playClickSound();
				isJiNeng = false;
				freeJiNeng();
			}
		}
		if (mn.getAction() == MotionEvent.ACTION_UP) {
			for (int i = 0; i < 4; i++) {
				if (touchX > jinengX + (jinengWidh * i)
						&& touchX < jinengX + (jinengWidh * i) + jinengW
						&& touchY > jinengY
						&& touchY < jinengY + jinengH) {
					if (loop != i) {
						MainCanvas.playClickSound();
						// The old slot's name image is removed before loop moves, since its path
						// comes from skillId[loop].
						if (i < loop) {
							ImageCreat.removeImage(UIData.getJiNengNAME(
									skillId[loop]));
							name = null;
							loop = i;
							name = ImageCreat.createImage(UIData.getJiNengNAME(
									skillId[loop]));

						} else {
							ImageCreat.removeImage(UIData.getJiNengNAME(
									skillId[loop]));
							loop = i;
							name = ImageCreat.createImage(UIData.getJiNengNAME(
									skillId[loop]));

						}

					} else {
						// Locked when 0 are unlocked and loop is 2 or 3, or 1 is unlocked and loop
						// is 3; this matches the lock marks drawn in drawJiNeng.
						if ((petDataSkill.getUnlockSkill() == 0
								&& loop >= 2)
								|| (petDataSkill.getUnlockSkill() == 1
										&& loop >= 3)) {
							if (NeedSaveData.getJinBi()>=PropData.jiNengCang) {
								
								msg.setMsg("是否消耗" + PropData.jiNengCang
										+ "水晶解锁技能槽", Message.TYPE_REPLY, 20);
								msg.showMsg();
							} else {
								msg.setMsg("解锁技能槽需要"+PropData.jiNengCang+"水晶\n水晶不足,是否购买",
										Message.TYPE_REPLY, 40);
								msg.showMsg();
							}
						}
					}

				}
			}

			// Event 30 confirms the reroll; event 40 offers the shop.
			if (touchX > key1X && touchX < key1X + key1W && touchY > key1Y
					&& touchY < key1Y + key1H) {
				if (NeedSaveData.getJinBi()>=PropData.chongZhiGuo) {
					msg.setMsg("是否消耗" + PropData.chongZhiGuo + "水晶重置萌兽资质",
							Message.TYPE_REPLY, 30);
					msg.showMsg();
				}else{
					msg.setMsg("重置资质需要"+PropData.chongZhiGuo+"水晶\n水晶不足,是否购买",
							Message.TYPE_REPLY, 40);
					msg.showMsg();
				}

			}
		}
	}

	/**
	 * Menu taps: row i spans menuY + i*120 to that plus 65. A hit frees the menu images, runs
	 * figure() with loop = i, then closes the menu and resets loop to 0.
	 */
	private void keyTISHI(MotionEvent mn) {
		float touchX = mn.getX() / MainMIDlet.scaleX;
		float touchY = mn.getY() / MainMIDlet.scaleY;

		if (mn.getAction() == MotionEvent.ACTION_UP) {
			for ( int i = 0; i <str.length; i++) {
				if (touchX > menuX
						&& touchX < menuX + menuW
						&& touchY > menuY + (menuHi * i)
						&& touchY < menuY + (menuHi * i)
								+ menuH) {
					MainCanvas.playClickSound();
					loop = i;
					freeTiShi();
					
				        
						figure();
					
					isTiShi = false;
					loop = 0;
				}
			}
		}

	}

	/**
	 * The first open layer in this order receives the touch; the grid gets it only when no other
	 * layer is open.
	 */
	private void mainKey(MotionEvent mn) {
		if(addSucess){
			keyAdd(mn);
		}else if(isJiNeng){
			keyJiNeng(mn);
		}
		else if(!isTiShi){
			mainKeyOther(mn);
		}else{
			keyTISHI(mn);
		}
	}

	/**
	 * Grid touches. A vertical drag of 10 pixels or more scrolls the grid and snaps to a row on
	 * release. A release without a drag selects the tapped cell, or opens the menu if the cell was
	 * already selected.
	 */
	private void mainKeyOther(MotionEvent mn) {
		touchX = mn.getX() / MainMIDlet.scaleX;
		touchY = mn.getY() / MainMIDlet.scaleY;
		if (mn.getAction() == MotionEvent.ACTION_DOWN) {
			writDown = touchY;
		}
		if (mn.getAction() == MotionEvent.ACTION_MOVE) {
			// Scrolling is only enabled for more than 12 pets, since 12 cells (three rows) fit in
			// view.
			if (petData.length > 12) {
				if (Math.abs(touchY - writDown) >= 10) {
					isStarMove = true;
					petMoveUp = (int) (touchY - writDown + writMove);
					if (petMoveUp >= 0) {
						petMoveUp = 0;
					}
					// Lowest offset is 465 minus the number of rows times 155. For 14 pets that is
					// 4 rows, so 465 - 620 gives -155, one row of scroll.
					int i = petData.length % 4;
					int j = petData.length / 4;
					if (i == 0) {
						if (-petMoveUp + 465 >= j * 155) {
							petMoveUp = -(j * 155) + 465;
						}
					}
					if (i != 0) {
						if (-petMoveUp + 465 >= ((j + 1) * 155)) {
							petMoveUp = -((j + 1) * 155) + 465;
						}
					}
				}
			}

		}
		if (mn.getAction() == MotionEvent.ACTION_UP) {
			if (isStarMove) {
				// Snaps toward zero by integer division. A release at -200 gives -200/155 = -1, so
				// the offset becomes -155, and index and rowBase become (200/155)*4 = 4, the first
				// pet of the second row.
				index = (Math.abs(petMoveUp) / 155) * 4;
				rowBase = index;
				petMoveUp = (petMoveUp / 155) * 155;
				writMove = petMoveUp;
				isStarMove = false;
			} else {
				// The 12 visible cells are indexed from rowBase. A tap on an empty cell past the
				// list keeps the previous selection.
				for (int i = 0; i < 12; i++) {
					if (getContact(i, touchX, touchY)) {
						if (index == rowBase + i) {
							MainCanvas.playClickSound();
							isTiShi=true;
							loop=0;
							initTiShi();
						} else {
							lastIndex = index;
							index = rowBase + i;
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

	/**
	 * Type 1 messages close on event 0. Type 2 messages carry the event numbers set in this class,
	 * and command 0 is the confirm choice. The message closes before its action runs, in case the
	 * action opens a new one.
	 */
	private void msgKey(MotionEvent mn) {
		if (msg.isOnButton(mn)) {
			if (msg.getMsgType() == 1) {
				if (msg.getMsgEvent() == 0) {
					msg.closeMsg();
				}
			} else if (msg.getMsgType() == 2) {
				if (msg.getMsgEvent() == 10) {
					if (msg.getCmdID() == 0) {

						msg.closeMsg();
						chooseKey();

					} else {
						msg.closeMsg();
					}
				} else if (msg.getMsgEvent() == 20) {
					if (msg.getCmdID() == 0) {
						msg.closeMsg();
						initPet();
						cutProp(PropData.jiNengCang);
					} else {
						msg.closeMsg();
					}
				}else if (msg.getMsgEvent() == 30) {
					if (msg.getCmdID() == 0) {
						msg.closeMsg();
						// The panel images load first, then the new quality is drawn. getOld()
						// still reads the pet's current quality while getNew() uses add, which
						// gives the before and after columns.
						addSucess = true;
						initAdd();
						add = petDataSkill.addPinZhi();
						// A result of 0 is raised to 1, so the shown and applied quality is at
						// least 1.
						if(add==0){
							add=1;
						}
						getOld();
						getNew();
						cutProp(PropData.chongZhiGuo);
					} else {
						msg.closeMsg();
					}
				}else if (msg.getMsgEvent() == 40) {
					if (msg.getCmdID() == 0) {
						msg.closeMsg();
						gameBag.mainCanvas.otherFrom(MainCanvas.SCREEN_SHOP,0);
					} else {
						msg.closeMsg();
					}
				}
			}
		}
	}

	public void changeState(int ways) {
		state = ways;
	}

	@Override
	public void draw(Graphics g) {
		switch (state) {
		case main:
			if (isJiNeng ) {// 技能显示
				drawJiNeng(g);
			} else {
				// With no saved pets, neither the grid nor the detail panel is drawn.
				if(SavePetData.getNum() > 0){//draw pet list
					drawAllPet(g);
					drawShuoMing(g);
				}
			}
			if(isTiShi){
				drawTiShi(g);
			}
			//draw pet shuxing
			if (isJiNeng) {
				Tools.drawImage(g, jmian55, 320 - (jmian55.getWidth() >> 1),
						(420 - (jmian55.getHeight() >> 1))+Tools.OFFSET_Y, false);
				if (petDataDcCharacter != null) {
					Tools.drawImage(g, shuXing, 140, 250+Tools.OFFSET_Y, false);
					petDataDcCharacter.paint(g, 350, 555 +Tools.OFFSET_Y, false);
					UIData.drawPetName3(g,
							(jmian55.getWidth() >> 1) + 320, 560+Tools.OFFSET_Y,
							petDataSkill);
				}
				if(addSucess){
					drawAdd(g);
				}
			}
			
			
		
			if (msg.isShow()) {
				msg.draw(g);
			}
			break;
		}
	}

	/**
	 * Draws the grid inside a clip. Empty frames pad the grid to at least 12 cells, or to a full
	 * last row. Only rows whose top lies between 72 and 692 after scrolling are drawn. The cell
	 * geometry used by getContact is stored afterwards.
	 */
	public void drawAllPet(Graphics g) {
		g.clipRect(540,220+Tools.OFFSET_Y, 615, 445);
		int size=0;
		int num = 0;
		// Padding example: 13 pets leave 13 % 4 = 1, so 3 empty frames are added for 16 cells.
		// Fewer than 12 pets always give 12 cells.
		num = petData.length % 4;
		if (num != 0) {
			num =(4-(petData.length % 4));
		}
		if (petData.length < 12 ) {
			size = 12;
		} else {
			size = num+ petData.length;
		}
		
		for (int i = 0; i < size; i++) {
			if (((i / 4 * 155) + 205 + 22 + petMoveUp) > 72
					&& ((i / 4 * 155) + 205 + 22 + petMoveUp) < 692) {
				
				
				
					Tools.drawSquares(g, jmian00, 120, 122, (i % 4 * 160 + 550),
						(205 + (i / 4 * 155) + 22) + petMoveUp+Tools.OFFSET_Y);
					
				
				
				
				
			}
		}
		
		
		
		for (int a = 0; a < petData.length; a++) {
			if (((a / 4 * 155) + 205 + 22 + petMoveUp) > 72
					&& ((a / 4 * 155) + 205 + 22 + petMoveUp) < 692) {
				if (touXiang[getIndexXY(a)] != null) {
					
					Tools.drawImage(g, touXiang[getIndexXY(a)],
					(610 + (a % 4 * 160))
									- (touXiang[getIndexXY(a)].getWidth() / 2),
					(288 +(a / 4 * 155)
									- (touXiang[getIndexXY(a)].getHeight() / 2))
							+ petMoveUp+Tools.OFFSET_Y, false);
				
				}
			}
		}
		// Clears the clip so the focus frame and labels below are not cut off.
		g.restore();
		itemX = 550;
		itemY = 222 + 5+Tools.OFFSET_Y;
		itemW = 120;
		widh = 160;
		itemH = 122;
		hight = 155;

		// The focus frame shows only while the bag's vertical tab is 1 and no menu or drag is
		// active.
		if (gameBag.tap_Y == 1&&!isTiShi&&!isStarMove) {
			btnFocus.draw(g, 127, 128, (546 + ((index % 4) * 160))
					, (212 +12+ (index / 4 * 155)) + petMoveUp+Tools.OFFSET_Y);
		}
		// Battle labels go on the first cells of the top row, one per NeedSaveData.choosePetNum()
		// up to 3, and only while that row is mostly in view.
		if(petMoveUp>-82&&!isStarMove){
			for (int i = 0; i < 3; i++) {
				
			if(i<NeedSaveData.choosePetNum()){
				Tools.drawImage(g, canZhan[i], 610+(i*160)-(canZhan[i].getWidth()/2),
						310+petMoveUp+Tools.OFFSET_Y, false);
		}
		
			}
		}
		
		
	}

	/**
	 * Text under the slots: a locked slot shows the unlock hint. A slot with a skill shows its
	 * name image and description. A slot id of -1 shows only the text skillMiaoShu returns for it.
	 */
	public void drawMiaoShu(Graphics g) {
		int[] skillId = { petDataSkill.getSkill_1(), petDataSkill.getSkill_2(),
				petDataSkill.getSkill_3(), petDataSkill.getSkill_4() };
		
		if(!petDataSkill.unlockSkill(loop)){
			Tools.drawString(g, "此技能栏未解锁不能领悟技能(再次点击解锁技能槽)", 590,575+Tools.OFFSET_Y,550, 40,0xffffff,
					35, false, 0);
		}else{
		String miaoSu = UIData.skillMiaoShu(skillId[loop]);
		if (skillId[loop] != -1) {
			String str = "描述："+miaoSu;
		if (name != null) {
				Tools.drawString(g, "技能名称:", 590,
						575+Tools.OFFSET_Y,
						500, 40, 0xffffff,35, false,0);
				Tools.drawImage(g,name, 750, 575+Tools.OFFSET_Y, false);
				Tools.drawString(g, str, 590,
						620+Tools.OFFSET_Y, 0xffffff,
						35, false,0);
			}
		} else {
			Tools.drawString(g, miaoSu, 590,
					595+Tools.OFFSET_Y,
					0xffffff, 35, false,
					0);
		}
		}

	}

	/**
	 * Runs the menu row in loop: 0 opens the skill view, 1 switches the bag to tab 2, 2 asks to
	 * release the pet unless it is deployed, and 3 only plays the click.
	 */
	public void figure() {
		switch (loop) {
		case 0:// 点击查看
			MainCanvas.playClickSound();
			initJiNeng();
			
			changeState(main);
			
			break;
		case 1:
				MainCanvas.playClickSound();
				gameBag.tap_X = 2;
				gameBag.tap_Y = 1;
				gameBag.changeState(gameBag.tap_X);
			break;
		case 2:
			if(!isCanNotThrow()){
			msg.setMsg("是否放生该萌兽?", Message.TYPE_REPLY, 10);
			msg.showMsg();
			}else{
				msg.setMsg("出战萌兽不可以放生", Message.TYPE_TIPS, 0);
				msg.showMsg();
			}
			break;

		case 3:
			MainCanvas.playClickSound();
			break;

		default:
			break;
		}
	}

	@Override
	public void free() {

	}

	/**
	 * Removes the images initAdd loaded, rebuilding the same zt55/zt56 paths from the loop index.
	 */
	public void freeAdd() {
		ImageCreat.removeImage("/ui/" + "jmian07.png");
		ImageCreat.removeImage("/ui/" + "jmian02.png");
		ImageCreat.removeImage("/ui/" + "jmian18.png");
		jmian07= null;
		jmian02= null;
		jmian18= null;
		for (int i = 0; i < zitiImage.length; i++) {
			ImageCreat.removeImage("/ziti/zt"+(i+55)+".png");
		}
		zitiImage=null;
		ImageCreat.removeImage("/ui/" + "sxjt.png");
		sxjt=null;
	}
	
	/**
	 * Mirrors initJiNeng. It must run while petDataSkill and loop are unchanged, because the
	 * removed paths come from that pet's skills and the selected slot.
	 */
	public void freeJiNeng() {
		int[] skillId = { petDataSkill.getSkill_1(), petDataSkill.getSkill_2(),
				petDataSkill.getSkill_3(), petDataSkill.getSkill_4() };
		MainCanvas.isPrompt = false;
		petDataDcCharacter.removeAllImage();
		ResManager.remove(PetDataBase.getPetChName(petDataSkill.getPetId()));
		petDataDcCharacter = null;
		ImageCreat.removeImage("/ui/" + "jmian26.png");
		jmian26 = null;
		ImageCreat.removeImage("/ui/" + "jmian55.png");
		jmian55 = null;
		ImageCreat.removeImage("/ziti/" + "zt123.png");
		zt123 = null;
		ImageCreat.removeImage(UIData.getShuXingTu(petDataSkill));
		shuXing = null;
		ImageCreat.removeImage(UIData.getJiNengNAME(skillId[loop]));
		name = null;
		if (petDataSkill.getSkill_1() != -1) {
			ImageCreat.removeImage("/ui_tubiao/" + UIData.skill(petDataSkill.getSkill_1()));
			skill_1 = null;	
		}
		if (petDataSkill.getSkill_2() != -1) {
			ImageCreat.removeImage("/ui_tubiao/" + UIData.skill(petDataSkill.getSkill_2()));
			skill_2 = null;
		}
		if (petDataSkill.getSkill_3() != -1) {
			ImageCreat.removeImage("/ui_tubiao/" + UIData.skill(petDataSkill.getSkill_3()));
			skill_3 = null;
		}
		if (petDataSkill.getSkill_4() != -1) {
			ImageCreat.removeImage("/ui_tubiao/" + UIData.skill(petDataSkill.getSkill_4()));
			skill_4 = null;
		}
	

	}
	
	/**
	 * Removes the menu images loaded by initTiShi, found through zitiString.
	 */
	public void freeTiShi(){
		MainCanvas.isPrompt = false;
		ImageCreat.removeImage("/ui/" + "jmian07.png");
		ImageCreat.removeImage("/ui/" + "jmian02.png");
		for (int i = 0; i <zitiImage.length; i++) {
			ImageCreat.removeImage(zitiString[i]);
		}
		zitiImage=null;

		 jmian07 = null;
		 jmian02 = null;

	}

	/**
	 * Hit test for visible cell i (0 to 11) against the geometry stored by drawAllPet. Cell 5 is
	 * column 1, row 1, so x runs 710 to 830 and y starts 155 below itemY. Touches below y 710
	 * never hit.
	 */
	public boolean getContact(int i, float x, float y) {

		if (y <= 710) {
			int translateX = itemX + ((i % 4) * widh);
			int translateY = itemY + (i / 4) * hight;
			if (x > translateX && x < translateX + itemW
					&& y > translateY
					&& y < translateY + itemH) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;

		}
	}

	/**
	 * Returns its argument unchanged; every pet lookup in this class goes through it.
	 */
	public int getIndexXY(int index) {

		return index;
	}

	/**
	 * New final stats with add in place of the current quality. The formula is (base*2*level/100 +
	 * level + 10 + growth/xiShu + quality/6) * count / 10 in integer math. For base 50, level 20,
	 * growth 0, quality 60 and count 10 that is (20+20+10+0+10)*10/10 = 60.
	 */
	public void getNew(){
		HP_new = (petDataSkill.getHabitus() * 2 * petDataSkill.getLevel() / 100
				+ petDataSkill.getLevel() + 10
				+ petDataSkill.getZooidHP() / petDataSkill.xiShu + add / 6)*petDataSkill.getCount()/10;
		
		ATk_new = (petDataSkill.getAssault() * 2 * petDataSkill.getLevel() / 100
				+ petDataSkill.getLevel() + 10
				+ petDataSkill.getZooidATK() / petDataSkill.xiShu + add / 6)*petDataSkill.getCount()/10;
		
		DEF_new = (petDataSkill.getDefense() * 2 * petDataSkill.getLevel() / 100
				+ petDataSkill.getLevel() + 10
				+ petDataSkill.getZooidDEF() / petDataSkill.xiShu + add / 6)*petDataSkill.getCount()/10;
		
		Sp_new = (petDataSkill.getAgile() * 2 * petDataSkill.getLevel() / 100
				+ petDataSkill.getLevel() + 10
				+ petDataSkill.getZooidSPEED() / petDataSkill.xiShu + add / 6)*petDataSkill.getCount()/10;
	}
	/**
	 * Same formula as getNew(), but with the pet's current quality, for the before column.
	 */
	public void getOld(){
		HP_old = (petDataSkill.getHabitus() * 2 * petDataSkill.getLevel() / 100
				+ petDataSkill.getLevel() + 10
				+ petDataSkill.getZooidHP() / petDataSkill.xiShu + petDataSkill.getPinZhi() / 6)*petDataSkill.getCount()/10;
		
		ATK_old = (petDataSkill.getAssault() * 2 * petDataSkill.getLevel() / 100
				+ petDataSkill.getLevel() + 10
				+ petDataSkill.getZooidATK() / petDataSkill.xiShu + petDataSkill.getPinZhi() / 6)*petDataSkill.getCount()/10;
		
		DEF_old = (petDataSkill.getDefense() * 2 * petDataSkill.getLevel() / 100
				+ petDataSkill.getLevel() + 10
				+ petDataSkill.getZooidDEF() / petDataSkill.xiShu + petDataSkill.getPinZhi() / 6)*petDataSkill.getCount()/10;
		
		SP_old = (petDataSkill.getAgile() * 2 * petDataSkill.getLevel() / 100
				+ petDataSkill.getLevel() + 10
				+ petDataSkill.getZooidSPEED() / petDataSkill.xiShu + petDataSkill.getPinZhi() / 6)*petDataSkill.getCount()/10;
	}

	/**
	 * Experience needed for the next level. The table is zero-based, so level 1 reads element 0.
	 */
	public int getShengJiJingYan() {

		return PetExp.levelExp()[petData[getIndexXY(index)].getLevel() - 1];
	}

	public String getTouXiang(PetData petDa) {
		return PetDataBase.getPetTouXiang(petDa.getPetId());
	}

	/**
	 * The sized array is replaced at once by the list from SavePetData.
	 */
	@Override
	public void init() {
		msg = new Message();
		btnFocus = new BtnFocus();
		petData = new PetData[SavePetData.getNum()];
		petData = SavePetData.getPetALL_OneIsChuZhan();
	}

	/**
	 * Loads the reroll panel images. It reuses the jmian07 and jmian02 paths also used by the
	 * menu, and loads two button labels zt55 and zt56.
	 */
	public void initAdd() {
		choose = 1;
		jmian07 = ImageCreat
				.createImage("/ui/" + "jmian07.png");

		jmian02 = ImageCreat
				.createImage("/ui/" + "jmian02.png");
		jmian18 = ImageCreat
				.createImage("/ui/" + "jmian18.png");
		
		zitiImage = new Image[2];
		for (int i = 0; i < zitiImage.length; i++) {
			zitiImage[i] = ImageCreat.createImage("/ziti/zt"+(i+55)+".png");
		}
		
		sxjt = ImageCreat.createImage("/ui/" + "sxjt.png");
		
	}

	/**
	 * Rebuilds each pet's stats and loads its avatar. When props slot 5 has stock, the jiaoNang
	 * bonus is marked and added on top of the rebuilt stats. Null entries keep a null avatar,
	 * which drawAllPet skips.
	 */
	public void initAllIcon() {
		touXiang = new Image[petData.length];
		for (int i = 0; i < petData.length; i++) {
			
				if (petData[i] != null) {
					petData[i].makeAll();
					if(PropData.propsNum[5]>0){
						petData[i].setIsUseJiaoNang(1);
						petData[i].AddShuXing(petData[i]);
					}else{
						petData[i].setIsUseJiaoNang(0);
					}
					touXiang[i] = ImageCreat
							.createImage(getTouXiang(petData[i]));
				}
			}
		}

	@Override
	public void initData() {
		initMove();
		initAllIcon();
		canZhan=new Image[3];
		for (int i = 0; i < canZhan.length; i++) {
			canZhan[i]=ImageCreat.createImage("/ziti/"+"zt"+(59+i)+".png");
		}
		jmian00 = ImageCreat.createImage("/ui/" + "jmian00.png");
		djsm123 = ImageCreat.createImage("/ziti/" + "djsm123.png");
		jmian12 = ImageCreat.createImage("/ui/" + "jmian12.png");
	}

	/**
	 * Opens the skill view for the selected pet. It loads its animation, panels, element image,
	 * the icon of each slot that holds a skill (id not -1), and the name image for the selected
	 * slot. When opened from the menu, loop is 0 at this point.
	 */
	public void initJiNeng() {
		isJiNeng = true;
		MainCanvas.isPrompt = true;

		petDataSkill = petData[getIndexXY(index)];
		int[] skillId = { 
				petDataSkill.getSkill_1(), petDataSkill.getSkill_2(),
				petDataSkill.getSkill_3(), petDataSkill.getSkill_4() };

		// -------------
		// !!加载宠物图片
		// -------------
		petDataDcCharacter = new DCharacter(ResManager.getDAnimat(
				PetDataBase.getPetChName(petDataSkill.getPetId()), 0));
		petDataDcCharacter.setFrameSpeed((byte) 3);

		// -------------
		// !!加载UI
		// -------------
		jmian26 = ImageCreat.createImage("/ui/" + "jmian26.png");
		jmian55 = ImageCreat.createImage("/ui/" + "jmian55.png");
		zt123 = ImageCreat.createImage("/ziti/" + "zt123.png");
		shuXing=ImageCreat.createImage(UIData.getShuXingTu(petDataSkill));
		// -------------
		// !!加载技能Image
		// -------------
		if (petDataSkill.getSkill_1() != -1) {
			skill_1 = ImageCreat.createImage("/ui_tubiao/" + UIData
					.skill(petDataSkill.getSkill_1()));
		}
		if (petDataSkill.getSkill_2() != -1) {
			skill_2 = ImageCreat.createImage("/ui_tubiao/" + UIData
					.skill(petDataSkill.getSkill_2()));
		}
		if (petDataSkill.getSkill_3() != -1) {
			skill_3 = ImageCreat.createImage("/ui_tubiao/" + UIData
					.skill(petDataSkill.getSkill_3()));
		}
		if (petDataSkill.getSkill_4() != -1) {
			skill_4 = ImageCreat.createImage("/ui_tubiao/" + UIData
					.skill(petDataSkill.getSkill_4()));
		}
		name = ImageCreat.createImage(UIData.getJiNengNAME(skillId[loop]));
	}

	/**
	 * Loads the menu background and its four label images.
	 */
	public void initTiShi() {
		MainCanvas.isPrompt = true;
		jmian07 = ImageCreat.createImage("/ui/" + "jmian07.png");
		jmian02 = ImageCreat.createImage("/ui/" + "jmian02.png");
		
		zitiImage = new Image[4];
		for (int i = 0; i < zitiImage.length; i++) {
			zitiImage[i]= ImageCreat
					.createImage(zitiString[i]);
		}
	}

	/**
	 * True when the selected pet's id is in the current battle list; figure() then refuses to
	 * release it.
	 */
	public  boolean isCanNotThrow() {
		boolean isThrow=false;
		for (int i = 0; i <NeedSaveData.getNowChosePet().length; i++) {
		if(petData[getIndexXY(index)].getPetAllId()==NeedSaveData.getNowChosePet()[i]){
			isThrow=true;
			break;
		}
		}
		return isThrow;
	}

	@Override
	public void keyDown(int key) {
		if (key == KeyEvent.KEYCODE_BACK) {
			if (!msg.isShow()) {
				if(addSucess){
					addSucess = false;
					freeAdd();
				}else if (isJiNeng) {
					isJiNeng = false;
					freeJiNeng();
				}else if(isTiShi){
					freeTiShi();
					isTiShi = false;
					loop=0;
				}
			}
		}
	}

	public void keyDown(MotionEvent event) {
		if (msg.isShow()) {
			msgKey(event);
		} else {
			mainKey(event);
		}
	}

	@Override
	public void keyUp(int key) {
	}

	@Override
	public void run() {
		if(isJiNeng||isTiShi){
			MainCanvas.isPrompt = true;
		}else{
			MainCanvas.isPrompt = false;
		}
	}

	/**
	 * Judges rise or fall from HP alone.
	 */
	public String upOrDown(){
		String str = null;
		if(HP_old>HP_new){
			str ="下降";
		}else{
			str = "增长";
		}
		return str;
	}

	/**
	 * Applies the rerolled quality, rebuilds stats and saves. The jiaoNang bonus is added only
	 * after the save has started.
	 */
	public void xiZiZhi() {
		petDataSkill.setPinZhi(add);
		petDataSkill.makeAll();
		MainCanvas.saveData.savePetData(0, 0, 0);
		MainCanvas.saveData.start();
		
		if(PropData.propsNum[5]>0){
			petDataSkill.setIsUseJiaoNang(1);
			petDataSkill.AddShuXing(petDataSkill);
		}else{
			petDataSkill.setIsUseJiaoNang(0);
		}
		
	}

}
