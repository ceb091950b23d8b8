/*
 * Checks that taking the second pet out in the bag's team tab empties SHOP_NUM[5] and that the
 * change survives a restart. After the save the activity is destroyed, SHOP_NUM[5] is overwritten,
 * and loading slot 0 must bring back the first pet and -1.
 */
package garlaro.gameBagTeam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import garlaro.GameDriver;
import garlaro.GameRunner;
import garlaro.data.NeedSaveData;
import garlaro.main.MainCanvas;

@RunWith(GameRunner.class)
@Config(qualifiers = "w1280dp-h720dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BagTeamTest {

	@Test
	public void teamTabTakesAPetOutOfBattleAndTheChangeIsSaved() {
		GameDriver d = new GameDriver();
		d.newGame(0);
		d.toBag();
		assertEquals(MainCanvas.GAMEUI_BAG, d.mc.screen_index);
		d.step(1270, 12, 5);
		d.step(650, 104, 10); // team tab
		int first = NeedSaveData.SHOP_NUM[4];
		assertNotEquals(-1, first);
		assertNotEquals(-1, NeedSaveData.SHOP_NUM[5]);
		d.step(770, 268, 3); // the second team pet: select, then tap again to take it out
		d.step(770, 268, 5);
		assertEquals(-1, NeedSaveData.SHOP_NUM[5]);
		d.saved();

		d.stop();
		// A junk value, so the -1 checked below can only come from the saved data.
		NeedSaveData.SHOP_NUM[5] = 12345;
		d.start();
		// Menu, then the first save slot.
		d.step(640, 360, 10);
		d.step(620, 271, 10);
		assertEquals(MainCanvas.GAMEUI_MODE, d.waitFor(MainCanvas.GAMEUI_MODE, 20000));
		assertEquals(first, NeedSaveData.SHOP_NUM[4]);
		assertEquals(-1, NeedSaveData.SHOP_NUM[5]);
	}
}
