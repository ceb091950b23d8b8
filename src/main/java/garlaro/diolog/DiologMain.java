/*
 * Holds an ordered Vector of DiologInfo records, filled through an XMLread built with this
 * instance and a path, and walks it once with a cursor: hasNext checks the cursor against the
 * size, getNextInfo returns the current record and advances.
 */
package garlaro.diolog;

import java.util.Vector;

import garlaro.utils.DDeBug;

public class DiologMain {
	public XMLread lread = new XMLread(this);
	public Vector diologs;
	public int diologLoop;

	public DiologMain(String path) {
		diologs = new Vector();

		lread.startApp(path);
		diologLoop=0;
	}

	public void addDiolog(DiologInfo diolog) {
		diologs.addElement(diolog);
	}
	public DiologInfo getNextInfo()
	{
		// Past the end, Vector.elementAt throws ArrayIndexOutOfBoundsException, so check hasNext
		// first.
		DiologInfo dioInfo=(DiologInfo)diologs.elementAt(diologLoop);
		diologLoop++;
		return dioInfo;
	}
	public boolean hasNext()
	{
		// With 3 records this is true for cursor 0 to 2 and false at 3; an empty list gives false
		// at once.
		if(diologLoop<=diologs.size()-1)
		{
			return true;
		}
		return false;
	}

	public void showAll() {
		DiologInfo dilo;
		for (int i = 0; i < diologs.size(); i++) {
			dilo = (DiologInfo) diologs.elementAt(i);
			DDeBug.pl("--------");
			dilo.show();
		}
	}

}
