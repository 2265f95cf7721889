package com.veldevex.calendar.utils.app

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.lifecycleScope
import com.veldevex.calendar.ui.BaseCalendarActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Collects in lifecycleScope, so collection is cancelled when the activity is destroyed.
 */
fun <T> BaseCalendarActivity.collectFlow(targetFlow: Flow<T>, collectBlock: (T) -> Unit) {
    lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            targetFlow.collect { collectBlock(it) }
        }
    }
}
