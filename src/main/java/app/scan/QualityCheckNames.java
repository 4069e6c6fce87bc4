/*
 * Maps a quality-check index from 0 to 9 to the name string of that check.
 */
package app.scan;

public class QualityCheckNames {
    public static String checkNameFor(int i) {
        switch (i) {
            case 0: return "glaresCheck";
            case 1: return "focusCheck";
            case 2: return "dpiThreshold";
            case 3: return "colornessCheck";
            case 4: return "IQC_Perspective";
            case 5: return "documentPosition";
            case 6: return "moireCheck";
            case 7: return "IQC_Portrait";
            case 8: return "IQC_Handwritten";
            case 9: return "brightness";
            // Any other index, whether negative or above 9, gives null rather than throwing, so
            // callers must check the result.
            default: return null;
        }
    }
}
