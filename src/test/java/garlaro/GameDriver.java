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
	/**
	 * The size matches the test qualifiers w1280dp-h720dp-mdpi, the space all tap coordinates are
	 * given in.
	 */
	private final Bitmap bitmap = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
	private final Canvas canvas = new Canvas(bitmap);

	public GameDriver() {
		start();
	}

	/** Starts (or, after stop(), restarts) MainActivity and waits for the main menu. */
	public void start() {
		// the host's MediaPlayer can't decode: each (silent) track plays as a 1 s clip
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		MainCanvas.guanKaNum = 0; // a new app process: no battle fought this session (the tenth brings the pack offer)
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		mc = MainActivity.gsurface;
		// The result is not checked, so start() returns even if the menu never shows; the next
		// step fails instead.
		waitFor(MainCanvas.SCREEN_MENU, 5000);
	}

	public void stop() {
		// Static game data outlives this, since the same JVM runs start() again.
		controller.pause().stop().destroy();
	}

	/** One frame of the game's own loop: logic, then draw onto the same canvas. */
	public void frame() {
		// Posted main-thread work runs first, so the tick sees its effects.
		shadowOf(Looper.getMainLooper()).idle();
		mc.process_tick();
		// Save and restore keep a clip or transform left by one draw from leaking into the next
		// frame.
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
		until(() -> mc.screen_index == screen, millis);
		return mc.screen_index;
	}

	/** Frames until the condition holds, at most for the given wall time; returns whether it holds. */
	public boolean until(java.util.function.BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			frame();
			// The short sleep lets the game's background threads progress; the limit is wall time,
			// not frames.
			sleep(5);
		}
		// This is checked again after the time ends, so a condition met on the last frame still
		// counts.
		return condition.getAsBoolean();
	}

	/** From the menu: a new game in an empty slot (0..2), played through the prologue with the first starter to the village. */
	public void newGame(int slot) {
		step(640, 360, 5);
		// Slot rows are 160 px apart from y 271. For example, slot 2 is at y 591.
		step(620, 271 + 160 * slot, 10);
		step(740, 271, 60);
		for (int i = 0; i < 4; i++)
			step(640, 360, 5);
		step(265, 291, 5);
		step(375, 527, 10);
		setTeamLevel(30); // the prologue's battle must be won (its wind foe restrains the earth starter): the starter made strong for it
		for (int i = 0; i < 20 && mc.screen_index != MainCanvas.SCREEN_GAME; i++)
			step(640, 360, 40);
		until(this::battleOver, 60000);
		setTeamLevel(1); // and back to the level a new game starts with
		for (int i = 0; i < 10 && !mc.isGameStart; i++)
			step(815, 595, 20);
		for (int i = 0; i < 40 && mc.isGameStart; i++)
			step(640, 360, 10);
		saved();
	}

	/** Frames until the game's queued save is written: a save puts back the values it was queued with, and touches are dropped meanwhile. */
	public void saved() {
		// The frames come first, so a save queued by the last tap has set sendSaving before it is
		// polled.
		frames(5);
		until(() -> !MainCanvas.sendSaving, 5000);
	}

	/** From the village: the bag, its first visit's tutorial tapped through and its free aptitude re-roll kept (the pet's skills view). */
	public void toBag() {
		step(561, 336, 20);
		for (int i = 0; i < 10 && mc.isTeach; i++)
			step(640, 360, 5);
		step(455, 588, 5);
	}

	public static void setCrystals(int n) {
		// This adds the difference, so the balance ends at exactly n. For example, holding 50 with
		// n = 200 adds 150; a lower n adds a negative amount.
		garlaro.data.NeedSaveData.addMoney(n - garlaro.data.NeedSaveData.getJinBi());
	}

	/** The team's first pet at the given level, its stats made from it as the game's level-up does. */
	public static garlaro.data.PetData setTeamLevel(int level) {
		// SHOP_NUM[4] is the first team slot, -1 when empty. The first slot must hold a pet here.
		garlaro.data.PetData pet = garlaro.data.SavePetData.getOneByPetAllId(garlaro.data.NeedSaveData.SHOP_NUM[4]);
		pet.setLevel(level);
		// This runs after setLevel, so the stats follow the new level.
		pet.makeAll();
		return pet;
	}

	/** Whether the stage battle has ended in WIN or LOSE. */
	public boolean battleOver() {
		return mc.game != null && (mc.game.state == garlaro.gameFuBen.GuanKaGame.WIN || mc.game.state == garlaro.gameFuBen.GuanKaGame.LOSE);
	}

	/** A tap, then the given number of frames at the game's frame time. */
	public void step(int x, int y, int frames) {
		tap(x, y);
		play(frames);
	}

	/** The given number of frames at the game's frame time (50 ms, as GameThread paces them). */
	public void play(int frames) {
		for (int i = 0; i < frames; i++) {
			frame();
			sleep(50);
		}
	}

	public void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		// These frames let the game handle this tap before the next one arrives.
		frames(3);
	}

	private void touch(int action, int x, int y) {
		long t = SystemClock.uptimeMillis();
		// Game coordinates are scaled to view pixels.
		MotionEvent e = MotionEvent.obtain(t, t, action, x * MainMIDlet.scaleX, y * MainMIDlet.scaleY, 0);
		activity.dispatchTouchEvent(e);
		// Dispatch is synchronous, so the pooled event can go back at once.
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

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
		}
	}
}
