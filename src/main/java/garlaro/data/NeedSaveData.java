/*
 * Keeps saved game values in static int arrays that small getters read by fixed index. Money is
 * stored in SHOP_NUM[0] masked by a random offset: the stored value is money plus offset, and
 * getMoney subtracts the offset back out. setMoney and addMoney pick a new offset on every change,
 * holding a lock on SHOP_NUM while they do. The three chosen-pet slots, SHOP_NUM[4] to
 * SHOP_NUM[6], use -1 to mean empty.
 */
package garlaro.data;

public class NeedSaveData {
	
	private static int offset = 0;
	
	public static final int SUCCESS_LENGTH = 15;
	public static final int MISSION_STAR_LENGTH = 6;
	public static final int MISSION_SCORE_LENGTH = 6;
	public static final int KillNumLength = 6;
	public static final int PLAYER_HAUSE_LENGTH = 9;
	/**初始状态都是未能学习*/
	public static int[] TECHE_GUANKA = {0,0,0,0,0,0,0,0};
	public static final int s_length = 12;
	public static final int t_length = 3;
	public static int[] SHOP_NUM = {
			0,1,1,0,-1,-1,-1, 0, 0, 0
		};
	public static final int[] MOVE_CARD = {
		30,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0
	};
	
	public static int MISSION_LEVEL_LENGTH = 6;
	public static int[] PLAYER_HAUSE = {1,-1,-1,1,-1,-1,1,-1,-1};
	public static int[][] MISSION_STAR = {
		new int[10],new int[10],new int[10],new int[10],new int[10],new int[10]
	};
	public static int[][] KILL_NUM = {
		new int[10],new int[10],new int[10],new int[10],new int[10],new int[10]
	};
	public static int[][] MISSION_LEVEL = {
		{-1,0,0},{-1,0,0},{-1,0,0},{-1,0,0},{-1,0,0},{-1,0,0},{-1,0,0}
	};
	public static int[][] MISSION_SCORE = {
		new int[10],new int[10],new int[10],new int[10],new int[10],new int[10]
	};
	public static final int[] SUCCESS = {
		-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1
	};
	public static int setMoney(int money){
		synchronized (SHOP_NUM) {
			// The offset ranges from -5000 to 4999. The value returned is the masked stored
			// number, not the money itself.
			offset = (int) ((Math.random() - 0.5) * 10000.0);
			SHOP_NUM[0] = offset + money;
			return SHOP_NUM[0];
		}
	}
	public static boolean getIsFuse(){
		return MOVE_CARD[6] == 1;
	}
	public static int getFuseNum(){
		return MOVE_CARD[13];
	}
	public static boolean getIsPk(){
		return MOVE_CARD[7] == 1;
	}
	public static boolean getIsHaveFive(){
		return MOVE_CARD[3] == 1;
	}
	public static boolean getIsHaveTen(){
		return MOVE_CARD[4] == 1;
	}
	public static boolean getIsHaveTwo(){
		return MOVE_CARD[2] == 1;
	}
	
	public static int getAllMissionL(){
		return SHOP_NUM[2];
	}
	public static int getAllMissionS(){
		return SHOP_NUM[1];
	}
	public static int[] getNowChosePet(){
		// Empty slots are skipped and the rest are packed in order, so slots -1,12,-1 give {12}.
		// With the default of all -1, the array is empty.
		int[] i = new int[choosePetNum()];
		for(int pp = 0, n = 0; pp < 3; pp++){
			if(SHOP_NUM[4+pp]!=-1)
			i[n++] = SHOP_NUM[4+pp];
		}
		return i;
	}
	public static boolean isPassEggTeach(){
		return TECHE_GUANKA[2] != 0;
	}
	public static boolean isPassJJCTeach(){
		return TECHE_GUANKA[3] != 0;
	}
	public static boolean isPassLookTeach(){
		return TECHE_GUANKA[4] != 0;
	}
	public static boolean isPassMoveTeach(){
		return TECHE_GUANKA[0] != 0;
	}
	public static boolean isPassRHTeach(){
		return TECHE_GUANKA[1] != 0;
	}
	public static int getPlayerTou(){
		return SHOP_NUM[9];
	}
	public static boolean isPassKaiPian(){
		return SHOP_NUM[7] != 0;
	}
	public static int addMoney(int money){
		synchronized (SHOP_NUM) {
			int temoffset = offset;
			offset = (int) ((Math.random() - 0.5) * 10000.0);
			// The new stored value is the old stored value minus the old offset, plus money, plus
			// the new offset. For example, 100 at offset 3000 is stored as 3100; adding 50 with a
			// new offset of -200 stores -50, and getMoney then gives 150.
			SHOP_NUM[0] += offset + money - temoffset;
			return SHOP_NUM[0];
		}
	}
	public static int getJinBi(){
		// A zero or negative balance is reset through setMoney(0), which also picks a new offset.
		if(getMoney() <= 0){
			setMoney(0);
		}
		return getMoney();
	}
	public static int getMoney(){
		synchronized (SHOP_NUM) {
			return SHOP_NUM[0] - offset;
		}
	}
	public static int getOffset(){
		return offset;
	}
	public static int getMove(){
		return MOVE_CARD[0];
	}
	public static int getMtach(){
		return MOVE_CARD[1];
	}
	public static int getPkNum(){
		return MOVE_CARD[14];
	}
	public static int getMission(int styleId){
		// MOVE_CARD has 22 entries, so styleId 0 to 7 stays in range; styleId 0 reads the same
		// index as getPkNum.
		return MOVE_CARD[styleId + 14];
	}
	public static void setOffset(int offset) {
		// Changes only the offset, so getMoney then returns SHOP_NUM[0] minus this value. The
		// stored value and the offset have to be set as a pair to keep the amount.
		NeedSaveData.offset = offset;
	}
	public static int choosePetNum(){
		int n = 0;
		for(int i = 0; i < 3; i++ ){
			if(SHOP_NUM[4+i]!=-1)
			n ++;
		}
		return n;
	}
}
