/*
 * Wraps a lambda that returns a ViewModelStoreOwner and calls it again on each invoke.
 */
package com.veldevex.calendar.ui.tablet

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProducerFunction(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke()
    }
}
