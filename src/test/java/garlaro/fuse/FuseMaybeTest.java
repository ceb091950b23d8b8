package garlaro.fuse;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;

import garlaro.GameRunner;

/** The fusion odds: common, rare and epic percent for two pets' levels and qualities. */
@RunWith(GameRunner.class)
public class FuseMaybeTest {

	@Test
	public void twoQualityTwoPetsGetTheOddsOfTheirTotalQuality() {
		FuseMaybe m = new FuseMaybe();
		// At level 1 and quality 2 for both pets, the odds are 43/43/14, which sum to 100.
		assertArrayEquals(new int[] { 43, 43, 14 }, m.compute(1, 2, 1, 2));
		// Only the total quality counts: qualities 1 + 3 give the same odds as 2 + 2.
		assertArrayEquals(m.compute(1, 1, 1, 3), m.compute(1, 2, 1, 2));
	}
}
