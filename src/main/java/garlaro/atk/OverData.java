/*
 * Holds two HP integers, zeroHp and oneHp, read and written through plain accessors.
 */
package garlaro.atk;

public class OverData {
	public int zeroHp;

	public int oneHp;

	public int getOneHp() {
		return oneHp;
	}

	public int getZeroHp() {
		return zeroHp;
	}

	public void setOneHp(int oneHp) {
		this.oneHp = oneHp;
	}

	public void setZeroHp(int zeroHp) {
		this.zeroHp = zeroHp;
	}

}
