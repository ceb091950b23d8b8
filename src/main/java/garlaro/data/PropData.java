/*
 * Holds the seven item slots: propsNum is the player's count per index, and codes, names and icons
 * sit in parallel arrays. The shop arrays below cover only indices 0..5.
 */
package garlaro.data;

/** 道具：0 超级礼包 1 双倍经验卡 2 普通数码球 3 粘着剂 4 普通强化石 5 圣兽丹 6 特殊数码球 */
public class PropData {
	public static int[] propsNum = new int[7];
	public static String[] propsCode = { "0", "1", "2", "3", "4", "5", "6" };
	public static String[] propsName = { "超级礼包", "双倍经验卡", "普通数码球", "粘着剂", "普通强化石", "圣兽丹", "特殊数码球" };
	/** /ui_rollegg/ 下的图名 */
	public static String[] propsIcon = { "dao23", "dao02", "dao07", "dao09", "dao01", "dao24", "dao08" };
	/** 水晶价格，-2 为 30元 */
	public static int[] propsMoneyIntJ = { -2, 10, 5, 5, 10, 20 };
	public static String[] propsDes = {
			"圣兽丹x5，双倍经验卡x15，普通强化石x5，普通数码球x30，粘着剂x5",
			"战斗获得的经验翻倍，购买一次5场",
			"用来捕捉萌兽，购买一次5个",
			"使萌兽无法逃跑",
			"融合萌兽时使用",
			"萌兽各项属性提升20%，购买一次5场" };
	/**
	 * Units granted per purchase, matching the counts in propsDes; index 2, for example, buys 5.
	 */
	public static int[] propsCount = { 1, 5, 5, 1, 1, 5 };
	/** 恢复疲劳值的水晶价格 */
	public static int move = 10;
	/** 重新融合的水晶价格 */
	public static int niZhuang = 20;
	/** 解锁技能槽的水晶价格 */
	public static int jiNengCang = 50;
	/** 重置资质的水晶价格 */
	public static int chongZhiGuo = 30;
}
