package remote;

import android.os.IBinder;
import android.os.RemoteException;

/** Reads an id from a remote service's binder. */
public interface RemoteInvoker {
    String invokeRemote(IBinder binder) throws RemoteException;
}
