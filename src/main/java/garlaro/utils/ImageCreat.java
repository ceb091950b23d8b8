/*
 * Caches images by path with a reference count: createImage loads an image on the first request
 * and increments the count on repeats, and removeImage decrements it, dropping the entry at the
 * last release. Each createImage should therefore be paired with one removeImage for the same
 * path.
 */
package garlaro.utils;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

import garlaro.main.MainMIDlet;

public class ImageCreat {
	public static Hashtable<String, HashImage> imageContain = new Hashtable<String, HashImage>();

	public static Image createImage(String path) {
		Image image = null;
		try {
			// The cache is written only after the image is obtained, so an exception returns null
			// and caches nothing.
			if (imageContain.get(path) != null) {
				HashImage temp = imageContain.get(path);
				temp.time += 1;
				image = temp.getImage();
			} else {
				HashImage temp = new HashImage(path);
				image = temp.getImage();
				imageContain.put(path, temp);
			}
		} catch (Exception e) {
			MainMIDlet.debugCatch(e);
			image = null;
		}
		return image;
	}

	/**
	 * Drops every entry without calling remove on any of them.
	 */
	public static void removeAllImage() {
		imageContain.clear();
	}

	public static boolean removeImage(String path) {
		boolean r = true;
		if (imageContain.get(path) != null) {
			HashImage temp = imageContain.get(path);
			// A count of 1 means this is the last holder, so the entry leaves the cache and is
			// removed; the method returns false only when the path is not cached.
			if (temp.getTime() > 1) {
				temp.time -= 1;
			} else {
				imageContain.remove(path);
				temp.remove();
			}
		} else {
			r = false;
		}
		return r;
	}
	public void run() {
	}
}
