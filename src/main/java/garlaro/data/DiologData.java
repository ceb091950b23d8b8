/*
 * Maps a stage to a dialogue resource path, with start paths and end paths held in parallel
 * arrays. Both lookups accept only map 30 with guanka 6 or 7, which select index 0 or 1.
 */
package garlaro.data;

public class DiologData {
    public static String[] diologInfoStart = new String[]{
            "/diolog/s14.xml",
            "/diolog/s16.xml",
    };
    public static String[] diologInfoEnd_Yes = new String[]{"/diolog/s15.xml", "/diolog/s17.xml",};

    /**
     * Any other pair, e.g. map 30 with guanka 8, falls through both switches and returns the empty
     * string the method started with.
     */
    public static String getStartString(int guanka, int map) {
        String str = "";
        switch (map) {
            case 30:
                switch (guanka) {
                    case 6:
                        str = diologInfoStart[0];
                        break;
                    case 7:
                        str = diologInfoStart[1];
                        break;
                }
                break;
        }
        return str;
    }

    public static String getEnd_Yes_String(int guanka, int map) {
        String str = "";
        switch (map) {
            case 30:
                switch (guanka) {
                    case 6:
                        str = diologInfoEnd_Yes[0];
                        break;
                    case 7:
                        str = diologInfoEnd_Yes[1];
                        break;
                }
                break;
        }
        return str;
    }

}
