/*
 * Holds drawable resource ids for icons as public static ints, assigned once by the static
 * initializer when the class first loads. UiStyleResolver reads these fields to turn a scenario
 * number or a configuration name into an icon, then loads the drawable with
 * ResourcesCompat.getDrawable. No field is final, so a write from any code changes what every
 * later lookup loads.
 */
package com.ralnevio.documentreader.api;

public final class IconIds {
    public static int placeholderIcon;
    public static int cardFrontIcon;
    public static int cardBackIcon;
    public static int passportIcon;
    public static int idCardIcon;
    public static int drivingLicenceIcon;
    public static int visaIcon;
    public static int residencePermitIcon;
    public static int qrCodeIcon;
    public static int creditCardIcon;
    public static int chipIcon;
    public static int signatureIcon;
    public static int photoIcon;
    public static int faceIcon;
    public static int barcodeIcon;
    public static int documentIcon;
    public static int stampIcon;
    public static int defaultIcon;
    public static int pdf417Icon;
    public static int ocrIcon;
    public static int warningIcon;
    public static int checkIcon;
    public static int textIcon;
    public static int mrzIcon;
    public static int errorIcon;
    public static int successIcon;

    private IconIds() {
    }

    static {
        // The values are number literals in ascending order, not reads of the generated R class,
        // so they keep these values whatever R holds.
        placeholderIcon = 2131230972;
        cardFrontIcon = 2131231335;
        cardBackIcon = 2131231336;
        passportIcon = 2131231337;
        idCardIcon = 2131231338;
        drivingLicenceIcon = 2131231339;
        visaIcon = 2131231340;
        residencePermitIcon = 2131231341;
        qrCodeIcon = 2131231342;
        creditCardIcon = 2131231343;
        chipIcon = 2131231349;
        signatureIcon = 2131231350;
        photoIcon = 2131231355;
        faceIcon = 2131231357;
        barcodeIcon = 2131231358;
        documentIcon = 2131231359;
        stampIcon = 2131231360;
        defaultIcon = 2131231361;
        pdf417Icon = 2131231362;
        ocrIcon = 2131231363;
        warningIcon = 2131231364;
        checkIcon = 2131231365;
        textIcon = 2131231366;
        mrzIcon = 2131231367;
        errorIcon = 2131231370;
        successIcon = 2131231371;
    }
}
