/*
 * Adapts a plain function to an androidx lifecycle Observer and passes each delivered value
 * straight to it. Both equals and hashCode rest on the wrapped function, so two wrappers built
 * from the same function compare equal whatever their kind.
 */
package com.veldevex.calendar.ui

import androidx.lifecycle.Observer

/** Wraps a function as an [Observer]; two wrappers are equal when they wrap the same function. */
class FunctionObserver(val kind: Int, val callback: (Any?) -> Unit) : Observer<Any?> {
    /**
     * Returns callback for every kind, so kind never changes which function is compared, hashed or
     * called.
     */
    val realCallback: (Any?) -> Unit
        get() = when (kind) {
            0 -> callback
            1 -> callback
            2 -> callback
            3 -> callback
            4 -> callback
            5 -> callback
            else -> callback
        }

    /**
     * Only another FunctionObserver can match, comparing this callback with its realCallback
     * through the function's own equals.
     */
    override fun equals(other: Any?): Boolean {
        return when (kind) {
            0 -> other is Observer<*> && other is FunctionObserver && callback == other.realCallback
            1 -> other is Observer<*> && other is FunctionObserver && callback == other.realCallback
            2 -> other is Observer<*> && other is FunctionObserver && callback == other.realCallback
            3 -> other is Observer<*> && other is FunctionObserver && callback == other.realCallback
            4 -> other is Observer<*> && other is FunctionObserver && callback == other.realCallback
            5 -> other is Observer<*> && other is FunctionObserver && callback == other.realCallback
            else -> other is Observer<*> && other is FunctionObserver && callback == other.realCallback
        }
    }

    /**
     * Hashes the same function that equals compares, so equal wrappers get equal hash codes.
     */
    override fun hashCode(): Int {
        return realCallback.hashCode()
    }

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> callback.invoke(value)
            1 -> callback.invoke(value)
            2 -> callback.invoke(value)
            3 -> callback.invoke(value)
            4 -> callback.invoke(value)
            5 -> callback.invoke(value)
            else -> callback.invoke(value)
        }
    }
}
