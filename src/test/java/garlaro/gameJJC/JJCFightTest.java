package garlaro.gameJJC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import garlaro.GameDriver;
import garlaro.GameRunner;
import garlaro.data.JJCSavePetData;
import garlaro.data.NeedSaveData;
import garlaro.main.MainCanvas;

@RunWith(GameRunner.class)
@Config(qualifiers = "w1280dp-h720dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JJCFightTest {
	@Test
	public void arenaFightFromTheVillageSpendsStaminaAndRecordsTheResult() {
		GameDriver d = new GameDriver();
		d.newGame(0);
		// saved state: a team pet at level 20 that has passed the arena tutorial
		GameDriver.setTeamLevel(20);
		NeedSaveData.TECHE_GUANKA[3] = 1;
		// MOVE_CARD[0] is the arena stamina a fight spends.
		int stamina = NeedSaveData.MOVE_CARD[0];

		d.step(245, 161, 20);
		assertEquals(MainCanvas.GAMEUI_PVP, d.mc.screen_index);
		d.step(690, 490, 5); // the lower part of foe 5's tile selects foe 5
		assertEquals(5, d.mc.gamePvp.index);
		d.step(515, 540, 5); // foe 8 (easy row): select, then fight
		d.step(515, 540, 10);
		assertEquals(MainCanvas.SCREEN_JJCGAME, d.mc.screen_index);
		assertEquals(stamina - 1, NeedSaveData.MOVE_CARD[0]);

		// An arena fight can run long, so up to 150 s of wall time is allowed.
		assertTrue(d.until(() -> d.mc.jjcGame.state == JJCGame.WIN || d.mc.jjcGame.state == JJCGame.LOSE, 150000));
		d.frames(10);
		assertEquals(1, NeedSaveData.getPkNum());
		String[] saved = savedMoveCard(d);
		assertEquals("" + (stamina - 1), saved[0]);
		// Field 14 of the saved MOVE_CARD keeps the fight count, 1 like getPkNum().
		assertEquals("1", saved[14]);
		if (d.mc.jjcGame.state == JJCGame.WIN) {
			// After a win, the beaten foe's record shows one loss.
			assertEquals(1, JJCSavePetData.getOnePet(24).getJjcLose());
			d.step(640, 360, 20);
		} else {
			// The first tap selects Back, and the second confirms it.
			d.step(848, 500, 5); // back: select, then confirm
			d.step(848, 500, 20);
		}
		assertEquals(MainCanvas.GAMEUI_PVP, d.mc.screen_index);
	}

	/** MOVE_CARD of slot 0 as saved in SharedPreferences "MSSJ". */
	private String[] savedMoveCard(GameDriver d) {
		String all = d.activity.getSharedPreferences("MSSJ", 0).getString("MSSJ", "");
		// This takes slot 0's section, from "2**" up to the "3**" of slot 1, which must follow it.
		String slot = all.substring(all.indexOf("2**") + 3, all.indexOf("3**"));
		// MOVE_CARD is the comma-separated text between "3==" and "4==".
		return slot.substring(slot.indexOf("3==") + 3, slot.indexOf("4==")).split(",");
	}
}
