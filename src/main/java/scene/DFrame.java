/*
 * One animation frame: paired att and bea short arrays plus a list of DSprite placements, either
 * read from a stream or deep-copied from another frame. tran applies a rotation or flip case to
 * every sprite in the frame.
 */
package scene;

import java.io.DataInputStream;
import java.io.IOException;

public class DFrame {

	public short att[], bea[];
	public DSprite sprite[];

	/**
	 * Copies both arrays using att's length, so fr.bea must be at least as long as fr.att; sprites
	 * are new objects, so calling tran on the copy leaves the source unchanged.
	 */
	public DFrame(DFrame fr) {
		this.att = new short[fr.att.length];
		this.bea = new short[fr.bea.length];
		for (int i = 0; i < att.length; i++) {
			this.att[i] = fr.att[i];
			this.bea[i] = fr.bea[i];
		}

		this.sprite = new DSprite[fr.sprite.length];
		for (int i = 0; i < sprite.length; i++) {
			sprite[i] = new DSprite(fr.sprite[i]);
		}
	}

	/**
	 * Layout: a short count, then that many att and bea short pairs, then a short sprite count
	 * followed by that many DSprite records.
	 */
	public DFrame(DataInputStream dis) throws IOException {

		short num = dis.readShort();
		att = new short[num];
		bea = new short[num];
		for (int i = 0; i < num; i++) {
			att[i] = dis.readShort();
			bea[i] = dis.readShort();
		}

		num = dis.readShort();
		sprite = new DSprite[num];
		for (int i = 0; i < num; i++)
			sprite[i] = new DSprite(dis);

	}

	/**
	 * ap 0 leaves the frame as it is, 1 to 3 pass to every sprite, and any other value is ignored;
	 * origPolys is only passed through.
	 */
	public void tran(int ap, short[][] origPolys) {
		switch (ap) {
		case 0:
			break;

		case 3: /*upfDown*/
		case 2: /*updfLeftRight*/
		case 1: /*updfLeft*/
			for (int i = 0; i < sprite.length; i++) {
				sprite[i].tran(ap, origPolys);
			}
		}
	}
}
