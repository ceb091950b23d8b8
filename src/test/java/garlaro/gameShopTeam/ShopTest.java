/*
 * Walks a new game into the shop by taps and buys a prop with crystals, checking the prop count
 * and the balance. It then restarts with both values wiped to show the slot restores them. Last,
 * it sets the balance one crystal short to check that nothing is taken and that the dialog leads
 * to recharge.
 */
package garlaro.gameShopTeam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import garlaro.GameDriver;
import garlaro.GameRunner;
import garlaro.data.NeedSaveData;
import garlaro.data.PropData;
import garlaro.main.MainCanvas;

@RunWith(GameRunner.class)
@Config(qualifiers = "w1280dp-h720dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopTest {
	@Test
	public void buyForCrystalsIsSavedAndTooFewCrystalsOffersRecharge() {
		GameDriver d = new GameDriver();
		d.newGame(0);
		d.step(202, 399, 20); // the shop's door
		assertEquals(MainCanvas.GAMEUI_SHOP, d.mc.screen_index);
		// Both baselines are read here, so every later expectation is relative and does not depend
		// on the starting stock.
		int crystals = NeedSaveData.getJinBi();
		int cards = PropData.propsNum[1];
		d.step(770, 268, 2); // select 双倍经验卡
		d.step(770, 268, 2); // ask to buy it
		d.step(375, 527, 10); // confirm
		assertEquals("购买成功", d.mc.gameShop.zaHuo.msg.getMsgInfo());
		// A purchase adds propsCount[1] units, not one, so the bag grows by the pack size.
		assertEquals(cards + PropData.propsCount[1], PropData.propsNum[1]);
		assertEquals(crystals - PropData.propsMoneyIntJ[1], NeedSaveData.getJinBi());
		d.step(638, 527, 3);

		// saved: after a restart with the values wiped, the slot gives them back
		d.stop();
		// Zeroing the statics before start makes the next asserts pass only if the values come
		// back from the saved slot.
		PropData.propsNum[1] = 0;
		NeedSaveData.setMoney(0);
		d.start();
		d.step(640, 360, 5);
		d.step(620, 271, 10);
		assertEquals(MainCanvas.GAMEUI_MODE, d.waitFor(MainCanvas.GAMEUI_MODE, 20000));
		assertEquals(cards + PropData.propsCount[1], PropData.propsNum[1]);
		assertEquals(crystals - PropData.propsMoneyIntJ[1], NeedSaveData.getJinBi());

		// too few crystals: nothing taken, a dialog offers recharge and leads to Pay
		d.frames(20);
		d.step(202, 399, 20);
		// This is the smallest failing balance: with price P the balance is P-1, one crystal
		// short.
		NeedSaveData.setMoney(PropData.propsMoneyIntJ[1] - 1);
		d.step(770, 268, 2);
		d.step(770, 268, 2);
		d.step(375, 527, 10);
		assertTrue(d.mc.gameShop.zaHuo.msg.getMsgInfo().contains("水晶不足"));
		assertEquals(cards + PropData.propsCount[1], PropData.propsNum[1]);
		// The balance is still P-1, so the refused purchase deducted nothing.
		assertEquals(PropData.propsMoneyIntJ[1] - 1, NeedSaveData.getJinBi());
		d.step(375, 527, 10); // yes, recharge
		// SCREEN_SHOP is the recharge screen, a different constant from GAMEUI_SHOP.
		assertEquals(MainCanvas.SCREEN_SHOP, d.mc.screen_index);
	}
}
