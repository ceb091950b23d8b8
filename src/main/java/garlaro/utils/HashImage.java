/*
 * Loads one image from the app's assets and keeps it for reuse, reloading it whenever its bitmap
 * has been recycled.
 */
package garlaro.utils;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

import garlaro.main.MainActivity;

/** ImageCreat 缓存的一张图片，time 为引用计数 */
public class HashImage {
	public int time = 1;
	private String path;
	private Image image;

	public HashImage(String path) throws IOException {
		this.path = path;
		image = load();
	}

	/** 读 assets 中的图片；带 _TRAN_ 的路径读去掉标记的文件并左右翻转 */
	private Image load() throws IOException {
		boolean tran = path.contains("_TRAN_");
		// The path must start with a one-character prefix such as '/'; '/pet/_TRAN_p203.png' reads
		// 'pet/p203.png'.
		String name = path.replace("_TRAN_", "").substring(1);
		AssetManager am = MainActivity.gactiviy.getAssets();
		InputStream is;
		try {
			is = am.open(name);
		} catch (IOException e) {
			is = am.open("pig/" + name.substring(name.indexOf("/") + 1));
		}
		Bitmap bitmap = BitmapFactory.decodeStream(is);
		is.close();
		if (bitmap == null)
			throw new IOException("cannot decode " + path);
		if (tran) {
			Matrix m = new Matrix();
			m.preScale(-1, 1);
			// An x scale of -1 mirrors left to right, and the unflipped source is recycled once
			// the copy exists.
			Bitmap mirror = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, false);
			bitmap.recycle();
			bitmap = mirror;
		}
		return new Image(bitmap);
	}

	public int getTime() {
		return time;
	}

	/** 取图片；被调用者 recycle() 过的图片重新读入 */
	public Image getImage() throws IOException {
		if (image.isRecycled())
			image = load();
		return image;
	}

	/** 只放下引用，不回收：别处可能还在用这张图 */
	public void remove() {
		image = null;
	}
}
