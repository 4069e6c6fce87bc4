/*
 * Process-wide facade that reaches NativeWrapper only through ReflectionUtils. init creates the
 * singleton; its constructor calls initNativeWrapper and throws when that returns null. Each
 * operation then fetches the native singleton and invokes a public method on it by name and
 * parameter types. processImages converts CoreImageData into an ImageResult array, and setSender
 * adapts a typed DataTransceiver to the untyped callback the native side calls.
 */
package com.ralnevio.documentreader.api;

import android.content.Context;

import androidx.annotation.Keep;

import com.ralnevio.common.http.RequestResponseData;
import com.ralnevio.core.NativeWrapper;

import java.lang.reflect.Array;

import reflection.ReflectionUtils;

class CoreWrapper {
    private static CoreWrapper instance;
    private final String className = "com.ralnevio.core.NativeWrapper";

    @Keep
    public interface DataTransceiver {
        RequestResponseData send(RequestResponseData requestResponseData);
    }

    /**
     * NativeWrapper's transceiver finds send(Object) with getDeclaredMethod. The anonymous class
     * in setSender declares it directly, which satisfies that lookup.
     */
    @Keep
    interface DataTransceiverWrapper {
        Object send(Object obj);
    }

    public static CoreWrapper getInstance() {
        return instance;
    }

    /**
     * Throws NullPointerException whenever the native singleton is null, for example when init
     * never succeeded.
     */
    private Object getNativeWrapper() {
        Object invoke = ReflectionUtils.invoke(null, ReflectionUtils.getStaticMethod(NativeWrapper.class, "getNativeWrapper"));
        if (invoke != null) {
            return invoke;
        }
        throw new NullPointerException("API and Core versions are not compatible");
    }

    private CoreWrapper() throws NullPointerException {
        if (ReflectionUtils.invoke(null, ReflectionUtils.getStaticMethod(NativeWrapper.class, "initNativeWrapper")) == null) {
            throw new NullPointerException("Core was not initialized. API and Core versions are not compatible");
        }
    }

    /**
     * If the constructor throws, the exception propagates and instance stays null. getInstance
     * then returns null, and a later init tries again.
     */
    protected static void init() {
        if (instance == null) {
            instance = new CoreWrapper();
        }
    }

    /**
     * Uses a null Context.
     */
    String process(int command, byte[] data, String json) {
        return processRaw(null, command, data, json);
    }

    /**
     * The array is created with ImageResult as its element type, so newInstance.getClass() is
     * ImageResult[], which matches the second Process overload. A null from toImageResult is
     * stored as a null element. An empty input gives an empty array. Context and the reserved
     * bytes are passed as null.
     */
    String processImages(int command, CoreImageData[] imageData, String json) {
        Object newInstance = Array.newInstance(CoreImageData.getResultClass(), imageData.length);
        for (int i = 0; i < imageData.length; i++) {
            Array.set(newInstance, i, imageData[i].toImageResult());
        }
        Object nativeWrapper = getNativeWrapper();
        return (String) ReflectionUtils.invoke(nativeWrapper, ReflectionUtils.getMethod(nativeWrapper, "Process", Context.class, int.class, newInstance.getClass(), String.class, byte[].class), null, command, newInstance, json, null);
    }

    String processRaw(Context context, int command, byte[] data, String json) {
        Object nativeWrapper = getNativeWrapper();
        return (String) ReflectionUtils.invoke(nativeWrapper, ReflectionUtils.getMethod(nativeWrapper, "Process", Context.class, int.class, byte[].class, String.class), context, command, data, json);
    }

    String readRfid(String json) {
        Object nativeWrapper = getNativeWrapper();
        return (String) ReflectionUtils.invoke(nativeWrapper, ReflectionUtils.getMethod(nativeWrapper, "ReadRFID", String.class), json);
    }

    /**
     * On each native send, the payload is wrapped in a new RequestResponseData, passed to
     * dataTransceiver, and the reply is converted back with toNativeObject.
     */
    void setSender(final DataTransceiver dataTransceiver) {
        Object nativeWrapper = getNativeWrapper();
        ReflectionUtils.invoke(nativeWrapper, ReflectionUtils.getMethod(nativeWrapper, "SetSender", Object.class), new DataTransceiverWrapper() {
            @Override
            public Object send(Object payload) {
                RequestResponseData requestResponseData = new RequestResponseData();
                requestResponseData.setNativeObject(payload);
                return dataTransceiver.send(requestResponseData).toNativeObject();
            }
        });
    }

    /**
     * Reaches NativeWrapper.setEnableLogs, which changes only the Java-side DebugLog flag.
     */
    public void setEnableLogs(boolean enabled) {
        Object nativeWrapper = getNativeWrapper();
        ReflectionUtils.invoke(nativeWrapper, ReflectionUtils.getMethod(nativeWrapper, "setEnableLogs", boolean.class), enabled);
    }
}
