/*
 * getFailure returns the exception held by a Failure, and null for any other value, null included.
 */
package app.util;

import java.io.Serializable;

public abstract class FailureUtils implements Serializable {
    public static final Throwable getFailure(Object value) {
        return value instanceof Failure ? ((Failure)value).exception : null;
    }
}
