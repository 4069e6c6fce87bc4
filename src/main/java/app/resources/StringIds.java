/*
 * Keeps fixed int values as public static fields that callers read by name as StringIds.stringA
 * and so on, and the class has no behaviour of its own. Since the fields are not final, they are
 * not compile-time constants. Each read fetches the current field value, and any assignment
 * affects all later reads.
 */
package app.resources;

public final class StringIds {

    public static int stringA = 2131558448;
    public static int stringB = 2131558449;
    public static int stringC = 2131558452;
    public static int stringD = 2131558453;
    public static int stringE = 2131558460;
    public static int stringF = 2131558461;
    public static int stringG = 2131558462;
    public static int stringH = 2131558729;
    public static int stringI = 2131558730;
    public static int stringJ = 2131558731;
    public static int stringK = 2131558733;
    public static int stringL = 2131558734;
    public static int stringM = 2131558735;
    public static int stringN = 2131558744;
    public static int stringO = 2131558745;
    public static int stringP = 2131558746;
    public static int stringQ = 2131558748;
    public static int stringR = 2131558750;
    public static int stringS = 2131558753;
    public static int stringT = 2131558754;
    public static int stringU = 2131558759;
    public static int stringV = 2131558760;
    public static int stringW = 2131558766;
    public static int stringX = 2131558767;
    public static int stringY = 2131558768;
    public static int stringZ = 2131558769;

    private StringIds() {

    }
}
