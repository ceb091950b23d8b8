/*
 * Builds and registers PetData objects and rolls chance results for the stage held in
 * MainCanvas.guanKaNumDa and guanKaNumXiao. The four isHave methods return two-element arrays that
 * start at {0, -1} and change only when a stage rule or a roll from Maths.nextInt(100) picks a
 * result. normalPetData derives the data type from the pet id, and catchPetData gives a pet an id
 * from SavePetData and stores it there.
 */
package garlaro.data;

import garlaro.main.MainCanvas;
import garlaro.utils.DDeBug;
import garlaro.utils.Maths;

public class AddPetData {

    /**
     * Overwrites the id, level and count that pd carried, so a pet passed in at level 5 is stored
     * at level 1 with count 10.
     */
    public static void catchPetData(PetData pd) {
        pd.setPetAllId(SavePetData.usePetAllid());

        pd.setLevel(1);
        pd.setCount(10);

        SavePetData.addPetData(pd);
        SavePetData.showAllString();
    }

    /**
     * Only stages whose guanKaNumXiao is a multiple of 5 can succeed. Under guanKaNumDa 1, stages
     * 5 and 10 always give {0, -1}, and any other multiple, e.g. 15, gives {1, 4} on a roll below
     * 5.
     */
    public static int[] isHaveFour() {
        int[] arr = new int[2];
        arr[0] = 0;
        arr[1] = -1;
        // The roll is drawn before any branch, so it is consumed even when the stage rules ignore
        // it.
        int nextInt = Maths.nextInt(100);
        if (MainCanvas.guanKaNumXiao % 5 != 0) {
            arr[0] = 0;
        } else {

            if (MainCanvas.guanKaNumDa == 1) {

                switch (MainCanvas.guanKaNumXiao) {
                    case 5:
                        arr[0] = 0;
                        break;
                    case 10:
                        arr[0] = 0;
                        break;
                    default:
                        if (nextInt < 5) {
                            arr[0] = 1;
                            arr[1] = 4;
                        }
                        break;
                }

            } else {
                if (nextInt < 5) {
                    arr[0] = 1;
                    arr[1] = 4;
                }
            }

        }


        return arr;
    }

    /**
     * Under guanKaNumDa 1 each listed stage has its own threshold and value. For guanKaNumXiao 4,
     * a roll of 42 is below 70 and yields {1, 3}, while 85 leaves {0, -1}. Unlisted stages, and
     * all stages outside guanKaNumDa 1, use threshold 15 with value 2.
     */
    public static int[] isHaveOne() {
        int[] arr = new int[2];
        arr[0] = 0;
        arr[1] = -1;
        int nextInt = Maths.nextInt(100);

        if (MainCanvas.guanKaNumDa == 1) {
            switch (MainCanvas.guanKaNumXiao) {
                case 1:
                    // While isPassKaiPian is false, stage 1 grants {1, 4} without looking at the
                    // roll.
                    if (NeedSaveData.isPassKaiPian()) {
                        if (nextInt < 40) {
                            arr[0] = 1;
                            arr[1] = 4;
                        }
                    } else {
                        arr[0] = 1;
                        arr[1] = 4;
                    }
                    break;
                case 2:
                    if (nextInt < 60) {
                        arr[0] = 1;
                        arr[1] = 2;
                    }
                    break;
                case 5:
                    if (nextInt < 70) {
                        arr[0] = 1;
                        arr[1] = 2;
                    }
                    break;
                case 7:
                    if (nextInt < 60) {
                        arr[0] = 1;
                        arr[1] = 2;
                    }
                    break;
                case 3:
                    if (nextInt < 70) {
                        arr[0] = 1;
                        arr[1] = 2;
                    }
                    break;
                case 4:
                    if (nextInt < 70) {
                        arr[0] = 1;
                        arr[1] = 3;
                    }
                    break;
                case 6:
                    if (nextInt < 60) {
                        arr[0] = 1;
                        arr[1] = 3;
                    }
                    break;
                case 8:
                    if (nextInt < 60) {
                        arr[0] = 1;
                        arr[1] = 3;
                    }
                    break;
                case 10:
                    if (nextInt < 5) {
                        arr[0] = 1;
                        arr[1] = 4;
                    }
                    break;
                case 9:
                    if (nextInt < 50) {
                        arr[0] = 1;
                        arr[1] = 4;
                    }
                    break;
                default:
                    if (nextInt < 15) {
                        arr[0] = 1;
                        arr[1] = 2;
                    }
                    break;
            }
        } else {
            if (nextInt < 15) {
                arr[0] = 1;
                arr[1] = 2;
            }
        }

        return arr;
    }

    /**
     * Stages that are not a multiple of 5 ignore the roll: they give {4, -1} once isPassKaiPian is
     * true and {1, 2} before that. Multiples of 5 give {1, 6} on a roll below 5, except
     * guanKaNumXiao 10 under guanKaNumDa 1, which always gives {0, -1}.
     */
    public static int[] isHaveThree() {
        int[] arr = new int[2];
        arr[0] = 0;
        arr[1] = -1;
        int nextInt = Maths.nextInt(100);

        if (MainCanvas.guanKaNumXiao % 5 != 0) {
            if (NeedSaveData.isPassKaiPian()) {
                arr[0] = 4;
            } else {
                arr[0] = 1;
                arr[1] = 2;
            }
        } else {

            if (MainCanvas.guanKaNumDa == 1) {
                switch (MainCanvas.guanKaNumXiao) {


                    // Case 5 repeats the default rule; only case 10 differs.
                    case 5:
                        if (nextInt < 5) {
                            arr[0] = 1;
                            arr[1] = 6;
                        }
                        break;
                    case 10:
                        arr[0] = 0;
                        break;
                    default:
                        if (nextInt < 5) {
                            arr[0] = 1;
                            arr[1] = 6;
                        }
                        break;
                }
            } else {
                if (nextInt < 5) {
                    arr[0] = 1;
                    arr[1] = 6;
                }
            }
        }

        return arr;
    }

    /**
     * Same layout as isHaveOne with its own thresholds. For guanKaNumDa 1 and guanKaNumXiao 9, a
     * roll of 59 gives {1, 2} and a roll of 60 gives {0, -1}. Other stages use threshold 15 with
     * value 3.
     */
    public static int[] isHaveTwo() {
        int[] arr = new int[2];
        arr[0] = 0;
        arr[1] = -1;
        int nextInt = Maths.nextInt(100);

        if (MainCanvas.guanKaNumDa == 1) {
            switch (MainCanvas.guanKaNumXiao) {
                case 2:
                    if (nextInt < 50) {
                        arr[0] = 1;
                        arr[1] = 2;
                    }
                    break;
                case 5:
                    if (nextInt < 50) {
                        arr[0] = 1;
                        arr[1] = 4;
                    }
                    break;
                case 9:
                    if (nextInt < 60) {
                        arr[0] = 1;
                        arr[1] = 2;
                    }
                    break;
                case 10:
                    if (nextInt < 40) {
                        arr[0] = 1;
                        arr[1] = 2;
                    }
                    break;
                case 7:
                    if (nextInt < 60) {
                        arr[0] = 1;
                        arr[1] = 3;
                    }
                    break;
                case 1:
                    if (NeedSaveData.isPassKaiPian()) {
                        if (nextInt < 40) {
                            arr[0] = 1;
                            arr[1] = 3;
                        }
                    } else {
                        arr[0] = 1;
                        arr[1] = 3;
                    }
                    break;
                default:
                    if (nextInt < 15) {
                        arr[0] = 1;
                        arr[1] = 3;
                    }
                    break;
            }
        } else {
            if (nextInt < 15) {
                arr[0] = 1;
                arr[1] = 3;
            }
        }

        return arr;
    }

    /**
     * Integer division takes the data type from the hundreds of the id, e.g. 305 gives 3. This
     * overload fixes the other two constructor arguments at 1 and neither generates stats nor
     * assigns an all-id.
     */
    public static PetData normalPetData(int petId) {
        int dataType = petId / 100;

        PetData pd = new PetData(dataType, 1, 1);
        pd.setPetId(petId);

        return pd;
    }

    /**
     * Unlike the one-argument overload, this one calls shengChengGeTi and then shengChengSkill and
     * takes an all-id from SavePetData, but it does not store the pet. If the result is passed to
     * catchPetData, that call overwrites the all-id with a fresh one.
     */
    public static PetData normalPetData(int petId, int quality, int level) {
        int dataType = petId / 100;

        PetData pd = new PetData(dataType, quality, level);
        pd.setPetId(petId);
        pd.shengChengGeTi();
        pd.shengChengSkill();

        pd.setPetAllId(SavePetData.usePetAllid());

        DDeBug.pl("" + pd.getAllString());

        return pd;
    }
}
