/*
 * Checks that freeing a Freestyle while its text fight's thread is blocked on the fight's monitor
 * lets that thread end with no uncaught exception. The test holds the fight's lock, starts the
 * thread through run(), waits for BLOCKED, then frees, releases the lock and joins.
 */
package garlaro.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import garlaro.GameDriver;
import garlaro.GameRunner;
import garlaro.gameFuBen.GuanKaEnemy;

@RunWith(GameRunner.class)
@Config(qualifiers = "w1280dp-h720dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TxtFightTest {

	@Test
	public void fightFreedWhileItsThreadWaitsEndsThatThreadQuietly() throws Exception {
		GameDriver d = new GameDriver();
		Freestyle f = new Freestyle(GuanKaEnemy.petData(1, 0), GuanKaEnemy.petData(1, 1), d.mc, 0, 1);
		TxtFight fight = f.txtFight;
		Throwable[] error = new Throwable[1];
		synchronized (fight) {
			f.run(); // starts the fight thread, which waits here for the fight's lock
			long end = System.currentTimeMillis() + 10000;
			while (fight.fightThread.getState() != Thread.State.BLOCKED && System.currentTimeMillis() < end)
				Thread.sleep(5);
			assertEquals(Thread.State.BLOCKED, fight.fightThread.getState());
			// Set while the thread is still blocked, so any exception it throws after the free is
			// caught here.
			fight.fightThread.setUncaughtExceptionHandler((t, e) -> error[0] = e);
			f.free(); // the screen leaves the battle, as GuanKaGame.free() does
		}
		// Bounded wait; a thread still alive after 10 s fails the next check.
		fight.fightThread.join(10000);
		assertFalse(fight.fightThread.isAlive());
		assertNull(error[0]);
	}
}
