/*
 * Implements FlowCollector with an emit method that never returns normally, because throw null
 * raises a NullPointerException for any value.
 */
package app.coin;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EmptyFlowCollector implements FlowCollector {
    @Override
    @Nullable
    public Object emit(Object value, @NotNull Continuation continuation) {
        throw null;
    }
}
