/*
 * Lists the skill ids a pet may be given at each stage, numbered 1..6, as one general list and one
 * six-row series table per stage. General id 0 never appears, and the general pools shift upward
 * until stage 6 offers all of 1..10.
 */
package garlaro.data;

/** 各阶段可随机生成的技能：通用技能 1..10，本系技能 (系列+1)*100+0..6 */
public class SkillDataByJianDuan {
	public static int[] TongYongJianDuan_1 = { 1, 2, 3, 4 };
	public static int[] TongYongJianDuan_2 = { 1, 2, 3, 4, 5 };
	public static int[] TongYongJianDuan_3 = { 2, 3, 4, 5, 6, 7 };
	public static int[] TongYongJianDuan_4 = { 3, 4, 5, 6, 7, 8 };
	public static int[] TongYongJianDuan_5 = { 4, 5, 6, 7, 8, 9, 10 };
	public static int[] TongYongJianDuan_6 = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 };

	/**
	 * Rows are indexed by series 0..5, so water (row 2) at stage 1 can get 300 or 301.
	 */
	public static int[][] BenXiJianDuan_1 = { { 100, 101 }, { 200, 201 }, { 300, 301 }, { 400, 401 }, { 500, 501 }, { 600, 601 } };
	public static int[][] BenXiJianDuan_2 = { { 100, 101, 102 }, { 200, 201, 202 }, { 300, 301, 302 }, { 400, 401, 402 }, { 500, 501, 502 }, { 600, 601, 602 } };
	public static int[][] BenXiJianDuan_3 = { { 100, 101, 102, 103 }, { 200, 201, 202, 203 }, { 300, 301, 302, 303 }, { 400, 401, 402, 403 }, { 500, 501, 502, 503 }, { 600, 601, 602, 603 } };
	/**
	 * From stage 4 the lowest series skills drop out: stage 4 uses suffixes 1..4 and stage 5 uses
	 * 2..5, while stage 6 offers all seven.
	 */
	public static int[][] BenXiJianDuan_4 = { { 101, 102, 103, 104 }, { 201, 202, 203, 204 }, { 301, 302, 303, 304 }, { 401, 402, 403, 404 }, { 501, 502, 503, 504 }, { 601, 602, 603, 604 } };
	public static int[][] BenXiJianDuan_5 = { { 102, 103, 104, 105 }, { 202, 203, 204, 205 }, { 302, 303, 304, 305 }, { 402, 403, 404, 405 }, { 502, 503, 504, 505 }, { 602, 603, 604, 605 } };
	public static int[][] BenXiJianDuan_6 = { { 100, 101, 102, 103, 104, 105, 106 }, { 200, 201, 202, 203, 204, 205, 206 }, { 300, 301, 302, 303, 304, 305, 306 }, { 400, 401, 402, 403, 404, 405, 406 }, { 500, 501, 502, 503, 504, 505, 506 }, { 600, 601, 602, 603, 604, 605, 606 } };
}
