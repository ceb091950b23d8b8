/*
 * With a team pet at level 20 and the egg tutorial marked done, returning to the village starts
 * the arena tutorial. Tapping through it should open the PvP screen, set TECHE_GUANKA[3] and write
 * that flag into the saved "MSSJ" string.
 */
package garlaro.gameUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
public class TeachTest {
	@Test
	public void arenaTutorialAtLevel20SetsItsFlagAndOpensTheArena() {
		GameDriver d = new GameDriver();
		d.newGame(0);
		// saved state: a team pet at level 20, the egg tutorial (level 10) already done
		GameDriver.setTeamLevel(20);
		NeedSaveData.TECHE_GUANKA[2] = 1;

		d.step(202, 399, 20); // shop, then back into the village
		d.key(4);
		d.frames(20);
		assertEquals(MainCanvas.GAMEUI_MODE, d.mc.screen_index);
		assertTrue(d.mc.isTeach);
		assertEquals(Teach.JJC, d.mc.teach.state);

		// The loop is capped at 12 taps, so a tutorial that never ends fails at the next assert
		// instead of hanging.
		for (int i = 0; i < 12 && d.mc.isTeach; i++)
			d.step(640, 360, 10);
		assertFalse(d.mc.isTeach);
		assertEquals(MainCanvas.GAMEUI_PVP, d.mc.screen_index);
		assertEquals(1, NeedSaveData.TECHE_GUANKA[3]);
		String all = d.activity.getSharedPreferences("MSSJ", 0).getString("MSSJ", "");
		// This cuts the section between the "2**" and "3**" markers, then the field between "4=="
		// and "5==". Comma entry 3 of that field is where the flag must appear.
		String slot = all.substring(all.indexOf("2**") + 3, all.indexOf("3**"));
		assertEquals("1", slot.substring(slot.indexOf("4==") + 3, slot.indexOf("5==")).split(",")[3]);
	}
}
