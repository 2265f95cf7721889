/*
 * Activity helpers for back handling, locating the open sheet or fragment, and lifecycle-bound
 * flow collection.
 */
package com.veldevex.calendar.utils.app

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.veldevex.calendar.ui.BaseActivity
import com.veldevex.calendar.ui.tablet.MainBottomSheet
import com.veldevex.calendar.ui.tablet.MainFragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

fun AppCompatActivity.onBackPress(callback : () -> Unit) {
    // Passing this as owner binds the callback to the activity lifecycle, and true enables it
    // immediately.
    onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            callback()
        }
    })
}

/**
 * Yields null when the activity is null or no MainBottomSheet or MainFragment is attached.
 */
fun BaseActivity?.getDialogOrBottomSheet() : Fragment? {
    return this?.supportFragmentManager?.fragments
        ?.find {
            it is MainBottomSheet || it is MainFragment
        }
}

fun <T> BaseActivity.collectFlow(targetFlow: Flow<T>, collectBlock: (T) -> Unit) {
    lifecycleScope.launch {
        // Collection restarts on each STARTED and is cancelled below it, so collectBlock does not
        // run while stopped.
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            targetFlow.collect { collectBlock(it) }
        }
    }
}
