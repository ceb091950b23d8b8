package scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Graphics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import garlaro.GameRunner;
import garlaro.main.MainActivity;

/** A .role animation written here, read and played by the scene package over the game's assets. */
@RunWith(GameRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoleFileTest {

	/** One image (ui/jmian00, a 60x60 asset), one module of it, one action of frames 0,0,0,1, two frames. */
	private static DataInputStream role() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// Sections follow in this order, each opened by its UTF tag: role, modules, actions,
		// frames, end.
		out.writeUTF("role");
		out.writeShort(1);
		// The name has no folder or extension; the folder is taken from the .role path, giving
		// "ui/jmian00".
		out.writeUTF("jmian00");
		out.writeUTF("modules");
		out.writeShort(1);
		out.writeShort(5);
		for (int v : new int[] { 0, 0, 0, 30, 20 })
			out.writeShort(v);
		out.writeUTF("actions");
		out.writeShort(1);
		out.writeShort(0); // mech mode
		// Two (frame, ticks) entries: 3 + 1 = 4 ticks, read as FrameNum.
		out.writeShort(2);
		for (int v : new int[] { 0, 3, 1, 0 }) // frame 0 for 3 ticks, frame 1 once
			out.writeShort(v);
		out.writeUTF("frames");
		out.writeShort(2);
		for (int f = 0; f < 2; f++) {
			out.writeShort(4);
			for (int v : new int[] { -5, -10, -6, -20, 5, 10, 6, 0 }) // (att, bea) pairs: left, top, right, bottom
				out.writeShort(v);
			// Frame 0 holds one module, frame 1 none.
			out.writeShort(f == 0 ? 1 : 0);
			if (f == 0)
				for (int v : new int[] { 0, 0, 100, 50 }) // module 0, no transform, at (100, 50)
					out.writeShort(v);
		}
		out.writeUTF("end");
		return new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
	}

	@Test
	public void roleIsReadPlayedAndDrawn() throws Exception {
		// The activity must exist before DAnimat loads the image asset.
		Robolectric.buildActivity(MainActivity.class).setup();
		DAnimat animat = new DAnimat(role(), "/ui/test.role", 0, false);
		assertEquals("ui/jmian00", animat.srcBit[0]);
		assertEquals(4, animat.action[0].FrameNum);
		assertEquals(60, animat.drawImg[0].getWidth());

		DCharacter c = new DCharacter(animat);
		c.setDire((byte) 0);
		c.logicAnimation(200, 300);
		// Direction 0 gives cl −10, cr 10, at −6, ab 6: a box 20 wide and 12 high.
		assertEquals(-10 + 200, c.cl + 200);
		assertEquals(10 - -10, c.cr - c.cl);
		assertEquals(6 - -6, c.ab - c.at);
		assertFalse(c.isOver());
		// Four ticks in all end the action: not over after one, over after four.
		c.logicAnimation(200, 300);
		c.logicAnimation(200, 300);
		c.logicAnimation(200, 300);
		assertTrue(c.isOver());

		Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
		// Setting the direction again restarts the action before drawing.
		c.setDire((byte) 0);
		c.logicAnimation(200, 300);
		c.drawAnimation(new Graphics(new Canvas(bitmap), new Paint()), false);
		// the module's left edge (the asset's solid shape, below its rounded corner) lands at the sprite's offset from the position
		assertTrue(Color.alpha(bitmap.getPixel(300, 365)) > 0);
		assertEquals(0, Color.alpha(bitmap.getPixel(340, 360)));

		DAnimat mirrored = new DAnimat(role(), "/ui/test.role", 0, true);
		// The mirrored load reads a separately named image.
		assertEquals("/_TRAN_ui/jmian00.png", mirrored.nameImage[0]);
		assertEquals(60, mirrored.drawImg[0].getWidth());

		// played in a loop at half speed (each frame two ticks), it holds its last frame
		c.setCirculate(true);
		// Four ticks at two calls each need 8 calls; 10 are made.
		c.setFrameSpeed((byte) 2);
		c.setDire((byte) 0);
		for (int i = 0; i < 10; i++)
			c.logicAnimation(200, 300);
		assertTrue(c.isOver());
	}
}
