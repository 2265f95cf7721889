/*
 * Deletes one calendar event when invoked: appends idEvent to the Events content URI and deletes
 * it through the resolver's context, with no selection arguments.
 */
package com.veldevex.calendar.ui

import android.content.ContentUris
import android.provider.CalendarContract

internal class DeleteEventAction(
    private val idEvent: Long,
    private val resolver: CalendarContentResolver) : () -> Unit {
    override fun invoke() {
        val eventUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, idEvent)
        resolver.context.contentResolver.delete(eventUri, null, null)
    }
}
