/*
 * Maps the J2ME-style drawing calls onto one Android Canvas through one shared Paint, so colour,
 * alpha and text size persist until the next call changes them. Anchors are resolved by ax/ay into
 * a top-left corner before drawing. Clipping uses Canvas save levels: setClip keeps one
 * replaceable clip, and clipRect pushes a nested one that restore() pops.
 */
package javax.microedition.lcdui;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * J2ME 的 Graphics，画在 android 的 Canvas 上。
 * 锚点按本游戏的用法：LEFT 4, RIGHT 8, TOP 16, BOTTOM 2, VCENTER 32, HCENTER 64, 0 为左上。
 */
public class Graphics {
	public static final int BOTTOM = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int VCENTER = 32;
	public static final int HCENTER = 64;

	/** Sprite 变换 0-7 的仿射矩阵 {a, b, d, e}：x' = a*x + b*y, y' = d*x + e*y（再平移到原点） */
	private static final int[][] TRANS = { { 1, 0, 0, 1 }, { 1, 0, 0, -1 }, { -1, 0, 0, 1 }, { -1, 0, 0, -1 },
			{ 0, 1, 1, 0 }, { 0, -1, 1, 0 }, { 0, 1, -1, 0 }, { 0, -1, -1, 0 } };

	private Canvas canvas;
	private Paint paint;
	private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, 35);
	/**
	 * Kept separately because setColor overwrites the Paint's alpha and must reapply it.
	 */
	private int alpha = 255;
	/** setClip 的 save 层（-1 为没有），clipRect 的 save 层 */
	private int clipSave = -1, rectSave = -1;

	public Graphics(Canvas canvas, Paint paint) {
		this.canvas = canvas;
		this.paint = paint;
	}

	public Canvas getCanvas() {
		return canvas;
	}

	/** 颜色为 0xRRGGBB，高位忽略；透明度取 setAlpha 的值 */
	public void setColor(int color) {
		// After setAlpha(128), for example, setColor(0xff0000) draws red at alpha 128.
		paint.setColor(0xff000000 | color);
		paint.setAlpha(alpha);
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
		paint.setAlpha(alpha);
	}

	public void setFont(Font font) {
		this.font = font;
	}

	public Font getFont() {
		return font;
	}

	private static int ax(int x, int w, int anchor) {
		// HCENTER is tested before RIGHT, so setting both centres; a width of 100 at x 640 with
		// HCENTER starts at 590.
		if ((anchor & HCENTER) != 0)
			return x - w / 2;
		if ((anchor & RIGHT) != 0)
			return x - w;
		return x;
	}

	private static int ay(int y, int h, int anchor) {
		if ((anchor & VCENTER) != 0)
			return y - h / 2;
		if ((anchor & BOTTOM) != 0)
			return y - h;
		return y;
	}

	public void drawImage(Image img, int x, int y, int anchor) {
		canvas.drawBitmap(img.bitmap, ax(x, img.getWidth(), anchor), ay(y, img.getHeight(), anchor), paint);
	}

	public void drawRegion(Image img, int sx, int sy, int w, int h, int trans, int x, int y, int anchor) {
		int[] t = TRANS[trans];
		// Transforms 4..7 swap the axes, so the drawn box is h wide and w tall.
		int dw = trans < 4 ? w : h;
		int dh = trans < 4 ? h : w;
		Matrix m = new Matrix();
		// A negative row sum means that axis is flipped, so its origin shifts by the drawn size;
		// for transform 2, x maps to dw - x, which turns 0..w into w..0.
		m.setValues(new float[] { t[0], t[1], t[0] + t[1] < 0 ? dw : 0, t[2], t[3], t[2] + t[3] < 0 ? dh : 0, 0, 0, 1 });
		// save and restore keep the translate and the matrix from leaking into later draws.
		canvas.save();
		canvas.translate(ax(x, dw, anchor), ay(y, dh, anchor));
		canvas.concat(m);
		canvas.drawBitmap(img.bitmap, new Rect(sx, sy, sx + w, sy + h), new Rect(0, 0, w, h), paint);
		canvas.restore();
	}

	public void drawString(String s, int x, int y, int anchor) {
		// The text size is copied into the shared Paint and stays set afterwards.
		paint.setTextSize(font.paint.getTextSize());
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		int top = ay(y, fm.descent - fm.ascent, anchor);
		// The baseline is top minus ascent: with TOP at y 100 and an ascent of -33, the baseline
		// lands on 133.
		canvas.drawText(s, ax(x, font.stringWidth(s), anchor), top - fm.ascent, paint);
	}

	public void fillRect(int x, int y, int w, int h) {
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(x, y, x + w, y + h, paint);
	}

	public void drawRect(int x, int y, int w, int h) {
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(x, y, x + w, y + h, paint);
		// Switches back to FILL so later fills are not outlined.
		paint.setStyle(Paint.Style.FILL);
	}

	public void fillRoundRect(int x, int y, int w, int h, int arcW, int arcH) {
		paint.setStyle(Paint.Style.FILL);
		// Arc sizes are diameters, halved to the radii Canvas expects.
		canvas.drawRoundRect(new RectF(x, y, x + w, y + h), arcW / 2f, arcH / 2f, paint);
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		canvas.drawLine(x1, y1, x2, y2, paint);
	}

	/** 换掉 setClip 设过的裁剪区（Region.Op.REPLACE 在 SDK 28 起不能用，改用 save/restore） */
	public void setClip(int x, int y, int w, int h) {
		// The previous setClip level is restored only when nothing was saved on top of it;
		// otherwise the new clip intersects the old one.
		if (clipSave >= 0 && canvas.getSaveCount() == clipSave + 1)
			canvas.restoreToCount(clipSave);
		clipSave = canvas.save();
		canvas.clipRect(x, y, x + w, y + h);
	}

	/** 先 save 再与当前裁剪区求交，restore() 撤销 */
	public void clipRect(int x, int y, int w, int h) {
		rectSave = canvas.save();
		canvas.clipRect(x, y, x + w, y + h);
	}

	public void restore() {
		// Only the latest clipRect level is remembered; restoring to it also pops any setClip
		// level at or above it, which resets clipSave.
		canvas.restoreToCount(rectSave);
		if (clipSave >= rectSave)
			clipSave = -1;
	}
}
