/*
 * Drives one fighter in a two-pet battle: it copies stats from PetData, owns the pet's DCharacter
 * animation, buffs, effects and HP popups, and steps an attack state machine once per fight()
 * call. startFight stores the Attack and clears fightOver; KAISHI passes to SIKAO, where siKaoInit
 * starts coolDown and siKao calls imgSkill.useSkill once coolDown.isCD() is true, or settles
 * conditions 10 and 11 itself. The melee and ranged entry methods switch atkState to JinZhanGONGJI
 * or YuanChengGONGJI, whose logic counts ticks, waits for STAND, then calls SkillHit and
 * fightOver(). run() advances animation, buffs, popups and effects.
 */
package garlaro.pet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import scene.DCharacter;
import scene.ResManager;

import garlaro.atk.Attack;
import garlaro.atk.ImgSkill;
import garlaro.cooldown.CoolDown;
import garlaro.data.PetData;
import garlaro.data.PetDataBase;
import garlaro.function.Buff;
import garlaro.function.BuffFactory;
import garlaro.game.ImageFight;
import garlaro.main.MainCanvas;
import garlaro.pet.effect.Effect;
import garlaro.pet.effect.EffectFactory;
import garlaro.pet.effect.PlayerHPEffect;
import garlaro.pet.effect.PlayerHPEffectFactory;
import garlaro.utils.DDeBug;
import garlaro.utils.Father;
import garlaro.utils.ImageCreat;
import garlaro.utils.Tools;

/**
 * Sides are identified by id 0 or 1, and several offsets use (1 - id * 2), which is +1 for id 0
 * and -1 for id 1, so that the same distance is mirrored for the two sides.
 */
public class PetImage extends PetFather implements Father {

	// 加血特效
	public final static int JIAXUE = 3;
	// 加攻特效
	public final static int JIABUFF = 4;
	// 加防特效
	public final static int JIADEBUFF = 5;
	// 清楚buff特效
	public final static int QINGCHU = 6;
	// HOT加血特效
	public final static int HOTJIAXUE = 7;
	// DOT掉血特效
	public final static int DOTDIAOXUE = 8;

	// 冲锅去
	public final static int CHONGUOQU = 0;
	// 带光环攻击
	public final static int DAI_GUANG_YING = 1;
	/**
	 * Selects the branch JinGongJi runs: NORMAL_JINZHAN, CHONGUOQU or DAI_GUANG_YING; any other
	 * value falls back to normal_jinZhanLogic.
	 */
	public int jinZhanType;

	/**
	 * An atkState value kept apart from 0 to 2, which KAISHI, SIKAO and JinZhanGONGJI use in the
	 * same switch in fight().
	 */
	public final static int YuanChengGONGJI = 9;

	// 动画选择值
	public final static int STAND = 0;
	/**
	 * STAND, ATK and BE_ATK are passed as bytes to character.setDire; the fight logic waits on
	 * getDir() == STAND, which run() restores once a non-stand animation is over.
	 */
	public final static int ATK = 1;
	public final static int BE_ATK = 2;
	/** 攻击状态 **/
	public int atkState;
	/**
	 * x and y are the base position; the pet is drawn at getDrawX() = x + offx + missX + dongX and
	 * getDrawY() = y + offy.
	 */
	public int y;
	// 速度
	public final int moveSpeed = 30;
	public int x;
	/**
	 * Holds buffs on this pet; addBUFF on either pet can add here through getOther().buffFactory.
	 */
	public BuffFactory buffFactory = new BuffFactory();
	int color;
	/**
	 * Taken from MainCanvas.coolDownThread at construction, started by siKaoInit and polled by
	 * siKao.
	 */
	public CoolDown coolDown;

	public ImgSkill imgSkill;
	/** 结束判断，是否在一个回合中 **/
	public boolean fightOver = true;
	/**
	 * Set by startFight and read without a null check by the fight methods, so startFight must run
	 * before fight() does any work.
	 */
	public Attack attack;

	public ImageFight imageFight;
	// 上下左右距离
	public int offx;
	public int offy;
	/**
	 * dongX and missX are short horizontal offsets that run() resets to zero on the third tick
	 * after they become nonzero; missX is written on the defending pet by the attacker's
	 * changeMisX.
	 */
	public int dongX;
	public int missX;
	public int missLoop;
	public int dongLoop;
	public EffectFactory effectFactory;

	public PetData petData;

	public int[] skill;

	public PlayerHPEffectFactory phf = new PlayerHPEffectFactory();
	/**
	 * The single ranged effect of the current attack; makeMoveCharacter and makeNoMoveCharacter
	 * only create it while it is null, and the ranged logic nulls it after SkillHit.
	 */
	public Effect yuanChengEffect;

	/**
	 * Effect started by chongGuoQu and released by endChongGuoqu when the charge finishes.
	 */
	public Effect chongGuoQu;

	/**
	 * isMake and isNoMake make the ranged effect be created once per attack; yuanChengMove and
	 * yuanChengNoMove reset them to false.
	 */
	public boolean isMake;
	public boolean isNoMake;
	/**
	 * False during the melee wind-up ticks, true once the attack phase has begun; both
	 * jinZhanGongJi overloads reset it.
	 */
	public boolean isJinZhanAtkStart;

	// 远程攻击，移动 ：播放下关闭 不移动：生成等待，受击播放下关闭
	/** 冲锅去逻辑 **/
	public int gongJiLoop;
	public int yuanLoop;
	public int atkLoop;
	public int yuanchengMoveLoop;
	public int yuanchengNoMoveLoop;
	// 不移动
	public String yuanChengNoMoveName;
	// 移动
	public String yuanChengMoveName;
	/**
	 * Set by changeYuanChengState to 0, 1 or 2 and read by yuanGongJi to pick normal, moving or
	 * non-moving ranged logic.
	 */
	public int yuanChengType;
	// 远程不移动目标 自身 敌人
	public int weiZhi;
	/**
	 * Passed as pos to yuanChengMove and yuanChengNoMove and kept in weiZhi; makeMoveCharacter
	 * tests NORMAL_MOVE and makeNoMoveCharacter tests NORMAL_YUANCHENG, every other value takes
	 * their default branch.
	 */
	public final static int NORMAL_YUANCHENG = 0;
	public final static int NORMAL_MOVE = 1;
	public final static int NORMAL_NOMOVE = 2;

	public final static int KAISHI = 0;
	public final static int SIKAO = 1;
	public final static int JinZhanGONGJI = 2;

	/**
	 * It is -1 so it differs from CHONGUOQU (0) and DAI_GUANG_YING (1), which share the
	 * jinZhanType switch.
	 */
	public final static int NORMAL_JINZHAN = -1;
	public boolean iskeZhi;

	/**
	 * Filled per side in the constructor: id 0 gets +550, +100, +100 and id 1 gets the negatives;
	 * any other id leaves all three at 0.
	 */
	public int changeX_atk;
	public int changeX_mis;
	public int changeX_dong;
	public Image yinYing;

	/**
	 * Order matters: petData must be set before fuzhi (jisuanEnd reads it) and before
	 * getCharacterName, characterName before init(), and init() before standDongHua and before
	 * anything that touches character.
	 */
	public PetImage(int x, int y, PetData petData, ImageFight imageFight, int id, int petHp) {
		this.imageFight = imageFight;
		setId(id);
		this.petData = petData;
		fuzhi(this.petData);
		setPetTyp(petData.getPetTyp());
		setPetHp(petHp);
		this.characterName = getCharacterName(id);
		this.x = x;
		this.y = y;
		coolDown = MainCanvas.coolDownThread.makeCoolDown(true);
		switch (id) {
		case 0:
			changeX_atk = 550;
			changeX_mis = 100;
			changeX_dong = 100;
			break;
		case 1:
			changeX_atk = -550;
			changeX_mis = -100;
			changeX_dong = -100;
			break;
		}
		// init() builds character from characterName, assigned a few lines above.
		init();
		imgSkill = new ImgSkill(this);
		standDongHua();
		effectFactory = new EffectFactory();
		yinYing = ImageCreat.createImage("/fm/shadow3.png");
	}

	/**
	 * Hit lands on the second tick: tick one makes yuanchengNoMoveLoop 1, creates the effect and
	 * raises yuanLoop from 0 to 1; tick two finds yuanLoop not below 1 and, since the effect
	 * exists and isNoMake is set, calls SkillHit and fightOver and resets the counters. Unlike the
	 * moving version it neither waits for STAND nor for the effect to be freed.
	 */
	private void NoMoveYuanchengLogic() {
		int loop = 1;
		yuanchengNoMoveLoop++;
		if (yuanchengNoMoveLoop == loop) {
			makeNoMoveCharacter();
		}
		if (yuanLoop < loop) {
			yuanLoop++;
		} else {
			if (removeNoMoveCharacter()) {
				yuanChengEffect = null;
				SkillHit();
				fightOver();
				// loop is reused as zero to reset both counters.
				loop = 0;
				yuanLoop = loop;
				yuanchengNoMoveLoop = loop;
			}
		}
	}

	/**
	 * The hundreds digit of attack.getHarm() picks the sound and hit effect: for example harm 215
	 * gives 215 / 100 = 2, playing the huo sound and the huo hit effect on the other pet; results
	 * outside 0 to 6 play nothing. Only case 0 can place the effect on this pet, when the attack
	 * targets itself.
	 */
	private void hitGuangxiao() {
		int type = attack.getHarm() / 100;
		switch (type) {
		case 0:
			MainCanvas.playPuTongSound();
			if (attack.getOtherPlayer() == getId()) {
				addEffectAB("/tu/tumingzhong.role", 0);
			} else {
				getOther().addEffectAB("/tu/tumingzhong.role", 0);
			}
			break;
		case 1:
			MainCanvas.playTuSound();
			getOther().addEffectAB("/tu/tumingzhong.role", 0);
			break;
		case 2:
			MainCanvas.playHuoSound();
			getOther().addEffectAB("/huo/mingzhong.role", 0);
			break;
		case 3:
			MainCanvas.playShuiSound();
			getOther().addEffectAB("/shui/mingzhongshui.role", 0);
			break;
		case 4:
			MainCanvas.playDianSound();
			getOther().addEffectAB("/dian/mingzhongdx.role", 0);
			break;
		case 5:
			MainCanvas.playCaoSound();
			getOther().addEffectAB("/cao/caoxiao.role", 0);
			break;
		case 6:
			MainCanvas.playFengSound();
			getOther().addEffectAB("/feng/fengxiao.role", 0);
			break;
		}
	}

	/**
	 * 根据近战类型，执行对应逻辑
	 */
	public void JinGongJi() {
		switch (jinZhanType) {
		case NORMAL_JINZHAN:
			normal_jinZhanLogic();
			break;
		case CHONGUOQU:
			chongGuoQuLogic();
			break;
		case DAI_GUANG_YING:
			daiGuangYingLogic();
			break;
		default:
			normal_jinZhanLogic();
			break;
		}
	}

	/**
	 * The effect is created on the second tick only; yuanchengMoveLoop keeps growing, so the ==
	 * test fires once. After that, each tick in STAND raises yuanLoop to 3, and the round ends
	 * only when removeMoveCharacter reports the effect freed, so a flight that takes longer simply
	 * keeps the round open.
	 */
	public void MoveYuanchengLogic() {
		int loop = 2;
		yuanchengMoveLoop++;
		if (yuanchengMoveLoop == loop) {
			makeMoveCharacter();
		}
		if (getDir() == STAND) {
			loop = 3;
			if (yuanLoop < loop) {
				yuanLoop++;
			} else {
				if (removeMoveCharacter()) {
					yuanChengEffect = null;
					SkillHit();
					fightOver();
					loop = 0;
					yuanLoop = loop;
					yuanchengMoveLoop = loop;

				}
			}
		}
	}

	/**
	 * Applies the result by attack.getCondition(): 1, 4, 5, 7, 8 and unlisted values call diaoXue
	 * then imgSkill.endSkill; 2 calls endSkill then changeMisX; 3 and 9 only call endSkill; 6
	 * calls jiaXue then endSkill; 10 calls diaoXue without endSkill; 11 does nothing.
	 */
	public void SkillHit() {
		DDeBug.pl(attack.getCondition() + " : attack.getCondition()");
		switch (attack.getCondition()) {
		case 1:
			diaoXue();
			imgSkill.endSkill(attack.getHarm());
			break;
		case 2:
			imgSkill.endSkill(attack.getHarm());
			changeMisX();
			break;
		case 3:
			imgSkill.endSkill(attack.getHarm());
			break;
		case 4:
			diaoXue();
			imgSkill.endSkill(attack.getHarm());
			break;
		case 5:
			diaoXue();
			imgSkill.endSkill(attack.getHarm());
			break;
		case 6:
			jiaXue();
			imgSkill.endSkill(attack.getHarm());
			break;
		case 7:
			diaoXue();
			imgSkill.endSkill(attack.getHarm());
			break;
		case 8:
			diaoXue();
			imgSkill.endSkill(attack.getHarm());
			break;
		case 9:
			imgSkill.endSkill(attack.getHarm());
			break;
		case 10:
			diaoXue();
			break;
		case 11:
			break;
		default:
			diaoXue();
			imgSkill.endSkill(attack.getHarm());
			break;
		}
	}

	/**
	 * Runs twice, once for the main buff and once for the fan buff. Each pass compares the target
	 * id with getId(), looks for an existing entry of type 0 to 3 (buff, debuff, HOT, DOT) with
	 * that id on the target, and, if found, refreshes length and zeroes roundLoop instead of
	 * adding a second copy.
	 */
	public void addBUFF() {
		// 运用工厂处理, 增加BUFF, 如果有相同->刷新);
		Buff b = null;
		// In this first pass b starts null, so a type outside 0 to 3 finds nothing and always adds
		// a new Buff.
		if (attack.getIsBuff() != 0) {
			int pet = attack.getBuffmuBiao();
			int type = attack.getBuffType();
			int id = attack.getBuffId();
			int length = attack.getBuffTime();
			// 寻找现在是否有相同的BUFF
			if (pet == getId()) {
				switch (type) {
				case 0:
					b = chackHaseBuff(id);
					break;
				case 1:
					b = chackHaseDeBuff(id);
					break;
				case 2:
					b = chackHaseHOT(id);
					break;
				case 3:
					b = chackHaseDOT(id);
					break;
				}
			} else {
				switch (type) {
				case 0:
					b = getOther().chackHaseBuff(id);
					break;
				case 1:
					b = getOther().chackHaseDeBuff(id);
					break;
				case 2:
					b = getOther().chackHaseHOT(id);
					break;
				case 3:
					b = getOther().chackHaseDOT(id);
					break;
				}
			}
			// A new Buff is bound to the target pet and added to that pet's own factory; the last
			// argument is always this pet's id.
			if (b == null) {
				if (pet == getId()) {
					b = new Buff(id, type, this, length, false, attack.getPer(), this.id);
					buffFactory.add(b);
				} else {
					b = new Buff(id, type, getOther(), length, false, attack.getPer(), this.id);
					getOther().buffFactory.add(b);
				}
			} else {
				b.length = length;
				b.roundLoop = 0;
			}
		}
		if (attack.getIsHasFanBuff() != 0) {
			int pet = attack.getFanBuffMuBiao();
			int type = attack.getFanBuffType();
			int id = attack.getFanBuffId();
			int length = attack.getFanBuffTime();
			if (pet == getId()) {
				switch (type) {
				case 0:
					b = chackHaseBuff(id);
					break;
				case 1:
					b = chackHaseDeBuff(id);
					break;
				case 2:
					b = chackHaseHOT(id);
					break;
				case 3:
					b = chackHaseDOT(id);
					break;
				}
			} else {
				switch (type) {
				case 0:
					b = getOther().chackHaseBuff(id);
					break;
				case 1:
					b = getOther().chackHaseDeBuff(id);
					break;
				case 2:
					b = getOther().chackHaseHOT(id);
					break;
				case 3:
					b = getOther().chackHaseDOT(id);
					break;
				}
			}
			if (b == null) {
				if (pet == getId()) {
					b = new Buff(id, type, this, length, false, attack.getFanPer(), this.id);
					buffFactory.add(b);
				} else {
					b = new Buff(id, type, getOther(), length, false, attack.getFanPer(), this.id);
					getOther().buffFactory.add(b);
				}
			} else {
				b.length = length;
				b.roundLoop = 0;
			}
		}
	}

	/**
	 * Null and empty names are ignored; the Effect is built from this pet rather than from fixed
	 * coordinates.
	 */
	public void addEffect(String name) {
		// 运用工厂处理, 播放特效
		if (name != null) {
			if (name.length() > 0) {
				Effect e = new Effect(this, name, false, this.id);
				effectFactory.add(e);
			}
		}
	}

	/**
	 * 在玩家身上添加特效
	 * 
	 * @param name
	 *            特效资源字符串
	 * @param apFlag
	 *            A点与B点
	 * 
	 */
	public void addEffectAB(String name, int apFlag) {
		// 运用工厂处理, 播放特效
		if (name != null) {
			// apFlag 0 places the effect at the collision center, 1 at the draw point, and any
			// other value 40 px above the center; "/gongyong/tong.role" at apFlag 0 is also
			// shifted 20 px, +20 for id 0 and -20 for id 1.
			if (name.length() > 0) {
				if (apFlag == 0) {
					if (name == "/gongyong/tong.role") {
						Effect e = new Effect(name, getColCenterX() + (1 - id * 2) * 20, getColCenterY(), this.id);
						effectFactory.add(e);
					} else {
						Effect e = new Effect(name, getColCenterX(), getColCenterY(), this.id);
						effectFactory.add(e);
					}
				} else if (apFlag == 1) {
					Effect e = new Effect(name, getDrawX(), getDrawY(), this.id);
					effectFactory.add(e);
				} else {
					Effect e = new Effect(name, getColCenterX(), getColCenterY() - 40, this.id);
					effectFactory.add(e);	
				}
				
			}
		}
	}
	/**
	 * 
	 * 在角色底部播放特效渲染
	 * @param name 特效名称
	 */
	public void addEffectButtom(String name) {
		// Same placement as addEffectAB with apFlag 1, the draw point.
		if (name != null) {
			if (name.length() > 0) {
					Effect e = new Effect(name, getDrawX(), getDrawY(), this.id);
					effectFactory.add(e);
			}
		}
	}

	public void addEndATK(int beiShu) {
		// Adds to the current stat only; the Max values are not changed or used as a limit here.
		setEndATK(getEndATK() + beiShu);
	}

	public void addEndDEF(int beiShu) {
		setEndDEF(getEndDEF() + beiShu);
	}

	public void addEndSPEED(int beiShu) {
		setEndSPEED(getEndSPEED() + beiShu);
	}

	public void addHP(int hp) {
		// Does nothing at all when HP is already at max, not even the popup. Otherwise a nonzero
		// amount shows an ADD popup and HP is capped: max 100, endHP 90, hp 25 gives 115, stored
		// as 100, while the popup still gets 25.
		if (endHP != getMaxEndHP()) {
			if (hp != 0) {
				phf.add(hp, PlayerHPEffect.ADD, this);
			}
			endHP += hp;
			if (endHP >= getMaxEndHP()) {
				endHP = getMaxEndHP();
			}
		}
	}

	/**
	 * 添加蹲下特效在脚底
	 * 
	 * @param name
	 *            特效名称
	 */

	public void addLieDi(String name) {
		// 运用工厂处理, 播放特效
		if (name != null) {
			if (name.length() > 0) {
				// Placed 20 px below the draw point and 20 px sideways, +20 for id 0 and -20 for
				// id 1.
				Effect e = new Effect(name, getDrawX() + (1 - id * 2) * 20, getDrawY() + 20, this.id);
				effectFactory.add(e);
			}
		}
	}

	public void addOtherHp(int hp) {

		getOther().addHP(hp);

	}

	public void atkDongHua() {
		changeDir(ATK);
	}

	public void beAtkDongHua() {
		changeDir(BE_ATK);
	}

	public Buff chackHaseBuff(int id) {
		// The four chackHase lookups search this pet's own buffFactory by Buff type constant and
		// id; addBUFF treats a null result as absent.
		return buffFactory.getOBTypeAndId(Buff.BUFF, id);
	}

	public Buff chackHaseDOT(int id) {

		return buffFactory.getOBTypeAndId(Buff.DOT, id);
	}

	// 验证buff是否有相同，--》根据ID
	public Buff chackHaseDeBuff(int id) {

		return buffFactory.getOBTypeAndId(Buff.DEBUFF, id);
	}

	public Buff chackHaseHOT(int id) {

		return buffFactory.getOBTypeAndId(Buff.HOT, id);
	}

	// 换状态
	public void changeAtkState(int state) {
		// The outer switch has only a default, so the new state is always stored; only entering
		// SIKAO has an entry action, siKaoInit, which restarts coolDown each time.
		switch (atkState) {
		default:
			atkState = state;
			switch (atkState) {
			case SIKAO:
				siKaoInit();
				break;
			}
			break;
		}
	}

	public void changeAtkX() {
		// Only attacks aimed at the other pet move this pet, jumping offx straight to changeX_atk,
		// for example 550 for id 0; self-targeted attacks stay in place.
		if (attack.getOtherPlayer() != getId()) {
			offx = changeX_atk;
		}
	}

	// 换方向
	public void changeDir(int dir) {

		character.setDire((byte) dir);
	}

	public void changeMisX() {
		// Shows a MISS popup on the other pet and shifts it by this pet's changeX_mis, so an id 0
		// attacker moves the defender by +100; the defender's run() clears it on the third tick.
		if (attack.getOtherPlayer() != getId()) {
			getOther().phf.add(0, PlayerHPEffect.MISS, this);
			getOther().missX = changeX_mis;
		}
	}

	public void changeYuanChengState(final int state) {
		// Values 0, 1 and 2 all start the ATK animation; any other value is stored but starts
		// none, and yuanGongJi then matches no case.
		yuanChengType = state;
		switch (state) {
		case 0:
			atkDongHua();
			break;
		case 1:
			atkDongHua();
			break;
		case 2:
			atkDongHua();
			break;
		}
		changeAtkState(YuanChengGONGJI);

	}

	/**
	 * Enters melee through jinZhanGongJi(CHONGUOQU), which skips changeAtkX, so offx starts where
	 * it is and chongGuoQuLogic moves it step by step.
	 */
	public void chongGuoQu(String effcetName) {
		chongGuoQu = new Effect(this, effcetName, true, this.id);
		effectFactory.add(chongGuoQu);
		jinZhanGongJi(CHONGUOQU);
	}

	/**
	 * The first call only arms the flag. Then each STAND tick moves offx 30 px toward changeX_atk:
	 * for id 0 from 0, tick 18 gives 540 and tick 19 gives 570, clamped to 550. That tick calls
	 * SkillHit; after four more ticks gongJiLoop reaches 5, the round ends and the effect is
	 * released. offx is not reset here; returnBack does that. For an id other than 0 or 1 nothing
	 * moves.
	 */
	public void chongGuoQuLogic() {
		if (!isJinZhanAtkStart) {
			gongJiLoop = 0;
			isJinZhanAtkStart = true;
		} else {
			// 播放首放状态动态
			if (getDir() == STAND) {
				int max = 5;
				switch (id) {
				case 0:
					offx += 30;
					if (offx >= changeX_atk) {
						offx = changeX_atk;
						if (gongJiLoop == 0) {
							SkillHit();
						}
						gongJiLoop++;
						if (gongJiLoop >= max) {
							gongJiLoop = 0;
							fightOver();
							endChongGuoqu();
						}
					}
					break;
				case 1:
					offx -= 30;
					if (offx <= changeX_atk) {
						offx = changeX_atk;
						if (gongJiLoop == 0) {
							SkillHit();
						}
						gongJiLoop++;
						if (gongJiLoop >= max) {
							gongJiLoop = 0;
							fightOver();
							endChongGuoqu();
						}
					}
					break;
				}

			}
		}
	}

	/**
	 * Five wind-up ticks, then the ATK animation; on the second attack-phase tick the skill effect
	 * from imgSkill.getJiNengROLE is spawned once (atkLoop keeps growing past 2). Once the
	 * animation is back at STAND, the first such tick calls SkillHit and the fifth ends the round.
	 */
	public void daiGuangYingLogic() {
		// 第一个动态后开始放技能
		int atkloop = 5;
		if (!isJinZhanAtkStart) {
			gongJiLoop++;
			if (gongJiLoop >= atkloop) {
				atkDongHua();
				gongJiLoop = 0;
				isJinZhanAtkStart = true;
				atkLoop = 0;
			}
		} else {
			// 技能发射
			atkloop = 2;
			atkLoop++;
			if (atkLoop == atkloop) {
				// "/gongyong/nu.role" goes on the other pet at its draw point,
				// "/dian/dianzimaichong.role" on this pet's center, and every other effect on the
				// other pet's center.
				if (imgSkill.getJiNengROLE(attack.getHarm()) == "/gongyong/nu.role") {
					getOther().addEffectAB(imgSkill.getJiNengROLE(attack.getHarm()), 1);
				} else if (imgSkill.getJiNengROLE(attack.getHarm()) == "/dian/dianzimaichong.role") {
					addEffectAB(imgSkill.getJiNengROLE(attack.getHarm()), 0);
				} else {
					getOther().addEffectAB(imgSkill.getJiNengROLE(attack.getHarm()), 0);
				}
			}
			// 播放首放状态动态
			if (getDir() == STAND) {
				int max = 5;
				if (gongJiLoop == 0) {
					SkillHit();
				}
				gongJiLoop++;
				if (gongJiLoop >= max) {
					gongJiLoop = 0;
					fightOver();
				}
			}
		}
	}

	/**
	 * 掉血 ——>自动分亲
	 */
	public void diaoXue() {
		// Damage goes to this pet when the attack targets itself, otherwise to the other pet after
		// the hit sound and effect; condition 8 sets isdot, which picks the BIG popup.
		if (attack.getOtherPlayer() == getId()) {
			// 自己
			DDeBug.pl(1111);
			if (attack.getCondition() == 8) {
				// 激活DOT
				lesHP(attack.getHarmNum(), true);
			} else {
				lesHP(attack.getHarmNum(), false);
			}
		} else {
			// 别人
			DDeBug.pl(2222);
			// 广效
			hitGuangxiao();
			if (attack.getCondition() == 8) {
				// 激活DOT
				lesOtherHp(attack.getHarmNum(), true);
			} else {
				lesOtherHp(attack.getHarmNum(), false);
			}
		}
		// The fan part always affects this pet, whichever side was hit: a negative getIsFanHarm()
		// heals it by getFanHarmNum(), a positive one damages it, and 0 skips this.
		if (attack.getIsFanHarm() != 0) {
			if (attack.getIsFanHarm() < 0) {
				addHP(attack.getFanHarmNum());
			} else {
				lesHP(attack.getFanHarmNum(), false);
			}
		}
	}

	@Override
	public void draw(Graphics g) {
		// Draws buff visuals, effects and HP popups, the popups 100 px above the draw point; the
		// pet body and shadow have their own methods, drawRen and drawYinYing.
		buffFactory.drawEnd(g);
		effectFactory.draw(g);
		phf.draw(g, getDrawX(), getDrawY() - 100);
	}

	/**
	 * 画宠物
	 * 
	 * @param g
	 *            画笔
	 */
	public void drawRen(Graphics g) {

		character.drawAnimation(g, true);
	}

	public void drawYinYing(Graphics g) {
		// Centers the shadow on the draw point, so it follows offx, missX and dongX.
		Tools.drawImage(g, yinYing, getDrawX() - yinYing.getWidth() / 2, getDrawY() - yinYing.getHeight() / 2, false);
	}

	public void endChongGuoqu() {
		// A second call does nothing, because the reference is nulled after the effect is marked
		// free.
		if (chongGuoQu != null) {
			chongGuoQu.isFree = true;
			chongGuoQu = null;
		}
	}

	/**
	 * 循环方法
	 * 
	 */
	public void fight() {
		// Called once per tick; each branch advances its own counters, so the number of calls sets
		// the timing.
		if (!fightOver) {
			switch (atkState) {
			case KAISHI:
				kaiShi();
				break;
			case SIKAO:
				siKao();
				break;
			case JinZhanGONGJI:
				JinGongJi();
				break;
			case YuanChengGONGJI:
				yuanGongJi();
				break;
			}
		}
	}

	public void fightOver() {
		// The flag is set before nextFight(); setting it afterward would undo a startFight made
		// from within that call.
		fightOver = true;
		imageFight.nextFight();
	}

	@Override
	public void free() {
		// character is null afterward, so run, drawRen, getDir and the other methods that use it
		// must not be called after free().
		ResManager.remove(characterName);
		this.character.removeAllImage();
		this.character = null;
	}

	/**
	 * 复制数据
	 * 
	 * @param petData
	 */
	public void fuzhi(PetData petData) {
		// Copies the stored pet fields, then reads the base table for the series and pet id into
		// habitus, assault, defense and agile; jisuanEnd then loads current and max stats, and
		// experience is set last.
		setPinZhi(petData.getPinZhi());
		setSeriesNum(petData.getSeriesNum());
		setPetId(petData.getPetId());
		setLevel(petData.getLevel());
		setQuality(petData.getQuality());
		setZooidHP(petData.getZooidHP());
		setZooidATK(petData.getZooidATK());
		setZooidDEF(petData.getZooidDEF());
		setZooidSPEED(petData.getZooidSPEED());
		setSkill_1(petData.getSkill_1());
		setSkill_2(petData.getSkill_2());
		setSkill_3(petData.getSkill_3());
		setSkill_4(petData.getSkill_4());

		// The returned array must hold at least four entries.
		int[] data = PetDataBase.getPetDataBse(getSeriesNum(), getPetId());
		setHabitus(data[0]);
		setAssault(data[1]);
		setDefense(data[2]);
		setAgile(data[3]);

		jisuanEnd();
		setExperience(petData.getExperience());
	}

	/**
	 * 获取方法
	 * 
	 * @return 获得技能数组
	 */
	public int[] getCanUseSkill() {
		// Two passes: count the slots that are not -1, then pack them in slot order. Slots 12, -1,
		// 7, -1 give [12, 7]; all -1 gives an empty array, not null. The result also replaces the
		// skill field.
		int len = 0;
		if (getSkill_1() != -1) {
			len++;
		}
		if (getSkill_2() != -1) {
			len++;
		}
		if (getSkill_3() != -1) {
			len++;
		}
		if (getSkill_4() != -1) {
			len++;
		}
		skill = new int[len];
		if (skill.length > 0) {
			int i = 0;
			if (getSkill_1() != -1) {
				// A fixed index 0 is the same as i here, since i is still 0.
				skill[0] =  getSkill_1();
				i++;
			}
			if (getSkill_2() != -1) {
				skill[i] =  getSkill_2();
				i++;
			}
			if (getSkill_3() != -1) {
				skill[i] =  getSkill_3();
				i++;
			}
			if (getSkill_4() != -1) {
				skill[i] =  getSkill_4();
				i++;
			}
		}
		return skill;
	}

	public String getCharacterName(int id) {
		// Only id 0 uses getPetChName; every other id gets getPetChName_2.
		if (id == 0) {
			return PetDataBase.getPetChName(petData.getPetId());
		}
		return PetDataBase.getPetChName_2(petData.getPetId());
	}

	public int getDir() {
		return character.direCur;
	}

	public int getDrawX() {
		// For example x 200, offx 550 mid-attack, missX and dongX 0 gives 750.
		return x + offx + missX + dongX;
	}

	public int getDrawY() {
		return y + offy;
	}

	public int getHPPer() {
		// Integer percent, truncated: endHP 57 of 200 gives 5700 / 200 = 28.
		return getEndHP() * 100 / getMaxEndHP();
	}

	public PetImage getOther() {
		return imageFight.getOther(this);
	}

	@Override
	public void init() {
		// Needs characterName set first; animation index 0 is loaded.
		character = new DCharacter(ResManager.getDAnimat(characterName, 0));
	}

	@Override
	public void initData() {

	}

	public boolean isStand() {
		return getDir() == STAND;
	}

	public void jiaXue() {
		// Heals only when the attack targets this pet; otherwise nothing happens.
		if (attack.getOtherPlayer() == getId()) {
			addHP(attack.getHarmNum());
		}
	}

	public void jinZhanDaiGuangYing() {
		jinZhanGongJi(DAI_GUANG_YING);
	}

	/**
	 * 进入进战攻击状态
	 * 
	 */
	public void jinZhanGongJi() {
		// Same as the int overload but keeps the current jinZhanType; CHONGUOQU skips changeAtkX,
		// every other type calls it.
		switch (jinZhanType) {
		case CHONGUOQU:
			break;
		case DAI_GUANG_YING:
			changeAtkX();
			break;
		default:
			changeAtkX();
			break;
		}
		changeAtkState(JinZhanGONGJI);
		gongJiLoop = 0;
		isJinZhanAtkStart = false;
	}

	public void jinZhanGongJi(int type) {
		jinZhanType = type;
		switch (type) {
		case NORMAL_JINZHAN:
			changeAtkX();
			break;
		case CHONGUOQU:
			break;
		case DAI_GUANG_YING:
			changeAtkX();
			break;
		default:
			changeAtkX();
			break;
		}
		changeAtkState(JinZhanGONGJI);
		gongJiLoop = 0;
		isJinZhanAtkStart = false;
	}

	public void jisuanEnd() {
		// Current stats come from petData and each max is copied from the current value, so a
		// fresh pet starts full; the skill list is then rebuilt.
		setEndHP(petData.getEndHP());
		setEndATK(petData.getEndATK());
		setEndDEF(petData.getEndDEF());
		setEndSPEED(petData.getEndSPEED());
		setMaxEndHP(getEndHP());
		setMaxEndATK(getEndATK());
		setMaxEndDEF(getEndDEF());
		setMaxEndSPEED(getEndSPEED());
		getCanUseSkill();
	}

	public void kaiShi() {
		// Every condition leads to SIKAO, so KAISHI lasts one call and entering SIKAO starts the
		// cooldown.
		switch (attack.getCondition()) {
		case 1:
			changeAtkState(SIKAO);
			break;
		case 2:
			changeAtkState(SIKAO);
			break;
		case 3:
			changeAtkState(SIKAO);
			break;
		case 4:
			changeAtkState(SIKAO);
			break;
		case 5:
			changeAtkState(SIKAO);
			break;
		case 6:
			changeAtkState(SIKAO);
			break;
		case 7:
			changeAtkState(SIKAO);
			break;
		case 8:
			changeAtkState(SIKAO);
			break;
		case 9:
			changeAtkState(SIKAO);
			break;
		case 10:
			changeAtkState(SIKAO);
			break;
		case 11:
			changeAtkState(SIKAO);
			break;
		default:
			changeAtkState(SIKAO);
			break;
		}
	}

	@Override
	public void keyDown(int keyCode) {
	}

	@Override
	public void keyUp(int keyCode) {
	}

	public void lesHP(int harm, boolean isdot) {
		// A harm of 0 does nothing, no popup and no hit animation; otherwise HP is floored at 0,
		// so endHP 30 with harm 45 becomes 0.
		if (harm != 0) {
			if (harm != 0) {
				if (isdot) {
					phf.add(harm, PlayerHPEffect.BIG, this);
				} else {
					phf.add(harm, PlayerHPEffect.CUT, this);
				}
			}
			beAtkDongHua();
			endHP -= harm;
			if (endHP <= 0) {
				endHP = 0;
			}
		}
	}

	public void lesOtherHp(int harm, boolean isdot) {
		getOther().lesHP(harm, isdot);
	}

	/**
	 * 创建移动对象
	 */
	public void makeMoveCharacter() {
		// NORMAL_MOVE flies from this pet's draw point to 50 px short of the other pet's draw x at
		// this pet's draw y (other x - 50 for id 0, + 50 for id 1); other weiZhi values use
		// collision centers, and two named effects use a constructor with one more true argument.
		if (yuanChengEffect == null && !isMake) {
			isMake = true;
			switch (weiZhi) {
			case NORMAL_MOVE:
				yuanChengEffect = new Effect(yuanChengMoveName, getDrawX(), getDrawY(), this.id,
						getOther().getDrawX() - (1 - id * 2) * 50, getDrawY(), true);
				break;
			default:
				if (yuanChengMoveName == "/gongyong/sajiao.role" || yuanChengMoveName == "/shui/qiuxiao.role") {
					yuanChengEffect = new Effect(yuanChengMoveName, getColCenterX(), getColCenterY(), this.id,
							getOther().getColCenterX() - (1 - id * 2) * 50, getColCenterY(), true, true);
				} else {
					yuanChengEffect = new Effect(yuanChengMoveName, getColCenterX(), getColCenterY(), this.id,
							getOther().getColCenterX() - (1 - id * 2) * 50, getColCenterY(), true);
				}

				break;
			}

			effectFactory.add(yuanChengEffect);
		}
	}

	public void makeNoMoveCharacter() {
		// NORMAL_YUANCHENG places the effect 35 px right of the center; other weiZhi values use
		// the draw point plus 55 px, in both cases without the per-side sign.
		if (yuanChengEffect == null && !isNoMake) {
			isNoMake = true;

			switch (weiZhi) {
			case NORMAL_YUANCHENG:
				yuanChengEffect = new Effect(yuanChengNoMoveName, getColCenterX() + 35, getColCenterY(), this.id);
				break;
			default:
				yuanChengEffect = new Effect(yuanChengNoMoveName, getDrawX() + 55, getDrawY(), this.id);
				break;
			}
			effectFactory.add(yuanChengEffect);
		}
	}

	/**
	 * Spawns no effect: it waits until the animation is back at STAND, counts yuanLoop from 0 to 3
	 * on three standing ticks, and on the fourth calls SkillHit and ends the round.
	 */
	public void normalYuanchengLogic() {
		int loop;
		// 等待动画
		if (getDir() == STAND) {
			loop = 3;
			if (yuanLoop < loop) {
				yuanLoop++;
			} else {
				// 结束等待
				SkillHit();
				fightOver();
				loop = 0;
				yuanLoop = loop;
			}
		}
	}

	/**
	 * gongJiLoop counts five wind-up ticks before the ATK animation, then is reused: the first
	 * STAND tick calls SkillHit and the fifth ends the round. offx stays where changeAtkX put it
	 * until returnBack.
	 */
	public void normal_jinZhanLogic() {
		int atkloop = 5;
		if (!isJinZhanAtkStart) {
			gongJiLoop++;
			if (gongJiLoop >= atkloop) {
				atkDongHua();
				gongJiLoop = 0;
				isJinZhanAtkStart = true;
			}
		} else {
			// 播放首放状态动态
			if (getDir() == STAND) {
				int max = 5;
				if (gongJiLoop == 0) {
					SkillHit();
				}
				gongJiLoop++;
				if (gongJiLoop >= max) {
					gongJiLoop = 0;
					fightOver();
				}
			}
		}
	}

	public void puTongJinZhan() {
		// 进行动画
		jinZhanGongJi(NORMAL_JINZHAN);
	}

	/**
	 * 移除移动对象
	 */
	public boolean removeMoveCharacter() {

		// Only tests; nothing is removed here. True once the effect exists, was made for this
		// attack and has isFree set.
		return yuanChengEffect != null && isMake && yuanChengEffect.isFree;
	}

	public boolean removeNoMoveCharacter() {

		// No isFree test, so it is true as soon as the effect has been created.
		return yuanChengEffect != null && isNoMake;
	}

	// 返回原点
	public void returnBack() {
		// Only offx is reset; missX and dongX run down in run().
		offx = 0;
	}

	// 回合结束
	public void roundEndBuff() {
		buffFactory.roundEnd();
	}

	@Override
	public void run() {
		character.logicAnimation(getDrawX(), getDrawY());
		// 处理buff

		buffFactory.logicEnd(0, 0);
		// Turning back to STAND is what the melee and ranged logic wait on through getDir() ==
		// STAND.
		if (character.isOver() && getDir() != STAND) {
			changeDir(STAND);
		}

		// missLoop counts ticks while missX is nonzero: set to 100, it stays for two ticks and is
		// cleared with its counter on the third.
		if (missX != 0) {
			int loop;
			missLoop++;
			loop = 3;
			if (missLoop >= loop) {
				missX = 0;
				missLoop = 0;
			}
		}

		if (dongX != 0) {
			dongLoop++;

			int loop = 3;
			if (dongLoop >= loop) {
				dongX = 0;
				dongLoop = 0;
			}
		}

		phf.run();

		effectFactory.run();
		effectFactory.logic();
	}

	public void setEndHPSkill(int hp) {
		// Caps only at the max; no lower limit is applied.
		setEndHP(hp);
		if (getEndHP() >= getMaxEndHP()) {
			setEndHP(getMaxEndHP());
		}
	}

	public void siKao() {
		// Polled each tick while in SIKAO; most conditions wait for coolDown.isCD() and then call
		// imgSkill.useSkill, while 10 and 11 bypass imgSkill: 10 runs SkillHit, which only calls
		// diaoXue for it, and 11 runs jiaXue, both ending the round.
		switch (attack.getCondition()) {
		case 1:
			if (coolDown.isCD()) {
				imgSkill.useSkill(attack.getHarm());
				DDeBug.pl("攻击");
			}
			break;
		case 2:
			if (coolDown.isCD()) {
				imgSkill.useSkill(attack.getHarm());
				DDeBug.pl("攻击");
			}
			break;
		case 3:
			if (coolDown.isCD()) {
				imgSkill.useSkill(attack.getHarm());
				DDeBug.pl("攻击");
			}
			break;
		case 4:
			if (coolDown.isCD()) {
				imgSkill.useSkill(attack.getHarm());
				DDeBug.pl("攻击");
			}
			break;
		case 5:
			if (coolDown.isCD()) {
				imgSkill.useSkill(attack.getHarm());
				DDeBug.pl("攻击");
			}
			break;
		case 6:
			if (coolDown.isCD()) {
				imgSkill.useSkill(attack.getHarm());
				DDeBug.pl("加血");
			}
			break;
		case 7:
			if (coolDown.isCD()) {
				imgSkill.useSkill(attack.getHarm());
				DDeBug.pl("减血");
			}
			break;
		case 8:
			if (coolDown.isCD()) {
				imgSkill.useSkill(attack.getHarm());
				DDeBug.pl("攻击");
			}
			break;
		case 9:
			if (coolDown.isCD()) {
				imgSkill.useSkill(attack.getHarm());
				DDeBug.pl("攻击");
			}
			break;
		case 10:
			if (coolDown.isCD()) {
				SkillHit();
				DDeBug.pl("dot掉血");
				fightOver();
			}
			break;
		case 11:
			if (coolDown.isCD()) {
				jiaXue();
				DDeBug.pl("加血");
				fightOver();
			}
			break;
		default:
			if (coolDown.isCD()) {
				imgSkill.useSkill(attack.getHarm());
				DDeBug.pl("攻击");
			}

			break;
		}
	}

	/**
	 * 进入思考状态
	 * 
	 */
	public void siKaoInit() {
		// getLianJi() == 2 starts the cooldown with 0.0; otherwise conditions 10 and 11 use 3.0
		// and all other conditions 5.0.
		if (attack.getLianJi() == 2) {
			coolDown.Start(0.0);
		} else {
			switch (attack.getCondition()) {
			case 1:

				coolDown.Start(5.0);

				break;
			case 2:

				coolDown.Start(5.0);

				break;
			case 3:

				coolDown.Start(5.0);

				break;
			case 4:

				coolDown.Start(5.0);

				break;
			case 5:

				coolDown.Start(5.0);
				break;
			case 6:

				coolDown.Start(5.0);

				break;
			case 7:

				coolDown.Start(5.0);

				break;
			case 8:

				coolDown.Start(5.0);

				break;
			case 9:

				coolDown.Start(5.0);

				break;
			case 10:

				coolDown.Start(3.0);
				break;
			case 11:

				coolDown.Start(3.0);
				break;
			default:

				coolDown.Start(5.0);

				break;
			}
		}

	}

	public void standDongHua() {
		changeDir(STAND);
	}

	/**
	 * 开始回合
	 * 
	 * @param attack
	 *            Attack对象
	 */
	public void startFight(Attack attack) {
		// attack must be stored before fightOver is cleared, because kaiShi and the later steps
		// read it; KAISHI has no entry action.
		this.attack = attack;
		fightOver = false;
		changeAtkState(KAISHI);
	}

	/**
	 * 远程攻击
	 * 
	 */
	public void yuanChengGongJi() {
		// Type 0 waits for the animation and hits without spawning a ranged effect.
		changeYuanChengState(0);
	}

	/**
	 * 远程移动 名字 目标
	 * 
	 * @param name
	 *            用轨迹文件
	 * @param pos
	 *            NORMAL_YUANCHENG NORMAL_MOVE NORMAL_NOMOVE
	 */
	public void yuanChengMove(String name, int pos) {
		// Clears the isMake guard and tick counter so MoveYuanchengLogic can create a new effect;
		// yuanLoop was already reset when the previous ranged round ended.
		weiZhi = pos;
		yuanChengMoveName = name;
		isMake = false;
		yuanchengMoveLoop = 0;
		changeYuanChengState(1);
	}

	/**
	 * The non-moving counterpart: clears isNoMake and its counter for NoMoveYuanchengLogic.
	 */
	public void yuanChengNoMove(String name, int pos) {
		weiZhi = pos;
		yuanChengNoMoveName = name;
		isNoMake = false;
		yuanchengNoMoveLoop = 0;
		changeYuanChengState(2);

	}

	public void yuanGongJi() {
		// Dispatches on yuanChengType as set by changeYuanChengState; values other than 0, 1 and 2
		// run nothing.
		switch (yuanChengType) {
		case 0:
			normalYuanchengLogic();
			break;
		case 1:
			MoveYuanchengLogic();
			break;
		case 2:
			NoMoveYuanchengLogic();
			break;
		}
	}
}
