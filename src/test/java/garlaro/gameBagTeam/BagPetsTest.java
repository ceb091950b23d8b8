/*
 * Drives the bag's pet view first with 20 crystals, then with 120. A locked third skill slot and
 * an aptitude re-roll are refused with a "水晶不足" message and change nothing. With 120, the slot
 * unlock is confirmed, charged PropData.jiNengCang and saved.
 */
package garlaro.gameBagTeam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import garlaro.GameDriver;
import garlaro.GameRunner;
import garlaro.data.NeedSaveData;
import garlaro.data.PetData;
import garlaro.data.PropData;
import garlaro.main.MainCanvas;

@RunWith(GameRunner.class)
@Config(qualifiers = "w1280dp-h720dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BagPetsTest {

	@Test
	public void petsTabSkillSlotAndAptitudeRefusedWithTooFewCrystalsThenSlotUnlockedAndCharged() {
		GameDriver d = new GameDriver();
		d.newGame(0);
		d.toBag();
		assertEquals(MainCanvas.GAMEUI_BAG, d.mc.screen_index);
		Bag_BaoBao bao = d.mc.gameBag.baoBao;
		assertTrue(bao.isJiNeng);
		PetData pet = bao.petDataSkill;
		assertEquals(0, pet.getUnlockSkill());

		// Saving before setCrystals keeps a pending save from putting the old crystal count back.
		d.saved(); // a save puts back the crystals it was queued with
		GameDriver.setCrystals(20);
		d.step(937, 471, 3); // the third skill slot, locked
		d.step(937, 471, 3);
		assertTrue(bao.msg.isShow());
		assertTrue(bao.msg.getMsgInfo().contains("水晶不足"));
		// Closes the refusal message so the next tap reaches the view.
		d.step(920, 527, 3);
		int pinZhi = pet.getPinZhi();
		d.step(330, 620, 3); // re-roll aptitude
		assertTrue(bao.msg.getMsgInfo().contains("水晶不足"));
		d.step(920, 527, 3);
		// Both refusals spent nothing and changed neither the slot nor the aptitude.
		assertEquals(20, NeedSaveData.getJinBi());
		assertEquals(0, pet.getUnlockSkill());
		assertEquals(pinZhi, pet.getPinZhi());

		GameDriver.setCrystals(120);
		d.step(937, 471, 3);
		d.step(375, 527, 5);
		d.saved();
		assertEquals(1, pet.getUnlockSkill());
		assertTrue(pet.unlockSkill(2));
		assertEquals(120 - PropData.jiNengCang, NeedSaveData.getJinBi());
	}
}
