/*
 * A Binder interface tagged with the IObjectWrapper descriptor string. Its Stub turns a raw
 * IBinder into an ObjectWrapper, either a local object or a proxy.
 */
package app.lifecycle;

import android.os.IBinder;
import android.os.IInterface;

import ipc.RemoteStub;

public interface ObjectWrapper extends IInterface {
	abstract class Stub extends RemoteStub implements ObjectWrapper {
		public Stub() {
			super("com.google.android.gms.dynamic.IObjectWrapper");
		}

		/**
		 * Returns null for a null binder. Returns the local object when queryLocalInterface finds
		 * an ObjectWrapper in this process, and otherwise wraps the binder in a new
		 * ObjectWrapperProxy.
		 */
		public static ObjectWrapper asInterface(IBinder iBinder) {
			if (iBinder == null) {
				return null;
			}
			IInterface queryLocalInterface =
					iBinder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
			if (queryLocalInterface instanceof ObjectWrapper) {
				return (ObjectWrapper) queryLocalInterface;
			}
			return new ObjectWrapperProxy(iBinder);
		}
	}
}
