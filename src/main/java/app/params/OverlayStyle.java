/*
 * Holds the look of an overlay: icons, images, colors, texts, sizes, fonts, scale types, matrices,
 * show flags, a JSON config and several lookup maps, plus a second group of typed settings that
 * are exposed only through getters. Any code can read a style through its public getters, but the
 * setters are package-private, so code outside this package changes a style through edit(). The
 * editor builds a working copy with the same constructor defaults, overwrites it from the original
 * with copyAll, takes changes through its chained methods, and writes everything back with
 * apply(). Maps are re-wrapped in new HashMap instances on each transfer, while every other object
 * reference is shared between original and copy.
 */
package app.params;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.widget.ImageView;

import app.scan.RfidProcessingImageId;
import app.scan.RfidProcessingLabelId;
import app.scan.RfidProcessingScreenId;

import com.ralnevio.documentreader.api.ColorIds;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Visual style configuration: drawables, colors, texts, sizes, fonts,
 * scale types, matrices and resource maps.
 */
public class OverlayStyle {

    /**
     * Every icon starts as null and no default is set. copyAll passes these Drawable references
     * along without cloning, so a change to a drawable's bounds or tint shows up in both the
     * original style and an editor copy.
     */
    private Drawable leftIcon, rightIcon, topIcon, bottomIcon, hintIcon, infoIcon, centerIcon, backIcon, resultIcon;
    /**
     * Boxed so that null can mean "not set"; the constructor gives none of these colors a value.
     */
    private Integer primaryColor, secondaryColor, accentColor, dividerColor, fillColor;

    private Drawable mainImage, secondImage, thirdImage;

    private String titleText, bodyText, hintText, progressText, resultText, infoText, footerText;
    private String buttonText, retryText, closeText, cancelText, helpText;

    /**
     * Only strokeWidth (10f) and dimAlpha (0.3f) get values in the constructor; the other sizes
     * stay null until a setter assigns them.
     */
    private Float titleSize, bodySize, hintSize, spacing, dimAlpha, strokeWidth;
    /**
     * Defaults are cornerRadius 25 and gravity 0. Any value, including null, is stored unchanged
     * by the setters.
     */
    private Integer cornerRadius, gravity;

    /**
     * Set to Paint.Cap.ROUND by the constructor.
     */
    private Paint.Cap strokeCap;
    /**
     * Both start at 1.0f through one chained assignment in the constructor.
     */
    private Float lineScale, lineSpacing;

    private Typeface titleFont, bodyFont;

    /**
     * All five scale types start null, so a caller reading them must handle the unset case itself.
     */
    private ImageView.ScaleType overlayScale, frontScale, backScale, faceScale, cropScale;
    /**
     * Matrix objects are mutable and are shared by reference through copyAll, so calling set or
     * postScale on one returned here also changes every style that holds the same instance.
     */
    private Matrix overlayMatrix, frontMatrix, backMatrix, faceMatrix, cropMatrix;

    /**
     * Default visibility: hint and body shown, footer hidden.
     */
    private boolean showHint = true, showBody = true, showFooter = false;
    /**
     * Result and progress are shown by default; copyAll carries all five flags across.
     */
    private boolean showResult = true, showProgress = true;

    /**
     * Stored and passed on by reference, so edits made to this JSONObject are visible to every
     * style that shares it.
     */
    private JSONObject config;

    /**
     * Raw maps with no key or value type, each starting empty. Their getters hand out the live
     * map, and the setters swap in a new map object.
     */
    private HashMap extras = new HashMap<>(), colorMap = new HashMap<>(),
            sizeMap = new HashMap<>(), tagMap = new HashMap<>();

    /**
     * Shared by reference between a style and its editor copy, like the other object fields.
     */
    private SpannableString styledText;

    /**
     * Keyed by RfidProcessingScreenId with every value boxed as Long, filled by initResourceIds
     * when the object is built.
     */
    private HashMap resourceIds = new HashMap<>();
    /**
     * Handled in the same way as the other text sizes: null until set, and included in copyAll.
     */
    private Float progressSize;
    private Float resultSize;

    /**
     * Initializes the style with default values and resource color ids.
     */
    // Settings of the reader's own screens, read by UiStyleResolver; unset ones leave its defaults.
    private String accentColorHex;
    private Integer alignment;
    private Double alphaScale;
    private String backgroundColorValue;
    private Matrix bannerMatrix;
    private ImageView.ScaleType bannerScaleType;
    private Float borderWidth;
    private Drawable closeDrawable;
    private JSONObject configJson;
    private Float defaultDimension;
    private String dividerColorHex;
    private Double documentAspectRatio;
    /**
     * The typed maps in this group start empty and their getters return the live map, so entries
     * put through a getter land directly in this style. No method shown here assigns these fields,
     * and copyAll does not read or write them.
     */
    private HashMap<RfidProcessingImageId, Drawable> drawableMap = new HashMap<>();
    private String fallbackColorHex;
    private HashMap<RfidProcessingLabelId, Integer> fontMap = new HashMap<>();
    private Drawable forwardIcon;
    private Matrix frameMatrix;
    private ImageView.ScaleType frameScaleType;
    private Drawable helpIcon;
    private String highlightColorHex;
    private String hintColorHex;
    private Matrix iconMatrix;
    private ImageView.ScaleType iconScaleType;
    private Integer indicatorSize;
    private Drawable itemDrawable;
    private String labelColorHex;
    private Integer marginDp;
    private Integer maxCount;
    private Double minScale;
    private Drawable nextDrawable;
    private ImageView.ScaleType overlayScaleType;
    private Integer paddingDp;
    private Double photoAspectRatio;
    private Drawable placeholderDrawable;
    private Matrix previewMatrix;
    private ImageView.ScaleType previewScaleType;
    private Drawable primaryIconOverride;
    private Typeface primaryTypeface;
    private Drawable refreshIcon;
    private Double scaleFactor;
    private Drawable scenarioIconOverride;
    private Drawable secondaryIconOverride;
    private Integer secondaryTextSize;
    private Typeface secondaryTypeface;
    private String shadowColorHex;
    private String strokeColorHex;
    private SpannableString styledHint;
    private Double textAlpha;
    private String textColorHex;
    private HashMap<RfidProcessingLabelId, Integer> textSizeMap = new HashMap<>();
    private Integer textSizeSp;
    private String tintColorHex;
    private HashMap<RfidProcessingLabelId, Typeface> typefaceMap = new HashMap<>();
    /**
     * These flags have no initializer, so each one reads false until something assigns it.
     */
    private boolean animationEnabled;
    private boolean autoRotate;
    private boolean flashEnabled;
    private boolean guideEnabled;
    private boolean hideScenarioEnabled;

    /**
     * Every instance, including the working copy an editor makes, starts from these defaults.
     * copyAll then overwrites all of them.
     */
    public OverlayStyle() {
        strokeCap = Paint.Cap.ROUND;
        strokeWidth = 10f;
        cornerRadius = 25;
        gravity = 0;

        dimAlpha = 0.3f;
        // The assignment is evaluated right to left: lineScale gets the boxed 1.0f, and that same
        // Float value is then given to lineSpacing.
        lineSpacing = lineScale = 1.0f;

        // Runs last so that a new style already holds its eight screen color entries. An editor
        // copy gets them too, before copyAll replaces the map with a copy of the source map.
        initResourceIds();
    }

    /**
     * Fills the default color resources of the RFID processing screen.
     */
    private void initResourceIds() {
        // The cast to long makes this value box as Long, like the L-suffixed literals below.
        // Without it the int would box as Integer and the map would hold mixed value types, which
        // breaks a reader that casts every value to Long.
        resourceIds.put(RfidProcessingScreenId.RFID_PROCESSING_SCREEN_BACKGROUND, (long) ColorIds.secondaryColor);
        // The literal resource ids are stored exactly as written; the three literals and the
        // ColorIds constants together cover the eight screen ids listed here.
        resourceIds.put(RfidProcessingScreenId.RFID_PROCESSING_SCREEN_HINT_LABEL_BACKGROUND, 17170443L);
        resourceIds.put(RfidProcessingScreenId.RFID_PROCESSING_SCREEN_HINT_LABEL_TEXT, 17170444L);
        resourceIds.put(RfidProcessingScreenId.RFID_PROCESSING_SCREEN_PROGRESS_LABEL_TEXT, (long) ColorIds.primaryColor);
        resourceIds.put(RfidProcessingScreenId.RFID_PROCESSING_SCREEN_PROGRESS_BAR, (long) ColorIds.primaryColor);
        resourceIds.put(RfidProcessingScreenId.RFID_PROCESSING_SCREEN_LOADING_BAR, (long) ColorIds.primaryColor);
        resourceIds.put(RfidProcessingScreenId.RFID_PROCESSING_SCREEN_PROGRESS_BAR_BACKGROUND, 17170445L);
        resourceIds.put(RfidProcessingScreenId.RFID_PROCESSING_SCREEN_RESULT_LABEL_TEXT, (long) ColorIds.accentColor);
    }

    // === Getters ===
    public Float getLineSpacing() {
        // The plain getters return the stored value as it is, which may be null for any field the
        // constructor leaves unset.
        return lineSpacing;
    }

    // Icon getters
    public Drawable getHintIcon() {
        return hintIcon;
    }

    public Drawable getInfoIcon() {
        return infoIcon;
    }

    public Drawable getMainImage() {
        return mainImage;
    }

    public Drawable getLeftIcon() {
        return leftIcon;
    }

    public Drawable getRightIcon() {
        return rightIcon;
    }

    public Drawable getTopIcon() {
        return topIcon;
    }

    public Drawable getBottomIcon() {
        return bottomIcon;
    }

    public Drawable getCenterIcon() {
        return centerIcon;
    }

    public Drawable getBackIcon() {
        return backIcon;
    }

    public Drawable getResultIcon() {
        return resultIcon;
    }

    // Color getters
    public Integer getPrimaryColor() {
        return primaryColor;
    }

    public Integer getSecondaryColor() {
        return secondaryColor;
    }

    public Integer getAccentColor() {
        return accentColor;
    }

    public Integer getDividerColor() {
        return dividerColor;
    }

    public Integer getFillColor() {
        return fillColor;
    }

    // Text getters
    public String getTitleText() {
        return titleText;
    }

    public String getBodyText() {
        return bodyText;
    }

    public String getHintText() {
        return hintText;
    }

    public String getProgressText() {
        return progressText;
    }

    public String getResultText() {
        return resultText;
    }

    public String getInfoText() {
        return infoText;
    }

    public String getFooterText() {
        return footerText;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getRetryText() {
        return retryText;
    }

    public String getCancelText() {
        return cancelText;
    }

    public String getCloseText() {
        return closeText;
    }

    public String getHelpText() {
        return helpText;
    }

    // Size/geometry/layout
    public Float getTitleSize() {
        return titleSize;
    }

    public Float getBodySize() {
        return bodySize;
    }

    public Float getHintSize() {
        return hintSize;
    }

    public Float getProgressSize() {
        return progressSize;
    }

    public Float getResultSize() {
        return resultSize;
    }

    public Float getSpacing() {
        return spacing;
    }

    public Float getStrokeWidth() {
        return strokeWidth;
    }

    public Integer getCornerRadius() {
        return cornerRadius;
    }

    public Integer getGravity() {
        return gravity;
    }

    public Paint.Cap getStrokeCap() {
        return strokeCap;
    }

    // Fonts and scales
    public Float getLineScale() {
        return lineScale;
    }

    public Typeface getTitleFont() {
        return titleFont;
    }

    public Typeface getBodyFont() {
        return bodyFont;
    }

    public ImageView.ScaleType getOverlayScale() {
        return overlayScale;
    }

    public ImageView.ScaleType getFrontScale() {
        return frontScale;
    }

    public ImageView.ScaleType getBackScale() {
        return backScale;
    }

    public Float getDimAlpha() {
        return dimAlpha;
    }

    // Matrices
    public Matrix getOverlayMatrix() {
        return overlayMatrix;
    }

    public Matrix getFrontMatrix() {
        return frontMatrix;
    }

    public Matrix getBackMatrix() {
        return backMatrix;
    }

    // Additional assets
    public Drawable getSecondImage() {
        return secondImage;
    }

    public Drawable getThirdImage() {
        return thirdImage;
    }

    public ImageView.ScaleType getFaceScale() {
        return faceScale;
    }

    public ImageView.ScaleType getCropScale() {
        return cropScale;
    }

    public Matrix getFaceMatrix() {
        return faceMatrix;
    }

    public Matrix getCropMatrix() {
        return cropMatrix;
    }

    // Maps
    public HashMap getExtras() {
        // The live map is returned and not a copy, so entries put through it change this style
        // immediately, bypassing the editor and apply().
        return extras;
    }

    public HashMap getColorMap() {
        return colorMap;
    }

    public HashMap getSizeMap() {
        return sizeMap;
    }

    public HashMap getTagMap() {
        return tagMap;
    }

    /**
     * Each value comes out as a Long because of how initResourceIds boxes it, so callers must cast
     * to Long or Number and never to Integer.
     */
    public HashMap getResourceIds() {
        return resourceIds;
    }

    // Flags
    public boolean isShowHint() {
        return showHint;
    }

    public boolean isShowBody() {
        return showBody;
    }

    public boolean isShowFooter() {
        return showFooter;
    }

    public boolean isShowResult() {
        return showResult;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public JSONObject getConfig() {
        return config;
    }

    public SpannableString getStyledText() {
        return styledText;
    }

    // === Setters ===

    void setRightIcon(Drawable rightIcon) {
        // Package-private, like every setter below, so code in other packages cannot call these
        // and must go through edit() and StyleEditor.
        this.rightIcon = rightIcon;
    }

    void setTopIcon(Drawable topIcon) {
        this.topIcon = topIcon;
    }

    void setBottomIcon(Drawable bottomIcon) {
        this.bottomIcon = bottomIcon;
    }

    void setSecondaryColor(Integer secondaryColor) {
        this.secondaryColor = secondaryColor;
    }

    void setAccentColor(Integer accentColor) {
        this.accentColor = accentColor;
    }

    void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    void setBodyText(String bodyText) {
        this.bodyText = bodyText;
    }

    void setHintText(String hintText) {
        this.hintText = hintText;
    }

    void setProgressText(String progressText) {
        this.progressText = progressText;
    }

    void setResultText(String resultText) {
        this.resultText = resultText;
    }

    void setInfoText(String infoText) {
        this.infoText = infoText;
    }

    void setFooterText(String footerText) {
        this.footerText = footerText;
    }

    void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    void setRetryText(String retryText) {
        this.retryText = retryText;
    }

    void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    void setCloseText(String closeText) {
        this.closeText = closeText;
    }

    void setHelpText(String helpText) {
        this.helpText = helpText;
    }

    void setTitleSize(Float titleSize) {
        this.titleSize = titleSize;
    }

    void setBodySize(Float bodySize) {
        this.bodySize = bodySize;
    }

    void setHintSize(Float hintSize) {
        this.hintSize = hintSize;
    }

    void setProgressSize(Float progressSize) {
        this.progressSize = progressSize;
    }

    void setResultSize(Float resultSize) {
        this.resultSize = resultSize;
    }

    void setLineScale(Float lineScale) {
        this.lineScale = lineScale;
    }

    void setSpacing(Float spacing) {
        this.spacing = spacing;
    }

    /**
     * Accepts null, which overwrites the constructor default of 10f.
     */
    void setStrokeWidth(Float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    void setCornerRadius(Integer cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    void setGravity(Integer gravity) {
        this.gravity = gravity;
    }

    void setStrokeCap(Paint.Cap strokeCap) {
        this.strokeCap = strokeCap;
    }

    /**
     * Replaces only lineSpacing; lineScale keeps its own value even though both share the same
     * default.
     */
    void setLineSpacing(Float lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    void setTitleFont(Typeface titleFont) {
        this.titleFont = titleFont;
    }

    void setBodyFont(Typeface bodyFont) {
        this.bodyFont = bodyFont;
    }

    void setOverlayScale(ImageView.ScaleType overlayScale) {
        this.overlayScale = overlayScale;
    }

    void setFrontScale(ImageView.ScaleType frontScale) {
        this.frontScale = frontScale;
    }

    void setBackScale(ImageView.ScaleType backScale) {
        this.backScale = backScale;
    }

    void setDimAlpha(Float dimAlpha) {
        this.dimAlpha = dimAlpha;
    }

    void setOverlayMatrix(Matrix overlayMatrix) {
        this.overlayMatrix = overlayMatrix;
    }

    void setFrontMatrix(Matrix frontMatrix) {
        this.frontMatrix = frontMatrix;
    }

    void setBackMatrix(Matrix backMatrix) {
        this.backMatrix = backMatrix;
    }

    void setSecondImage(Drawable secondImage) {
        this.secondImage = secondImage;
    }

    void setThirdImage(Drawable thirdImage) {
        this.thirdImage = thirdImage;
    }

    void setFaceScale(ImageView.ScaleType faceScale) {
        this.faceScale = faceScale;
    }

    void setCropScale(ImageView.ScaleType cropScale) {
        this.cropScale = cropScale;
    }

    void setFaceMatrix(Matrix faceMatrix) {
        this.faceMatrix = faceMatrix;
    }

    void setCropMatrix(Matrix cropMatrix) {
        this.cropMatrix = cropMatrix;
    }

    void setShowHint(boolean showHint) {
        this.showHint = showHint;
    }

    void setShowBody(boolean showBody) {
        this.showBody = showBody;
    }

    void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    void setShowResult(boolean showResult) {
        this.showResult = showResult;
    }

    void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    void setConfig(JSONObject config) {
        this.config = config;
    }

    void setStyledText(SpannableString styledText) {
        this.styledText = styledText;
    }

    void setMainImage(Drawable drawable) {
        this.mainImage = drawable;
    }

    void setLeftIcon(Drawable drawable) {
        this.leftIcon = drawable;
    }

    void setDividerColor(Integer color) {
        this.dividerColor = color;
    }

    void setPrimaryColor(Integer primaryColor) {
        this.primaryColor = primaryColor;
    }

    void setFillColor(Integer fillColor) {
        this.fillColor = fillColor;
    }

    void setInfoIcon(Drawable drawable) {
        this.infoIcon = drawable;
    }

    void setHintIcon(Drawable drawable) {
        this.hintIcon = drawable;
    }

    void setCenterIcon(Drawable drawable) {
        this.centerIcon = drawable;
    }

    void setBackIcon(Drawable drawable) {
        this.backIcon = drawable;
    }

    void setResultIcon(Drawable drawable) {
        this.resultIcon = drawable;
    }

    // Map setters store a shallow copy, except the tag map which is stored as given
    void setExtras(HashMap map) {
        // new HashMap<>(map) throws NullPointerException when map is null. The entries themselves
        // are not cloned, only the map that holds them.
        this.extras = new HashMap<>(map);
    }

    void setResourceIds(HashMap map) {
        // Replaces the constructor defaults completely: a screen id missing from the given map no
        // longer has any entry, and no merge takes place.
        this.resourceIds = new HashMap<>(map);
    }

    void setSizeMap(HashMap map) {
        this.sizeMap = new HashMap<>(map);
    }

    void setColorMap(HashMap map) {
        this.colorMap = new HashMap<>(map);
    }

    void setTagMap(HashMap map) {
        // The given instance is kept as it is, so after copyAll the original and the editor copy
        // hold the same tag map, and a change to it through either one is visible to both before
        // apply() runs.
        this.tagMap = map;
    }

    // Editor for batch style copy/update
    public String getAccentColorHex() {
        return accentColorHex;
    }

    public Integer getAlignment() {
        return alignment;
    }

    public Double getAlphaScale() {
        return alphaScale;
    }

    public String getBackgroundColorValue() {
        return backgroundColorValue;
    }

    public Matrix getBannerMatrix() {
        return bannerMatrix;
    }

    public ImageView.ScaleType getBannerScaleType() {
        return bannerScaleType;
    }

    public Float getBorderWidth() {
        return borderWidth;
    }

    public Drawable getCloseDrawable() {
        return closeDrawable;
    }

    public JSONObject getConfigJson() {
        return configJson;
    }

    public Float getDefaultDimension() {
        return defaultDimension;
    }

    public String getDividerColorHex() {
        return dividerColorHex;
    }

    public Double getDocumentAspectRatio() {
        return documentAspectRatio;
    }

    /**
     * These typed getters return the live maps, so a caller fills them in place; nothing in this
     * class replaces them.
     */
    public HashMap<RfidProcessingImageId, Drawable> getDrawableMap() {
        return drawableMap;
    }

    public String getFallbackColorHex() {
        return fallbackColorHex;
    }

    public HashMap<RfidProcessingLabelId, Integer> getFontMap() {
        return fontMap;
    }

    public Drawable getForwardIcon() {
        return forwardIcon;
    }

    public Matrix getFrameMatrix() {
        return frameMatrix;
    }

    public ImageView.ScaleType getFrameScaleType() {
        return frameScaleType;
    }

    public Drawable getHelpIcon() {
        return helpIcon;
    }

    public String getHighlightColorHex() {
        return highlightColorHex;
    }

    public String getHintColorHex() {
        return hintColorHex;
    }

    public Matrix getIconMatrix() {
        return iconMatrix;
    }

    public ImageView.ScaleType getIconScaleType() {
        return iconScaleType;
    }

    public Integer getIndicatorSize() {
        return indicatorSize;
    }

    public Drawable getItemDrawable() {
        return itemDrawable;
    }

    public String getLabelColorHex() {
        return labelColorHex;
    }

    public Integer getMarginDp() {
        return marginDp;
    }

    public Integer getMaxCount() {
        return maxCount;
    }

    public Double getMinScale() {
        return minScale;
    }

    public Drawable getNextDrawable() {
        return nextDrawable;
    }

    public ImageView.ScaleType getOverlayScaleType() {
        return overlayScaleType;
    }

    public Integer getPaddingDp() {
        return paddingDp;
    }

    public Double getPhotoAspectRatio() {
        return photoAspectRatio;
    }

    public Drawable getPlaceholderDrawable() {
        return placeholderDrawable;
    }

    public Matrix getPreviewMatrix() {
        return previewMatrix;
    }

    public ImageView.ScaleType getPreviewScaleType() {
        return previewScaleType;
    }

    public Drawable getPrimaryIconOverride() {
        return primaryIconOverride;
    }

    public Typeface getPrimaryTypeface() {
        return primaryTypeface;
    }

    public Drawable getRefreshIcon() {
        return refreshIcon;
    }

    public Double getScaleFactor() {
        return scaleFactor;
    }

    public Drawable getScenarioIconOverride() {
        return scenarioIconOverride;
    }

    public Drawable getSecondaryIconOverride() {
        return secondaryIconOverride;
    }

    public Integer getSecondaryTextSize() {
        return secondaryTextSize;
    }

    public Typeface getSecondaryTypeface() {
        return secondaryTypeface;
    }

    public String getShadowColorHex() {
        return shadowColorHex;
    }

    public String getStrokeColorHex() {
        return strokeColorHex;
    }

    public SpannableString getStyledHint() {
        return styledHint;
    }

    public Double getTextAlpha() {
        return textAlpha;
    }

    public String getTextColorHex() {
        return textColorHex;
    }

    public HashMap<RfidProcessingLabelId, Integer> getTextSizeMap() {
        return textSizeMap;
    }

    public Integer getTextSizeSp() {
        return textSizeSp;
    }

    public String getTintColorHex() {
        return tintColorHex;
    }

    public HashMap<RfidProcessingLabelId, Typeface> getTypefaceMap() {
        return typefaceMap;
    }

    public boolean isAnimationEnabled() {
        return animationEnabled;
    }

    public boolean isAutoRotate() {
        return autoRotate;
    }

    public boolean isFlashEnabled() {
        return flashEnabled;
    }

    public boolean isGuideEnabled() {
        return guideEnabled;
    }

    public boolean isHideScenarioEnabled() {
        return hideScenarioEnabled;
    }

    /**
     * Gathers changes on a private copy and writes them into the original only when apply() is
     * called. The chained methods return the same editor, so calls such as
     * edit().withDividerColor(c).setTitleSize(14f).apply() can be written as one expression.
     */
    public static class StyleEditor {
        /**
         * The style that apply() writes into; it is not touched before then, except through shared
         * object references such as the tag map.
         */
        private OverlayStyle origin;
        /**
         * A working copy built by this editor. It receives every change and is the source that
         * apply() reads from.
         */
        private OverlayStyle copy;

        /**
         * new OverlayStyle() first sets the defaults and resource ids, and copyAll then overwrites
         * every field that has a setter with the original's value. The copy therefore starts
         * identical to the original, apart from the fields copyAll does not reach.
         */
        StyleEditor(OverlayStyle style) {
            this.origin = style;
            this.copy = new OverlayStyle();
            copyAll(copy, origin);
        }

        /**
         * A null color is stored as given, so passing null here clears the divider color when
         * apply() runs.
         */
        public StyleEditor withDividerColor(Integer color) {
            copy.setDividerColor(color);
            return this;
        }

        /**
         * The float is boxed to Float on the way in. The change stays on the copy until apply() is
         * called.
         */
        public StyleEditor setTitleSize(float size) {
            copy.setTitleSize(size);
            return this;
        }

        /**
         * Calls each setter of the class once, so src and dest end up with equal values. Plain
         * values and object references are assigned directly, while extras, colorMap, sizeMap and
         * resourceIds are re-wrapped in new HashMap instances and the tag map is shared as it is.
         * The order of calls has no effect, because each setter writes only its own field.
         */
        private static void copyAll(OverlayStyle dest, OverlayStyle src) {
            dest.setStyledText(src.getStyledText());
            dest.setCloseText(src.getCloseText());
            dest.setFillColor(src.getFillColor());
            dest.setDimAlpha(src.getDimAlpha());
            dest.setRightIcon(src.getRightIcon());
            dest.setOverlayMatrix(src.getOverlayMatrix());
            dest.setOverlayScale(src.getOverlayScale());
            dest.setProgressText(src.getProgressText());
            dest.setPrimaryColor(src.getPrimaryColor());
            dest.setStrokeWidth(src.getStrokeWidth());
            dest.setHintText(src.getHintText());
            dest.setHintSize(src.getHintSize());
            dest.setStrokeCap(src.getStrokeCap());
            dest.setCornerRadius(src.getCornerRadius());
            dest.setProgressSize(src.getProgressSize());
            dest.setGravity(src.getGravity());
            dest.setResultSize(src.getResultSize());
            dest.setDividerColor(src.getDividerColor());
            dest.setLineSpacing(src.getLineSpacing());
            dest.setMainImage(src.getMainImage());
            dest.setFrontMatrix(src.getFrontMatrix());
            dest.setFrontScale(src.getFrontScale());
            dest.setLeftIcon(src.getLeftIcon());
            dest.setFaceMatrix(src.getFaceMatrix());
            dest.setFaceScale(src.getFaceScale());
            dest.setSecondImage(src.getSecondImage());
            dest.setCropMatrix(src.getCropMatrix());
            dest.setCropScale(src.getCropScale());
            dest.setTitleText(src.getTitleText());
            dest.setButtonText(src.getButtonText());
            dest.setHelpText(src.getHelpText());
            dest.setShowBody(src.isShowBody());
            dest.setTitleSize(src.getTitleSize());
            dest.setFooterText(src.getFooterText());
            dest.setTitleFont(src.getTitleFont());
            dest.setSecondaryColor(src.getSecondaryColor());
            dest.setBodyText(src.getBodyText());
            dest.setShowProgress(src.isShowProgress());
            dest.setShowFooter(src.isShowFooter());
            dest.setShowResult(src.isShowResult());
            dest.setShowHint(src.isShowHint());
            dest.setBodySize(src.getBodySize());
            dest.setResultText(src.getResultText());
            dest.setInfoText(src.getInfoText());
            dest.setBodyFont(src.getBodyFont());
            dest.setAccentColor(src.getAccentColor());
            dest.setRetryText(src.getRetryText());
            dest.setThirdImage(src.getThirdImage());
            dest.setLineScale(src.getLineScale());
            dest.setBackScale(src.getBackScale());
            dest.setBackMatrix(src.getBackMatrix());
            dest.setTopIcon(src.getTopIcon());
            dest.setBottomIcon(src.getBottomIcon());
            dest.setResultIcon(src.getResultIcon());
            dest.setHintIcon(src.getHintIcon());
            dest.setInfoIcon(src.getInfoIcon());
            dest.setCenterIcon(src.getCenterIcon());
            dest.setBackIcon(src.getBackIcon());
            dest.setSpacing(src.getSpacing());
            dest.setConfig(src.getConfig());
            dest.setCancelText(src.getCancelText());
            // Replaces dest's map with a copy of src's, dropping the defaults dest got from
            // initResourceIds.
            dest.setResourceIds(src.getResourceIds());
            dest.setColorMap(src.getColorMap());
            dest.setExtras(src.getExtras());
            // Passes the same map instance on, which is why the original and the copy share one
            // tag map.
            dest.setTagMap(src.getTagMap());
            dest.setSizeMap(src.getSizeMap());
        }

        /**
         * Copies every setter-backed field from the copy into the original, so changes the
         * original got after edit() are overwritten with the values taken at that time. The
         * original also gets new map instances for extras, colorMap, sizeMap and resourceIds, so a
         * map obtained from it earlier no longer reflects its state. The editor stays usable, and
         * a later apply() copies everything again.
         */
        public void apply() {
            copyAll(origin, copy);
        }
    }

    /**
     * Returns an editor to modify the current style using a temporary copy.
     *
     * @return {@link StyleEditor} instance
     */
    public StyleEditor edit() {
        // Each call makes a separate editor with its own copy; two editors applied one after the
        // other leave the original with the values of the last one applied.
        return new StyleEditor(this);
    }
}
