package com.ixmetix.fast_and_shift;

/**
 * Holder for int constants only. The private constructor below keeps anyone from creating an
 * instance, so the fields are read through the class name.
 */
public final class AttrIds {
    private AttrIds() {
    }

    /**
     * These fields are static but not final, so any code can reassign them at runtime. Readers see
     * whatever value was last stored, not necessarily the initializer.
     */
    public static int attrId1 = 2130771998;
    public static int attrId2 = 2130772019;
    public static int attrId3 = 2130772021;
    public static int attrId4 = 2130772022;

    /**
     * The screen transitions the navigation code passes to NavOptions (navigation-ui's defaults).
     * exitAnim is also passed as the pop-enter animation, so it is none: the screen underneath
     * stays still while the one on top fades in or out.
     */
    public static int enterAnim = androidx.navigation.ui.R.anim.nav_default_enter_anim;
    public static int exitAnim = 0;
    public static int popExitAnim = androidx.navigation.ui.R.anim.nav_default_pop_exit_anim;
}
