/*
 * Looks up Throwable.addSuppressed once, on first access to the object, for ReflectiveSuppressor;
 * the field stays null when no public method of that name takes exactly one Throwable.
 */
package suppress

import java.lang.reflect.Method

object SuppressionMethods {
    /**
     * 获取addSuppressed方法
     */
    @JvmField
    val addSuppressedMethod: Method?

    init {
        val methods = Throwable::class.java.methods
        var found: Method? = null
        for (method in methods) {
            if (method.name == "addSuppressed") {
                val paramClazz = method.parameterTypes
                // Overloads with any other signature are skipped, and the first match ends the
                // search.
                if (paramClazz.size == 1 && paramClazz[0] == Throwable::class.java) {
                    found = method
                    break
                }
            }
        }
        addSuppressedMethod = found
        // 查找getSuppressed方法（结果未保存）
        for (method in methods) {
            if (method.name == "getSuppressed") {
                break
            }
        }
    }
}
