package com.ixmetix.fast_and_shift;

/**
 * Resource id constants.
 */
@SuppressWarnings("all")
public final class ThemeIds {
    /**
     * These fields are non-final like the others, so they are read at run time and cannot be used
     * as switch labels. The values rise from A to G, and H sits well above the rest.
     */
    public static int themeIdA = 2132082979;
    public static int themeIdB = 2132082984;
    public static int themeIdC = 2132082987;
    public static int themeIdD = 2132082996;
    public static int themeIdE = 2132083000;
    public static int themeIdF = 2132083006;
    public static int themeIdG = 2132083029;
    public static int themeIdH = 2132083504;

    /**
     * The private constructor blocks instantiation, so the class only holds static fields.
     */
    private ThemeIds() {
    }

    /**
     * Named fields, taken from R at class load, so they follow the resources.
     */
    public static int bottomSheetTheme = R.style.BottomSheetTheme;
    public static int storiesTheme = R.style.StoriesTheme;
}
