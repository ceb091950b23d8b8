/*
 * Stores one round's Attack records in insertion order and replays them through a forward-only
 * cursor. addFightData appends a record, haseNext checks the cursor, and getNext returns the
 * current record and advances.
 */
package garlaro.atk;

import java.util.Vector;

/**
 * 描述其中一个回合的所有信息;
 */
public class Round {
	/**
	 * 此回合内所有战斗相关的信息;
	 */
	public Vector roundData = new Vector();
	/**
	 * Index of the next record getNext returns. It starts at 0 and only increases, so each record
	 * is read once.
	 */
	public int loop;

	public void addFightData(Attack fdata) {
		roundData.addElement(fdata);
	}

	/**
	 * Call this only when haseNext is true; past the end, elementAt throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public Attack getNext() {
		Attack fa = (Attack) roundData.elementAt(loop);
		loop++;
		return fa;
	}

	public boolean haseNext() {
		// An empty round returns false at once, since loop 0 is greater than size-1 = -1.
		boolean has = true;
		if (loop > roundData.size() - 1)
			has = false;
		return has;
	}

	public void showAll() {
		for (int i = 0; i < roundData.size(); i++) {
			Attack fd = (Attack) roundData.elementAt(i);
			fd.showAll();
		}
	}
}
