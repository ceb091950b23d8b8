/*
 * Pairs a sprite id with a duration, read from a stream as two shorts widened to ints or copied
 * from another sequence.
 */
package scene;

import java.io.DataInputStream;
import java.io.IOException;

public class DSequence {
	public int id, duration;

	public DSequence(DataInputStream dis) throws IOException {
		id = dis.readShort(); /* sprite id */
		duration = dis.readShort(); /* duration */
	}

	public DSequence(DSequence seq) {
		id = seq.id;
		duration = seq.duration;
	}

}
