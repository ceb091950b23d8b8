package garlaro.gameBagTeam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import garlaro.GameDriver;
import garlaro.GameRunner;
import garlaro.data.AddPetData;
import garlaro.data.NeedSaveData;
import garlaro.data.PetData;
import garlaro.data.PropData;
import garlaro.data.SavePetData;
import garlaro.main.MainCanvas;

@RunWith(GameRunner.class)
@Config(qualifiers = "w1280dp-h720dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BagFusionTest {

	@Test
	public void fusionTabFusesARecipePairIntoTheRecipesPet() {
		GameDriver d = new GameDriver();
		d.newGame(0);
		d.toBag();
		assertEquals(MainCanvas.GAMEUI_BAG, d.mc.screen_index);
		d.step(1270, 12, 5); // skills view -> pets grid
		PetData a = AddPetData.normalPetData(8, 1, 1);
		PetData b = AddPetData.normalPetData(513, 1, 1);
		SavePetData.addPetData(a);
		SavePetData.addPetData(b);
		// The prop fusion needs is set to 1, and it is checked to be used up after fusing.
		PropData.propsNum[4] = 1;
		int pets = SavePetData.getNum();
		d.saved(); // making the pets saves: touches are dropped while the game saves
		GameDriver.setCrystals(200); // after the save, which puts back the crystals it was queued with

		d.step(442, 104, 10); // fusion tab
		// Each slot and store tile takes two taps: one selects, the second acts.
		d.step(966, 350, 5); // slot B: select, then open the pets store; the two team pets come first
		d.step(966, 350, 10);
		d.step(930, 268, 5);
		d.step(930, 268, 10); // pet 8
		d.step(306, 350, 10); // slot A, now selected: open the store
		d.step(930, 268, 5);
		d.step(930, 268, 10); // pet 513
		d.step(636, 362, 5); // fuse
		d.step(375, 527, 5);
		assertTrue(d.until(() -> d.mc.gameBag.rongHe.fuseWu.isRongHeed, 30000));
		d.saved();

		PetData[] all = SavePetData.getAll();
		// Two pets go in and one comes out, so the count drops by one.
		assertEquals(pets - 1, all.length);
		boolean fused = false;
		for (PetData p : all) {
			// This is an identity check: neither source object may remain in the bag.
			assertFalse(p == a || p == b);
			fused |= p.getPetId() == 16 - 1; // FuseWu.fixFuse: 8 + 513 -> 16, made as normalPetData(id - 1, ...)
		}
		assertTrue(fused);
		// With both pets at level 1, the cost is (1 + 1) * 50 / 2 = 50, leaving 150.
		assertEquals(200 - (1 + 1) * 50 / 2, NeedSaveData.getJinBi());
		assertEquals(0, PropData.propsNum[4]);

		int crystals = NeedSaveData.getJinBi();
		// Re-fusing costs niZhuang crystals and needs no second fusion prop.
		d.step(1020, 615, 3); // re-fuse
		d.step(375, 527, 5);
		assertTrue(d.until(() -> d.mc.gameBag.rongHe.fuseWu.isRongHeed, 30000));
		d.saved();
		assertEquals(crystals - PropData.niZhuang, NeedSaveData.getJinBi());
	}
}
