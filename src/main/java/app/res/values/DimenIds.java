/*
 * Holds three mutable static ints; the private constructor prevents instances.
 */
package app.res.values;

public final class DimenIds {
    public static int first=2131165412;
    public static int second=2131165413;
    public static int third=2131165414;

    private DimenIds() {

    }
}
