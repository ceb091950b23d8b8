/*
 * Gzip-compresses and decompresses whole byte arrays in memory.
 */
package gzip;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class ZipUtil {
	public static byte[] compress(byte[] data) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPOutputStream gz = new GZIPOutputStream(out);
		gz.write(data);
		// Closing writes the gzip trailer, so the bytes must be read only after this call.
		gz.close();
		return out.toByteArray();
	}

	public static byte[] decompress(byte[] data) throws IOException {
		// Data without a gzip header throws an IOException here.
		GZIPInputStream gz = new GZIPInputStream(new ByteArrayInputStream(data));
		byte[] b = gz.readAllBytes();
		gz.close();
		return b;
	}
}
