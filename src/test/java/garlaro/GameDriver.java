package garlaro;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.FileOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import garlaro.main.MainActivity;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;

/** Plays the game as a device would: MainActivity started by the host, frames through process_tick then draw, taps and keys through the activity. */
public class GameDriver {
	public ActivityController<MainActivity> controller;
	public MainActivity activity;
	public MainCanvas mc;
	private final Bitmap bitmap = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
	private final Canvas canvas = new Canvas(bitmap);

	public GameDriver() {
		start();
	}

	/** Starts (or, after stop(), restarts) MainActivity and waits for the main menu. */
	public void start() {
		// the host's MediaPlayer can't decode: each (silent) track plays as a 1 s clip
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		mc = MainActivity.gsurface;
		waitFor(MainCanvas.SCREEN_MENU, 5000);
	}

	public void stop() {
		controller.pause().stop().destroy();
	}

	/** One frame of the game's own loop: logic, then draw onto the same canvas. */
	public void frame() {
		shadowOf(Looper.getMainLooper()).idle();
		mc.process_tick();
		int save = canvas.save();
		mc.draw(canvas);
		canvas.restoreToCount(save);
	}

	public void frames(int n) {
		for (int i = 0; i < n; i++)
			frame();
	}

	/** Frames until the screen index is reached, at most for the given wall time; returns the screen index. */
	public int waitFor(int screen, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (mc.screen_index != screen && System.currentTimeMillis() < end) {
			frame();
			sleep(5);
		}
		return mc.screen_index;
	}

	public void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(3);
	}

	private void touch(int action, int x, int y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x * MainMIDlet.scaleX, y * MainMIDlet.scaleY, 0);
		activity.dispatchTouchEvent(e);
		e.recycle();
	}

	public void key(int code) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		frames(3);
	}

	public void screenshot(String file) throws Exception {
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
		}
	}
}
