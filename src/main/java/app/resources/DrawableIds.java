/*
 * Stores fixed int values in mutable public static fields, and the private constructor blocks
 * instances, so access goes through the class name.
 */
package app.resources;

public final class DrawableIds {

    public static int drawableA = 2130837529;
    public static int drawableB = 2130837530;
    public static int drawableC = 2130837531;
    public static int drawableD = 2130837532;
    public static int drawableE = 2130837534;
    public static int drawableF = 2130837535;
    public static int drawableG = 2130837536;
    public static int drawableH = 2130837537;

    private DrawableIds() {

    }
}
