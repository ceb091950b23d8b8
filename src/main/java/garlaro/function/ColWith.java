/*
 * Static overlap tests between two ColWithFather objects, each with a body box (col) and an attack
 * box (atk). The boolean tests treat each box as a closed interval, so boxes that only touch at an
 * edge count as overlapping. The int variants first run a boolean test and then sort out where the
 * first object's body centre lies relative to the second object's box.
 */
package garlaro.function;

public class ColWith {
	/**
	 * 有碰撞返回true
	 */
	public static boolean COL_AND_COL(ColWithFather i1,ColWithFather i2){
		int i1x = i1.getColX();
		int i1y = i1.getColY();
		int i1w = i1.getColW();
		int i1h = i1.getColH();
		
		int i2x = i2.getColX();
		int i2y = i2.getColY();
		int i2w = i2.getColW();
		int i2h = i2.getColH();
		
		boolean isXOk = false, isYOk = false;
		// Touching edges count: i1 at x=0 with w=10 and i2 at x=10 pass, since 0 <= 10+i2w and
		// 0+10 >= 10.
		if (i1x <= i2x + i2w && i1x + i1w >= i2x) {
			isXOk = true;
		}else{
			isXOk = false;
		}
		if (i1y <= i2y + i2h && i1y + i1h >= i2y) {
			isYOk = true;
		}else{
			isYOk = false;
		}
		
		return isXOk&isYOk;
	}
	/**
	 * The body box of i1 is tested against the attack box of i2, so swapping the arguments changes
	 * the result.
	 */
	public static boolean COL_AND_ATK(ColWithFather i1,ColWithFather i2){
		int i1x = i1.getColX();
		int i1y = i1.getColY();
		int i1w = i1.getColW();
		int i1h = i1.getColH();
		
		int i2x = i2.getAtkX();
		int i2y = i2.getAtkY();
		int i2w = i2.getAtkW();
		int i2h = i2.getAtkH();
		
		boolean isXOk = false, isYOk = false;
		if (i1x <= i2x + i2w && i2x <=  i1x + i1w) {
			isXOk = true;
		}else{
			isXOk = false;
		}
		if (i1y <= i2y + i2h && i2y <=  i1y + i1h) {
			isYOk = true;
		}else{
			isYOk = false;
		}
		return isXOk&isYOk;
	}
	
	public static boolean ATK_AND_ATK(ColWithFather i1,ColWithFather i2){
		int i1x = i1.getAtkX();
		int i1y = i1.getAtkY();
		int i1w = i1.getAtkW();
		int i1h = i1.getAtkH();
		
		int i2x = i2.getAtkX();
		int i2y = i2.getAtkY();
		int i2w = i2.getAtkW();
		int i2h = i2.getAtkH();
		boolean isXOk = false, isYOk = false;
		if (i1x <= i2x + i2w && i2x <=  i1x + i1w) {
			isXOk = true;
		}else{
			isXOk = false;
		}
		if (i1y <= i2y + i2h && i2y <=  i1y + i1h) {
			isYOk = true;
		}else{
			isYOk = false;
		}
		return isXOk&isYOk;
	}
	public static boolean AI_AND_ATK(ColWithFather i1,ColWithFather i2){
		int i1gx = i1.getColX();
		
		int i2x = i2.getColX();
		int i2w = i2.getColW();
		
		
		// the left edge of i2 is widened by 40
		if (i1gx <= i2x + i2w && i1gx+i1.getColW() >=  i2x-40) {
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Uses the same codes as COL_PK_COL but measures against pkcolEnemyEnd's attack box: 0 when my
	 * body centre y is above its top, 2 or 3 within its height by comparing centre x with the
	 * attack centre x, otherwise 1.
	 */
	public static int COL_PK_ATK(ColWithFather ofcolMyEnd,ColWithFather pkcolEnemyEnd){
		if(COL_AND_ATK(ofcolMyEnd,pkcolEnemyEnd)){
			if(ofcolMyEnd.getColCenterY()<pkcolEnemyEnd.getAtkY()){
				return 0;
			}else if(ofcolMyEnd.getColCenterY()>=pkcolEnemyEnd.getAtkY()&&ofcolMyEnd.getColCenterY()<pkcolEnemyEnd.getAtkY()+pkcolEnemyEnd.getAtkH()){
				if(ofcolMyEnd.getColCenterX()<pkcolEnemyEnd.getAtkCenterX()){
					return 2;
				}else{
					return 3;
				}
			}else{
				return 1;
			}
		}else{
			return -1;
		}
	}
	/**
	 * @return
	 * -1:no collision
	 * 0:above
	 * 1:under
	 * 2:left
	 * 3:right
	 */
	public static int COL_PK_COL(ColWithFather ofcolMyEnd,ColWithFather pkcolEnemyEnd){
		if(COL_AND_COL(ofcolMyEnd,pkcolEnemyEnd)){
			// For a box with y=50, h=20, a centre y of 49 gives 0, 50 to 69 gives 2 or 3, and 70
			// gives 1, because the bottom bound is exclusive.
			if(ofcolMyEnd.getColCenterY()<pkcolEnemyEnd.getColY()){
				return 0;
			}else if(ofcolMyEnd.getColCenterY()>=pkcolEnemyEnd.getColY()&&ofcolMyEnd.getColCenterY()<pkcolEnemyEnd.getColY()+pkcolEnemyEnd.getColH()){
				if(ofcolMyEnd.getColCenterX()<pkcolEnemyEnd.getColCenterX()){
					return 2;
				}else{
					return 3;
				}
			}else{
				return 1;
			}
		}else{
			return -1;
		}
	}
	/**
	 * Splits the second body box into thirds of its width (integer division) and returns 0, 1 or 2
	 * for the third that holds the first body's centre x, or -1 without overlap; e.g. x=0, w=30:
	 * below 10 gives 0, 10 to 19 gives 1, 20 and up gives 2.
	 */
	public static int COL_WZ_COL(ColWithFather ofcolMyEnd,ColWithFather pkcolEnemyEnd){
		if(COL_AND_COL(ofcolMyEnd,pkcolEnemyEnd)){
			int lenx = pkcolEnemyEnd.getColW()/3;
			if(ofcolMyEnd.getColCenterX()<pkcolEnemyEnd.getColX()+lenx){
				return 0;
			}else if(ofcolMyEnd.getColCenterX()<pkcolEnemyEnd.getColX()+lenx*2){
				return 1;
			}else{
				return 2;
			}
		}else{
			return -1;
		}
	}
}
