/*
 * Holds arrays of attribute IDs and int position values, all public and not final, so any caller
 * can change the values and the array contents. The class has no instances.
 */
package app.device;

public final class StyleableIds {
    private StyleableIds() {
    }

    /**
     * There is no initializer, so typeFirst is 0, and so are sizeUnset and modeDefault below.
     */
    public static int typeFirst;
    public static int typeSecond = 1;
    public static int typeThird = 2;
    public static int typeFourth = 3;

    public static int sizeUnset;
    public static int sizeDefault = 1;

    public static int modeFirst = 2;
    public static int modeSecond = 3;
    public static int modeThird = 4;
    public static int modeDefault;

    public static int[] shadowAttrs = {2130969680, 2130969737};

    /**
     * Starts with the same ID as colorAttrs.
     */
    public static int[] borderAttrs = {
            16843173, 16843551, 16844359, 2130968625, 2130969297
    };
    public static int[] paddingAttrs = {

            2130969170,
            2130969171,
            2130969172, 2130969173,
            2130969174,
            2130969175,
            2130969176
    };
    public static int[] textAttrs = {

            16844082,
            16844083,
            16844095,
            16844143,
            16844144,
            2130969168,
            2130969177,
            2130969178,
            2130969179,
            2130970010
    };
    /**
     * iconAttrs repeats the first and third IDs of this array.
     */
    public static int[] layoutAttrs = {16842755, 16842960, 16842961};
    public static int[] iconAttrs = {16842755, 16842961};

    public static int[] rippleAttrs = {
            16843165, 16843166, 16843169, 16843170, 16843171, 16843172,
            16843265, 16843275,
            16844048, 16844049, 16844050, 16844051};

    public static int[] colorAttrs = {16843173, 16844052};
    public static int[] sliderAttrs = {
            2130970063, 2130970064, 2130970066, 2130970069
    };
    public static int[] buttonAttrs = {

            2130970065, 2130970067, 2130970070,
            2130970071, 2130970072
    };

    public static int[] spacingAttrs = {2130970068};
}
