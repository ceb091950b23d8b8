/*
 * Models one timed status effect on a battle creature, classed by type (buff, debuff, heal over
 * time, damage over time) and an id that only has meaning within that type. Every constructor ends
 * in init, which applies any stat change at once and, when isTxt is false, loads an animation
 * through ResManager. Each round the caller invokes addRoundLoop, which counts the round, sets
 * isFree once length rounds have passed, and calls endAll: heal and damage ticks run every round,
 * while buff and debuff stat changes are undone only once freed. Per frame, logic places the
 * animation on the PetImage and draw paints it; end releases the animation resources. The amount
 * applied is kept in addCureValue so the reversal undoes exactly that amount.
 */
package garlaro.function;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import scene.DCharacter;
import scene.ResManager;

import garlaro.atk.Attack;
import garlaro.atk.TxtSkill;
import garlaro.pet.Pet;
import garlaro.pet.PetImage;
import garlaro.utils.DDeBug;

public class Buff {

	// 类型
	/** 增益 */
	public static final int BUFF = 0;
	/** 负面 */
	public static final int DEBUFF = 1;
	/** 持续回血 */
	public static final int HOT = 2;
	/** 持续伤害 */
	public static final int DOT = 3;

	// 增益
	/** 克制反弹 */
	public static final int BU_KEZHI = 1;
	/** 发怒 */
	public static final int BU_FANU = 2;
	/** 防御提升 */
	public static final int BU_ADDDEF = 3;
	/** 速度提升 */
	public static final int BU_ADDSPEED = 4;
	/** 攻击提升 */
	public static final int BU_ADDATK = 5;
	/** 怒吼 */
	public static final int BU_NUHOU = 6;
	/** 光环 */
	public static final int BU_GUANGHUAN = 7;
	/** 灼炎 */
	public static final int BU_ZHUOYAN = 8;
	/** 充电 */
	public static final int BU_CHONGDIAN = 9;
	/** 花伴 */
	public static final int BU_HUABAN = 10;
	/** 暴击 */
	public static final int BU_BAOJI = 11;
	/** 自燃 */
	public static final int BU_ZIRAN = 12;
	/** 风移 */
	public static final int BU_FENGYI = 13;
	/** 锁定 */
	public static final int BU_MIAOZHUN = 14;
	/** 复制 */
	public static final int BU_FUZHI = 15;

	// 减益
	/** 混乱 */
	public static final int DE_HUNLUAN = 0;
	/** 禁锢 */
	public static final int DE_STOP = 1;
	/** 防降低 */
	public static final int DE_LESDEF = 2;
	/** 速降低 */
	public static final int DE_LESSPEED = 3;
	/** 陷入沉睡 */
	public static final int DE_SLEEP = 4;
	/** 攻击降低 */
	public static final int DE_LESATK = 5;
	/** HIt降低 */
	public static final int DE_MABI = 6;
	/** 蓄气降低 */
	public static final int DE_ZHUAKUANG = 7;
	/** 命中降低 */
	public static final int DE_LESMINGZHONG = 8;
	/** 改变系别 */
	public static final int DE_CHANGE_SHUI = 9;

	// 持续回血
	/** 叶台拳 */
	public static final int HOT_YETAIQUAN = 0;
	/** 种子 */
	public static final int HOT_ZHONGZI = 1;

	// 持续伤害
	/** 烧伤 */
	public static final int DOT_SHAOSHANG = 0;
	/** 冰冻 */
	public static final int DOT_BINGDONG = 1;
	/** 中毒 */
	public static final int DOT_ZHONGDU = 2;
	/** 悬卧 */
	public static final int DOT_XUANWO = 3;
	/** 种子 */
	public static final int DOT_ZHONGZI = 4;

	/**
	 * Effect id, read against the constants of the group chosen by type, so the same number means
	 * different effects in different groups.
	 */
	public int id;
	public int type;
	/**
	 * Used when isTxt is true; stat, HP and Attack-record changes go through this object.
	 */
	public Pet pet;
	/**
	 * Used when isTxt is false; gives the animation its position and facing, and takes the stat
	 * changes on that side.
	 */
	public PetImage petImage;
	/**
	 * Main animation, created in init only when isTxt is false, so it stays null on the Pet side.
	 */
	public DCharacter dcBuffSE;
	/**
	 * Second animation layer, created only for DE_ZHUAKUANG and always loaded from the yun
	 * resource, which end releases by that fixed path.
	 */
	public DCharacter dcBuffTJ;
	public Image barRect;
	public Image barTime;
	public String name;
	public int loop;
	/**
	 * Number of poison ticks so far; each tick's damage scales with it.
	 */
	public int zhongDuloop;
	/**
	 * Rounds the effect lasts; addRoundLoop frees it once roundLoop reaches this, and a negative
	 * value means it is never freed that way.
	 */
	public int length;
	public int roundLoop;
	/**
	 * Stat amount applied by the add/cut helpers, kept so the end handlers can reverse exactly
	 * that amount.
	 */
	public int addCureValue;
	/**
	 * Percentage of the relevant maximum stat that the add/cut helpers apply.
	 */
	public int addValue;
	/**
	 * Skill id written into each Attack record this effect produces.
	 */
	public int skillId;
	/**
	 * Resource path of dcBuffSE, kept so end can remove the same resource from ResManager.
	 */
	public String dcNuhuo_name;

	/** true：游戏中;false：战斗中 */
	public boolean isTxt;
	/**
	 * Set by addRoundLoop once the duration runs out; draw, logic and the buff/debuff end handlers
	 * check it.
	 */
	public boolean isFree;
	public int x;
	public int y;
	// 第二次初始化
	public boolean isInIt;

	/**
	 * Leaves length at 0 and isTxt false, so the first addRoundLoop call already frees the effect.
	 */
	public Buff(int id, int type, Pet pet) {
		this.id = id;
		this.type = type;
		this.pet = pet;
		init();
	}

	/**
	 * roundLoop is reset before init, so the duration count starts from zero.
	 */
	public Buff(int id, int type, Pet pet, int length, boolean isTxt) {
		this.id = id;
		this.type = type;
		this.pet = pet;
		this.length = length;
		this.isTxt = isTxt;
		this.roundLoop = 0;
		init();
	}

	public Buff(int id, int type, Pet pet, int length, boolean isTxt,
			int addValue, int skillId) {
		this.id = id;
		this.type = type;
		this.pet = pet;
		this.length = length;
		this.isTxt = isTxt;
		this.roundLoop = 0;
		this.addValue = addValue;
		this.skillId = skillId;
		init();
	}

	/**
	 * PetImage variant; pet stays null, so isTxt must be false for the helpers to reach a non-null
	 * target.
	 */
	public Buff(int id, int type, PetImage petImage, int length, boolean isTxt,
			int addValue, int skillId) {
		this.id = id;
		this.type = type;
		this.petImage = petImage;
		this.length = length;
		this.isTxt = isTxt;
		this.roundLoop = 0;
		this.addValue = addValue;
		this.skillId = skillId;
		init();
	}

	/**
	 * Divides hp by dot and rounds up when the remainder is at least 5, but returns 1 whenever hp
	 * is below dot. For example, hp 100 and dot 8 give 12 with remainder 4, so the result is 12;
	 * hp 101 leaves remainder 5, so the result is 13; hp 5 returns 1. The threshold of 5 does not
	 * change with dot.
	 */
	private int changeHp(int hp, int dot) {
		if(hp<dot){
			return 1;
		}
		return hp % dot >= 5 ? hp / dot + 1 : hp / dot;
	}

	/**
	 * +攻击值
	 */
	public void addATKValue() {
		if (isTxt) {
			// Integer percentage of max attack; for example, max 200 with addValue 15 gives 30,
			// which is stored so that endBuff can subtract the same 30.
			addCureValue = pet.getMaxEndATK() * addValue / 100;
			pet.addEndATK(addCureValue);
		} else {
			addCureValue = petImage.getMaxEndATK() * addValue / 100;
			petImage.addEndATK(addCureValue);
		}
	}

	/**
	 * +防御值
	 */
	public void addDEFValue() {
		if (isTxt) {
			addCureValue = pet.getMaxEndDEF() * addValue / 100;
			pet.addEndDEF(addCureValue);
			// Charge also sets the electric damage factor to 130; endBuff lowers it by 30 when the
			// effect ends.
			if (id == BU_CHONGDIAN)
				pet.dianShangHaiJiaCheng = 130;
		} else {
			addCureValue = petImage.getMaxEndDEF() * addValue / 100;
			petImage.addEndDEF(addCureValue);
		}
	}

	/**
	 * Counter-damage collected while the buff lasts and dealt to the opponent in one hit when
	 * endBuff runs for BU_KEZHI.
	 */
	public int keZhiShangHai;
	/** 克制最多两遍 */
	public int  keZhiLoop;
	/**
	 * 加入克制伤害
	 */
	public void addKeZhiShangHai(int shangHai) {
	// The counter is raised on every call, but only the first two calls add damage; any later call
	// is ignored.
	keZhiLoop++;
	if(keZhiLoop<=2){
		keZhiShangHai += shangHai;
		DDeBug.pl("克制伤害:"+keZhiShangHai+"  keZhiLoop "+keZhiLoop);
		
	}

	}

	public void addRoundLoop() {
		roundLoop++;
		// With length 3, rounds 1 and 2 leave the effect active and round 3 sets isFree; a
		// negative length skips this check.
		if (length >= 0) {
			if (roundLoop >= length)
				isFree = true;
		}
		DDeBug.pl("roundLoop " + roundLoop + " length " + length);
		// Runs every round, not just on expiry, because heal and damage ticks happen in endAll
		// each round.
		endAll();
	}

	/**
	 * +速度值
	 */
	public void addSPEEDValue() {
		if (isTxt) {
			addCureValue = pet.getMaxEndSPEED() * addValue / 100;
			pet.addEndSPEED(addCureValue);
		} else {
			addCureValue = petImage.getMaxEndSPEED() * addValue / 100;
			petImage.addEndSPEED(addCureValue);
		}
	}

	/**
	 * 攻击值降低
	 */
	public void cutATKVlaue() {
		if (isTxt) {
			// Same magnitude as the matching add helper but negated; endDEBuff adds addCureValue
			// back to restore the stat.
			addCureValue = pet.getMaxEndATK() * addValue / 100;
			pet.addEndATK(-addCureValue);
		} else {
			addCureValue = petImage.getMaxEndATK() * addValue / 100;
			petImage.addEndATK(-addCureValue);
		}
	}

	/**
	 * 防御降低
	 */
	public void cutDEFVlaue() {
		if (isTxt) {
			addCureValue = pet.getMaxEndDEF() * addValue / 100;
			pet.addEndDEF(-addCureValue);
		} else {
			addCureValue = petImage.getMaxEndDEF() * addValue / 100;
			petImage.addEndDEF(-addCureValue);
		}
	}

	/**
	 * 速度降低
	 */
	public void cutSPEEDVlaue() {
		if (isTxt) {
			addCureValue = pet.getMaxEndSPEED() * addValue / 100;
			pet.addEndSPEED(-addCureValue);
		} else {
			addCureValue = petImage.getMaxEndSPEED() * addValue / 100;
			petImage.addEndSPEED(-addCureValue);
		}
	}

	public void draw(Graphics g, int frameTick) {
		// A freed effect draws nothing, even before end has released its animation.
		if (!isFree)
			switch (type) {
			case BUFF:
				drawBuff(g);
				break;
			case DEBUFF:
				drawDEBuff(g);
				break;
			case HOT:
				drawHOT(g);
				break;
			case DOT:
				drawDOT(g);
				break;
			}
	}

	public void drawBuff(Graphics g) {
		switch (id) {
		case BU_KEZHI:// 克制

			// BU_KEZHI has no case in init, so no animation is ever loaded for it; this is the
			// only buff case that checks for null.
			if (dcBuffSE != null)
				dcBuffSE.drawAnimation(g, true);
			break;

		case BU_FANU:// 发怒

			dcBuffSE.drawAnimation(g, true);
			break;

		case BU_ADDDEF:// 防御提升

			dcBuffSE.drawAnimation(g, true);
			break;

		case BU_ADDSPEED:// 速度提升

			dcBuffSE.drawAnimation(g, true);
			break;
		case BU_ADDATK:// 攻击提升

			dcBuffSE.drawAnimation(g, true);
			break;
		case BU_NUHOU:// 怒吼

			dcBuffSE.drawAnimation(g, true);
			break;

		case BU_GUANGHUAN:// 光环

			dcBuffSE.drawAnimation(g, true);
			break;

		case BU_ZHUOYAN:// 灼炎

			dcBuffSE.drawAnimation(g, true);
			break;

		case BU_CHONGDIAN:// 充电

			dcBuffSE.drawAnimation(g, true);
			break;

		case BU_HUABAN:// 花伴

			dcBuffSE.drawAnimation(g, true);
			break;

		case BU_BAOJI:// 暴击

			dcBuffSE.drawAnimation(g, true);
			break;

		case BU_ZIRAN:// 自燃

			dcBuffSE.drawAnimation(g, true);
			break;

		case BU_FENGYI:// 风移

			dcBuffSE.drawAnimation(g, true);
			break;

		case BU_MIAOZHUN:// 瞄准

			dcBuffSE.drawAnimation(g, true);
			break;

		case BU_FUZHI:// 复制

			dcBuffSE.drawAnimation(g, true);
			break;

		}
	}

	public void drawDEBuff(Graphics g) {
		switch (id) {
		case DE_HUNLUAN:// 混乱

			dcBuffSE.drawAnimation(g, true);
			break;

		case DE_STOP:// 禁锢

			dcBuffSE.drawAnimation(g, true);
			break;

		case DE_LESDEF:// 防降低

			dcBuffSE.drawAnimation(g, true);
			break;

		case DE_LESSPEED:// 速降低

			dcBuffSE.drawAnimation(g, true);
			break;
		case DE_SLEEP:// 陷入沉睡

			dcBuffSE.drawAnimation(g, true);
			break;
		case DE_LESATK:// 攻击降低

			dcBuffSE.drawAnimation(g, true);
			break;
		case DE_MABI:// HIT降低

			dcBuffSE.drawAnimation(g, true);
			break;
		case DE_ZHUAKUANG:// 蓄气降低

			dcBuffSE.drawAnimation(g, true);
			// This debuff draws two layers: its own animation and the shared yun animation on top.
			dcBuffTJ.drawAnimation(g, true);
			break;
		case DE_LESMINGZHONG:// 命中降低

			dcBuffSE.drawAnimation(g, true);
			break;
		case DE_CHANGE_SHUI:// 改变系别

			dcBuffSE.drawAnimation(g, true);
			break;

		}
	}

	public void drawDOT(Graphics g) {
		switch (id) {
		case DOT_SHAOSHANG:// 烧伤

			dcBuffSE.drawAnimation(g, true);
			break;

		case DOT_BINGDONG:// 冰冻

			dcBuffSE.drawAnimation(g, true);
			break;

		case DOT_ZHONGDU:// 中毒

			dcBuffSE.drawAnimation(g, true);
			break;

		case DOT_XUANWO:// 悬卧

			dcBuffSE.drawAnimation(g, true);
			break;

		case DOT_ZHONGZI:// 种子

			dcBuffSE.drawAnimation(g, true);
			break;

		}
	}

	public void drawHOT(Graphics g) {
		switch (id) {
		case HOT_YETAIQUAN:// 叶台拳

			dcBuffSE.drawAnimation(g, true);
			break;

		case HOT_ZHONGZI:// 种子

			dcBuffSE.drawAnimation(g, true);
			break;

		}
	}

	/**
	 * 结束
	 */
	public void end() {
		// Each branch nulls its field after releasing it, so a second call to end does nothing.
		if (dcBuffSE != null) {
			dcBuffSE.removeAllImage();
			ResManager.remove(dcNuhuo_name);
			dcBuffSE = null;
		}
		if (dcBuffTJ != null) {
			dcBuffTJ.removeAllImage();
			// Uses the fixed path because dcBuffTJ is only ever loaded from this resource.
			ResManager.remove("/gongyong/yun.role");
			dcBuffTJ = null;
		}
	}

	/**
	 * 中间结束类型
	 */
	public void endAll() {
		switch (type) {
		case BUFF:
			// Buff and debuff reversals happen only once, when the effect is freed; HOT and DOT
			// below tick on every round.
			if (isFree)
				endBuff();
			break;
		case DEBUFF:
			if (isFree)
				endDEBuff();
			break;
		case HOT:
			endHOT();
			break;
		case DOT:

			endDOT();
			break;
		}
	}

	/**
	 * buff结束
	 */
	public void endBuff() {
		switch (id) {
		case BU_KEZHI:// 克制

			if (isTxt) {
				// Deals the collected counter-damage to the opponent and records it as an attack
				// from this creature to the opponent.
				pet.getOther().lesHP(keZhiShangHai);
				DDeBug.pl("克制造成伤害:"+keZhiShangHai);
				pet.addAttack(new Attack(pet.getId(), pet.getOther().getId(),
						3, TxtSkill.ATK, keZhiShangHai, 0,0,0,0));
			}
			break;

		case BU_FANU:// 发怒

			if (isTxt) {
				pet.addEndATK(-addCureValue);
			} else {
				petImage.addEndATK(-addCureValue);
			}
			break;

		case BU_ADDDEF:// 防御提升

			if (isTxt) {
				pet.addEndDEF(-addCureValue);
			} else {
				petImage.addEndDEF(-addCureValue);
			}
			break;

		case BU_ADDSPEED:// 速度提升

			if (isTxt) {
				pet.addEndSPEED(-addCureValue);
			} else {
				petImage.addEndSPEED(-addCureValue);
			}
			break;

		case BU_ADDATK:// 攻击提升

			if (isTxt) {
				pet.addEndATK(-addCureValue);
			} else {
				petImage.addEndATK(-addCureValue);
			}
			break;
		case BU_NUHOU:// 怒吼
			if (isTxt) {
				// On the Pet side, roar is a flag that init set; clearing it here ends its effect.
				pet.isNuHou =false;
			} else {
				petImage.addEndATK(-addCureValue);
			}
			break;

		case BU_GUANGHUAN:// 光环

			break;

		case BU_ZHUOYAN:// 灼炎

			break;

		case BU_CHONGDIAN:// 充电

			if (isTxt) {
				pet.addEndDEF(-addCureValue);
				// Undoes the +30 from init's 130, which leaves 100 if nothing else changed the
				// factor.
				pet.dianShangHaiJiaCheng -= 30;
			} else {
				petImage.addEndDEF(-addCureValue );
			}
			break;

		case BU_HUABAN:// 花伴
			if (isTxt) {
				pet.isHuaBan = false;
				// Ending the flower buff puts a debuff on the creature, passing the code as given.
				pet.addDEBUFF(504);
				
			}
			break;

		case BU_BAOJI:// 暴击

			break;

		case BU_ZIRAN:// 自燃

			if (isTxt) {
				// Reverses the fire damage factor of 130 set in init, leaving 100 when no other
				// change happened.
				pet.huoShangHaiJiaCheng -= 30;
			}
			break;

		case BU_FENGYI:// 风移

			break;

		case BU_MIAOZHUN:// 瞄准

			break;

		case BU_FUZHI:// 复制

			break;

		}
	}

	/**
	 * debuff结束
	 */
	public void endDEBuff() {
		switch (id) {
		case DE_HUNLUAN:// 混乱

			break;

		case DE_STOP:// 禁锢

			break;

		case DE_LESDEF:// 防降低
			if (isTxt) {
				pet.addEndDEF(addCureValue);
			} else {
				petImage.addEndDEF(addCureValue);
			}
			break;

		case DE_LESSPEED:// 速降低

			if (isTxt) {
				pet.addEndSPEED(addCureValue);
			} else {
				petImage.addEndSPEED(addCureValue);
			}
			break;
		case DE_SLEEP:// 陷入沉睡

			break;
		case DE_LESATK:// 攻击降低

			if (isTxt) {
				pet.addEndATK(addCureValue);
			} else {
				petImage.addEndATK(addCureValue);
			}
			break;
		case DE_MABI:// HIT降低

			break;
		case DE_ZHUAKUANG:// 蓄气降低

			// init raised attack for this debuff through addATKValue, so ending it subtracts
			// rather than adds back.
			if (isTxt) {
				pet.addEndATK(-addCureValue);
			} else {
				petImage.addEndATK(-addCureValue);
			}
			break;
		case DE_LESMINGZHONG:// 命中降低
			if (isTxt) {
				// init set hit chance to 85, so adding 15 returns it to 100 provided nothing else
				// changed it.
				pet.mingzhong += 15;
			}
			break;
		case DE_CHANGE_SHUI:// 改变系别
			if (isTxt) {
				// Reverses the element change that init made with changeXi.
				pet.reBackXi();
			}
			break;
		}

	}

	/**
	 * dot结束
	 */
	public void endDOT() {
		switch (id) {
		case DOT_SHAOSHANG:// 烧伤

			if (isTxt) {
				// Each round burns about one eighth of current HP; with 80 HP, changeHp(80,8)
				// gives 10. The attack cut from init is given back only on the final, freeing
				// round.
				int hurt =changeHp(pet.getEndHP(),8);
				pet.lesHP(hurt);
				pet.addAttack(new Attack(pet.getOther().getId(), pet.getId(),
						skillId, TxtSkill.DOT_SHANGHAI, hurt, 0,0,0,0));
				if(isFree)
					pet.addEndATK(addCureValue);
			} else {
				if(isFree)
					petImage.addEndATK(addCureValue);
			}
			break;

		case DOT_BINGDONG:// 冰冻

			break;

		case DOT_ZHONGDU:// 中毒

			if (isTxt) {
				// Poison escalates: the tick count multiplies current HP before dividing by 16.
				// With 160 HP the first tick does 10; if HP is then 150, the second does
				// changeHp(300,16), which is 18 with remainder 12, rounded up to 19.
				zhongDuloop++;
				int hurt =changeHp(pet.getEndHP()*zhongDuloop,16);
				pet.lesHP(hurt);
				pet.addAttack(new Attack(pet.getOther().getId(), pet.getId(),
						skillId, TxtSkill.DOT_SHANGHAI, hurt, 0,0,0,0));
			}
			break;

		case DOT_XUANWO:// 悬卧
			if (isTxt) {
				// A flat one sixteenth of current HP per round, rounded by changeHp.
				int hurt =changeHp(pet.getEndHP(),16);
				pet.lesHP(hurt);
				pet.addAttack(new Attack(pet.getOther().getId(), pet.getId(),
						skillId, TxtSkill.DOT_SHANGHAI, hurt, 0,0,0,0));
			}
			break;

		case DOT_ZHONGZI:// 种子
			if (isTxt) {
				// Drains one twelfth of max HP with integer truncation and heals the opponent by
				// the same amount, so two records are added: damage to this creature and a heal on
				// the opponent.
				int hurt = pet.getMaxEndHP()*1/12;
				pet.lesHP(hurt);
				
				pet.addAttack(new Attack(pet.getOther().getId(), pet.getId(),
						skillId, TxtSkill.DOT_SHANGHAI, hurt, 0,0,0,0));
				pet.getOther().addHP(hurt);
				pet.addAttack(new Attack(pet.getOther().getId(), pet.getOther().getId(),
						skillId, TxtSkill.HOT_JIAXUE, hurt, 0,0,0,0));
			}
			break;

		}
	}

	/**
	 * hot结束
	 */
	public void endHOT() {
		switch (id) {
		case HOT_YETAIQUAN:// 叶台拳

			if (isTxt) {
				// Both divisions truncate, which gives max HP divided by 16 rounded down; max 200
				// gives 25, then 12.
				int addValue = pet.getMaxEndHP() / 8 / 2;
				pet.addHP(addValue);
				pet.addAttack(new Attack(pet.getId(), pet.getId(), skillId,
						TxtSkill.HOT_JIAXUE, addValue, 0,0,0,0));
			}
			break;

		case HOT_ZHONGZI:// 种子
			if (isTxt) {
				// One twelfth of max HP per round, truncated; max 100 heals 8.
				int addValue = pet.getMaxEndHP() / 12;
				pet.addHP(addValue);
				pet.addAttack(new Attack(pet.getId(), pet.getId(), skillId,
						TxtSkill.HOT_JIAXUE, addValue, 0,0,0,0));
			}
			break;

		}
	}

	/**
	 * 初始化
	 */
	public void init() {
		DDeBug.pl("id = " + id);
		// Makes the next logic call apply the animation facing once.
		isInIt = true;
		switch (type) {
		case BUFF:
			switch (id) {
			case BU_FANU:// 发怒
				// Stat changes run for both isTxt modes because the helpers pick pet or petImage
				// themselves; only the animation load depends on isTxt being false.
				addATKValue();
				if (!isTxt) {
					dcNuhuo_name="/gongyong/nu.role";
					dcBuffSE = new DCharacter(ResManager.getDAnimat(
							dcNuhuo_name, 0));
				}
				break;

			case BU_ADDDEF:// 防御提升
				addDEFValue();
				if (!isTxt) {
					dcNuhuo_name="/huo/huoshao.role";
					dcBuffSE = new DCharacter(ResManager.getDAnimat(
							dcNuhuo_name, 0));
				}
				break;

			case BU_ADDSPEED:// 速度提升

				addSPEEDValue();
				if (!isTxt) {
					dcNuhuo_name="/huo/huoshao.role";
					dcBuffSE = new DCharacter(ResManager.getDAnimat(
							dcNuhuo_name, 0));
				}
				break;

			case BU_ADDATK:// 攻击提升
				addATKValue();
				if (!isTxt) {
					dcNuhuo_name="/huo/huoshao.role";
					dcBuffSE = new DCharacter(ResManager.getDAnimat(
							dcNuhuo_name, 0));
				}
				break;

			case BU_NUHOU:// 怒吼
				if (isTxt) {
					// Roar changes no stat value here; on the Pet side it only sets a flag, which
					// endBuff clears.
					pet.isNuHou = true;
				}
				if (!isTxt) {
					dcNuhuo_name = "/tu/hou.role";
					dcBuffSE = new DCharacter(ResManager.getDAnimat(
							dcNuhuo_name, 0));
				}

				break;

			case BU_GUANGHUAN:// 光环

				if (!isTxt) {
					dcNuhuo_name="/cao/huan.role";
					dcBuffSE = new DCharacter(ResManager.getDAnimat(
							dcNuhuo_name, 0));
				}
				break;

			case BU_ZHUOYAN:// 灼炎
				if (!isTxt) {
					dcNuhuo_name="/huo/zhuore.role";
					dcBuffSE = new DCharacter(ResManager.getDAnimat(
							dcNuhuo_name, 0));
				}
				break;

			case BU_CHONGDIAN:// 充电

				addDEFValue();
				if (!isTxt) {
					dcNuhuo_name="/dian/chongdian.role";
					dcBuffSE = new DCharacter(ResManager.getDAnimat(
							dcNuhuo_name, 0));
				}
				
				DDeBug.pl("加BUFF");
				break;

			case BU_HUABAN:// 花伴
				if (!isTxt) {
					dcNuhuo_name="/cao/feiwu.role";
					dcBuffSE = new DCharacter(ResManager.getDAnimat(
							dcNuhuo_name, 0));
				}
				break;

			case BU_BAOJI:// 暴击
				if (!isTxt) {
					dcNuhuo_name="/huo/nuhuo.role";
					dcBuffSE = new DCharacter(ResManager.getDAnimat(
							dcNuhuo_name, 0));
				}
				break;

			case BU_ZIRAN:// 自燃
				if (isTxt) {
					// Fire damage factor is set to 130 rather than raised; endBuff lowers it by
					// 30.
					pet.huoShangHaiJiaCheng = 130;
				}
				if (!isTxt) {
					dcNuhuo_name="/huo/ziran.role";
					dcBuffSE = new DCharacter(ResManager.getDAnimat(
							dcNuhuo_name, 0));
				}
				break;

			case BU_FENGYI:// 风移

				if (!isTxt) {
					dcNuhuo_name="/feng/fengyi.role";
					dcBuffSE = new DCharacter(ResManager.getDAnimat(
							dcNuhuo_name, 0));
				}
				break;

			case BU_MIAOZHUN:// 瞄准
				if (!isTxt) {
					dcNuhuo_name="/gongyong/suoding.role";
					dcBuffSE = new DCharacter(ResManager.getDAnimat(
							dcNuhuo_name, 0));
				}
				break;

			case BU_FUZHI:// 复制
				if (!isTxt) {
					dcNuhuo_name="/gongyong/mofang.role";
					dcBuffSE = new DCharacter(ResManager.getDAnimat(
							dcNuhuo_name, 0));
				}
				break;

			}
			break;
		case DEBUFF:
			switch (id) {
			case DE_HUNLUAN:// 混乱
				if (!isTxt) {
					dcNuhuo_name="/gongyong/yun.role";
					dcBuffSE = new DCharacter(ResManager.getDAnimat(
							dcNuhuo_name, 0));
				}
				break;

			case DE_STOP:// 禁锢
				if (!isTxt) {
					dcNuhuo_name="/gongyong/zanting.role";
					dcBuffSE = new DCharacter(ResManager.getDAnimat(
							dcNuhuo_name, 0));
				}
				break;

			case DE_LESDEF:// 防降低
				cutDEFVlaue();
				if (!isTxt) {
					dcNuhuo_name="/gongyong/numu.role";
					dcBuffSE = new DCharacter(ResManager.getDAnimat(
							dcNuhuo_name, 0));
				}
				break;

			case DE_LESSPEED:// 速降低
				cutSPEEDVlaue();
				if (!isTxt) {
					dcNuhuo_name="/gongyong/yan.role";
					dcBuffSE = new DCharacter(ResManager.getDAnimat(
							dcNuhuo_name, 0));
				}
				break;
			case DE_SLEEP:// 陷入沉睡

				if (!isTxt) {
					dcNuhuo_name="/gongyong/shuimian.role";
					dcBuffSE = new DCharacter(ResManager.getDAnimat(
							dcNuhuo_name, 0));
				}
				break;
			case DE_LESATK:// 攻击降低
				cutATKVlaue();
				if (!isTxt) {
					dcNuhuo_name="/gongyong/sajiao.role";
					dcBuffSE = new DCharacter(ResManager.getDAnimat(
							dcNuhuo_name, 0));
				}
				break;
			case DE_MABI:// HIT降低
				if (!isTxt) {
					dcNuhuo_name="/gongyong/mabi.role";
					dcBuffSE = new DCharacter(ResManager.getDAnimat(
							dcNuhuo_name, 0));
				}
				break;
			case DE_ZHUAKUANG:// 蓄气降低
				// This debuff uses the add helper, so it raises attack while it lasts; endDEBuff
				// subtracts the same amount.
				addATKValue();
				if (!isTxt) {
					dcNuhuo_name="/gongyong/xuzhang.role";
					dcBuffSE = new DCharacter(ResManager.getDAnimat(
							dcNuhuo_name, 0));
					dcBuffTJ = new DCharacter(ResManager.getDAnimat(
							"/gongyong/yun.role", 0));
				}
				break;
			case DE_LESMINGZHONG:// 命中降低
				if (isTxt) {
					// Hit chance is set to 85 rather than reduced by a percentage.
					pet.mingzhong = 85;
				}
				if (!isTxt) {
					dcNuhuo_name="/gongyong/yan.role";
					dcBuffSE = new DCharacter(ResManager.getDAnimat(
							dcNuhuo_name, 0));
				}
				break;
			case DE_CHANGE_SHUI:// 改变系别
				if (isTxt) {
					pet.changeXi(TxtSkill.SHUI);
				}
				if (!isTxt) {
					dcNuhuo_name="/gongyong/yqb.role";
					dcBuffSE = new DCharacter(ResManager.getDAnimat(
							dcNuhuo_name, 0));
				}
				break;
			}
			break;
		case HOT:
			switch (id) {
			case HOT_YETAIQUAN:// 叶台拳
				if (!isTxt) {
					dcNuhuo_name="/shui/hudun.role";
					dcBuffSE = new DCharacter(ResManager.getDAnimat(
							dcNuhuo_name, 0));
				}
				break;

			case HOT_ZHONGZI:// 种子
				if (!isTxt) {
					dcNuhuo_name="/cao/du.role";
					dcBuffSE = new DCharacter(ResManager.getDAnimat(
							dcNuhuo_name, 0));
				}
				break;

			}
			break;
		case DOT:
			switch (id) {
			case DOT_SHAOSHANG:// 烧伤

				// Burn lowers attack at once; endDOT restores it on the freeing round.
				cutATKVlaue();

				if (!isTxt) {
					dcNuhuo_name="/gongyong/shaoshang.role";
					dcBuffSE = new DCharacter(ResManager.getDAnimat(
							dcNuhuo_name, 0));
				}
				break;

			case DOT_BINGDONG:// 冰冻
				if (!isTxt) {
					dcNuhuo_name="/gongyong/bingdong.role";
					dcBuffSE = new DCharacter(ResManager.getDAnimat(
							dcNuhuo_name, 0));
				}
				break;

			case DOT_ZHONGDU:// 中毒
				if (!isTxt) {
					dcNuhuo_name="/gongyong/zhongdu.role";
					dcBuffSE = new DCharacter(ResManager.getDAnimat(
							dcNuhuo_name, 0));
				}
				break;

			case DOT_XUANWO:// 悬卧
				if (!isTxt) {
					dcNuhuo_name="/gongyong/hxwb.role";
					dcBuffSE = new DCharacter(ResManager.getDAnimat(
							dcNuhuo_name, 0));
				}
				break;

			case DOT_ZHONGZI:// 种子
				if (!isTxt) {
					dcNuhuo_name="/cao/du.role";
					dcBuffSE = new DCharacter(ResManager.getDAnimat(
							dcNuhuo_name, 0));
				}
				break;

			}
			break;
		}
	}

	public void logic(int frameTick, int keyState) {
		if (!isFree)
			switch (type) {
			case BUFF:
				// Facing is set once from petImage.id: buffs and heals face petImage.id, while
				// debuffs and damage effects face 1 - petImage.id, the other of the two sides 0
				// and 1. Only this branch checks dcBuffSE for null.
				if(isInIt && dcBuffSE != null){
					isInIt = !isInIt;
					dcBuffSE.setDire((byte) (petImage.id));
				}
				
				logicBuff(frameTick, keyState);
				break;
			case DEBUFF:
				if(isInIt){
					isInIt = !isInIt;
					dcBuffSE.setDire((byte) (1 - petImage.id));
				}
				logicDEBuff(frameTick, keyState);
				break;
			case HOT:

				if(isInIt){
					isInIt = !isInIt;
					dcBuffSE.setDire((byte) (petImage.id));
				}
				logicHOT(frameTick, keyState);
				break;
			case DOT:
				
				if(isInIt){
					isInIt = !isInIt;
					dcBuffSE.setDire((byte) (1 - petImage.id));
				}
				logicDOT(frameTick, keyState);
				break;
			}
	}

	public void logicBuff(int frameTick, int keyState) {
		if (!isFree)
			switch (id) {
			case BU_FANU:// 发怒
				// Each case anchors the animation to the creature's collision center or draw
				// origin every frame, so the effect moves with the creature.
				dcBuffSE.logicAnimation(petImage.getColCenterX(),
						petImage.getColCenterY());
				break;

			case BU_ADDDEF:// 防御提升
				dcBuffSE.logicAnimation(petImage.getColCenterX(),
						petImage.getColCenterY());
				break;

			case BU_ADDSPEED:// 速度提升
				dcBuffSE.logicAnimation(petImage.getColCenterX(),
						petImage.getColCenterY());
				break;

			case BU_ADDATK:// 攻击提升
				dcBuffSE.logicAnimation(petImage.getColCenterX(),
						petImage.getColCenterY());
				break;
			case BU_NUHOU:// 怒吼
				dcBuffSE.logicAnimation(petImage.getColCenterX(),
						petImage.getColCenterY());
				break;

			case BU_GUANGHUAN:// 光环
				dcBuffSE.logicAnimation(petImage.getColCenterX(),
						petImage.getColCenterY());
				break;

			case BU_ZHUOYAN:// 灼炎
				dcBuffSE.logicAnimation(petImage.getColCenterX(),
						petImage.getColCenterY());
				break;

			case BU_CHONGDIAN:// 充电
				dcBuffSE.logicAnimation(petImage.getColCenterX(),
						petImage.getDrawY());
				break;

			case BU_HUABAN:// 花伴
				dcBuffSE.logicAnimation(petImage.getColCenterX(),
						petImage.getColCenterY());
				break;

			case BU_BAOJI:// 暴击
				dcBuffSE.logicAnimation(petImage.getColCenterX(),
						petImage.getDrawY());
				break;

			case BU_ZIRAN:// 自燃
				dcBuffSE.logicAnimation(petImage.getDrawX(),
						petImage.getDrawY());
				break;

			case BU_FENGYI:// 风移
				dcBuffSE.logicAnimation(petImage.getColCenterX(),
						petImage.getColCenterY());
				break;

			case BU_MIAOZHUN:// 瞄准
				dcBuffSE.logicAnimation(petImage.getColCenterX(),
						petImage.getColCenterY());
				break;

			case BU_FUZHI:// 复制
				dcBuffSE.logicAnimation(petImage.getColCenterX(),
						petImage.getColCenterY());
				break;

			}
	}

	public void logicDEBuff(int frameTick, int keyState) {
		switch (id) {
		case DE_HUNLUAN:// 混乱
			// The offset of -40 raises the confusion animation above the creature's center, as is
			// also done for sleep.
			dcBuffSE.logicAnimation(petImage.getColCenterX(),
					petImage.getColCenterY() - 40);
			break;

		case DE_STOP:// 禁锢
			dcBuffSE.logicAnimation(petImage.getColCenterX(),
					 petImage.getDrawY());
			break;

		case DE_LESDEF:// 防降低
			dcBuffSE.logicAnimation(petImage.getColCenterX(),
					petImage.getColCenterY());
			break;

		case DE_LESSPEED:// 速降低
			dcBuffSE.logicAnimation(petImage.getColCenterX(),
					petImage.getColCenterY() - 20);
			break;
		case DE_SLEEP:// 陷入沉睡
			dcBuffSE.logicAnimation(petImage.getColCenterX(),
					petImage.getColCenterY() - 40);
			break;
		case DE_LESATK:// 攻击降低
			dcBuffSE.logicAnimation(petImage.getColCenterX(),
					petImage.getColCenterY());
			break;
		case DE_MABI:// HIT降低
			dcBuffSE.logicAnimation(petImage.getColCenterX(),
					petImage.getColCenterY());
			break;
		case DE_ZHUAKUANG:// 蓄气降低
			// The two layers are placed apart: the main one near the draw origin lowered by 20,
			// and the yun layer 40 above the center.
			dcBuffSE.logicAnimation(petImage.getDrawX(),
					petImage.getDrawY()+20);
			dcBuffTJ.logicAnimation(petImage.getColCenterX(),
					petImage.getColCenterY()-40);
			break;
		case DE_LESMINGZHONG:// 命中降低
			dcBuffSE.logicAnimation(petImage.getColCenterX(),
					petImage.getColCenterY()-20);
			break;
		case DE_CHANGE_SHUI:// 改变系别
			dcBuffSE.logicAnimation(petImage.getColCenterX(),
					petImage.getColCenterY());
			break;
		}
	}

	public void logicDOT(int frameTick, int keyState) {
		switch (id) {
		case DOT_SHAOSHANG:// 烧伤
			dcBuffSE.logicAnimation(petImage.getColCenterX(),
					petImage.getColCenterY());
			break;

		case DOT_BINGDONG:// 冰冻
			dcBuffSE.logicAnimation(petImage.getDrawX(),
					petImage.getDrawY());
			break;

		case DOT_ZHONGDU:// 中毒
			dcBuffSE.logicAnimation(petImage.getColCenterX(),
					petImage.getColCenterY());
			break;

		case DOT_XUANWO:// 悬卧
			dcBuffSE.logicAnimation(petImage.getColCenterX(),
					petImage.getColCenterY());
			break;

		case DOT_ZHONGZI:// 种子
			dcBuffSE.logicAnimation(petImage.getColCenterX(),
					petImage.getColCenterY());
			break;

		}
	}

	public void logicHOT(int frameTick, int keyState) {
		switch (id) {
		case HOT_YETAIQUAN:// 叶台拳
			// The offset (1 - 2*id)*50 is +50 for id 0 and -50 for id 1, so the heal animation
			// moves to opposite sides for the two creatures.
			dcBuffSE.logicAnimation(petImage.getColCenterX() + (1-petImage.id*2)*50,
					petImage.getColCenterY());
			break;

		case HOT_ZHONGZI:// 种子
			dcBuffSE.logicAnimation(petImage.getColCenterX(),
					petImage.getColCenterY());
			break;

		}
	}

	/**
	 * Changing length affects the next addRoundLoop check; if roundLoop is already at or past the
	 * new value, that call frees the effect.
	 */
	public void setLength(int length) {
		this.length = length;
	}

	public void setMaxLoop(int maxLoop) {
		this.maxLoop = maxLoop;
	}
	public int  maxLoop;
}
