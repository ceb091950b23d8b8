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

	/** New game, then the village's bag: the first visit's tutorial is tapped through, its free aptitude re-roll kept, and the skills view left for the pets grid. */
	private GameDriver toBag() {
		GameDriver d = new GameDriver();
		d.newGame(0);
		d.step(561, 336, 20);
		for (int i = 0; i < 10 && d.mc.isTeach; i++)
			d.step(640, 360, 5);
		d.step(455, 588, 5); // keep the tutorial's re-rolled aptitude: the pet's skills view
		assertEquals(MainCanvas.GAMEUI_BAG, d.mc.screen_index);
		return d;
	}

	private void saved(GameDriver d) {
		d.frames(5);
		d.until(() -> !MainCanvas.sendSaving, 5000);
	}

	@Test
	public void teamTabTakesAPetOutOfBattleAndTheChangeIsSaved() {
		GameDriver d = toBag();
		d.step(1270, 12, 5);
		d.step(650, 104, 10); // team tab
		int first = NeedSaveData.SHOP_NUM[4];
		assertNotEquals(-1, first);
		assertNotEquals(-1, NeedSaveData.SHOP_NUM[5]);
		d.step(770, 268, 3); // the second team pet: select, then tap again to take it out
		d.step(770, 268, 5);
		assertEquals(-1, NeedSaveData.SHOP_NUM[5]);
		saved(d);

		d.stop();
		NeedSaveData.SHOP_NUM[5] = 12345;
		d.start();
		d.step(640, 360, 10);
		d.step(620, 271, 10);
		assertEquals(MainCanvas.GAMEUI_MODE, d.waitFor(MainCanvas.GAMEUI_MODE, 20000));
		assertEquals(first, NeedSaveData.SHOP_NUM[4]);
		assertEquals(-1, NeedSaveData.SHOP_NUM[5]);
	}
}
