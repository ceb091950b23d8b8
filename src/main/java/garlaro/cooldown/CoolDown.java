/*
 * Counts ticks for one cooldown. Start arms it, and each run call advances time by one until time
 * reaches max. The call after that ends the run, while pause and restart decide whether run counts
 * at all.
 */
package garlaro.cooldown;

import garlaro.main.MainCanvas;

public class CoolDown {
    public MainCanvas mc;
    public boolean isFree;
    public boolean isRun;
    public int time = 0;
    public int max;
    public boolean isNeedPause = true;
    public boolean ispause;

    public CoolDown(MainCanvas mc) {
        this.mc = mc;
        isFree = false;
        isRun = false;
    }

    /**
     * The int cast truncates the double, so 2.9 gives a max of 2 ticks.
     */
    public void Start(double max) {
        time = 0;
        this.max = (int) max;
        isRun = true;
    }

    public int getEndTime() {
        return max - time;
    }

    public boolean getIsFree() {
        return isFree;
    }

    public boolean isCD() {
        return !isRun;
    }

    public void pause() {
        if (isNeedPause) {
            ispause = true;
        }
    }

    public void restart() {
        ispause = false;
    }

    public void run() {
        if (ispause) {
            return;
        }
        if (isRun == false) {
            return;
        }
        // With max 3, calls one to three raise time to 3 and the fourth clears isRun, so isCD
        // first turns true on that fourth call.
        if (time < max) {
            time++;
        } else {
            time = max;
            isRun = false;
        }
    }
}
