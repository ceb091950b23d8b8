/*
 * Resolves one pet's skill use in a fight between two Pet objects. Skill numbers come in blocks of
 * 100: 0-99 are general skills, and 100-199 through 600-699 are six element blocks; every public
 * method routes a number to its block by range. getShifangSkillType and getShifangSkillTypeGaiLv
 * read per-skill codes from SkillData tables. isShifangSkill draws a random value into temp and
 * tests it against the block's chance table, and useSkill applies the effect. Each effect sets a
 * target, deals damage through PetAttack.getAttackNum or adds a buff, debuff, DOT or HOT keyed by
 * the skill number, then records a fightLoop value through changeHunHe.
 */
package garlaro.atk;

import garlaro.data.SkillData;
import garlaro.pet.Pet;
import garlaro.pet.PetAttack;
import garlaro.utils.Maths;

/**
 * 释放技能类
 */
public class TxtSkill {
	//血量 攻击
	public final static int NO = 0;
	/**
	 * Result codes for pet.atkType. This file reads MISS and ATK_BAOJI and writes ATK, ADDDEBUFF
	 * and ADDDOT; the other codes are not touched here.
	 */
	public final static int ATK = 1;
	public final static int MISS = 2;
	public final static int ADDHP = 3;
	public final static int ADDBUFF = 4;
	public final static int ADDDEBUFF = 5;
	public final static int ADDHOT = 6;
	public final static int ADDDOT = 7;
	public final static int ATK_BAOJI = 8;
	public final static int ADDHP_BAOJI = 9;
	public final static int DOT_SHANGHAI = 10;
	public final static int HOT_JIAXUE = 11;
	public final static int QING_CHU = 12;
	//系别
	public final static int TU = 20;
	/**
	 * Element codes run from TU = 20 to FENG = 25, in the same order as the skill blocks 100-699.
	 * Case 505 compares getOther().getSeriesNum() + 20 against CAO, so series number 4 matches
	 * CAO.
	 */
	public final static int HUO = 21;
	public final static int SHUI = 22;
	public final static int DIAN = 23;
	public final static int CAO = 24;
	public final static int FENG = 25;
	
	
	/**
	 * The casting pet. Every effect reads and writes through it, and reaches the opposing pet
	 * through pet.getOther().
	 */
	public Pet pet;
	//本次释放判定所用的随机数 0-99
	public int temp;
	/**
	 * Binds this helper to one pet, which stays the caster for every later call.
	 */
	public TxtSkill(Pet pet){
		this.pet = pet;
	}
	
	/**
	 * 改变伙伴魂技满（仅在 fightLoop 为0时设置）
	 */
	public void changeHunHe(int hunhe){
		// Only the first nonzero value takes hold. For example, if case 102 calls this with 4
		// while fightLoop is 0, fightLoop becomes 4, and a later call with 1 leaves it at 4 until
		// other code resets fightLoop to 0.
		if(pet.fightLoop == 0){
			pet.fightLoop = hunhe;
		}
	}
	/**
	 * 返回 使用技能类型
	 */
	public int getShifangSkillType(final int skillNum){
		// Returns 0, which equals NO, for any number below 0 or from 700 up. Inside a block, the
		// index is the offset within that block; for example, 203 reads huoXiGaiLvTtpe[3].
		int result = 0;
	 	if(skillNum >= 0 && skillNum < 100){
	 		result = SkillData.tongYongGaiLvType[skillNum];
	 	}else if(skillNum >= 100 && skillNum < 200){
	 		result = SkillData.tuXiGaiLvType[skillNum - 100];
	 	}else if(skillNum >= 200 && skillNum < 300){
	 		result = SkillData.huoXiGaiLvTtpe[skillNum - 200];
	 	}else if(skillNum >= 300 && skillNum < 400){
	 		result = SkillData.shuiXiGaiLvType[skillNum - 300];
	 	}else if(skillNum >= 400 && skillNum < 500){
	 		result = SkillData.dianXiGaiLvType[skillNum - 400];
	 	}else if(skillNum >= 500 && skillNum < 600){
	 		result = SkillData.caoXiGaiLvType[skillNum - 500];
	 	}else if(skillNum >= 600 && skillNum < 700){
	 		result = SkillData.fengXiGaiLvType[skillNum - 600];
	 	}
		return result;
	}
	
	/**
	 * 返回 技能触发的类型
	 */
	public int getShifangSkillTypeGaiLv(final int skillNum){
		// Uses the same block routing as getShifangSkillType but reads the ChuFa tables.
		// Out-of-range numbers give 0.
		int result = 0;
	 	if(skillNum >= 0 && skillNum < 100){
	 		result = SkillData.tongYongChuFaGaiLvType[skillNum];
	 	}else if(skillNum >= 100 && skillNum < 200){
	 		result = SkillData.tuXiChuFaGaiLvType[skillNum - 100];
	 	}else if(skillNum >= 200 && skillNum < 300){
	 		result = SkillData.huoXiChuFaGaiLvTtpe[skillNum - 200];
	 	}else if(skillNum >= 300 && skillNum < 400){
	 		result = SkillData.shuiXiChuFaGaiLvType[skillNum - 300];
	 	}else if(skillNum >= 400 && skillNum < 500){
	 		result = SkillData.dianXiChuFaGaiLvType[skillNum - 400];
	 	}else if(skillNum >= 500 && skillNum < 600){
	 		result = SkillData.caoXiChuFaGaiLvType[skillNum - 500];
	 	}else if(skillNum >= 600 && skillNum < 700){
	 		result = SkillData.fengXiChuFaGaiLvType[skillNum - 600];
	 	}
		return result;
	}
	
	/**
	 * 返回是否可以释放技能
	 */
	public boolean isShifangSkill(final int skillNum){
		boolean result = false;
		// temp must be drawn before dispatch, because the is*Skill helpers read this field rather
		// than a parameter. A number outside 0-699 still overwrites temp but returns false.
		this.temp = Maths.nextInt(100);
	 	if(skillNum >= 0 && skillNum < 100){
	 		result = istongYongSkill(skillNum);
	 	}else if(skillNum >= 100 && skillNum < 200){
	 		result = istuXiSkill(skillNum);
	 	}else if(skillNum >= 200 && skillNum < 300){
	 		result = ishuoXiSkill(skillNum);
	 	}else if(skillNum >= 300 && skillNum < 400){
	 		result = isshuiXiSkill(skillNum);
	 	}else if(skillNum >= 400 && skillNum < 500){
	 		result = isdianXiSkill(skillNum);
	 	}else if(skillNum >= 500 && skillNum < 600){
	 		result = iscaoXiSkill(skillNum);
	 	}else if(skillNum >= 600 && skillNum < 700){
	 		result = isfengXiSkill(skillNum);
	 	}                 
	return result;
	}
	
	public void useSkill(final int skillNum){
		// Does not check isShifangSkill itself. Numbers outside 0-699, and numbers in a block that
		// have no case in its switch, do nothing.
		if(skillNum >= 0 && skillNum < 100){
			tongYongSkill(skillNum);
	 	}else if(skillNum >= 100 && skillNum < 200){
	 		tuXiSkill(skillNum);
	 	}else if(skillNum >= 200 && skillNum < 300){
	 		huoXiSkill(skillNum);
	 	}else if(skillNum >= 300 && skillNum < 400){
	 		shuiXiSkill(skillNum);
	 	}else if(skillNum >= 400 && skillNum < 500){
	 		dianXiSkill(skillNum);
	 	}else if(skillNum >= 500 && skillNum < 600){
	 		caoXiSkill(skillNum);
	 	}else if(skillNum >= 600 && skillNum < 700){
	 		fengXiSkill(skillNum);
	 	}
	}
	
	/*
	 * 返回是否可以释放技能
	 */
	
	/**
	 * 通用系
	 */
	private boolean istongYongSkill(final int skillNum){
		// Inclusive compare. With a table value of 30, a draw of 30 still passes, so 31 draw
		// values from 0 to 30 succeed.
		return temp <= SkillData.tongYongGaiLv[skillNum];
	}
	/**
	 * 土系
	 */
	private boolean istuXiSkill(final int skillNum){
		// Element helpers subtract the block base before indexing; for example, 105 reads index 5.
		return temp <= SkillData.tuXiGaiLv[skillNum - 100];
	}
	/**
	 * 火系
	 */
	private boolean ishuoXiSkill(final int skillNum){
		return temp <= SkillData.huoXiGaiLv[skillNum - 200];
	}
	/**
	 * 水系
	 */
	private boolean isshuiXiSkill(final int skillNum){
		return  temp <= SkillData.shuiXiGaiLv[skillNum - 300];
	}
	/**
	 * 电系
	 */
	private boolean isdianXiSkill(final int skillNum){
		return temp <= SkillData.fengXiGaiLv[skillNum - 400];
	}
	/**
	 * 草系
	 */
	private boolean iscaoXiSkill(final int skillNum){
		return temp <= SkillData.fengXiGaiLv[skillNum - 500];
	}
	/**
	 * 风系
	 */
	private boolean isfengXiSkill(final int skillNum){
		return temp <= SkillData.fengXiGaiLv[skillNum - 600];
	}
	/*
	 * 通用系释放技能
	 * 0-99
	 */
	private void tongYongSkill(final int skillNum){
		// Each case sets the target through setMuBiao and mostly ends with changeHunHe(1). Case 2
		// never calls changeHunHe.
		switch (skillNum) {
		case 0:
			//对自己攻击
			if(pet.hitSelf){
				// With hitSelf set, the pet becomes its own target and the damage, computed with
				// itself as both attacker and defender, comes off its own HP.
				pet.setMuBiao(pet);
				pet.lesHP(PetAttack.getAttackNum(pet, pet, skillNum,
						40, 7));
				changeHunHe(1);
			}else{
				pet.setMuBiao(pet.getOther());
				pet.lesOtherHp(PetAttack.getAttackNum(pet, pet.getOther(), skillNum,
						40, 7));
				//普通攻击 伙伴魂技满 1
				changeHunHe(1);
			}
			break;
		case 1:
			//根据自身剩余生命百分比决定威力
			pet.setMuBiao(pet.getOther());
            // Power rises as the pet's own HP percentage falls. For example, getHPPer() = 45 falls
            // in the 40-59 band and gives power 120. Any value outside 0-100 takes the last branch
            // and gives power 20, the same as full health.
            if (pet.getHPPer() >= 80 && pet.getHPPer() <= 100) {
                pet.lesOtherHp(PetAttack.getAttackNum(pet, pet.getOther(),
                		skillNum, 20, 
                		7));
            } else if (pet.getHPPer() >= 60 && pet.getHPPer() < 80) {
            	pet.lesOtherHp(
                		PetAttack.getAttackNum(pet, pet.getOther(), skillNum,
                		60, 7));
            } else if (pet.getHPPer() >= 40 && pet.getHPPer() < 60) {
            	pet.lesOtherHp(PetAttack.getAttackNum(pet, pet.getOther(), skillNum,
                		120, 7));
            } else if (pet.getHPPer() >= 20 && pet.getHPPer() < 40) {
            	pet.lesOtherHp(PetAttack.getAttackNum(pet, pet.getOther(), skillNum,
                		160, 7));
            } else if (pet.getHPPer() >= 0 && pet.getHPPer() < 20) {
            	pet.lesOtherHp(PetAttack.getAttackNum(pet, pet.getOther(), skillNum,
                		200, 7));
            } else {
            	pet.lesOtherHp(PetAttack.getAttackNum(pet, pet.getOther(), skillNum,
                		20, 7));
            }
            //普通攻击 伙伴魂技满 1
            changeHunHe(1);
			break;
		case 2:
			//克制状态下造成 keZhiValue 的1.5倍伤害，否则进入克制状态
			if(pet.isKeZhi){
				// Integer arithmetic, so keZhiValue 41 gives 41 * 150 / 100 = 61. Clearing isKeZhi
				// means the next use enters the stance again instead of striking twice in a row.
				// The target is set only in this branch.
				pet.lesOtherHp(pet.keZhiValue * 
						150 / 100);
				pet.setMuBiao(pet.getOther());
				pet.isKeZhi = false;
			}else{
				// Takes no target and no fightLoop value on the turn the stance is entered.
				pet.changeToKeZhi();
			}
			break;
		case 3:
			//双方血量都设为两者剩余血量的平均值
			if(pet.atkType != MISS){
				pet.setMuBiao(pet.getOther());
				// Integer division floors the average. End HP of 101 and 50 give 75 to both pets,
				// so the pet with more HP loses some and the other gains. Nothing changes on MISS.
				int startHP = (pet.getEndHP() + pet.getOther().getEndHP()) / 2;
				pet.setEndHPSkill(startHP);
				pet.getOther().setEndHPSkill(startHP);
				changeHunHe(1);
			}
			break;
		case 4:
			// Cases 4 to 8 share one shape: the debuff goes on the opponent, keyed by the skill
			// number, unless the attack missed; fightLoop is offered 1 either way.
			pet.setMuBiao(pet.getOther());
			if(pet.atkType != TxtSkill.MISS){
				pet.getOther().addDEBUFF(skillNum);
			}
			//普通攻击 伙伴魂技满 1
			changeHunHe(1);
			break;
		case 5:
			pet.setMuBiao(pet.getOther());
			if(pet.atkType != TxtSkill.MISS){
				pet.getOther().addDEBUFF(skillNum);
			}
			//普通攻击 伙伴魂技满 1
			changeHunHe(1);
			break;
		case 6:
			pet.setMuBiao(pet.getOther());
			if(pet.atkType != TxtSkill.MISS){
				pet.getOther().addDEBUFF(skillNum);
			}
			//普通攻击 伙伴魂技满 1
			changeHunHe(1);
			break;
		case 7:
			pet.setMuBiao(pet.getOther());
			if(pet.atkType != TxtSkill.MISS){
				pet.getOther().addDEBUFF(skillNum);
			}
			//普通攻击 伙伴魂技满 1
			changeHunHe(1);
			break;
		case 8:
			pet.setMuBiao(pet.getOther());
			if(pet.atkType != TxtSkill.MISS){
				pet.getOther().addDEBUFF(skillNum);
			}
			//普通攻击 伙伴魂技满 1
			changeHunHe(1);
			break;
		case 9:
			pet.setMuBiao(pet.getOther());
			if(pet.atkType != TxtSkill.MISS){
				// The buff lands on the caster even though the target is the opponent. The state
				// change to FU_ZHI and the fightLoop offer of 2 happen even on MISS.
				pet.addBUFF(skillNum);
			}
			pet.changeATKState(Pet.FU_ZHI);
			//伙伴魂技满 2
			changeHunHe(2);
			break;
		case 10:
			// A self-buff with no MISS check, so it is always applied.
			pet.setMuBiao(pet);
			pet.addBUFF(skillNum);
			//普通攻击 伙伴魂技满 1
			changeHunHe(1);
			break;
		}
	}
	/**
     * 土系释放技能
	 * 100-199
	 */
	private void tuXiSkill(final int skillNum){
		switch (skillNum) {
		case 100:
			pet.setMuBiao(pet.getOther());
	    	// Standard element attack: power comes from pet.getWeiLi for this skill number.
	    	pet.lesOtherHp(PetAttack.getAttackNum(
	    			pet, pet.getOther(), skillNum,
	    			pet.getWeiLi(skillNum), 7));
			//普通攻击 伙伴魂技满 1
			changeHunHe(1);
			break;
		case 101:
			pet.setMuBiao(pet.getOther());
			Maths.nextInt(100);
			pet.lesOtherHp(PetAttack.getAttackNum(
	    			pet, pet.getOther(), skillNum,
	    			pet.getWeiLi(skillNum), 33));
			//普通攻击 伙伴魂技满 1
			changeHunHe(1);
			break;
		case 102:
			pet.setMuBiao(pet.getOther());
			pet.lesOtherHp(PetAttack.getAttackNum(
	    			pet, pet.getOther(), skillNum,
	    			pet.getWeiLi(skillNum), 7));
			//伙伴魂技满 4
			changeHunHe(4);
			// Offers fightLoop 4 and then switches the pet to the LIAN_JI attack state.
			pet.changeATKState(Pet.LIAN_JI);
			break;
		case 103:
			//如果此时生命小于最大生命的1/3，威力固定为150
			pet.setMuBiao(pet.getOther());
			// Integer division: max 300 gives a threshold of 100, so HP 99 uses power 150 and HP
			// 100 uses the normal power.
			if(pet.getEndHP() < pet.getMaxEndHP() / 3){
				pet.lesOtherHp(PetAttack.getAttackNum(
		    			pet, pet.getOther(), skillNum,
		    			150, 7));
			}else{
				pet.lesOtherHp(PetAttack.getAttackNum(
		    			pet, pet.getOther(), skillNum,
		    			pet.getWeiLi(skillNum), 7));
			}
			//普通攻击 伙伴魂技满 1
			changeHunHe(1);
			break;
		case 104:
			pet.setMuBiao(pet);
			pet.addBUFF(skillNum);
			//普通攻击 伙伴魂技满 1
			changeHunHe(1);
			break;
		case 105:
			//约15%机率额外造成对方最大血量1/5的伤害
			pet.setMuBiao(pet.getOther());
			int atkRN1 = Maths.nextInt(100);
			// Draws 0 through 15 pass. The bonus is added on top of the computed damage; an
			// opponent with max end HP 1000 takes an extra 200.
			if(atkRN1 <= 15){
				pet.lesOtherHp(PetAttack.getAttackNum(
		    			pet, pet.getOther(), skillNum,
		    			pet.getWeiLi(skillNum), 7) +
		    			pet.getOther().getMaxEndHP() / 5);
			}else{
				pet.lesOtherHp(PetAttack.getAttackNum(
		    			pet, pet.getOther(), skillNum,
		    			pet.getWeiLi(skillNum), 7));
			}
			
			//普通攻击 伙伴魂技满 1
			changeHunHe(1);
			break;
		case 106:
			pet.setMuBiao(pet.getOther());
			// Damage is applied first, and atkType is read only afterward. Outside a miss, atkType
			// is reset to ATK unless it is ATK_BAOJI. A draw of 50 or less then overwrites it,
			// even a crit, with ADDDEBUFF and debuffs the opponent.
			pet.lesOtherHp(PetAttack.getAttackNum(
	    			pet, pet.getOther(), skillNum,
	    			pet.getWeiLi(skillNum), 7));
			int atkRND1 = Maths.nextInt(100);
			if(pet.atkType != TxtSkill.MISS){
				if(pet.atkType != TxtSkill.ATK_BAOJI){
					pet.atkType = TxtSkill.ATK;
				}
				if(atkRND1 <= 50){
					pet.atkType = TxtSkill.ADDDEBUFF;
					pet.getOther().addDEBUFF(skillNum);
				}
			}
			//普通攻击 伙伴魂技满 1
			changeHunHe(1);
			break;
		}
	}
	/**
	 * 火系释放技能
	 * 200-299
	 */
	private void huoXiSkill(final int skillNum){
		switch (skillNum) {
		case 200:
			pet.setMuBiao(pet.getOther());
	    	pet.lesOtherHp(PetAttack.getAttackNum(
	    			pet, pet.getOther(), skillNum,
	    			pet.getWeiLi(skillNum), 7));
	    	// Same pattern as case 106 with a 10 cutoff. Draws 0 through 10 replace the result
	    	// code with ADDDOT and put this skill's DOT on the opponent. On MISS the draw is taken
	    	// but unused.
	    	int dot_rn = Maths.nextInt(100);
			if(pet.atkType != TxtSkill.MISS){
				if(pet.atkType != TxtSkill.ATK_BAOJI){
					pet.atkType = TxtSkill.ATK;
				}
				if(dot_rn <= 10){
					pet.atkType = TxtSkill.ADDDOT;
					pet.getOther().addDOT(skillNum);
				}
			}
			//普通攻击 伙伴魂技满 1
			changeHunHe(1);
			break;
		case 201:
	    	pet.setMuBiao(pet.getOther());
	    	pet.lesOtherHp(PetAttack.getAttackNum(
	    			pet, pet.getOther(), skillNum,
	    			pet.getWeiLi(skillNum), 7));
	    	int dot_rn1 = Maths.nextInt(100);
			if(pet.atkType != TxtSkill.MISS){
				if(pet.atkType != TxtSkill.ATK_BAOJI){
					pet.atkType = TxtSkill.ATK;
				}
				if(dot_rn1 <= 10){
					pet.atkType = TxtSkill.ADDDOT;//持续血量
					pet.getOther().addDOT(skillNum);
				}
			}
	    	//普通攻击 伙伴魂技满 1
	    	changeHunHe(1);
	    	// Like case 200, but it also moves the pet into the LIAN_JI state.
	    	pet.changeATKState(Pet.LIAN_JI);
			break;
		case 202:
			pet.setMuBiao(pet);
			pet.addBUFF(skillNum);
			//普通攻击 伙伴魂技满 1
			changeHunHe(1);
			break;
		case 203:
	    	pet.setMuBiao(pet.getOther());
	    	pet.lesOtherHp(PetAttack.getAttackNum(
	    			pet, pet.getOther(), skillNum,
	    			pet.getWeiLi(skillNum), 7));
			if(pet.atkType != TxtSkill.MISS){
				// The DOT is applied on every non-missed hit, with no random draw.
				pet.getOther().addDOT(skillNum);
			}
			//普通攻击 伙伴魂技满 1
			changeHunHe(1);
			break;
		case 204:
			pet.setMuBiao(pet);
			pet.addBUFF(skillNum);
			//普通攻击 伙伴魂技满 1
			changeHunHe(1);
			break;
		case 205:
			pet.setMuBiao(pet);
			pet.addBUFF(skillNum);
			//普通攻击 伙伴魂技满 1
			changeHunHe(1);
			break;
		case 206:
			pet.setMuBiao(pet.getOther());
	    	pet.lesOtherHp(PetAttack.getAttackNum(
	    			pet, pet.getOther(), skillNum,
	    			pet.getWeiLi(skillNum), 7));
			// After the chance-based DOT, this case also adds a debuff keyed 206 to the caster
			// itself on every non-missed hit.
			int dot_rnd206 = Maths.nextInt(100);
			if(pet.atkType != TxtSkill.MISS){
				if(pet.atkType != TxtSkill.ATK_BAOJI){
					pet.atkType = TxtSkill.ATK;
				}
				if(dot_rnd206 <= 10){
					pet.atkType = TxtSkill.ADDDOT;
					pet.getOther().addDOT(skillNum);
				}
				pet.addDEBUFF(skillNum);
			}
			//普通攻击 伙伴魂技满 1
			changeHunHe(1);
			break;
		}
	}
	/**
	 * 水系释放技能
	 * 300-399
	 */
	private void shuiXiSkill(final int skillNum){
		switch (skillNum) {
		case 300:
	    	pet.setMuBiao(pet.getOther());
	    	pet.lesOtherHp(PetAttack.getAttackNum(
	    			pet, pet.getOther(), skillNum,
	    			pet.getWeiLi(skillNum), 7));
	    	// Uses the same DOT-chance pattern as case 200.
	    	int dot_rn3 = Maths.nextInt(100);
			if(pet.atkType != TxtSkill.MISS){
				if(pet.atkType != TxtSkill.ATK_BAOJI){
					pet.atkType = TxtSkill.ATK;
				}
				if(dot_rn3 <= 10){
					pet.atkType = TxtSkill.ADDDOT;//持续血量
					pet.getOther().addDOT(skillNum);
				}
			}
	    	//普通攻击 伙伴魂技满 1
	    	changeHunHe(1);
			break;
		case 301:
	    	pet.setMuBiao(pet.getOther());
	    	pet.lesOtherHp(PetAttack.getAttackNum(
	    			pet, pet.getOther(), skillNum,
	    			pet.getWeiLi(skillNum), 7));
			//普通攻击 伙伴魂技满 1
			changeHunHe(1);
			// fightLoop is offered before the debuff; the two steps do not depend on each other.
			if(pet.atkType != TxtSkill.MISS){
				pet.getOther().addDEBUFF(skillNum);
			}
			break;
		case 302:
			pet.setMuBiao(pet.getOther());
	    	pet.lesOtherHp(PetAttack.getAttackNum(
	    			pet, pet.getOther(), skillNum,
	    			pet.getWeiLi(skillNum), 7));
			// The debuff goes on the caster and ignores MISS.
			pet.addDEBUFF(skillNum);
			//普通攻击 伙伴魂技满 1
			changeHunHe(1);
			break;
		case 303:
			pet.setMuBiao(pet);
			// Heal over time on the caster itself.
			pet.addHOT(skillNum);
			//普通攻击 伙伴魂技满 1
			changeHunHe(1);
			break;
		case 304:
			//攻击并恢复自身所造成伤害1/4的生命
			pet.setMuBiao(pet.getOther());
	    	int atk_304 = PetAttack.getAttackNum(
	    			pet, pet.getOther(), skillNum,
	    			pet.getWeiLi(skillNum), 7);
	    	pet.lesOtherHp(atk_304);
            // Heals a quarter of the computed damage, rounded down: 37 damage heals 9. The damage
            // value is stored once so both steps use the same number.
            pet.addHP(atk_304 / 4);
	    	//普通攻击 伙伴魂技满 1
			changeHunHe(1);
			break;
		case 305:
	    	pet.setMuBiao(pet.getOther());
	    	pet.lesOtherHp(PetAttack.getAttackNum(
	    			pet, pet.getOther(), skillNum,
	    			pet.getWeiLi(skillNum), 7));
	    	int dot_rn = Maths.nextInt(100);
			if(pet.atkType != TxtSkill.MISS){
				if(pet.atkType != TxtSkill.ATK_BAOJI){
					pet.atkType = TxtSkill.ATK;
				}
				if(dot_rn <= 10){
					pet.atkType = TxtSkill.ADDDOT;//持续血量
					pet.getOther().addDOT(skillNum);
				}
			}
	    	//普通攻击 伙伴魂技满 1
	    	changeHunHe(1);
			break;
		case 306:
			pet.setMuBiao(pet.getOther());
			if(pet.atkType != TxtSkill.MISS){
				pet.getOther().addDEBUFF(skillNum);
			}
			//普通攻击 伙伴魂技满 1
			changeHunHe(1);
			break;
		}
	}
	/**
	 * 电系释放技能
	 * 400-499
	 */
	private void dianXiSkill(final int skillNum){
		switch (skillNum) {
		case 400:
			pet.setMuBiao(pet.getOther());
			pet.lesOtherHp(PetAttack.getAttackNum(
	    			pet, pet.getOther(), skillNum,
	    			pet.getWeiLi(skillNum), 7));
			// Cases 400, 402 and 405 follow the DOT-chance pattern of case 200, but a draw of 10
			// or less sets ADDDEBUFF and debuffs the opponent instead.
			int m_rn400 = Maths.nextInt(100);
			if(pet.atkType != TxtSkill.MISS){
				if(pet.atkType != TxtSkill.ATK_BAOJI){
					pet.atkType = TxtSkill.ATK;
				}
				if(m_rn400 <= 10){
					pet.atkType = TxtSkill.ADDDEBUFF;
					pet.getOther().addDEBUFF(skillNum);
				}
			}
	    	//普通攻击 伙伴魂技满 1
	    	changeHunHe(1);
			break;
		case 401:
			pet.setMuBiao(pet.getOther());
			pet.lesOtherHp(PetAttack.getAttackNum(
	    			pet, pet.getOther(), skillNum,
	    			pet.getWeiLi(skillNum), 7));
			if(pet.atkType != TxtSkill.MISS){
				pet.getOther().addDEBUFF(skillNum);
			}
	    	//普通攻击 伙伴魂技满 1
	    	changeHunHe(1);
			break;
		case 402:
			pet.setMuBiao(pet.getOther());
			pet.lesOtherHp(PetAttack.getAttackNum(
	    			pet, pet.getOther(), skillNum,
	    			pet.getWeiLi(skillNum), 7));
			int m_rn402 = Maths.nextInt(100);
			if(pet.atkType != TxtSkill.MISS){
				if(pet.atkType != TxtSkill.ATK_BAOJI){
					pet.atkType = TxtSkill.ATK;
				}
				if(m_rn402 <= 10){
					pet.atkType = TxtSkill.ADDDEBUFF;
					pet.getOther().addDEBUFF(skillNum);
				}
			}
			//普通攻击 伙伴魂技满 1
			changeHunHe(1);
			break;
		case 403:
			pet.setMuBiao(pet.getOther());
			// Unlike most attacks here, the damage itself is skipped on MISS, along with the
			// debuff.
			if(pet.atkType != TxtSkill.MISS){
				pet.lesOtherHp(PetAttack.getAttackNum(
		    			pet, pet.getOther(), skillNum,
		    			pet.getWeiLi(skillNum), 7));
				pet.getOther().addDEBUFF(skillNum);
			}
			//普通攻击 伙伴魂技满 1
			changeHunHe(1);
			break;
		case 404:
			pet.setMuBiao(pet);
			pet.addBUFF(skillNum);
			//普通攻击 伙伴魂技满 1
			changeHunHe(1);
			break;
		case 405:
			pet.setMuBiao(pet.getOther());
			pet.lesOtherHp(PetAttack.getAttackNum(
	    			pet, pet.getOther(), skillNum,
	    			pet.getWeiLi(skillNum), 7));
			int m_rn405 = Maths.nextInt(100);
			if(pet.atkType != TxtSkill.MISS){
				if(pet.atkType != TxtSkill.ATK_BAOJI){
					pet.atkType = TxtSkill.ATK;
				}
				if(m_rn405 <= 10){
					pet.atkType = TxtSkill.ADDDEBUFF;
					pet.getOther().addDEBUFF(skillNum);
				}
			}
			//普通攻击 伙伴魂技满 1
			changeHunHe(1);
			break;
		case 406:
			//约10%概率造成4倍伤害
			pet.setMuBiao(pet.getOther());
			int p_rn = Maths.nextInt(100);
			// Draws 0 through 10 multiply the whole computed damage by 4: 25 becomes 100.
			if(p_rn <= 10){
				pet.lesOtherHp(PetAttack.getAttackNum(
		    			pet, pet.getOther(), skillNum,
		    			pet.getWeiLi(skillNum), 7) * 
		    			4);
			}else{
				pet.lesOtherHp(PetAttack.getAttackNum(
		    			pet, pet.getOther(), skillNum,
		    			pet.getWeiLi(skillNum), 7));
			}
			//普通攻击 伙伴魂技满 1
			changeHunHe(1);
			break;
		}
	}
	/**
	 * 草系释放技能
     * 500-599
	 */
	private void caoXiSkill(final int skillNum){
		switch (skillNum) {
		case 500:
	    	pet.setMuBiao(pet.getOther());
	    	// Passes 10 as the last argument to getAttackNum, where most skills pass 7.
	    	pet.lesOtherHp(PetAttack.getAttackNum(
	    			pet, pet.getOther(), skillNum,
	    			pet.getWeiLi(skillNum), 10));
			//魂合值加 1
	    	changeHunHe(1);
			break;
		case 501:
			pet.setMuBiao(pet.getOther());
	    	pet.lesOtherHp(PetAttack.getAttackNum(
	    			pet, pet.getOther(), skillNum,
	    			pet.getWeiLi(skillNum), 7));
	    	//魂合值加 4
	    	changeHunHe(4);
			pet.changeATKState(Pet.LIAN_JI);
			break;
		case 502:
			//攻击并吸取所造成伤害1/4的生命
			pet.setMuBiao(pet.getOther());
			int atk_502 = PetAttack.getAttackNum(
	    			pet, pet.getOther(), skillNum,
	    			pet.getWeiLi(skillNum), 7);

	    	pet.lesOtherHp(atk_502);
			// Drains a quarter of the stored damage, rounded down, back to the caster, as in case
			// 304.
			pet.addHP(atk_502 / 4);

			//普通攻击 伙伴魂技满 1
			changeHunHe(1);
			break;
		case 503:
			pet.setMuBiao(pet);
			pet.addBUFF(skillNum);
			//普通攻击 伙伴魂技满 1
			changeHunHe(1);
			break;
		case 504:
			//首次释放只加buff，之后释放按正常伤害攻击
			pet.setMuBiao(pet.getOther());
	    	// isHuaBan is set on the first use and is never cleared here. The first cast only adds
	    	// the buff; every later cast deals damage instead.
	    	if(pet.isHuaBan){
	    		pet.lesOtherHp(PetAttack.getAttackNum(
		    			pet, pet.getOther(), skillNum,
		    			pet.getWeiLi(skillNum), 7));
	    	}else{
				pet.addBUFF(skillNum);
		    	pet.isHuaBan = true;
	    	}
			changeHunHe(1);
			break;
		case 505:
			//攻击时毒，对方为草系时无效
			pet.setMuBiao(pet.getOther());
			// No damage is dealt. The DOT is skipped on MISS, or when the opponent's series number
			// is 4, which maps to CAO.
			if(pet.atkType != TxtSkill.MISS
					&& pet.getOther().getSeriesNum() + 20 != CAO){
				pet.getOther().addDOT(skillNum);
			}
			changeHunHe(1);
			break;
		case 506:
			pet.setMuBiao(pet);
			if(pet.atkType != TxtSkill.MISS){
				pet.getOther().addDOT(skillNum);
			}
			changeHunHe(1);
			break;
		}
	}
	/**
	 * 风系释放技能
	 * 600-699
	 */
	private void fengXiSkill(final int skillNum){
		switch (skillNum) {
		case 600:
	    	pet.setMuBiao(pet.getOther());
	    	pet.lesOtherHp(PetAttack.getAttackNum(
	    			pet, pet.getOther(), skillNum,
	    			pet.getWeiLi(skillNum), 7));
			changeHunHe(1);
			break;
		case 601:
			//魂合值加5
			pet.setMuBiao(pet.getOther());
	    	pet.lesOtherHp(PetAttack.getAttackNum(
	    			pet, pet.getOther(), skillNum,
	    			pet.getWeiLi(skillNum), 7));
			// Offers fightLoop 5, then enters LIAN_JI.
			changeHunHe(5);
			pet.changeATKState(Pet.LIAN_JI);
			break;
		case 602:
			pet.setMuBiao(pet.getOther());
			pet.lesOtherHp(PetAttack.getAttackNum(
	    			pet, pet.getOther(), skillNum,
	    			pet.getWeiLi(skillNum), 7));
			//普通攻击 伙伴魂技满 1
			changeHunHe(1);
			break;
		case 603:
			pet.setMuBiao(pet.getOther());
	    	int atk_603 = PetAttack.getAttackNum(
	    			pet, pet.getOther(), skillNum,
	    			pet.getWeiLi(skillNum), 7);
	    	pet.lesOtherHp(atk_603);
	    	// The buff goes on the caster after the hit, with no MISS check.
	    	pet.addBUFF(skillNum);
			//普通攻击 伙伴魂技满 1
	    	changeHunHe(1);
			break;
		case 604:
			//约15%机率额外造成敌方身法1/5的伤害
			pet.setMuBiao(pet.getOther());
			int p_rn604 = Maths.nextInt(100);
			// The bonus is a fifth of the opponent's end speed, rounded down: speed 63 adds 12.
			if(p_rn604 <= 15){
				pet.lesOtherHp(PetAttack.getAttackNum(
		    			pet, pet.getOther(), skillNum,
		    			pet.getWeiLi(skillNum), 7)+
		    			pet.getOther().getEndSPEED() / 5);
			}else{
				pet.lesOtherHp(PetAttack.getAttackNum(
		    			pet, pet.getOther(), skillNum,
		    			pet.getWeiLi(skillNum), 7));
			}
			changeHunHe(1);
			break;
		case 605:
			pet.setMuBiao(pet.getOther());
	    	pet.lesOtherHp(PetAttack.getAttackNum(
	    			pet, pet.getOther(), skillNum,
	    			pet.getWeiLi(skillNum), 7));
			//魂和值加六
	    	changeHunHe(6);
	    	// Offers the largest fightLoop value in this file, 6, then enters LIAN_JI.
	    	pet.changeATKState(Pet.LIAN_JI);
			break;
		case 606:
			pet.setMuBiao(pet.getOther());
			pet.lesOtherHp(PetAttack.getAttackNum(
	    			pet, pet.getOther(), skillNum,
	    			pet.getWeiLi(skillNum), 7));
			int g_rn606 = Maths.nextInt(100);
			// The debuff on the opponent follows every non-missed hit.
			if(g_rn606 <= 100 && pet.atkType != TxtSkill.MISS){
				pet.getOther().addDEBUFF(skillNum);
			}
			changeHunHe(1);
			break;
		}
	}
}
