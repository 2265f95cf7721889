/*
 * Holds a small callback whose behavior is chosen by an integer tag. Tag 0 cancels a Runnable
 * posted to a main-thread executor's handler, and any other tag releases an owned lock for a
 * waiter. The two Object fields are cast differently per tag, so the tag must match the argument
 * types.
 */
package app.coroutine;

import app.function.OneArgFunction;
import app.lang.KotlinUnit;
import app.sync.LockWaiter;
import app.sync.OwnedLock;

public final class CallbackAction implements OneArgFunction {
    public final int type;
    public final Object first;
    public final Object second;

    public CallbackAction(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object param) {
        Throwable cause = (Throwable) param;
        switch (type) {
            // Tag 0 expects first to be a MainThreadExecutor and second the Runnable posted to its
            // handler.
            case 0:
                ((app.coroutine.MainThreadExecutor) this.first).handler.removeCallbacks((Runnable) this.second);
                return KotlinUnit.INSTANCE;
            default:
                // Any nonzero tag expects first to be an OwnedLock and second a LockWaiter, whose
                // owner is passed to release.
                Object value = ((LockWaiter) second).owner;
                ((OwnedLock) this.first).release(value);
                return KotlinUnit.INSTANCE;
        }
    }
}
