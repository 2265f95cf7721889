/*
 * Robolectric tests check that a repeat-interval row comes back equal from a Parcel, and that
 * PrefsStore reads back both a stored list of weekday rows and a typed Int value.
 */
package com.veldevex.calendar.data.model

import actions.RepeatInterval
import actions.WeekdayRepeat
import android.app.Application
import android.os.Parcel
import app.prefs.PrefsStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** First-install defaults (J01): the rows the app stores and hands between screens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // MyApplication is not built yet
class TimeRepeatTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun intervalRowKeepsItsFieldsThroughAParcel() {
        // isSelect is set to true so the round trip also carries a flag that differs from the one
        // toTimeRepeat produced.
        val interval = RepeatInterval.FIVE_MINUTES.toTimeRepeat(context).copy(isSelect = true)
        assertEquals(1, interval.ordinalEnum)
        assertEquals(5, interval.value)
        val parcel = Parcel.obtain()
        interval.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        // The parcel is rewound to 0 first, and the equality check needs every field written to be
        // read back in the same order.
        assertEquals(interval, TimeRepeat.CREATOR.createFromParcel(parcel))
    }

    @Test
    fun weekendRowsAreStoredAndReadBackTyped() {
        val store = PrefsStore(context)
        store.putList("KEY_LIST_TIME_WEEKEND", arrayListOf(WeekdayRepeat.SATURDAY.toTimeRepeat(context)))
        assertEquals(1, store.getList("KEY_LIST_TIME_WEEKEND")?.size)
        store.putValue(2, "KEY_TEXT_SIZE")
        // The Int class tells getValue which type to return, and null is the fallback when the key
        // is missing.
        val size: Int? = store.getValue("KEY_TEXT_SIZE", Int::class.java, null)
        assertEquals(2, size)
    }
}
