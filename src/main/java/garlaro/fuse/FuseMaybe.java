/*
 * Computes three fusion outcome percentages from two inputs, each a value nor and a tier five
 * expected to be 1 to 3. compute dispatches on the first tier and then the second to one of nine
 * formulas. Each formula sets re[0] and re[2] as integer-truncated products scaled by 100, and
 * re[1] as the remainder so the three add to 100. Tier values outside 1 to 3 leave an all-zero
 * array. The three static id tables are not read by any method here.
 */
package garlaro.fuse;

// 融合概率计算
public class FuseMaybe {

	/**
	 * Ids in six hundred-blocks, each block following the same pattern of offsets.
	 */
	public static final int[] rongheEnemy = { 2, 4, 6, 7, 9, 10, 12, 13, 15, 16, 17, 18, 
											  102, 104, 106, 107, 109, 110, 112, 113, 115, 116, 117, 118, 
											  202, 204, 206, 207, 209, 210, 212, 213, 215, 216, 217, 218, 
											  302, 304, 306, 307, 309, 310, 312, 315, 316, 317, 318, 
											  402, 404, 406, 407, 409, 410, 412, 415, 416, 417, 418, 
											  502, 504, 506, 507, 509, 510, 512, 515, 516, 517, 518 };
	public static final int[] yeshengEnemy = { 1, 3, 5, 8, 11, 14, 
											   101, 103, 105, 108, 111, 114, 
											   201, 203, 205, 208, 211, 214, 
											   301, 303, 305, 308, 311, 314, 
											   401, 403, 405, 408, 411, 414, 
											   501, 503, 505, 508, 511, 514 };
	
	//================================ BOSS ================================
	public static final int[] bossEnemy = { 19, 119, 219, 319, 419, 519 };
	
	/** 返回三个百分比，re[1] 为 100 减去另外两项 */
	public int[] compute(int nor1, int five, int nor2, int five2) {
		// Starts as zeros and is returned unchanged when five is not 1, 2 or 3.
		int[] re = new int[3];
		switch (five) {
		case 1:
			re = compute1_(nor1, five, nor2, five2);
			break;
		case 2:
			re = compute2_(nor1, five, nor2, five2);
			break;
		case 3:
			re = compute3_(nor1, five, nor2, five2);
			break;
		}
		return re;
	}

	private int[] compute1_(int nor1, int five, int nor2, int five2) {
		int[] re = new int[3];
		switch (five2) {
		case 1:
			re = compute1_1(nor1, five, nor2, five2);
			break;
		case 2:
			re = compute1_2(nor1, five, nor2, five2);
			break;
		case 3:
			re = compute1_3(nor1, five, nor2, five2);
			break;
		}
		return re;
	}

	private int[] compute1_1(int nor1, int five, int nor2, int five2) {
		int[] re = new int[3];
		// With nor1 = nor2 = 0: re[0] = 999*999*100 / (1100*1100) = 82 and re[2] = 200*200*100 /
		// 1210000 = 3, so re[1] = 15.
		re[0] = (999 - nor1 * 5) * (999 - nor2 * 5) * 100
				/ ((1100 - nor1 * 3) * (1100 - nor2 * 3));
		re[2] = (nor1 * 2 + 200) * (nor2 * 2 + 200) * 100
				/ ((1100 - nor1 * 3) * (1100 - nor2 * 3));
		// Because both divisions truncate, the rounding loss lands in re[1].
		re[1] = 100 - re[0] - re[2];
		return re;
	}

	private int[] compute1_2(int nor1, int five, int nor2, int five2) {
		int[] re = new int[3];
		re[0] = (899 - nor1 * 5) * (899 - nor2 * 5) * 100
				/ ((1100 - nor1 * 3) * (1100 - nor2 * 3));
		re[2] = (nor1 * 2 + 300) * (nor2 * 2 + 300) * 100
				/ ((1100 - nor1 * 3) * (1100 - nor2 * 3));
		re[1] = 100 - re[0] - re[2];
		return re;
	}
	
	private int[] compute1_3(int nor1, int five, int nor2, int five2) {
		int[] re = new int[3];
		// A tier-3 side takes 990 in its denominator factor instead of 1100, here for nor2.
		re[0] = (689 - nor1 * 5) * (689 - nor2 * 5) * 100
				/ ((1100 - nor1 * 3) * (990 - nor2 * 3));
		re[2] = (nor1 * 2 + 400) * (nor2 * 2 + 400) * 100
				/ ((1100 - nor1 * 3) * (990 - nor2 * 3));
		re[1] = 100 - re[0] - re[2];
		return re;
	}
	
	private int[] compute2_(int nor1, int five, int nor2, int five2) {
		int[] re = new int[3];
		switch (five2) {
		case 1:
			re = compute2_1(nor1, five, nor2, five2);
			break;
		case 2:
			re = compute2_2(nor1, five, nor2, five2);
			break;
		case 3:
			re = compute2_3(nor1, five, nor2, five2);
			break;
		}
		return re;
	}
	
	/**
	 * The formula is symmetric in its two values, so swapping them gives the same numbers as
	 * compute1_2.
	 */
	private int[] compute2_1(int nor1, int five, int nor2, int five2) {
		int[] re = new int[3];
		re[0] = (899 - nor2 * 5) * (899 - nor1 * 5) * 100
				/ ((1100 - nor2 * 3) * (1100 - nor1 * 3));
		re[2] = (nor2 * 2 + 300) * (nor1 * 2 + 300) * 100
				/ ((1100 - nor2 * 3) * (1100 - nor1 * 3));
		re[1] = 100 - re[0] - re[2];
		return re;
	}
	
	/**
	 * Public, unlike its siblings, and uses the same formula as compute1_3.
	 */
	public int[] compute2_2(int nor1, int five, int nor2, int five2) {
		int[] re = new int[3];
		re[0] = (689 - nor1 * 5) * (689 - nor2 * 5) * 100
				/ ((1100 - nor1 * 3) * (990 - nor2 * 3));
		re[2] = (nor1 * 2 + 400) * (nor2 * 2 + 400) * 100
				/ ((1100 - nor1 * 3) * (990 - nor2 * 3));
		re[1] = 100 - re[0] - re[2];
		return re;
	}
	
	private int[] compute2_3(int nor1, int five, int nor2, int five2) {
		int[] re = new int[3];
		// Tier 2 with tier 3: the 990 factor goes to nor2, the tier-3 side.
		re[0] = (589 - nor1 * 5) * (589 - nor2 * 5) * 100
				/ ((1100 - nor1 * 3) * (990 - nor2 * 3));
		re[2] = (nor1 * 2 + 500) * (nor2 * 2 + 500) * 100
				/ ((1100 - nor1 * 3) * (990 - nor2 * 3));
		re[1] = 100 - re[0] - re[2];
		return re;
	}
	
	private int[] compute3_(int nor1, int five, int nor2, int five2) {
		int[] re = new int[3];
		switch (five2) {
		case 1:
			re = compute3_1(nor1, five, nor2, five2);
			break;
		case 2:
			re = compute3_2(nor1, five, nor2, five2);
			break;
		case 3:
			re = compute3_3(nor1, five, nor2, five2);
			break;
		}
		return re;
	}

	private int[] compute3_1(int nor1, int five, int nor2, int five2) {
		int[] re = new int[3];
		// Mirror of compute1_3: 990 goes to nor1, the tier-3 side here.
		re[0] = (689 - nor2 * 5) * (689 - nor1 * 5) * 100
				/ ((1100 - nor2 * 3) * (990 - nor1 * 3));
		re[2] = (nor2 * 2 + 400) * (nor1 * 2 + 400) * 100
				/ ((1100 - nor2 * 3) * (990 - nor1 * 3));
		re[1] = 100 - re[0] - re[2];
		return re;
	}

	private int[] compute3_2(int nor1, int five, int nor2, int five2) {
		int[] re = new int[3];
		// Mirror of compute2_3, with the 990 factor on nor1.
		re[0] = (589 - nor2 * 5) * (589 - nor1 * 5) * 100
				/ ((1100 - nor2 * 3) * (990 - nor1 * 3));
		re[2] = (nor2 * 2 + 500) * (nor1 * 2 + 500) * 100
				/ ((1100 - nor2 * 3) * (990 - nor1 * 3));
		re[1] = 100 - re[0] - re[2];
		return re;
	}
	
	private int[] compute3_3(int nor1, int five, int nor2, int five2) {
		int[] re = new int[3];
		// With nor1 = nor2 = 0: re[0] = 379*379*100 / (990*990) = 14 and re[2] = 600*600*100 /
		// 980100 = 36, so re[1] = 50.
		re[0] = (379 - nor1 * 5) * (379 - nor2 * 5) * 100
				/ ((990 - nor1 * 3) * (990 - nor2 * 3));
		re[2] = (nor1 * 2 + 600) * (nor2 * 2 + 600) * 100
				/ ((990 - nor1 * 3) * (990 - nor2 * 3));
		re[1] = 100 - re[0] - re[2];
		return re;
	}
}
