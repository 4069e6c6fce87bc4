/*
 * The client-side wrapper, which passes the binder and the same descriptor string as
 * ObjectWrapper.Stub up to RemoteProxy.
 */
package app.lifecycle;

import android.os.IBinder;

import ipc.RemoteProxy;

public final class ObjectWrapperProxy extends RemoteProxy implements ObjectWrapper {
	ObjectWrapperProxy(IBinder iBinder) {
		super(iBinder, "com.google.android.gms.dynamic.IObjectWrapper");
	}
}
