/*
 * Attaches suppressed exceptions through the reflectively found addSuppressed, doing nothing when
 * it is absent, and supplies a DefaultProvider.
 */
package suppress

import defaults.DefaultProvider
import defaults.Provider

open class ReflectiveSuppressor {
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        val addSuppressedMethod = SuppressionMethods.addSuppressedMethod
        if (addSuppressedMethod != null) {
            addSuppressedMethod.invoke(cause, exception)
        }
    }

    open fun createDefault(): Provider {
        return DefaultProvider()
    }
}
