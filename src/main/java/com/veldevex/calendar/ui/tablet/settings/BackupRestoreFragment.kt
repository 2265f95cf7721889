/*
 * Backs up and restores the device's local calendars from a settings screen. buildBackupChunks
 * reads the local calendars, their events and those events' reminders from the calendar content
 * provider, and turns them into blocks of newline-separated JSON lines. startRestore clears the
 * per-restore caches and hands a Uri or stream to a background task, with a progress dialog shown
 * meanwhile. The file-picking and saving launchers are registered as fields. onViewCreated starts
 * a restore at once when the fragment is opened with a stream argument whose path carries the
 * backup file-name marker.
 */
package com.veldevex.calendar.ui.tablet.settings

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.provider.CalendarContract.Events
import android.provider.CalendarContract.Reminders
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.iterator
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import com.google.gson.Gson
import com.veldevex.calendar.R
import com.veldevex.calendar.common.showProgressDialog
import com.veldevex.calendar.common.setDialogWidthDefault
import com.veldevex.calendar.models.EventModel
import com.veldevex.calendar.models.ReminderModel
import com.veldevex.calendar.ui.BaseCalendarFragment
import com.veldevex.calendar.ui.CalendarProvider
import com.veldevex.calendar.ui.setting.CsvFileDialog
import com.veldevex.calendar.ui.setting.CustomItemSelect
import com.veldevex.calendar.ui.setting.PassCodeHost
import app.notification.CallbackRunnable as HandlerTask
import app.prefs.PrefsStore
import com.veldevex.calendar.databinding.FragmentBackupRestoreBinding
import com.veldevex.calendar.databinding.LayoutTitleCommonBinding
import com.veldevex.calendar.utils.app.CalendarCategoryMode as CalendarItemType
import com.veldevex.calendar.utils.app.viewBinding
import threads.ThreadTask
import app.calendar.util.CalendarUtils as ViewUtils
import java.io.FileInputStream
import kotlin.math.min

// The screen's views under the names this fragment reads them by.
private val FragmentBackupRestoreBinding.header get() = iclTitleBackUp
private val LayoutTitleCommonBinding.title get() = tvTitleCommon
private val FragmentBackupRestoreBinding.itemBackup get() = cvExport
private val FragmentBackupRestoreBinding.itemRestore get() = cvRestore
private val FragmentBackupRestoreBinding.rootLayout get() = ctLayoutBackUp
private val FragmentBackupRestoreBinding.separator1 get() = viewLine1
private val FragmentBackupRestoreBinding.separator2 get() = viewLine2
private val FragmentBackupRestoreBinding.separator3 get() = viewLine3
private val FragmentBackupRestoreBinding.separator4 get() = viewLine4

class BackupRestoreFragment :
    BaseCalendarFragment(R.layout.fragment_backup_restore),
    PassCodeHost {
    companion object

    private val binding by viewBinding(FragmentBackupRestoreBinding::bind)

    var isPending = false
    /** Set while a restore meets a record it cannot read or insert. */
    var importFailed = false
    /** Backed-up calendar and event ids, mapped to the ids they get on restore. */
    val calendarIdMap = HashMap<Long?, Long>()
    val eventIdMap = HashMap<Long?, Long>()
    /**
     * True when a non-empty pass code is stored under the pass-code preference key; preferences
     * are read on every access, and requireContext throws if the fragment is not attached.
     */
    val isPassCodeRegistered: Boolean
        get() = !PrefsStore(requireContext()).getValue("KEY_SETTING_PASS_CODE", String::class.java, null).isNullOrEmpty()
    var dialog: Dialog? = null
    var csvFileDialog: CsvFileDialog? = null

    /**
     * The provider is built once, on the first calendarProvider() call, by an initializer that
     * receives this fragment; later calls return the same instance.
     */
    private val lazyProvider = lazy(ContextObjectFactory(this))
    fun calendarProvider(): CalendarProvider = lazyProvider.value

    /**
     * Both caches are keyed by Int and emptied at the start of every restore, so nothing from an
     * earlier restore carries over.
     */
    val uriCache = HashMap<Int, Uri?>()
    val streamCache = HashMap<Int, FileInputStream?>()

    /**
     * Returns block 0 with the local calendars, then full blocks of 50 event lines, then one block
     * per group of up to 50 event ids holding those events' reminders; leftover event lines open
     * the first reminder block. Example with 120 named events that all have ids: event blocks of
     * 50 and 50, the last 20 event lines prefixed to reminder block ids 0–49, then blocks for ids
     * 50–99 and 100–119, six blocks in all.
     */
    fun buildBackupChunks(): java.util.ArrayList<String> {
        val chunks = java.util.ArrayList<String>()

        // Calendar chunk: local calendars only
        var calData = ""
        val allCalendars = calendarModels
        // Only calendars whose account name is LOCAL and whose type matches the name-calendar
        // category are kept; block 0 is still added, empty, when none match.
        val localCalendars = allCalendars.filter { c ->
            c.accountName == "LOCAL" &&
                c.itemType == CalendarItemType.NameCalendar.value
        }
        for (calendar in localCalendars) {
            calData += Gson().toJson(calendar) + "\n"
        }
        chunks.add(calData)

        // Event + Reminder chunks — only events from local calendars
        val calendarProvider = calendarProvider()
        val localCalendarIds = localCalendars.mapNotNull { it.id }

        // Load events for local calendars only (bulk)
        val events: MutableList<EventModel> = if (localCalendarIds.isNotEmpty()) {
            // Builds one selection ORing every id, e.g. ids 3 and 7 give "calendar_id = 3 OR
            // calendar_id = 7", with the ids written straight into the text.
            var where = ""
            for (id in localCalendarIds) {
                if (where.isNotBlank()) where += " OR "
                where += "calendar_id = $id"
            }
            val cursor = calendarProvider.context.contentResolver
                .query(Events.CONTENT_URI, CalendarProvider.EVENT_PROJECTION, where, null, null)
            if (cursor == null) {
                java.util.ArrayList()
            } else {
                // Moving to the first row and then reading exactly count rows means an empty
                // cursor reads nothing.
                cursor.moveToFirst()
                ArrayList<EventModel>().also { list ->
                    repeat(cursor.count) {
                        list += CalendarProvider.readEventFromCursor(cursor, true)
                        cursor.moveToNext()
                    }
                    cursor.close()
                }
            }
        } else {
            java.util.ArrayList()
        }

        // Write events in chunks of 50; an unfinished chunk is continued by the first reminder chunk
        val lineLimit = 50

        var linesDone = 0
        var chunkData = ""
        // Blank-named events stay out of the event blocks, but their ids still feed the reminder
        // queries below.
        for (event in events) {
            if (event.name.isBlank()) continue
            chunkData += Gson().toJson(event) + "\n"
            linesDone++

            if (linesDone >= lineLimit) {
                chunks.add(chunkData)
                chunkData = ""
                linesDone = 0
            }
        }

        // Write reminders in chunks of 50 events
        val reminderIds = events.mapNotNull { it.idEvent }
        // The group count is one above the full groups and the range is inclusive, so the break on
        // start >= size ends the loop. With 120 ids, totalChunks is 3, groups run 0–50, 50–100 and
        // 100–120, and chunk 3 (start 150) breaks.
        val totalChunks = (reminderIds.size / lineLimit) + 1
        for (chunk in 0..totalChunks) {
            val start = chunk * lineLimit
            if (start >= reminderIds.size) break
            val end = min(reminderIds.size, (chunk + 1) * lineLimit)

            val subset = reminderIds.subList(start, end)

            // Load reminders for subset
            val reminders: MutableList<ReminderModel> = java.util.ArrayList()
            if (subset.isNotEmpty()) {
                var remWhere = ""
                for (id in subset) {
                    if (remWhere.isNotBlank()) remWhere += " OR "
                    remWhere += "event_id = $id"
                }
                val remCursor = calendarProvider.context.contentResolver.query(
                    Reminders.CONTENT_URI,
                    arrayOf(Reminders.EVENT_ID, Reminders.MINUTES),
                    remWhere, null, null
                )
                // Rows whose minutes or event id column is null are skipped.
                if (remCursor != null) {
                    while (remCursor.moveToNext()) {
                        val minutesIndex = remCursor.getColumnIndex(Reminders.MINUTES)
                        val minutes: Int? =
                            if (remCursor.isNull(minutesIndex)) null else remCursor.getInt(minutesIndex)
                        val eventIdIndex = remCursor.getColumnIndex(Reminders.EVENT_ID)
                        val eventId: Long? =
                            if (remCursor.isNull(eventIdIndex)) null else remCursor.getLong(eventIdIndex)
                        if (minutes != null && eventId != null) {
                            reminders.add(ReminderModel(eventId, minutes))
                        }
                    }
                }
                remCursor?.close()
            }

            // On the first pass chunkData still holds the leftover event lines; the block is added
            // even when no reminders were found.
            for (r in reminders) {
                chunkData += Gson().toJson(r) + "\n"
            }
            chunks.add(chunkData)
            chunkData = ""
        }

        return chunks
    }

    /**
     * Registered as a field because result launchers must be registered before the fragment is
     * created; the GetContent result goes to ResultCallback with code 0.
     */
    @Suppress("UNCHECKED_CAST")
    val openLauncher = registerForActivityResult(ActivityResultContracts.GetContent() as ActivityResultContract<String, Any?>, ResultCallback(this, 0))


    /**
     * Runs the restore on a new thread; the progress dialog is null when there is no activity, and
     * ThreadTask gets it along with the fixed code 8.
     */
    fun startRestore(uri: Uri?, stream: FileInputStream?) {
        uriCache.clear()
        streamCache.clear()
        val progressDialog = activity?.let { showProgressDialog(it) }
        Thread(ThreadTask(this, uri, stream, progressDialog, 8)).start()
    }
    /**
     * Same pattern for saving: the StartActivityForResult result goes to ResultCallback with code
     * 1.
     */
    @Suppress("UNCHECKED_CAST")
    val saveLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult() as ActivityResultContract<android.content.Intent, Any?>, ResultCallback(this, 1))


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding.header.title as TextView).setText(getString(R.string.backup_restore_path_label))

        binding.itemBackup.setOnItemClick(ConfirmDialogAction(this))

        binding.itemRestore.setOnItemClick(AlternateDialogAction(this))
        // A shared Uri whose path has the backup marker is restored right away with no stream. Any
        // other Uri is passed to a task posted to the main looper, which runs after onViewCreated
        // returns.
        val uri = arguments?.getParcelable<Parcelable>(Intent.EXTRA_STREAM) as? Uri
        if (uri != null) {
            val path = uri.path
            if (path != null && path.contains("backup_simplecalendar_")) {
                startRestore(uri, null)
            } else {
                (Handler(Looper.getMainLooper())).post(HandlerTask(this, 24))
            }
        }
    }

    /**
     * Only direct LinearLayout children of the content container, and their direct TextView or
     * CustomItemSelect children, are themed; deeper views keep their colors.
     */
    override fun applyThemeColors() {
        super.applyThemeColors()
        // Root
        binding.rootLayout.setBackgroundColor(themeColors.commonColor.backgroundMain)

        // 4 separator views
        setOf<View>(binding.separator1, binding.separator2, binding.separator3, binding.separator4).forEach {
            it.setBackgroundColor(themeColors.commonColor.commonDivideLinesColor)
        }

        // Direct LinearLayout children of the content container
        val llContentMainBackUp = binding.llContentMainBackUp
        for (child in llContentMainBackUp) {
            if (child is LinearLayout) {
                child.setBackgroundColor(themeColors.commonColor.backgroundTint)
                for (item in child) {
                    // TextView in the child layout
                    if (item is TextView) {
                        item.setTextColor(themeColors.commonColor.textColorMain)
                        continue
                    }
                    // CustomItemSelect in the child layout
                    if (item is CustomItemSelect) {
                        item.applyTheme(themeColors)
                    }
                }
            }
        }
    }

    /**
     * The CSV dialog is resized only while it has a context: wrap-content width on tablets,
     * otherwise the utility's dialog width. Its height is 80% of the screen, e.g. 2000 px gives
     * 1600 px.
     */
    override fun onScreenSizeChanged() {
        dialog?.let { setDialogWidthDefault(it) }
        csvFileDialog?.let { dialog ->
            dialog.context?.let { ctx ->
                dialog.dialog?.window?.setLayout(
                    if (ViewUtils.isTabletLayout(ctx)) WindowManager.LayoutParams.WRAP_CONTENT else ViewUtils.getDialogWidth(ctx),
                    (ctx.resources.displayMetrics.heightPixels * 0.8).toInt()
                )
            }
        }
    }

}
