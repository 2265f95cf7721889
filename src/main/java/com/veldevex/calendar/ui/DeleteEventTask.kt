/*
 * Deletes one event when invoked: it appends idEvent to the events content URI and passes that URI
 * to the owner's content resolver.
 */
package com.veldevex.calendar.ui

import android.content.ContentUris
import android.provider.CalendarContract

class DeleteEventTask(
    private val idEvent: Long,
    private val owner: CalendarProvider
) : () -> Unit {
    override fun invoke() {
        var eventUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, idEvent)
        owner.context.contentResolver.delete(eventUri, null, null)
    }
}
