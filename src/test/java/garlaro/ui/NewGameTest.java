package garlaro.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import garlaro.GameDriver;
import garlaro.GameRunner;
import garlaro.data.NeedSaveData;
import garlaro.data.SavePetData;
import garlaro.main.MainCanvas;

@RunWith(GameRunner.class)
@Config(qualifiers = "w1280dp-h720dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewGameTest {
	@Test
	public void newGameThroughThePrologueReachesTheVillage() {
		NeedSaveData.setOffset(1234); // the crystals' offset an earlier game left, as the start restores it
		GameDriver d = new GameDriver();
		d.newGame(0);
		assertFalse(d.mc.isGameStart);
		assertEquals(MainCanvas.GAMEUI_MODE, d.mc.screen_index);
		assertEquals(1, NeedSaveData.SHOP_NUM[7]);
		// Still 200 despite the 1234 offset set before the start.
		assertEquals(200, NeedSaveData.getJinBi());
		assertEquals(30, NeedSaveData.getMove());
		synchronized (d.mc) { // as the game thread holds the canvas: the refill timer waits
			// cards spent, the refill time saved ten minutes ago, as a session before a restart left it: two refills
			NeedSaveData.MOVE_CARD[0] = 20;
			// Two whole refill periods plus a second, so the elapsed time is not exactly on a
			// boundary.
			MainCanvas.MOVETIME = System.currentTimeMillis() - 2 * d.mc.reTime - 1000;
			// commit writes synchronously, so the value is stored before the frame reads it.
			d.activity.getSharedPreferences("MSSJ_TIME", 0).edit().putLong("TIME", MainCanvas.MOVETIME).commit();
			d.frame();
		}
		// 20 + 2 refills.
		assertEquals(22, NeedSaveData.getMove());
		assertEquals(0, SavePetData.getAll()[0].getPetId());
	}
}
