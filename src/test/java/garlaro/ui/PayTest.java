/*
 * Opens recharge from the shop and buys pack 0 twice. While billing answers unpaid, nothing
 * changes. Once it answers paid, the pack adds 1000 crystals, raises the spent total in
 * TECHE_GUANKA[6] by 5 and sets TECHE_GUANKA[7] to VIP 1.
 */
package garlaro.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import egame.pay.BillingStub;
import garlaro.GameDriver;
import garlaro.GameRunner;
import garlaro.data.NeedSaveData;
import garlaro.main.MainCanvas;

@RunWith(GameRunner.class)
@Config(qualifiers = "w1280dp-h720dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PayTest {
	@Test
	public void crystalPackUnpaidGrantsNothingPaidGrantsItsCrystals() {
		GameDriver d = new GameDriver();
		d.newGame(0);
		d.step(202, 399, 20); // the shop
		d.step(1000, 110, 20); // "+" → recharge
		assertEquals(MainCanvas.SCREEN_SHOP, d.mc.screen_index);
		d.step(880, 480, 3); // close the fortune-pack offer
		int crystals = NeedSaveData.getJinBi();
		// The spent total is recorded so the paid case can be checked as spent + 5.
		int spent = NeedSaveData.TECHE_GUANKA[6];

		d.step(232, 400, 3); // pack 0: 1000 crystals for 5元
		d.step(375, 527, 10);
		assertEquals("购买失败！", d.mc.shop.msg.getMsgInfo());
		assertEquals(crystals, NeedSaveData.getJinBi());
		assertEquals(spent, NeedSaveData.TECHE_GUANKA[6]);
		assertEquals(0, NeedSaveData.TECHE_GUANKA[7]);
		d.step(638, 527, 3);

		// The paid answer is a static flag. The finally puts it back to unpaid even if a step
		// throws, so later tests still see unpaid orders.
		BillingStub.answerPaidForTest(true);
		try {
			d.step(232, 400, 3);
			d.step(375, 527, 10);
		} finally {
			BillingStub.answerPaidForTest(false);
		}
		assertEquals("购买成功", d.mc.shop.msg.getMsgInfo());
		assertEquals(crystals + 1000, NeedSaveData.getJinBi());
		// 5 is the pack's price in yuan, added to the running total.
		assertEquals(spent + 5, NeedSaveData.TECHE_GUANKA[6]);
		assertEquals(1, NeedSaveData.TECHE_GUANKA[7]); // VIP 1
		d.step(638, 527, 3);
		// Leaving recharge returns to GAMEUI_SHOP, the screen it was opened from, not the village.
		d.step(1270, 12, 5); // back to the shop it came from
		assertEquals(MainCanvas.GAMEUI_SHOP, d.mc.screen_index);
	}
}
