/*
 * Implements Flow with a collect method that emits nothing and never returns normally, because
 * throw null raises a NullPointerException.
 */
package app.coin;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EmptyFlow implements Flow {
    @Override
    @Nullable
    public Object collect(@NotNull FlowCollector collector, @NotNull Continuation continuation) {
        throw null;
    }
}
