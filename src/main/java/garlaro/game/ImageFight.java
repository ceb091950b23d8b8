/*
 * Plays back, as animation, a battle already stored in the freestyle's PetFightData.
 * startFight(PetImage, PetImage) builds the map and UI, then nextFight pulls rounds and, inside
 * each round, attacks, handing each attack to the pet on the side given by getMyPlayer. The run
 * tick moves between state 1, a one-tick gap that counts the round, and state 0, where the current
 * attacker's fight() is called each frame. draw paints in a fixed order (background, pets, UI,
 * dialogs, skill name, pause message, pay overlay, fast-forward warning), so later items sit on
 * top. Touch input goes first to the pay overlay, then to an open message, then to the pause
 * state.
 */
package garlaro.game;

import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import scene.DCharacter;

import garlaro.atk.Attack;
import garlaro.atk.Round;
import garlaro.data.NeedSaveData;
import garlaro.gameBase.DiologTwo;
import garlaro.gameBase.DiologUI;
import garlaro.gameBase.MapBack;
import garlaro.gameUI.GameUI;
import garlaro.main.MainActivity;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.pet.PetFightData;
import garlaro.pet.PetImage;
import garlaro.pet.effect.MoveSkillName;
import garlaro.utils.DDeBug;
import garlaro.utils.Father;
import garlaro.utils.ImageCreat;
import garlaro.utils.Message;
import garlaro.utils.Tools;

public class ImageFight implements Father  {

	public static final int MY = 0;

	public static final int OTHER = 1;

	public boolean isDrawHuanYing;

	public DiologTwo diologTwo;

	public static final int NORMAL = 0;

	public static final int ZANTING = 1;

	// 判断菜单类型
	public int isZanTing = NORMAL;

	public PetFightData petFightData;

	public boolean isStart;// true的时候为开始打

	public PetImage petMy, petOther;

	public MapBack mapBack;

	public GameUI gameUI;// 各种数据UI

	public Round round;// 回合数据

	public Attack attack;// 攻击数据系

	/**
	 * 0 while an attack plays, 1 for the gap between rounds; in this class it is set only through
	 * changeState, which also runs that state's entry step.
	 */
	public int state;// 状体

	public int roundNum;// 当前回合数

	/**
	 * Ticks spent in state 1. changeState(1) resets it to 0, and the next run tick raises it to 1,
	 * which passes the >= 0 test, so the gap lasts one tick.
	 */
	public int roundTimeAdd;

	public boolean roundEnd;// 每个回合的结尾是否执行过

	public Freestyle freestyle;

	public boolean isOver;// 判断是否战斗结束

	// 画战名显示
	public MoveSkillName moveSkillName;

	/**
	 * jmian02 exists only while isGetColor is true: normalKey loads it and run releases it after
	 * 60 ticks.
	 */
	public Image bag, jmian02;

	public boolean isPay, isGetColor;

	public Message msg;

	public int diologType;

	public boolean isDiolog;

	public DiologUI diologUI;

	/** 这里计算当前的是谁在打 */
	public int fightState = -1;

	/** 代表我 */
	public final int fight = 0;

	public final int roundAdd = 1;

	// 画小人动画
	public DCharacter zhibiao;

	/**
	 * Frames the fast-forward warning has shown; at 60 the warning and its image are released.
	 */
	public int play;

	// 判断是否是剧情对话
	public boolean isDuiHua;

	/**
	 * Taps during the scripted dialogue; at 0 the first line shows, and the first tap ends the
	 * dialogue.
	 */
	public int duiHuaLoop;

	public ImageFight(Freestyle freestyle) {
		this.freestyle = freestyle;
		petFightData = freestyle.petFightData;
		moveSkillName = new MoveSkillName();
		msg = new Message();
		// The bag image is loaded only for level 10 with newBag or marsBag set, the same condition
		// startFight uses to raise isPay, so payDraw has an image when it runs; newBag wins when
		// both flags are set.
		if (MainCanvas.guanKaNum == 10) {
			if (MainActivity.newBag) {
				bag = ImageCreat.createImage("/ui/xinshoulibao.png");
			} else if (MainActivity.marsBag) {
				bag = ImageCreat.createImage("/ui/zhanshenlibao.png");
			} else {
				bag = null;
			}

		} else {
			bag = null;
		}
	}

	@Override
	public void initData() {

	}

	@Override
	public void init() {
		mapBack = new MapBack(freestyle.randomMap);
		// 在这里添加游戏UI
		gameUI = new GameUI(petMy, petOther, attack, moveSkillName, freestyle);

	}

	public void addRound(Round round) {
		petFightData.addFightData(round);
	}

	@Override
	public void draw(Graphics g) {
		if (isStart) {
			// 画背景
			if (mapBack != null) {
				mapBack.draw(g);
			}
			// 宠物的画法
			if (petMy != null) {
				huang(g, petMy);
			}
			if (petOther != null) {
				huang(g, petOther);
			}
			// 这里画游戏ui
			drawGameUI(g);
			if (isDiolog && diologUI != null) {
				diologUI.draw(g);
			}
			// 画对话
			drawDuiHua(g);
			moveSkillName.draw(g);
			switch (isZanTing) {
			case ZANTING:
				if (msg.isShow()) {
					msg.draw(g);
				}
				break;
			}
			if (isPay) {
				payDraw(g);
			}
			if (isGetColor) {
				Tools.drawSquares(g, jmian02, 800, 81, (MainMIDlet.WIDTH / 2) - 400,
						540);
				Tools.drawString(g, "已通过的关卡才可以使用快速战斗", MainMIDlet.WIDTH / 2,
						540 + 9, Tools.getColor(0xff0000, 0x6666ff), 45, false,
						0, 1);
			}
		}
	}

	/**
	 * Once a pet's end HP is 0 it is drawn only while waveOver is below 15, and its drawRen layer
	 * only when waveOver is 0, 5 or 10; a living pet draws all three layers every frame.
	 */
	public void huang(Graphics g, PetImage pet) {
		int waveOver = freestyle.game.waveOver;
		if (pet.getEndHP() == 0) {
			if (waveOver < 15) {
				pet.drawYinYing(g);
				if (waveOver % 5 == 0) {
					pet.drawRen(g);
				}
				pet.draw(g);
			}
		} else {
			pet.drawYinYing(g);
			pet.drawRen(g);
			pet.draw(g);
		}
	}

	/** 专门画游戏背景ui */
	private void drawGameUI(Graphics g) {
		gameUI.draw(g);

	}

	@Override
	public void run() {
		if (isStart) {
			if (mapBack != null) {
				mapBack.run();
			}
			// 这里游戏ui的run
			if (gameUI != null) {
				gameUI.run();
			}
			if (petMy != null) {
				petMy.run();
			}
			if (petOther != null) {
				petOther.run();
			}
			// 剧情对话期间不执行战斗逻辑
			if (!isDuiHua) {
				// 如果满足对话开启条件
				if (isDiolog) {
					switch (diologType) {

					}
				} else if (!isPay) {
					if (!isOver) {
						// Reached only outside the scripted dialogue, with no dialog box or pay
						// overlay and before isOver; map, UI and pets above still animate every
						// tick.
						switch (state) {
						// 战斗的播放状态
						case 0:
							switch (fightState) {
							// fight equals MY, so this is the player's pet; fightState starts at
							// -1 and matches neither case before the first attack.
							case fight:
								if (petMy != null) {
									petMy.fight();
								}
								break;
							case OTHER:

								if (petOther != null) {
									petOther.fight();
								}
								break;
							}
							break;
						// 本回合的开始和下个回合之间
						case 1:
							roundTimeAdd++;
							if (roundTimeAdd >= 0) {
								// Leaving the gap counts the round and enters state 0, which
								// starts the round's next attack or ends the battle.
								roundNum++;
								changeState(state - 1);
							}
							break;
						}
						if (isGetColor) {
							if (play < 60) {
								play++;
							} else {
								play = 0;
								isGetColor = false;
								ImageCreat.removeImage("/ui/jmian02.png");
								jmian02 = null;
							}
						}

						// 技能名running
						moveSkillName.run();
					}
				}
			}
		}
	}

	/** 对话数据涌入 */
	public void initDiologInfo(String content) {
		// isDrawHuanYing makes this create the dialog once even though drawDuiHua calls it every
		// frame; removeDiologInfo clears the flag.
		if (!isDrawHuanYing) {
			diologTwo = new DiologTwo(0, content);
			isDrawHuanYing = true;
		}
	}

	public void removeDiologInfo() {
		if (isDrawHuanYing) {
			if (diologTwo != null) {
				diologTwo.free();
				diologTwo = null;
			}
			isDrawHuanYing = false;
		}
	}

	/** 用于自动战斗 */
	public void nextFight() {
		// Before any round exists this loads the first one; afterwards it moves to the next
		// attack, which falls through to the next round when the current one is used up.
		if (round == null) {
			getNextRound();
		} else {
			getNextAttack();
		}
	}

	/** 获得下一个攻击数据 */
	public void getNextAttack() {
		if (round != null) {
			if (round.haseNext()) {
				DDeBug.pl("下一个攻击");
				this.attack = round.getNext();
				// 创建这次攻击的ui
				gameUI = new GameUI(petMy, petOther, attack, moveSkillName,
						freestyle);
				attack.showAll();
				// 添加当前这个攻击所属人
				if (attack.getLianJi() != 2) {
					returnBack();
				}
				this.fightState = attack.getMyPlayer();
				startFight();
			} else {
				getNextRound();
			}
		} else {
			// With no round to replay, the recorded result is applied directly through fastEnd.
			DDeBug.pl("round為空");
			this.fastEnd();
		}
	}

	/** 获得下一个回合数据 */
	public void getNextRound() {
		// roundEnd applies end-of-round buffs to the finished round before the next one replaces
		// it; on the first call round is null and it does nothing.
		if (petFightData.haseNext()) {
			DDeBug.pl("下一个回合");
			// 在这里进行上一个回合所有功能结束时的调用统一调用
			/** 这里记录本回合的状态 */
			roundEnd();
			this.round = petFightData.getNext();
			// 进入回合间隔状态
			changeState(1);
		} else {
			// With no rounds left the battle is marked over just once, pulling the last attacker
			// back.
			if (!isOver) {
				isOver = true;
				returnBack();
			}
		}
	}

	/** 回合结束：双方宠物的回合结束buff */
	public void roundEnd() {
		if (round != null && petMy != null && petOther != null) {
			petMy.roundEndBuff();
			petOther.roundEndBuff();
			roundEnd = true;
		}
	}

	/** 执行返回状态 */
	public void returnBack() {
		// fightState -1 matches neither case, so nothing moves before the first attack.
		switch (fightState) {
		case MY:
			petMy.returnBack();
			break;
		case OTHER:
			petOther.returnBack();
			break;
		}
	}

	public void startFight(PetImage petMy, PetImage petOther) {
		DDeBug.pl("动画播放开始啦！！！！");
		this.petMy = petMy;
		this.petOther = petOther;
		init();
		nextFight();
		// isStart is set last, so draw and run stay idle until the map, UI and first round are
		// ready.
		isStart = true;
		// The pay overlay needs the opening passed, no dialogue running, the game's isFirst set
		// and level 10 with a bag flag; clearing isFirst keeps it from showing again.
		if (NeedSaveData.isPassKaiPian() && !isDuiHua
				&& freestyle.game.game != null && freestyle.game.game.isFirst) {
			if (MainCanvas.guanKaNum == 10
					&& (MainActivity.newBag || MainActivity.marsBag)) {
				isPay = true;
				freestyle.game.game.isFirst = false;
			}
		}

	}

	public void startFight() {
		switch (fightState) {
		case MY:
			petMy.startFight(attack);
			break;
		case OTHER:
			petOther.startFight(attack);
			break;
		}

	}

	public void fastEnd() {
		// Skips the rest of the replay: both pets are pulled back and given the final HP stored in
		// the over data, zeroHp for the player's pet and oneHp for the other. Both pets must be
		// set.
		petMy.returnBack();
		petOther.returnBack();
		petMy.setEndHP(petFightData.getOverData().getZeroHp());
		petOther.setEndHP(petFightData.getOverData().getOneHp());
		isOver = true;
	}

	public void changeState(int state) {
		this.state = state;
		switch (this.state) {
		// 攻击准备
		case 0:
			// If either pet is already at 0 HP the remaining attacks are skipped and the recorded
			// result is applied.
			if (petMy.getEndHP() == 0 || petOther.getEndHP() == 0) {
				fastEnd();
			} else {
				// 这里执行下个攻击数据
				getNextAttack();
			}
			break;
		// 回合之间的间隔
		case 1:
			// 拉回攻击点
			returnBack();
			roundTimeAdd = 0;
			break;
		}
	}

	/** 这里是各种按键的响应 */
	/** 虚拟键按下 */
	@Override
	public void keyDown(int key) {
		if (!isDiolog) {
			if (NeedSaveData.isPassKaiPian() || !isDuiHua) {
				// Key 4 opens the quit prompt only outside dialog boxes, after the opening is
				// passed and while no message is shown; freestyle is paused while it is up.
				switch (key) {
				case 4:
					// 如果对话框没有出现
					if (!msg.isShow()) {
						switch (isZanTing) {
						case NORMAL:
							if (NeedSaveData.isPassKaiPian()) {
								freestyle.zanTing = true;
								this.msg.setMsg("是否退出关卡?",
										Message.TYPE_REPLY, 10);
								// 界面显示
								msg.showMsg();
								this.changZanTing(ZANTING);
							}
							break;
						}
					}
					break;
				}
			}
		}

	}

	/** 虚拟键松开 */
	@Override
	public void keyUp(int key) {
	}

	public void keyDown(MotionEvent event) {
		// While ZANTING with no message showing, any release unpauses.
		if (isPay) {
			payKey(event);
		} else {
			if (msg.isShow()) {
				keyMsg(event);
			} else {
				switch (isZanTing) {
				case NORMAL:
					normalKey(event);
					break;
				case ZANTING:
					if (event.getAction() == MotionEvent.ACTION_UP) {
						this.freestyle.zanTing = false;
						this.changZanTing(NORMAL);

					}
					break;
				}
			}
		}
	}

	/** 菜单命令功能 */
	private void keyMsg(MotionEvent event) {
		// Type 1 messages close on event 0; type 2 leaves for the level screen on command 0,
		// freeing the map1 portrait first, and otherwise resumes play.
		if (msg.isOnButton(event)) {
			// 如果为对话框
			if (msg.getMsgType() == 1) {
				if (msg.getMsgEvent() == 0) {
					msg.closeMsg();
					freestyle.zanTing = false;
					changZanTing(NORMAL);
				}
			} else if (msg.getMsgType() == 2) {
				if (msg.getCmdID() == 0) {
					msg.closeMsg();
					// The path uses guanKaNumDa - 1, so guanKaNumDa must be at least 1 and within
					// MapBack.string.
					if (MainCanvas.map1 != null) {
						ImageCreat.removeImage("/touxiang/"
								+ MapBack.string[MainCanvas.guanKaNumDa - 1][0]
								+ ".jpg");
						MainCanvas.map1 = null;
					}
					freestyle.game.process_set(MainCanvas.GAMEUI_GUANKA);
				} else {
					msg.closeMsg();
					freestyle.zanTing = false;
					changZanTing(NORMAL);
				}
			}
		}
	}

	/** 一般行动按键 */
	private void normalKey(MotionEvent event) {
		if (isDiolog) {
			// Each release advances a type 0 dialog; after its last line the dialog is freed, and
			// later touches reach battle controls.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				MainCanvas.playClickSound();
				if (diologUI != null) {
					switch (diologType) {
					case 0:
						if (diologUI.isHaveNext()) {
							diologUI.getNextDiolog();
							return;
						} else {
							isDiolog = false;
							diologUI.free();
							diologUI = null;
						}
						break;
					}
				}
			}
		} else {
			// Before the opening is passed, the first release during the dialogue removes the
			// dialog and ends the dialogue.
			if (!NeedSaveData.isPassKaiPian() && isDuiHua) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					MainCanvas.playClickSound();
					duiHuaLoop++;
					removeDiologInfo();
					if (duiHuaLoop == 1) {
						isDuiHua = false;
					}
				}
			} else {
				// Touch points are divided by the scale factors into the layout space of gameUI's
				// button rectangle, whose edges are excluded.
				float x = event.getX() / MainMIDlet.scaleX;
				float y = event.getY() / MainMIDlet.scaleY;
				// 如果事件是松开
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// 判断是否为按下快进
					if (x > gameUI.key1X
							&& x < gameUI.key1X + gameUI.keyW
							&& y > gameUI.key1Y
							&& y < gameUI.key1Y + gameUI.keyH) {
						// On the level matching NeedSaveData's getAllMissionL and getAllMissionS,
						// fast-forward is refused and a 60-tick warning shown; on any other level
						// it jumps to the recorded result.
						if (MainCanvas.guanKaNumDa == NeedSaveData
								.getAllMissionL()
								&& MainCanvas.guanKaNumXiao == NeedSaveData
										.getAllMissionS()) {
							isGetColor = true;
							jmian02 = ImageCreat
									.createImage("/ui/jmian02.png");
							play = 0;
						} else {
							MainCanvas.playClickSound();
							fastEnd();
						}
					}
				}

			}
		}
	}

	public void changZanTing(int state) {
		this.isZanTing = state;
		switch (this.isZanTing) {
		case NORMAL:
			break;
		}
	}

	/**
	 * Any argument other than petMy, including null, yields petMy.
	 */
	public PetImage getOther(PetImage pet) {
		if (pet == petMy) {
			return petOther;
		}
		return petMy;
	}

	/**
	 * 释放图片内存占用
	 */
	@Override
	public void free() {
		// bag, mapBack and gameUI are nulled after release so a second call skips them; the pets
		// are freed but stay referenced.
		if (bag != null) {
			bag.recycle();
			bag = null;
		}
		if (mapBack != null) {
			mapBack.free();
			mapBack = null;
		}
		if (gameUI != null) {
			gameUI.free();
			gameUI = null;
		}
		if (petMy != null) {
			petMy.free();
		}
		if (petOther != null) {
			petOther.free();
		}
	}

	/** 这里是对角色动画的对话，或者播放 */
	private void drawDuiHua(Graphics g) {
		// Draws only during the scripted dialogue before the opening is passed; zhibiao must be
		// set by then, as it is painted without a null check.
		if (NeedSaveData.isPassKaiPian() || !isDuiHua) {
		} else {
			zhibiao.paint(g, 100, 150, false);
			switch (duiHuaLoop) {
			case 0:
				initDiologInfo("主人我的位置始终处于屏幕的左侧，现在指向的就是我方了");
				diologTwo.draw(g);
				break;
			}
		}
	}

	public void toPay() {
		// Order code 4 for newBag and 5 otherwise, matching which bag image the constructor
		// loaded.
		if (MainActivity.newBag) {
			MainActivity.gactiviy.payListener.order(4, MainCanvas
					.getMainCanvas());
		} else {
			MainActivity.gactiviy.payListener.order(5, MainCanvas
					.getMainCanvas());
		}
	}

	public void payDraw(Graphics g) {
		Tools.drawBackground(g);
		Tools.drawImage(g, bag, (MainMIDlet.WIDTH / 2),
				(MainMIDlet.HEIGHT / 2), 96);
	}

	private void payKey(MotionEvent event) {
		float x = event.getX() / MainMIDlet.scaleX;
		float y = event.getY() / MainMIDlet.scaleY;
		System.out.println("~~~~~" + x + "~~~~~~~" + y);
		// 如果事件是松开
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// In layout coordinates both buttons span y 410 to 550; x 760 to 1000 dismisses, x 510
			// to 760 orders then dismisses, so a release at (600, 500) calls toPay. x = 760 hits
			// neither, since bounds are strict.
			if (x > 760 && x < 1000 && y > 410 && y < 550) {
				isPay = false;
			} else if (x > 510 && x < 760 && y > 410 && y < 550) {
				toPay();
				isPay = false;
			}
		}
	}

}
