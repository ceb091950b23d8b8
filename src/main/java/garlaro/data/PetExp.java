/*
 * Builds two 90-entry tables once at class load: the level-up cost 50+10n² (level 1 needs 60) and
 * the stage reward 20+10n (30 at level 1).
 */
package garlaro.data;

public class PetExp {
	private static final int[] LEVEL_EXP = new int[90];
	private static final int[] ADD_EXP = new int[90];
	static {
		for (int i = 0; i < 90; i++) {
			LEVEL_EXP[i] = 50 + 10 * (i + 1) * (i + 1);
			ADD_EXP[i] = 20 + 10 * (i + 1);
		}
	}

	/** [level-1]：从 level 升到 level+1 所需经验 */
	public static int[] levelExp() {
		return LEVEL_EXP;
	}

	/** [关卡等级-1]：胜利获得的经验 */
	public static int[] addExp() {
		return ADD_EXP;
	}
}
