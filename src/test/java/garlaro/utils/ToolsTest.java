package garlaro.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import garlaro.GameRunner;

/** The text, curve and frame rules of garlaro.utils, called as the game calls them. */
@RunWith(GameRunner.class)
@Config(qualifiers = "w1280dp-h720dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolsTest {

	@Test
	public void splitAndParabolaRules() {
		// An empty string gives one empty element, not an empty array.
		assertArrayEquals(new String[] { "" }, Tools.split("", "|"));
		// the curve through the start (100,400), the top (250,300) and the end (400,400)
		double[] p = Tools.setPoint(100, 400, 300, 100);
		assertEquals(300, p[0] * 250 * 250 + p[1] * 250 + p[2], 1e-6);
		assertEquals(400, p[0] * 400 * 400 + p[1] * 400 + p[2], 1e-6);
	}

	@Test
	public void unitHeightFrameDrawsBothSideBorders() {
		Bitmap bitmap = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
		Graphics g = new Graphics(new Canvas(bitmap), new Paint());
		Bitmap solid = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
		// Solid red, so any drawn pixel is non-zero.
		solid.eraseColor(Color.RED);
		Image img = new Image(solid);

		Tools.drawSquares(g, img, 120, 120, 400, 100, 10); // both side borders between the corners
		// A new ARGB_8888 bitmap starts fully transparent (0), so non-zero means a border was
		// drawn at that point.
		assertTrue(bitmap.getPixel(405, 160) != 0 && bitmap.getPixel(515, 160) != 0);
	}
}
