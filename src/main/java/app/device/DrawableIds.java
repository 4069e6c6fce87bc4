/*
 * Holds twelve drawable resource IDs with consecutive values as public static ints. The fields are
 * not final, so any code can reassign them, and the private constructor blocks instances.
 */
package app.device;

public final class DrawableIds {
    private DrawableIds() {
    }

    public static int drawableOne = 2131363751;
    public static int drawableTwo = 2131363752;
    public static int drawableThree = 2131363753;
    public static int drawableFour = 2131363754;
    public static int drawableFive = 2131363755;
    public static int drawableSix = 2131363756;
    public static int drawableSeven = 2131363757;
    public static int drawableEight = 2131363758;
    public static int drawableNine = 2131363759;
    public static int drawableTen = 2131363760;
    public static int drawableEleven = 2131363761;
    public static int drawableTwelve = 2131363762;


}
