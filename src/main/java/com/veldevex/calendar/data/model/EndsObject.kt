/*
 * A mutable pair of an integer code and a string value.
 */
package com.veldevex.calendar.data.model

class EndsObject(
    var code: Int,
    var value: String
)
