/*
 * Holds typed references to the sixteen child views of the camera screen plus its RelativeLayout
 * root. inflate loads LayoutIds.cameraScreen without a parent and hands the view to bind. bind
 * looks the children up by id in a fixed order. At the first miss it throws a NullPointerException
 * whose message is a decoded prefix joined to the missing view's resource name. decodeString
 * builds that prefix by calling helper methods found by reflection and cached in
 * JournalObserver.methodCache, with decodeBytes supplying their names. Static step and state
 * counters are rewritten modulo 128 by several methods and shared by all instances.
 */
package com.zenmebex.internal;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zenmebex.liveness.sdk.widgets.AutoFitTextureView;
import com.zenmebex.liveness.sdk.widgets.FaceFrameView;

import java.lang.reflect.Method;
import java.util.Map;

import res.LayoutIds;
import res.ViewIds;

/**
 * Implements ViewBinding, so callers reach the inflated root through getRoot and each child
 * through a final field.
 */
public final class LivenessCameraBinding implements ViewBinding {
    /**
     * Each view field below is filled only by bind after its lookup returned non-null, so none of
     * them is null.
     */
    @NonNull
    public final TextView titleText;
    @NonNull
    public final FaceFrameView faceFrame;
    @NonNull
    public final ImageButton closeButton;
    @NonNull
    public final LinearLayout controls;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final LottieAnimationView firstAnimation;
    @NonNull
    public final LottieAnimationView secondAnimation;
    @NonNull
    public final AutoFitTextureView textureView;
    @NonNull
    public final PreviewView previewView;
    @NonNull
    public final View overlay;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final TextView infoText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView timerText;
    @NonNull
    public final Button actionButton;
    /**
     * The inflated top-level view itself, cast to RelativeLayout in bind; getRoot and
     * getRootLayout both return it.
     */
    @NonNull
    private final RelativeLayout root;
    /**
     * Read only by decodeBytes; the static initializer replaces the null through initTable before
     * any static method can run.
     */
    private static byte[] decodeTable = null;
    private static int tableSeed;
    /**
     * Two counter pairs, each written as a sum modulo 128, so they stay in 0..127. stringStep and
     * stringState belong to decodeString, and bindStep and bindState to the binding methods.
     */
    private static int stringStep;
    private static int stringState;
    private static int bindStep;
    private static int bindState;
    /**
     * Three constants that decodeString XORs with one shared mask before applying them to every
     * output character.
     */
    private static char keyChar;
    private static long keyLong;
    private static int keyInt;

    static {
        // Must come first so decodeTable is set before anything can call decodeBytes.
        initTable();
        stringStep = 0;
        stringState = 1;
        bindStep = 0;
        bindState = 1;
        keyChar = '\ua049';
        keyLong = -6065850302456541029L;
        keyInt = -647258039;
    }

    /**
     * Private: only bind creates instances, and only once every lookup has succeeded; the
     * references are stored as passed.
     */
    private LivenessCameraBinding(@NonNull RelativeLayout root, @NonNull TextView titleText, @NonNull FaceFrameView faceFrame, @NonNull ImageButton closeButton, @NonNull LinearLayout controls, @NonNull TextView hintText, @NonNull ImageView imageView, @NonNull LottieAnimationView firstAnimation, @NonNull LottieAnimationView secondAnimation, @NonNull AutoFitTextureView textureView, @NonNull PreviewView previewView, @NonNull View overlay, @NonNull RelativeLayout contentLayout, @NonNull TextView infoText, @NonNull TextView statusText, @NonNull TextView timerText, @NonNull Button actionButton) {
        this.root = root;
        this.titleText = titleText;
        this.faceFrame = faceFrame;
        this.closeButton = closeButton;
        this.controls = controls;
        this.hintText = hintText;
        this.imageView = imageView;
        this.firstAnimation = firstAnimation;
        this.secondAnimation = secondAnimation;
        this.textureView = textureView;
        this.previewView = previewView;
        this.overlay = overlay;
        this.contentLayout = contentLayout;
        this.infoText = infoText;
        this.statusText = statusText;
        this.timerText = timerText;
        this.actionButton = actionButton;
    }

    // Decodes an obfuscated string into out[0]; the mixing steps are looked up by reflection.
    private static void decodeString(String keyText, int shift, String seedText, String data, char mask, Object[] out) {
        // Every failure, including a helper's own exception unwrapped in the loop, leaves through
        // sneakyThrow with its original type and no throws clause.
        try {
            // Advances the shared counter by 37 modulo 128, e.g. 0 becomes 37, and records it in
            // stringState.
            int step = (stringStep + 37) % 128;
            stringState = step;
            char[] dataChars;
            if (data != null) {
                step += 103;
                stringStep = step % 128;
                if (step % 2 != 0) {
                    data.toCharArray();
                    throw null;
                }
                dataChars = data.toCharArray();
            } else {
                dataChars = null;
            }
            char[] seedChars;
            if (seedText != null) {
                seedChars = seedText.toCharArray();
                stringStep = (stringState + 79) % 128;
            } else {
                seedChars = null;
            }
            // A null keyText or seedText leaves its array null, so the length reads below throw
            // NullPointerException.
            char[] keyChars = keyText != null ? keyText.toCharArray() : null;
            // One cursor per call carries the output index through every helper call.
            CharCursor cursor = new CharCursor();
            int keyLength = keyChars.length;
            // key and seed are working copies, so the in-loop writes to key[second] and
            // seed[second] stay local to this call.
            char[] key = new char[keyLength];
            int seedLength = seedChars.length;
            char[] seed = new char[seedLength];
            System.arraycopy(keyChars, 0, key, 0, keyLength);
            System.arraycopy(seedChars, 0, seed, 0, seedLength);
            // keyText needs at least one char for key[0] and up to four as index % 4 walks 0..3;
            // seedText needs at least three for seed[2].
            key[0] ^= mask;
            // The char cast keeps only the low 16 bits of shift, and the sum wraps at 65536.
            seed[2] += (char) shift;
            int length = dataChars.length;
            char[] result = new char[length];
            cursor.index = 0;

            // Each pass writes result[index] and advances index by one. Helper methods are looked
            // up once under fixed integer keys in the shared cache, so later passes and later
            // calls skip the reflection lookup.
            while (cursor.index < length) {
                stringState = (stringStep + 27) % 128;
                try {
                    Map cache = JournalObserver.methodCache;
                    Object[] args = {cursor};
                    // Cache miss: the class comes from JournalObserver.resolveClass and the method
                    // name from decodeBytes, and the pair is stored for reuse.
                    Object method = cache.get(-1158939106);
                    if (method == null) {
                        long uptimeMillis = SystemClock.uptimeMillis();
                        // The arguments mix constants with platform values that are stable in
                        // practice: the uptime sign expression yields 1 whenever the clock is
                        // positive, and a tap timeout under 65536 shifted right by 16 gives 0.
                        Class type = (Class) JournalObserver.resolveClass((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 39, 2494 - View.MeasureSpec.makeMeasureSpec(0, 0), (char) (50500 - (ViewConfiguration.getTapTimeout() >> 16)));
                        byte b = (byte) -1;
                        byte b1 = (byte) (b + 4);
                        Object[] name = new Object[1];
                        // Every decodeBytes call in this loop passes a count that evaluates to 0,
                        // so each name is built from base and start alone.
                        decodeBytes(b, b1, (byte) (b1 - 3), name);
                        method = type.getMethod((String) name[0], Object.class);
                        cache.put(-1158939106, method);
                    }
                    // first picks the seed character used by both mixing calls below; second picks
                    // the key and seed slots that this pass rewrites.
                    int first = (Integer) ((Method) method).invoke(null, args);

                    args = new Object[]{cursor};
                    method = cache.get(-1902500489);
                    if (method == null) {
                        Class type = (Class) JournalObserver.resolveClass(52 - Color.argb(0, 0, 0, 0), (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 2714, (char) ExpandableListView.getPackedPositionType(0L));
                        byte b = (byte) -1;
                        byte b1 = (byte) (b + 1);
                        Object[] name = new Object[1];
                        decodeBytes(b, b1, (byte) b1, name);
                        method = type.getMethod((String) name[0], Object.class);
                        cache.put(-1902500489, method);
                    }
                    int second = (Integer) ((Method) method).invoke(null, args);

                    // The product is an int, so it does not wrap at 16 bits, e.g. key char 2 gives
                    // 65436.
                    int product = key[cursor.index % 4] * 32718;
                    char seedChar = seed[first];
                    args = new Object[]{cursor, product, (int) seedChar};
                    method = cache.get(-626163030);
                    // int.class is the primitive type, matching helper parameters declared as int
                    // rather than Integer.
                    Class<Integer> intType = int.class;
                    if (method == null) {
                        int classIndex = 48 - Color.blue(0);
                        int classOffset = TextUtils.lastIndexOf("", '0', 0, 0) + 2447;
                        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        Class type = (Class) JournalObserver.resolveClass(classIndex, classOffset, (char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1));
                        byte b = (byte) -1;
                        byte b1 = (byte) (b + 3);
                        Object[] name = new Object[1];
                        decodeBytes(b, b1, (byte) (b1 - 2), name);
                        method = type.getMethod((String) name[0], Object.class, intType, intType);
                        cache.put(-626163030, method);
                    }
                    ((Method) method).invoke(null, args);

                    int secondProduct = key[second] * 32718;
                    char secondSeedChar = seed[first];
                    args = new Object[]{secondProduct, (int) secondSeedChar};
                    method = cache.get(104286964);
                    if (method == null) {
                        Class type = (Class) JournalObserver.resolveClass((ViewConfiguration.getTouchSlop() >> 8) + 62, (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 1943, (char) KeyEvent.getDeadChar(0, 0));
                        byte b = (byte) -1;
                        byte b1 = (byte) -b;
                        Object[] name = new Object[1];
                        decodeBytes(b, b1, (byte) (b1 - 1), name);
                        method = type.getMethod((String) name[0], intType, intType);
                        cache.put(104286964, method);
                    }
                    char mixed = (Character) ((Method) method).invoke(null, args);

                    // Rewriting seed and key here feeds later passes, so each output char depends
                    // on the ones before it.
                    seed[second] = mixed;
                    // cursor.displayHint is both the new key character and the XOR term for this
                    // output char.
                    char hint = key[second] = cursor.displayHint;
                    int position = cursor.index;
                    // The whole expression is evaluated as long and then cast to char, so only the
                    // low 16 bits of the long and int key terms reach the result.
                    result[position] = (char) (int) (hint ^ dataChars[position] ^ (keyLong ^ 0x69a6d338d96ba049L)
                            ^ (int) (keyInt ^ 0x69a6d338d96ba049L)
                            ^ (char) (int) (keyChar ^ 0x69a6d338d96ba049L));
                    // Advancing index here is what ends the loop once every input char is
                    // processed.
                    cursor.index = position + 1;
                } catch (Throwable e) {
                    // Method.invoke wraps a helper's exception in InvocationTargetException;
                    // rethrowing the cause surfaces the helper's own exception.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }

            out[0] = new String(result);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public View getRoot() {
        // Moves bindStep to bindState + 23 modulo 128, e.g. state 1 gives 24.
        int step = bindState + 23;
        bindStep = step % 128;
        if (step % 2 != 0) {
            RelativeLayout layout = getRootLayout();
            int fault = 41 / 0;
            return layout;
        }
        // Returns the same root that bind stored, by way of getRootLayout.
        return getRootLayout();
    }

    // Builds a name from the decode table into out[0].
    private static void decodeBytes(short start, int base, byte count, Object[] out) {
        // The byte array holds 1 - 3*count entries. The first byte is 121 - 2*base, and each later
        // byte adds table[position] to the previous one, starting from position start + 5.
        byte[] table = decodeTable;
        int value = 121 - base * 2;
        int scaled = count * 3;
        int position = start + 4;
        // With count 0, as every call in this class passes, the array has one byte and the loop
        // returns after writing it without reading the table.
        byte[] bytes = new byte[1 - scaled];
        int last = 0 - scaled;
        int index;
        // Without a table, the first byte comes from start + 4 - 3*count instead of base.
        if (table == null) {
            value = position + last;
            index = 0;
        } else {
            index = 0;
        }

        while (true) {
            bytes[index] = (byte) value;
            position++;
            int next = index + 1;
            if (index == last) {
                // The String(byte[], int hibyte) constructor makes each char from one byte with
                // the given high byte, here 0.
                out[0] = new String(bytes, 0);
                return;
            }
            value = table[position] + value;
            index = next;
        }
    }

    static void initTable() {
        // Any array set here keeps decodeBytes from seeing null; with count 0 its contents are
        // never read.
        decodeTable = new byte[]{};
        tableSeed = 39;
    }

    @NonNull
    public static LivenessCameraBinding bind(@NonNull View rootView) {
        // Lookups run in a fixed order, and id always holds the id of the latest lookup. After a
        // miss it therefore names the view that was not found.
        int id = ViewIds.titleText;
        // findChildViewById returns null for an absent id; each cast throws ClassCastException if
        // the view found has another type.
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = ViewIds.faceFrame;
            FaceFrameView faceFrame = (FaceFrameView) ViewBindings.findChildViewById(rootView, id);
            if (faceFrame != null) {
                id = ViewIds.closeButton;
                ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                if (closeButton != null) {
                    id = ViewIds.controls;
                    LinearLayout controls = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (controls != null) {
                        id = ViewIds.hintText;
                        TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (hintText != null) {
                            id = ViewIds.imageView;
                            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (imageView != null) {
                                id = ViewIds.firstAnimation;
                                LottieAnimationView firstAnimation = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
                                if (firstAnimation != null) {
                                    id = ViewIds.secondAnimation;
                                    LottieAnimationView secondAnimation = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
                                    if (secondAnimation != null) {
                                        id = ViewIds.textureView;
                                        AutoFitTextureView textureView = (AutoFitTextureView) ViewBindings.findChildViewById(rootView, id);
                                        if (textureView != null) {
                                            id = ViewIds.previewView;
                                            PreviewView previewView = (PreviewView) ViewBindings.findChildViewById(rootView, id);
                                            if (previewView != null) {
                                                id = ViewIds.overlay;
                                                View overlay = ViewBindings.findChildViewById(rootView, id);
                                                if (overlay != null) {
                                                    id = ViewIds.contentLayout;
                                                    RelativeLayout contentLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (contentLayout != null) {
                                                        id = ViewIds.infoText;
                                                        TextView infoText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (infoText != null) {
                                                            id = ViewIds.statusText;
                                                            TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (statusText != null) {
                                                                id = ViewIds.timerText;
                                                                TextView timerText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (timerText != null) {
                                                                    id = ViewIds.actionButton;
                                                                    Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
                                                                    if (actionButton != null) {
                                                                        // rootView itself must be a RelativeLayout, or this
                                                                        // cast throws ClassCastException instead of the
                                                                        // NullPointerException below.
                                                                        RelativeLayout root = (RelativeLayout) rootView;
                                                                        return new LivenessCameraBinding(root, titleText, faceFrame, closeButton, controls, hintText, imageView, firstAnimation, secondAnimation, textureView, previewView, overlay, contentLayout, infoText, statusText, timerText, actionButton);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        } else {
                                            // Counter updates on this and the next miss path only;
                                            // they do not change which view is reported.
                                            bindState = (bindStep + 59) % 128;
                                        }
                                    }
                                } else {
                                    bindStep = (bindState + 81) % 128;
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reports the resource name of the first missing view.
        String resourceName = rootView.getResources().getResourceName(id);
        // A long-press timeout under 65536 shifted right by 16 gives 0, so shift is effectively
        // the constant; the same holds for the key-code term in mask.
        int shift = -946514156 - (ViewConfiguration.getLongPressTimeout() >> 16);
        char mask = (char) ((KeyEvent.getMaxKeyCode() >> 16) + 27707);
        Object[] out = new Object[1];
        decodeString("", shift, "", "", mask, out);
        // intern returns the canonical instance of the decoded prefix, and concat appends the
        // resource name in package:type/entry form.
        String message = ((String) out[0]).intern().concat(resourceName);
        // bind never returns null: it either returns a full binding or throws here.
        throw new NullPointerException(message);
    }

    @NonNull
    public static LivenessCameraBinding inflate(@NonNull LayoutInflater inflater) {
        // Moves bindState to bindStep + 45 modulo 128 before delegating.
        int step = bindStep + 45;
        bindState = step % 128;
        int parity = step % 2;
        // No parent and no attaching, so the view is not added anywhere and the layout root's own
        // layout_ attributes are not turned into LayoutParams.
        LivenessCameraBinding result = inflate(inflater, null, false);
        int next = bindState + 123;
        bindStep = next % 128;
        if (next % 2 != 0) {
            throw null;
        }

        return result;
    }

    @NonNull
    private static LivenessCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Moves bindStep to bindState + 121 modulo 128.
        bindStep = (bindState + 121) % 128;
        // attachToRoot is always false here; attaching, when requested, is done below by addView,
        // which needs a non-null parent.
        View view = inflater.inflate(LayoutIds.cameraScreen, parent, false);
        // The only caller passes false, so this branch does not run through the public API.
        if (attachToParent) {
            int step = bindStep + 53;
            bindState = step % 128;
            if (step % 2 == 0) {
                parent.addView(view);
                int fault = 16 / 0;
            } else {
                parent.addView(view);
            }
        }

        // bind validates that every expected child exists and wraps the view.
        return bind(view);
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        // Reads bindState once; both branches return this.root.
        int state = LivenessCameraBinding.bindState;
        int step = state + 101;
        bindStep = step % 128;
        RelativeLayout layout;
        if (step % 2 != 0) {
            layout = this.root;
            int fault = 54 / 0;
        } else {
            layout = this.root;
        }
        // bindStep is rewritten from the state read at entry plus 47, replacing the update made
        // above.
        state += 47;
        bindStep = state % 128;
        return layout;
    }

    // Rethrows a checked exception from methods that do not declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged. The
        // RuntimeException return type lets callers write throw sneakyThrow(...) to satisfy the
        // compiler.
        throw (T) thrown;
    }
}
