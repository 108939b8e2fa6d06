package collectors

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.FlowCollector

/**
 * The collector a flow block emits into: each value goes on to collector, but only from the
 * coroutine context the collection runs in, and only until releaseIntercepted().
 */
class CheckedCollector(val collector: FlowCollector<Any?>, val collectContext: CoroutineContext) :
    FlowCollector<Any?> {
    private var released = false

    override suspend fun emit(value: Any?) {
        check(!released) { "Flow collector is released: the collection has ended" }
        val context = coroutineContext
        check(context == collectContext) {
            "Flow invariant is violated: emission from $context, but the flow is collected in $collectContext"
        }
        collector.emit(value)
    }

    fun releaseIntercepted() {
        released = true
    }
}
