package com.veldevex.calendar.passcode

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.Switch
import app.calendar.util.CalendarUtils
import app.prefs.PrefsStore
import com.veldevex.calendar.DeviceCalendar
import com.veldevex.calendar.R
import com.veldevex.calendar.ui.MainActivity
import com.veldevex.calendar.ui.setting.SettingPassCodeActivity
import com.veldevex.calendar.utils.app.ScreenName
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The passcode lock: set from the settings switch, asked for when the app comes back from the background. */
@RunWith(RobolectricTestRunner::class)
class PassCodeTest {
    private fun idle() = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); Thread.sleep(50) }

    private fun type(root: View, code: String) {
        root.findViewById<EditText>(R.id.edtEnterPassCode)!!.setText(code); idle()
    }

    @Test
    fun setTheCodeThenTheLockAsksForIt() {
        System.setProperty("holiday.base.url", "http://127.0.0.1:9/")
        Thread.setDefaultUncaughtExceptionHandler { _, _ -> }
        DeviceCalendar.register()
        DeviceCalendar.grantPermissions()
        val app = RuntimeEnvironment.getApplication()
        // The host starts the manifest's androidx-startup provider, which lets ProcessLifecycleOwner follow the activities.
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider::class.java)
        val prefs = PrefsStore(app)
        prefs.putValue(true, "KEY_TUTORIAL_DONE")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        idle()
        CalendarUtils.openScreenOnce(main, android.os.Bundle(), ScreenName.Setting); idle()
        // The sheet shows the settings screen, then the code screen in its place.
        fun shown(fm: androidx.fragment.app.FragmentManager): List<androidx.fragment.app.Fragment> = fm.fragments.flatMap { listOf(it) + shown(it.childFragmentManager) }
        fun root() = shown(main.supportFragmentManager).last { it.view != null && it !is androidx.fragment.app.DialogFragment }.requireView()
        // The switch opens the code screen: a confirmation that differs is refused, the same code is kept.
        root().findViewById<View>(R.id.ciSettingPassCode)!!.findViewById<Switch>(R.id.switchButton)!!.performClick(); idle()
        type(root(), "1234"); type(root(), "5678")
        assertEquals("", prefs.getValue("KEY_SETTING_PASS_CODE", String::class.java, null) ?: "")
        type(root(), "1234"); type(root(), "1234")
        assertEquals("1234", prefs.getValue("KEY_SETTING_PASS_CODE", String::class.java, null))

        // The whole app goes to the background: the lock screen starts.
        controller.pause().stop(); idle()
        val lockIntent = shadowOf(app).nextStartedActivity
        assertEquals(SettingPassCodeActivity::class.java.name, lockIntent.component?.className)
        val lockController = Robolectric.buildActivity(SettingPassCodeActivity::class.java, lockIntent).setup()
        // Turning the phone recreates the lock screen; it keeps one code screen, shown in its container.
        lockController.recreate()
        val lock = lockController.get()
        idle()
        assertEquals(1, lock.supportFragmentManager.fragments.size)
        lock.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        lock.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)); idle()
        type(lock.window.decorView, "0000")
        assertFalse(lock.isFinishing)
        type(lock.window.decorView, "1234")
        assertTrue(lock.isFinishing)
        controller.restart().resume(); lockController.pause().stop().destroy(); idle()

        // The code was set as the sheet closed; the settings switch, on again, turns the lock off.
        CalendarUtils.openScreenOnce(main, android.os.Bundle(), ScreenName.Setting); idle()
        val switch = root().findViewById<View>(R.id.ciSettingPassCode)!!.findViewById<Switch>(R.id.switchButton)!!
        assertTrue(switch.isChecked)
        switch.performClick(); idle()
        assertEquals("", prefs.getValue("KEY_SETTING_PASS_CODE", String::class.java, null))
        controller.pause().stop(); idle()
        assertEquals(androidx.lifecycle.Lifecycle.State.CREATED, androidx.lifecycle.ProcessLifecycleOwner.get().lifecycle.currentState)
        assertTrue(generateSequence { shadowOf(app).nextStartedActivity }.none { it.component?.className == SettingPassCodeActivity::class.java.name })
    }
}
