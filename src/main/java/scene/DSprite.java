/*
 * Places one sprite image: its id, its transform code and an x, y offset, read from a stream as
 * four shorts. tran rotates or mirrors the offset and remaps trans to match, so the image and its
 * position turn together.
 */
package scene;

import java.io.DataInputStream;
import java.io.IOException;

public class DSprite {

	public int id;
	public short trans;
	public int x, y;

	public DSprite(DSprite spr) {
		this.id = spr.id;
		this.trans = spr.trans;
		this.x = spr.x;
		this.y = spr.y;
	}

	public DSprite(DataInputStream dis) throws IOException {

		id = dis.readShort(); /* sprite id */
		trans = dis.readShort(); /* transform */

		x = dis.readShort(); /* x offset */
		y = dis.readShort(); /* y offset */

	}

	public void Rotate(short headFrame) {
	}

	/**
	 * Case 1 maps (x, y) to (y, -x), so (3, 5) becomes (5, -3); case 2 negates both, giving (-3,
	 * -5); case 3 maps to (-y, x), giving (-5, 3). Case 3 undoes case 1 exactly, offset and trans
	 * both, and case 2 applied twice restores the sprite. trans codes outside 0 to 7, and any
	 * other i, leave those values unchanged.
	 */
	public void tran(int i, short[][] origPolys) {
		// Kept because cases 1 and 3 overwrite x before y needs its old value.
		int xx = x;
		switch (i) {
		case 1: /*updfLeft*/
			x = y;
			y = -xx;

			switch (trans) {
			case 0:
				trans = 6;
				break;
			case 1:
				trans = 7;
				break;
			case 2:
				trans = 4;
				break;
			case 3:
				trans = 5;
				break;
			case 4:
				trans = 1;
				break;
			case 5:
				trans = 0;
				break;
			case 6:
				trans = 3;
				break;
			case 7:
				trans = 2;
				break;
			}

			break;

		case 2: /*updfLeftRight*/
			x = -x;
			y = -y;

			switch (trans) {
			case 0:
				trans = 3;
				break;
			case 1:
				trans = 2;
				break;
			case 2:
				trans = 1;
				break;
			case 3:
				trans = 0;
				break;
			case 4:
				trans = 7;
				break;
			case 5:
				trans = 6;
				break;
			case 6:
				trans = 5;
				break;
			case 7:
				trans = 4;
				break;
			}
			break;

		case 3: /*upfDown*/
			x = -y;

			y = xx;

			switch (trans) {
			case 0:
				trans = 5;
				break;
			case 1:
				trans = 4;
				break;
			case 2:
				trans = 7;
				break;
			case 3:
				trans = 6;
				break;
			case 4:
				trans = 2;
				break;
			case 5:
				trans = 3;
				break;
			case 6:
				trans = 0;
				break;
			case 7:
				trans = 1;
				break;
			}
			break;
		}
	}

}
