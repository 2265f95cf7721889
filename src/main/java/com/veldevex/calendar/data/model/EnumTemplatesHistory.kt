/*
 * Two categories, templates and history, with codes 1 and 2.
 */
package com.veldevex.calendar.data.model

enum class EnumTemplatesHistory(val code: Int) {
    TEMPLATES(1),
    HISTORY(2),
}
