/*
 * Resolves look-and-feel settings for the capture screens. Each static method reads one optional
 * override from the barcode reader held by the DocumentReaderManager singleton. It falls back to a
 * built-in default when the override is null, empty, out of range or fails to parse. Hex colors go
 * through Color.parseColor; a parse error is logged by the manager's logger and otherwise dropped.
 * Dp values become pixels through the display metrics, and scenario numbers become icons through
 * getIconResId and IconIds. Nothing is cached, so each call reads the singleton again and a
 * changed setting shows on the next call.
 */
package com.ralnevio.documentreader.api;

import app.camera.ColorResIds;
import app.camera.DimenResIds;
import app.camera.DrawableResIds;

import app.scan.RfidProcessingImageId;
import app.scan.RfidProcessingLabelId;
import app.scan.RfidProcessingScreenId;

import app.telemetry.CameraUtils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import docreader.json.DimensionProvider;

import org.json.JSONObject;

class UiStyleResolver {
    /**
     * This follows the same null-means-default pattern as the typeface and scale-type getters: any
     * non-null cap is used as given.
     */
    static Paint.Cap getStrokeCap() {
        Paint.Cap defaultCap = Paint.Cap.ROUND;
        Paint.Cap customCap = DocumentReaderManager.getInstance().getBarcodeReader().getStrokeCap();
        return customCap != null ? customCap : defaultCap;
    }

    /**
     * The surface color resource is read on every call, even when the override parses, so that
     * resource must exist. Color.parseColor accepts #RRGGBB, #AARRGGBB or a color name. A string
     * such as "#12" throws, is logged, and the surface color is returned. The stroke, tint and
     * label colors use this method as their default.
     */
    static int getFallbackColor(Context context) {
        int defaultColor = context.getResources().getColor(ColorResIds.colorSurface);
        String hex = DocumentReaderManager.getInstance().getBarcodeReader().getFallbackColorHex();
        if (hex != null && !hex.isEmpty()) {
            try {
                return Color.parseColor(hex);
            } catch (Exception e) {
                DocumentReaderManager.getInstance().logger.debugException(e);
            }
        }
        return defaultColor;
    }

    /**
     * Zero counts as a width. Null or a negative value gives -1, which no accepted width can
     * equal, so callers can tell it apart. Example: 2.5 gives 2.5, and -3 gives -1.
     */
    static double getStrokeWidth() {
        if (DocumentReaderManager.getInstance().getBarcodeReader().getStrokeWidth() != null &&
                DocumentReaderManager.getInstance().getBarcodeReader().getStrokeWidth() >= 0) {
            return DocumentReaderManager.getInstance().getBarcodeReader().getStrokeWidth();
        }
        return -1;
    }

    /**
     * Falls back in two steps: the stroke hex first, then the fallback hex, then the surface
     * color. An unparseable stroke hex drops to the next step instead of failing.
     */
    static int getStrokeColor(Context context) {
        int defaultColor = getFallbackColor(context);
        String hex = DocumentReaderManager.getInstance().getBarcodeReader().getStrokeColorHex();
        if (hex != null && !hex.isEmpty()) {
            try {
                return Color.parseColor(hex);
            } catch (Exception e) {
                DocumentReaderManager.getInstance().logger.debugException(e);
            }
        }
        return defaultColor;
    }

    /**
     * Unlike the stroke color, the fallback here is a fixed white and needs no Context.
     */
    static int getDividerColor() {
        String hex = DocumentReaderManager.getInstance().getBarcodeReader().getDividerColorHex();
        if (hex != null && !hex.isEmpty()) {
            try {
                return Color.parseColor(hex);
            } catch (Exception e) {
                DocumentReaderManager.getInstance().logger.debugException(e);
            }
        }
        return Color.WHITE;
    }

    static int getShadowColor() {
        String hex = DocumentReaderManager.getInstance().getBarcodeReader().getShadowColorHex();
        if (hex != null && !hex.isEmpty()) {
            try {
                return Color.parseColor(hex);
            } catch (Exception e) {
                DocumentReaderManager.getInstance().logger.debugException(e);
            }
        }
        return Color.BLACK;
    }

    static boolean isAutoRotate() {
        return DocumentReaderManager.getInstance().getBarcodeReader().isAutoRotate();
    }

    static boolean isAnimationEnabled() {
        return DocumentReaderManager.getInstance().getBarcodeReader().isAnimationEnabled();
    }

    static boolean isFlashEnabled() {
        return DocumentReaderManager.getInstance().getBarcodeReader().isFlashEnabled();
    }

    static boolean isGuideEnabled() {
        return DocumentReaderManager.getInstance().getBarcodeReader().isGuideEnabled();
    }

    /**
     * Returns false, which keeps the scenario shown, only when all three conditions hold. The
     * configuration must be named exactly Capture or FullAuth, ReaderPolicy.isEqualPair must
     * accept the two resource ids, and at least one of the two cameras must be available. In every
     * other case the reader's hide flag decides, so a Mrz configuration follows the flag whatever
     * the cameras.
     */
    static boolean shouldHideScenario(DimensionProvider config, int frontResId, int backResId) {
        if ((config.name.equals("Capture") || config.name.equals("FullAuth")) &&
                ReaderPolicy.isEqualPair(frontResId, backResId) &&
                (CameraUtils.isPrimaryCameraAvailable() || CameraUtils.isSecondaryCameraAvailable())) {
            return false;
        }
        return DocumentReaderManager.getInstance().getBarcodeReader().isHideScenarioEnabled();
    }

    /**
     * Maps a scenario number to an IconIds field. The numbers 3 and 0, negative numbers and
     * anything above 10 fall to defaultIcon. Example: 4 gives pdf417Icon, and 3 gives defaultIcon.
     * getPrimaryIcon, getSecondaryIcon and getItemDrawable all go through this method.
     */
    static int getIconResId(int scenarioId) {
        switch (scenarioId) {
            case 1:
                return IconIds.mrzIcon;
            case 2:
                return IconIds.textIcon;
            case 4:
                return IconIds.pdf417Icon;
            case 5:
                return IconIds.faceIcon;
            case 6:
                return IconIds.documentIcon;
            case 7:
                return IconIds.barcodeIcon;
            case 8:
                return IconIds.stampIcon;
            case 9:
                return IconIds.creditCardIcon;
            case 10:
                return IconIds.qrCodeIcon;
            default:
                return IconIds.defaultIcon;
        }
    }

    /**
     * An override drawable wins over every name. Otherwise the match on config.name is exact and
     * case-sensitive, so "mrz" gets the default icon, not the MRZ one.
     */
    static Drawable getScenarioIcon(Context context, DimensionProvider config) {
        Drawable overrideIcon = DocumentReaderManager.getInstance().getBarcodeReader().getScenarioIconOverride();
        if (overrideIcon != null) {
            return overrideIcon;
        }
        switch (config.name) {
            case "Mrz":
                return ResourcesCompat.getDrawable(context.getResources(), IconIds.mrzIcon, null);
            case "Barcode":
                return ResourcesCompat.getDrawable(context.getResources(), IconIds.barcodeIcon, null);
            case "CreditCard":
                return ResourcesCompat.getDrawable(context.getResources(), IconIds.creditCardIcon, null);
        }
        return ResourcesCompat.getDrawable(context.getResources(), IconIds.defaultIcon, null);
    }

    /**
     * The default drawable is loaded before the override is checked, so the resource load happens
     * even when an override exists. The second entry of modes picks the icon. A null array, or one
     * with fewer than two entries, gives documentIcon. Example: {1, 4} gives pdf417Icon.
     */
    static Drawable getSecondaryIcon(Context context, int[] modes) {
        Drawable defaultIcon;
        if (modes != null && modes.length > 1) {
            defaultIcon = ResourcesCompat.getDrawable(context.getResources(), getIconResId(modes[1]), null);
        } else {
            defaultIcon = ResourcesCompat.getDrawable(context.getResources(), IconIds.documentIcon, null);
        }
        Drawable overrideIcon = DocumentReaderManager.getInstance().getBarcodeReader().getSecondaryIconOverride();
        return overrideIcon != null ? overrideIcon : defaultIcon;
    }

    /**
     * Looks up a per-image override keyed by imageId. A missing key returns the caller's
     * defaultDrawable unchanged, even when that is null.
     */
    static Drawable getMappedDrawable(RfidProcessingImageId imageId, Drawable defaultDrawable) {
        Drawable mappedDrawable = DocumentReaderManager.getInstance().getBarcodeReader().getDrawableMap().get(imageId);
        return mappedDrawable != null ? mappedDrawable : defaultDrawable;
    }

    /**
     * When set, one custom drawable stands for every scenario id; only without it does the id
     * choose the icon.
     */
    static Drawable getItemDrawable(Context context, int scenarioId) {
        Drawable customDrawable = DocumentReaderManager.getInstance().getBarcodeReader().getItemDrawable();
        if (customDrawable != null) {
            return customDrawable;
        }
        return ResourcesCompat.getDrawable(context.getResources(), getIconResId(scenarioId), null);
    }

    /**
     * Works like getSecondaryIcon but reads modes[0], and a null or empty array gives defaultIcon
     * rather than documentIcon. Example: {10} gives qrCodeIcon.
     */
    static Drawable getPrimaryIcon(Context context, int[] modes) {
        Drawable defaultIcon;
        if (modes != null && modes.length > 0) {
            defaultIcon = ResourcesCompat.getDrawable(context.getResources(), getIconResId(modes[0]), null);
        } else {
            defaultIcon = ResourcesCompat.getDrawable(context.getResources(), IconIds.defaultIcon, null);
        }
        Drawable overrideIcon = DocumentReaderManager.getInstance().getBarcodeReader().getPrimaryIconOverride();
        return overrideIcon != null ? overrideIcon : defaultIcon;
    }

    static Typeface getPrimaryTypeface() {
        Typeface defaultFont = Typeface.DEFAULT;
        Typeface customFont = DocumentReaderManager.getInstance().getBarcodeReader().getPrimaryTypeface();
        return customFont != null ? customFont : defaultFont;
    }

    /**
     * Sizes below 8 count as unset: 6 gives 14, and 8 gives 8.
     */
    static int getTextSizeSp() {
        if (DocumentReaderManager.getInstance().getBarcodeReader().getTextSizeSp() != null &&
                DocumentReaderManager.getInstance().getBarcodeReader().getTextSizeSp() >= 8) {
            return DocumentReaderManager.getInstance().getBarcodeReader().getTextSizeSp();
        }
        return 14;
    }

    static int getTextColor() {
        String hex = DocumentReaderManager.getInstance().getBarcodeReader().getTextColorHex();
        if (hex != null && !hex.isEmpty()) {
            try {
                return Color.parseColor(hex);
            } catch (Exception e) {
                DocumentReaderManager.getInstance().logger.debugException(e);
            }
        }
        return Color.WHITE;
    }

    /**
     * Zero is a valid width; null or a negative value gives 10.
     */
    static float getBorderWidth() {
        if (DocumentReaderManager.getInstance().getBarcodeReader().getBorderWidth() != null &&
                DocumentReaderManager.getInstance().getBarcodeReader().getBorderWidth() >= 0) {
            return DocumentReaderManager.getInstance().getBarcodeReader().getBorderWidth();
        }
        return 10;
    }

    static int getAccentColor() {
        String hex = DocumentReaderManager.getInstance().getBarcodeReader().getAccentColorHex();
        if (hex != null && !hex.isEmpty()) {
            try {
                return Color.parseColor(hex);
            } catch (Exception e) {
                DocumentReaderManager.getInstance().logger.debugException(e);
            }
        }
        return Color.WHITE;
    }

    /**
     * Checks two sources in order. The reader's count is used when it is positive. Next is the
     * processing callback's config count, used when the callback, its config and the count are all
     * present and the count is positive. Otherwise the result is 0. Example: reader 0 and config 5
     * give 5; reader 3 and config 5 give 3.
     */
    static int getMaxCount() {
        if (DocumentReaderManager.getInstance().getBarcodeReader().getMaxCount() != null &&
                DocumentReaderManager.getInstance().getBarcodeReader().getMaxCount() > 0) {
            return DocumentReaderManager.getInstance().getBarcodeReader().getMaxCount();
        }
        if (DocumentReaderManager.getInstance().processingCallback != null &&
                DocumentReaderManager.getInstance().processingCallback.getConfig() != null &&
                DocumentReaderManager.getInstance().processingCallback.getConfig().getMaxCount() != null &&
                DocumentReaderManager.getInstance().processingCallback.getConfig().getMaxCount() > 0) {
            return DocumentReaderManager.getInstance().processingCallback.getConfig().getMaxCount();
        }
        return 0;
    }

    /**
     * The default stop icon is loaded on every call before the override is checked. The override
     * getter is read twice: once to test it and once to return it.
     */
    static Drawable getInfoIcon(Context context) {
        Drawable defaultIcon = context.getResources().getDrawable(DrawableResIds.iconStop);
        return DocumentReaderManager.getInstance().getBarcodeReader().getInfoIcon() != null
                ? DocumentReaderManager.getInstance().getBarcodeReader().getInfoIcon() : defaultIcon;
    }

    /**
     * Accepts the closed range 0 to 2; anything outside it, or an unset value, gives 1. Example:
     * 2.0 gives 2.0, and 2.5 gives 1.
     */
    static double getAlphaScale() {
        if (DocumentReaderManager.getInstance().getBarcodeReader().getAlphaScale() != null &&
                DocumentReaderManager.getInstance().getBarcodeReader().getAlphaScale() >= (float) 0 &&
                DocumentReaderManager.getInstance().getBarcodeReader().getAlphaScale() <= (float) 2) {
            return DocumentReaderManager.getInstance().getBarcodeReader().getAlphaScale();
        }
        return 1;
    }

    /**
     * A positive dp value is scaled by the display density and truncated toward zero. An unset or
     * non-positive value gives 0 px. Example: 5 dp at density 1.5 is 7.5, returned as 7.
     */
    static int getPaddingPx(Context context) {
        Integer paddingDp = DocumentReaderManager.getInstance().getBarcodeReader().getPaddingDp();
        return paddingDp != null && paddingDp > 0
                ? (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingDp, context.getResources().getDisplayMetrics()) : 0;
    }

    static JSONObject getConfigJson() {
        return DocumentReaderManager.getInstance().getBarcodeReader().getConfigJson();
    }

    static String getBackgroundColorValue() {
        return DocumentReaderManager.getInstance().getBarcodeReader().getBackgroundColorValue();
    }

    /**
     * The default comes from the marginMedium dimension, which is already in pixels and is
     * truncated here. A dp override goes through the same conversion as getPaddingPx.
     */
    static int getMarginPx(Context context) {
        int defaultMargin = (int) context.getResources().getDimension(DimenResIds.marginMedium);
        Integer marginDp = DocumentReaderManager.getInstance().getBarcodeReader().getMarginDp();
        return marginDp != null && marginDp > 0 ? (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginDp, context.getResources().getDisplayMetrics()) : defaultMargin;
    }

    /**
     * Uses the same two-step chain as getStrokeColor, with the tint hex tried first.
     */
    static int getTintColor(Context context) {
        int defaultColor = getFallbackColor(context);
        String hex = DocumentReaderManager.getInstance().getBarcodeReader().getTintColorHex();
        if (hex != null && !hex.isEmpty()) {
            try {
                return Color.parseColor(hex);
            } catch (Exception e) {
                DocumentReaderManager.getInstance().logger.debugException(e);
            }
        }
        return defaultColor;
    }

    /**
     * Uses the same two-step chain as getStrokeColor, with the label hex tried first.
     */
    static int getLabelColor(Context context) {
        int defaultColor = getFallbackColor(context);
        String hex = DocumentReaderManager.getInstance().getBarcodeReader().getLabelColorHex();
        if (hex != null && !hex.isEmpty()) {
            try {
                return Color.parseColor(hex);
            } catch (Exception e) {
                DocumentReaderManager.getInstance().logger.debugException(e);
            }
        }
        return defaultColor;
    }

    /**
     * Has the same shape as getInfoIcon; here the default is the iconZoomIn drawable.
     */
    static Drawable getCloseDrawable(Context context) {
        Drawable defaultDrawable = context.getResources().getDrawable(DrawableResIds.iconZoomIn);
        return DocumentReaderManager.getInstance().getBarcodeReader().getCloseDrawable() != null ? DocumentReaderManager.getInstance().getBarcodeReader().getCloseDrawable() : defaultDrawable;
    }

    static Drawable getHelpIcon(Context context) {
        Drawable defaultIcon = context.getResources().getDrawable(DrawableResIds.iconFlash);
        return DocumentReaderManager.getInstance().getBarcodeReader().getHelpIcon() != null
                ? DocumentReaderManager.getInstance().getBarcodeReader().getHelpIcon() : defaultIcon;
    }

    static Drawable getBackIcon(Context context) {
        Drawable defaultIcon = context.getResources().getDrawable(DrawableResIds.iconShutter);
        return DocumentReaderManager.getInstance().getBarcodeReader().getBackIcon() != null
                ? DocumentReaderManager.getInstance().getBarcodeReader().getBackIcon() : defaultIcon;
    }

    /**
     * Unlike getScaleFactor, an unset or negative minimum gives the -1 sentinel, not 1.
     */
    static double getMinScale() {
        if (DocumentReaderManager.getInstance().getBarcodeReader().getMinScale() != null &&
                DocumentReaderManager.getInstance().getBarcodeReader().getMinScale() >= (float) 0) {
            return DocumentReaderManager.getInstance().getBarcodeReader().getMinScale();
        }
        return -1;
    }

    /**
     * Returns a float, so a positive dp override is not truncated: 10 dp at density 2.625 gives
     * 26.25. Without an override, the paddingLarge dimension is used as it is.
     */
    static float getDefaultDimension(Context context) {
        float defaultDimension = context.getResources().getDimension(DimenResIds.paddingLarge);
        if (DocumentReaderManager.getInstance().getBarcodeReader().getDefaultDimension() != null &&
                DocumentReaderManager.getInstance().getBarcodeReader().getDefaultDimension() > 0) {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DocumentReaderManager.getInstance().getBarcodeReader().getDefaultDimension(), context.getResources().getDisplayMetrics());
        }
        return defaultDimension;
    }

    /**
     * No default is supplied here; whatever matrix the reader holds is returned, even null.
     */
    static Matrix getOverlayMatrix() {
        return DocumentReaderManager.getInstance().getBarcodeReader().getOverlayMatrix();
    }

    static Drawable getNextDrawable(Context context) {
        Drawable defaultDrawable = context.getResources().getDrawable(DrawableResIds.iconZoomOut);
        return DocumentReaderManager.getInstance().getBarcodeReader().getNextDrawable() != null
                ? DocumentReaderManager.getInstance().getBarcodeReader().getNextDrawable() : defaultDrawable;
    }

    /**
     * Zero is kept as a factor; only null or a negative value gives 1.
     */
    static double getScaleFactor() {
        if (DocumentReaderManager.getInstance().getBarcodeReader().getScaleFactor() != null &&
                DocumentReaderManager.getInstance().getBarcodeReader().getScaleFactor() >= (float) 0) {
            return DocumentReaderManager.getInstance().getBarcodeReader().getScaleFactor();
        }
        return 1;
    }

    static Drawable getRefreshIcon(Context context) {
        Drawable defaultIcon = context.getResources().getDrawable(DrawableResIds.iconRecord);
        return DocumentReaderManager.getInstance().getBarcodeReader().getRefreshIcon() != null
                ? DocumentReaderManager.getInstance().getBarcodeReader().getRefreshIcon() : defaultIcon;
    }

    /**
     * Each scale-type getter defaults to CENTER_INSIDE when its override is unset.
     */
    static ImageView.ScaleType getOverlayScaleType() {
        ImageView.ScaleType defaultScale = ImageView.ScaleType.CENTER_INSIDE;
        ImageView.ScaleType customScale = DocumentReaderManager.getInstance().getBarcodeReader().getOverlayScaleType();
        return customScale != null ? customScale : defaultScale;
    }

    /**
     * Only 0 and 1 pass; 2, -1 or null give 0.
     */
    static int getAlignment() {
        Integer alignment = DocumentReaderManager.getInstance().getBarcodeReader().getAlignment();
        return alignment != null && alignment >= 0 && alignment <= 1
                ? alignment : 0;
    }

    static int getHighlightColor() {
        String hex = DocumentReaderManager.getInstance().getBarcodeReader().getHighlightColorHex();
        if (hex != null && !hex.isEmpty()) {
            try {
                return Color.parseColor(hex);
            } catch (Exception e) {
                DocumentReaderManager.getInstance().logger.debugException(e);
            }
        }
        return Color.GREEN;
    }

    static Matrix getIconMatrix() {
        return DocumentReaderManager.getInstance().getBarcodeReader().getIconMatrix();
    }

    static Matrix getBannerMatrix() {
        return DocumentReaderManager.getInstance().getBarcodeReader().getBannerMatrix();
    }

    static Drawable getForwardIcon(Context context) {
        Drawable defaultIcon = context.getResources().getDrawable(DrawableResIds.iconSwitchCamera);
        return DocumentReaderManager.getInstance().getBarcodeReader().getForwardIcon() != null
                ? DocumentReaderManager.getInstance().getBarcodeReader().getForwardIcon() : defaultIcon;
    }

    /**
     * The checks run in this order. The scenario "max" always gives 0. Next comes a positive
     * reader override, then the config's card ratio when camera2 is true, then 1.59 for the
     * "document" scenario. Last comes the config's default ratio, or 1.59 if that ratio is not
     * positive. Example: "document" with camera2 false, no override and a default ratio of 1.4
     * gives 1.59, while any other scenario name gives 1.4. The scenario must be non-null, since
     * equals is called on it.
     */
    static double getDocumentAspectRatio(String scenario, boolean camera2, DimensionProvider config) {
        if (scenario.equals("max")) {
            return 0;
        }
        if (DocumentReaderManager.getInstance().getBarcodeReader().getDocumentAspectRatio() != null &&
                DocumentReaderManager.getInstance().getBarcodeReader().getDocumentAspectRatio() > (float) 0) {
            return DocumentReaderManager.getInstance().getBarcodeReader().getDocumentAspectRatio();
        }
        if (camera2 && config.cardAspectRatio > 0) {
            return config.cardAspectRatio;
        }
        if (scenario.equals("document")) {
            return 1.59;
        }
        return config.defaultAspectRatio > 0 ? config.defaultAspectRatio : 1.59;
    }

    /**
     * Unset or negative gives -1; zero is a real alpha here.
     */
    static double getTextAlpha() {
        if (DocumentReaderManager.getInstance().getBarcodeReader().getTextAlpha() != null &&
                DocumentReaderManager.getInstance().getBarcodeReader().getTextAlpha() >= (float) 0) {
            return DocumentReaderManager.getInstance().getBarcodeReader().getTextAlpha();
        }
        return -1;
    }

    /**
     * When no hint hex parses, the result is 0, which as an ARGB int is fully transparent black.
     */
    static int getHintColor(Context context) {
        int ignored = getFallbackColor(context);
        String hex = DocumentReaderManager.getInstance().getBarcodeReader().getHintColorHex();
        if (hex != null && !hex.isEmpty()) {
            try {
                return Color.parseColor(hex);
            } catch (Exception e) {
                DocumentReaderManager.getInstance().logger.debugException(e);
            }
        }
        return 0;
    }

    static ImageView.ScaleType getIconScaleType() {
        ImageView.ScaleType defaultScale = ImageView.ScaleType.CENTER_INSIDE;
        ImageView.ScaleType customScale = DocumentReaderManager.getInstance().getBarcodeReader().getIconScaleType();
        return customScale != null ? customScale : defaultScale;
    }

    /**
     * Accepts 0 to 1 inclusive; a value outside that range, or an unset value, gives 0.3.
     */
    static float getDimAlpha() {
        if (DocumentReaderManager.getInstance().getBarcodeReader().getDimAlpha() != null &&
                DocumentReaderManager.getInstance().getBarcodeReader().getDimAlpha() >= (float) 0 &&
                DocumentReaderManager.getInstance().getBarcodeReader().getDimAlpha() <= (float) 1) {
            return DocumentReaderManager.getInstance().getBarcodeReader().getDimAlpha();
        }
        return 0.3f;
    }

    /**
     * The default is the platform's transparent color resource, loaded as a drawable.
     */
    static Drawable getPlaceholderDrawable(Context context) {
        Drawable defaultDrawable = context.getResources().getDrawable(android.R.color.transparent);
        return DocumentReaderManager.getInstance().getBarcodeReader().getPlaceholderDrawable() != null
                ? DocumentReaderManager.getInstance().getBarcodeReader().getPlaceholderDrawable() : defaultDrawable;
    }

    /**
     * The dp size, or 25 when unset or non-positive, is converted and truncated; at density 2.0
     * the default is 50 px.
     */
    static int getIndicatorSizePx(Context context) {
        Integer sizeDp = DocumentReaderManager.getInstance().getBarcodeReader().getIndicatorSize();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                sizeDp != null && sizeDp > 0 ? sizeDp : 25,
                context.getResources().getDisplayMetrics());
    }

    static SpannableString getStyledHint() {
        return DocumentReaderManager.getInstance().getBarcodeReader().getStyledHint();
    }

    static String getHintText() {
        return DocumentReaderManager.getInstance().getBarcodeReader().getHintText();
    }

    static Matrix getPreviewMatrix() {
        return DocumentReaderManager.getInstance().getBarcodeReader().getPreviewMatrix();
    }

    /**
     * Uses the same order of checks as getDocumentAspectRatio, but on the photo fields and with
     * 1.42 in place of 1.59.
     */
    static double getPhotoAspectRatio(String scenario, boolean camera2, DimensionProvider config) {
        if (scenario.equals("max")) {
            return 0;
        }
        if (DocumentReaderManager.getInstance().getBarcodeReader().getPhotoAspectRatio() != null &&
                DocumentReaderManager.getInstance().getBarcodeReader().getPhotoAspectRatio() > (float) 0) {
            return DocumentReaderManager.getInstance().getBarcodeReader().getPhotoAspectRatio();
        }
        if (camera2 && config.photoAspectRatio > 0) {
            return config.photoAspectRatio;
        }
        if (scenario.equals("document")) {
            return 1.42;
        }
        return config.defaultPhotoAspectRatio > 0 ? config.defaultPhotoAspectRatio : 1.42;
    }

    static ImageView.ScaleType getFrameScaleType() {
        ImageView.ScaleType defaultScale = ImageView.ScaleType.CENTER_INSIDE;
        ImageView.ScaleType customScale = DocumentReaderManager.getInstance().getBarcodeReader().getFrameScaleType();
        return customScale != null ? customScale : defaultScale;
    }

    static ImageView.ScaleType getBannerScaleType() {
        ImageView.ScaleType defaultScale = ImageView.ScaleType.CENTER_INSIDE;
        ImageView.ScaleType customScale = DocumentReaderManager.getInstance().getBarcodeReader().getBannerScaleType();
        return customScale != null ? customScale : defaultScale;
    }

    static ImageView.ScaleType getPreviewScaleType() {
        ImageView.ScaleType defaultScale = ImageView.ScaleType.CENTER_INSIDE;
        ImageView.ScaleType customScale = DocumentReaderManager.getInstance().getBarcodeReader().getPreviewScaleType();
        return customScale != null ? customScale : defaultScale;
    }

    /**
     * The map value must be a Long. A missing key gives 0L. Otherwise the value goes through
     * resolveColorResource, so it may either name a color resource or be a color itself.
     */
    static long getColorForKey(RfidProcessingScreenId key, Resources resources) {
        Long colorLong = (Long) DocumentReaderManager.getInstance().getBarcodeReader().getResourceIds().get(key);
        return colorLong == null ? 0L : resolveColorResource(resources, colorLong);
    }

    static Matrix getFrameMatrix() {
        return DocumentReaderManager.getInstance().getBarcodeReader().getFrameMatrix();
    }

    static Typeface getSecondaryTypeface() {
        Typeface defaultFont = Typeface.DEFAULT;
        Typeface customFont = DocumentReaderManager.getInstance().getBarcodeReader().getSecondaryTypeface();
        return customFont != null ? customFont : defaultFont;
    }

    static int getSecondaryTextSize() {
        if (DocumentReaderManager.getInstance().getBarcodeReader().getSecondaryTextSize() != null &&
                DocumentReaderManager.getInstance().getBarcodeReader().getSecondaryTextSize() >= 8) {
            return DocumentReaderManager.getInstance().getBarcodeReader().getSecondaryTextSize();
        }
        return 14;
    }

    // A value naming a color resource is resolved to that color; any other value is returned as is.
    private static long resolveColorResource(Resources resources, long colorId) {
        try {
            int resourceId = (int) colorId;
            String typeName = resources.getResourceTypeName(resourceId);
            if (typeName.equals("color")) {
                return resources.getColor(resourceId);
            }
        } catch (Resources.NotFoundException ignored) {
        }
        return colorId;
    }

    /**
     * Two sources are tried in order. A Typeface stored for the key wins outright; otherwise a
     * non-zero font resource id is loaded with ResourcesCompat.getFont. A missing entry, an id of
     * 0, or a load that throws leaves the view's current typeface unchanged. A null view or
     * context does nothing.
     */
    static void applyTypeface(RfidProcessingLabelId key, Context context, TextView textView) {
        if (textView == null || context == null) {
            return;
        }
        Typeface customTypeface = DocumentReaderManager.getInstance().getBarcodeReader().getTypefaceMap().get(key);
        if (customTypeface != null) {
            textView.setTypeface(customTypeface);
            return;
        }
        Integer fontResourceId = DocumentReaderManager.getInstance().getBarcodeReader().getFontMap().get(key);
        if (fontResourceId != null && fontResourceId != 0) {
            try {
                textView.setTypeface(ResourcesCompat.getFont(context, fontResourceId));
            } catch (Exception e) {
                // Ignore fallback issues
            }
        }
    }

    /**
     * TextView.setTextSize(float) takes scaled pixels, so a stored 16 means 16 sp. Zero, negative
     * values or a missing key leave the size unchanged.
     */
    static void applyTextSize(RfidProcessingLabelId key, Context context, TextView textView) {
        if (textView == null || context == null) {
            return;
        }
        Integer customSize = DocumentReaderManager.getInstance().getBarcodeReader().getTextSizeMap().get(key);
        if (customSize != null && customSize > 0) {
            textView.setTextSize(customSize);
        }
    }

    /*
     * The capture screen's settings below: the hint ones and the corner radius read the reader's
     * style; the others have no entry in it yet and return their built-in default (a null drawable
     * leaves the overlay's own).
     */

    static boolean isPrimaryHintVisible() {
        return DocumentReaderManager.getInstance().getBarcodeReader().isShowHint();
    }

    static boolean isSecondaryHintVisible() {
        // The secondary hint follows the reader's show-result flag, and its text comes from the
        // reader's result text.
        return DocumentReaderManager.getInstance().getBarcodeReader().isShowResult();
    }

    static String getCustomSecondaryHint() {
        return DocumentReaderManager.getInstance().getBarcodeReader().getResultText();
    }

    /**
     * Unset or negative gives 0, a square corner.
     */
    static int getFrameCornerRadius() {
        Integer radius = DocumentReaderManager.getInstance().getBarcodeReader().getCornerRadius();
        return radius != null && radius >= 0 ? radius : 0;
    }

    static int getSecondaryHintBackground(Context context) {
        // The Context parameter is not read; the result is always Color.TRANSPARENT.
        return Color.TRANSPARENT;
    }

    static Drawable getFrameImage(Context context) {
        return null;
    }

    static Drawable getFrameToggleIcon(Context context) {
        return null;
    }

    static Drawable getBackgroundImage(Context context) {
        return null;
    }

    static int getFrameLineLength() {
        return 0;
    }

    static float getFrameShift() {
        return 0f;
    }
}
