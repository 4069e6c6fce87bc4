/*
 * Client side of a Binder interface. A subclass builds a request with newRequest, which writes the
 * interface token first, then sends it with transact and reads its results from the returned
 * reply. The request parcel is recycled inside transact, while the reply belongs to the caller,
 * who must recycle it.
 */
package ipc;

public abstract class RemoteProxy implements android.os.IInterface {
    private final android.os.IBinder binder;
    private final String descriptor;

    protected RemoteProxy(android.os.IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    protected final android.os.Parcel transact(int code, android.os.Parcel data) throws android.os.RemoteException {
        android.os.Parcel reply = android.os.Parcel.obtain();
        try {
            binder.transact(code, data, reply, 0);
            // Rethrows any exception that the remote side wrote into the reply, so callers only
            // read results from successful calls.
            reply.readException();
        } catch (RuntimeException e) {
            // On a runtime failure the caller never receives the reply, so it is released here
            // before rethrowing.
            reply.recycle();
            throw e;
        } finally {
            // The request is recycled on every path, so callers must not touch it after transact.
            data.recycle();
        }
        return reply;
    }

    protected final android.os.Parcel newRequest() {
        android.os.Parcel data = android.os.Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    @Override
    public final android.os.IBinder asBinder() {
        return binder;
    }
}
