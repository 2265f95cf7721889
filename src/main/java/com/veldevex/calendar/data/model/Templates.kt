/*
 * Holds one template's event fields, mostly as strings, with indexSort giving its order;
 * Serializable allows Java serialization.
 */
package com.veldevex.calendar.data.model

import java.io.Serializable

data class Templates(
    val id: Int,
    val typeCalendar: String,
    val title: String,
    val description: String,
    val isAllDay: Boolean,
    val timeStart: String,
    val timeEnd: String,
    val repeat: String,
    val alert: String,
    val place: String,
    val url: String,
    val note: String,
    val indexSort: Int
) : Serializable
