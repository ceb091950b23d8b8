package garlaro.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

import garlaro.GameRunner;
import garlaro.gameFuBen.GuanKaEnemy;
import garlaro.pet.Pet;

/** The rules that battles, catching and levels rest on, run over the game's data tables. */
@RunWith(GameRunner.class)
public class GameDataTest {

	@Test
	public void everyStageFieldsCatchablePetsWithGeneratedSkills() {
		for (int da = 0; da < 7; da++) {
			for (int xiao = 0; xiao < 30; xiao++) {
				for (int number : GuanKaEnemy.enemyIds[da][xiao]) {
					// The table holds petId + 1. Level 90 only needs the stats to come out
					// positive.
					PetData pet = GuanKaEnemy.petData(90, number - 1);
					assertEquals(number - 1, pet.getPetId());
					// The series is petId / 100 and must be 0 to 5. The pet in the series is petId
					// % 100, at most 18.
					assertTrue(pet.getSeriesNum() >= 0 && pet.getSeriesNum() <= 5 && pet.getPetId() % 100 <= 18);
					assertTrue(garlaro.pet.PetAttack.getPinZhi(pet) > 0);
					assertTrue(pet.getEndHP() > 0 && pet.getEndDEF() > 0);
					// a boss stage holds its boss (k = 18), the other stages none
					assertEquals(xiao % 5 == 4, pet.getPetId() % 100 == 18);
				}
			}
		}
	}

	@Test
	public void enoughExperienceRaisesTheLevelAndKeepsTheRest() {
		PetData pet = GuanKaEnemy.petData(1, 0);
		// This is the experience from level 1 to level 3; the 7 over it must stay as experience.
		int need = PetExp.levelExp()[0] + PetExp.levelExp()[1];
		new Pet().addExp(need + 7, pet, 0);
		assertEquals(3, pet.getLevel());
		assertEquals(7, pet.getExperience());
		// levelTrue[0] marks that team slot 0 levelled up.
		assertTrue(Pet.levelTrue[0]);
	}

	@Test
	public void theTeamIsReadFromItsFilledSlots() {
		// SHOP_NUM is static and shared with later tests in this JVM, so the team slots are saved
		// here and put back at the end.
		int[] slots = java.util.Arrays.copyOfRange(NeedSaveData.SHOP_NUM, 4, 7);
		NeedSaveData.SHOP_NUM[4] = -1; // the first slot emptied, a pet in the second
		NeedSaveData.SHOP_NUM[5] = 7;
		NeedSaveData.SHOP_NUM[6] = -1;
		// Empty slots (-1) are skipped, so the team has one pet even though the first slot is
		// empty.
		assertArrayEquals(new int[] { 7 }, NeedSaveData.getNowChosePet());
		System.arraycopy(slots, 0, NeedSaveData.SHOP_NUM, 4, 3);
	}
}
