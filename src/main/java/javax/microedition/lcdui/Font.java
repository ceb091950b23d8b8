/*
 * Holds a text size in an anti-aliased Paint that Graphics copies when drawing strings; each
 * getFont call builds a new instance.
 */
package javax.microedition.lcdui;

import android.graphics.Paint;

/** 字体：size 为像素大小 */
public class Font {
	public static final int FACE_SYSTEM = 0;
	public static final int STYLE_PLAIN = 0;

	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private Font(int size) {
		paint.setTextSize(size);
	}

	public static Font getFont(int face, int style, int size) {
		return new Font(size);
	}

	public int stringWidth(String s) {
		// Widths round up, so 12.2 pixels reports 13.
		return (int) Math.ceil(paint.measureText(s));
	}

	public int charWidth(char c) {
		return (int) Math.ceil(paint.measureText(String.valueOf(c)));
	}

	public int getHeight() {
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		// Ascent is negative, so an ascent of -33 and a descent of 9 give 42.
		return fm.descent - fm.ascent;
	}
}
