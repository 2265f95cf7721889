/*
 * Checks that RepeatRepeat reads an INTERVAL part into a zero-based field, writes it back
 * one-based and keeps the old value on unparsable input, and that RepeatMonthlyByDay reads a
 * BYMONTHDAY list.
 */
package com.veldevex.calendar.models

import org.junit.Assert.assertEquals
import org.junit.Test

/** The RRULE parts that the repeat screens read and write. */
class RepeatRuleTest {
    @Test
    fun intervalIsStoredZeroBasedAndWrittenBack() {
        val repeat = RepeatRepeat(0, 0)
        repeat.parseInterval("INTERVAL=3")
        assertEquals(2, repeat.interval)
        assertEquals("INTERVAL=3;", repeat.getIntervalRule())
        repeat.parseInterval("INTERVAL=x")
        assertEquals(2, repeat.interval)
    }

    @Test
    fun monthDaysAreParsedFromTheRule() {
        val byDay = RepeatMonthlyByDay()
        byDay.parse("BYMONTHDAY=1,15")
        assertEquals(arrayListOf(1, 15), byDay.value)
    }
}
