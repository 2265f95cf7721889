/*
 * Callback that adds the ViewBindingDelegate as an observer of the owner's lifecycle; a null owner
 * throws.
 */
package com.veldevex.calendar.utils.app

import androidx.lifecycle.LifecycleOwner

class AddLifecycleObserver(private val viewBindingDelegate: ViewBindingDelegate<*>) : (LifecycleOwner?) -> Unit {
    override fun invoke(owner: LifecycleOwner?) {
        owner!!.lifecycle.addObserver(viewBindingDelegate)
    }

}
