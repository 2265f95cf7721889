/*
 * Returns the extras from extrasProducer when it produces some, and otherwise the owner's default
 * view-model creation extras.
 */
package com.veldevex.calendar.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelDefaultExtrasSupplier(private val owner: ComponentActivity) : () -> CreationExtras {
    private val extrasProducer: (() -> CreationExtras)? = null

    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke()?.let {
            it
        } ?: owner.defaultViewModelCreationExtras
    }
}
