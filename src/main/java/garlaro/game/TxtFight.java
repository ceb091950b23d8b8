/*
 * Computes a battle without animation on its own thread and stores the result in the freestyle's
 * PetFightData, which ImageFight reads back for playback. startFight must store both pets before
 * run, because run's first nextRound picks the opening attacker from their speeds; run then starts
 * a thread that keeps calling runMySelf, which makes the current attacker useSkill. Within a round
 * nextAtk alternates attackers until both pets report fightOver, then buffs are applied, the Round
 * is stored and another starts. When either HP falls to 0 or below, changeIsOver stores the last
 * round and an OverData and stops the thread.
 */
package garlaro.game;

import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;

import garlaro.atk.Attack;
import garlaro.atk.OverData;
import garlaro.atk.Round;
import garlaro.pet.Pet;
import garlaro.pet.PetFightData;
import garlaro.utils.DDeBug;
import garlaro.utils.Father;
import garlaro.utils.Maths;

public class TxtFight implements Father {

	public static final int MY = 0;

	public static final int OTHER = 1;

	public PetFightData petFightData;

	public boolean isStart;// true的时候为开始打

	/** 我方宠物 */
	public Pet petMy;

	/** 对方宠物 */
	public Pet petOther;

	/** 战斗回合 */
	public int roundLoop;

	/** 围绕当前回合的攻击变化 */
	public int oneRoundLoop;

	/** 这个回合的具体数据 */
	public Round round;

	public Freestyle freestyle;

	public boolean isOver;// 判断是否战斗结束

	/** 这里计算当前的是谁在打 */
	public int fightState;

	public FightRannable fightRannable;

	public Thread fightThread;

	/**
	 * Loop condition for the fight thread; cleared by changeIsOver and free.
	 */
	public boolean isRun = true;

	public TxtFight(Freestyle freestyle) {
		this.freestyle = freestyle;
		petFightData = freestyle.petFightData;
		init();
	}

	@Override
	public void initData() {

	}

	@Override
	public void init() {
		// jiaZai is a loading value: reset here, raised by 10 in run, held at 90 by draw until the
		// battle ends, then set to 100.
		freestyle.jiaZai = 0;

	}

	public void addRound(Round round) {
		petFightData.addFightData(round);
	}

	@Override
	public void draw(Graphics g) {
		if (isOver) {
			freestyle.jiaZai = 100;
		} else {
			if (freestyle.jiaZai > 90) {
				freestyle.jiaZai = 90;
			}
		}
	}

	@Override
	public void run() {
		nextRound();
		isStart = true;
		fightRannable = new FightRannable();
		fightThread = new Thread(fightRannable);
		fightThread.start();
		freestyle.jiaZai += 10;
	}

	/**
	 * Synchronized with free, so once free has cleared isRun this never reaches the nulled pets.
	 */
	public synchronized void runMySelf() {
		if (!isOver && isRun) {
			if (isStart) {
				switch (fightState) {
				case MY:
					petMy.useSkill();
					break;
				case OTHER:
					petOther.useSkill();
					break;
				}
			}
		}
	}

	class FightRannable implements Runnable {

		@Override
		public void run() {
			while (isRun) {
				runMySelf();
			}
		}

	}

	public void startFight(Pet petMy, Pet petOther) {
		this.petMy = petMy;
		this.petOther = petOther;
	}

	/** 判断谁打？ */
	public int getWhoAtk() {
		// The returned side comes from isLuanMin alone; petOther.keZhiXianChuShou() is always
		// called, petMy's only when the other's returns true.
		int who = isLuanMin();
		if (petOther.keZhiXianChuShou()) {
			petMy.keZhiXianChuShou();
		}
		return who;
	}

	/** 实际出手 */
	public void changePet(int fightState) {
		this.fightState = fightState;
		switch (this.fightState) {
		case MY:
			petMy.startFight();
			break;
		case OTHER:
			petOther.startFight();
			break;
		}

	}

	/** 判断是否结束 */
	public boolean chackIsOver() {
		return petMy.getEndHP() <= 0 || petOther.getEndHP() <= 0;
	}

	/** 结束战斗 */
	public void changeIsOver(boolean isOver) {
		// Runs once: only the first true call records the final round and an OverData with petMy's
		// HP as zeroHp and petOther's as oneHp, then stops the thread.
		if (!this.isOver && isOver) {
			addRound(round);
			OverData overData = new OverData();
			overData.setZeroHp(petMy.getEndHP());
			overData.setOneHp(petOther.getEndHP());
			petFightData.setOverData(overData);
			// 总的数据记录 用于测试
			petFightData.showAll();
			this.isOver = true;
			isRun = false;
		}
	}

	public int isLuanMin() {
		// 先获得两只宠物的速度
		int myS = petMy.getEndSPEED();
		int otherS = petOther.getEndSPEED();
		int maxSpeed = 0, minSpeed = 0;
		if (myS >= otherS) {
			maxSpeed = myS;
			minSpeed = otherS;
		} else {
			maxSpeed = otherS;
			minSpeed = myS;
		}
		// Returns 0 (MY) or 1 (OTHER). If min*107 - max*93 is at most 100 the faster pet opens,
		// ties going to MY; speeds 200 and 100 give 10700 - 18600, so MY.
		if (minSpeed * 107 - maxSpeed * 93 <= 100) {
			return myS < otherS ? 1 : 0;
		} else {
			// Close speeds use chance, where a draw up to doubleSpeed hands the opening to the
			// slower pet, or OTHER on a tie. For 100 and 100 the gap is 1400, each factor 140000 /
			// 1400 = 100, so doubleSpeed = 100 * 100 / 2 = 5000.
			int doubleSpeed = (minSpeed * 107 - maxSpeed * 93) * 100
					/ (maxSpeed * 14)
					* ((minSpeed * 107 - maxSpeed * 93) * 100 / (minSpeed * 14)) / 2;
			// 按概率决定出手方
			if (Maths.nextInt(10000) <= doubleSpeed) {
				return myS >= otherS ? 1 : 0;
			} else {
				return myS < otherS ? 1 : 0;
			}
		}
	}

	/** 取得下一个出手的宠物 */
	public void nextPet() {
		// fightState alternates, and changePet tells the new attacker to start.
		switch (fightState) {
		case MY:
			changePet(OTHER);
			break;
		case OTHER:
			changePet(MY);
			break;
		}
	}

	/** 用于自动战斗 */
	public void nextAtk() {
		if (!isOver) {
			DDeBug.pl("over");
			changeIsOver(chackIsOver());
			if (!isOver) {
				// 判断是否为单次回合攻击结束
				if (petMy.fightOver && petOther.fightOver) {
					roundEnd();
					nextRound();
				} else {
					nextPet();
				}
			}
		}

	}

	/** 开始下一个回合 */
	public void nextRound() {
		// Per-round state, including each pet's fightOver, is reset and the opener picked anew, so
		// the order can change between rounds.
		oneRoundLoop = 0;
		roundLoop++;
		this.round = new Round();
		DDeBug.pl("-----" + roundLoop + "------");
		// 重置攻击判断
		petMy.fightOver = false;
		petOther.fightOver = false;
		changePet(getWhoAtk());
	}

	/** 获得此时实际上的攻击的一方 */
	public Pet getShiFaZhe() {
		// Stays null when fightState is neither MY nor OTHER.
		Pet thisAttacker = null;
		switch (fightState) {
		case MY:
			thisAttacker = petMy;
			break;
		case OTHER:
			thisAttacker = petOther;
			break;
		}
		return thisAttacker;

	}

	/** 获得另一个对象 */
	public Pet getOther(Pet pet) {
		Pet other = null;
		if (pet == petMy) {
			other = petOther;
		} else {
			other = petMy;
		}
		return other;
	}

	/** 每回合结束 */
	public void roundEnd() {
		roundEndBuff();
		// The Round is stored only after its end-of-round buffs have run.
		addRound(round);
	}

	/** 每回合结束的buff效果 */
	public void roundEndBuff() {
		petMy.roundEndBuff();
		petOther.roundEndBuff();
	}

	public void addAttack(Attack att) {
		round.addFightData(att);
	}

	/** 按键相关 */
	@Override
	public void keyDown(int key) {

	}

	@Override
	public void keyUp(int key) {

	}

	public void keyDown(MotionEvent event) {

	}

	/** 停下战斗线程，放下双方宠物 */
	@Override
	public synchronized void free() {
		// Clearing isRun inside the lock ends the thread's loop after its current pass.
		isRun = false;
		petMy = null;
		petOther = null;
		round = null;
	}
}
