/*
 * Plays the session's tenth stage battle to check the starter-pack offer. The fight pauses with
 * isPay set and the foe's HP frozen. Buying is answered unpaid with a failure message, the pack
 * stays on offer and TECHE_GUANKA[6] is unchanged. After the message is closed, the level-30 team
 * wins.
 */
package garlaro.gameFuBen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import garlaro.GameDriver;
import garlaro.GameRunner;
import garlaro.data.ChoseMapData;
import garlaro.data.NeedSaveData;
import garlaro.game.ImageFight;
import garlaro.main.MainActivity;
import garlaro.main.MainCanvas;

@RunWith(GameRunner.class)
@Config(qualifiers = "w1280dp-h720dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PackOfferTest {

	@Test
	public void tenthStageBattleOffersTheStarterPackUnpaidGrantsNothingAndTheFightGoesOn() {
		GameDriver d = new GameDriver();
		d.newGame(0);
		StageBattleTest.toRegion(d, 448, 226);
		GameDriver.setTeamLevel(30); // wins a region-1 stage (foes at level 1) for sure
		int stage = NeedSaveData.SHOP_NUM[1], spent = NeedSaveData.TECHE_GUANKA[6];
		MainCanvas.guanKaNum = 9; // nine battles fought this session: the stage makes ten
		// The point table is indexed from 0, while the stage number counts from 1.
		d.tap(ChoseMapData.map1_Point[stage - 1][0], ChoseMapData.map1_Point[stage - 1][1]);
		assertTrue(d.until(() -> fight(d) != null && fight(d).isPay && !d.mc.game.freestyle.isCanDraw, 30000));
		int hp = fight(d).petOther.getEndHP();
		// 60 frames at 50 ms each, about 3 s, in which the paused fight must not touch the foe's
		// HP.
		d.play(60);
		assertTrue(fight(d).isPay); // the fight waits for the offer
		assertEquals(hp, fight(d).petOther.getEndHP());

		d.tap(635, 480); // buy: order 4, answered unpaid
		assertEquals("购买失败！", d.mc.game.msg.getMsgInfo());
		assertFalse(fight(d).isPay);
		assertTrue(MainActivity.newBag);
		assertEquals(spent, NeedSaveData.TECHE_GUANKA[6]);
		d.tap(638, 527);
		assertTrue(d.until(d::battleOver, 120000));
		assertEquals(GuanKaGame.WIN, d.mc.game.state);
	}

	/**
	 * Null until the battle builds its Freestyle, so until() can poll before the fight exists.
	 */
	private static ImageFight fight(GameDriver d) {
		return d.mc.game.freestyle == null ? null : d.mc.game.freestyle.imageFight;
	}
}
