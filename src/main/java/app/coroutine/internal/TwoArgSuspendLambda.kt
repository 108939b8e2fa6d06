package app.coroutine.internal

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

/**
 * Lambda base whose arity is always 2.
 */
abstract class TwoArgSuspendLambda(completion: Continuation<Any?>?) :
    LambdaContinuation(completion),
    FunctionBase<Any?> {
    /**
     * Arity is fixed at 2 for every subclass.
     */
    override val arity: Int
        get() = 2
    override fun toString(): String =
        if (completion == null) Reflection.renderLambdaToString(this) // this is lambda
        else super.toString() // this is continuation
}
