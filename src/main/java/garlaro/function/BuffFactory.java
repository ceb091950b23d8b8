/*
 * Keeps a Vector of Buff objects and fans calls out to them: logic and draw reach every buff, and
 * draw passes the list index as the slot, while the End variants touch only the last one added.
 * Lookups match on type, or on type and id together. Removal has two phases: buffs are flagged
 * isFree first, then a sweep calls end() on each flagged buff and removes it. roundEnd runs the
 * same sweep after every buff's addRoundLoop has run.
 */
package garlaro.function;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class BuffFactory {
	public Vector buffs;

	public BuffFactory() {
		buffs = new Vector();
	}

	public void add(Buff b) {
		buffs.addElement(b);
	}

	/**
	 * Compares by reference, so the given buff itself is skipped; returns false as soon as another
	 * buff with the same type and id is not isFree, and true when none remains, also when the list
	 * is empty.
	 */
	public boolean chackButMeHasTypeIsOver(int type, int id, Buff buff) {
		for (int i = 0; i < buffs.size(); i++) {
			Buff b = (Buff) buffs.elementAt(i);
			if (b == buff) {
				continue;
			}
			if (b.type == type && b.id == id && !b.isFree) {
				return false;
			}
		}
		return true;
	}

	public void draw(Graphics g) {

		for (int i = 0; i < buffs.size(); i++) {
			((Buff) buffs.elementAt(i)).draw(g, i);
		}
	}

	public void drawAllIcon(Graphics g) {
		for (int i = 0; i < buffs.size(); i++) {
			((Buff) buffs.elementAt(i)).draw(g, i);
		}
	}

	/**
	 * Only the last-added buff is drawn, still with its own index, size-1, as the slot.
	 */
	public void drawEnd(Graphics g) {
		if (buffs.isEmpty()) {
			return;
		}
		((Buff) buffs.elementAt(buffs.size() - 1)).draw(g, buffs.size() - 1);
	}

	public boolean getByType(int atype) {
		for (int i = 0; i < buffs.size(); i++) {
			if (((Buff) buffs.elementAt(i)).type == atype) {
				return true;
			}

		}
		return false;
	}

	public boolean getByTypeAndId(int atype, int aid) {
		for (int i = 0; i < buffs.size(); i++) {
			Buff bu = (Buff) buffs.elementAt(i);
			if (bu.type == atype && bu.id == aid) {
				return true;
			}

		}
		return false;
	}

	public boolean getHasBuffByType() {
		return getByType(Buff.BUFF);
	}

	public boolean getHasDeBuffByType() {
		return getByType(Buff.DEBUFF);
	}

	/**
	 * Returns the first match in insertion order, or null when no buff has both the type and the
	 * id.
	 */
	public Buff getOBTypeAndId(int atype, int aid) {
		for (int i = 0; i < buffs.size(); i++) {
			Buff bu = (Buff) buffs.elementAt(i);
			if (bu.type == atype && bu.id == aid) {
				return bu;
			}

		}
		return null;
	}

	public void logic(int kx, int ky) {

		for (int i = 0; i < buffs.size(); i++) {
			((Buff) buffs.elementAt(i)).logic(kx, ky);
		}
	}

	public void logicAll(int kx, int ky) {
		for (int i = 0; i < buffs.size(); i++) {
			((Buff) buffs.elementAt(i)).logic(kx, ky);
		}
	}

	public void logicEnd(int kx, int ky) {
		if (buffs.isEmpty()) {
			return;
		}
		((Buff) buffs.elementAt(buffs.size() - 1)).logic(kx, ky);
	}

	public void removeAll() {
		if (buffs.isEmpty()) {
			return;
		}
		buffs.removeAllElements();
	}

	public void removeByType(int atype) {
		for (int i = 0; i < buffs.size(); i++) {
			Buff bu = (Buff) buffs.elementAt(i);
			if (bu.type == atype) {
				bu.isFree = true;
			}

		}
		// The i-- makes up for removeElement shifting later buffs left: with flagged buffs at 1
		// and 2, removing index 1 moves the old index 2 into slot 1, which is then checked again
		// rather than skipped.
		for (int i = 0; i < buffs.size(); i++) {
			Buff bf = (Buff) buffs.elementAt(i);
			if (bf.isFree) {
				bf.end();
				buffs.removeElement(bf);
				i--;
			}

		}
	}

	/**
	 * The sweep runs only after addRoundLoop has been called on every buff, so any buff flagged
	 * isFree by then is ended and removed in this same call.
	 */
	public void roundEnd() {

		for (int i = 0; i < buffs.size(); i++) {
			((Buff) buffs.elementAt(i)).addRoundLoop();

		}
		for (int i = 0; i < buffs.size(); i++) {
			Buff bf = (Buff) buffs.elementAt(i);
			if (bf.isFree) {
				bf.end();
				buffs.removeElement(bf);
				i--;
			}

		}
	}
}
