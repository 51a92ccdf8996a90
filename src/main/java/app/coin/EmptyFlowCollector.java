package app.coin;

import f.m.Continuation;

import g.a.k2.FlowCollector;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Collector whose emit always throws a NullPointerException; it never accepts values.
 */
public final class EmptyFlowCollector implements FlowCollector {
    @Override
    @Nullable
    public Object emit(Object value, @NotNull Continuation continuation) {
        throw null;
    }
}
