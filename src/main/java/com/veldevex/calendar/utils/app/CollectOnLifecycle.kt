package com.veldevex.calendar.utils.app

import com.veldevex.calendar.ui.BaseCalendarActivity
import extensions.observeState
import kotlinx.coroutines.flow.Flow

/**
 * Collects while the activity is started (extensions.observeState), so collection is cancelled when
 * the activity is destroyed.
 */
fun <T> BaseCalendarActivity.collectFlow(targetFlow: Flow<T>, collectBlock: (T) -> Unit) =
    observeState(this, targetFlow, collectBlock)
