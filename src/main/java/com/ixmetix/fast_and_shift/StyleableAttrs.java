/*
 * Pairs int arrays of attribute ids with int positions into those arrays, in two groups: literal
 * arrays and indices first, then arrays and positions copied from R.styleable. On Android a
 * styleable index names the slot of one attribute within its attrs array, so an index is only
 * meaningful with the array it belongs to. Fields are set by static initializers in textual order,
 * and none is final, so any code can reassign them.
 */
package com.ixmetix.fast_and_shift;

/**
 * Styleable attribute arrays and the attribute indices into them.
 */
@SuppressWarnings("all")
public final class StyleableAttrs {
    /**
     * Each literal array lists its ids in ascending order; attrsA, for example, runs 2130968978,
     * 2130969408, 2130969497, 2130970023. An added id should keep that order.
     */
    public static int[] attrsA = {2130968978, 2130969408, 2130969497, 2130970023};
    /**
     * Index fields with no initializer, such as indexB, indexLowerC, indexLowerI, indexLowerL,
     * indexLowerU and indexLowerW, hold Java's default 0, the first slot.
     */
    public static int indexB;
    public static int[] attrsB = {2130968932, 2130969131, 2130969204, 2130969714, 2130969863};
    public static int[] attrsH = {2130968657, 2130968723};
    public static int[] attrsK = {2130968724, 2130968725, 2130968728, 2130968844, 2130969065, 2130969074, 2130969781,
            2130969790};
    /**
     * indexLowerC to indexLowerG run 0 to 4, which covers the five slots of a five-entry array
     * such as attrsB. indexLowerL to indexLowerS run 0 to 7, matching attrsK's eight entries.
     */
    public static int indexLowerC;
    public static int indexLowerD = 1;
    public static int indexLowerE = 2;
    public static int indexLowerF = 3;
    public static int indexLowerG = 4;
    public static int indexLowerI;
    public static int indexLowerJ = 1;
    public static int indexLowerL;
    public static int indexLowerM = 1;
    public static int indexLowerN = 2;
    public static int indexLowerO = 3;
    public static int indexLowerP = 4;
    public static int indexLowerQ = 5;
    public static int indexLowerR = 6;
    public static int indexLowerS = 7;
    public static int indexLowerU;
    public static int indexLowerW;
    public static int indexLowerX = 1;
    public static int indexLowerY = 2;
    public static int indexLowerZ = 3;
    public static int[] attrsT = {2130969081};
    public static int[] attrsUpper = {2130969035, 2130969133, 2130969506, 2130969518};
    public static int[] attrsV = {2130969669, 2130969672, 2130969673, 2130970034};
    /**
     * indexC to indexE continue from indexB, giving 0 through 3. That is four slots, the size of
     * attrsA, attrsUpper and attrsV.
     */
    public static int indexC = 1;
    public static int indexD = 2;
    public static int indexE = 3;

    private StyleableAttrs() {
    }

    /**
     * The custom views' attributes by name, taken from R (res/values/attrs.xml).
     */
    public static int[] FSAppBar = R.styleable.FSAppBar;
    public static int attrTitle = R.styleable.FSAppBar_title;
    public static int attrFirstActionIcon = R.styleable.FSAppBar_firstActionIcon;
    public static int attrSecondActionIcon = R.styleable.FSAppBar_secondActionIcon;
    public static int attrHasBackButton = R.styleable.FSAppBar_hasBackButton;
    public static int attrTint = R.styleable.FSAppBar_tint;
    public static int[] FSTextInputLayout = R.styleable.FSTextInputLayout;
    public static int FSTextInputLayout_errorTextColor = R.styleable.FSTextInputLayout_errorTextColor;
    public static int[] FSBlurBackgroundView = R.styleable.FSBlurBackgroundView;
    public static int attrContentViewId = R.styleable.FSBlurBackgroundView_contentViewId;
    public static int attrBlurRadius = R.styleable.FSBlurBackgroundView_blurRadius;
    public static int[] FSLayoutAttrs = R.styleable.FSLayoutAttrs;
    public static int attrCornerRadius = R.styleable.FSLayoutAttrs_cornerRadius;
    public static int attrCornerRadiusTop = R.styleable.FSLayoutAttrs_cornerRadiusTop;
    public static int attrCornerRadiusBottom = R.styleable.FSLayoutAttrs_cornerRadiusBottom;
    public static int attrCornerRadiusStart = R.styleable.FSLayoutAttrs_cornerRadiusStart;
    public static int attrCornerRadiusEnd = R.styleable.FSLayoutAttrs_cornerRadiusEnd;
    public static int attrBorderWidth = R.styleable.FSLayoutAttrs_borderWidth;
    public static int attrColorRes = R.styleable.FSLayoutAttrs_colorRes;
    public static int attrColorList = R.styleable.FSLayoutAttrs_colorList;
    public static int attrStrokeWidth = R.styleable.FSLayoutAttrs_strokeWidth;
    public static int attrStrokeColor = R.styleable.FSLayoutAttrs_strokeColor;
    public static int attrStrokeColorRes = R.styleable.FSLayoutAttrs_strokeColorRes;
    /**
     * FSLayoutAttrs_cornerRadius, FSLayoutAttrs_strokeWidth and FSLayoutAttrs_strokeColor read the
     * same R fields as attrCornerRadius, attrStrokeWidth and attrStrokeColor, so each pair starts
     * out equal. FSLayoutAttrs_strokeColors reads a different entry from attrStrokeColor.
     */
    public static int FSLayoutAttrs_cornerRadius = R.styleable.FSLayoutAttrs_cornerRadius;
    public static int FSLayoutAttrs_strokeWidth = R.styleable.FSLayoutAttrs_strokeWidth;
    public static int FSLayoutAttrs_strokeColor = R.styleable.FSLayoutAttrs_strokeColor;
    public static int FSLayoutAttrs_strokeColors = R.styleable.FSLayoutAttrs_strokeColors;
}
