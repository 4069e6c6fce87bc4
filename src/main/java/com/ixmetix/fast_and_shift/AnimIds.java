package com.ixmetix.fast_and_shift;

/**
 * A non-instantiable holder of reassignable int fields. The three values are consecutive.
 */
public final class AnimIds {
    private AnimIds() {
    }

    public static int animId1 = 2131820544;
    public static int animId2 = 2131820545;
    public static int animId3 = 2131820546;

    /**
     * The app has one activity graph: MainActivity sets its start for a saved or a new session, so
     * the graph a reset inflates is main_graph whichever of the two the navigation code asks for.
     */
    public static int mainNavGraph = R.navigation.main_graph;
    public static int initialNavGraph = R.navigation.main_graph;
}
