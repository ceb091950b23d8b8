/*
 * Builds, once at class load, the foe list of each of 7 regions by 30 stages from FuseMaybe's
 * wild, fused and boss tables. It also turns one listed number into a full PetData at a given
 * level; table entries are pet ids plus one.
 */
package garlaro.gameFuBen;

import garlaro.data.PetData;
import garlaro.fuse.FuseMaybe;

/** 关卡敌人：enemyIds[大关-1][小关-1] 为宠物编号（petId+1），每 5 关一个 Boss */
public class GuanKaEnemy {
	public static int[][][] enemyIds = new int[7][30][];
	static {
		int[] ye = FuseMaybe.yeshengEnemy;
		int[] rh = FuseMaybe.rongheEnemy;
		for (int d = 0; d < 7; d++) {
			// Regions from 5 up share the wild column of region 5.
			int t = Math.min(d, 5);
			for (int x = 0; x < 30; x++) {
				if (x % 5 == 4) {
					enemyIds[d][x] = new int[] { FuseMaybe.bossEnemy[(d + x / 5) % 6] };
				} else {
					// Example: region 0, stage 0 fields ye[0], ye[6] and ye[12]; from region 2 the
					// third foe comes from the fused table instead.
					enemyIds[d][x] = new int[] { ye[x % 6 * 6 + t], ye[(x + 1) % 6 * 6 + t],
							d < 2 ? ye[(x + 2) % 6 * 6 + t] : rh[(d * 12 + x) % rh.length] };
				}
			}
		}
	}

	/** 野生 petTyp 0 普通，融合 1 稀有，Boss（k=18）2 珍贵 */
	public static PetData petData(int level, int petId) {
		int typ = 1;
		if (petId % 100 == 18) {
			typ = 2;
		} else {
			for (int i = 0; i < FuseMaybe.yeshengEnemy.length; i++) {
				// Table entries are ids plus one, hence the minus one.
				if (FuseMaybe.yeshengEnemy[i] - 1 == petId) {
					typ = 0;
				}
			}
		}
		PetData petData1 = new PetData(petId / 100, typ + 1, level);
		petData1.setPetId(petId);
		petData1.setPetTyp(typ);
		petData1.shengChengGeTi();
		petData1.shengChengSkill();
		return petData1;
	}
}
