/*
 * Keeps the live CoolDown objects in a Vector and passes pause, restart and the per-tick run call
 * to each of them. During run, entries whose isFree is true are dropped instead of ticked.
 */
package garlaro.cooldown;

import java.util.Vector;

import garlaro.main.MainCanvas;
import garlaro.utils.DDeBug;

public class CoolDownFactory {
    public MainCanvas mc;
    public Vector coolDownVector;

    public CoolDownFactory(MainCanvas mc) {
        this.mc = mc;
        coolDownVector = new Vector();
    }

    public void addCollDown(CoolDown collDown) {
        coolDownVector.addElement(collDown);
    }

    public void pause() {
        for (int i = 0; i < coolDownVector.size(); i++) {
            ((CoolDown) coolDownVector.elementAt(i)).pause();
        }
    }

    /**
     * Both this method and run are synchronized on the factory, so clearing cannot interleave with
     * a tick pass over the same Vector.
     */
    public synchronized void removeAll() {
        if (!coolDownVector.isEmpty()) {
            coolDownVector.removeAllElements();
        }
    }

    public void restart() {
        for (int i = 0; i < coolDownVector.size(); i++) {
            ((CoolDown) coolDownVector.elementAt(i)).restart();
        }
    }

    public synchronized void run() {
        if (coolDownVector == null) {
            return;
        }
        for (int i = 0; i < coolDownVector.size(); i++) {
            CoolDown cd = (CoolDown) coolDownVector.elementAt(i);
            if (cd.getIsFree() == true) {
                DDeBug.pl("移除cd时间");
                coolDownVector.removeElement(cd);
                // Stepping back puts the index on the element that slid into the removed slot, so
                // it is not skipped.
                i--;
            } else {
                cd.run();
            }
        }
    }
}
