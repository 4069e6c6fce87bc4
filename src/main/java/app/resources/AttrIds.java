/*
 * Groups fixed int values as public static fields under one class, so callers read them as
 * AttrIds.name without any instance. The fields are not final, so they are not compile-time
 * constants. Each use reads the field at run time instead of having the literal copied into the
 * caller, and an assignment anywhere changes what every later read sees. The private constructor
 * keeps the class from being instantiated.
 */
package app.resources;

public final class AttrIds {

    /**
     * Fields with the Cap suffix are listed first, and their values rise through the block from
     * attrACap to attrZCap.
     */
    public static int attrACap = 2130969257;
    public static int attrBCap = 2130969258;
    public static int attrCCap = 2130969449;
    public static int attrDCap = 2130969450;
    public static int attrECap = 2130969453;
    public static int attrFCap = 2130969463;
    public static int attrGCap = 2130969464;
    public static int attrHCap = 2130969469;
    public static int attrICap = 2130969471;
    public static int attrJCap = 2130969479;
    public static int attrKCap = 2130969481;
    public static int attrLCap = 2130969485;
    public static int attrMCap = 2130969525;
    public static int attrNCap = 2130969528;
    public static int attrOCap = 2130969529;
    public static int attrPCap = 2130969531;
    public static int attrQCap = 2130969532;
    public static int attrRCap = 2130969533;
    public static int attrSCap = 2130969534;
    public static int attrTCap = 2130969535;
    public static int attrUCap = 2130969539;
    public static int attrVCap = 2130969540;
    public static int attrWCap = 2130969541;
    public static int attrXCap = 2130969543;
    public static int attrYCap = 2130969544;
    public static int attrZCap = 2130969546;
    /**
     * From here, plain-lettered fields alternate with fields ending in 0. Each kind rises on its
     * own, and every 0 field's value is above every plain field's value in this run.
     */
    public static int attrA = 2130968635;
    public static int attrA0 = 2130969547;
    public static int attrB = 2130968644;
    public static int attrB0 = 2130969575;
    public static int attrC = 2130968672;
    public static int attrC0 = 2130969681;
    public static int attrD = 2130968730;
    public static int attrD0 = 2130969760;
    public static int attrE = 2130968732;
    public static int attrE0 = 2130969762;
    public static int attrF = 2130968733;
    public static int attrF0 = 2130969793;
    public static int attrG = 2130968735;
    public static int attrG0 = 2130969794;
    public static int attrH = 2130968797;
    public static int attrH0 = 2130969795;
    public static int attrI = 2130968812;
    public static int attrI0 = 2130969796;
    public static int attrJ = 2130968827;
    public static int attrJ0 = 2130969797;
    public static int attrK = 2130968873;
    public static int attrK0 = 2130969798;
    public static int attrL = 2130968874;
    public static int attrL0 = 2130969799;
    public static int attrM = 2130968876;
    public static int attrM0 = 2130969827;
    public static int attrN = 2130968878;
    public static int attrN0 = 2130969854;
    public static int attrO = 2130968892;
    public static int attrO0 = 2130969870;
    public static int attrP = 2130968894;
    public static int attrP0 = 2130969888;
    public static int attrQ = 2130968901;
    public static int attrQ0 = 2130969901;
    public static int attrR = 2130968908;
    public static int attrR0 = 2130969918;
    public static int attrS = 2130968915;
    public static int attrS0 = 2130969930;
    public static int attrT = 2130969058;
    public static int attrT0 = 2130969977;
    public static int attrU = 2130969060;
    public static int attrU0 = 2130969981;
    /**
     * The 0-suffixed fields stop at attrU0, so attrV through attrZ have no field ending in 0
     * beside them.
     */
    public static int attrV = 2130969061;
    public static int attrW = 2130969062;
    public static int attrX = 2130969064;
    public static int attrY = 2130969108;
    public static int attrZ = 2130969146;

    /**
     * Private and empty, so no code outside the class can create an instance, and the class is
     * reached through its static fields.
     */
    private AttrIds() {

    }
}
