package garlaro.data;

public class MainData {
	/** 战斗双方脚下的位置 {x, y}：[0] 我方（左），[1] 敌方（右） */
	public static int[][] PLAYER_PLACE = { { 320, 480 }, { 960, 480 } };
}
