package errors;

/** Wraps a failure of a binder call other than RemoteException. */
public class RemoteCallException extends RuntimeException {
    public RemoteCallException(Throwable cause) {
        super(cause);
    }
}
