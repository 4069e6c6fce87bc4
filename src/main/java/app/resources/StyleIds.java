/*
 * Collects fixed int values in public static fields read through the class name, with a private
 * constructor so no instance exists. The fields are not final, so callers fetch each value at run
 * time rather than having it inlined. An assignment to a field is seen by every later read.
 */
package app.resources;

public final class StyleIds {

    /**
     * The Cap-suffixed fields come first, and from styleACap to styleMCap they take consecutive
     * values. All of them sit above the plain-lettered fields below.
     */
    public static int styleACap = 2132018411;
    public static int styleBCap = 2132018412;
    public static int styleCCap = 2132018413;
    public static int styleDCap = 2132018414;
    public static int styleECap = 2132018415;
    public static int styleFCap = 2132018416;
    public static int styleGCap = 2132018417;
    public static int styleHCap = 2132018418;
    public static int styleICap = 2132018419;
    public static int styleJCap = 2132018420;
    public static int styleKCap = 2132018421;
    public static int styleLCap = 2132018422;
    public static int styleMCap = 2132018423;
    public static int styleNCap = 2132018425;
    public static int styleOCap = 2132018429;
    public static int stylePCap = 2132018430;
    public static int styleQCap = 2132018431;
    public static int styleRCap = 2132018432;
    public static int styleSCap = 2132018433;
    public static int styleTCap = 2132018434;
    public static int styleUCap = 2132018435;
    public static int styleVCap = 2132018436;
    public static int styleWCap = 2132018786;
    public static int styleXCap = 2132018979;
    /**
     * Plain-lettered fields rise from styleA to styleZ, ending one below styleACap.
     */
    public static int styleA = 2132017490;
    public static int styleB = 2132017560;
    public static int styleC = 2132017561;
    public static int styleD = 2132017562;
    public static int styleE = 2132017704;
    public static int styleF = 2132017982;
    public static int styleG = 2132018009;
    public static int styleH = 2132018189;
    public static int styleI = 2132018259;
    public static int styleJ = 2132018349;
    public static int styleK = 2132018350;
    public static int styleL = 2132018351;
    public static int styleM = 2132018385;
    public static int styleN = 2132018394;
    public static int styleO = 2132018395;
    public static int styleP = 2132018396;
    public static int styleQ = 2132018397;
    public static int styleR = 2132018398;
    public static int styleS = 2132018399;
    public static int styleT = 2132018402;
    public static int styleU = 2132018403;
    public static int styleV = 2132018404;
    public static int styleW = 2132018407;
    public static int styleX = 2132018408;
    public static int styleY = 2132018409;
    public static int styleZ = 2132018410;

    private StyleIds() {

    }
}
