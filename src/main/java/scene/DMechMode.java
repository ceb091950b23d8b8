/*
 * Holds a list of shorts named ap, read as a short count followed by that many shorts, or copied
 * into a new array from another mode.
 */
package scene;

import java.io.DataInputStream;
import java.io.IOException;

public class DMechMode {

	public short ap[];

	public DMechMode(DataInputStream dis) throws IOException {

		short num = dis.readShort();
		ap = new short[num];
		for (int i = 0; i < num; i++)
			ap[i] = dis.readShort();

	}

	public DMechMode(final DMechMode mode) {
		ap = new short[mode.ap.length];
		for (short i = 0; i < ap.length; i++) {
			ap[i] = mode.ap[i];
		}
	}
}
