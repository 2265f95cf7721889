/*
 * Moves the colour and order save onto the IO dispatcher, so its database work and preference
 * write stay off the caller's thread.
 */
package com.veldevex.calendar.ui.viewmodel

import com.veldevex.calendar.data.database.EventColorEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun UpdateCalendarOrderCoroutine(viewModel: EventColorViewModel, eventColorEntity: EventColorEntity) {
    withContext(Dispatchers.IO) {
        SaveCalendarOrderCoroutine(viewModel, eventColorEntity)
    }
}
