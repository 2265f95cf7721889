/*
 * Three modes for acting on a template: edit, use, sort.
 */
package com.veldevex.calendar.data.model

enum class ETemplateAction {
    EDIT,
    USING,
    SORT
}
