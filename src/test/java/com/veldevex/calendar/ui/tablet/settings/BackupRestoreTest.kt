package com.veldevex.calendar.ui.tablet.settings

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.CalendarContract.Events
import android.view.View
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import app.calendar.util.CalendarUtils
import app.prefs.PrefsStore
import com.veldevex.calendar.DeviceCalendar
import com.veldevex.calendar.R
import com.veldevex.calendar.ui.CalendarProvider
import com.veldevex.calendar.ui.MainActivity
import com.veldevex.calendar.ui.setting.CustomItemSelect
import com.veldevex.calendar.utils.app.ScreenName
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** Settings → Backup & restore: the device calendar's events to a CSV file and back. */
@RunWith(RobolectricTestRunner::class)
class BackupRestoreTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: MainActivity
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var sample: List<String>

    @Before
    fun setUp() {
        System.setProperty("holiday.base.url", "http://127.0.0.1:9/")
        Thread.setDefaultUncaughtExceptionHandler { _, _ -> }
        DeviceCalendar.register()
        DeviceCalendar.addSampleEvents()
        PrefsStore(app).putValue(true, "KEY_TUTORIAL_DONE")
        sample = events()
        // A new process: FileProvider reads its roots (this test's directories) afresh.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }

    /** Lets the main looper and the app's worker threads run, at least 3 s, up to 15 s until [done]. */
    private fun idle(done: () -> Boolean = { true }) {
        var i = 0
        while (i++ < 10 || (i < 50 && !done())) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); Thread.sleep(100) }
    }

    /** The device calendar's live events: title, start, end (DTEND, or DTSTART + DURATION "P<n>S"), all-day flag and rule. */
    private fun events(): List<String> = app.contentResolver.query(Events.CONTENT_URI,
        arrayOf(Events.TITLE, Events.DTSTART, Events.DTEND, Events.DURATION, Events.ALL_DAY, Events.RRULE), "deleted = 0", null, null)!!
        .use { c -> generateSequence { if (!c.moveToNext()) null else listOf(c.getString(0), c.getLong(1),
            if (c.isNull(2)) c.getLong(1) + c.getString(3).trim('P', 'S').toLong() * 1000 else c.getLong(2), c.getInt(4), c.getString(5) ?: "").joinToString("|") }.toList().sorted() }

    private fun start(intent: Intent? = null) {
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        activity = controller.get()
        // The user allows calendar access when the app asks.
        DeviceCalendar.grantPermissions()
        activity.onRequestPermissionsResult(111, CalendarProvider.CALENDAR_PERMISSIONS, IntArray(2))
        idle()
    }

    private fun screen(): BackupRestoreFragment {
        fun find(fs: List<Fragment>): BackupRestoreFragment? =
            fs.firstNotNullOfOrNull { it as? BackupRestoreFragment ?: find(it.childFragmentManager.fragments) }
        return find(activity.supportFragmentManager.fragments)!!
    }

    /** Opens the screen as the settings hub does, and taps one of its rows. */
    private fun tapRow(row: Int) {
        CalendarUtils.openScreenOnce(activity, Bundle(), ScreenName.BackupRestore)
        idle()
        screen().requireView().findViewById<CustomItemSelect>(row)!!.binding.llContainer.performClick()
        idle()
    }

    private fun dialogButton(id: Int) {
        ShadowDialog.getLatestDialog().findViewById<View>(id)!!.performClick()
        idle()
    }

    private fun messages() = ShadowDialog.getShownDialogs().mapNotNull { it.findViewById<TextView>(android.R.id.message)?.text?.toString() }.filter { it.isNotEmpty() }

    /** The text of the last message dialog shown. */
    private fun message() = messages().last()

    private fun deleteAll() = app.contentResolver.delete(Events.CONTENT_URI, null, null)

    /** Answers the picker the screen started with the document [answer] gives for its request. */
    private fun pick(answer: (Intent) -> Uri) {
        val request = generateSequence { shadowOf(activity).nextStartedActivityForResult }
            .first { it.intent.action in listOf(Intent.ACTION_CREATE_DOCUMENT, Intent.ACTION_GET_CONTENT) }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(answer(request.intent)))
        idle()
    }

    private fun document(name: String, text: String? = null): Uri {
        val file = File(app.getExternalFilesDir(null), name).apply { text?.let { writeText(it) } }
        return FileProvider.getUriForFile(app, app.getString(R.string.app_file_provider_authority), file)
    }

    /** Backs up through the share button, which writes the CSV to the app's files and shares it; returns the shared file. */
    private fun shareBackup(): Uri {
        tapRow(R.id.cvExport)
        dialogButton(R.id.tv01)
        val chooser = shadowOf(app).nextStartedActivity
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("text/comma-separated-values", send.type)
        return send.getParcelableExtra(Intent.EXTRA_STREAM)!!
    }

    @Test
    fun backupToAPickedDocumentWritesTheEvents() {
        start()
        tapRow(R.id.cvExport)
        dialogButton(R.id.tv02)
        var name = ""
        pick { name = it.getStringExtra(Intent.EXTRA_TITLE)!!; assertEquals(Intent.ACTION_CREATE_DOCUMENT, it.action); Uri.fromFile(File(app.getExternalFilesDir(null), name)) }
        val csv = File(app.getExternalFilesDir(null), name).readText()
        assertTrue(csv, listOf("Team meeting", "Day off", "Weekly review", "WEEKLY;BYDAY").all { it in csv })
        assertTrue(message().startsWith(app.getString(R.string.file_backup_success)))
    }

    @Test
    fun restoringAPickedBackupBringsTheEventsBack() {
        start()
        val backup = shareBackup()
        deleteAll()
        tapRow(R.id.cvRestore)
        dialogButton(R.id.tv02)
        pick { backup }
        assertEquals(sample, events())
        assertEquals(app.getString(R.string.strf_data_backup_successfully), message())
    }

    @Test
    fun aBackupSharedToTheAppIsRestored() {
        start()
        val backup = shareBackup()
        deleteAll()
        controller.pause().stop().destroy()
        start(Intent(Intent.ACTION_SEND).setType("text/comma-separated-values").putExtra(Intent.EXTRA_STREAM, backup))
        idle { events().size == sample.size }
        assertEquals(sample, events())
    }

    @Test
    fun aPickedFileThatIsNotTheAppsBackupIsRefused() {
        start()
        tapRow(R.id.cvRestore)
        dialogButton(R.id.tv02)
        pick { document("contacts.csv", "name,phone\nAnn,123\n") }
        assertEquals(app.getString(R.string.file_restore_error), message())
        assertEquals(sample, events())
        // A backup's name whose file is gone by the time it is read is refused the same way.
        ShadowDialog.getLatestDialog().dismiss()
        tapRow(R.id.cvRestore)
        dialogButton(R.id.tv02)
        pick { document("backup_simplecalendar_gone.csv") }
        assertEquals(List(2) { app.getString(R.string.file_restore_error) }, messages().takeLast(2))
    }
}
