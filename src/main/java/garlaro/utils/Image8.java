/*
 * Draws one fixed image at a stored position and takes part in the Father lifecycle, where only
 * draw and free do any work. The image comes from the shared ImageCreat cache, and free gives back
 * that one reference.
 */
package garlaro.utils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Image8 implements Father {
	public Image image;
	public int x;
	public int y;

	class Image10Sprite {
		public int iw, ih;

		public Image10Sprite() {
		}
	}

	public Image8(int x, int y) {
		this.x = x;
		this.y = y;
		this.image = ImageCreat.createImage("/touxiang/dhbjk.png");
	}

	@Override
	public void keyDown(int keyCode) {
	}

	@Override
	public void keyUp(int keyCode) {
	}

	@Override
	public void run() {
	}

	@Override
	public void init() {
	}

	@Override
	public void initData() {
	}

	@Override
	public void draw(Graphics g) {
		Tools.drawImage(g, image, x, y, false);
	}

	@Override
	public void free() {
		ImageCreat.removeImage("/touxiang/dhbjk.png");
		image = null;
	}
}
