/*
 * Starts a new game and records its crystals, pets and prop counts, then stops. It wipes those
 * statics and the slot 0 label as a fresh process would have them, restarts, loads slot 0 and
 * checks that all three come back unchanged.
 */
package garlaro.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import garlaro.GameDriver;
import garlaro.GameRunner;
import garlaro.data.NeedSaveData;
import garlaro.data.PropData;
import garlaro.data.SavePetData;
import garlaro.main.MainCanvas;

@RunWith(GameRunner.class)
@Config(qualifiers = "w1280dp-h720dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveLoadTest {
	@Test
	public void slotSurvivesARestartAndLoadsTheSameProgress() {
		GameDriver d = new GameDriver();
		d.newGame(0);
		// These frames give the start's save time to complete before the values are recorded.
		d.frames(5);
		int crystals = NeedSaveData.getJinBi();
		// Comparing the string form checks every pet and its order in a single assert.
		String pets = SavePetData.getAllToString();
		// A clone is needed because the wipe below clears this same live array.
		int[] props = PropData.propsNum.clone();

		d.stop();
		// a fresh process: the game's statics back to nothing
		NeedSaveData.setMoney(0);
		SavePetData.removeByAll();
		Arrays.fill(PropData.propsNum, 0);
		// With the empty-slot values set, the name and time read later can only come from storage.
		MainCanvas.gameName[0] = "无存档";
		MainCanvas.gameTime[0] = "null";
		d.start();

		d.step(640, 360, 10);
		assertEquals(MainCanvas.SCREEN_VOLUETION, d.waitFor(MainCanvas.SCREEN_VOLUETION, 5000));
		// This waits for loading to end before the slot labels are read.
		d.until(() -> !MainCanvas.sendLoading, 5000);
		assertEquals("龙炎", MainCanvas.gameName[0]);
		assertNotEquals("null", MainCanvas.gameTime[0]);
		d.step(620, 271, 10);
		assertEquals(MainCanvas.GAMEUI_MODE, d.waitFor(MainCanvas.GAMEUI_MODE, 10000));
		assertEquals(crystals, NeedSaveData.getJinBi());
		assertEquals(pets, SavePetData.getAllToString());
		assertArrayEquals(props, PropData.propsNum);
	}
}
