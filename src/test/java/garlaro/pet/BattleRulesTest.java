package garlaro.pet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import garlaro.GameDriver;
import garlaro.GameRunner;
import garlaro.atk.Attack;
import garlaro.data.PetData;
import garlaro.data.SkillDataByJianDuan;
import garlaro.game.Freestyle;
import garlaro.game.TxtFight;
import garlaro.gameFuBen.GuanKaEnemy;
import garlaro.utils.Maths;

/** The battle's rules through Pet, PetAttack and PetRestrain, as the text fight uses them. */
@RunWith(GameRunner.class)
@Config(qualifiers = "w1280dp-h720dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BattleRulesTest {

	@Test
	public void damageFollowsTheSkillsSeriesAndTheRestraintsHelpTells() {
		Pet[] pets = new Pet[6];
		for (int s = 0; s < 6; s++)
			pets[s] = new Pet(new PetData(s, s * 100, 30, 1, 0, 0, 0, 0), null, 0, 0);
		// every skill of the pet's own series takes the 200 multiplier, a common or another series' skill 130
		for (int s = 0; s < 6; s++) {
			for (int skill : SkillDataByJianDuan.BenXiJianDuan_6[s])
				assertEquals(PetAttack.XIU200, PetAttack.getPetIsUseBenXi(skill, pets[s]));
			assertEquals(PetAttack.XIU130, PetAttack.getPetIsUseBenXi(3, pets[s]));
			// (s + 1) % 6 wraps 5 to 0, so every pet is tried with another series' skill.
			assertEquals(PetAttack.XIU130, PetAttack.getPetIsUseBenXi(SkillDataByJianDuan.BenXiJianDuan_6[(s + 1) % 6][3], pets[s]));
		}
		// Help: 土克水、水克火、火克草、草克电、电克风、风克土 (series 0 土, 1 火, 2 水, 3 电, 4 草, 5 风)
		int[][] keZhi = { { 0, 2 }, { 2, 1 }, { 1, 4 }, { 4, 3 }, { 3, 5 }, { 5, 0 } };
		for (int[] k : keZhi) {
			// 120 against the series it restrains, 90 the other way round.
			assertEquals(120, PetRestrain.isRestrain(pets[k[0]], pets[k[1]]));
			assertEquals(90, PetRestrain.isRestrain(pets[k[1]], pets[k[0]]));
			assertEquals(k[1], PetRestrain.isRestrainOne(pets[k[0]].petData));
		}
		// the no-crit damage is the crit-capable one's formula: both lie within one spread of the random factor (217..254)
		int withCrit = PetAttack.getAttackNum(pets[0], pets[2], 100, 60, -1); // a crit needs nextInt(100) <= -1: never
		int noCrit = PetAttack.getAttackNumNoBaoji(pets[0], pets[2], 100, 60);
		// Cross-multiplied to avoid division. Each result may exceed the other by up to 254/217,
		// plus one unit for rounding: 217 and 254 pass, 217 and 256 fail.
		assertTrue(noCrit + " vs " + withCrit, noCrit * 217 <= withCrit * 254 + 254 && withCrit * 217 <= noCrit * 254 + 254);

	}

	@Test
	public void aParalysedPetLosesItsTurnByItsChance() throws Exception {
		GameDriver d = new GameDriver();
		PetData my = GuanKaEnemy.petData(10, 0), foe = GuanKaEnemy.petData(10, 300);
		Freestyle f = new Freestyle(foe, my, d.mc, 0, 0);
		// the foe's skill 400 paralyses our pet (debuff 6)
		f.txtFight.changePet(TxtFight.OTHER);
		f.petOther.attack = new Attack();
		f.petMy.addDEBUFF(400);
		// a paralysed pet's turn is lost when Maths.nextInt(100) <= 25: the game's random source seeded, a copy gives its values
		Field rand = Maths.class.getDeclaredField("rand");
		rand.setAccessible(true);
		((Random) rand.get(null)).setSeed(20);
		Random copy = new Random(20);
		for (int i = 0; i < 40; i++) {
			f.txtFight.changePet(TxtFight.MY);
			f.petMy.useSkill();
			// This must match how Maths.nextInt(100) turns a draw into 0..99. The mask keeps a
			// negative draw non-negative before the modulo.
			boolean lost = (copy.nextInt() & 0x7fffffff) % 100 <= 25;
			assertEquals(lost, f.petMy.fightOver);
			assertEquals(lost ? Pet.CHACK_BUFF : Pet.START_ATK, f.petMy.atkState);
		}
	}
}
