package com.veldevex.calendar.ui.tablet.settings

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.prefs.PrefsStore
import com.veldevex.calendar.DeviceCalendar
import com.veldevex.calendar.R
import com.veldevex.calendar.ui.MainActivity
import com.veldevex.calendar.ui.setting.CustomItemSelect
import com.veldevex.calendar.ui.tablet.SearchBottomSheetFragment
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Drives the main screen and its settings sheet as a user would, for the settings tests. */
object SettingsScreens {
    val prefs get() = PrefsStore(RuntimeEnvironment.getApplication())

    fun idle() = repeat(6) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); Thread.sleep(50) }

    fun texts(v: View, out: ArrayList<String> = ArrayList()): List<String> {
        if (v.visibility != View.VISIBLE) return out
        if (v is TextView) out += v.text.toString()
        if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i), out)
        return out
    }

    fun frags(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + frags(it.childFragmentManager) }

    lateinit var controller: ActivityController<MainActivity>

    /** The main screen on its Month tab, with the device calendar's sample events. */
    fun start(): MainActivity {
        System.setProperty("holiday.base.url", "http://127.0.0.1:9/")
        Thread.setDefaultUncaughtExceptionHandler { _, _ -> }
        DeviceCalendar.register(); DeviceCalendar.grantPermissions(); DeviceCalendar.addSampleEvents()
        prefs.putValue(true, "KEY_TUTORIAL_DONE")
        return Robolectric.buildActivity(MainActivity::class.java).also { controller = it }.setup().get().also { idle() }
    }

    fun sheet(a: MainActivity) = frags(a.supportFragmentManager).filterIsInstance<SearchBottomSheetFragment>().first()
    fun top(a: MainActivity): Fragment = sheet(a).childFragmentManager.fragments.last()

    /** Taps the settings button in the Month header and returns the hub. */
    fun openHub(a: MainActivity): SettingsFragment {
        a.findViewById<View>(R.id.btnSetting)!!.performClick(); idle()
        return top(a) as SettingsFragment
    }

    fun openDetail(a: MainActivity): DetailSettingFragment { tap(openHub(a).binding.e); return top(a) as DetailSettingFragment }

    fun tap(row: CustomItemSelect) { row.getChildAt(0).performClick(); idle() }
    fun toggle(row: CustomItemSelect) { row.findViewById<View>(R.id.switchButton)!!.performClick(); idle() }

    /** Clicks the view showing text, or its nearest ancestor that takes clicks. */
    fun clickText(root: View, text: String) {
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var v: View? = find(root) ?: error("no '$text' in ${texts(root)}")
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick(); idle()
    }

    /** Closes the settings sheet, as the main screen then reloads its settings. */
    fun closeSheet(a: MainActivity) { sheet(a).dismiss(); idle() }
}
