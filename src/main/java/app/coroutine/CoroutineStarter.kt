/*
 * Starts suspend blocks at once on the calling thread, without a dispatcher, and hands their
 * outcome to a continuation or a scope coroutine. The startCoroutine* functions wrap the
 * completion with probeCoroutineCreated and run the block. Unless the block suspended, they resume
 * that wrapper with the returned value or the thrown error; a suspended block resumes it later
 * itself. The startUndispatched* functions instead record the outcome in a ScopeCoroutine through
 * makeCompletingOnce. They then return a value, throw, or report COROUTINE_SUSPENDED while
 * children are still running.
 */
@file:JvmName("CoroutineStarter")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.recoverStackTrace
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

public fun <T> startCoroutine(
    block: suspend () -> T,
    completion: Continuation<T>
) {
    val coroutine = probeCoroutineCreated(completion)
    val result = runCatching {
        val context = completion.context
        // The context's thread-local elements are installed only for the synchronous part of the
        // block. finally restores them even when the block throws, and any such throw is passed on
        // through resumeWithException.
        val oldValue = updateThreadContext(context, null)
        try {
            block.startCoroutineUninterceptedOrReturn(coroutine)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    }.getOrElse {
        coroutine.resumeWithException(it)
        return
    }
    // COROUTINE_SUSPENDED means the block now owns the continuation and will resume it itself, so
    // resuming here as well would resume it twice.
    if (result === COROUTINE_SUSPENDED) {
        return
    }
    coroutine.resume(result as T)
}

public fun <R, T> startCoroutineWithReceiver(
    block: suspend R.() -> T,
    receiver: R,
    completion: Continuation<T>
) {
    val coroutine = probeCoroutineCreated(completion)
    val result = runCatching {
        val context = completion.context
        val oldValue = updateThreadContext(context, null)
        try {
            block.startCoroutineUninterceptedOrReturn(receiver, coroutine)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    }.getOrElse {
        coroutine.resumeWithException(it)
        return
    }
    if (result === COROUTINE_SUSPENDED) {
        return
    }
    coroutine.resume(result as T)
}

/**
 * Same as startCoroutine, but the thread context is left untouched.
 */
public fun <T> startCoroutineUnintercepted(
    block: suspend () -> T,
    completion: Continuation<T>
) {
    val coroutine = probeCoroutineCreated(completion)
    val result = runCatching {
        block.startCoroutineUninterceptedOrReturn(coroutine)
    }.getOrElse {
        coroutine.resumeWithException(it)
        return
    }
    if (result === COROUTINE_SUSPENDED) {
        return
    }
    coroutine.resume(result as T)
}

public fun <R, T> startCoroutineUninterceptedWithReceiver(
    block: suspend R.() -> T,
    receiver: R,
    completion: Continuation<T>
) {
    val coroutine = probeCoroutineCreated(completion)
    val result = runCatching {
        block.startCoroutineUninterceptedOrReturn(receiver, coroutine)
    }.getOrElse {
        coroutine.resumeWithException(it)
        return
    }
    if (result === COROUTINE_SUSPENDED) {
        return
    }
    coroutine.resume(result as T)
}


public fun <T> startCoroutineDirect(
    completion: Continuation<T>,
    block: (Continuation<T>) -> Any?
) {
    val coroutine = probeCoroutineCreated(completion)
    val result = runCatching {
        // block receives the wrapped continuation and must either return a value or return
        // COROUTINE_SUSPENDED after arranging to resume it.
        block(coroutine)
    }.getOrElse {
        coroutine.resumeWith(Result.failure(it))
        return
    }
    if (result !== COROUTINE_SUSPENDED) {
        coroutine.resumeWith(Result.success(result as T))
    }
}

internal fun <T, R> startUndispatchedOrReturn(
    scope: ScopeCoroutine<T>,
    receiver: R,
    block: suspend R.() -> T
): Any? {
    // Attaches the scope to its parent job before the block runs.
    scope.initParentJob()
    val result = runCatching {
        block.startCoroutineUninterceptedOrReturn(receiver, scope)
    }.getOrElse {
        // A thrown exception becomes a CompletedExceptionally value, so it goes through
        // makeCompletingOnce like a normal result instead of escaping.
        CompletedExceptionally(it)
    }
    return when {
        result === COROUTINE_SUSPENDED -> COROUTINE_SUSPENDED
        else -> {
            val state = scope.makeCompletingOnce(result)
            // Children of the scope are still active, so the caller suspends and the scope
            // completes later.
            if (state === COMPLETING_WAITING_CHILDREN) {
                COROUTINE_SUSPENDED
            } else {
                // A failed final state is rethrown through recoverStackTrace with scope.uCont; any
                // other state is unwrapped by unboxState into the plain value.
                if (state is CompletedExceptionally) throw recoverStackTrace(state.cause, scope.uCont)
                    else state.unboxState()
            }
        }
    }
}

internal fun <T, R> startUndispatchedOrReturnIgnoreTimeout(
    scope: ScopeCoroutine<T>,
    receiver: R,
    block: suspend R.() -> T
): Any? {
    scope.initParentJob()
    val result = runCatching {
        block.startCoroutineUninterceptedOrReturn(receiver, scope)
    }.getOrElse {
        CompletedExceptionally(it)
    }
    return when {
        result === COROUTINE_SUSPENDED -> COROUTINE_SUSPENDED
        else -> {
            val state = scope.makeCompletingOnce(result)
            if (state === COMPLETING_WAITING_CHILDREN) {
                COROUTINE_SUSPENDED
            } else {
                if (state is CompletedExceptionally) {
                    val cause = state.cause
                    // A timeout raised by this same scope is ignored and the block's own outcome
                    // wins. For example, a block that returned 5 after its timeout fired yields 5,
                    // while a timeout from another coroutine is rethrown.
                    if (cause is TimeoutCancellationException && cause.coroutine === scope) {
                        if (result is CompletedExceptionally) throw recoverStackTrace(result.cause, scope.uCont)
                            else result
                    } else {
                        throw recoverStackTrace(cause, scope.uCont)
                    }
                } else {
                    state.unboxState()
                }
            }
        }
    }
}

/**
 * 执行 [block] 并将结果记录到 [scope] 中；仍在等待子协程时返回 [COROUTINE_SUSPENDED]。
 * 记录的异常满足 [predicate] 时抛出该异常，否则只重新抛出 [block] 自身的异常结果。
 */
internal fun <T> startUndispatchedOrReturnIf(
    scope: ScopeCoroutine<T>,
    predicate: (Throwable) -> Boolean,
    block: () -> Any?
): Any? {
    // execute block
    val result = runCatching(block).getOrElse { CompletedExceptionally(it) }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = scope.makeCompletingOnce(result)
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    // A recorded cause that passes predicate is thrown even when block itself returned normally.
    if (state is CompletedExceptionally && predicate(state.cause))
        throw recoverStackTrace(state.cause, scope.uCont)
    return if (state is CompletedExceptionally) {
        /* Rethrow exceptional result and ignore other (non-throwing) types */
        if (result is CompletedExceptionally) throw recoverStackTrace(result.cause, scope.uCont)
        // The recorded cause failed predicate and block returned normally. For example, if block
        // returned 7 while the scope recorded a cancellation the predicate rejects, 7 is returned.
        result
    } else {
        state.unboxState()
    }
}
