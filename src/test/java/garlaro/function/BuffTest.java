package garlaro.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import javax.microedition.lcdui.Graphics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import garlaro.GameDriver;
import garlaro.GameRunner;
import garlaro.game.Freestyle;
import garlaro.gameFuBen.GuanKaEnemy;
import garlaro.pet.Pet;
import garlaro.pet.PetImage;

/** Buffs of a fight: in the text fight (Pet) and in the battle drawn after it (PetImage). */
@RunWith(GameRunner.class)
@Config(qualifiers = "w1280dp-h720dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BuffTest {

	@Test
	public void buffsChangeOnlyTheirOwnValuesAndEndWithoutFaultInBothFights() throws Exception {
		GameDriver d = new GameDriver();
		Freestyle f = new Freestyle(GuanKaEnemy.petData(1, 0), GuanKaEnemy.petData(1, 1), d.mc, 0, 1);

		// text fight: defence-up leaves the electric bonus alone, charge raises it while it lasts
		Pet pet = f.petMy;
		int def = pet.getEndDEF();
		Buff up = new Buff(Buff.BU_ADDDEF, Buff.BUFF, pet, 1, true, 30, 0);
		assertTrue(pet.getEndDEF() > def);
		// 100 is the base electric bonus; a defence buff must not touch it.
		assertEquals(100, pet.dianShangHaiJiaCheng);
		// A one-round buff ends after one round loop and puts defence back exactly.
		up.addRoundLoop();
		assertEquals(def, pet.getEndDEF());
		assertEquals(100, pet.dianShangHaiJiaCheng);
		Buff charge = new Buff(Buff.BU_CHONGDIAN, Buff.BUFF, pet, 1, true, 15, 404);
		// Charge raises the electric bonus to 130 while it lasts, and ending it restores 100.
		assertEquals(130, pet.dianShangHaiJiaCheng);
		charge.addRoundLoop();
		assertEquals(100, pet.dianShangHaiJiaCheng);

		// the battle: the fight is played and loaded as the game does, then buffs go through the pet's own factory
		long end = System.currentTimeMillis() + 60000;
		// The fight is run until loading is past 860, within 60 s, so the battle's pet images are
		// in place before use.
		while ((f.state != Freestyle.LODING_STATE || f.jiaZai < 860) && System.currentTimeMillis() < end) {
			f.run();
			Thread.sleep(20);
		}
		PetImage image = f.petMyImage;
		Graphics g = new Graphics(new Canvas(Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888)), new Paint());
		image.buffFactory.add(new Buff(Buff.BU_KEZHI, Buff.BUFF, image, 1, false, 0, image.id));
		image.buffFactory.logicEnd(0, 0);
		image.buffFactory.drawEnd(g);
		image.roundEndBuff();
		// The round end clears every buff, including one just added.
		assertTrue(image.buffFactory.buffs.isEmpty());
	}
}
