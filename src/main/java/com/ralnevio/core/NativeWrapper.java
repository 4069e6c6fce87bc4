/*
 * Bridges Java callers to a native library through a singleton. initNativeWrapper loads the
 * library once; if loading fails, the instance is set back to null, so the next call tries again.
 * getNativeWrapper returns null until that call has succeeded. The public capitalized methods
 * forward to private native methods, and the Process overloads and image getters turn failures
 * into a logged null. Native code can call back into Java through an object registered with
 * SetSender. That object is wrapped in a transceiver, which finds and reflectively invokes its
 * declared send(Object) method.
 */
package com.ralnevio.core;

import logging.DebugLog;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.Keep;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@Keep
public class NativeWrapper {
    /**
     * Null until initNativeWrapper succeeds, and set back to null when loading the library fails.
     */
    private static NativeWrapper instance;
    private final String DEBUG = "NativeWrapper";

    /**
     * Handed to native code by setSender. Each send looks up the callback's "send" method again
     * and casts the result to RequestResponse. A result of another type throws ClassCastException;
     * a failed invoke makes send return null.
     */
    @Keep
    private class RequestResponseTransceiver {
        Object callback;

        RequestResponseTransceiver(Object object) {
            this.callback = object;
        }

        RequestResponse send (RequestResponse data) {
            return (RequestResponse) NativeWrapper.this.executeCallback(
                    callback,
                    NativeWrapper.this.getExecutionCallbackMethod(callback, "send", Object.class),
                    data
            );
        }
    }

    /**
     * Catches Throwable, not just Exception, so errors raised from the native side (for example
     * UnsatisfiedLinkError) also end in a logged null. Only the command number is logged.
     */
    public String Process(Context context, int dataType, byte[] imgBuffer, String inContainerJson) {
        try {
            return process(context, dataType, imgBuffer, inContainerJson);
        }
        catch (Throwable e) {
            DebugLog.log(DEBUG, "Failed on command:" + dataType);
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The reserved array is passed to the native method unchanged.
     */
    public String Process(Context context, int dataType, ImageResult[] results, String inContainerJson, byte[] reserved) {
        try {
            return processImgContainer(context, dataType, results, inContainerJson, reserved);
        }
        catch (Throwable e) {
            DebugLog.log(DEBUG, "Failed on command:" + dataType);
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the method's result, or null when access is denied or the callback itself throws; in
     * that case only the exception message is logged. Other reflection failures, such as
     * IllegalArgumentException for wrong arguments, are not caught and reach the caller.
     */
    private Object executeCallback(Object obj, Method method,  Object... objects) {
        try {
            return method.invoke(obj, objects);
        } catch (IllegalAccessException e) {
            DebugLog.log(DEBUG, "callback method has not been called: " + e.getMessage());
        } catch (InvocationTargetException e) {
            DebugLog.log(DEBUG, "callback method has not been called: " + e.getMessage());
        }

        return null;
    }

    /**
     * getDeclaredMethod finds only methods declared directly on the callback's own class, not
     * inherited ones, and the parameter types must match exactly (here a single Object). Both
     * lookup failures are rethrown as NullPointerException carrying a descriptive message.
     */
    private Method getExecutionCallbackMethod(Object obj, String methodName, Class<?>... classes) {
        try {
            return Class.forName(obj.getClass().getName()).getDeclaredMethod(methodName, classes);
        } catch (ClassNotFoundException e) {
            throw new NullPointerException("Make sure that class '" + obj.getClass().getName() + "' is exist");
        } catch (NoSuchMethodException e) {
            throw new NullPointerException("Make sure that called method '" + methodName + "' is implemented");
        }
    }

    public static NativeWrapper getNativeWrapper(){
        return instance;
    }

    /**
     * Catching Throwable turns a missing or unloadable library into a false result instead of a
     * crash.
     */
    private boolean init() {
        try {
            System.loadLibrary("AndroidSdk");
            DebugLog.log(DEBUG, "Native wrapper created v.7.4.11455");

            return true;
        }
        catch (Throwable e) {
            DebugLog.log(DEBUG, "NativeWrapper creating failed!");
            e.printStackTrace();

            return false;
        }
    }

    /**
     * Returns the existing instance once loading has succeeded. After a failure it returns null
     * and leaves instance null, so the next call tries again.
     */
    public static NativeWrapper initNativeWrapper() {
        if (instance == null) {
            instance = new NativeWrapper();
            if (!instance.init())
                instance = null;
        }

        return instance;
    }

    public void SetSender(Object callback) {
        setSender(new RequestResponseTransceiver(callback));
    }

    /**
     * Unlike Process and the image getters, this method and the certificate methods do not catch
     * anything, so native failures reach the caller.
     */
    public String ReadRFID(String jsonContainer) {
        return readRfid(jsonContainer);
    }

    /**
     * Catches Exception only; Errors thrown from the native call still propagate.
     */
    public Bitmap GetImageResults(Context context) {
        try {
            return getImageResults(context);
        } catch (Exception e) {
            e.printStackTrace();

            return null;
        }
    }

    public Bitmap[] GetDocumentImages(Context context) {
        try {
            return getDocumentImages(context);
        } catch (Exception e) {
            e.printStackTrace();

            return null;
        }
    }

    public ImageResult[] GetRichDocumentImages(Context context) {
        try {
            return getRichDocumentImages(context);
        } catch (Exception e) {
            e.printStackTrace();

            return null;
        }
    }

    public void AddPKDCertificates(PKDCertificate[] certificates) {
        addPKDCertificates(certificates);
    }

    public void ClearPKDCertificates() {
        clearPKDCertificates();
    }

    /**
     * Sets only the Java-side DebugLog flag; nothing is passed to native code.
     */
    public void setEnableLogs(boolean enableLogs) {
        DebugLog.enabled = enableLogs;
    }

    /**
     * The static natives can run without an instance. readRfid, setSender, addPKDCertificates and
     * clearPKDCertificates are instance methods, so they are reached through the singleton.
     */
    private static native String process(Context context, int dataType, byte[] imgBuffer, String jsonContainer);
    private static native String processImgContainer(Context context, int dataType, ImageResult[] imageResult, String jsonContainer, byte[] reservedByteArray);
    private native String readRfid(String jsonContainer);
    private native void setSender(RequestResponseTransceiver requestResponseTransceiver);
    private static native Bitmap getImageResults(Context context);
    private static native Bitmap[] getDocumentImages(Context context);
    private static native ImageResult[] getRichDocumentImages(Context context);
    private native void addPKDCertificates(PKDCertificate[] data);
    private native void clearPKDCertificates();
}
