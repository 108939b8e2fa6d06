package remote;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** Reads an id string from a service: one transaction under the service's interface descriptor. */
public class PrimaryIdReader {
    public final String descriptor;
    public final int code;

    public PrimaryIdReader(String descriptor, int code) {
        this.descriptor = descriptor;
        this.code = code;
    }

    public String readId(IBinder binder) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(this.descriptor);
            binder.transact(this.code, data, reply, 0);
            // Rethrows what the service wrote as its exception.
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
