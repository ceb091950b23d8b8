/*
 * Keeps a fight's rounds in a Vector in the order they were added and replays them through the
 * loop cursor, while overData holds the end result. Callers append with addFightData, then
 * alternate haseNext and getNext. The cursor is never reset, so replaying again needs a new
 * object.
 */
package garlaro.pet;

import java.util.Vector;

import garlaro.atk.OverData;
import garlaro.atk.Round;
import garlaro.utils.DDeBug;

public class PetFightData {

    public Vector fightData;
    public OverData overData;
    public int loop;

    public PetFightData() {
    
        fightData = new Vector();
    }


    public void addFightData(Round round) {

        fightData.addElement(round);
    }
    
    
    public void fightOver() {

    }


    /**
     * Does no bounds check of its own: call haseNext first, because reading past the last round
     * makes elementAt throw.
     */
    public Round getNext() {
        Round nRound = (Round)fightData.elementAt(loop);
        DDeBug.pl("(Round) fightData.elementAt(loop) = " + (Round)fightData.elementAt(loop));
        DDeBug.pl("round = " + nRound + "loop = " + loop);
        loop++;
        return nRound;
    }


    public OverData getOverData() {
    
        return overData;
    }


    public void getStart() {
        
    }


    public boolean haseNext() {
        // True while loop is below the size; an empty list gives false at once.
        return !(loop > fightData.size() - 1);
    }


    public void setOverData(OverData overData1) {
        this.overData = overData1;
    }


    /**
     * Logs every round, numbered from 1, without moving the cursor.
     */
    public void showAll() {
    
        for (int i = 0; i < fightData.size(); i++) {
            DDeBug.pl("round" + (i + 1));
            Round nRound = (Round)fightData.elementAt(i);
            nRound.showAll();
        }
    }
}
