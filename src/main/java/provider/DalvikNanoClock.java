/*
 * Supplies a nanosecond clock on Android. At class load it looks up
 * SystemClock.elapsedRealtimeNanos by reflection and calls it once; if the lookup or that call
 * fails, the method is left null. getNanos uses the method when it is present and otherwise scales
 * the millisecond elapsed-realtime clock up to nanoseconds.
 */
package provider;

import android.os.SystemClock;

import platform.NanoClock;
import util.MathUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class DalvikNanoClock implements NanoClock {
    /**
     * A null argument array is accepted by Method.invoke for a method with no parameters.
     */
    public static final Object[] NO_ARGS = null;
    public static final Method elapsedRealtimeNanosMethod;

    static {
        Method method;
        try {
            Method candidate = SystemClock.class.getMethod("elapsedRealtimeNanos", new Class[0]);
            // The trial call makes a method that exists but cannot be called count as absent, so
            // getNanos never starts from a method that failed here.
            candidate.invoke(null, NO_ARGS);
            method = candidate;
        } catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException | RuntimeException ignored) {
            method = null;
        }
        elapsedRealtimeNanosMethod = method;
    }

    @Override
    public final String getPlatform() {
        return "Dalvik";
    }

    @Override
    public final long getNanos() {
        Method method = elapsedRealtimeNanosMethod;
        if (method != null) {
            try {
                // If the reflective call fails at runtime, the stack trace goes to standard error
                // and control falls through to the millisecond fallback.
                return ((Long) method.invoke(null, NO_ARGS)).longValue();
            } catch (IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace(System.err);
            }
        }
        // fallback: millisecond clock converted to nanoseconds
        return MathUtil.multiply(SystemClock.elapsedRealtime(), 1000000L);
    }
}
