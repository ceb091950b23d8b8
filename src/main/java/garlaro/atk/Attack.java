/*
 * Holds one attack of a round as plain int fields: who hits whom, damage, condition, combo count,
 * counter-damage, and buff data for both the hit and the counter. An instance is filled through
 * the nine-argument constructor or through setters, then read back through getters. Round stores
 * these records in order, and ImgSkill reads harmNum and condition while resolving skills.
 * toString turns the values into one comma-separated record, which showAll prints for inspection.
 */
package garlaro.atk;

import garlaro.utils.DDeBug;

/**
 * 此类描述一回合攻击的所有信息。
 */
public class Attack {
	// 攻击者
	public int myPlayer;
	// 被攻击者
	public int otherPlayer;
	// 伤害值
	public int harm;
	/**
	 * ImgSkill skips the HP averaging of general skill 3 when this value is 2.
	 */
	public int condition;
	/**
	 * ImgSkill's skill 502 heals the caster by a quarter of this value, with a minimum of 1 when
	 * it is between 1 and 3.
	 */
	public int harmNum;
	// 连击
	public int lianJi;
	// 反击
	public int isFanHarm; // 是否反击
	/**
	 * Counter damage amount; the constructor's fanHarm parameter is stored here.
	 */
	public int fanHarmNum;
	public int fanPer; // 反击百分比
	/**
	 * The buff fields describe a buff on this attack, and the fanBuff fields below hold the same
	 * kind of data for the counter.
	 */
	public int isBuff;// 是否有buff
	public int buffTime;
	public int buffType;
	public int buffId;
	public int buffmuBiao;
	public int per;
	public int isHasFanBuff;
	public int fanBuffTime;
	public int fanBuffType;
	public int fanBuffId;
	public int fanBuffMuBiao;

	/**
	 * Every field stays 0 until its setter is called.
	 */
	public Attack() {

	}

	/**
	 * Only these nine fields are set, and fanHarm goes into fanHarmNum. lianJi, fanPer, per,
	 * buffType, buffId, buffmuBiao and every counter-buff field keep 0 until their setters run.
	 */
	public Attack(int myPlayer, int otherPlayer, int harm, int condition,
			int harmNum, int isFanHarm, int fanHarm, int isBuff, int buffTime) {
		setMyPlayer(myPlayer);
		setOtherPlayer(otherPlayer);
		setHarm(harm);
		setCondition(condition);
		setHarmNum(harmNum);
		setIsFanHarm(isFanHarm);
		setFanHarmNum(fanHarm);
		setIsBuff(isBuff);
		setBuffTime(buffTime);
	}

	public int getBuffId() {
		return buffId;
	}

	public int getBuffTime() {
		return buffTime;
	}

	public int getBuffType() {
		return buffType;
	}

	public int getBuffmuBiao() {
		return buffmuBiao;
	}

	public int getCondition() {
		return condition;
	}

	public int getFanBuffId() {
		return fanBuffId;
	}

	public int getFanBuffMuBiao() {
		return fanBuffMuBiao;
	}

	public int getFanBuffTime() {
		return fanBuffTime;
	}

	public int getFanBuffType() {
		return fanBuffType;
	}

	public int getFanHarmNum() {
		return fanHarmNum;
	}

	public int getFanPer() {
		return fanPer;
	}

	public int getHarm() {
		return harm;
	}

	public int getHarmNum() {
		return harmNum;
	}

	public int getIsBuff() {
		return isBuff;
	}

	public int getIsFanHarm() {
		return isFanHarm;
	}

	public int getIsHasFanBuff() {
		return isHasFanBuff;
	}

	public int getLianJi() {
		return lianJi;
	}

	public int getMyPlayer() {
		return myPlayer;
	}

	public int getOtherPlayer() {
		return otherPlayer;
	}

	public int getPer() {
		return per;
	}

	public void setBuffId(int buffId) {
		this.buffId = buffId;
	}

	public void setBuffTime(int buffTime) {
		this.buffTime = buffTime;
	}

	public void setBuffType(int buffType) {
		this.buffType = buffType;
	}

	public void setBuffmuBiao(int buffmuBiao) {
		this.buffmuBiao = buffmuBiao;
	}

	public void setCondition(int condition) {
		this.condition = condition;
	}

	public void setFanBuffId(int fanBuffId) {
		this.fanBuffId = fanBuffId;
	}

	public void setFanBuffMuBiao(int fanBuffMuBiao) {
		this.fanBuffMuBiao = fanBuffMuBiao;
	}

	public void setFanBuffTime(int fanBuffTime) {
		this.fanBuffTime = fanBuffTime;
	}

	public void setFanBuffType(int fanBuffType) {
		this.fanBuffType = fanBuffType;
	}

	public void setFanHarmNum(int fanHarmNum) {
		this.fanHarmNum = fanHarmNum;
	}

	public void setFanPer(int fanPer) {
		this.fanPer = fanPer;
	}

	public void setHarm(int harm) {
		this.harm = harm;
	}

	public void setHarmNum(int harmNum) {
		this.harmNum = harmNum;
	}

	public void setIsBuff(int isBuff) {
		this.isBuff = isBuff;
	}

	public void setIsFanHarm(int isFanHarm) {
		this.isFanHarm = isFanHarm;
	}

	public void setIsHasFanBuff(int isHasFanBuff) {
		this.isHasFanBuff = isHasFanBuff;
	}

	public void setLianJi(int lianJi) {
		this.lianJi = lianJi;
	}

	public void setMyPlayer(int myPlayer) {
		this.myPlayer = myPlayer;
	}

	public void setOtherPlayer(int otherPlayer) {
		this.otherPlayer = otherPlayer;
	}

	public void setPer(int per) {
		this.per = per;
	}

	/**
	 * Prints the toString record through DDeBug.pl.
	 */
	public void showAll() {
		DDeBug.pl(toString());
	}

	/**
	 * Writes 18 fields in a fixed order that is not declaration order; fanPer and per are not
	 * among them. Every value but the last is followed by a comma, and lianJi comes last, closed
	 * by "|" instead. A default instance gives seventeen "0," followed by "0|".
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(getMyPlayer()).append(",");
		buffer.append(getOtherPlayer()).append(",");
		buffer.append(getHarm()).append(",");
		buffer.append(getCondition()).append(",");
		buffer.append(getHarmNum()).append(",");
		buffer.append(getIsFanHarm()).append(",");
		buffer.append(getFanHarmNum()).append(",");
		buffer.append(getIsBuff()).append(",");
		buffer.append(getBuffTime()).append(",");
		buffer.append(getBuffType()).append(",");
		buffer.append(getBuffId()).append(",");
		buffer.append(getBuffmuBiao()).append(",");
		buffer.append(getIsHasFanBuff()).append(",");
		buffer.append(getFanBuffTime()).append(",");
		buffer.append(getFanBuffType()).append(",");
		buffer.append(getFanBuffId()).append(",");
		buffer.append(getFanBuffMuBiao()).append(",");
		buffer.append(getLianJi()).append("|");
		return buffer.toString();
	}

}
