/*
 * Passes an exception to the thread's uncaught-exception pre-handler on Android API 26 and 27; on
 * other versions the call does nothing. The static method that returns the pre-handler is found
 * once by reflection. The result is cached in a volatile field, and later calls reuse it.
 */
package app.coroutine;

import app.dispatch3.CoroutineKeys;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlin.coroutines.i;
import kotlin.coroutines.k_2;

public final class MainExceptionHandler extends kotlin.coroutines.a_2 implements i {
    /**
     * Holds this object as a not-yet-looked-up marker, then the found Method or null. A cached
     * null means the lookup failed, and it is never retried.
     */
    private volatile Object _preHandler;

    public MainExceptionHandler() {
        super(CoroutineKeys.handlerKey);
        _preHandler = this;
    }

    // On API 26-27, hands the exception to the thread's uncaught-exception pre-handler, looked up once by reflection.
    public void o(k_2 context, Throwable exception) throws IllegalAccessException, InvocationTargetException {
        Method getUncaughtExceptionPreHandler;
        Object invoke;
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = null;
        if (26 <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT < 28) {
            Object obj = _preHandler;
            if (obj != this) {
                getUncaughtExceptionPreHandler = (Method) obj;
            } else {
                try {
                    getUncaughtExceptionPreHandler = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", new Class[0]);
                    // Only a public static method is kept, because it is later invoked with a null
                    // receiver; anything else is treated as absent.
                    if (Modifier.isPublic(getUncaughtExceptionPreHandler.getModifiers()) && Modifier.isStatic(getUncaughtExceptionPreHandler.getModifiers())) {
                        ;
                    } else {
                        getUncaughtExceptionPreHandler = null;
                    }
                } catch (Throwable th) {
                    getUncaughtExceptionPreHandler = null;
                }
                // Concurrent first calls may each do the lookup, but each stores the same outcome.
                _preHandler = getUncaughtExceptionPreHandler;
            }
            if (getUncaughtExceptionPreHandler != null) {
                // Reflection failures from invoke propagate to the caller through the declared
                // exceptions.
                invoke = getUncaughtExceptionPreHandler.invoke(null, new Object[0]);
            } else {
                invoke = null;
            }
            // The returned value is used only if it is an UncaughtExceptionHandler; null or any
            // other object leaves the exception unhandled here.
            if (invoke instanceof Thread.UncaughtExceptionHandler) {
                uncaughtExceptionHandler = (Thread.UncaughtExceptionHandler) invoke;
            }
            if (uncaughtExceptionHandler != null) {
                uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), exception);
            }
        }
    }
}
