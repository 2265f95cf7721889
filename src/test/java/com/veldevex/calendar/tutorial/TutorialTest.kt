/*
 * Drives TutorialActivity through its steps by clicking views found by id or by visible text, then
 * checks the stored PrefsStore values, the intent the tutorial starts and how the resulting
 * MainActivity draws an event. The step on screen is the last fragment in the activity's fragment
 * manager, so it is looked up again after every click rather than kept. The helpers texts and
 * click walk the view tree depth first; click climbs from a matching TextView to the nearest
 * ancestor with a listener, so tapping a label reaches the view that handles it. A second test
 * checks that the current step survives activity recreation.
 */
package com.veldevex.calendar.tutorial

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.pager.DayCellView
import app.prefs.PrefsStore
import com.veldevex.calendar.DeviceCalendar
import com.veldevex.calendar.R
import com.veldevex.calendar.common.Rokuyo
import com.veldevex.calendar.ui.MainActivity
import com.veldevex.calendar.ui.fragments.MonthCalendarFragment
import com.veldevex.calendar.ui.tutorial.TutorialActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** A new user walks the tutorial: font, rokuyo, month direction and theme, the closing screen, then the main screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "ja-rJP")
class TutorialTest {
    /**
     * Five rounds, each advancing the main looper 200 ms and sleeping 50 ms of real time for work
     * on other threads.
     */
    private fun idle() = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); Thread.sleep(50) }

    /**
     * Only shown TextViews count, in depth-first order; text inside a hidden parent is skipped
     * because isShown checks the whole ancestry.
     */
    private fun texts(root: View): List<String> {
        val out = ArrayList<String>()
        fun collect(v: View) {
            if (v is TextView && v.isShown) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(root)
        return out
    }

    private fun click(root: View, text: String) {
        fun find(v: View): View? = if (v is TextView && v.isShown && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var v: View? = find(root) ?: throw AssertionError("no \"$text\" in ${texts(root)}")
        // Climbs until a view with a click listener is found; if no ancestor has one, v ends null
        // and the !! below throws.
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
        idle()
    }

    @Test
    fun choicesAreStoredAndTheMainScreenOpens() {
        System.setProperty("holiday.base.url", "http://127.0.0.1:9/")
        Thread.setDefaultUncaughtExceptionHandler { _, _ -> }
        DeviceCalendar.register()
        DeviceCalendar.grantPermissions()
        DeviceCalendar.addSampleEvents()
        val prefs = PrefsStore(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(TutorialActivity::class.java).setup().get()
        idle()
        // Re-evaluated on every call because each step change adds a new last fragment.
        fun top() = activity.supportFragmentManager.fragments.last().requireView()
        // Font: close the intro dialog, scroll the list to take "Extra big" and "Regular", and go on.
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // Scrolls first so the RecyclerView binds the row holding the label before click searches
        // the shown views: "Extra big" at row 5, then "Regular" at row 8.
        for ((row, text) in listOf(5 to "Extra big", 8 to "Regular")) { top().findViewById<RecyclerView>(R.id.rvFontSize)!!.scrollToPosition(row); idle(); click(top(), text) }
        top().findViewById<View>(R.id.btnNext)!!.performClick(); idle()
        // Rokuyo and label: hide the rokuyo names, take "Label only".
        click(top(), "Label only")
        top().findViewById<View>(R.id.itemLunarSetting)!!.findViewById<android.widget.Switch>(R.id.switchButton)!!.performClick(); idle()
        top().findViewById<View>(R.id.btnNextNewTutorial2)!!.performClick(); idle()
        // Month direction and theme: vertical; the theme row opens the theme pager, next theme, save, back here.
        click(top(), "Vertical")
        // Opens the theme pager from the theme row; img_next moves to the next theme and
        // btnChangeTheme saves it and returns to this step.
        click(top(), "Simple Blue")
        top().findViewById<View>(R.id.img_next)!!.performClick(); idle()
        top().findViewById<View>(R.id.btnChangeTheme)!!.performClick(); idle()
        assertTrue(texts(top()).containsAll(listOf("Horizontal", "Simple Green")))
        top().findViewById<View>(R.id.btnNextToMain)!!.performClick(); idle()
        top().findViewById<View>(R.id.btnNext)!!.performClick(); idle()
        // Positions match the keys read in order: tutorial done true,
        // KEY_SETTING_IS_VERTICAL_SCROLL false, theme 1, label format 1, rokuyo hidden true, text
        // size 4, font style 1.
        assertEquals(listOf(true, false, 1, 1, true, 4, 1), listOf(prefs.getValue("KEY_TUTORIAL_DONE", Boolean::class.java, null),
            prefs.getValue("KEY_SETTING_IS_VERTICAL_SCROLL", Boolean::class.java, null), prefs.getValue("KEY_THEME_COLOR", Int::class.java, null),
            prefs.getValue("KEY_LABEL_FORMAT_SETTING", Int::class.java, null), prefs.getValue("KEY_SETTING_IS_NOT_SHOW_JAPAN_ROKUYO_DAY", Boolean::class.java, null),
            prefs.getValue("KEY_TEXT_SIZE", Int::class.java, null), prefs.getValue("KEY_FONT_STYLE", Int::class.java, null)))
        // The intent the tutorial asked to start; MainActivity is built from it below, so whatever
        // it carries reaches the main screen.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        // The main screen it opens shows the month vertically (MonthCalendarFragment), in the chosen theme.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        idle()
        assertEquals(1, main.themeColor)
        assertTrue(main.supportFragmentManager.fragments.toString(), main.supportFragmentManager.fragments.any { it is MonthCalendarFragment })
        // Its month cells show no rokuyo names, and the stand-in's event as a label only in the picked font: white "Extra big"
        // regular title on the calendar's colour, no time.
        idle()
        fun cells(v: View): List<DayCellView> = if (v is DayCellView) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { cells(g.getChildAt(it)) } }.orEmpty()
        // first throws if no cell has a "Team meeting" title, so this also checks that the event
        // is drawn at all.
        val meeting = cells(main.window.decorView).first { it.binding.tvTitle.text == "Team meeting" }.binding
        // Expected in order: white title, background 0xFF3F51B5, time hidden with GONE, title size
        // equal to the text_big dimension in pixels, and typeface style 0, with a null typeface
        // counted as 0.
        assertEquals(listOf(Color.WHITE, 0xFF3F51B5.toInt(), View.GONE, main.resources.getDimension(R.dimen.text_big), 0),
            listOf(meeting.tvTitle.currentTextColor, (meeting.layoutOuter.background as? ColorDrawable)?.color, meeting.tvTime.visibility, meeting.tvTitle.textSize, meeting.tvTitle.typeface?.style ?: 0))
        // No shown text anywhere in the window may equal any Rokuyo label.
        assertTrue(texts(main.window.decorView).none { t -> Rokuyo.values().any { it.label == t } })
    }

    @Test
    fun aRecreatedTutorialShowsTheStepItWasOn() {
        System.setProperty("holiday.base.url", "http://127.0.0.1:9/")
        Thread.setDefaultUncaughtExceptionHandler { _, _ -> }
        val controller = Robolectric.buildActivity(TutorialActivity::class.java).setup()
        idle()
        // Reads controller.get() on each call because recreate replaces the activity instance; a
        // captured one would be the destroyed activity.
        fun top() = controller.get().supportFragmentManager.fragments.last().requireView()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // The intro dialog was closed first; btnNext then moves from the font step to the rokuyo
        // step.
        top().findViewById<View>(R.id.btnNext)!!.performClick(); idle()
        // Turning the phone recreates the activity; the rokuyo step is still the one on screen.
        controller.recreate(); idle()
        // btnNextNewTutorial2 belongs to the rokuyo step, so its being shown proves the step was
        // restored.
        assertTrue(top().findViewById<View>(R.id.btnNextNewTutorial2)!!.isShown)
    }
}
