/*
 * Exposes fixed int values as public static fields read through MipmapIds. They are not final, so
 * uses read the field at run time and see any reassignment.
 */
package app.resources;

public final class MipmapIds {

    public static int mipmapA = 2131231000;
    public static int mipmapB = 2131231040;
    public static int mipmapC = 2131231166;
    public static int mipmapD = 2131231221;
    public static int mipmapE = 2131231223;
    public static int mipmapF = 2131231233;
    public static int mipmapG = 2131231234;
    public static int mipmapH = 2131231235;
    public static int mipmapI = 2131231244;
    public static int mipmapJ = 2131231245;
    public static int mipmapK = 2131231247;
    public static int mipmapL = 2131231253;
    public static int mipmapM = 2131231269;

    private MipmapIds() {

    }
}
