package app.func

import kotlin.jvm.internal.FunctionBase

@SinceKotlin("1.3")
interface VarargFunction<out R> : Function<R>, FunctionBase<R> {
    /**
     * Invokes the function with the specified [args].
     */
    fun callVararg(vararg args: Any?): R

    /**
     * Declared without a value, so each implementation supplies it.
     */
    override val arity: Int
}
