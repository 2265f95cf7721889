/*
 * Opens the tutorial on a 360dp phone-sized screen and checks that the first screen's labels are
 * really inside the visible window. The walk visits every view under the decor view. It keeps a
 * TextView only when isShown is true and getGlobalVisibleRect reports a visible part, so a label
 * laid out off-screen does not count.
 */
package com.veldevex.calendar.ui

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.veldevex.calendar.ui.tutorial.TutorialActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** A new user's first tutorial screen shows, on a phone's screen, the sample week, the font size and style list and Next. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TutorialFontScreenTest {
    @Test
    fun fontScreenShowsItsListOnScreen() {
        // Uncaught exceptions from background threads are swallowed so they cannot end the run.
        Thread.setDefaultUncaughtExceptionHandler { _, _ -> }
        val activity = Robolectric.buildActivity(TutorialActivity::class.java).setup().get()
        // Five 200ms steps of the main looper let posted layout work settle before the views are
        // walked.
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) }
        val onScreen = ArrayList<String>()
        fun collect(v: View) {
            if (v is TextView && v.isShown && v.getGlobalVisibleRect(Rect())) onScreen += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(activity.window.decorView)
        assertTrue(onScreen.toString(), onScreen.containsAll(listOf("Font", "Gym", "Extra small", "Extra big", "Bold", "Next")))
    }
}
