/*
 * Holds fixed int values as public static, non-final fields read as TextIds.name. Callers fetch
 * them at run time, so a reassignment is seen by every later read, and the private constructor
 * prevents instances.
 */
package app.resources;

public final class TextIds {

    /**
     * Cap-suffixed fields are listed before the plain ones, and each of their values is above
     * every plain field's value.
     */
    public static int textACap = 2132083811;
    public static int textBCap = 2132083815;
    public static int textCCap = 2132083816;
    public static int textDCap = 2132083853;
    public static int textECap = 2132083875;
    public static int textFCap = 2132083883;
    public static int textGCap = 2132083887;
    public static int textA = 2132082980;
    public static int textB = 2132083103;
    public static int textC = 2132083153;
    public static int textD = 2132083217;
    public static int textE = 2132083254;
    public static int textF = 2132083300;
    public static int textG = 2132083515;
    public static int textH = 2132083580;
    public static int textI = 2132083581;
    public static int textJ = 2132083582;
    public static int textK = 2132083584;
    public static int textL = 2132083588;
    public static int textM = 2132083589;
    public static int textN = 2132083590;
    public static int textO = 2132083727;
    public static int textP = 2132083729;
    public static int textQ = 2132083732;
    public static int textR = 2132083774;
    public static int textS = 2132083775;
    public static int textT = 2132083783;
    public static int textU = 2132083795;
    public static int textV = 2132083801;
    public static int textW = 2132083797;
    public static int textX = 2132083807;
    public static int textY = 2132083808;
    public static int textZ = 2132083809;

    /**
     * Private, so the class is never created, and it carries static fields only.
     */
    private TextIds() {

    }
}
