/*
 * Wraps an Android Bitmap that Graphics reads directly; the size and recycle calls delegate to it.
 */
package javax.microedition.lcdui;

import android.graphics.Bitmap;

public class Image {
	Bitmap bitmap;

	public Image(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}

	public boolean isRecycled() {
		return bitmap.isRecycled();
	}

	/**
	 * After this call isRecycled() returns true, which HashImage checks before reloading.
	 */
	public void recycle() {
		bitmap.recycle();
	}
}
