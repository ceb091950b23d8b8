package garlaro.gameUI;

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
import garlaro.data.SavePetData;

/** 命运乐园 (egg machine, wheel), the task claim it completes, and an auction purchase, played from the village. */
@RunWith(GameRunner.class)
@Config(qualifiers = "w1280dp-h720dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MingYunPaiMaiRenWuTest {
	@Test
	public void eggWheelTaskClaimAndAuctionPurchase() {
		GameDriver d = new GameDriver();
		d.newGame(0);
		// saved state: the egg tutorial (opens 命运乐园) and the fuse tutorial have run
		NeedSaveData.TECHE_GUANKA[2] = 1;
		NeedSaveData.TECHE_GUANKA[1] = 1;

		// egg machine refused with the starting 200 crystals
		d.step(672, 114, 5);
		assertEquals(13, d.mc.screen_index);
		d.step(200, 390, 5);
		assertEquals(16, d.mc.screen_index);
		int pets = SavePetData.getNum();
		d.step(1000, 240, 5);
		assertTrue(d.mc.gameEgg.msg.isShow());
		assertEquals(1, d.mc.gameEgg.makeRandom(new int[] { 0, 1 })); // the weighted pick never gives a weight-0 option
		d.step(920, 527, 5);
		// Refused: still the starting 200 crystals, no new pet, and MOVE_CARD[5] untouched.
		assertEquals(200, NeedSaveData.getJinBi());
		assertEquals(pets, SavePetData.getNum());
		assertEquals(0, NeedSaveData.MOVE_CARD[5]);
		d.key(4);
		d.step(1270, 12, 10); // to the village (the first return after the prologue starts the day)
		assertEquals(9, d.mc.screen_index);

		// egg machine: 500 crystals, a pet into the bag
		d.saved();
		NeedSaveData.addMoney(5000);
		d.step(672, 114, 5);
		d.step(200, 390, 5);
		d.step(1000, 240, 5);
		d.step(375, 527, 5);
		// 200 + 5000 = 5200, less the 500 the egg costs.
		assertEquals(4700, NeedSaveData.getJinBi());
		assertEquals(pets + 1, SavePetData.getNum());
		// Waits up to 30 s for the hint before dismissing it.
		assertTrue(d.until(() -> d.mc.gameEgg.isTiShi, 30000));
		d.step(638, 527, 5);
		d.key(4);
		assertEquals(13, d.mc.screen_index);

		// wheel: 500 crystals, the prop it stops on
		d.step(1080, 390, 3);
		d.step(1080, 390, 5);
		assertEquals(17, d.mc.screen_index);
		int[] props = PropData.propsNum.clone();
		d.step(640, 415, 3);
		d.step(375, 527, 3);
		// 4700 − 500 for the spin.
		assertEquals(4200, NeedSaveData.getJinBi());
		// The prop arrives only when the wheel stops, so this waits until the total of all props
		// grows.
		assertTrue(d.until(() -> sum(PropData.propsNum) > sum(props), 60000));
		d.frames(5);
		boolean granted = false;
		// The stop is random, so any of the 10 slots may match. A match needs its prop to rise by
		// exactly itemNum[j] and the total to rise by the same amount, so nothing else was
		// granted.
		for (int j = 0; j < 10; j++) {
			int p = d.mc.gameLao.itemIndex[j];
			granted |= PropData.propsNum[p] - props[p] == d.mc.gameLao.itemNum[j] && sum(PropData.propsNum) - sum(props) == d.mc.gameLao.itemNum[j];
		}
		assertTrue(granted);
		d.step(638, 527, 3);
		d.step(1270, 12, 5);
		d.step(1270, 12, 10);
		assertEquals(9, d.mc.screen_index);

		// the village announces the egg task done; claim it once in the tasks
		assertEquals(2, NeedSaveData.MOVE_CARD[5]);
		d.step(638, 527, 10);
		NeedSaveData.MOVE_CARD[3] = 1; // saved state: the 50-battle task done too
		d.step(811, 578, 5);
		assertEquals(14, d.mc.screen_index);
		int stones = PropData.propsNum[4], balls = PropData.propsNum[2];
		// The first tap selects the task, the second claims it.
		d.step(1090, 276, 3);
		d.step(1090, 276, 10);
		assertEquals(3, NeedSaveData.MOVE_CARD[5]);
		assertEquals(stones + 1, PropData.propsNum[4]);
		assertEquals(balls + 1, PropData.propsNum[2]);
		assertTrue(d.until(() -> d.mc.gameRenWu.msg.isShow(), 5000)); // 领取成功
		d.step(638, 527, 3);
		assertEquals(3, d.mc.gameRenWu.index);
		d.step(1090, 276, 3); // claimed already: refused
		assertTrue(d.mc.gameRenWu.msg.isShow());
		assertEquals(stones + 1, PropData.propsNum[4]);
		assertEquals(balls + 1, PropData.propsNum[2]);
		d.step(638, 527, 3);
		int glue = PropData.propsNum[3];
		d.step(770, 276, 3);
		d.step(770, 276, 10); // the 50-battle task gives what it shows: two balls, two glue
		// Three balls in all: one from the egg task, two from the 50-battle task.
		assertEquals(balls + 3, PropData.propsNum[2]);
		assertEquals(glue + 2, PropData.propsNum[3]);
		assertEquals(stones + 1, PropData.propsNum[4]);
		d.step(638, 527, 3);
		d.key(4);

		// auction: buy the first pet for its price
		d.step(978, 92, 5);
		assertEquals(15, d.mc.screen_index);
		int price = d.mc.gamePaiMai.money[0], id = d.mc.gamePaiMai.petData[0].getPetId();
		d.step(276, 486, 3);
		d.step(375, 527, 5);
		// The task claims cost no crystals, so only the price is taken from 4200.
		assertEquals(4200 - price, NeedSaveData.getJinBi());
		assertEquals(pets + 2, SavePetData.getNum());
		// The egg pet sits at index pets, so the auction pet is added after it.
		assertEquals(id, SavePetData.getAll()[pets + 1].getPetId());
	}

	private static int sum(int[] a) {
		int s = 0;
		for (int v : a)
			s += v;
		return s;
	}
}
