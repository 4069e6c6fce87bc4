/*
 * Builds a camera-preview overlay around a document frame and reports user actions to its host.
 * onCreate reads orientation and geometry from the arguments. onCreateView inflates a layout
 * chosen by that orientation, rotates and sizes it, and binds the child views. onViewCreated then
 * sets viewReady and calls the host activity's Listener.onReady. Most view-touching public methods
 * return early until viewReady is true, while plain field setters only store values that
 * showPreview reads later when it sizes the frame and draws its border. The image and hologram
 * animations size themselves from the frame size that applyPreviewLayout records, and they report
 * busy/idle through the Listener.
 */
package com.ralnevio.documentreader.api;

import app.reader.DrawableShapes;
import app.reader.HologramAnimator;
import app.reader.HtmlStyler;
import app.reader.SubtitleStyler;
import app.reader.TitleStyler;
import app.reader.TagReader;

import app.camera.DimenResIds;

import orientation.OrientationUtils;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.shapes.Shape;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;

import com.ralnevio.common.customization.CustomizationBinder;
import com.ralnevio.documentreader.api.internal.utils.DrawRectangleView;
import com.ralnevio.documentreader.api.internal.utils.HologramRectView;
import com.ralnevio.documentreader.api.internal.utils.PreviewMaskView;
import com.ralnevio.documentreader.api.internal.utils.ViewUtils;

import docreader.json.DimensionProvider;

import java.util.List;

import org.json.JSONObject;

public class DocumentPreviewFragment extends Fragment {

    /**
     * Static, so a single lock is shared by every instance of the fragment; it guards writes to
     * animating.
     */
    private static final Object stateLock = new Object();

    private ConstraintLayout shutterOverlay;
    private ConstraintLayout customTopLayout;
    private ConstraintLayout customBottomLayout;
    private ProgressBar progressBar;
    private TextView titleText;
    private TextView secondaryText;
    private TextView messageText;
    private TextView hintText;
    private ImageView firstAnimImage;
    private ImageView frontAnimImage;
    private ImageView backAnimImage;
    private ImageView sideImage;
    private ImageView statusImage;
    private ImageView hologramImage;
    private HologramRectView hologramRect;
    private ImageButton primaryButton;
    private ImageButton rightButton;
    private ImageButton flashButton;
    private ImageButton leftButton;
    private ImageButton backButton;
    private ImageButton closeButton;
    private DrawRectangleView rectangleView;
    private ConstraintLayout previewFrame;
    private ConstraintLayout previewRoot;
    private ConstraintLayout borderLayout;
    private PreviewMaskView previewMask;
    private View overlayView;
    /**
     * Padding handed to DrawableShapes.computeSize when the preview frame size is worked out.
     */
    private int cornerPadding;
    /**
     * Maximum frame size from setContainerSize, already swapped for rotated orientations.
     */
    private int widthLimit;
    private int heightLimit;
    /**
     * Last touch point on rectangleView, recorded by its touch listener and used by drawRectangle
     * as the square's origin.
     */
    private int touchX;
    private int touchY;
    private Guideline guideline;
    /**
     * Supplies the aspect ratios that UiStyleResolver returns for custom corner modes.
     */
    private DimensionProvider dimensionSource;
    /**
     * Read from a dimension resource in onAttach and passed to computeSize as the mask radius.
     */
    private float maskRadius;
    private boolean guidelineActive;
    /**
     * Surface rotation constant read from the "Orientation" argument; it selects the layout, the
     * guideline placement and the vertical bias rule.
     */
    private int orientation;
    /**
     * The "Top" argument, used as the left margin of the rotated root view in onCreateView.
     */
    private int marginTop;
    private int bottom;
    private int width;
    private int height;
    private int right;
    private int left;
    /**
     * Scales fed to the title, subtitle and html stylers when onViewCreated's posted runnable
     * runs.
     */
    private double secondaryTextScale;
    /**
     * Turned into a vertical bias as cornerPercent * 50 / 100, so the range 0..100 maps to bias
     * 0..0.5.
     */
    private double cornerPercent;
    private int cornerStyle;
    private float cornerRadius;
    private Paint.Cap strokeCap;
    private int strokeWidth;
    private boolean customMode;
    private int tintColor;
    private double htmlScale;
    /**
     * A value of -1 makes showPreview pin the guideline under the title in upright orientation.
     */
    private double textAngle;
    private HologramAnimator hologramAnimator;
    private Listener listener;
    /**
     * Filled from the frame's size only on the first applyPreviewLayout run, then reused by later
     * runs.
     */
    private int containerHeight;
    private int containerWidth;
    /**
     * Size last given to the preview frame. It stays 0 until showPreview has run, and
     * computeScale, showImagePair and showHologram measure against it.
     */
    private int contentWidth;
    private int contentHeight;
    /**
     * True while the two-image flip in showImagePair runs; showSingleImage refuses to start while
     * it is set.
     */
    private boolean animating;
    private Drawable savedDrawable;
    private int shapeKind;
    private boolean viewReady;

    /**
     * Defaults: shape kind 1, corner radius 10, and the standard aspect rules rather than the
     * custom mode.
     */
    public DocumentPreviewFragment() {
        this.shapeKind = 1;
        this.customMode = false;
        this.cornerRadius = 10;
    }

    /**
     * Returns a scale that fits the view into the preview frame and never falls below 0.8.
     * Example: frame 800x500 and image measured 400x400 give ratios 2.0 and 1.25; the minimum 1.25
     * stays above 1, and times 0.8 gives 1.0. A view larger than the frame gets a ratio below 1,
     * which is raised to 1, giving 0.8. Measured sizes come from the last layout pass.
     */
    private float computeScale(ImageView imageView) {
        float width = imageView.getMeasuredWidth();
        float height = imageView.getMeasuredHeight();
        float contentWidthRatio = contentWidth / width;
        float contentHeightRatio = contentHeight / height;
        float scale = Math.min(contentWidthRatio, contentHeightRatio);
        scale = Math.max(scale, 1);
        scale *= 0.8f;
        return scale;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting activity must implement Listener, otherwise this cast throws
        // ClassCastException when the fragment attaches.
        listener = (Listener) getActivity();
        maskRadius = getResources().getDimension(DimenResIds.paddingMedium);
    }

    /**
     * Forwards the clicked view's id to the host. Clicks are dropped after onDetach, which sets
     * listener to null.
     */
    private final View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null)
                listener.onButtonClick(v.getId());
        }
    };

    /**
     * Runs once per applyPreviewLayout. After the frame's new size is laid out, it sends the frame
     * rectangle to the mask and then unregisters itself, and the next applyPreviewLayout registers
     * it again.
     */
    private final View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            previewMask.setRect(getPreviewRect());
            previewMask.invalidate();
            previewFrame.removeOnLayoutChangeListener(layoutChangeListener);
        }
    };

    /**
     * Handler for the custom views that setContent creates. It first passes every click to the
     * manager's global click listener, if one is set.
     */
    private final View.OnClickListener tagClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (DocumentReaderManager.getInstance().clickListener != null) {
                DocumentReaderManager.getInstance().clickListener.onClick(v);
            }
            // Custom views tagged with a button code act as that button
            if (v.getTag() instanceof Integer) {
                // Codes 1001 to 1006 map to the right, primary, flash, left, close and back
                // buttons. callOnClick runs buttonClickListener, so the host sees that built-in
                // button's id; other tags do nothing more.
                switch ((Integer) v.getTag()) {
                    case 1001:
                        rightButton.callOnClick();
                        return;
                    case 1002:
                        primaryButton.callOnClick();
                        return;
                    case 1003:
                        flashButton.callOnClick();
                        return;
                    case 1004:
                        leftButton.callOnClick();
                        return;
                    case 1005:
                        closeButton.callOnClick();
                        return;
                    case 1006:
                        backButton.callOnClick();
                }
            }
        }
    };

    /**
     * Mode SRC replaces the background's pixels with the colour entirely. The text view must
     * already have a background drawable.
     */
    public void setPrimaryBackgroundTint(boolean primary, int color) {
        if (!viewReady) return;
        if (primary) {
            titleText.getBackground().setColorFilter(color, PorterDuff.Mode.SRC);
        } else {
            secondaryText.getBackground().setColorFilter(color, PorterDuff.Mode.SRC);
        }
    }

    public void setTextColor(boolean primary, int color) {
        if (!viewReady) return;
        if (primary)
            titleText.setTextColor(color);
        else
            secondaryText.setTextColor(color);
    }

    public void setTextSize(boolean primary, int size) {
        if (!viewReady) return;
        if (primary)
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        else
            secondaryText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setTypeface(boolean primary, Typeface typeface) {
        if (!viewReady) return;
        if (primary)
            titleText.setTypeface(typeface);
        else
            secondaryText.setTypeface(typeface);
    }

    public void setTextVisibility(boolean primary, int visibility) {
        if (!viewReady) return;
        if (primary)
            titleText.setVisibility(visibility);
        else {
            // An empty subtitle is never made visible; the call returns and leaves the current
            // visibility as it is.
            if (visibility == View.VISIBLE) {
                if (secondaryText.getText().toString().isEmpty()) {
                    return;
                }
            }
            secondaryText.setVisibility(visibility);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posted so that the stylers run after the first layout pass, when the title's position
        // and id are usable. They also read textAngle and the scales at that time, so values set
        // in onReady still apply.
        view.post(new Runnable() {
            @Override
            public void run() {
                TitleStyler.apply(titleText, textAngle, orientation);
                SubtitleStyler.apply(secondaryText, textAngle, secondaryTextScale, orientation, titleText.getId());
                HtmlStyler.apply(hintText, htmlScale);
            }
        });
        // Set before onReady so that setter calls the host makes inside onReady are not ignored.
        viewReady = true;
        onViewsBound();
        if (listener != null)
            listener.onReady();
    }

    private void onViewsBound(){}

    public void setCornerPadding(int cornerPadding) {
        this.cornerPadding = cornerPadding;
    }

    public void showMessage(String info) {
        if (!viewReady) return;
        messageText.setText(info);
        setMessageVisible(true);
    }

    public void setTintColor(int tintColor) {
        this.tintColor = tintColor;
    }

    public void setMessageVisible(boolean visible) {
        if (!viewReady) return;
        messageText.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Changes the layout params in place without requestLayout, so the new size shows on the next
     * layout pass. The close button keeps its own size.
     */
    public void setButtonSize(int size) {
        if (!viewReady) return;
        flashButton.getLayoutParams().width = size;
        flashButton.getLayoutParams().height = size;

        primaryButton.getLayoutParams().width = size;
        primaryButton.getLayoutParams().height = size;

        leftButton.getLayoutParams().width = size;
        leftButton.getLayoutParams().height = size;

        rightButton.getLayoutParams().width = size;
        rightButton.getLayoutParams().height = size;

        backButton.getLayoutParams().width = size;
        backButton.getLayoutParams().height = size;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing bundle or key leaves the value at 0, which means upright orientation and zero
        // geometry.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            orientation = bundle.getInt("Orientation", 0);
            width = bundle.getInt("Width", 0);
            height = bundle.getInt("Height", 0);
            bottom = bundle.getInt("Bottom", 0);
            left = bundle.getInt("Left", 0);
            right = bundle.getInt("Right", 0);
            marginTop = bundle.getInt("Top", 0);
        }
    }

    public void setProgressTint(int color) {
        if (!viewReady) return;
        // SRC_ATOP tints only the pixels the spinner draws and keeps their transparency.
        progressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Checks the two containers instead of viewReady, so it works as soon as onCreateView has
     * bound them. A null object clears both areas; otherwise CustomizationBinder builds views
     * whose clicks go to tagClickListener.
     */
    public void setContent(JSONObject data) {
        if (customTopLayout != null && customBottomLayout != null) {
            customTopLayout.removeAllViews();
            customBottomLayout.removeAllViews();
            if (data != null)
                CustomizationBinder.bind(customTopLayout, customBottomLayout, data, tagClickListener);
            customTopLayout.requestLayout();
            customBottomLayout.requestLayout();
        }
    }


    public void setProgressSize(int size) {
        if (!viewReady) return;
        // Sizes of zero or below are ignored and the layout size stays as it was.
        if (size > 0) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) progressBar.getLayoutParams();
            params.width = size;
            params.height = size;
            progressBar.setLayoutParams(params);
        }
    }

    public void setSecondaryTextScale(double scale) {
        this.secondaryTextScale = scale;
    }

    public void setSecondaryText(String text) {
        if (!viewReady) return;
        secondaryText.setText(text);
    }

    public void setDimensionSource(DimensionProvider provider) {
        this.dimensionSource = provider;
    }

    /**
     * Draws a size-by-size square at the last touch point with stroke 4, set to fade after 1000.
     * Before any touch the origin is 0,0.
     */
    public void drawRectangle(int color, int size, boolean animated) {
        if (rectangleView == null)
            return;
        rectangleView.setFadeAfter(1000);
        rectangleView.setStrokeWidth(4);
        rectangleView.setDrawingColor(color);
        rectangleView.updateFrame(touchX, touchY, size, size, animated);
    }

    public void setCloseButtonVisible(boolean visible) {
        if (!viewReady) return;
        closeButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void showPreview(final String cornerMode, final int frameColor) {
        if (!viewReady) return;
        // Before sizing the frame, an active guideline is moved by orientation. Upright with
        // textAngle -1, it goes under the title's bottom, posted so the title has been laid out
        // first. At 180 it goes to the start, and other non-upright turns use the end. Upright
        // with another angle leaves it unchanged.
        if (guidelineActive && guideline != null) {
            if (orientation == Surface.ROTATION_0) {
                if (textAngle == -1) {
                    titleText.post(new Runnable() {
                        @Override
                        public void run() {
                            guideline.setGuidelineBegin(titleText.getBottom());
                        }
                    });
                }
            } else if (orientation == Surface.ROTATION_180) {
                guideline.setGuidelineBegin(0);
            } else {
                guideline.setGuidelineEnd(0);
            }

            // Posting after the guideline change lets that constraint take effect before the frame
            // is measured and resized.
            guideline.post(new Runnable() {
                @Override
                public void run() {
                    applyPreviewLayout(cornerMode, frameColor);
                }
            });
        } else applyPreviewLayout(cornerMode, frameColor);
    }

    /**
     * Runs inside previewFrame.post so that the frame has real dimensions. It computes the frame
     * size from the corner mode's photo and document aspect ratios, the container size, the
     * limits, the mask radius and the padding. The result is stored in contentWidth/contentHeight
     * for the image animations.
     */
    private void applyPreviewLayout(final String cornerMode, final int frameColor) {
        previewFrame.post(new Runnable() {
            @Override
            public void run() {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) previewFrame.getLayoutParams();
                // The container size is captured only once, from the frame's first measured size,
                // so later resizes of the frame do not change it.
                if (containerWidth == 0 || containerHeight == 0) {
                    containerWidth = previewFrame.getWidth();
                    containerHeight = previewFrame.getHeight();
                }
                double photoAspectRatio = UiStyleResolver.getPhotoAspectRatio(cornerMode, customMode, dimensionSource);
                double documentAspectRatio = UiStyleResolver.getDocumentAspectRatio(cornerMode, customMode, dimensionSource);

                DrawableShapes.Size2 size = DrawableShapes.computeSize(cornerMode, orientation,
                        containerWidth, containerHeight, widthLimit, heightLimit,
                        photoAspectRatio, documentAspectRatio, maskRadius, cornerPadding);

                params.width = size.getWidth();
                params.height = size.getHeight();
                contentWidth = params.width;
                contentHeight = params.height;
                // Upright, non-"max" frames are pushed up by cornerPercent, for example 40 gives
                // bias 0.2. Other cases stay centred at 0.5.
                if (orientation == Surface.ROTATION_0 && !cornerMode.equals("max")) {
                    params.verticalBias = (float) (cornerPercent * 50 / 100);
                } else {
                    params.verticalBias = 0.5f;
                }

                previewFrame.setLayoutParams(params);
                if (DocumentReaderManager.getInstance().getRecognizer().isOverlayEnabled()) {
                    overlayView.setVisibility(View.VISIBLE);
                }
                // Eight values give an x and y radius for each of the four corners, all equal
                // here.
                float[] radii = {cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius};

                Shape rectShape = DrawableShapes.createShape(shapeKind, cornerRadius, cornerStyle, size.getWidth(), size.getHeight());
                // The "none" mode removes the border. Every other mode gets a stroke outline built
                // from the shape kind, corner style, cap, colour and width.
                Drawable backgroundDrawable = cornerMode.equals("none")
                        ? null
                        : DrawableShapes.createStrokeDrawable(rectShape, strokeCap, frameColor, strokeWidth);
                previewFrame.setBackground(backgroundDrawable);

                previewMask.setRadius(radii);
                // The mask rectangle can only be read after these params are laid out, so it is
                // set from the one-shot layout listener.
                previewFrame.addOnLayoutChangeListener(layoutChangeListener);
            }
        });
    }


    public void setTextAngle(double textAngle) {
        this.textAngle = textAngle;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener makes every later callback check skip the host.
        listener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops and drops the hologram animation so that it does not keep running while paused.
        releaseHologram();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the touch rectangle after returning to the foreground.
        rectangleView.invalidate();
    }

    public ImageView getStatusImage() {
        return statusImage;
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setPrimaryText(String text) {
        if (!viewReady) return;
        titleText.setText(text);
    }

    /**
     * Returns the frame's bounds in previewRoot's coordinate space, the space the mask draws in.
     * It returns null before the views are ready.
     */
    public Rect getPreviewRect() {
        if (!viewReady || previewFrame == null || previewRoot == null)
            return null;
        Rect rect = new Rect();
        previewFrame.getDrawingRect(rect);
        previewRoot.offsetDescendantRectToMyCoords(previewFrame, rect);
        return rect;
    }

    public void setFlashEnabled(boolean enabled) {
        if (!viewReady) return;
        flashButton.setEnabled(enabled);
        // 180 out of 255 dims the icon to about 70% opacity to show the disabled state.
        flashButton.setImageAlpha(enabled ? 255 : 180);
    }

    public void setProgressVisible(boolean visible) {
        if (!viewReady) return;
        if (visible) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    public void setStrokeCap(Paint.Cap strokeCap) {
        this.strokeCap = strokeCap;
    }

    public void setCornerStyle(int cornerStyle) {
        this.cornerStyle = cornerStyle;
    }

    public void setShapeKind(int shapeKind) {
        this.shapeKind = shapeKind;
    }

    public void setCornerPercent(double cornerPercent) {
        this.cornerPercent = cornerPercent;
    }

    /**
     * The orientation here is compared with getRotationAngle(ROTATION_0), so it is expected in the
     * units that method returns. Any rotated value swaps the limits: 1080 by 1920 with a turned
     * orientation gives widthLimit 1920 and heightLimit 1080.
     */
    public void setContainerSize(int orientation, int width, int height) {
        if (orientation != OrientationUtils.getRotationAngle(Surface.ROTATION_0)) {
            this.widthLimit = height;
            this.heightLimit = width;
        } else {
            this.widthLimit = width;
            this.heightLimit = height;
        }
    }

    public void setFlashImage(Drawable drawable) {
        if (!viewReady) return;
        flashButton.setImageDrawable(drawable);
    }

    public void setFlashVisible(boolean visible) {
        if (!viewReady) return;
        flashButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setGuidelineActive(boolean active) {
        this.guidelineActive = active;
    }

    public void setBackButtonEnabled(boolean enabled) {
        if (!viewReady) return;
        backButton.setEnabled(enabled);
        backButton.setImageAlpha(enabled ? 255 : 180);
    }

    public void setLeftButtonImage(Drawable drawable) {
        if (!viewReady) return;
        leftButton.setImageDrawable(drawable);
    }

    public void setLeftButtonVisible(boolean visible) {
        if (!viewReady) return;
        leftButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setPrimaryButtonImage(Drawable drawable) {
        if (!viewReady) return;
        primaryButton.setImageDrawable(drawable);
    }

    public void setPrimaryButtonVisible(boolean visible) {
        if (!viewReady) return;
        primaryButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setPrimaryButtonEnabled(boolean enabled) {
        if (!viewReady) return;
        primaryButton.setEnabled(enabled);
        primaryButton.setImageAlpha(enabled ? 255 : 180);
    }

    public void setBackButtonImage(Drawable drawable) {
        if (!viewReady) return;
        backButton.setImageDrawable(drawable);
    }

    public void setBackButtonVisible(boolean visible) {
        if (!viewReady) return;
        backButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setRightButtonImage(Drawable drawable) {
        if (!viewReady) return;
        rightButton.setImageDrawable(drawable);
    }

    public void setRightButtonVisible(boolean visible) {
        if (!viewReady) return;
        rightButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setRightButtonEnabled(boolean enabled) {
        if (!viewReady) return;
        rightButton.setEnabled(enabled);
        rightButton.setImageAlpha(enabled ? 255 : 180);
    }

    public void setFrameImage(Drawable drawable) {
        // The drawable is laid over the frame as its foreground; null is ignored so the current
        // overlay stays.
        if (!viewReady || drawable == null) return;
        previewFrame.setForeground(drawable);
    }

    /**
     * Replaces the left button's icon like setLeftButtonImage, but keeps the old icon when given
     * null.
     */
    public void setFrameToggleIcon(Drawable drawable) {
        if (!viewReady || drawable == null) return;
        leftButton.setImageDrawable(drawable);
    }

    public void setBackgroundImage(Drawable drawable) {
        if (!viewReady || drawable == null) return;
        previewRoot.setBackground(drawable);
    }

    public void setHtmlScale(double htmlScale) {
        this.htmlScale = htmlScale;
    }

    public void setHintText(SpannableString text) {
        if (!viewReady) return;
        // Null hides the hint but keeps its previous text, which setIdleHintVisible can show
        // again.
        if (text != null) {
            hintText.setText(text);
            hintText.setVisibility(View.VISIBLE);
        } else {
            hintText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows or hides the idle hint, the html hint text, whatever text it holds.
     */
    public void setIdleHintVisible(boolean visible) {
        if (!viewReady) return;
        hintText.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setMaskAlpha(float alpha) {
        if (!viewReady) return;
        // Maps 0..1 to 0..255 by truncation: 0.5 gives 127.
        previewMask.setBackgroundMaskAlpha((int) (alpha * 255));
    }

    /**
     * Returns false without doing anything while the views are not ready or a two-image flip is
     * running. Otherwise it reports busy and shows the image in a slide, grow and fade sequence,
     * then reports idle. A matrix applies only with ScaleType.MATRIX; otherwise the scale type
     * alone is set.
     */
    public boolean showSingleImage(Drawable drawable, ImageView.ScaleType scaleType, Matrix matrix) {
        if (!viewReady) return false;
        if (animating) return false;
        if (listener != null) {
            listener.onBusyChanged(true);
        }
        firstAnimImage.setImageDrawable(drawable);

        if (scaleType != null) {
            if (scaleType != ImageView.ScaleType.MATRIX || matrix == null) {
                firstAnimImage.setScaleType(scaleType);
            } else {
                firstAnimImage.setScaleType(scaleType);
                firstAnimImage.setImageMatrix(matrix);
            }
        }

        // Posted so that the image is measured with its new drawable before computeScale reads its
        // size.
        firstAnimImage.post(new Runnable() {
            @Override
            public void run() {
                firstAnimImage.clearAnimation();
                ViewUtils.reset(firstAnimImage);
                float scale = computeScale(firstAnimImage);
                // The image starts at 60% of its fitted scale. With scale 1.0 it grows from 0.6 to
                // 1.0.
                float startScale = 0.6f * scale;
                firstAnimImage.setScaleX(startScale);
                firstAnimImage.setScaleY(startScale);

                ObjectAnimator scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(firstAnimImage,
                        PropertyValuesHolder.ofFloat(View.SCALE_X, startScale, scale),
                        PropertyValuesHolder.ofFloat(View.SCALE_Y, startScale, scale));
                ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(firstAnimImage, View.ALPHA, 0);
                // Slides in from one and a half widths to the left: a 400 px view starts at -600.
                ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(firstAnimImage,
                        View.TRANSLATION_X, firstAnimImage.getWidth() * -1.5f, 0);
                slideAnimator.setDuration(getResources().getInteger(LayoutIds.slideDuration));
                scaleAnimator.setDuration(getResources().getInteger(LayoutIds.slideDuration));
                // The fade goes from the current alpha to 0 and starts 200 after the grow ends.
                fadeAnimator.setStartDelay(200);
                fadeAnimator.setDuration(getResources().getInteger(LayoutIds.slideDuration));
                fadeAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        if (listener != null) {
                            listener.onBusyChanged(false);
                        }
                        firstAnimImage.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }

                    @Override
                    public void onAnimationStart(Animator animator) {
                    }
                });

                // slide in, grow to fit the frame, then fade out
                final AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playSequentially(slideAnimator, scaleAnimator, fadeAnimator);
                // The sequence starts after half the slide duration, and only then is the view
                // made visible, so it does not flash at its final spot.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        firstAnimImage.setVisibility(View.VISIBLE);
                        animatorSet.start();
                    }
                }, getResources().getInteger(LayoutIds.slideDuration) / 2);
            }
        });
        return true;
    }

    /**
     * Reports busy, then plays one of two animations depending on the format version of the
     * manager's last results.
     */
    public void showImagePair(Drawable front, ImageView.ScaleType frontScale, Matrix frontMatrix,
                              Drawable back, ImageView.ScaleType backScale, Matrix backMatrix) {
        if (!viewReady) return;
        if (listener != null) {
            listener.onBusyChanged(true);
        }

        // Version 2 shows a single text icon sweeping down across the frame; the front and back
        // drawables are not used in this branch.
        if (TagReader.getVersion(DocumentReaderManager.getInstance().lastResults) == 2) {
            int width, height;
            // A wide frame is sized from its height. With contentHeight 500 the height becomes
            // 400, the layout height 800 and the width 400 / 0.71 = 563. A tall frame uses 80% of
            // its width: 500 gives 400 wide and 568 high.
            if (contentHeight < contentWidth) {
                height = (int) (contentHeight * 0.8f);
                frontAnimImage.getLayoutParams().height = height * 2;
                width = (int) (height / 0.71f);
                frontAnimImage.getLayoutParams().width = width;
            } else {
                width = (int) (contentWidth * 0.8f);
                frontAnimImage.getLayoutParams().width = width;
                frontAnimImage.getLayoutParams().height = (int) (width * 1.42f);
            }

            frontAnimImage.setRotationY(0);

            frontAnimImage.setImageDrawable(getResources().getDrawable(IconIds.textIcon));
            // The sweep runs from -width/2.8 to +width/2.8, for example about -143 to +143 for a
            // 400-wide icon.
            frontAnimImage.setTranslationY(-width / (float) 2.8);

            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator obj2 = ObjectAnimator.ofFloat(frontAnimImage, View.ALPHA, 1);
            obj2.setDuration(400);

            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(frontAnimImage, View.ALPHA, 0);
            alphaAnim.setStartDelay(200);
            alphaAnim.setDuration(400);

            ObjectAnimator obj = ObjectAnimator.ofFloat(frontAnimImage,
                    View.TRANSLATION_Y, -width / (float) 2.8, width / (float) 2.8);
            obj.setInterpolator(new AccelerateDecelerateInterpolator());
            obj.setDuration(1200);
            obj.setStartDelay(200);

            animatorSet.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (listener != null) {
                        listener.onBusyChanged(false);
                    }
                }
            });

            // Fade in for 400, sweep for 1200 after a 200 delay, then fade out for 400 after
            // another 200; the host is told idle when the whole set ends.
            animatorSet.playSequentially(obj2, obj, alphaAnim);
            frontAnimImage.setVisibility(View.VISIBLE);
            animatorSet.start();
        } else {
            // Both images share the scale computed from the back image, so the two faces of the
            // flip match in size.
            final float scale = computeScale(backAnimImage);
            backAnimImage.setScaleX(scale);
            backAnimImage.setScaleY(scale);
            frontAnimImage.setScaleX(scale);
            frontAnimImage.setScaleY(scale);
            firstAnimImage.clearAnimation();

            // The single image left from showSingleImage fades away over 300 before the pair
            // appears.
            firstAnimImage.animate().alpha(0).setDuration(300);
            frontAnimImage.setImageDrawable(front);
            backAnimImage.setImageDrawable(back);

            if (frontScale != null) {
                if (frontScale != ImageView.ScaleType.MATRIX || frontMatrix == null) {
                    frontAnimImage.setScaleType(frontScale);
                } else {
                    frontAnimImage.setScaleType(frontScale);
                    frontAnimImage.setImageMatrix(frontMatrix);
                }
            }

            if (backScale != null) {
                if (backScale != ImageView.ScaleType.MATRIX || backMatrix == null) {
                    backAnimImage.setScaleType(backScale);
                } else {
                    backAnimImage.setScaleType(backScale);
                    backAnimImage.setImageMatrix(backMatrix);
                }
            }

            // Setting this blocks showSingleImage until the background flip ends.
            synchronized (stateLock) {
                animating = true;
            }

            // Two animator sets loaded from animator resources drive the flip; they are targeted
            // at the views only when the front fade-in ends.
            final AnimatorSet foreground = (AnimatorSet) AnimatorInflater.loadAnimator(
                    requireActivity(), DrawableIds.foregroundIcon
            );
            final AnimatorSet background = (AnimatorSet) AnimatorInflater.loadAnimator(
                    requireActivity(), DrawableIds.backgroundIcon
            );

            background.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Does nothing if the fragment is no longer visible. Otherwise it clears the
                    // flag and fades the back image out, then reports idle.
                    if (!isVisible()) {
                        return;
                    }
                    synchronized (stateLock) {
                        animating = false;
                    }

                    backAnimImage.animate().alpha(0).setDuration(getResources().getInteger(LayoutIds.captureLayout)).setListener(new Animator.AnimatorListener() {

                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            if (listener != null) {
                                listener.onBusyChanged(false);
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    }).start();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationStart(Animator animation) {
                }
            });

            // Camera distance scales with screen density, so the 3D flip has the same perspective
            // on every screen.
            float scope = getResources().getDisplayMetrics().density * getResources().getInteger(LayoutIds.mainLayout);

            frontAnimImage.setCameraDistance(scope);
            backAnimImage.setCameraDistance(scope);

            // The front image fades in first. fillAfter keeps it opaque, and the flip sets start
            // together only after this fade ends.
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setFillAfter(true);
            alphaAnimation.setDuration(getResources().getInteger(LayoutIds.captureLayout));
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (!isVisible())
                        return;
                    foreground.setTarget(frontAnimImage);
                    background.setTarget(backAnimImage);
                    foreground.start();
                    background.start();
                }
            });
            frontAnimImage.setVisibility(View.VISIBLE);
            frontAnimImage.startAnimation(alphaAnimation);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Picks one layout resource for 180, another for 90, and a default for every other
        // orientation.
        int layoutId = StringIds.confirmMessage;
        if (orientation == Surface.ROTATION_180) {
            layoutId = StringIds.infoMessage;
        } else if (orientation == Surface.ROTATION_90) {
            layoutId = StringIds.helpMessage;
        }

        View view = inflater.inflate(layoutId, container, false);
        // Turning the root by the negative rotation angle keeps the content upright against the
        // device's turn.
        view.setRotation(-OrientationUtils.getRotationAngle(orientation));

        // A rotated root swaps its width and height so that it fills the parent after the turn.
        // Arguments 1080 by 1920 give params 1920 wide and 1080 high, centred, with Top and Bottom
        // as the left and right margins.
        if (orientation != Surface.ROTATION_0) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(height, width);
            Math.abs(height - width);

            params.setMargins(marginTop, 0, bottom, 0);

            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            view.setLayoutParams(params);
        }
        bindViews(view);
        return view;
    }

    /**
     * true shows the status image with the front-card icon; false sets the back-card icon and
     * leaves the visibility unchanged.
     */
    public void setIndicatorState(boolean backSelected) {
        if (!viewReady) return;
        if (backSelected) {
            setStatusImageVisible(true);
        }
        statusImage.setImageResource(backSelected ? IconIds.cardFrontIcon : IconIds.cardBackIcon);
    }

    /**
     * Makes a new HologramAnimator for this call and sizes the image to the frame. It gives the
     * image a density-scaled camera distance for 3D rotation and then plays the given animation
     * id. It has no viewReady check of its own, but setHologramImage has one.
     */
    public void showHologram(int animId, Drawable front, double bias, ImageView.ScaleType scaleType, Matrix matrix) {
        hologramAnimator = new HologramAnimator(hologramImage, hologramRect);
        setHologramImage(front, scaleType, matrix);
        float scale = computeScale(hologramImage);
        hologramImage.setScaleX(scale);
        hologramImage.setScaleY(scale);

        float scope = getResources().getDisplayMetrics().density * 3000;
        hologramImage.setCameraDistance(scope);

        // Only a bias other than 1 moves the image: 0.6 becomes vertical bias 0.3. A bias of
        // exactly 1 leaves the current layout bias unchanged.
        if (bias != 1) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) hologramImage.getLayoutParams();
            params.verticalBias = (float) (bias * 50 / 100);
            hologramImage.setLayoutParams(params);
        }
        hologramAnimator.play(animId);
    }

    public void setStatusImageVisible(boolean visible) {
        if (!viewReady) return;
        statusImage.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * A non-empty list shows the rectangles; null or empty hides the view and cancels its
     * animation.
     */
    public void setLivenessRects(List list) {
        if (hologramRect == null) {
            return;
        }
        if (list != null && list.size() > 0) {
            hologramRect.setVisibility(View.VISIBLE);
            hologramRect.setDocLivenessRects(list);
        } else {
            hologramRect.setVisibility(View.INVISIBLE);
            hologramRect.cancelAnimation();
        }
    }

    /**
     * Keeps the drawable in savedDrawable and shows it. Any exception, such as sideImage not yet
     * bound, is logged through the manager's logger instead of being thrown.
     */
    public void setSideImage(Drawable drawable, ImageView.ScaleType scaleType, Matrix matrix) {
        try {
            savedDrawable = drawable;
            sideImage.setImageDrawable(savedDrawable);
            if (scaleType != null) {
                if (scaleType != ImageView.ScaleType.MATRIX || matrix == null) {
                    sideImage.setScaleType(scaleType);
                } else {
                    sideImage.setScaleType(scaleType);
                    sideImage.setImageMatrix(matrix);
                }
            }
        } catch (Exception e) {
            DocumentReaderManager.getInstance().logger.severeException(e);
        }
    }

    public void showCloseButton() {
        if (!viewReady) return;
        // The close button's background is coloured with the colour stored by setTintColor, using
        // SRC, before it is shown.
        closeButton.getBackground().setColorFilter(tintColor, PorterDuff.Mode.SRC);
        closeButton.setVisibility(View.VISIBLE);
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }


    /**
     * Resets the animator and drops it, so a second call, or a call before any hologram, does
     * nothing.
     */
    public void releaseHologram() {
        if (hologramAnimator == null) {
            return;
        }
        hologramAnimator.reset();
        hologramAnimator = null;
    }

    public void setCustomMode(Boolean customMode) {
        // A null Boolean counts as false.
        this.customMode = customMode != null && customMode;
    }

    public void setImagesVisible(boolean visible) {
        if (!viewReady) return;
        // clearAnimation stops view Animations such as the AlphaAnimation in showImagePair, but
        // not ObjectAnimator or AnimatorSet runs.
        frontAnimImage.clearAnimation();
        backAnimImage.clearAnimation();
        firstAnimImage.clearAnimation();

        frontAnimImage.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        backAnimImage.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        firstAnimImage.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Applies the matrix only with ScaleType.MATRIX and a non-null matrix; a null scale type keeps
     * the current one.
     */
    public void setHologramImage(Drawable drawable, ImageView.ScaleType scaleType, Matrix matrix) {
        if (viewReady) {
            hologramImage.setImageDrawable(drawable);

            if (scaleType != null) {
                if (scaleType != ImageView.ScaleType.MATRIX || matrix == null) {
                    hologramImage.setScaleType(scaleType);
                } else {
                    hologramImage.setScaleType(scaleType);
                    hologramImage.setImageMatrix(matrix);
                }
            }
        }
    }

    /**
     * Makes the overlay fully opaque and visible, then fades it to transparent over 250 ms; it
     * stays VISIBLE at alpha 0. It has no viewReady check.
     */
    public void fadeOutContainer() {
        shutterOverlay.setAlpha(1.0f);
        shutterOverlay.setVisibility(View.VISIBLE);
        shutterOverlay.animate().alpha(0.0f).setDuration(250).start();
    }

    /**
     * Runs the same path as a tap, so the host receives the primary button's id through
     * onButtonClick.
     */
    public void clickPrimaryButton() {
        if (!viewReady) return;
        primaryButton.callOnClick();
    }

    /**
     * Called from onCreateView before the view is returned, so every field is bound before
     * onViewCreated sets viewReady. The six buttons share buttonClickListener.
     */
    private void bindViews(View view) {
        shutterOverlay = view.findViewById(ViewIds.shutterOverlay);
        customTopLayout = view.findViewById(ViewIds.customTopLayout);
        customBottomLayout = view.findViewById(ViewIds.customBottomLayout);
        progressBar = view.findViewById(ViewIds.progressBar);
        titleText = view.findViewById(ViewIds.titleText);

        secondaryText = view.findViewById(ViewIds.secondaryText);
        hintText = view.findViewById(ViewIds.hintText);
        frontAnimImage = view.findViewById(ViewIds.frontAnimImage);
        backAnimImage = view.findViewById(ViewIds.backAnimImage);
        firstAnimImage = view.findViewById(ViewIds.firstAnimImage);
        sideImage = view.findViewById(ViewIds.sideImage);
        hologramImage = view.findViewById(ViewIds.hologramImage);
        hologramRect = view.findViewById(ViewIds.hologramRect);
        primaryButton = view.findViewById(ViewIds.primaryButton);
        rightButton = view.findViewById(ViewIds.rightButton);
        flashButton = view.findViewById(ViewIds.flashButton);
        leftButton = view.findViewById(ViewIds.leftButton);
        backButton = view.findViewById(ViewIds.backButton);
        closeButton = view.findViewById(ViewIds.closeButton);
        borderLayout = view.findViewById(ViewIds.borderLayout);
        rectangleView = view.findViewById(ViewIds.rectangleView);
        previewFrame = view.findViewById(ViewIds.previewFrame);
        previewRoot = view.findViewById(ViewIds.previewRoot);
        previewMask = view.findViewById(ViewIds.previewMask);
        statusImage = view.findViewById(ViewIds.statusImage);
        overlayView = view.findViewById(ViewIds.overlayView);
        messageText = view.findViewById(ViewIds.messageText);
        guideline = view.findViewById(ViewIds.guideline);
        closeButton.setOnClickListener(buttonClickListener);
        primaryButton.setOnClickListener(buttonClickListener);
        rightButton.setOnClickListener(buttonClickListener);
        flashButton.setOnClickListener(buttonClickListener);
        leftButton.setOnClickListener(buttonClickListener);
        backButton.setOnClickListener(buttonClickListener);

        // The rectangle stays invisible until drawRectangle gives it a colour.
        rectangleView.setDrawingColor(Color.TRANSPARENT);
        // Records each touch point for drawRectangle and passes the raw event to the host.
        // Returning true consumes every event so that the view receives the whole gesture.
        rectangleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchX = (int) event.getX();
                touchY = (int) event.getY();
                if (listener != null)
                    listener.onRectTouch(event);
                return true;
            }
        });
    }

    /**
     * Callbacks the hosting activity must provide. onBusyChanged comes in true/false pairs around
     * the image animations. onButtonClick gets the view id. onReady fires once the views are
     * bound. onRectTouch gets raw touches on the rectangle view.
     */
    public interface Listener {
        void onBusyChanged(boolean busy);

        void onButtonClick(int id);

        void onReady();

        void onRectTouch(MotionEvent event);

    }
}
