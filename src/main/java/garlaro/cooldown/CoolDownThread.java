/*
 * Owns a CoolDownFactory and a background thread, started from the constructor, that ticks every
 * registered cooldown about once per 100 ms. makeCoolDown creates and registers cooldowns, and the
 * pause, restart and clear calls pass straight to the factory.
 */
package garlaro.cooldown;

import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;

public class CoolDownThread
        implements Runnable {
    public MainCanvas mc;
    public long timenow;
    public long timeold;
    public boolean isRun;
    public CoolDownFactory coolDownFactory;

    public CoolDownThread(MainCanvas mc) {
        this.mc = mc;
        coolDownFactory = new CoolDownFactory(mc);
        isRun = true;
        new Thread(this).start();
    }

    /**
     * With isNeedPause false, the new cooldown keeps counting through pauseThreard.
     */
    public CoolDown makeCoolDown(boolean isNeedPause) {
        CoolDown coolDown = new CoolDown(mc);
        coolDown.isNeedPause = isNeedPause;
        coolDownFactory.addCollDown(coolDown);
        return coolDown;
    }

    public void pauseThreard() {
        coolDownFactory.pause();
    }

    public void reStart() {
        coolDownFactory.restart();
    }

    public void removeAll() {
        if (coolDownFactory != null) {
            coolDownFactory.removeAll();
        }
    }

    @Override
    public void run() {
        for (; ; ) {
            if (!isRun) {
                continue;
            }
            try {
                timenow = System.currentTimeMillis();
                // timeold starts at 0, so the first pass ticks at once. After that, a tick fires
                // once 100 ms have passed; otherwise the thread sleeps the rest, e.g. 60 ms when
                // 40 ms have passed.
                if (timenow >= timeold + 100L) {
                    timeold = timenow;
                    coolDownFactory.run();
                    continue;
                }
                Thread.sleep(timeold + 100L - timenow);
            } catch (InterruptedException e) {
                MainMIDlet.debugCatch(e);
            }
        }
    }
}
