/*
 * Opens asset streams and caches DAnimatMap animations by name with a reference count in time.
 * getDAnimat builds and stores a map on first request and increments its count on later requests;
 * remove decrements the count and, once it is 1 or less, drops the map from the table and calls
 * its remove. removeAll clears the table without calling remove on any map. Methods that touch the
 * table are synchronized.
 */
package scene;

import android.content.res.AssetManager;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import garlaro.main.MainActivity;
import garlaro.main.MainMIDlet;

public class ResManager {

	public static Hashtable<String, DAnimatMap> animatContain = new Hashtable<String, DAnimatMap>();

	/**
	 * Drops the first character, a leading slash, because asset paths are relative. If opening
	 * fails, it retries under "pig" plus the part from the first '/': "/a/b.png" tries "a/b.png",
	 * then "pig/b.png". A second failure throws, wrapping the first error.
	 */
	public static InputStream getInputStreamFromRes(String name) {
		InputStream is = null;
		try {
			AssetManager am = MainActivity.gactiviy.getAssets();
			name = name.substring(1);
			is = am.open(name);
		} catch (Exception e) {
			try {
				String retryName = "pig" + name.substring(name.indexOf("/"));
				AssetManager am = MainActivity.gactiviy.getAssets();
				is = am.open(retryName);

			} catch (IOException ex) {
				ex.printStackTrace();
				throw new RuntimeException("error loading file " + name, e);
			}
		}
		return is;
	}

	//释放一个动画资源
	public static synchronized void remove(String string) {
		if (animatContain == null)
			return;
		if (animatContain.get(string) != null) {
			DAnimatMap dam = animatContain.get(string);
			if (dam.getTime() > 1) {
				dam.time--;
			} else {
				animatContain.remove(string);
				dam.remove();
			}
		}
	}

	public static synchronized void removeAll() {
		animatContain.clear();
	}

	/**
	 * Reads one length-prefixed block into memory, so it can be parsed apart from the outer
	 * stream's position.
	 */
	public static DataInputStream loadSubStream(DataInputStream dis)
			throws IOException {
		byte[] buffer = openStream(dis);
		return new DataInputStream(new ByteArrayInputStream(buffer));
	}

	/**
	 * Adds ".role" only when it appears nowhere in the name, then strips the first character:
	 * "/hero" opens "hero.role".
	 */
	public static DataInputStream openDataFileStream(String filename) {
		if (filename.indexOf(".role") < 0)
			filename = filename + ".role";

		try {
			AssetManager am = MainActivity.gactiviy.getAssets();
			filename = filename.substring(1);
			InputStream is = am.open(filename);

			return new DataInputStream(is);
		} catch (Exception e) {
			throw new RuntimeException("error loading file " + filename, e);
		}
	}

	public static DAnimat getDAnimat(String string, int index) {
		// Once the marker is stripped, "x_TRAN_" and "x" share the cache key "x", and whichever
		// request loads first decides whether the transform is applied.
		if (string.contains("_TRAN_")) { //带_TRAN_标记的资源需要转换
			string = string.replace("_TRAN_", "");
			return getDAnimat(string, index, true);

		}
		return getDAnimat(string, index, false);
	}

	//直接读取文件做动画不加入到系统的hashtable之中
	public static synchronized DAnimat getDAnimatNotHashtable(String string,
			int index, boolean transfor) {
		try {
			DAnimat animat = null;
			DAnimatMap dam1 = new DAnimatMap(string, index, transfor);
			animat = dam1.getAnimat();
			return animat;
		} catch (Exception e) {
			MainMIDlet.debugCatch(e);
		}

		return null;
	}

	public static synchronized DAnimat getDAnimat(String string, int index,
			boolean transfor) {

		//数据加入到一个hashtable之中，已加载的只增加引用计数
		try {
			// Recreates the table if it has been set to null.
			if (animatContain == null) {
				animatContain = new Hashtable<String, DAnimatMap>();
			}
			DAnimat animat = null;
			// On a cache hit, index and transfor are ignored.
			if (animatContain.get(string) != null) {
				DAnimatMap dam = animatContain.get(string);
				dam.time++;
				animat = dam.getAnimat();
			} else {
				DAnimatMap dam1 = new DAnimatMap(string, index, transfor);
				animatContain.put(string, dam1);
				animat = dam1.getAnimat();
			}
			return animat;
		} catch (Exception e) {
			MainMIDlet.debugCatch(e);
		}

		return null;
	}

	public static byte[] openStream(DataInputStream dis) throws IOException {
		return openStream(dis, 0);
	}

	/**
	 * Skips index bytes, reads an int length, then exactly that many bytes; readFully throws
	 * EOFException if the stream ends early.
	 */
	public static byte[] openStream(DataInputStream dis, int index)
			throws IOException {

		dis.skip(index);

		byte dt[] = new byte[dis.readInt()];
		dis.readFully(dt);

		return dt;
	}

	/**
	 * Reads from the classpath through String's class, not from the Android assets.
	 */
	public static InputStream openFileStream(String path) {
		return "".getClass().getResourceAsStream(path);

	}
}
