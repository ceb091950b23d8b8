/*
 * Generates one arena opponent for a given player level and tier, with a random species from that
 * tier's table, a level offset, a fresh id, stats and skills.
 */
package garlaro.gameJJC;

import garlaro.data.JJCSavePetData;
import garlaro.data.PetData;
import garlaro.fuse.FuseMaybe;
import garlaro.utils.Maths;

public class JJCEnemy
{

	/**
	 * typ 0 lowers the level by 3, typ 1 keeps it, and typ 2 raises it by 5. The tables store ids
	 * one higher than petId. For any other typ, petId and _typ stay 0.
	 */
	public PetData petData(int lv,int typ) {
		int _typ = 0;
		int petId = 0;
		switch (typ) {
		case 0:
			_typ = 1;
			int index1 = Maths.nextInt(FuseMaybe.yeshengEnemy.length);
			petId = FuseMaybe.yeshengEnemy[index1] - 1;
			lv -= 3;
			break;
		case 1:
			// 融合
			_typ = 2;
			int index2 = Maths.nextInt(FuseMaybe.rongheEnemy.length);
			petId = FuseMaybe.rongheEnemy[index2] - 1;
			lv += 0;
			break;
		case 2:
			// Boss
			_typ = 3;
			int index3 = Maths.nextInt(FuseMaybe.bossEnemy.length);
			petId = FuseMaybe.bossEnemy[index3] - 1;
			lv += 5;
			break;
		default:
			break;
		}
		// 品阶由宠物编号的百位决定
		int pinJie=petId/100;
		PetData petData1 = new PetData(pinJie, _typ, lv);
		petData1.setPetAllId(JJCSavePetData.usePetAllid());
		petData1.setPetId(petId);
		petData1.setPetTyp(typ);
		petData1.shengChengGeTi();
		petData1.shengChengSkill();
		petData1.setCount(10);
		return petData1;
	}

}
