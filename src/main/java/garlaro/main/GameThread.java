/*
 * Runs the frame loop until tstop() is called. Each frame runs process_tick under the MainCanvas
 * lock and records its timing, draws to the locked surface, counts the frame, and sleeps out the
 * rest of the 50 ms slot.
 */
package garlaro.main;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/** 游戏主循环：逻辑，再绘制，每帧约50毫秒 */
public class GameThread extends Thread {

	public static final int FRAME = 50;

	private MainCanvas mc;
	private SurfaceHolder holder;
	private volatile boolean stop = false;

	public GameThread(MainCanvas mc, SurfaceHolder holder) {
		this.mc = mc;
		this.holder = holder;
	}

	public void tstop() {
		stop = true;
	}

	@Override
	public void run() {
		long fpsTime = System.currentTimeMillis();
		int fpsFrame = MainCanvas.framenum;
		while (!stop) {
			long t0 = System.currentTimeMillis();
			synchronized (mc) {
				mc.logicT1 = t0;
				mc.process_tick();
				mc.logicT2 = System.currentTimeMillis();
				mc.logicDT = mc.logicT2 - mc.logicT1;
			}
			// lockCanvas returns null when the surface is not ready, and that frame is then only
			// ticked.
			Canvas c = holder.lockCanvas();
			if (c != null) {
				try {
					synchronized (mc) {
						mc.draw(c);
					}
				} finally {
					holder.unlockCanvasAndPost(c);
				}
			}
			MainCanvas.framenum++;
			long now = System.currentTimeMillis();
			if (now - fpsTime >= 1000) {
				// Recomputed once a second; 19 frames over 1000 ms gives 19.
				MainCanvas.FPS = (int) ((MainCanvas.framenum - fpsFrame) * 1000 / (now - fpsTime));
				fpsTime = now;
				fpsFrame = MainCanvas.framenum;
			}
			try {
				// A frame that took 30 ms sleeps 20 ms, and an overrun still sleeps 1 ms.
				sleep(Math.max(1, FRAME - (now - t0)));
			} catch (InterruptedException e) {
			}
		}
	}
}
