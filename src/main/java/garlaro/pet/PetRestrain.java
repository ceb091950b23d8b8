/*
 * Holds a 6x6 table of damage percentages between series and answers lookups against it. Each row
 * has one 120, two 90s (one on the diagonal) and 100 elsewhere.
 */
package garlaro.pet;

import garlaro.data.PetData;

/**
 * 系与系之间的相互压制关系。
 */
public class PetRestrain {

    //restrainData[攻击方的系][被攻击方的系] 为伤害百分比
    public static final int[][] restrainData =
    {{90, 100, 120, 100, 100, 90},
            {100, 90, 90, 100, 120, 100},
            {90, 120, 90, 100, 100, 100},
            {100, 100, 100, 90, 90, 120},
            {100, 90, 100, 120, 90, 100},
            {120, 100, 100, 90, 100, 90}};


    //这个宠物的弱点
    public static int beRestrain(PetFather father, PetFather father2) {
        // Reverses the argument order of isRestrain, giving the percentage that father2 deals to
        // father.
        return restrainData[father2.seriesNum][father.seriesNum];

    }
    
    public static int beRestrainOne(PetData petData1) {
        int tmpRestrain = 0;
        // Returns the column of the one 90 off the diagonal in the pet's own row; series 0 gives
        // 5, and the diagonal 90 is skipped.
        for (int i = 0; i < restrainData[petData1.getSeriesNum()].length; i++) {
            if (restrainData[petData1.getSeriesNum()][i] == 90 && i != petData1.getSeriesNum()) {
                tmpRestrain = i;
            }
        }
        return tmpRestrain;

    }
    
    

    //克制
    public static int isRestrain(PetFather father, PetFather father2) {
        // The row is the attacker's series and the column the target's; PetAttack multiplies
        // damage by this value and divides by 100.
        return restrainData[father.getSeriesNum()][father2.getSeriesNum()];

    }


    public static int isRestrainOne(PetData petData1) {
        int tmpRestrain = 0;
        // Each row holds a single 120, so this returns its column; series 0 gives 2 and series 5
        // gives 0.
        for (int i = 0; i < restrainData[petData1.getSeriesNum()].length; i++) {
            if (restrainData[petData1.getSeriesNum()][i] == 120) {
                tmpRestrain = i;
            }
        }
        return tmpRestrain;

    }



}
