/*
 * Server side of a Binder interface. The constructor registers the object as its own local
 * interface under the descriptor. onTransact routes each incoming call either to Binder's built-in
 * handling or, after checking the interface token, to handleTransaction, which subclasses
 * override.
 */
package ipc;

public abstract class RemoteStub extends android.os.Binder implements android.os.IInterface {
    protected RemoteStub(String descriptor) {
        this.attachInterface(this, descriptor);
    }

    @Override
    public final android.os.IBinder asBinder() {
        return this;
    }

    protected boolean handleTransaction(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
        // The default reports every code as unknown.
        return false;
    }

    @Override
    public final boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
        // Codes above IBinder.LAST_CALL_TRANSACTION belong to the framework and go to Binder's own
        // handling first.
        if (code > 16777215) { // system transactions
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // App-defined codes must carry the matching interface token; a mismatch throws before
            // any subclass code runs.
            data.enforceInterface(getInterfaceDescriptor());
        }
        // System codes that Binder did not handle also reach this point.
        return handleTransaction(code, data, reply, flags);
    }
}
