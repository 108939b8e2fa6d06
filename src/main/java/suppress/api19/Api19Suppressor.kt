package suppress.api19

import suppress.ReflectiveSuppressor

open class Api19Suppressor: ReflectiveSuppressor() {
    final override fun addSuppressed(cause: Throwable, exception: Throwable) {
        val sdkInt = SdkLevel.sdkInt
        // 低于API 19时改用反射方式
        if (sdkInt != null && sdkInt < 19) {
            super.addSuppressed(cause, exception)
            return
        }
        cause.addSuppressed(exception)
    }
}
