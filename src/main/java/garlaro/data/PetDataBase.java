/*
 * Derives a pet's name, base stats and asset paths from its id alone. series() and k() split the
 * id into hundreds and remainder and clamp them to 0..5 and 0..18, so any int picks a valid table
 * entry. id() rebuilds the clamped id that the file names use.
 */
package garlaro.data;

/** 萌兽基础表：petId = 系列*100 + k，系列 0..5（土 火 水 电 草 风），k 0..18 */
public class PetDataBase {
	private static final String[] XI = { "土", "火", "水", "电", "草", "风" };
	private static final String[] MING = { "团团", "仔仔", "小兽", "灵兽", "甲兽", "角兽", "翼兽", "战兽", "猛兽", "狂兽",
			"武兽", "霸兽", "魔兽", "圣兽", "神兽", "天兽", "幻兽", "灵王", "萌神" };
	/** 各系的基础属性偏向 {体质, 攻击, 防御, 身法} */
	private static final int[][] XI_SHUXING = { { 10, 0, 10, -10 }, { 0, 10, -5, 5 }, { 10, 0, 0, -5 },
			{ -5, 5, -5, 15 }, { 5, -5, 10, 0 }, { -5, 10, -5, 10 } };

	private static int series(int petId) {
		int s = petId / 100;
		return s < 0 ? 0 : (s > 5 ? 5 : s);
	}

	private static int k(int petId) {
		int k = petId % 100;
		// Negative ids give a negative remainder in Java, and that clamps to 0.
		return k < 0 ? 0 : (k > 18 ? 18 : k);
	}

	private static int id(int petId) {
		// For example, 725 clamps to series 5 and k 18, giving 518.
		return series(petId) * 100 + k(petId);
	}

	/** 基础属性 {体质, 攻击, 防御, 身法} */
	public static int[] getPetDataBse(int series, int petId) {
		int[] xi = XI_SHUXING[series(petId)];
		// For example, petId 215 is series 2, k 15 and stage 5, so the base is 90 and the water
		// offsets give {100, 90, 90, 85}.
		int base = 40 + getJieDuan(petId) * 10;
		return new int[] { base + xi[0], base + xi[1], base + xi[2], base + xi[3] };
	}

	/** 与 PetFather.getJieDuan 相同的阶段表 */
	public static int getJieDuan(int petId) {
		int k = k(petId);
		if (k <= 1)
			return 0;
		if (k <= 3)
			return 1;
		if (k <= 6)
			return 2;
		if (k <= 9)
			return 3;
		if (k <= 12)
			return 4;
		if (k <= 17)
			return 5;
		return 6;
	}

	public static String getPetName(int petId) {
		return XI[series(petId)] + MING[k(petId)];
	}

	/** 宠物动画（左侧） */
	public static String getPetChName(int petId) {
		return "/pet/p" + id(petId) + ".role";
	}

	/** 宠物动画（右侧，镜像） */
	public static String getPetChName_2(int petId) {
		return "/pet/_TRAN_p" + id(petId) + ".role";
	}

	public static String getPetTouXiang(int petId) {
		return "/touxiang/tx" + id(petId) + ".png";
	}

	public static String getPetTouXiangXiao(int petId) {
		return "/touxiang/txx" + id(petId) + ".png";
	}
}
