/*
 * Supplies the owner's view-model store on each call, reading it fresh from the owner rather than
 * caching it.
 */
package com.veldevex.calendar.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreSupplier(private val owner: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return owner.viewModelStore
    }
}
