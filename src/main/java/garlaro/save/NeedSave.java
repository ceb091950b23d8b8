/*
 * Keeps working copies of the saved game tables (shop counts, move cards, tutorial entries, prop
 * counts, mission scores and success entries) in static arrays sized from NeedSaveData and
 * PropData. The make methods copy a source table into its copy, and the update methods copy it
 * back and log the result through Tools.showStringArray. The get methods refresh a copy first and
 * then turn it into strings. The arrays are static, so every NeedSave instance shares them;
 * callers run make before editing a copy and update afterwards to keep both sides in step.
 */
package garlaro.save;

import garlaro.data.NeedSaveData;
import garlaro.data.PropData;
import garlaro.utils.Tools;

public class NeedSave{
	public static final int SAVEDATA1 = 0;
	public static final int SAVEDATA2 = 1;
	public static final int SAVEDATA3 = 2;
	public static final int SAVEDATA4 = 3;
	public static final int SAVEDATA5 = 6;
	public static final int SAVEDATA6 = 5;
	public static final int SAVEDATA7 = 6;
	public static final String smbb_ID_01 = "smbb_id_01";
	public static final String smbb_ID_02 = "smbb_id_02";
	public static final String smbb_ID_03 = "smbb_id_03";
	public static final String smbb_ID_04 = "smbb_id_04";
	public static final String smbb_ID_05 = "smbb_id_05";
	public static final String[] smbb_ID = { smbb_ID_01, smbb_ID_02,
			smbb_ID_03, smbb_ID_04, smbb_ID_05 };
	/**
	 * Width of each PlayerMission_Score row.
	 */
	public static final int MissionScorePro = 10;
	/**
	 * Sizes are fixed when the class loads, from the lengths of the source tables at that moment.
	 */
	public  static int[] ShopData = new int[NeedSaveData.SHOP_NUM.length];
	public static int[] MOVE_CARD = new int[NeedSaveData.MOVE_CARD.length];
	public static int[] TECHE_GUANKA = new int[NeedSaveData.TECHE_GUANKA.length];
	public static int[] PROP_NUM = new int[PropData.propsNum.length];
	public static int[][] PlayerMission_Score = new int[NeedSaveData.MISSION_SCORE_LENGTH][MissionScorePro];
	public static int[] Player_Success = new int[NeedSaveData.SUCCESS_LENGTH];
	/**
	 * Copies element by element, so later edits to PROP_NUM leave PropData.propsNum unchanged
	 * until updatePROP_NUM copies them back.
	 */
	public void makePROP_NUM()
	{
		for(int i=0; i<PropData.propsNum.length; i++)
		{
			PROP_NUM[i] = PropData.propsNum[i];
		}	
		
	}
	public void updatePROP_NUM()
	{
		int i;
		for(i=0; i<PROP_NUM.length; i++)
		{
			PropData.propsNum[i] = PROP_NUM[i];
		}	
		Tools.showStringArray("道具信息", PropData.propsNum);
		
	}
	public void makeShopData() {
		for (int i = 0; i < ShopData.length; i++) {
			ShopData[i] = NeedSaveData.SHOP_NUM[i];
		}
	}
	public void makeMOVE_CARD() {
		for (int i = 0; i < MOVE_CARD.length; i++) {
			MOVE_CARD[i] = NeedSaveData.MOVE_CARD[i];
		}
	}
	public void makeKillNum() {
	}
	/**
	 * The loops run over the source dimensions, so a source row longer than MissionScorePro throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void makePlayerMissionScore() {
		for (int j = 0; j < NeedSaveData.MISSION_SCORE.length; j++) {
			for (int k = 0; k < NeedSaveData.MISSION_SCORE[j].length; k++) {
				PlayerMission_Score[j][k] = NeedSaveData.MISSION_SCORE[j][k];
			}
		}
	}
	public void makeTECHE_GUANKA() {
		for (int i = 0; i < NeedSaveData.TECHE_GUANKA.length; i++) {
			TECHE_GUANKA[i] = NeedSaveData.TECHE_GUANKA[i];
		}
	}
	public void makePlayerSuccess() {
		// SUCCESS_LENGTH also sizes Player_Success, so both arrays have the same length.
		for (int j = 0; j < NeedSaveData.SUCCESS_LENGTH; j++) {

			Player_Success[j] = NeedSaveData.SUCCESS[j];
		}
	}
	public void updateShopData() {
		for (int i = 0; i < ShopData.length; i++) {

			NeedSaveData.SHOP_NUM[i] = ShopData[i];
		}
		Tools.showStringArray("基本信息", NeedSaveData.SHOP_NUM);
	}
	public void updateMOVE_CARD() {
		for (int i = 0; i < MOVE_CARD.length; i++) {

			NeedSaveData.MOVE_CARD[i] = MOVE_CARD[i];
		}
		Tools.showStringArray("告示信息", NeedSaveData.MOVE_CARD);
	}
	public void updateKillNum() {
	}
	/**
	 * Writes every row of the copy back, then logs the whole score table.
	 */
	public void updatePlayerMissionScore() {
		for (int j = 0; j < PlayerMission_Score.length; j++) {
			for (int k = 0; k < PlayerMission_Score[j].length; k++) {
				NeedSaveData.MISSION_SCORE[j][k] = PlayerMission_Score[j][k];
			}
		}
		Tools.showStringArray("分数", NeedSaveData.MISSION_SCORE);
	}
	public void updateTECHE_GUANKA() {
		for (int i = 0; i < TECHE_GUANKA.length; i++) {

			NeedSaveData.TECHE_GUANKA[i] = TECHE_GUANKA[i];
		}
		Tools.showStringArray("教學信息", NeedSaveData.TECHE_GUANKA);
	}
	public void updatePlayerSuccess() {
		for (int j = 0; j < Player_Success.length; j++) {
			NeedSaveData.SUCCESS[j] = Player_Success[j];
		}
		Tools.showStringArray("成就", NeedSaveData.SUCCESS);
	}
	/**
	 * Splits a flat array into rows of num, in row-major order. With length 7 and num 3 this gives
	 * two rows, elements 0..2 and 3..5, and element 6 is dropped by the integer division. A num of
	 * 0 throws ArithmeticException.
	 */
	public static int[][] local1ToLocak2(int[] para, int num) {
		int[][] shop = new int[para.length / num][num];
		for (int i = 0; i < shop.length; i++) {
			for (int j = 0; j < shop[0].length; j++) {
				shop[i][j] = para[i * num + j];
			}
		}
		return shop;
	}
	/**
	 * Flattens in row-major order: index i reads row i / width and column i % width. The width
	 * comes from row 0, so every row must be that long, and an empty outer array throws.
	 */
	public static int[] local2ToLocal1(int[][] para) {
		int[] shop = new int[para.length * para[0].length];
		for (int i = 0; i < shop.length; i++) {
			shop[i] = para[i / para[0].length][i % para[0].length];
		}
		return shop;
	}
	/**
	 * Maps true to 0 and false to 1; the int overload reads 1 as false and any other value as
	 * true, so a round trip returns the original boolean.
	 */
	public int booleanInt01(boolean is) {
		if (is) {
			return 0;
		} else {
			return 1;
		}
	}
	public boolean booleanInt01(int is) {
		if (is == 1) {
			return false;
		} else {
			return true;
		}
	}
	public static int[] netWorkToLocality1(String[] saveData) {

		return Tools.getIntArray(saveData);
	}
	public static int[][] netWorkToLocality2(String[] saveData, int num) {

		return Tools.getIntArrayData(saveData, num);
	}
	/**
	 * Refreshes from NeedSaveData.SHOP_NUM first, so the result shows the source table and not any
	 * unsaved edits in ShopData.
	 */
	public String[] getShopDataArray() {
		makeShopData();
		return Tools.getStringArray(ShopData);
	}
	public String getShopDataString() {
		return Tools.addString(",", getShopDataArray());
	}
	public String[] getMOVE_CARD() {
		makeMOVE_CARD();
		return Tools.getStringArray(MOVE_CARD);
	}
	public String[] getPROP_NUM() {
		makePROP_NUM();
		return Tools.getStringArray(PROP_NUM);
	}
	public String[] getPlayerMissionScore() {
		makePlayerMissionScore();
		return Tools.getStringArrayData(PlayerMission_Score);
	}
	public String[] getTECHE_GUANKA() {
		makeTECHE_GUANKA();
		return Tools.getStringArray(TECHE_GUANKA);
	}
	public String[] getPlayerSueecss() {
		makePlayerSuccess();
		return Tools.getStringArray(Player_Success);
	}
}
