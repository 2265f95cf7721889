/*
 * Builds one of the two tablet view models according to the type fixed at construction, rejecting
 * any requested class the chosen model cannot be assigned to.
 */
package com.veldevex.calendar.ui.tablet.vm

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

// Type 0 creates an EventSearchViewModel, any other type a SettingViewModel.
class ViewModelFactory(private val application: Application,private val type: Int): ViewModelProvider.Factory {

    /**
     * Extras are ignored; both branches delegate to the one-argument create, which does the type
     * check.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        return when (type) {
            0-> create(modelClass)
            else -> create(modelClass)
        }
    }

    /**
     * The cast holds because isAssignableFrom has confirmed the built model is a T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when (type) {
            0-> {
                if (modelClass.isAssignableFrom(EventSearchViewModel::class.java)) {
                    EventSearchViewModel(application) as T
                } else {
                    // Thrown when the requested class is neither this model's class nor a
                    // supertype of it, e.g. asking a type-0 factory for SettingViewModel.
                    throw IllegalArgumentException("Unknown ViewModel class")
                }
            }
            else -> {
                if (modelClass.isAssignableFrom(SettingViewModel::class.java)) {
                    SettingViewModel(application) as T
                } else {
                    throw IllegalArgumentException("Unknown ViewModel class")
                }
            }

        }
    }
}
