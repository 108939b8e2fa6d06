/*
 * Checks a flow builder, a catch operator and a symbol's text, all reached through
 * SplashController and DeviceConfigHelper instances. The local flow helper turns a collector block
 * into a one-argument suspend function and hands it to SplashController, so every test builds its
 * upstream the same way. catching pairs such an upstream with a handler that gets the collector
 * and the thrown error. Each test collects inside runBlocking, with toList or collect, and asserts
 * on the emitted values or the exception raised.
 */
package fragments

import app.device.utils.DeviceConfigHelper
import app.splash.KIND_DESCRIPTION
import app.splash.SplashController
import java.io.IOException
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class FlowsTest {
    private fun flow(block: suspend FlowCollector<Any?>.() -> Unit): SplashController {
        // At runtime a one-argument suspend lambda implements Function2, taking its argument plus
        // a continuation. The cast on the next line relies on that.
        val f: suspend (Any?) -> Unit = { c -> block(c as FlowCollector<Any?>) }
        return SplashController(f as Function2<*, *, *>)
    }

    private fun catching(upstream: SplashController, action: suspend (FlowCollector<Any?>, Throwable) -> Unit) =
        DeviceConfigHelper(upstream, action)

    @Test
    fun blockFlowCatchStepAndSymbol() = runBlocking {
        // Keeps the collector so the test can use it after collection has ended.
        var inner: FlowCollector<Any?>? = null
        assertEquals(listOf(1, 2), flow { inner = this; emit(1); emit(2) }.toList())
        // Emitting into the kept collector after toList has returned must fail, with a message
        // that mentions "released".
        assertTrue(runCatching { inner!!.emit(3) }.exceptionOrNull()!!.message!!.contains("released"))

        // The upstream emits "a" and then throws. The handler gets the collector and the
        // IOException and emits a replacement, so the value from before the failure comes first.
        val caught = catching(flow { emit("a"); throw IOException("up") }) { c, e -> c.emit("caught " + e.message) }
        assertEquals(listOf("a", "caught up"), caught.toList())
        // Built with KIND_DESCRIPTION and a name, the instance prints as that name in angle
        // brackets.
        assertEquals("<x>", SplashController(KIND_DESCRIPTION, "x").toString())
    }

    @Test
    fun emissionFromAnotherContextIsRefused() {
        val e = assertThrows(IllegalStateException::class.java) {
            // withContext changes the coroutine context inside the flow block, so emit runs in a
            // context that is not the collector's.
            runBlocking { flow { withContext(CoroutineName("other")) { emit(1) } }.toList() }
        }
        assertTrue(e.message!!.startsWith("Flow invariant is violated"))
    }

    @Test
    fun downstreamExceptionIsNotCaught() {
        var actions = 0
        val e = assertThrows(IllegalStateException::class.java) {
            // The exception comes from the downstream collector, not from the upstream, so the
            // catch handler must not run and the error reaches runBlocking unchanged.
            runBlocking { catching(flow { emit(1) }) { _, _ -> actions++ }.collect { throw IllegalStateException("down") } }
        }
        assertEquals("down", e.message)
        assertEquals(0, actions)
    }
}
