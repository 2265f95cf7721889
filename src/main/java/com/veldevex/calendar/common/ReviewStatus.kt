/*
 * Review states, each paired with an integer value from 0 to 3.
 */
package com.veldevex.calendar.common

enum class ReviewStatus(val value: Int) {
    UNDEFINE(0),
    LIKE(1),
    CONFUSE(2),
    DONE(3);
}
