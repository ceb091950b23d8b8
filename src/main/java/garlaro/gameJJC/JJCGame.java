/*
 * Runs an arena match. It builds an opponent team of three saved arena pets and a player team from
 * the chosen pets, then plays them one pair at a time through a Freestyle battle, always using the
 * front pet of each team. The flow goes READY into FIGHT. When a pet falls, it passes through the
 * SHAN transition, then either goes back to FIGHT with a new pair or ends in WIN or LOSE. run(),
 * draw() and the touch handlers share the state, overNum, the team vectors on MainCanvas and the
 * transition counter mc.waveOver. The end screens show the arena score, and the lose screen offers
 * a paid revive that finishes through an asynchronous save polled by logicSend().
 */
package garlaro.gameJJC;

import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import garlaro.data.JJCSavePetData;
import garlaro.data.NeedSaveData;
import garlaro.data.PetData;
import garlaro.data.PetDataBase;
import garlaro.data.PropData;
import garlaro.data.SavePetData;
import garlaro.game.Freestyle;
import garlaro.gameBase.DiologUI;
import garlaro.gameBase.MapBack;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.pet.Pet;
import garlaro.utils.Father;
import garlaro.utils.ImageCreat;
import garlaro.utils.Message;
import garlaro.utils.Tools;

/**
 * description:JJC场景处理类
 */
public class JJCGame implements Father {
	public DiologUI diologUI;

	public MainCanvas mc;
	// 战斗
	public Freestyle freestyle;
	/**
	 * Reset to false in initData and not read anywhere in the shown code.
	 */
	public boolean isClick;
	public Pet pet;
	/**
	 * Armed after a revive is paid for, so that logicSend waits for that save to finish before
	 * restarting the fight.
	 */
	public boolean isLogic;
	// 当前状态
	public int state = 0;

	// 状态：准备
	public static final int READY = 0;
	// 状态：战斗
	public static final int FIGHT = 1;
	// 状态：胜利
	public static final int WIN = 2;
	// 失败
	public static final int LOSE = 3;
	// 状态：过场（更换出战精灵）
	public static final int SHAN = 4;

	// 界面图片
	public Image jmian07, jmian02, jmian18, jmian12, jmian31, jmian32, jmian44, zt55,
			zt62, zt75, zt77;
	// 当前选中的菜单项
	public int loop;
	// 菜单坐标
	public int menuX = 210, menuY = 377, menuW = 110, menuH = 40, widh = 110;
	// 胜负编号
	public int overNum;

	// 地图编号
	public int randomMap;
	// 敌方精灵
	public PetData petEnemy;
	// 自身精灵
	public PetData petIsMy;

	public Message msg;

	/**
	 * Only reset in initData; nothing shown reads it.
	 */
	public int index;

	/**
	 * Score computed by addArena and shown in the text of both result screens.
	 */
	public int petArena;
	/**
	 * Frame counter that cycles from 0 to 6 while in READY.
	 */
	public int animFrame;

	// 是否关闭
	public boolean isClose;

	/**
	 * Title: 道具使用消耗
	 * @param num (消耗道具下标值)
	 */
	private void cutProp(int num) {
		// The check reads the count at num, while the decrement and the synced count strings use
		// their own indices as written; the update is sent as the prop code and count joined by a
		// hyphen.
		if (PropData.propsNum[num] > 0) {
			PropData.propsNum[5]--;
			mc.propsUpdate_send(PropData.propsCode[num] + "-"
					+ PropData.propsNum[num]);
		}
	}

	/**
	 * Title: 获取精灵名字
	 * @param num
	 * @param pet
	 * @return
	 */
	public String getCharacterName(int num, PetData pet) {
		String fname;
		if (num == 0) {
			fname = PetDataBase.getPetChName(pet.getPetId());
		} else {
			fname = PetDataBase.getPetChName_2(pet.getPetId());
		}
		return fname;
	}

	/**
	 * Title: 构造
	 * @param mc（MainCanvas引用）
	 */
	public JJCGame(MainCanvas mc) {
		this.mc = mc;
		msg = new Message();
		// Zeroes the HP values carried between rounds before the first battle is built.
		mc.myHp = 0;
		mc.otherHP = 0;
		changeState(READY);
	}

	/**
	 * Title: 计算竞技场积分并保存
	 */
	private void addArena() {
		// Finds the highest level among the three saved slots SHOP_NUM[4..6], skipping empty slots
		// marked -1, and scores it against the first opponent pet.
		int maxLv = 0;
		for (int i = 0; i < 3; i++) {
			if (NeedSaveData.SHOP_NUM[i + 4] != -1) {
				PetData petN = SavePetData
						.getOneByPetAllId(NeedSaveData.SHOP_NUM[i + 4]);
				if (maxLv < petN.getLevel()) {
					maxLv = petN.getLevel();
				}

			}
		}
		PetData pet = JJCSavePetData.getOnePet(mc.petAllId);
		petArena = this.pet.arenaData(maxLv, pet);
		MainCanvas.saveData.saveShopData(0, 0, 0);
		MainCanvas.saveData.start();
	}

	/**
	 * Sets the state first, because the READY branch calls changeState again and the later call
	 * must win.
	 */
	public void changeState(int state) {
		this.state = state;
		switch (this.state) {
		case READY:
			initData();
			// The opponent team always takes three consecutive saved ids, petAllId through
			// petAllId+2. The player team size comes from the chosen-pet count.
			int choosePetNum = NeedSaveData.choosePetNum();
			mc.otherTeam = new Vector<PetData>();
			mc.myTeam = new Vector<PetData>();
			for (int i = 0; i < 3; i++) {
				PetData pUser = JJCSavePetData.getOnePet(mc.petAllId + i);
				mc.otherTeam.addElement(pUser);
			}

			for (int i = 0; i < choosePetNum; i++) {
				PetData petN = SavePetData.getOneByPetAllId(NeedSaveData
						.getNowChosePet()[i]);
				// While prop 5 is in stock, every chosen pet is flagged and gets AddShuXing
				// applied; otherwise the flag is cleared.
				if (PropData.propsNum[5] > 0) {
					petN.setIsUseJiaoNang(1);
					petN.AddShuXing(petN);
				} else {
					petN.setIsUseJiaoNang(0);
				}
				mc.myTeam.addElement(petN);
			}
			// Map index is the mission count minus one, so a count of 1 selects map 0.
			randomMap = NeedSaveData.getAllMissionL() - 1;
			cutProp(5);
			// READY never lasts past this call: setup falls straight through into FIGHT.
			changeState(FIGHT);
			break;
		case FIGHT:
			// initData just set sceneNum to 0, so the first battle is built here. Once chackIsOver
			// has incremented sceneNum, later returns to FIGHT keep the Freestyle already rebuilt
			// in SHAN.
			if (mc.sceneNum == 0) {
				init();
			}
			break;
		case WIN:
			MainCanvas.playShengLiSound();
			jmian07 = ImageCreat.createImage("/ui/jmian07.png");
			jmian02 = ImageCreat.createImage("/ui/jmian02.png");
			jmian18 = ImageCreat.createImage("/ui/jmian18.png");
			jmian12 = ImageCreat.createImage("/ui/jmian12.png");
			jmian32 = ImageCreat.createImage("/ui/jmian32.png");
			zt55 = ImageCreat.createImage("/ziti/zt55.png");

			// A win marks each of the three opponent pets with setJjcLose(1).
			for (int i = 0; i < 3; i++) {
				PetData pUser = JJCSavePetData.getOnePet(mc.petAllId + i);
				pUser.setJjcLose(1);
			}

			break;
		case LOSE:
			MainCanvas.playShiBaiSound();
			jmian07 = ImageCreat.createImage("/ui/jmian07.png");
			jmian02 = ImageCreat.createImage("/ui/jmian02.png");
			jmian18 = ImageCreat.createImage("/ui/jmian18.png");
			jmian12 = ImageCreat.createImage("/ui/jmian12.png");
			jmian44 = ImageCreat.createImage("/ui/jmian44.png");
			zt75 = ImageCreat.createImage("/ziti/zt700.png");
			zt62 = ImageCreat.createImage("/ziti/zt75.png");
			zt77 = ImageCreat.createImage("/ziti/zt77.png");
			break;
		case SHAN:
			// Cleared so the transition can't finish until draw sees the wipe end again.
			isClose = false;
			break;
		}
	}

	@Override
	public void init() {
		// Both teams must be non-empty here, since the front elements are read without a check.
		freestyle = new Freestyle((PetData) mc.otherTeam.elementAt(0),
				(PetData) mc.myTeam.elementAt(0), mc, randomMap, 2);
		petEnemy = (PetData) mc.otherTeam.elementAt(0);
		petIsMy = (PetData) mc.myTeam.elementAt(0);
	}

	@Override
	public void initData() {
		mc.sceneNum = 0;
		overNum = 0;
		index = 0;
		isClick = false;
		pet = new Pet();
	}

	@Override
	public void run() {
		switch (state) {
		case READY:
			// Counts 0,1,...,6 and then wraps back to 0, a 7-frame cycle.
			if (animFrame < 6) {
				animFrame++;
			} else {
				animFrame = 0;
			}
			break;
		case FIGHT:
			if (freestyle != null) {
				freestyle.run();
				// Checked every frame after the battle steps, so a finished round moves into SHAN
				// on the same tick.
				gameOver();
			}
			break;
		case SHAN:
			if (freestyle != null) {
				freestyle.run();
			}
			// Waits 16 frames, counting waveOver from 0 to 16, before draw may start the closing
			// wipe that sets isClose.
			if (mc.waveOver < 16) {
				mc.waveOver++;
				break;
			}

			// overNum 1 means the player's pet fell, so the enemy keeps its pet; overNum 2 means
			// the enemy's pet fell, so the player keeps theirs.
			if (isClose) {
				// 自身精灵阵亡
				if (overNum == 1) {
					mc.myHp = 0;
					// Stores the survivor's remaining HP on the canvas and zero for the fallen
					// side before the next Freestyle is made.
					mc.otherHP = freestyle.petOther.getEndHP();
					// 更换我方精灵
					if (mc.myTeam != null) {
						if (freestyle != null) {
							freestyle.free();
							freestyle = null;
						}
						// chackIsOver already removed the fallen pet, so element 0 is now the next
						// pet in line.
						freestyle = new Freestyle(petEnemy, (PetData) mc.myTeam
								.elementAt(0), mc, randomMap, 2);
						petIsMy = (PetData) mc.myTeam.elementAt(0);
					} else {
						pet.isWin = false;
						changeState(LOSE);
					}
				}
				// 敌方精灵阵亡
				else if (overNum == 2) {
					mc.myHp = freestyle.petMy.getEndHP();
					mc.otherHP = 0;
					// 更换敌方精灵
					if (mc.otherTeam != null) {
						if (freestyle != null) {
							freestyle.free();
							freestyle = null;
						}
						freestyle = new Freestyle(
								(PetData) mc.otherTeam.elementAt(0),
								petIsMy,
								mc,
								randomMap,
								2);
						petEnemy = (PetData) mc.otherTeam.elementAt(0);
					} else {
						pet.isWin = true;
						changeState(WIN);
					}
				}
				// Both teams still having pets means another round. Otherwise one side is empty,
				// so the match totals are recorded once.
				if (mc.otherTeam != null && mc.myTeam != null) {
					changeState(FIGHT);
				} else {
					// Resets the counter so this end branch is not re-run on later ticks, since
					// run only handles SHAN while that state holds.
					mc.waveOver = 0;
					addMtach();
					addArena();
				}
			}
			break;
		}
		logicSend();
	}

	/**
	 * Title: 增加比赛场次
	 */
	private void addMtach() {
		// The match counter MOVE_CARD[14] only goes up, and is only saved, while getPkNum() is
		// below 2.
		if (NeedSaveData.getPkNum() < 2) {
			NeedSaveData.MOVE_CARD[14]++;
			MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
			MainCanvas.saveData.start();
		}
	}

	public void logicSend() {
		// Polls the save started by the revive. Nothing happens until that save reports stop.
		if (isLogic && MainCanvas.saveData.isSaving) {
			if (MainCanvas.saveData.stop) {
				// sendType 1 re-enters SHAN with overNum 1 and waveOver already at 16. The rebuilt
				// player team then gets a fresh Freestyle without the 16-frame wait. Any other
				// type just disarms.
				if (MainCanvas.saveData.sendType == 1) {
					isLogic = false;
					overNum = 1;
					mc.waveOver = 16;
					changeState(SHAN);
				} else {
					isLogic = false;
				}
			}
		}
	}

	// 判断胜利条件
	private void gameOver() {
		// 敌方精灵胜利
		switch (chackIsOver()) {
		case 0:
			// Both outcomes reset waveOver to 0, so SHAN waits its full 16 frames before
			// switching.
			overNum = 1;
			mc.waveOver = 0;
			changeState(SHAN);
			break;
		// 自身精灵胜利
		case 1:
			overNum = 2;
			mc.waveOver = 0;
			changeState(SHAN);
			break;
		}
	}

	/**
	 * Title: 判断精灵胜利
	 * @return 返回值0.敌方精灵胜利，1.自身精灵胜利，-1.未决胜负
	 */
	public int chackIsOver() {
		// Starts at 1, which is the enemy-pet-fell result, and is lowered to 0 or set to -1 in the
		// other cases.
		int p = 1;
		if (freestyle != null && freestyle.state == Freestyle.IMGFIGHT_STATE
				&& freestyle.imageFight != null && freestyle.imageFight.isOver) {

			// A round counts as over only when the battle is in IMGFIGHT_STATE and its imageFight
			// reports isOver. Each such round bumps sceneNum.
			mc.sceneNum++;
			// 敌方精灵删除
			if (freestyle.petOther.getEndHP() == 0) {
				if (mc.otherTeam != null) {
					mc.otherTeam.removeElementAt(0);
					if (mc.otherTeam.size() == 0) {
						// An emptied team is set to null rather than left empty; null is what
						// marks that side as beaten elsewhere.
						mc.otherTeam = null;
					}
				}
			}
			// 自身精灵删除
			else {
				p = 0;
				if (mc.myTeam != null) {
					mc.myTeam.removeElementAt(0);
					if (mc.myTeam.size() == 0) {
						mc.myTeam = null;
					}
				}
			}
		} else {
			// 未决胜负
			p = -1;
		}
		return p;
	}

	/**
	 * 绘制胜利结算界面
	 */
	private void drawWin(Graphics g) {
		int w = 700 - 40;
		Tools.drawSquares(g, jmian07, 700, 414,
				(MainMIDlet.WIDTH - 700) / 2, 154);

		Tools.drawSquares(g, jmian02, w, 280,
				(MainMIDlet.WIDTH - 660) / 2 - 2, 170);
		Tools.drawImage(g, jmian32, MainMIDlet.WIDTH / 2 - jmian32.getWidth()
				/ 2, 150 - jmian32.getHeight() / 2, false);
		Tools.drawString(g, "积分上传排行榜" + "\n"
				+ "获得积分:" + petArena, 630, 320, 430, 0x97011a, 35);
		Tools.drawSquares(g, jmian18, w, 81, (MainMIDlet.WIDTH - 660) / 2 - 2,
				460);
		Tools.drawImage(g, jmian12, (MainMIDlet.WIDTH - jmian12.getWidth()) / 2,
				500 - jmian12.getHeight() / 2, false);
		Tools.drawImage(g, zt55, (MainMIDlet.WIDTH - zt55.getWidth()) / 2, 500
				- zt55.getHeight() / 2, false);
	}

	private void drawLose(Graphics g) {
		int w = 700 - 40;
		Tools.drawSquares(g, jmian07, 700, 414,
				(MainMIDlet.WIDTH - 700) / 2, 154);

		Tools.drawSquares(g, jmian02, w, 280,
				(MainMIDlet.WIDTH - 660) / 2 - 2, 170);
		Tools.drawImage(g, jmian44,
				MainMIDlet.WIDTH / 2 - jmian44.getWidth() / 2, 150 - jmian44.getHeight() / 2,
				false);
		Tools.drawString(g, "积分上传排行榜" + "\n"
				+ "获得积分:" + petArena, 630, 320, 430, 0x97011a, 35);
		Tools.drawSquares(g, jmian18, w, 81, (MainMIDlet.WIDTH - 660) / 2 - 2,
				460);
		for (int i = 0; i < 3; i++) {
			Tools.drawImage(g, jmian12, 328 + 210 * i, 500 - jmian12.getHeight()
					/ 2, false);
		}
		Tools.drawImage(g, zt75, 427 - zt75.getWidth() / 2 + 0, 500
				- zt75.getHeight() / 2, false);
		Tools.drawImage(g, zt62, 427 - zt62.getWidth() / 2 + 210, 500
				- zt62.getHeight() / 2, false);
		Tools.drawImage(g, zt77, 427 - zt77.getWidth() / 2 + 420, 500
				- zt77.getHeight() / 2, false);

		// Stores the button layout used by the lose-screen hit test: three buttons starting at
		// x=328 and spaced 210 apart, so they start at 328, 538 and 748.
		menuX = 328;
		menuY = 500 - jmian12.getHeight() / 2;
		menuW = jmian12.getWidth();
		menuH = jmian12.getHeight();
		widh = 210;
	}

	// 绘制战斗状态
	private void drawFight(Graphics g) {
		if (freestyle != null) {
			freestyle.draw(g);
		}
	}

	@Override
	public void draw(Graphics g) {
		switch (state) {
		case READY:
			break;
		case FIGHT:
			drawFight(g);
			break;
		case WIN:
			drawFight(g);
			drawWin(g);
			break;
		case LOSE:
			drawFight(g);
			drawLose(g);
			break;
		case SHAN:
			drawFight(g);
			// Once the 16-frame wait is over, a finished match closes at once. Otherwise isClose
			// is set only when Tools.drawBaiYeClose returns true.
			if (mc.waveOver >= 16) {
				if (mc.myTeam == null || mc.otherTeam == null) {
					isClose = true;
				} else {
					if (Tools.drawBaiYeClose(g)) {
						isClose = true;
					}
				}
			}
			break;
		}
		if (msg.isShow()) {
			msg.draw(g);
		}
	}

	@Override
	public void keyDown(int keyCode) {
		// Only the back key is handled. On the result screens it frees the map and returns to the
		// PVP menu.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			switch (state) {
			case FIGHT:
				if (freestyle != null) {
					freestyle.keyDown(keyCode);
				}
				break;
			case WIN:
				msg.closeMsg();
				freeMap();
				mc.process_set(MainCanvas.GAMEUI_PVP);
				break;
			case LOSE:
				if (freestyle != null) {
					freestyle.free();
					freestyle = null;
				}
				freeMap();
				mc.process_set(MainCanvas.GAMEUI_PVP);
				break;
			}
		}
	}

	@Override
	public void keyUp(int keyCode) {
		if (freestyle != null) {
			freestyle.keyUp(keyCode);
		}
	}

	public void keyDown(MotionEvent e) {
		if (!msg.isShow()) {
			keyMain(e);
		} else {
			keyMsg(e);
		}
	}

	// 非提示框的点击
	private void keyMain(MotionEvent e) {
		float keyX;
		float keyY;
		int p = 0;
		switch (state) {
		case FIGHT:
			if (freestyle != null) {
				freestyle.keyDown(e);
			}
			break;
		case WIN:
			if (e.getAction() == MotionEvent.ACTION_UP) {
				MainCanvas.playClickSound();
				msg.closeMsg();
				freeMap();
				mc.process_set(MainCanvas.GAMEUI_PVP);
			}
			break;
		case LOSE:
			keyX = e.getX() / MainMIDlet.scaleX;
			keyY = e.getY() / MainMIDlet.scaleY;
			if (e.getAction() == MotionEvent.ACTION_UP) {
				// Button i is hit when the tap lies strictly inside x from menuX+widh*i to that
				// plus menuW, and y from menuY to menuY+menuH. Taps are first scaled back to
				// layout units by MainMIDlet.scaleX and scaleY.
				for (int i = 0; i < 3; i++) {
					if (keyX > menuX + widh * i && keyX < menuX + widh * i
							+ menuW && keyY > menuY && keyY < menuY + menuH) {
						// The first tap on a button only selects it, and a second tap runs it.
						// loop starts at 0, so the first button runs on its first tap.
						if (loop != i) {
							MainCanvas.playClickSound();
							loop = i;
						} else {
							switch (loop) {
							case 0:
								p = 0;
								// Revive costs 400. With enough funds the dialog gets event 0,
								// which is the revive path in keyMsg; otherwise it gets event 1,
								// which offers the shop.
								if (NeedSaveData.getJinBi() >= 400) {
									p = 0;
								} else {
									p = 1;
								}
								if (p == 0) {
									msg.setMsg("是否消耗" + 400 + "水晶原地满血复活继续战斗？",
											Message.TYPE_REPLY, 0);
									msg.showMsg();
								} else {
									msg.setMsg("复活需要" + 400 + "水晶"+"\n"+"水晶不足,是否购买",
											Message.TYPE_REPLY, 1);
									msg.showMsg();
								}
								break;
							case 1:
								MainCanvas.playClickSound();
								mc.tap_y = 1;
								mc.tap_x = 0;
								mc.indexX = 1;
								mc.indexY = 1;
								mc.otherFrom(MainCanvas.GAMEUI_SHOP, 0);
								break;
							case 2:
								MainCanvas.playClickSound();
								if (freestyle != null) {
									freestyle.free();
									freestyle = null;
								}
								freeMap();
								mc.process_set(MainCanvas.GAMEUI_PVP);
								break;
							}
						}
					}
				}
			}
			break;

		}
	}

	// 提示框点击
	private void keyMsg(MotionEvent e) {
		// Taps that miss the dialog's buttons are ignored.
		if (msg.isOnButton(e)) {
			if (msg.getMsgType() == 1) {
				if (msg.getMsgEvent() == 0) {
					msg.closeMsg();
				}
			} else if (msg.getMsgEvent() == 2
					|| msg.getMsgEvent() == 3) {
				msg.closeMsg();
				mc.waveOver = 0;
		} else if (msg.getMsgType() == 2) {
			if (msg.getMsgEvent() == 0) {
				if (msg.getCmdID() == 0) {
					msg.closeMsg();
					// Revive rebuilds the player team from the chosen pets. Unlike READY, it does
					// not re-apply the prop-5 boost.
					int choosePetNum = NeedSaveData.choosePetNum();
					mc.myTeam = new Vector<PetData>();
					for (int i = 0; i < choosePetNum; i++) {
						PetData pet = SavePetData.getOneByPetAllId(NeedSaveData
								.getNowChosePet()[i]);
						mc.myTeam.addElement(pet);
					}
					// Deducts the 400 and starts a save. logicSend restarts the fight once that
					// save completes.
					isLogic = true;
					NeedSaveData.addMoney(-400);
					MainCanvas.saveData.saveShopData(0, 0, 0);
					MainCanvas.saveData.start();
				} else {
					msg.closeMsg();
				}
		} else {
			if (msg.getMsgEvent() == 1) {
				if (msg.getCmdID() == 0) {
					msg.closeMsg();
					mc.process_set(MainCanvas.SCREEN_SHOP);
				} else {
					msg.closeMsg();
				}
			}
		}
		}
		}
	}

	@Override
	public void free() {
		if (freestyle != null) {
			freestyle.free();
		}
	}

	/**
	 * Title: 释放地图
	 */
	private void freeMap() {
		// The cached map image is removed under a key built from MapBack.string[randomMap][0], so
		// randomMap must still hold the index used for this match.
		if (MainCanvas.map1 != null) {
			ImageCreat.removeImage("/touxiang/"
					+ MapBack.string[randomMap][0] + ".jpg");
			MainCanvas.map1 = null;

		}
	}
}
