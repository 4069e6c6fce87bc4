/*
 * Exposes int values as public static fields read through the class name, with a private
 * constructor so it is never instantiated. Most fields hold fixed literals, while bottomSheet
 * mirrors an entry of the generated R class. No field is final, so callers read each one at run
 * time and any assignment is seen by all later reads.
 */
package app.resources;

import com.ixmetix.fast_and_shift.R;

public final class ViewIds {

    /**
     * Cap-suffixed fields come first, with values rising from viewACap to viewZCap.
     */
    public static int viewACap = 2131362869;
    public static int viewBCap = 2131362870;
    public static int viewCCap = 2131362871;
    public static int viewDCap = 2131362874;
    public static int viewECap = 2131362875;
    public static int viewFCap = 2131362876;
    public static int viewGCap = 2131362877;
    public static int viewHCap = 2131362881;
    public static int viewICap = 2131362883;
    public static int viewJCap = 2131362884;
    public static int viewKCap = 2131362885;
    public static int viewLCap = 2131362886;
    public static int viewMCap = 2131362887;
    public static int viewNCap = 2131362919;
    public static int viewOCap = 2131362920;
    public static int viewPCap = 2131362921;
    public static int viewQCap = 2131362922;
    public static int viewRCap = 2131362923;
    public static int viewSCap = 2131362924;
    public static int viewTCap = 2131362985;
    public static int viewUCap = 2131362986;
    public static int viewVCap = 2131362987;
    public static int viewWCap = 2131362988;
    public static int viewXCap = 2131362989;
    public static int viewYCap = 2131362990;
    public static int viewZCap = 2131362991;
    /**
     * Next, plain and 0-suffixed fields alternate. The plain ones rise up to viewZ, which sits one
     * below viewACap, and the 0 ones rise from just above viewZCap.
     */
    public static int viewA = 2131362101;
    public static int viewA0 = 2131362992;
    public static int viewB = 2131362171;
    public static int viewB0 = 2131362993;
    public static int viewC = 2131362189;
    public static int viewC0 = 2131362994;
    public static int viewD = 2131362219;
    public static int viewD0 = 2131362995;
    public static int viewE = 2131362238;
    public static int viewE0 = 2131362996;
    public static int viewF = 2131362314;
    public static int viewF0 = 2131362997;
    public static int viewG = 2131362316;
    public static int viewG0 = 2131362998;
    public static int viewH = 2131362317;
    public static int viewH0 = 2131363264;
    public static int viewI = 2131362562;
    public static int viewI0 = 2131363349;
    public static int viewJ = 2131362669;
    public static int viewJ0 = 2131363401;
    public static int viewK = 2131362811;
    public static int viewK0 = 2131363402;
    public static int viewL = 2131362812;
    public static int viewL0 = 2131363536;
    public static int viewM = 2131362813;
    public static int viewM0 = 2131363537;
    public static int viewN = 2131362816;
    public static int viewN0 = 2131363539;
    public static int viewO = 2131362818;
    public static int viewO0 = 2131363540;
    public static int viewP = 2131362819;
    public static int viewP0 = 2131363541;
    public static int viewQ = 2131362821;
    public static int viewQ0 = 2131363542;
    public static int viewR = 2131362828;
    public static int viewR0 = 2131363543;
    public static int viewS = 2131362856;
    public static int viewS0 = 2131363544;
    public static int viewT = 2131362858;
    public static int viewT0 = 2131363597;
    public static int viewU = 2131362859;
    public static int viewU0 = 2131363653;
    /**
     * The 0 fields end at viewU0, leaving viewV to viewZ without a 0 field beside them.
     */
    public static int viewV = 2131362860;
    public static int viewW = 2131362861;
    public static int viewX = 2131362866;
    public static int viewY = 2131362867;
    public static int viewZ = 2131362868;

    /**
     * Private and empty, because the class exists only to carry static fields.
     */
    private ViewIds() {

    }

    /**
     * Named fields, taken from R at class load, so they follow the resources.
     */
    public static int bottomSheet = R.id.design_bottom_sheet;
}
