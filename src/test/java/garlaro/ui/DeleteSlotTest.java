/*
 * Seeds slot 0 with a name and time as a used slot, then opens the slot screen. Delete must ask
 * first: cancelling keeps the name in memory and in the saved "MSSJ" string, and confirming resets
 * both to the empty-slot values.
 */
package garlaro.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Date;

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
public class DeleteSlotTest {
	@Test
	public void deleteAsksFirstThenEmptiesTheSlot() {
		// a used first slot, saved as the game saves it at the start
		MainCanvas.gameName[0] = "莉莉";
		MainCanvas.gameTime[0] = new Date().toString();
		GameDriver d = new GameDriver();
		d.step(640, 360, 10);
		assertEquals(MainCanvas.SCREEN_VOLUETION, d.waitFor(MainCanvas.SCREEN_VOLUETION, 5000));
		// The result is not asserted; this only waits until loading ends, so the next taps are not
		// lost.
		d.until(() -> !MainCanvas.sendLoading, 5000);

		d.tap(1075, 225);
		assertTrue(d.mc.voluation.msg.isShow());
		// The tap at 920,527 cancels the question, as in the menu's quit dialog.
		d.tap(920, 527);
		assertEquals("莉莉", MainCanvas.gameName[0]);
		assertEquals("莉莉", savedName(d));

		d.tap(1075, 225);
		d.tap(375, 527);
		// These frames give the game time to write the save before the preferences are read back.
		d.frames(5);
		assertEquals("无存档", MainCanvas.gameName[0]);
		assertEquals("null", MainCanvas.gameTime[0]);
		assertEquals("无存档", savedName(d));
	}

	/** The first slot's name as saved in "MSSJ" (crystals, three names, four times, music). */
	private static String savedName(GameDriver d) {
		String s = d.activity.getSharedPreferences("MSSJ", 0).getString("MSSJ", "");
		// This skips a three-character header. Comma field 0 is the crystals, so field 1 is the
		// first slot's name.
		return s.substring(3, s.indexOf("2**")).split(",")[1];
	}
}
