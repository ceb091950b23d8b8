/*
 * From the main menu, the music switch is tapped twice, and the first value is checked in memory
 * and at the end of the saved settings. Back then asks before quitting: cancel keeps the activity
 * running and confirm finishes it.
 */
package garlaro.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import garlaro.GameDriver;
import garlaro.GameRunner;
import garlaro.main.MainCanvas;

@RunWith(GameRunner.class)
@Config(qualifiers = "w1280dp-h720dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest {
	@Test
	public void musicLabelTogglesAndBackAsksBeforeQuitting() {
		GameDriver d = new GameDriver();
		assertEquals(MainCanvas.SCREEN_MENU, d.mc.screen_index);
		// The assert expects 1 after one tap, so the switch starts at 0 in a fresh run.
		d.tap(40, 675);
		assertEquals(1, MainCanvas.isHaveMusic);
		// These frames give the game time to save before the settings string is read.
		d.frames(5);
		assertTrue(settings(d).endsWith(",1"));
		d.tap(40, 675);
		assertEquals(0, MainCanvas.isHaveMusic);

		d.key(4);
		assertTrue(d.mc.mainMenu.msg.isShow());
		d.tap(920, 527);
		assertFalse(d.mc.mainMenu.msg.isShow());
		assertFalse(d.activity.isFinishing());
		d.key(4);
		d.tap(375, 527);
		assertTrue(d.activity.isFinishing());
	}

	/** The saved game-wide part of "MSSJ": crystals, slot names and times, then the music switch. */
	private static String settings(GameDriver d) {
		String s = d.activity.getSharedPreferences("MSSJ", 0).getString("MSSJ", "");
		// Everything before the "2**" marker is the game-wide part.
		return s.substring(0, s.indexOf("2**"));
	}
}
