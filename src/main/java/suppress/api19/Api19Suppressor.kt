/*
 * Calls Throwable.addSuppressed directly from API 19 on and uses the reflective parent path below
 * that.
 */
package suppress.api19

import android.os.Build
import suppress.ReflectiveSuppressor

open class Api19Suppressor: ReflectiveSuppressor() {
    final override fun addSuppressed(cause: Throwable, exception: Throwable) {
        val sdkInt = SdkLevel.sdkInt
        // 低于API 19时改用反射方式
        if (sdkInt != null && sdkInt < Build.VERSION_CODES.KITKAT) {
            super.addSuppressed(cause, exception)
            return
        }
        cause.addSuppressed(exception)
    }
}
