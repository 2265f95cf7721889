/*
 * Returns the given activity's ViewModelStore, typed as Any, on each call.
 */
package com.veldevex.calendar.ui.tutorial

import androidx.activity.ComponentActivity

class ViewModelStoreProducer(private val activity: ComponentActivity) : () -> Any {
    override fun invoke(): Any {
        return activity.viewModelStore
    }
}
