package com.veldevex.calendar.utils.app;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Collects a Kotlin flow by handing each emitted value to the stored callback. The kind field is
 * stored but does not change what emit does.
 */
public final class FlowCallbackCollector implements FlowCollector {
    public final int kind;
    public final kotlin.jvm.functions.Function1 callback;

    public FlowCallbackCollector(int kind, kotlin.jvm.functions.Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // Every kind forwards the emitted value to the callback.
        switch (this.kind) {
            case 0:
                this.callback.invoke(value);
                return kotlin.Unit.INSTANCE;
            default:
                this.callback.invoke(value);
                return kotlin.Unit.INSTANCE;
        }
    }
}
