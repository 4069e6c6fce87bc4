/*
 * Holds fixed int values as public static fields that callers read as DimenIds.name, and no method
 * here reads or changes them. The fields are not final, so they are not constant variables in the
 * Java sense. The compiler does not fold the literals into callers, so reassigning a field at run
 * time changes what every later read returns. Two runs sit side by side, a Cap-suffixed run and a
 * plain run, and in each run a lettered field is paired with one ending in 0.
 */
package app.resources;

public final class DimenIds {

    /**
     * In this Cap run each letter field is followed by its 0 field. Both kinds rise letter by
     * letter, and every 0 value here is above every plain Cap value.
     */
    public static int dimenACap = 2131165522;
    public static int dimenA0Cap = 2131166093;
    public static int dimenBCap = 2131165557;
    public static int dimenB0Cap = 2131166094;
    public static int dimenCCap = 2131165559;
    public static int dimenC0Cap = 2131166095;
    public static int dimenDCap = 2131165561;
    public static int dimenD0Cap = 2131166096;
    public static int dimenECap = 2131165562;
    public static int dimenE0Cap = 2131166097;
    public static int dimenFCap = 2131165653;
    public static int dimenF0Cap = 2131166098;
    public static int dimenGCap = 2131165767;
    public static int dimenG0Cap = 2131166100;
    public static int dimenHCap = 2131165796;
    public static int dimenH0Cap = 2131166106;
    public static int dimenICap = 2131165797;
    public static int dimenI0Cap = 2131166113;
    public static int dimenJCap = 2131165800;
    public static int dimenJ0Cap = 2131166114;
    public static int dimenKCap = 2131165803;
    public static int dimenK0Cap = 2131166115;
    public static int dimenLCap = 2131165895;
    public static int dimenL0Cap = 2131166116;
    public static int dimenMCap = 2131165896;
    public static int dimenM0Cap = 2131166121;
    /**
     * The 0 fields of the Cap run end at dimenM0Cap, so dimenNCap through dimenZCap stand alone.
     */
    public static int dimenNCap = 2131165897;
    public static int dimenOCap = 2131165903;
    public static int dimenPCap = 2131165911;
    public static int dimenQCap = 2131165912;
    public static int dimenRCap = 2131165913;
    public static int dimenSCap = 2131165914;
    public static int dimenTCap = 2131165915;
    public static int dimenUCap = 2131165916;
    public static int dimenVCap = 2131165917;
    public static int dimenWCap = 2131165918;
    public static int dimenXCap = 2131165919;
    public static int dimenYCap = 2131165920;
    public static int dimenZCap = 2131165924;
    /**
     * The plain run repeats the pairing for A through Z. Its lettered values rise from dimenA to
     * dimenZ, and its 0 values also rise and all sit above them.
     */
    public static int dimenA = 2131165338;
    public static int dimenA0 = 2131165925;
    public static int dimenB = 2131165339;
    public static int dimenB0 = 2131165934;
    public static int dimenC = 2131165340;
    public static int dimenC0 = 2131165935;
    public static int dimenD = 2131165345;
    public static int dimenD0 = 2131165937;
    public static int dimenE = 2131165346;
    public static int dimenE0 = 2131165942;
    public static int dimenF = 2131165348;
    public static int dimenF0 = 2131165943;
    public static int dimenG = 2131165349;
    public static int dimenG0 = 2131165975;
    public static int dimenH = 2131165353;
    public static int dimenH0 = 2131165976;
    public static int dimenI = 2131165357;
    public static int dimenI0 = 2131165978;
    public static int dimenJ = 2131165358;
    public static int dimenJ0 = 2131165982;
    public static int dimenK = 2131165363;
    public static int dimenK0 = 2131165983;
    public static int dimenL = 2131165378;
    public static int dimenL0 = 2131165984;
    public static int dimenM = 2131165379;
    public static int dimenM0 = 2131165995;
    public static int dimenN = 2131165382;
    public static int dimenN0 = 2131165996;
    public static int dimenO = 2131165384;
    public static int dimenO0 = 2131165997;
    public static int dimenP = 2131165385;
    public static int dimenP0 = 2131165998;
    public static int dimenQ = 2131165492;
    public static int dimenQ0 = 2131165999;
    public static int dimenR = 2131165493;
    public static int dimenR0 = 2131166000;
    public static int dimenS = 2131165494;
    public static int dimenS0 = 2131166022;
    public static int dimenT = 2131165495;
    public static int dimenT0 = 2131166024;
    public static int dimenU = 2131165496;
    public static int dimenU0 = 2131166042;
    public static int dimenV = 2131165497;
    public static int dimenV0 = 2131166053;
    public static int dimenW = 2131165498;
    public static int dimenW0 = 2131166054;
    public static int dimenX = 2131165501;
    public static int dimenX0 = 2131166055;
    public static int dimenY = 2131165505;
    public static int dimenY0 = 2131166087;
    public static int dimenZ = 2131165507;
    public static int dimenZ0 = 2131166089;

    /**
     * Declared private with an empty body so the class cannot be instantiated from outside, and
     * its state is the static fields alone.
     */
    private DimenIds() {

    }
}
