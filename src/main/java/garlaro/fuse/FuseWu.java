/*
 * Runs a two-pet fusion screen. It shows the two pets picked in the bag screen (rongHeWu), lets
 * the player refocus a slot or reopen selection, and checks stones and crystals before asking for
 * confirmation. A confirmed fusion builds a new pet in temp through putInBag, removes both
 * sources, charges the cost and saves. run() then plays a timed animation and a star effect before
 * switching to a result view that shows stats and skills and offers to leave or reroll. keyDown
 * routes touches to the dialog first, then the result view, then the main view, and ignores them
 * while isCanNotKey is set. Touch hit tests use rectangles that are written during drawing, so
 * they rely on at least one prior draw.
 */
package garlaro.fuse;

import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import scene.DCharacter;
import scene.ResManager;

import garlaro.data.AddPetData;
import garlaro.data.NeedSaveData;
import garlaro.data.PetData;
import garlaro.data.PetDataBase;
import garlaro.data.PetExp;
import garlaro.data.PropData;
import garlaro.data.SavePetData;
import garlaro.data.UIData;
import garlaro.gameBagTeam.Bag_RongHe;
import garlaro.gameBase.BtnFocus;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.utils.Father;
import garlaro.utils.GameTime;
import garlaro.utils.ImageCreat;
import garlaro.utils.Maths;
import garlaro.utils.Message;
import garlaro.utils.Tools;

public class FuseWu implements Father
{
	/**
	 * Shared dialog. Its event code tells msgKey what a reply means: 10 confirms fusion, 20
	 * confirms a reroll, and 30 or 31 open a shop.
	 */
	public Message msg;
	public int xiuGai = 30;
	/**
	 * Set for the whole fusion animation; run() clears it when the star effect finishes.
	 */
	public boolean isCanNotKey; // 是否不可操作
	// 当前状态
	public int state;
	/**
	 * Milliseconds that must pass after gameTime.restart() before the star effect starts.
	 */
	public static final int CLOSE_TIME = 1000;
	public GameTime gameTime;
	public final int main = 0;// 主界面
	/**
	 * One-shot flag set after putInBag; run() consumes it on the next tick to start the animation.
	 */
	public boolean isRongHeing;
	public boolean isRongHeed;// 融和完成

	public BtnFocus btnFocus; // 按钮焦点

	/**
	 * Focused slot, 0 or 1; tapping the focused slot a second time reopens pet selection.
	 */
	public int index = 1; // 选择要融合的萌兽
	/**
	 * Index into isEnter and the case tested in isHaveYao; only case 0 is handled there.
	 */
	public int loop = 0;
	public DCharacter[] petImage; // 萌兽的形象
	String[] petName = { "选择萌兽A", "选择萌兽B" };

	public Bag_RongHe rongHeWu;
	public PetData[] petData; // 萌兽的数据

	// 要融和的
	public boolean isUp;
	public int choose;
	/**
	 * Set by setIndex from both pets' levels through getCount.
	 */
	public int rongCount;// 消耗的水晶数
	public int goleCount;
	public int resCount = 30;
	/**
	 * chooseEnter[0][1] picks which icon drawYao shows; chooseEnter[0][2] shifts the fusion odds
	 * in getGaiLv.
	 */
	public boolean[] isEnter; // 是否已经确认过
	public boolean[][] chooseEnter; // 是否被选中过
	/**
	 * Blink counter for the focused empty slot's label.
	 */
	public int play;

	/**
	 * Hit area of the central fuse button in game coordinates.
	 */
	public int key1rhX = 485;
	public int key1rhY = 225;
	public int key1rhW = 302;
	public int key1rhH = 275;
	/**
	 * Result-view button rectangle, written by drawXinXi each frame and read by resKey.
	 */
	public int rongHeX;
	public int rongHeY;
	public int rongHeW;
	public int rongHeH;
	public int rongHeWith;
	public int downX = 120 / 1;
	public int downY = 122 / 1;
	public int downW = 495 / 1;
	public int downH = 560 / 1;
	public int addX = 495 / 1;
	public int addY = 560 / 1;
	public int addW = 120 / 1;
	public int addH = 122 / 1;
	public int addHight = 125 / 1;

	/**
	 * Slot rectangle, written by drawFusePanel each frame and read by mainKey.
	 */
	public int rhX;
	public int rhY;
	public int rhW;
	public int rhH;
	public int rhwight;

	public int color = 0x931401;
	public String[] qualityLabel = { "普通：", "珍品：", "史诗：" };
	// 素材图片
	private Image jmian03;
	public Image jmian07;
	private Image jmian02;
	public Image jmian18;
	private Image jmian033;
	public Image jmian12;
	public String roleName;
	public DCharacter character;
	private Image[] jmian45;
	public DCharacter rohe01;
	private Image ronghcl;
	private Image lvsj;
	private Image zhuachons;// 数字素材
	private Image dao01, dao04;
	/**
	 * The fused pet: created by putInBag and rerolled in place by reset.
	 */
	public PetData temp;
	public Image shuXing;
	/**
	 * Star effect; it is non-null only while it plays, and run() watches it to finish the fusion.
	 */
	public DCharacter tx_star;

	public int space = 0;
	public Image[] zt;
	public Image name_1, name_2, name_3, name_4;
	public Image skill_1, skill_2, skill_3, skill_4;
	private Image[] shuImage;
	public FuseMaybe fuseMaybe;

	/**
	 * petData must be assigned before initResources, because init() and the attribute images read
	 * it.
	 */
	public FuseWu(Bag_RongHe rongHeWu, PetData[] petData)
	{
		this.rongHeWu = rongHeWu;
		this.petData = petData;
		changeState(main);
		initResources();
	}

	private void initResources()
	{
		// Direction 2 marks the idle empty state; setIndex uses 1 when both pets are present and
		// run() uses 0 during the animation.
		rohe01 = new DCharacter(ResManager.getDAnimat(
				"/ui_mode/rohe01.role", 0));
		rohe01.setDire((byte) 2);
		// init() has to run here so msg, petImage and the costs exist before anything draws.
		init();
		jmian03 = ImageCreat.createImage("/ui/xzdk.png");
		jmian45 = new Image[4];
		for (int i = 0; i < jmian45.length; i++)
		{
			jmian45[i] = ImageCreat.createImage("/ui/jmian" + (45 + i) + ".png");
		}
		shuImage = new Image[2];
		for (int i = 0; i < shuImage.length; i++)
		{
			// An empty slot leaves its attribute image null; drawFusePanel draws it only for a
			// filled slot that has an animation.
			if (petData[i] != null)
			{
				shuImage[i] = ImageCreat.createImage(UIData
						.getShuXingTu(petData[i]));
			}
		}
		dao01 = ImageCreat.createImage("/ui_rollegg/dao01.png");
		dao04 = ImageCreat.createImage("/ui_rollegg/dao02.png");
		lvsj = ImageCreat.createImage("/ui_rollegg/lvsj.png");
		ronghcl = ImageCreat.createImage("/ziti/ronghcl.png");
		zhuachons = ImageCreat.createImage("/ziti/zhuachons.png");
	}

	private void addMtach()
	{
		// Raises the counter in MOVE_CARD[13] and saves it, but only while getFuseNum() is below
		// 3.
		if (NeedSaveData.getFuseNum() < 3)
		{
			NeedSaveData.MOVE_CARD[13]++;
			MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
		}
	}

	/**
	 * Checks run in a fixed order and each branch opens a dialog. Only the last branch opens the
	 * real confirmation, event 10, whose empty text tells drawFusePanel to draw the odds.
	 */
	private void checkFuseCondition()
	{
		if (isNotNull())
		{
			// Clears the confirmed flag so the button stays tappable after the dialog closes.
			isEnter[loop] = false;
			choose = 0;
			if (!isHaveQiangHuaShi())
			{
				msg.setMsg("请放入强化石", Message.TYPE_TIPS, 0);
				msg.showMsg();
			}
			else if (!isHaveYaoJi())
			{
				msg.setMsg("请放入融合药剂", Message.TYPE_TIPS, 0);
				msg.showMsg();
			}
			else if (NeedSaveData.getJinBi() < rongCount)
			{
				msg.setMsg("萌兽融合需要" + rongCount + "水晶\n水晶不足,是否购买",
						Message.TYPE_REPLY, 30);
				msg.showMsg();
			}
			else
			{
				msg.setMsg("", Message.TYPE_REPLY, 10);
				msg.showMsg();
			}
		}
		else
		{
			msg.setMsg("两只萌兽才能进行融合", Message.TYPE_TIPS, 0);
			msg.showMsg();
		}
	}

	/**
	 * Charges rongCount crystals and one propsNum[4], the stone that isHaveYao checks, then saves.
	 */
	private void cutProp()
	{
		NeedSaveData.addMoney(-rongCount);
		PropData.propsNum[4]--;
		MainCanvas.saveData.start();
	}

	private void drawFusePanel(Graphics g)
	{
		if (!isRongHeed)
		{
			for (int i = 0; i < 2; i++)
			{
				Tools.drawImage(
						g,
						jmian03,
						130 + i * 660,
						180 + Tools.OFFSET_Y,
						false);
				if (petData[i] != null)
				{
					if (petImage[i] != null)
					{
						Tools.drawImage(
								g,
								shuImage[i],
								155 + i * 660,
								185 + Tools.OFFSET_Y,
								false);
						petImage[i].paint(
								g,
								320 + i * 640,
								455 + Tools.OFFSET_Y,
								false);
					}
					UIData.drawPetName2(g, 310 + i * 660, 497 + Tools.OFFSET_Y,
							petData[i]);
				}
				else
				{
					// play runs 1,2,3,4,5,6,0 and the label is drawn only while play < 4, so it
					// shows 4 frames out of every 7.
					if (i == index)
					{
						if (play < 6)
						{
							play++;
						}
						else
						{
							play = 0;
						}
						if (play < 4)
						{
							Tools.drawString(g, petName[i], 310 + i * 660, 307
									+ Tools.OFFSET_Y, 0xffffff, 35, false,
									0, 1);
						}
					}
					else
					{
						Tools.drawString(g, petName[i], 310 + i * 660, 307
								+ Tools.OFFSET_Y, 0xffffff, 35, false, 0,
								1);
					}
				}
			}
		}
		else
		{
			drawXinXi(g);
		}
		// Slots sit at x 130 and 130 + 660 = 790, each 352 by 383.
		rhX = 130;
		rhY = 180 + Tools.OFFSET_Y;
		rhW = 352;
		rhH = 383;
		rhwight = 660;
		if (isRongHeed)
		{
			drawXinXi(g);
		}
		else
		{
			drawRongHe(g);
		}
		if (tx_star != null)
		{
			tx_star.paint(g, 620, 300 + Tools.OFFSET_Y, false);
			tx_star.paint(g, 835, 415 + Tools.OFFSET_Y, false);
			tx_star.paint(g, 460, 450 + Tools.OFFSET_Y, false);
		}
		if (msg.isShow())
		{
			msg.draw(g);
			// An empty text marks the fusion confirmation, so the three odds are drawn over it.
			if (msg.getMsgInfo().equals(""))
			{
				Tools.drawString(g, "是否融合,概率如下:", 547, 230, 460, 0x97011a,
						35);
				// getGaiLv is recomputed for each row, and clampPercent keeps each shown value
				// within 0..100.
				Tools.drawString(g, qualityLabel[0] + clampPercent(getGaiLv()[0]) + "%",
						547, 290, 450, UIData.color(1), 35);
				Tools.drawString(g, qualityLabel[1] + clampPercent(getGaiLv()[1]) + "%",
						547, 335, 450, UIData.color(2), 35);
				Tools.drawString(g, qualityLabel[2] + clampPercent(getGaiLv()[2]) + "%",
						547, 380, 450, UIData.color(3), 35);
			}
		}
	}

	private void drawMain(Graphics g)
	{
		Tools.drawImage(
				g,
				jmian45[0],
				556,
				310 + Tools.OFFSET_Y,
				40);
		Tools.drawImage(
				g,
				jmian45[2],
				718,
				310 + Tools.OFFSET_Y,
				36);
		Tools.drawImage(
				g,
				jmian45[1],
				561,
				362 + Tools.OFFSET_Y,
				24);
		Tools.drawImage(
				g,
				jmian45[3],
				713,
				362 + Tools.OFFSET_Y,
				20);
		rohe01.paint(g, 637, 355 + Tools.OFFSET_Y, false);
		for (int i = 0; i < 2; i++)
		{
			// The focus frame appears only on the bag's tab row 1 and only while input is allowed.
			if (i == index && rongHeWu.gameBag.tap_Y == 1 && !isCanNotKey)
			{
				btnFocus.draw(g, 358, 389, 127 + i * 660, 177
						+ Tools.OFFSET_Y);
			}
		}
	}

	private void drawRongHe(Graphics g)
	{
		drawMain(g);
		drawYao(g);
	}

	private void drawShuXing(Graphics g)
	{
		// This local addY hides the field of the same name.
		int addY = 200 + Tools.OFFSET_Y;
		Tools.drawString(
				g,
				"属性:" + UIData.getPetColor(temp)[1],
				590,
				addY,
				color,
				35,
				false,
				0,
				0);
		Tools.drawString(g, "品质:", 850, addY, color, 35, false, 0, 0);
		UIData.drawPetPinZhi(g, 950, addY + 5, temp);
		Tools.drawString(g, "生命:" + temp.getMaxEndHP(), 590, addY + 45,
				color, 35, false, 0, 0);
		Tools.drawString(g, "防御:" + temp.getMaxEndDEF(), 850, addY + 45,
				color, 35, false, 0, 0);
		Tools.drawString(g, "攻击:" + temp.getMaxEndATK(), 590, addY + 90,
				color, 35, false, 0, 0);
		Tools.drawString(g, "速度:" + temp.getMaxEndSPEED(), 850, addY + 90,
				color, 35, false, 0, 0);
	}

	private void drawSkill(Graphics g)
	{
		// Guarded on skill_1 alone, because initSkill loads all eight images together and remSkill
		// clears them together.
		if (skill_1 != null)
		{
			Tools.drawImage(
					g,
					name_1,
					660,
					393 - name_1.getHeight() / 2 + 10 + Tools.OFFSET_Y,
					false);
			Tools.drawImage(
					g,
					name_2,
					660,
					488 - name_2.getHeight() / 2 + 10 + Tools.OFFSET_Y,
					false);
			Tools.drawImage(
					g,
					name_3,
					935,
					393 - name_1.getHeight() / 2 + 10 + Tools.OFFSET_Y,
					false);
			Tools.drawImage(
					g,
					name_4,
					935,
					488 - name_2.getHeight() / 2 + 10 + Tools.OFFSET_Y,
					false);
			Tools.drawImage(
					g,
					skill_1,
					560,
					393 - skill_1.getHeight() / 2 + 10 + Tools.OFFSET_Y,
					false);
			Tools.drawImage(
					g,
					skill_2,
					560,
					488 - skill_2.getHeight() / 2 + 10 + Tools.OFFSET_Y,
					false);
			Tools.drawImage(
					g,
					skill_3,
					835,
					393 - skill_3.getHeight() / 2 + 10 + Tools.OFFSET_Y,
					false);
			Tools.drawImage(
					g,
					skill_4,
					835,
					488 - skill_4.getHeight() / 2 + 10 + Tools.OFFSET_Y,
					false);
		}
	}

	private void drawTu(Graphics g)
	{
		Tools.drawImage(
				g,
				shuXing,
				175,
				195 + Tools.OFFSET_Y,
				false);
		character.paint(g, 325, 485 + Tools.OFFSET_Y, false);
		UIData.drawPetName2(g, 321 + 10, 512 + Tools.OFFSET_Y, temp);
	}

	private void drawXinXi(Graphics g)
	{
		Tools.drawSquares(
				g,
				jmian07,
				1032,
				540,
				122,
				160 + Tools.OFFSET_Y);
		Tools.drawSquares(g, jmian02, 590, 400, 527, 175 + Tools.OFFSET_Y);
		Tools.drawSquares(g, jmian18, 960, 90, 157, 590 + Tools.OFFSET_Y);
		for (int i = 0; i < 2; i++)
		{
			Tools.drawSquares(g, jmian12, 220, 65, 195 + i * 660, 635
					- jmian12.getHeight() / 2 + Tools.OFFSET_Y);
			Tools.drawImage(
					g,
					zt[i],
					(305 + 660 * i - zt[i].getWidth() / 2),
					635 - zt[i].getHeight() / 2 + Tools.OFFSET_Y,
					false);
		}
		// The two result buttons start at x 250 and 250 + 660 = 910, centred vertically on 635.
		rongHeX = 250;
		rongHeY = 635 - jmian12.getHeight() / 2 + Tools.OFFSET_Y;
		rongHeW = 220;
		rongHeH = 65;
		rongHeWith = 660;
		Tools.drawSquares(g, jmian033, 340, 400, 156, 175 + Tools.OFFSET_Y);
		drawTu(g);
		drawShuXing(g);
		drawSkill(g);
	}

	private void drawYao(Graphics g)
	{
		Tools.drawImage(
				g,
				ronghcl,
				470 - ronghcl.getWidth(),
				621 - ronghcl.getHeight() / 2
						+ Tools.OFFSET_Y,
				false);
		Tools.drawImage(
				g,
				lvsj,
				670,
				621 - lvsj.getHeight() / 2 + Tools.OFFSET_Y,
				false);
		//数字
		Tools.drawString(g, "x ", 780, 640 + Tools.OFFSET_Y, 0xffffff, 35,
				true, 0x870a1a, 0);
		Tools.drawNumber(g, rongCount + "", zhuachons, "0123456789", 805,
				640 + Tools.OFFSET_Y, 0, 0, false);
		// initYao sets chooseEnter[0][1], so by default dao01 is drawn with goleCount.
		if (chooseEnter[0][1])
		{
			Tools.drawImage(
					g,
					dao01,
					555 - dao01.getWidth() / 2,
					621 - dao01.getHeight() / 2 + Tools.OFFSET_Y,
					false);
			Tools.drawString(g, "x ", 620 - 5 - 20, 640 + Tools.OFFSET_Y,
					0xffffff, 35, true, 0x870a1a, 0);
			Tools.drawNumber(g, goleCount + "", zhuachons, "0123456789",
					620 - 5 - 20 + 25, 640 + Tools.OFFSET_Y, 0, 0, false);
		}
		else
		{
			Tools.drawImage(
					g,
					dao04,
					555 - dao04.getWidth() / 2,
					621 - dao04.getHeight() / 2 + Tools.OFFSET_Y,
					false);
		}
	}

	/**
	 * Average level times 50 with integer math: levels 3 and 4 give 7 * 50 / 2 = 175 crystals.
	 */
	private int getCount(PetData d1, PetData d2)
	{
		return (d1.getLevel() + d2.getLevel()) * 50 / 2;
	}

	/**
	 * Needs temp to be set. Loads the result-view frames, the new pet's animation and its
	 * attribute image.
	 */
	private void initImage()
	{
		jmian07 = ImageCreat.createImage("/ui/jmian07.png");
		jmian02 = ImageCreat.createImage("/ui/jmian02.png");
		jmian12 = ImageCreat.createImage("/ui/jmian12.png");
		jmian18 = ImageCreat.createImage("/ui/jmian18.png");
		roleName = getCharacterName(temp);
		character = new DCharacter(ResManager.getDAnimat(roleName, 0));
		shuXing = ImageCreat.createImage(UIData.getShuXingTu(temp));
		jmian033 = ImageCreat.createImage("/ui/jmian03.png");
		zt = new Image[2];
		for (int i = 0; i < zt.length; i++)
		{
			zt[i] = ImageCreat.createImage("/ziti/zt"
					+ (120 + i) + ".png");
		}
	}

	/**
	 * Clears costs, confirmations and selections; init() calls it before setIndex so the new costs
	 * are not wiped.
	 */
	private void initYao()
	{
		rongCount = 0;
		goleCount = 0;
		isUp = true;
		choose = 0;
		isEnter = new boolean[2];
		chooseEnter = new boolean[3][3];
		chooseEnter[0][1] = true;
	}

	/**
	 * Acts only on ACTION_UP, after dividing screen coordinates by the scale into game
	 * coordinates.
	 */
	private void mainKey(MotionEvent event)
	{
		// 把屏幕分辨率转换成游戏分辨率
		float iX = event.getX() / MainMIDlet.scaleX;
		float iY = event.getY() / MainMIDlet.scaleY;
		switch (event.getAction())
		{
		case MotionEvent.ACTION_UP:
			for (int i = 0; i < 2; i++)
			{
				if (iX > rhX + rhwight * i && iX < rhX + rhwight * i + rhW
						&& iY > rhY && iY < rhY + rhH)
				{
					MainCanvas.playClickSound();
					// The first tap moves focus. A tap on the focused slot hands its index to
					// rongHeWu and switches it to state 1.
					if (index != i)
					{
						index = i;
					}
					else
					{
						rongHeWu.indexID = index;
						rongHeWu.changeState(1);
					}
				}
			}
			if (iX > key1rhX && iX < key1rhX + key1rhW && iY > key1rhY
					&& iY < key1rhY + key1rhH && !isEnter[loop])
			{
				// If stones are short, isHaveYao opens its own purchase prompt (event 31), so
				// checkFuseCondition runs only when a stone is available.
				if (isNotNull() && isHaveYao())
				{
					checkFuseCondition();
				}
			}
			break;
		}
	}

	/**
	 * Tips (type 1) close on event 0. For replies (type 2), cmdID 0 is the accept button and any
	 * other choice just closes the dialog.
	 */
	private void msgKey(MotionEvent event)
	{
		// 先得到按钮事件，先点击该点有效的位置的，才能继续执行下面的
		if (msg.isOnButton(event))
		{
			if (msg.getMsgType() == 1)
			{
				if (msg.getMsgEvent() == 0)
				{
					msg.closeMsg();
				}
			}
			else if (msg.getMsgType() == 2)
			{
				if (msg.getMsgEvent() == 10)
				{
					if (msg.getCmdID() == 0)
					{
						msg.closeMsg();
						// putInBag saves and sets up temp; isRongHeing lets run() start the
						// animation on its next tick.
						addMtach();
						putInBag();
						isRongHeing = true;
					}
					else
					{
						msg.closeMsg();
					}
				}
				else if (msg.getMsgEvent() == 20)
				{
					if (msg.getCmdID() == 0)
					{
						msg.closeMsg();
						// A reroll locks input, hides the result view and creates the star effect
						// at once. When the effect ends, run() reloads the result images for the
						// rerolled temp.
						isCanNotKey = true;
						isRongHeed = false;
						MainCanvas.isPrompt = false;
						tx_star = new DCharacter(ResManager.getDAnimat(
								"/ui_mode/tx_star.role", 0));
						// Both frees build their paths from temp's current skills and attribute,
						// so they must come before reset() changes temp.
						remSkill();
						removeImage();
						reset();
					}
					else
					{
						msg.closeMsg();
					}
				}
				else if (msg.getCmdID() == 0)
				{
					if (msg.getMsgEvent() == 30)
					{
						rongHeWu.gameBag.mainCanvas.otherFrom(MainCanvas.SCREEN_SHOP, 0);
					}
					else if (msg.getMsgEvent() == 31)
					{
						// Sets MainCanvas navigation fields before switching to GAMEUI_SHOP.
						rongHeWu.gameBag.mainCanvas.tap_y = 1;
						rongHeWu.gameBag.mainCanvas.tap_x = 0;
						rongHeWu.gameBag.mainCanvas.indexX = 0;
						rongHeWu.gameBag.mainCanvas.indexY = 1;
						rongHeWu.gameBag.mainCanvas.otherFrom(MainCanvas.GAMEUI_SHOP, 0);
					}
					msg.closeMsg();
				}
				else
				{
					msg.closeMsg();
				}
			}
		}
	}

	/**
	 * Frees images by path; the attribute and character paths come from temp, so temp must not
	 * have changed since initImage.
	 */
	private void removeImage()
	{
		ImageCreat.removeImage("/ui/jmian07.png");
		ImageCreat.removeImage("/ui/jmian02.png");
		ImageCreat.removeImage("/ui/jmian12.png");
		ImageCreat.removeImage("/ui/jmian18.png");
		ImageCreat.removeImage("/ui/jmian03.png");
		ImageCreat.removeImage(UIData.getShuXingTu(temp));
		jmian07 = null;
		jmian02 = null;
		jmian12 = null;
		jmian18 = null;
		jmian033 = null;
		shuXing = null;
		for (int i = 0; i < zt.length; i++)
		{
			ImageCreat.removeImage("/ziti/zt" + (120 + i) + ".png");
		}
		zt = null;
		if (character != null)
		{
			character.removeAllImage();
			ResManager.remove(roleName);
			character = null;
		}
	}

	/**
	 * Frees each slot's animation under the same slot-dependent name that setIndex loaded it with.
	 */
	private void removePet()
	{
		for (int i = 0; i < petData.length; i++)
		{
			if (petData[i] != null)
			{
				if (petImage[i] != null)
				{
					ImageCreat
							.removeImage(UIData.getShuXingTu(petData[i]));
					shuImage[i] = null;
					petImage[i].removeAllImage();
					ResManager.remove(getCharacterName(petData[i], i));
					petImage[i] = null;
				}
			}
		}
	}

	/**
	 * The left button returns to empty selection; the right button asks to reroll.
	 */
	private void resKey(MotionEvent event)
	{
		// 把屏幕分辨率转换成游戏分辨率
		float iX = event.getX() / MainMIDlet.scaleX;
		float iY = event.getY() / MainMIDlet.scaleY;
		if (iX > rongHeX && iX < rongHeX + rongHeW && iY > rongHeY
				&& iY < rongHeY + rongHeH)
		{
			MainCanvas.playClickSound();
			isRongHeed = false;
			MainCanvas.isPrompt = false;
			remSkill();
			removeImage();
			initYao();
			rohe01.setDire((byte) 2);
			// Clearing both slots makes the main view show the empty slot labels again.
			petData[0] = petData[1] = null;
		}
		if (iX > rongHeX + rongHeWith && iX < rongHeX + rongHeWith + rongHeW
				&& iY > rongHeY && iY < rongHeY + rongHeH)
		{
			// Enough crystals opens the reroll confirmation (event 20); otherwise the buy prompt
			// (event 30) opens.
			if (NeedSaveData.getJinBi() >= PropData.niZhuang)
			{
				msg.setMsg("是否消耗" + PropData.niZhuang + "水晶重新融合萌兽",
						Message.TYPE_REPLY, 20);
				msg.showMsg();
			}
			else
			{
				msg.setMsg("重新融合需要" + PropData.niZhuang + "水晶\n水晶不足,是否购买",
						Message.TYPE_REPLY, 30);
				msg.showMsg();
			}
		}
	}

	/**
	 * Rerolls temp in place: new quality, id, individual values and skills, then charges niZhuang
	 * and saves. Before the fusion tutorial is passed, quality is forced to 3.
	 */
	private void reset()
	{
		if (NeedSaveData.isPassRHTeach())
		{
			temp.setQuality(pinZhiFuse());
		}
		else
		{
			temp.setQuality(3);
		}
		int id = fixFuse();
		if (id == 0)
		{
			id = suiJiFuse();
		}
		// The id is stored minus one and its hundreds give the series: id 317 gives petId 316 and
		// series 3.
		temp.setPetId(id - 1);
		temp.setSeriesNum(id / 100);
		temp.shengChengGeTi();
		// Skills are cleared to -1 before shengChengSkill generates new ones.
		temp.setSkill(-1, -1, -1, -1);
		temp.shengChengSkill();
		NeedSaveData.addMoney(-PropData.niZhuang);
		MainCanvas.saveData.savePetData(0, 0, 0);
		MainCanvas.saveData.saveShopData(0, 0, 0);
		MainCanvas.saveData.start();
	}

	/**
	 * Syncs the slot state with petData. It sets rongHeWu.countInt to the number of filled slots,
	 * stores pet ids in rongHeWu.petID and loads the animations. With one pet missing, focus moves
	 * to the empty slot.
	 */
	private void setIndex()
	{
		if (petData[0] != null && petData[1] != null)
		{
			rongCount = getCount(petData[0], petData[1]);
			goleCount = 1;
			if (rongHeWu.indexID == 1)
			{
				index = 1;
			}
			else
			{
				index = 0;
			}
			rohe01.setDire((byte) 1);
			rongHeWu.countInt = 2;
			for (int i = 0; i < rongHeWu.petID.length; i++)
			{
				rongHeWu.petID[i] = petData[i].getPetAllId();
				petImage[i] = new DCharacter(ResManager.getDAnimat(
						getCharacterName(petData[i], i), 0));
			}
		}
		else if (petData[0] == null && petData[1] == null)
		{
			index = 0;
			rongHeWu.countInt = 0;
			// With both slots empty, petImage becomes null; the draw and free code touch it only
			// for filled slots.
			petImage = null;
		}
		else if (petData[0] == null)
		{
			index = 0;
			rongHeWu.countInt = 1;
			// A lone pet's id always goes to petID[0], whichever slot it sits in.
			rongHeWu.petID[0] = petData[1].getPetAllId();
			petImage[1] = new DCharacter(ResManager.getDAnimat(
					getCharacterName(petData[1], 1), 0));
			petImage[0] = null;
		}
		else if (petData[1] == null)
		{
			index = 1;
			rongHeWu.countInt = 1;
			rongHeWu.petID[0] = petData[0].getPetAllId();
			petImage[0] = new DCharacter(ResManager.getDAnimat(
					getCharacterName(petData[0], 0), 0));
			petImage[1] = null;
		}
	}

	/**
	 * Rejects certain number codes per series for random fusion. For example, 318 splits into
	 * series 3, number 18 and is rejected, while 316 is accepted.
	 */
	public boolean again(int series, int num)
	{
		if (series == 0 || series == 4 || series == 5)
		{
			if (num == 16 || num == 18)
			{
				return false;
			}
		}
		if (series == 1 || series == 2)
		{
			if (num == 16 || num == 17)
			{
				return false;
			}
		}
		if (series == 3)
		{
			if (num == 18 || num == 17)
			{
				return false;
			}
		}
		return true;
	}

	public void changeState(int state)
	{
		this.state = state;
		switch (this.state)
		{
		case main:
			break;
		}
	}

	/**
	 * True once CLOSE_TIME ms have passed since the last gameTime.restart().
	 */
	public boolean checkTime()
	{
		if (isCanNotKey)
		{
		}
		return gameTime.getDeltaTime() >= CLOSE_TIME;
	}

	@Override
	public void draw(Graphics g)
	{
		switch (state)
		{
		case main:
			drawFusePanel(g);
			break;
		}
	}

	/**
	 * Fixed recipes that match in either slot order and return 0 when none applies. A later match
	 * overrides an earlier one. For example, pets 8 and 513 give 16.
	 */
	public int fixFuse()
	{
		int id = 0;
		if (petData[0].getPetId() == 8 && petData[1].getPetId() == 513
				|| petData[1].getPetId() == 8
				&& petData[0].getPetId() == 513)
		{
			id = 16;
		}
		if (petData[0].getPetId() == 12 && petData[1].getPetId() == 207
				|| petData[1].getPetId() == 12
				&& petData[0].getPetId() == 207)
		{
			id = 18;
		}
		if (petData[0].getPetId() == 105 && petData[1].getPetId() == 115
				|| petData[1].getPetId() == 105
				&& petData[0].getPetId() == 115)
		{
			id = 117;
		}
		if (petData[0].getPetId() == 108 && petData[1].getPetId() == 211
				|| petData[1].getPetId() == 108
				&& petData[0].getPetId() == 211)
		{
			id = 116;
		}
		if (petData[0].getPetId() == 202 && petData[1].getPetId() == 214
				|| petData[1].getPetId() == 202
				&& petData[0].getPetId() == 214)
		{
			id = 217;
		}
		if (petData[0].getPetId() == 208 && petData[1].getPetId() == 4
				|| petData[1].getPetId() == 208
				&& petData[0].getPetId() == 4)
		{
			id = 216;
		}
		if (petData[0].getPetId() == 305 && petData[1].getPetId() == 505
				|| petData[1].getPetId() == 305
				&& petData[0].getPetId() == 505)
		{
			id = 317;
		}
		if (petData[0].getPetId() == 312 && petData[1].getPetId() == 114
				|| petData[1].getPetId() == 312
				&& petData[0].getPetId() == 114)
		{
			id = 318;
		}
		if (petData[0].getPetId() == 411 && petData[1].getPetId() == 406
				|| petData[1].getPetId() == 411
				&& petData[0].getPetId() == 406)
		{
			id = 418;
		}
		if (petData[0].getPetId() == 507 && petData[1].getPetId() == 405
				|| petData[1].getPetId() == 507
				&& petData[0].getPetId() == 405)
		{
			id = 416;
		}
		if (petData[0].getPetId() == 512 && petData[1].getPetId() == 513
				|| petData[1].getPetId() == 512
				&& petData[0].getPetId() == 513)
		{
			id = 518;
		}
		if (petData[0].getPetId() == 508 && petData[1].getPetId() == 310
				|| petData[1].getPetId() == 508
				&& petData[0].getPetId() == 310)
		{
			id = 516;
		}
		return id;
	}

	@Override
	public void free()
	{
		if (btnFocus != null)
		{
			btnFocus.free();
			btnFocus = null;
		}
	}

	/**
	 * Animation path for a pet by id; used for temp.
	 */
	public String getCharacterName(PetData psd)
	{
		String name = "";
		int x = psd.getPetId();
		name = PetDataBase.getPetChName(x);
		return name;
	}

	/**
	 * Slot 0 uses getPetChName and slot 1 uses getPetChName_2, so each slot loads its own
	 * animation.
	 */
	public String getCharacterName(PetData psd, int i)
	{
		String name = "";
		int x = psd.getPetId();
		if (i == 0)
		{
			name = PetDataBase.getPetChName(x);
		}
		else
		{
			name = PetDataBase.getPetChName_2(x);
		}
		return name;
	}

	/**
	 * Returns percentages for the common, rare and epic tiers, in qualityLabel order. When
	 * chooseEnter[0][2] is set, up to 20 points move upward: {25,50,25} becomes {5,60,35} and
	 * {15,50,35} becomes {0,55,45}.
	 */
	public int[] getGaiLv()
	{
		int[] temp = fuseMaybe.compute(petData[0].getLevel(),
				petData[0].getQuality(), petData[1].getLevel(),
				petData[1].getQuality());
		if (chooseEnter[0][2])
		{
			if (temp[0] >= 20)
			{
				temp[0] = temp[0] - 20;
				temp[1] = temp[1] + 10;
				temp[2] = temp[2] + 10;
			}
			else if (temp[0] >= 10)
			{
				temp[1] = temp[1] + temp[0] - 10;
				temp[2] = temp[2] + 10;
				temp[0] = 0;
			}
			else if (temp[0] > 0)
			{
				// Example {5,40,55}: 5 points come from rare, giving {0,35,65}.
				if (temp[1] >= 10 - temp[0])
				{
					temp[1] = temp[1] - (10 - temp[0]);
					temp[2] = temp[2] + 10;
					temp[0] = 0;
				}
				else if (temp[1] > 0)
				{
					temp[2] = temp[2] + temp[0] + temp[1];
					temp[0] = 0;
					temp[1] = 0;
				}
			}
			else if (temp[1] > 0)
			{
				if (temp[1] >= 10)
				{
					temp[1] = temp[1] - 10;
					temp[2] = temp[2] + 10;
				}
				else
				{
					temp[2] = temp[2] + temp[1];
					temp[1] = 0;
				}
			}
		}
		return temp;
	}

	/**
	 * Each source's total experience is the sum of thresholds for its past levels plus its current
	 * experience. 70% of the larger total, truncated, is turned by setLv into {level, leftover
	 * experience}.
	 */
	public int[] getLv()
	{
		int[] temp = new int[] { 0, 0 };
		int[] temp_1 = new int[2];
		for (int i = 0; i < 2; i++)
		{
			for (int j = 0; j < petData[i].getLevel() - 1; j++)
			{
				temp_1[i] += PetExp.levelExp()[j];
			}
			temp_1[i] += petData[i].getExperience();
			temp_1[i] = temp_1[i] * 70 / 100;
		}
		if (temp_1[0] >= temp_1[1])
		{
			temp[0] = setLv(temp_1[0])[0];
			temp[1] = setLv(temp_1[0])[1];
		}
		else
		{
			temp[0] = setLv(temp_1[1])[0];
			temp[1] = setLv(temp_1[1])[1];
		}
		return temp;
	}

	/**
	 * Threshold for temp's current level; levelExp is indexed by level - 1.
	 */
	public int getShengJiJingYan()
	{
		return PetExp.levelExp()[temp.getLevel() - 1];
	}

	/**
	 * A quarter of the higher source pinZhi, capped by temp's quality. 200 gives 50; 400 gives
	 * 100, which quality 1 caps to 60.
	 */
	public int getTempPinZhi()
	{
		return petData[0].getPinZhi() >= petData[1].getPinZhi() ? setTempPinZhi(petData[0]
				.getPinZhi() / 4)
				: setTempPinZhi(petData[1].getPinZhi() / 4);
	}

	public int getUpExp(int level)
	{
		return PetExp.levelExp()[level - 1];
	}

	public int clampPercent(int temp)
	{
		if (temp < 0)
		{
			temp = 0;
		}
		else if (temp > 100)
		{
			temp = 100;
		}
		return temp;
	}

	/**
	 * Order matters: initYao resets the costs that setIndex then sets, and petImage must exist
	 * before setIndex fills it.
	 */
	@Override
	public void init()
	{
		initYao();
		msg = new Message();
		btnFocus = new BtnFocus();
		fuseMaybe = new FuseMaybe();
		gameTime = new GameTime();
		petImage = new DCharacter[2];
		setIndex();
	}

	@Override
	public void initData()
	{
	}

	/**
	 * Loads icon and name images for temp's four skills; remSkill frees the same paths.
	 */
	public void initSkill()
	{
		space = 0;
		skill_1 = ImageCreat.createImage("/ui_tubiao/"
				+ UIData.skill(temp.getSkill_1()));
		skill_2 = ImageCreat.createImage("/ui_tubiao/"
				+ UIData.skill(temp.getSkill_2()));
		skill_3 = ImageCreat.createImage("/ui_tubiao/"
				+ UIData.skill(temp.getSkill_3()));
		skill_4 = ImageCreat.createImage("/ui_tubiao/"
				+ UIData.skill(temp.getSkill_4()));
		name_1 = ImageCreat.createImage(UIData.getJiNengNAME((temp
				.getSkill_1())));
		name_2 = ImageCreat.createImage(UIData.getJiNengNAME((temp
				.getSkill_2())));
		name_3 = ImageCreat.createImage(UIData.getJiNengNAME((temp
				.getSkill_3())));
		name_4 = ImageCreat.createImage(UIData.getJiNengNAME((temp
				.getSkill_4())));
	}

	public boolean isHaveQiangHuaShi()
	{
		for (int i = 0; i < 3; i++)
		{
			if (chooseEnter[0][i])
			{
				return true;
			}
		}
		return true;
	}

	/**
	 * Only loop 0 is handled. It returns true if a stone is held, otherwise it opens the stone
	 * purchase prompt (event 31). Any other loop value returns false with no message.
	 */
	public boolean isHaveYao()
	{
		switch (loop)
		{
		case 0:
			if (PropData.propsNum[4] > 0) // 普通强化石足够
			{
				return true;
			}
			msg.setMsg("普通强化石不足,是否购买", Message.TYPE_REPLY, 31);
			msg.showMsg();
			break;
		}
		return false;
	}

	public boolean isHaveYaoJi()
	{
		for (int i = 0; i < 3; i++)
		{
			if (chooseEnter[1][i])
			{
				return true;
			}
		}
		return true;
	}

	/**
	 * True only when both slots hold a pet.
	 */
	public boolean isNotNull()
	{
		for (int i = 0; i < 2; i++)
		{
			if (petData[i] == null)
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * True only when both slots are empty.
	 */
	public boolean isNull()
	{
		for (int i = 0; i < 2; i++)
		{
			if (petData[i] != null)
			{
				return false;
			}
		}
		return true;
	}

	@Override
	public void keyDown(int keyCode)
	{
	}

	/**
	 * Dialog input comes first, then the result view, then the main view; nothing is handled while
	 * input is locked.
	 */
	public void keyDown(MotionEvent event)
	{
		if (!isCanNotKey)
		{
			if (msg.isShow())
			{
				msgKey(event);
			}
			else if (isRongHeed)
			{
				resKey(event);
			}
			else
			{
				mainKey(event);
			}
		}
	}

	@Override
	public void keyUp(int keyCode)
	{
	}

	/**
	 * Draws n from 0..99: epic if n < p[2], rare if n < p[2] + p[1], else common. For {20,50,30},
	 * n up to 29 gives 3, 30 to 79 gives 2, and 80 or more gives 1.
	 */
	public int pinZhiFuse()
	{
		int pinZhi = 2;
		int n = Maths.nextInt(100);
		if (n < getGaiLv()[2])
		{
			pinZhi = 3;
		}
		else if (n >= getGaiLv()[2]
				&& n < getGaiLv()[2] + getGaiLv()[1])
		{
			pinZhi = 2;
		}
		else
		{
			pinZhi = 1;
		}
		return pinZhi;
	}

	public void putInBag()
	{
		// Before the fusion tutorial is passed, quality stays 2.
		int pinZhi = 2;
		if (NeedSaveData.isPassRHTeach())
		{
			pinZhi = pinZhiFuse();
		}
		int id = fixFuse();
		if (id == 0)
		{
			id = suiJiFuse();
			temp = AddPetData.normalPetData(id - 1, pinZhi, getLv()[0]);
		}
		else
		{
			temp = AddPetData.normalPetData(id - 1, pinZhi, getLv()[0]);
		}
		temp.setExperience(getLv()[1]);
		// getTempPinZhi reads temp's quality, so it must run after temp is built.
		temp.setPinZhi(getTempPinZhi());
		SavePetData.addPetData(temp);
		// k counts source pets found in the team list. The first one found has its SHOP_NUM slot
		// (4 + j) replaced by the new pet. The second one's slot is removed by shifting later
		// entries down and setting SHOP_NUM[6] to -1.
		int k = 0;
		for (int i = 0; i < 2; i++)
		{
			for (int j = 0; j < NeedSaveData.getNowChosePet().length; j++)
			{
				if (petData[i].getPetAllId() == NeedSaveData
						.getNowChosePet()[j])
				{
					k++;
					if (k == 1)
					{
						NeedSaveData.SHOP_NUM[4 + j] = temp.getPetAllId();
					}
					else
					{
						for (int m = 4 + j; m < 6; m++)
							NeedSaveData.SHOP_NUM[m] = NeedSaveData.SHOP_NUM[m + 1];
						NeedSaveData.SHOP_NUM[6] = -1;
					}
				}
			}
			// Removed only after the team check, which still needs petData[i]'s ids.
			SavePetData.removeByOnePet(petData[i]);
		}
		rongHeWu.countInt = 0;
		index = 0;
		cutProp();
		MainCanvas.saveData.savePetData(0, 0, 0);
		MainCanvas.saveData.saveShopData(0, 0, 0);
		MainCanvas.saveData.start();
	}

	/**
	 * Must run while temp still holds the skills these images were loaded for.
	 */
	public void remSkill()
	{
		if (skill_1 != null)
		{
			ImageCreat.removeImage("/ui_tubiao/"
					+ UIData.skill(temp.getSkill_1()));
			ImageCreat.removeImage("/ui_tubiao/"
					+ UIData.skill(temp.getSkill_2()));
			ImageCreat.removeImage("/ui_tubiao/"
					+ UIData.skill(temp.getSkill_3()));
			ImageCreat.removeImage("/ui_tubiao/"
					+ UIData.skill(temp.getSkill_4()));
			ImageCreat.removeImage(UIData.getJiNengNAME((temp
					.getSkill_1())));
			ImageCreat.removeImage(UIData.getJiNengNAME((temp
					.getSkill_2())));
			ImageCreat.removeImage(UIData.getJiNengNAME((temp
					.getSkill_3())));
			ImageCreat.removeImage(UIData.getJiNengNAME((temp
					.getSkill_4())));
			skill_1 = null;
			skill_2 = null;
			skill_3 = null;
			skill_4 = null;
			name_1 = null;
			name_2 = null;
			name_3 = null;
			name_4 = null;
		}
	}

	/**
	 * Three phases on successive ticks. isRongHeing starts the animation and timer; after
	 * CLOSE_TIME the star effect appears; when it finishes, the source pets are freed and the
	 * result view is loaded.
	 */
	@Override
	public void run()
	{
		switch (state)
		{
		case main:
			if (isRongHeing)
			{
				isRongHeing = false;
				isCanNotKey = true;
				rohe01.setDire((byte) 0);
				gameTime.restart();
			}
			if (checkTime() && isCanNotKey)
			{
				// The null check stops the effect from being rebuilt every tick; a reroll creates
				// it directly and so skips the wait.
				if (tx_star == null)
				{
					tx_star = new DCharacter(ResManager.getDAnimat(
							"/ui_mode/tx_star.role", 0));
				}
			}
			if (tx_star != null && tx_star.isOver())
			{
				tx_star.removeAllImage();
				ResManager.remove("/ui_mode/tx_star.role");
				tx_star = null;
				isRongHeed = true;
				MainCanvas.isPrompt = true;
				isCanNotKey = false;
				removePet();
				rohe01.setDire((byte) 1);
				initImage();
				initSkill();
			}
			break;
		}
	}

	/**
	 * Climbs from level 1, subtracting levelExp[level - 1] while enough experience remains. With
	 * thresholds 100 and 200, 250 gives {2, 150}.
	 */
	public int[] setLv(int temp_1)
	{
		int[] temp = new int[] { 1, 0 };
		while (temp_1 >= getUpExp(temp[0]))
		{
			temp_1 = temp_1 - getUpExp(temp[0]);
			temp[0] = temp[0] + 1;
		}
		temp[1] = temp_1;
		return temp;
	}

	/**
	 * The parameter hides the field temp. Caps are 60, 120 and 255 for qualities 1 to 3; any other
	 * quality yields 0.
	 */
	public int setTempPinZhi(int temp)
	{
		int pinZhi = 0;
		switch (this.temp.getQuality())
		{
		case 1:
			pinZhi = temp < 60 ? temp : 60;
			break;
		case 2:
			pinZhi = temp < 120 ? temp : 120;
			break;
		case 3:
			pinZhi = temp < 255 ? temp : 255;
			break;
		}
		return pinZhi;
	}

	/**
	 * A coin flip picks one of the two FuseMaybe lists, then a random entry from it; this repeats
	 * until again() accepts the entry's series and number.
	 */
	public int suiJiFuse()
	{
		int num;
		int n;
		do
		{
			n = Maths.nextInt(2);
			if (n == 0)
			{
				num = FuseMaybe.rongheEnemy[Maths
						.nextInt(FuseMaybe.rongheEnemy.length)];
			}
			else
			{
				num = FuseMaybe.yeshengEnemy[Maths
						.nextInt(FuseMaybe.yeshengEnemy.length)];
			}
		}
		while (!again(num / 100, num % 100));
		return num;
	}
}
