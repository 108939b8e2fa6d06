package app.util;

import java.io.Serializable;

/** A failed outcome: holds the exception in place of a value. */
public final class Failure implements Serializable {
    public final Throwable exception;

    public Failure(Throwable exception) {
        this.exception = exception;
    }
}
