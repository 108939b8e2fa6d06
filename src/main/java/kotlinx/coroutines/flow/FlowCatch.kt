package kotlinx.coroutines.flow

/** The app's own catch step (not part of kotlinx). */
object FlowCatch {
    /**
     * Collects flow into collector. Returns what the upstream threw, or null when it completed;
     * what the collector's emit throws is rethrown, never returned.
     */
    suspend fun catchImpl(flow: Flow<Any?>, collector: FlowCollector<Any?>): Throwable? {
        var downstream: Throwable? = null
        try {
            flow.collect { value ->
                try {
                    collector.emit(value)
                } catch (e: Throwable) {
                    downstream = e
                    throw e
                }
            }
        } catch (e: Throwable) {
            if (e === downstream) throw e
            return e
        }
        return null
    }
}
