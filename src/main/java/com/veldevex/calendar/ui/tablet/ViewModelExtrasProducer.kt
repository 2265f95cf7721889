/*
 * Supplies CreationExtras for view model creation. It returns the owner's default extras when the
 * owner has a default factory, and CreationExtras.Empty otherwise.
 */
package com.veldevex.calendar.ui.tablet

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

class ViewModelExtrasProducer(
    private val owner: Lazy<ViewModelStoreOwner>
) :
    () -> CreationExtras {
    private val extrasProducer: (() -> CreationExtras)? = null

    override fun invoke(): CreationExtras {
        extrasProducer?.let { return it.invoke() }
        // Reading owner.value resolves the shared lazy owner if it has not been resolved yet.
        return (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
