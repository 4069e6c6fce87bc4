/*
 * Keeps fixed int values as mutable public static fields, read by name as ColorIds.colorA and so
 * on, and nothing here computes or checks them.
 */
package app.resources;

public final class ColorIds {

    public static int colorA = 2131099727;
    public static int colorB = 2131099755;
    public static int colorC = 2131099759;
    public static int colorD = 2131099760;
    public static int colorE = 2131099761;
    public static int colorF = 2131099762;
    public static int colorG = 2131100391;
    public static int colorH = 2131100392;
    public static int colorI = 2131100393;
    public static int colorJ = 2131100394;
    public static int colorK = 2131100395;
    public static int colorL = 2131100400;
    public static int colorM = 2131100425;
    public static int colorN = 2131100452;
    public static int colorO = 2131100453;
    public static int colorP = 2131100456;

    /**
     * Private and empty, it blocks instantiation, since the class carries only static fields.
     */
    private ColorIds() {

    }
}
