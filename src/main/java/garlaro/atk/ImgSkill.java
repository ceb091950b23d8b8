/*
 * Plays and resolves a pet's battle skills, keyed by an integer skill id whose hundreds digit
 * picks a group: 0-99 general, then one group per hundred up to 699. useSkill sends an id to its
 * group's start method, which asks the PetImage to run a movement or attack animation. endSkill
 * sends the same id to the group's end method, which adds effects on the opponent from getOther(),
 * buffs, or HP changes. The lookup methods turn an id into an index into per-group SkillData
 * tables by subtracting the group base. Ids below 0 or at 700 and above match no group and get
 * defaults or no action.
 */
package garlaro.atk;

import garlaro.data.SkillData;
import garlaro.pet.PetImage;

public class ImgSkill {
	/**
	 * Every skill method acts on this pet: its animations, effects, buffs and HP, plus its iskeZhi
	 * flag and attack record. Opponent effects go through its getOther().
	 */
	public PetImage petImage;

	public ImgSkill(PetImage petImage) {
		this.petImage = petImage;
	}

	/**
	 * Starts skills 500-599. An id with no case here, such as 504, plays no start animation, but
	 * endSkill still applies its effects.
	 */
	private void caoXiSkill(int skillIndex) {
		switch (skillIndex) {
		case 500:
			petImage.yuanChengMove(getJiNengROLE(skillIndex), 0);
			break;
		case 501:
			petImage.yuanChengMove(getJiNengROLE(skillIndex), 0);
			break;
		case 502:
			petImage.yuanChengGongJi();
			break;
		case 503:
			petImage.yuanChengGongJi();
			break;
		case 505:
			petImage.yuanChengGongJi();
			break;
		case 506:
			petImage.yuanChengMove(getJiNengROLE(skillIndex), 0);
			break;
		}
	}

	/**
	 * Resolves skills 500-599 after their animation. Skill 502 also heals the caster from the
	 * damage recorded in petImage.attack.
	 */
	private void caoXiSkillEnd(int skillIndex) {
		switch (skillIndex) {
		case 502:
			petImage.getOther().addEffectAB(getJiNengROLE(skillIndex), 1);
			int addHp = petImage.attack.getHarmNum();
			// The heal is a quarter of harmNum, but a hit of 1 to 3 still heals 1 rather than
			// rounding to 0. For example, harmNum 3 gives 1, harmNum 10 gives 10/4 = 2, and
			// harmNum 0 gives 0.
			if (addHp<4&&addHp>0) {
				addHp = 1;
			} else {
				addHp = addHp / 4;
			}
			petImage.addHP(addHp);
			break;
		case 503:
			petImage.addBUFF();
			break;
		case 504:
			petImage.getOther().addEffectAB(getJiNengROLE(skillIndex), 0);
			petImage.addBUFF();
			break;
		case 505:
			petImage.addBUFF();
			break;
		case 506:
			petImage.addBUFF();
			break;
		}
	}

	/**
	 * Starts skills 400-499. Skill 406 calls jinZhanGongJi with -1, a different overload from the
	 * no-argument one used by general skill 2.
	 */
	private void dianXiSkill(int skillIndex) {
		switch (skillIndex) {
		case 400:
			petImage.yuanChengGongJi();
			break;
		case 401:
			petImage.chongGuoQu(getJiNengROLE(skillIndex));
			break;
		case 402:
			petImage.jinZhanDaiGuangYing();
			break;
		case 403:
			petImage.yuanChengGongJi();
			break;
		case 404:
			petImage.yuanChengGongJi();
			break;
		case 405:
			petImage.yuanChengGongJi();
			break;
		case 406:
			petImage.jinZhanGongJi(-1);
			break;
		}
	}

	/**
	 * Resolves skills 400-499. Every case adds a buff, and 400, 403, 405 and 406 first play the
	 * skill's role effect on the opponent.
	 */
	private void dianXiSkillEnd(int skillIndex) {
		switch (skillIndex) {
		case 400:
			petImage.getOther().addEffectAB(getJiNengROLE(skillIndex), 0);
			petImage.addBUFF();
			break;
		case 401:
			petImage.addBUFF();
			break;
		case 402:
			petImage.addBUFF();
			break;
		case 403:
			petImage.getOther().addEffectAB(getJiNengROLE(skillIndex), 0);
			petImage.addBUFF();
			break;
		case 404:
			petImage.addBUFF();
			break;
		case 405:
			petImage.getOther().addEffectAB(getJiNengROLE(skillIndex), 0);
			petImage.addBUFF();
			break;
		case 406:
			petImage.getOther().addEffectAB(getJiNengROLE(skillIndex), 0);
			petImage.addBUFF();
			break;
		}
	}

	/**
	 * Starts skills 600-699, passing the skill's role path from getJiNengROLE wherever a movement
	 * is used.
	 */
	private void fengXiSkill(int skillIndex) {
		switch (skillIndex) {
		case 600:
			petImage.yuanChengMove(getJiNengROLE(skillIndex), 1);
			break;
		case 601:
			petImage.jinZhanDaiGuangYing();
			break;
		case 602:
			petImage.yuanChengMove(getJiNengROLE(skillIndex), 0);
			break;
		case 603:
			petImage.yuanChengGongJi();
			break;
		case 604:
			petImage.yuanChengMove(getJiNengROLE(skillIndex), 1);
			break;
		case 605:
			petImage.yuanChengMove(getJiNengROLE(skillIndex), 1);
			break;
		case 606:
			petImage.yuanChengGongJi();
			break;
		}
	}

	/**
	 * Only 603 and 606 have end effects in this group; the other ids in 600-699 finish with
	 * nothing applied.
	 */
	private void fengXiSkillEnd(int skillIndex) {
		switch (skillIndex) {
		case 603:
			petImage.addBUFF();
			break;
		case 606:
			petImage.getOther().addEffectAB(getJiNengROLE(skillIndex), 2);
			petImage.addBUFF();
			break;
		}
	}

	/**
	 * Starts skills 200-299, using a movement with the skill's role path for 200, 201 and 203 and
	 * a ranged attack for the rest.
	 */
	private void huoXiSkill(int skillIndex) {
		switch (skillIndex) {
		case 200:
			petImage.yuanChengMove(getJiNengROLE(skillIndex), 0);
			break;
		case 201:
			petImage.yuanChengMove(getJiNengROLE(skillIndex), 0);
			break;
		case 202:
			petImage.yuanChengGongJi();
			break;
		case 203:
			petImage.yuanChengMove(getJiNengROLE(skillIndex), 1);
			break;
		case 204:
			petImage.yuanChengGongJi();
			break;
		case 205:
			petImage.yuanChengGongJi();
			break;
		case 206:
			petImage.yuanChengGongJi();
			break;
		}
	}

	/**
	 * Every id from 200 to 206 adds a buff, and 206 also plays its role effect on the opponent.
	 */
	private void huoXiSkillEnd(int skillIndex) {
		switch (skillIndex) {
		case 200:
			petImage.addBUFF();
			break;
		case 201:
			petImage.addBUFF();
			break;
		case 202:
			petImage.addBUFF();
			break;
		case 203:
			petImage.addBUFF();
			break;
		case 204:
			petImage.addBUFF();
			break;
		case 205:
			petImage.addBUFF();
			break;
		case 206:
			petImage.getOther().addEffectAB(getJiNengROLE(skillIndex), 1);
			petImage.addBUFF();
			break;
		}
	}

	/**
	 * Starts skills 300-399. Skill 304 is the only one here that uses yuanChengNoMove.
	 */
	private void shuiXiSkill(int skillIndex) {
		switch (skillIndex) {
		case 300:
			petImage.yuanChengMove(getJiNengROLE(skillIndex), 0);
			break;
		case 301:
			petImage.yuanChengMove(getJiNengROLE(skillIndex), 0);
			break;
		case 302:
			petImage.yuanChengMove(getJiNengROLE(skillIndex), 0);
			break;
		case 303:
			petImage.yuanChengGongJi();
			break;
		case 304:
			petImage.yuanChengNoMove(getJiNengROLE(skillIndex), 0);
			break;
		case 305:
			petImage.yuanChengGongJi();
			break;
		case 306:
			petImage.yuanChengMove(getJiNengROLE(skillIndex), 0);
			break;
		}
	}

	/**
	 * Skill 304 has no case here, so it ends without a buff. Skill 306 plays a fixed qiusan role
	 * file on the opponent instead of its table entry.
	 */
	private void shuiXiSkillEnd(int skillIndex) {
		switch (skillIndex) {
		case 300:
			petImage.addBUFF();
			break;
		case 301:
			petImage.addBUFF();
			break;
		case 302:
			petImage.addBUFF();
			break;
		case 303:
			petImage.addBUFF();
			break;
		case 305:
			petImage.getOther().addEffectAB(getJiNengROLE(skillIndex), 1);
			petImage.addBUFF();
			break;
		case 306:
			petImage.getOther().addEffectAB("/shui/qiusan.role", 0);
			petImage.addBUFF();
			break;
		}
	}

	/**
	 * Starts general skills 0-10. Skills 7 and 8 use fixed role paths instead of a table lookup.
	 */
	private void tongYongSkill(int skillIndex) {
		switch (skillIndex) {
		case 0:
			petImage.puTongJinZhan();
			break;
		case 1:
			petImage.jinZhanDaiGuangYing();
			break;
		case 2:
			// iskeZhi flips on each use, so consecutive uses of skill 2 alternate between melee
			// and ranged. The flag changes before the attack call, so tongYongSkillEnd sees the
			// new value.
			if (petImage.iskeZhi) {
				petImage.iskeZhi = false;
				petImage.jinZhanGongJi();
			} else {
				petImage.iskeZhi = true;
				petImage.yuanChengGongJi();
			}
			break;
		case 3:
			petImage.yuanChengGongJi();
			break;
		case 4:
			petImage.yuanChengGongJi();
			break;
		case 5:
			petImage.yuanChengGongJi();
			break;
		case 6:
			petImage.yuanChengGongJi();
			break;
		case 7:
			petImage.yuanChengMove("/gongyong/sajiao.role", 0);
			break;
		case 8:
			petImage.yuanChengMove("/gongyong/cuimian.role", 0);
			break;
		case 9:
			petImage.yuanChengGongJi();
			break;
		case 10:
			petImage.yuanChengGongJi();
			break;
		}
	}

	/**
	 * Resolves general skills. Skill 1 has no case, and skill 9 puts an effect on the opponent
	 * without adding a buff.
	 */
	private void tongYongSkillEnd(int skillIndex) {
		switch (skillIndex) {
		case 0:
			petImage.addBUFF();
			break;
		case 2:
			// iskeZhi is true here when useSkill has just taken the ranged branch, so the chou
			// effect follows only that variant, provided endSkill runs after useSkill for the same
			// use.
			if (petImage.iskeZhi) {
				petImage.addEffectAB("/gongyong/chou.role", 1);
			}
			break;
		case 3:
			petImage.addEffectAB("/gongyong/tong.role", 0);
			// 同步血量继续战斗
			int xue = 0;
			// Unless the attack's condition is 2, both pets' end HP are averaged and each pet gets
			// the result. For example, 30 and 11 give (30+11)/2 = 20 for both, because integer
			// division drops the half.
			if (petImage.attack.getCondition() != 2) {
				xue = (petImage.getEndHP() + petImage.getOther().getEndHP()) / 2;
				petImage.setEndHPSkill(xue);
				petImage.getOther().setEndHPSkill(xue);
			}
			break;
		case 4:
			petImage.addBUFF();
			break;
		case 5:
			petImage.addBUFF();
			break;
		case 6:
			petImage.addBUFF();
			break;
		case 7:
			petImage.addBUFF();
			break;
		case 8:
			petImage.addBUFF();
			break;
		case 9:
			petImage.getOther().addEffectAB("/gongyong/mofang.role", 0);
			break;
		case 10:
			petImage.getOther().addEffectAB("/gongyong/suoding.role", 0);
			petImage.addBUFF();
			break;
		}
	}

	/**
	 * Starts skills 100-199, with a movement using the skill's role path for 101, 102 and 105.
	 */
	private void tuXiSkill(int skillIndex) {
		switch (skillIndex) {
		case 100:
			petImage.yuanChengGongJi();
			break;
		case 101:
			petImage.yuanChengMove(getJiNengROLE(skillIndex), 0);
			break;
		case 102:
			petImage.yuanChengMove(getJiNengROLE(skillIndex), 0);
			break;
		case 103:
			petImage.jinZhanDaiGuangYing();
			break;
		case 104:
			petImage.yuanChengGongJi();
			break;
		case 105:
			petImage.yuanChengMove(getJiNengROLE(skillIndex), 0);
			break;
		case 106:
			petImage.yuanChengGongJi();
			break;
		}
	}

	/**
	 * Skill 100 plays its role at the opponent's bottom layer, 104 plays it on the caster itself,
	 * and 106 passes it to the opponent's addLieDi. Other ids apply nothing.
	 */
	private void tuXiSkillEnd(int skillIndex) {
		switch (skillIndex) {
		case 100:
			petImage.getOther().addEffectButtom(getJiNengROLE(skillIndex));
			break;
		case 104:
			petImage.addEffectAB(getJiNengROLE(skillIndex), 0);
			petImage.addBUFF();
			break;
		case 106:
			petImage.getOther().addLieDi(getJiNengROLE(skillIndex));
			petImage.addBUFF();
			break;
		}
	}

	/**
	 * Call this with the same id as the preceding useSkill so that the effects match the animation
	 * that was played. Ids outside 0-699 do nothing.
	 */
	public void endSkill(int skillIndex) {
		if (skillIndex >= 0 && skillIndex < 100)
			tongYongSkillEnd(skillIndex);
		else if (skillIndex >= 100 && skillIndex < 200)
			tuXiSkillEnd(skillIndex);
		else if (skillIndex >= 200 && skillIndex < 300)
			huoXiSkillEnd(skillIndex);
		else if (skillIndex >= 300 && skillIndex < 400)
			shuiXiSkillEnd(skillIndex);
		else if (skillIndex >= 400 && skillIndex < 500)
			dianXiSkillEnd(skillIndex);
		else if (skillIndex >= 500 && skillIndex < 600)
			caoXiSkillEnd(skillIndex);
		else if (skillIndex >= 600 && skillIndex < 700)
			fengXiSkillEnd(skillIndex);
	}

	/**
	 * Reads the ChuFaGaiLv entry for a skill from its group's table at index id minus the group
	 * base; for example, 203 reads huoXiChuFaGaiLvTtpe[3]. Ids outside 0-699 return 0, and an id
	 * inside a group but past its table's length throws ArrayIndexOutOfBoundsException.
	 */
	public int getChuFa(int skillIndex) {
		int gailv = 0;
		if (skillIndex >= 0 && skillIndex < 100)
			gailv = SkillData.tongYongChuFaGaiLvType[skillIndex];
		else if (skillIndex >= 100 && skillIndex < 200)
			gailv = SkillData.tuXiChuFaGaiLvType[skillIndex - 100];
		else if (skillIndex >= 200 && skillIndex < 300)
			gailv = SkillData.huoXiChuFaGaiLvTtpe[skillIndex - 200];
		else if (skillIndex >= 300 && skillIndex < 400)
			gailv = SkillData.shuiXiChuFaGaiLvType[skillIndex - 300];
		else if (skillIndex >= 400 && skillIndex < 500)
			gailv = SkillData.dianXiChuFaGaiLvType[skillIndex - 400];
		else if (skillIndex >= 500 && skillIndex < 600)
			gailv = SkillData.caoXiChuFaGaiLvType[skillIndex - 500];
		else if (skillIndex >= 600 && skillIndex < 700)
			gailv = SkillData.fengXiChuFaGaiLvType[skillIndex - 600];
		return gailv;
	}

	public String getJiNengNAME(int jiNengId) {
		// Default name, returned unchanged for ids outside 0-699.
		String ming = "未领悟";
		if (jiNengId >= 0 && jiNengId < 100)
			ming = SkillData.tongYongNAME[jiNengId];
		else if (jiNengId >= 100 && jiNengId < 200)
			ming = SkillData.tuXiNAME[jiNengId - 100];
		else if (jiNengId >= 200 && jiNengId < 300)
			ming = SkillData.huoXiNAME[jiNengId - 200];
		else if (jiNengId >= 300 && jiNengId < 400)
			ming = SkillData.shuiXiNAME[jiNengId - 300];
		else if (jiNengId >= 400 && jiNengId < 500)
			ming = SkillData.dianXiNAME[jiNengId - 400];
		else if (jiNengId >= 500 && jiNengId < 600)
			ming = SkillData.caoXiNAME[jiNengId - 500];
		else if (jiNengId >= 600 && jiNengId < 700)
			ming = SkillData.fengXiNAME[jiNengId - 600];
		return ming;
	}

	public String getJiNengROLE(int jiNengId) {
		// Role resource path passed to the animation and effect calls above. Ids outside 0-699
		// keep this empty string.
		String ming = "";
		if (jiNengId >= 0 && jiNengId < 100)
			ming = SkillData.tongYong[jiNengId];
		else if (jiNengId >= 100 && jiNengId < 200)
			ming = SkillData.tuXi[jiNengId - 100];
		else if (jiNengId >= 200 && jiNengId < 300)
			ming = SkillData.huoXi[jiNengId - 200];
		else if (jiNengId >= 300 && jiNengId < 400)
			ming = SkillData.shuiXi[jiNengId - 300];
		else if (jiNengId >= 400 && jiNengId < 500)
			ming = SkillData.dianXi[jiNengId - 400];
		else if (jiNengId >= 500 && jiNengId < 600)
			ming = SkillData.caoXi[jiNengId - 500];
		else if (jiNengId >= 600 && jiNengId < 700)
			ming = SkillData.fengXi[jiNengId - 600];
		return ming;
	}

	/**
	 * Every general skill 0-99 gets a fixed 60 without a table lookup. Other groups read their
	 * WeiLi table, so 512 reads caoXiWeiLi[12], and ids outside 0-699 give 0.
	 */
	public int getWeiLi(int jiNengId) {
		int weili = 0;
		if (jiNengId >= 0 && jiNengId < 100)
			weili = 60;
		else if (jiNengId >= 100 && jiNengId < 200)
			weili = SkillData.tuXiWeiLi[jiNengId - 100];
		else if (jiNengId >= 200 && jiNengId < 300)
			weili = SkillData.huoXiWeiLi[jiNengId - 200];
		else if (jiNengId >= 300 && jiNengId < 400)
			weili = SkillData.shuiXiWeiLi[jiNengId - 300];
		else if (jiNengId >= 400 && jiNengId < 500)
			weili = SkillData.dianXiWeiLi[jiNengId - 400];
		else if (jiNengId >= 500 && jiNengId < 600)
			weili = SkillData.caoXiWeiLi[jiNengId - 500];
		else if (jiNengId >= 600 && jiNengId < 700)
			weili = SkillData.fengXiWeiLi[jiNengId - 600];
		return weili;
	}

	/**
	 * Starts the animation for a skill by sending ids 0-699 to the group for their hundred. An id
	 * with no case in its group does nothing here.
	 */
	public void useSkill(int skillIndex) {
		if (skillIndex >= 0 && skillIndex < 100)
			tongYongSkill(skillIndex);
		else if (skillIndex >= 100 && skillIndex < 200)
			tuXiSkill(skillIndex);
		else if (skillIndex >= 200 && skillIndex < 300)
			huoXiSkill(skillIndex);
		else if (skillIndex >= 300 && skillIndex < 400)
			shuiXiSkill(skillIndex);
		else if (skillIndex >= 400 && skillIndex < 500)
			dianXiSkill(skillIndex);
		else if (skillIndex >= 500 && skillIndex < 600)
			caoXiSkill(skillIndex);
		else if (skillIndex >= 600 && skillIndex < 700)
			fengXiSkill(skillIndex);
	}
}
