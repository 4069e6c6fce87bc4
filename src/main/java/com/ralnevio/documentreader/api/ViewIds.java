/*
 * Holds view ids as public static ints in two sets. One set gets number literals from the static
 * initializer; the other is copied from the generated R.id class. The two sets use different
 * names, and no field here refers to another. No field is final, so any code may reassign one
 * after loading, and every later reader sees the new value.
 */
package com.ralnevio.documentreader.api;

public final class ViewIds {
    /**
     * These declarations have no initializer, so each field is 0 until the static block below
     * assigns it.
     */
    public static int captureButton;
    public static int cancelButton;
    public static int confirmButton;
    public static int retryButton;
    public static int flashButton;
    public static int torchButton;
    public static int rotateButton;
    public static int zoomButton;
    public static int shareButton;
    public static int saveButton;
    public static int deleteButton;
    public static int editButton;
    public static int scanLabel;
    public static int resultLabel;
    public static int errorLabel;
    public static int infoLabel;
    public static int warningLabel;
    public static int detailLabel;
    public static int summaryLabel;
    public static int captionText;
    public static int subtitleText;
    public static int bodyText;
    public static int footnoteText;
    public static int tipText;
    public static int noteText;
    public static int bottomBarView;
    public static int captureHintView;
    public static int topBarView;
    public static int alignHintView;
    public static int cameraView;
    public static int focusHintView;
    public static int resultView;
    public static int glareHintView;
    public static int overlayView;
    public static int blurHintView;
    public static int buttonView;
    public static int sizeHintView;
    public static int titleView;
    public static int progressView;
    public static int imageView;
    public static int labelView;
    public static int hintView;
    public static int frameView;
    public static int iconView;
    public static int listView;
    public static int dialogView;
    public static int footerView;
    public static int headerView;
    public static int contentView;
    public static int toolbarView;
    public static int menuView;
    public static int statusView;
    public static int previewView;
    public static int closeView;
    public static int nextView;
    public static int backView;
    public static int helpView;
    public static int containerView;

    private ViewIds() {
    }

    static {
        // The literals are in ascending numeric order, matching the declaration order above.
        // Several run in steps of one, so neighbouring names often hold neighbouring ids.
        captureButton = 2131361983;
        cancelButton = 2131362014;
        confirmButton = 2131362052;
        retryButton = 2131362053;
        flashButton = 2131362096;
        torchButton = 2131362098;
        rotateButton = 2131362102;
        zoomButton = 2131362159;
        shareButton = 2131362229;
        saveButton = 2131362256;
        deleteButton = 2131362258;
        editButton = 2131362263;
        // scanLabel, resultLabel, errorLabel and infoLabel take four consecutive ids.
        scanLabel = 2131362398;
        resultLabel = 2131362399;
        errorLabel = 2131362400;
        infoLabel = 2131362401;
        warningLabel = 2131362435;
        detailLabel = 2131362526;
        summaryLabel = 2131362527;
        captionText = 2131362623;
        subtitleText = 2131362696;
        bodyText = 2131362732;
        footnoteText = 2131362744;
        tipText = 2131362745;
        noteText = 2131362793;
        bottomBarView = 2131362839;
        captureHintView = 2131362941;
        topBarView = 2131362942;
        alignHintView = 2131363005;
        cameraView = 2131363006;
        focusHintView = 2131363007;
        resultView = 2131363008;
        glareHintView = 2131363077;
        overlayView = 2131363103;
        blurHintView = 2131363117;
        buttonView = 2131363118;
        sizeHintView = 2131363136;
        titleView = 2131363210;
        // progressView through dialogView take eight consecutive ids.
        progressView = 2131363243;
        imageView = 2131363244;
        labelView = 2131363245;
        hintView = 2131363246;
        frameView = 2131363247;
        iconView = 2131363248;
        listView = 2131363249;
        dialogView = 2131363250;
        footerView = 2131363391;
        headerView = 2131363392;
        contentView = 2131363393;
        toolbarView = 2131363407;
        menuView = 2131363465;
        statusView = 2131363490;
        previewView = 2131363584;
        closeView = 2131363585;
        // nextView, backView, helpView and containerView take four consecutive ids, like closeView
        // just after previewView.
        nextView = 2131363647;
        backView = 2131363648;
        helpView = 2131363649;
        containerView = 2131363650;
    }

    /**
     * Named fields, taken from R at class load, so they follow the resources.
     */
    public static int backAnimImage = R.id.backAnimImage;
    /**
     * These initializers run after the static block above, because Java executes static blocks and
     * static field initializers in textual order. The two sets never read each other, so that
     * order changes no value.
     */
    public static int backButton = R.id.backButton;
    public static int borderLayout = R.id.borderLayout;
    /**
     * Each field copies the R.id entry of the same name, so renaming that id in a layout stops
     * this line from compiling until it is changed to match.
     */
    public static int btnCapture = R.id.btnCapture;
    public static int btnClose = R.id.btnClose;
    public static int btnDone = R.id.btnDone;
    public static int btnFlash = R.id.btnFlash;
    public static int btnSwitchCamera = R.id.btnSwitchCamera;
    public static int btnZoom = R.id.btnZoom;
    public static int cameraLayout = R.id.cameraLayout;
    public static int closeButton = R.id.closeButton;
    public static int customBottomLayout = R.id.customBottomLayout;
    public static int customTopLayout = R.id.customTopLayout;
    public static int firstAnimImage = R.id.firstAnimImage;
    public static int frontAnimImage = R.id.frontAnimImage;
    public static int guideline = R.id.guideline;
    public static int hintText = R.id.hintText;
    public static int hologramImage = R.id.hologramImage;
    public static int hologramRect = R.id.hologramRect;
    public static int leftButton = R.id.leftButton;
    public static int messageText = R.id.messageText;
    public static int previewFrame = R.id.previewFrame;
    public static int previewLayout = R.id.previewLayout;
    public static int previewMask = R.id.previewMask;
    public static int previewRoot = R.id.previewRoot;
    public static int primaryButton = R.id.primaryButton;
    public static int progressBar = R.id.progressBar;
    public static int rectangleView = R.id.rectangleView;
    public static int rightButton = R.id.rightButton;
    public static int rootLayout = R.id.rootLayout;
    public static int secondaryText = R.id.secondaryText;
    public static int shutterOverlay = R.id.shutterOverlay;
    public static int sideImage = R.id.sideImage;
    public static int statusImage = R.id.statusImage;
    /**
     * A read from another class waits for class initialization to finish, so it never sees this
     * field, or any earlier one, still at 0.
     */
    public static int titleText = R.id.titleText;
}
