/*
 * Drives one form whose behavior depends on goToScreen: adding, editing or copying a calendar
 * event, and adding or editing a template. onViewCreated reads the fragment arguments and stored
 * settings into startCalendar, endCalendar, calendarId, alertOptions and repeatEvent, then wires
 * every view to handlers that read and write those same fields. Pickers, text watchers and
 * fragment-result listeners keep changing the fields, and buildEventModel or buildTemplateEntity
 * turn the current form into a model for saving or comparing. finishScreen compares that model
 * against a per-mode baseline and shows a discard dialog when anything differs, or closes the
 * screen otherwise. A layout listener added while editing is removed again in onDestroyView.
 */
package com.veldevex.calendar.ui.tablet.event

import actions.AlarmOffset
import actions.ReminderOffset
import app.analytics.AnalyticsTracker
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ContentUris
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.provider.CalendarContract
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.database.getLongOrNull
import androidx.core.view.children
import app.listeners.DebouncedClickListener
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.veldevex.calendar.R
import com.veldevex.calendar.common.DialogButtonClickListener
import com.veldevex.calendar.common.LocaleOption
import com.veldevex.calendar.common.setColorBtnDialog
import com.veldevex.calendar.common.formatDateWithWeekday
import com.veldevex.calendar.common.TimeUtils
import com.veldevex.calendar.common.showDialogDeleteEvent
import com.veldevex.calendar.common.showDialogDeleteOnlyEvent
import com.veldevex.calendar.common.showMessageDialog
import com.veldevex.calendar.common.showTwoButtonDialog
import com.veldevex.calendar.data.database.TemplatesEntity
import com.veldevex.calendar.data.model.TimeRepeat
import com.veldevex.calendar.models.CalendarModel
import com.veldevex.calendar.models.EventModel
import com.veldevex.calendar.models.RepeatEvent
import com.veldevex.calendar.ui.BaseCalendarActivity
import com.veldevex.calendar.ui.BaseCalendarFragment
import com.veldevex.calendar.ui.CalendarProvider
import com.veldevex.calendar.ui.addthemehistory.TemplatesHistoryFragment2
import com.veldevex.calendar.ui.calendar.CalendarListFragment
import com.veldevex.calendar.ui.setting.CustomItemSelect
import com.veldevex.calendar.ui.viewmodel.TemplatesViewModel
import com.veldevex.calendar.utils.app.AnalyticsEvent
import com.veldevex.calendar.utils.app.ScreenName
import com.veldevex.calendar.utils.app.ThemeColorModel
import com.veldevex.calendar.utils.app.viewBinding
import app.calendar.util.CalendarUtils.Companion.asBaseCalendarActivity
import app.calendar.util.CalendarUtils.Companion.getPanelWidth
import app.calendar.util.CalendarUtils.Companion.clearSecondsAndMillis
import app.calendar.util.CalendarUtils.Companion.clearTime
import app.calendar.util.CalendarUtils.Companion.hideKeyboard
import com.veldevex.calendar.utils.app.isTabletNotFold
import extensions.reattachDialog
import app.calendar.util.CalendarUtils.Companion.resetCalendarToDate
import com.veldevex.calendar.utils.app.onClick
import com.veldevex.calendar.utils.app.setColor
import app.calendar.util.CalendarUtils.Companion.showDatePicker
import app.calendar.util.CalendarUtils.Companion.showTimePicker
import com.veldevex.calendar.utils.app.startCalendar
import helpers.applyCursorColor
import navigation.FragmentNavigator
import app.listeners2.FocusDispatcher
import com.veldevex.calendar.data.model.RepeatType
import app.prefs.PrefsStore
import androidx.fragment.app.setFragmentResultListener
import runnables.ReminderInsertRunnable
import runnables.TitleFocusRunnable
import touch.NoteTouchListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * One screen for adding, editing and copying events and for adding and editing templates.
 * goToScreen picks the mode in onViewCreated, the pickers and finishScreen.
 */
class CreateEventFragment : BaseCalendarFragment(R.layout.activity_create_event),
    View.OnClickListener, View.OnTouchListener, View.OnKeyListener {

    val binding by viewBinding(ActivityCreateEventBinder)
    var settingsStore: PrefsStore? = null
    var reminderRepository: CalendarProvider? = null
    var viewModel: TemplatesViewModel? = null
    /**
     * Start of the form's time range. onViewCreated sets it to the current minute, then
     * initDefaultTimes, populateFromEvent, setTemplateModelToEventUi or parseTimeInput adjust it.
     * buildEventModel and buildTemplateEntity read it, so it must be non-null before either runs.
     */
    var startCalendar: Calendar? = null
    /**
     * End of the form's time range, set up alongside startCalendar. parseTimeInput may replace it
     * with a new instance, but only when the new end is not before the start.
     */
    var endCalendar: Calendar? = null
    /**
     * Calendar chosen for the event or template. selectCalendar stores null for -1 and then falls
     * back to the activity's default calendar; buildEventModel and buildTemplateEntity write 0
     * when it is still null.
     */
    var calendarId: Long? = null
    /**
     * Repeat rule of the form. It is filled by parse from a stored rule string, and getRRule turns
     * it back into the string that is saved and compared in the change checks.
     */
    var repeatEvent = RepeatEvent()
    /**
     * Template being edited, or last applied through setTemplateModelToEventUi. In EditTemplates
     * mode finishScreen compares the form against it field by field.
     */
    var editingTemplate: TemplatesEntity? = null

    var enabled: Boolean = true
    /**
     * True only in AddTemplates and AddEvent, set at the end of onViewCreated. onResume uses it to
     * re-sync the calendar with the stored default, and it is passed on to the calendar list
     * screen.
     */
    var isCreating: Boolean = false
    /**
     * All-day state captured right after the mode setup in onViewCreated; hasUnsavedChanges treats
     * any later difference as a change.
     */
    var initialAllDay: Boolean? = null
    /**
     * Reference time kept equal to the start after the default times or template times are
     * applied; its day of month is copied into the end for all-day templates.
     */
    var baseDate: Calendar = Calendar.getInstance()
    /**
     * Cleared only while setTemplateModelToEventUi flips the all-day switch itself, and set back
     * right after.
     */
    var allDayListenerEnabled: Boolean = true
    var isFromWeekDay: Boolean = false
    var isFirstEventLogged: Boolean = false
    var isFirstTemplateLogged: Boolean = false
    /**
     * Event passed in for CopyEvent; finishScreen compares the form against it through
     * isEventModified.
     */
    var eventExtra: EventModel? = null
    /**
     * Event passed in for EditEvent. It is the baseline for isEventModified, and its rRules choose
     * which delete dialog is shown.
     */
    var objectEvent: EventModel? = null
    /**
     * Copies of the start and end taken at the end of initDefaultTimes. They are separate
     * instances, so later edits to startCalendar and endCalendar never reach them;
     * hasUnsavedChanges uses them as the baseline.
     */
    var snapshotStart: Calendar? = null
    var snapshotEnd: Calendar? = null
    /**
     * Index read from the INDEX_ORDER argument in AddTemplates; buildTemplateEntity stores it plus
     * one as the new template's order.
     */
    var templateIndex: Int? = null
    /**
     * Selected reminders as enum ordinals, into ReminderOffset when the all-day switch is on and
     * into AlarmOffset when it is off. The same index therefore means a different reminder once
     * the switch changes, and templates keep this list as JSON.
     */
    var alertOptions: ArrayList<Int> = arrayListOf()
    /**
     * Extra dates picked in the multiple-day row, one millisecond value each. Any entry hides the
     * repeat row and counts as an unsaved change in both change checks.
     */
    val selectedDates = ArrayList<Long>()
    /**
     * Root view and listener registered in EditEvent mode, kept so that onDestroyView can remove
     * exactly that listener.
     */
    private var layoutRoot: View? = null
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Keeps the multiple-day row and the repeat row in step: the repeat row is visible only while
     * no extra dates are picked. With three dates the row shows "3 " followed by the picked-days
     * label.
     */
    fun refreshReminderSummary() {
        if (selectedDates.isNotEmpty()) {
            "${selectedDates.size} ${getString(R.string.label_ngay_da_chon)}".also {
                binding.cvMultipleDay.setValue(it)
            }
            binding.cvRepeat.visibility = View.GONE
        } else {
            binding.cvMultipleDay.setValue(getString(R.string.them_nhieu_ngay))
            binding.cvRepeat.visibility = View.VISIBLE
        }
    }

    /**
     * Tells whether the form differs from a stored event. Its reminder minutes are read from the
     * provider (event id 0 when missing) and turned into indices, and the form is built with
     * all-day normalization applied. Returns false when no event is given; any picked extra dates
     * always count as a change.
     */
    fun isEventModified(eventExtra: EventModel?): Boolean {
        val alert = reminderRepository?.queryReminderMinutes(
            CalendarContract.Reminders.CONTENT_URI,
            eventExtra?.idEvent ?: 0L
        ) ?: arrayListOf<Int>()

        val convertReminderIndices = convertReminderIndices(alert)
        val current = buildEventModel(eventExtra, false)
        // The stored rule is parsed and written back through RepeatEvent, so both sides of the
        // rule comparison come out of getRRule in the same form.
        val calendarRepeatEvent = RepeatEvent().apply {
            parse(requireContext(), eventExtra?.rRules ?: "")
        }
        val calendarRRule = calendarRepeatEvent.getRRule(requireContext())
        val cal1 = Calendar.getInstance()
        val cal2 = Calendar.getInstance()
        eventExtra?.let {
            // Stored dates are text in the event's own format, while buildEventModel writes
            // millis, so they are parsed here first; a null parse result becomes 0.
            val sdf = SimpleDateFormat(it.dateFormat, Locale.getDefault())
            val start = sdf.parse(it.startDate)?.time ?: 0L
            val end = sdf.parse(it.endDate)?.time ?: 0L
            cal1.timeInMillis = start
            cal2.timeInMillis = end
            // All-day normalization is applied to the stored times only when the switch is on now,
            // the same way buildEventModel treats the current times.
            if (isAllDayChecked()) {
                resetCalendarToDate(cal1, true)
                resetCalendarToDate(cal2, false)
            }
            // calendarId is compared against the field rather than the built model, and reminders
            // are compared as index lists under the current all-day state.
            return it.name != current.name
                    || it.calendarID != calendarId
                    || it.isAllDay != current.isAllDay
                    || cal1.timeInMillis != current.startDate.toLong()
                    || cal2.timeInMillis != current.endDate.toLong()
                    || calendarRRule != current.rRules
                    || it.urlEvent != current.urlEvent
                    || it.place != current.place
                    || it.note != current.note
                    || alertOptions != convertReminderIndices
                    || selectedDates.isNotEmpty()
        }
        return false
    }

    /**
     * Tells whether a new event differs from the blank form. The baseline is empty text fields, no
     * repeat rule, the activity's default calendar, initialAllDay, the start and end snapshots,
     * and the default reminders for the current all-day state.
     */
    fun hasUnsavedChanges(): Boolean {
        val current = buildEventModel(null, false)
        val defaultReminders = if (isAllDayChecked()) {
            ReminderOffset.getDefaultAlerts(requireContext())
        } else {
            AlarmOffset.getDefaultAlerts(requireContext())
        }
        defaultReminders.forEachIndexed { index, value -> defaultReminders[index] = value }
        alertOptions.forEachIndexed { index, value -> alertOptions[index] = value }
        // The snapshots are cloned so the all-day normalization below leaves the stored snapshots
        // untouched. A missing snapshot makes the method report a change.
        val initialStart = snapshotStart?.clone() as? Calendar
        val initialEnd = snapshotEnd?.clone() as? Calendar
        if (isAllDayChecked()) {
            resetCalendarToDate(initialStart, true)
            resetCalendarToDate(initialEnd, false)
        }
        // A different calendar counts as a change only when the activity has a default calendar to
        // compare against.
        val selectedCalendarId = (activity as? BaseCalendarActivity)?.defaultCalendar?.id
        return current.name != ""
                || selectedCalendarId != null && selectedCalendarId != calendarId
                || current.isAllDay != initialAllDay
                || current.rRules != ""
                || initialStart == null
                || current.startDate.toLong() != initialStart.timeInMillis
                || initialEnd == null
                || current.endDate.toLong() != initialEnd.timeInMillis
                || current.urlEvent != ""
                || current.place != ""
                || current.note != ""
                || alertOptions != defaultReminders
                || selectedDates.isNotEmpty()
    }

    /**
     * Maps reminder minutes to enum ordinals, using ReminderOffset when the switch is on and
     * AlarmOffset when it is off. findLast picks the highest ordinal when several entries share
     * the same minutes, and minutes that match no entry become ordinal 0, the same as the first
     * entry.
     */
    fun convertReminderIndices(alert: ArrayList<Int>): ArrayList<Int> {
        return alert.mapTo(ArrayList()) { minutes ->
            if (isAllDayChecked()) {
                ReminderOffset.values().findLast { it.getMinutes() == minutes }?.ordinal ?: 0
            } else {
                AlarmOffset.values().findLast { it.getMinutes() == minutes }?.ordinal ?: 0
            }
        }
    }

    /**
     * Builds an EventModel from the form, taking the id, color, date format, calendar name and
     * instance id from eventExtra when one is given. The start and end are cloned, so the all-day
     * normalization here never changes the fields; copies skip that normalization. Dates are
     * stored as decimal millis strings, the id is 0 when there is no source event, and the color
     * is -1.
     */
    fun buildEventModel(eventExtra: EventModel?, isCopyEvent: Boolean): EventModel {
        val cal1 = startCalendar?.clone() as? Calendar
        val cal2 = endCalendar?.clone() as? Calendar
        if (isAllDayChecked() && !isCopyEvent) {
            resetCalendarToDate(cal1, true)
            resetCalendarToDate(cal2, false)
        }
        val idCalendar = calendarId ?: 0L
        val title = binding.edtTitle.text.toString()
        val startDate = cal1?.timeInMillis.toString()
        val endDate = cal2?.timeInMillis.toString()
        val note = binding.edtNote.text.toString()
        val color = eventExtra?.color ?: -1
        val allDay = isAllDayChecked()
        val dateFormat = eventExtra?.dateFormat ?: ""
        val nameCalendar = eventExtra?.nameCalendar ?: ""
        val idEvent: Long? = eventExtra?.idEvent ?: 0L
        val urlEvent = binding.edtUrlLink.text.toString()
        val place = binding.edtPlaceLink.text.toString()
        val instanceId = eventExtra?.instanceID ?: ""
        val startOrigin = cal1?.timeInMillis ?: 0L
        val endOrigin = cal2?.timeInMillis ?: 0L
        val rRules = repeatEvent.getRRule(requireContext())

        return EventModel(
            idCalendar,
            title,
            startDate,
            endDate,
            note,
            color,
            allDay,
            dateFormat,
            nameCalendar,
            idEvent,
            urlEvent,
            place,
            instanceId,
            startOrigin,
            endOrigin,
            rRules
        )
    }

    /**
     * Builds a TemplatesEntity from the form. In AddTemplates the order is templateIndex plus one
     * (index 4 gives 5, and a missing index gives 0); in other modes the passed template's order
     * is kept. Alerts are stored as Gson JSON of the index list, so [0, 2] becomes "[0,2]", and
     * times are millis strings, or empty when a calendar is null.
     */
    fun buildTemplateEntity(templatesEntity: TemplatesEntity?): TemplatesEntity {
        val indexOrder = if (goToScreen == ScreenName.AddTemplates) {
            templateIndex?.plus(1) ?: 0
        } else {
            templatesEntity?.indexOrder ?: 0
        }
        val entity = TemplatesEntity(
            templatesEntity?.id ?: 0,
            calendarId ?: 0L,
            templatesEntity?.calendarColor ?: Color.BLACK,
            binding.edtTitle.text.toString(),
            binding.edtDescription.text.toString(),
            isAllDayChecked(),
            startCalendar?.timeInMillis?.toString() ?: "",
            endCalendar?.timeInMillis?.toString() ?: "",
            repeatEvent.getRRule(requireContext()),
            Gson().toJson(alertOptions),
            binding.edtPlaceLink.text.toString(),
            binding.edtUrlLink.text.toString(),
            binding.edtNote.text.toString(),
            indexOrder,
            null,
            true,
            false
        )
        return entity
    }

    /**
     * Saves only after two checks. If the chosen calendar is found and hidden, a dialog asks
     * first, and its confirm button runs CalendarVisibilityAction with the pending save. Otherwise
     * an empty title shows a message and logs an analytics event instead of saving.
     */
    fun validateAndSave() {
        val saveAction = SaveEventAction(this)
        val calendar = (activity as? BaseCalendarActivity)?.findCalendarById(calendarId)
        if (calendar != null && !calendar.visible) {
            (activity as? BaseCalendarActivity)?.let { act ->
                val calendarName = calendar.calendarDisplayName
                val message =
                    "${getString(R.string.label_lich)} '$calendarName' ${getString(R.string.label_dang_an)} "
                val confirmAction = CalendarVisibilityAction(calendar, this, saveAction)
                val dialog = Dialog(act, 2132017657)
                dialog.setContentView(2131558500)
                val titleView = dialog.findViewById<View>(2131362968) as TextView
                val confirmView = dialog.findViewById<View>(2131362002) as TextView
                val cancelView = dialog.findViewById<View>(2131361992) as TextView
                setColorBtnDialog(act, cancelView, confirmView)
                titleView.text = message
                confirmView.setOnClickListener(DialogButtonClickListener(dialog, confirmAction))
                // The cancel button only closes the dialog, so nothing is saved.
                cancelView.setOnClickListener(DialogButtonClickListener({}, dialog, 10))
                // Back presses and outside taps cannot close the dialog; one of its two buttons
                // must be used.
                dialog.setCancelable(false)
                dialog.show()
            }
        } else {
            if (binding.edtTitle.text.toString().isEmpty()) {
                showMessageDialog(
                    requireContext(), "", getString(R.string.dlg_message_enter_event_name),
                    ConfirmNoOpAction
                )
                AnalyticsTracker(requireContext()).logEvent(AnalyticsEvent.show_enter_a_title_dialog)
            } else {
                saveAction.invoke()
            }
        }
    }

    /**
     * Replaces the event's reminder rows with the current selection. Every existing reminder row
     * for the event id (0 when null) is deleted through the content resolver, skipping rows whose
     * id is null. The new minutes come from alertOptions under the current all-day state, and
     * getOrNull drops indices the enum does not have.
     */
    fun replaceReminders(eventId: Long?) {
        reminderRepository?.let { provider ->
            val contentResolver = provider.context.contentResolver
            val cursor = CalendarContract.Reminders.query(
                contentResolver,
                eventId ?: 0L,
                arrayOf(CalendarContract.Reminders._ID)
            )
            while (cursor.moveToNext()) {
                val reminderId = cursor.getLongOrNull(
                    cursor.getColumnIndex(CalendarContract.Reminders._ID)
                )
                reminderId?.let { id ->
                    val uri = ContentUris.withAppendedId(
                        CalendarContract.Reminders.CONTENT_URI,
                        id
                    )
                    contentResolver.delete(uri, null, null)
                }
            }
            cursor.close()
        }
        // Three reminders give inserts posted at 0, 500 and 1000 ms on the main looper, each
        // through its own ReminderInsertRunnable.
        val reminderMinutes = ArrayList(alertOptions.mapNotNull { index ->
            val minute = if (isAllDayChecked()) {
                ReminderOffset.values().getOrNull(index)?.getMinutes()
            } else {
                AlarmOffset.values().getOrNull(index)?.getMinutes()
            }
            minute
        })

        // Inserts are spaced out so the provider handles them one at a time
        reminderMinutes.forEachIndexed { index, minutes ->
            Handler(Looper.getMainLooper()).postDelayed(
                ReminderInsertRunnable(this, minutes, eventId, 15),
                index * 500L
            )
        }
    }

    /**
     * Shows the default reminders for the current all-day state, so it must run after the switch
     * has been set; initDefaultTimes sets it before this is called in AddEvent and CopyEvent.
     */
    fun loadAlertOptions() {
        val alertOptions = if (isAllDayChecked()) {
            ReminderOffset.getDefaultAlerts(requireContext())
        } else {
            AlarmOffset.getDefaultAlerts(requireContext())
        }
        showAlertSummary(alertOptions)
    }

    /**
     * Stores value itself as alertOptions and shows its labels. Every index must be valid for the
     * enum picked by the current all-day state, or the array access throws. The list text looks
     * like "[X, Y]", and its brackets are stripped to show "X, Y". An empty list gives "[]" and
     * shows the none label.
     */
    fun showAlertSummary(value: ArrayList<Int>) {
        alertOptions = value
        val list = value.map { index ->
            if (isAllDayChecked()) ReminderOffset.values()[index].getLabel(requireContext())
            else AlarmOffset.values()[index].getLabel(requireContext())
        }.toString()
        if (list.length > 2) {
            binding.cvAlert.setValue(list.substring(1, list.length - 1))
        } else {
            // The none label always comes from AlarmOffset, even when the switch is on.
            binding.cvAlert.setValue(AlarmOffset.NONE.getLabel(requireContext()))
        }
    }

    /**
     * Selects a calendar by id and shows its name and color. An id of -1 stores null. Whenever the
     * lookup returns null, the activity's default calendar is shown and its id (or 0) is stored
     * instead; with no calendar at all the dot is black and the name is empty.
     */
    fun selectCalendar(id: Long?) {
        calendarId = if (id != null && id == -1L) null else id
        var calendar = asBaseCalendarActivity(activity)?.findCalendarById(id)
        if (calendar == null) {
            calendar = asBaseCalendarActivity(activity)?.defaultCalendar
            val selectedId = asBaseCalendarActivity(activity)?.defaultCalendar?.id ?: 0L
            calendarId = selectedId
        }
        binding.tvValue.text = calendar?.calendarDisplayName
        binding.cvColorDots.setCardBackgroundColor(calendar?.colorDisplay ?: Color.BLACK)
    }

    /**
     * Sets the opening times for each mode, then copies the start into baseDate and takes the
     * start and end snapshots.
     */
    @SuppressLint("SimpleDateFormat")
    fun initDefaultTimes() {
        when (goToScreen) {
            ScreenName.AddEvent, ScreenName.EditEvent -> {
                val selectedDate =
                    arguments?.getSerializable("CURRENT_SELECTED_CALENDAR_EXTRAS") as? Calendar
                val fromWeekDay =
                    arguments?.getBoolean("CREATE_EVENT_IS_FROM_WEEK_DAY_EXTRAS", false) ?: false
                val isAllDay =
                    arguments?.getBoolean("CREATE_EVENT_IS_ALL_DAY_EXTRAS", false) ?: false
                val globalAllDay =
                    settingsStore?.getValue("KEY_SETTING_ON_ALL_DAY_EVENT", Boolean::class.java, null) ?: false

                // Without a date argument all three calendars start from the current time; with
                // one, baseDate takes its millis and start and end are clones of it.
                if (selectedDate == null) {
                    baseDate = Calendar.getInstance()
                    startCalendar = Calendar.getInstance()
                    endCalendar = Calendar.getInstance()
                } else {
                    baseDate.timeInMillis = selectedDate.timeInMillis
                    startCalendar = selectedDate.clone() as? Calendar
                    endCalendar = selectedDate.clone() as? Calendar
                }

                // Example with no date argument at 14:25: both move to 15:25, then the branch
                // below moves the end one more hour and clears the minutes, giving 15:00 to 16:00.
                // At 23:00 the shift is skipped, giving 23:00 to 00:00 the next day.
                if (baseDate.get(Calendar.HOUR_OF_DAY) != 23 && (!fromWeekDay || selectedDate == null)) {
                    startCalendar?.add(Calendar.HOUR_OF_DAY, 1)
                    endCalendar?.add(Calendar.HOUR_OF_DAY, 1)
                }

                // A date picked from the week view keeps its exact time and gets a 30-minute end,
                // for example 10:00 to 10:30.
                if (selectedDate != null && fromWeekDay) {
                    if (fromWeekDay) endCalendar?.add(Calendar.MINUTE, 30)
                } else {
                    endCalendar?.add(Calendar.HOUR_OF_DAY, 1)
                    startCalendar?.set(Calendar.MINUTE, 0)
                    endCalendar?.set(Calendar.MINUTE, 0)
                    startCalendar?.let { clearSecondsAndMillis(it) }
                    endCalendar?.let { clearSecondsAndMillis(it) }
                }

                isFromWeekDay = selectedDate != null && fromWeekDay
                // The global all-day setting overrides the argument when it is on, and the hour
                // labels are hidden while the switch is on.
                binding.swipeAllDay.binding.switchButton.isChecked =
                    if (globalAllDay) true else isAllDay
                binding.tvStartHour.visibility =
                    if (binding.swipeAllDay.binding.switchButton.isChecked) View.GONE else View.VISIBLE
                binding.tvEndHour.visibility =
                    if (binding.swipeAllDay.binding.switchButton.isChecked) View.GONE else View.VISIBLE

                // All-day events start with the end equal to the start.
                if (binding.swipeAllDay.binding.switchButton.isChecked) {
                    endCalendar?.timeInMillis = startCalendar?.timeInMillis ?: 0L
                }
            }

            ScreenName.AddTemplates, ScreenName.EditTemplates -> {
                // Templates always open at 09:00 to 10:00 on the current date; finishScreen
                // treats exactly these times as unchanged.
                startCalendar?.set(Calendar.HOUR_OF_DAY, 9)
                startCalendar?.set(Calendar.MINUTE, 0)

                endCalendar?.set(Calendar.HOUR_OF_DAY, 10)
                endCalendar?.set(Calendar.MINUTE, 0)
                endCalendar?.let { clearSecondsAndMillis(it) }
            }

            else -> {}
        }
        // The snapshots are taken last, so they hold the times after every adjustment above.
        baseDate.timeInMillis = startCalendar?.timeInMillis ?: 0L
        startCalendar?.let {
            updateStartDisplay(it)
            snapshotStart = it.clone() as Calendar
        }
        endCalendar?.let {
            updateEndDisplay(it)
            snapshotEnd = it.clone() as Calendar
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun populateFromEvent(model: EventModel?) {
        model?.let {
            selectCalendar(it.calendarID)
            binding.swipeAllDay.binding.switchButton.isChecked = it.isAllDay
            binding.edtTitle.setText(it.name)
            val dateFormat = SimpleDateFormat(it.dateFormat, Locale.getDefault())

            startCalendar?.time = dateFormat.parse(it.startDate) ?: Date()
            startCalendar?.let {
                updateStartDisplay(it)
            }

            endCalendar?.time = dateFormat.parse(it.endDate) ?: Date()
            endCalendar?.let {
                updateEndDisplay(it)
            }

            binding.swipeAllDay.binding.switchButton.isChecked = it.isAllDay
            binding.tvStartHour.visibility = if (it.isAllDay) View.GONE else View.VISIBLE
            binding.tvEndHour.visibility = if (it.isAllDay) View.GONE else View.VISIBLE
            binding.edtUrlLink.setText(it.urlEvent)
            binding.edtPlaceLink.setText(it.place)
            binding.edtNote.setText(it.note)

            showAlertSummary(convertReminderIndices(reminderRepository?.queryReminderMinutes(
                CalendarContract.Reminders.CONTENT_URI,
                it.idEvent ?: 0L
            ) ?: arrayListOf()))

            // A null rule is parsed as an empty string, and the repeat row is given the display
            // text of the parsed rule.
            repeatEvent.parse(requireContext(), it.rRules ?: "")
            binding.cvRepeat.setValue(repeatEvent.getStringDisplay(requireContext(), objectEvent))
        }
    }

    /**
     * Fills the form from a template; nothing happens for null. All-day templates get 09:00 to
     * 10:00 on the start's day, ignoring the stored times. Otherwise the stored times are applied
     * only when isEditing is false, so a call with isEditing true keeps the current times.
     */
    fun setTemplateModelToEventUi(q1: TemplatesEntity?, isEditing: Boolean) {
        q1?.let { t ->
            editingTemplate = t
            selectCalendar(t.idCalendar)
            allDayListenerEnabled = false
            binding.swipeAllDay.binding.switchButton.isChecked = t.isAllDay
            allDayListenerEnabled = true
            binding.edtTitle.setText(t.title)
            startCalendar?.let {
                if (t.isAllDay) {
                    it.set(Calendar.HOUR_OF_DAY, 9)
                    it.set(Calendar.MINUTE, 0)
                }
                else if (!isEditing) it.timeInMillis = t.timeStart.toLong()
                updateStartDisplay(it)
            }
            // baseDate is updated from the start before the end is set, so an all-day end copies
            // the start's day of month.
            baseDate.timeInMillis = startCalendar?.timeInMillis ?: 0L
            endCalendar?.let {
                if (t.isAllDay) {
                    it.set(Calendar.DAY_OF_MONTH, baseDate.get(Calendar.DAY_OF_MONTH))
                    it.set(Calendar.HOUR_OF_DAY, 10)
                    it.set(Calendar.MINUTE, 0)
                    clearSecondsAndMillis(it)
                } else if (!isEditing) it.timeInMillis = t.timeEnd.toLong()
                updateEndDisplay(it)
            }
            binding.tvStartHour.visibility = if (t.isAllDay) View.GONE else View.VISIBLE
            binding.tvEndHour.visibility = if (t.isAllDay) View.GONE else View.VISIBLE
            binding.edtUrlLink.setText(t.url)
            binding.edtPlaceLink.setText(t.place)
            binding.edtNote.setText(t.note)
            binding.edtDescription.setText(t.description)

            // The alert JSON is parsed back into the index list that buildTemplateEntity wrote.
            val listType = object : TypeToken<ArrayList<Int>>() {}.type
            val alertList: ArrayList<Int> = Gson().fromJson(t.alert, listType)
            showAlertSummary(alertList)
            repeatEvent.parse(requireContext(), t.rRules)
            binding.cvRepeat.setValue(repeatEvent.getStringDisplay(requireContext(), objectEvent))
        }
    }

    /**
     * Shows the end as a date with weekday plus an hour label. The hour is formatted from a
     * separate Calendar, so formatting never touches the field.
     */
    fun updateEndDisplay(calendar: Calendar) {
        with(binding) {
            tvEndDate.text = formatDateWithWeekday(calendar, requireActivity())
            val hourCalendar = Calendar.getInstance()
            hourCalendar.time = calendar.time
            tvEndHour.text = TimeUtils.formatHourMinuteString(hourCalendar, requireActivity())
        }
    }

    /**
     * Same as updateEndDisplay, for the start labels.
     */
    fun updateStartDisplay(calendar: Calendar) {
        with(binding) {
            tvStartDate.text = formatDateWithWeekday(calendar, requireActivity())
            val hourCalendar = Calendar.getInstance()
            hourCalendar.time = calendar.time
            tvStartHour.text = TimeUtils.formatHourMinuteString(hourCalendar, requireActivity())
        }
    }

    /**
     * Applies times typed in the form "HH:mm HH:mm". The text is split at the first space, and the
     * split is accepted only when a colon appears anywhere and the space is at index 4 or 5. For
     * "9:30 10:45" the first part is "9:30" and the second part is " 10:45", starting with the
     * space.
     */
    @SuppressLint("SimpleDateFormat")
    fun parseTimeInput(timeText: String) {
        val firstSpaceIndex = timeText.indexOfFirst { it == ' ' }
        val hasColon = timeText.contains(':')
        val colonPosition = firstSpaceIndex
        if (hasColon && colonPosition in 4..5) {
            val firstTime = timeText.substring(0, colonPosition)
            val secondTime = timeText.substring(colonPosition)

            val inputFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
            var isValidFirst = false
            // Strict parsing is only a check; the parse used below is lenient.
            try {
                val testFormat = SimpleDateFormat("HH:mm", Locale.getDefault()).apply {
                    isLenient = false
                }
                testFormat.parse(firstTime)
                isValidFirst = true
            } catch (_: Exception) {
            }

            if (isValidFirst) {
                val parsedTime = inputFormat.parse(firstTime)
                val parsedCalendar = Calendar.getInstance()
                parsedTime?.let { parsedCalendar.time = it }

                // A valid first time sets the start and puts the end one hour later at the same
                // minute. 09:30 gives an end of 10:30; 23:15 sets hour 24, which the lenient
                // Calendar rolls over to 00:15 the next day. A valid time also turns the all-day
                // switch off.
                startCalendar?.let {
                    it.set(Calendar.HOUR_OF_DAY, parsedCalendar.get(Calendar.HOUR_OF_DAY))
                    it.set(Calendar.MINUTE, parsedCalendar.get(Calendar.MINUTE))
                    updateStartDisplay(it)
                }
                endCalendar?.let {
                    it.timeInMillis = startCalendar?.timeInMillis ?: 0L
                    it.set(Calendar.HOUR_OF_DAY, parsedCalendar.get(Calendar.HOUR_OF_DAY) + 1)
                    it.set(Calendar.MINUTE, parsedCalendar.get(Calendar.MINUTE))
                    updateEndDisplay(it)
                }

                binding.edtTitle.post(TextColorUpdater(this, 1))
                binding.swipeAllDay.binding.switchButton.isChecked = false
            } else {
                binding.edtTitle.post(TextColorUpdater(this, 2))
            }

            // A second part that fails strict parsing ends the method, leaving the one-hour end
            // from above.
            try {
                val testFormat = SimpleDateFormat("HH:mm", Locale.getDefault()).apply {
                    isLenient = false
                }
                testFormat.parse(secondTime)
            } catch (_: Exception) {
                return
            }

            val parsedEndTime = inputFormat.parse(secondTime)
            val parsedEndCalendar = Calendar.getInstance()
            val newEndCalendar = endCalendar?.clone() as? Calendar
            parsedEndTime?.let { parsedEndCalendar.time = it }

            newEndCalendar?.let {
                it.set(Calendar.HOUR_OF_DAY, parsedEndCalendar.get(Calendar.HOUR_OF_DAY))
                it.set(Calendar.MINUTE, parsedEndCalendar.get(Calendar.MINUTE))
            }

            // The typed end replaces endCalendar only when it is not before the start. Otherwise
            // the end stays as it was.
            val currentStartTimestamp = startCalendar?.timeInMillis ?: 0L
            val newEndTimestamp = newEndCalendar?.timeInMillis ?: 0L
            if (currentStartTimestamp <= newEndTimestamp) {
                endCalendar = newEndCalendar
                newEndCalendar?.let { updateEndDisplay(it) }
            }

        } else {
            binding.edtTitle.post(TextColorUpdater(this, 3))
        }
    }

    /**
     * Two-button dialog used by finishScreen for modified EditEvent and EditTemplates forms; its
     * positive button runs RefreshViewAction.
     */
    fun confirmDiscardTemplateEdit() {
        context?.showTwoButtonDialog(
            "",
            getString(2131951771),
            getString(2131951790),
            getString(2131951777),
            onPositive = RefreshViewAction(this)
        )
    }

    /**
     * Two-button dialog used by finishScreen for changed AddEvent, AddTemplates and CopyEvent
     * forms; it differs from confirmDiscardTemplateEdit only in its message and its positive
     * action.
     */
    fun confirmDiscardEvent() {
        context?.showTwoButtonDialog(
            "",
            getString(2131951772),
            getString(2131951790),
            getString(2131951777),
            onPositive = RefreshViewSecondAction(this)
        )
    }

    /**
     * Opens the picker for the start. For event screens an all-day form gets a date picker and a
     * timed form gets a time picker; templates always ask for a time, and showStartTimePicker
     * returns at once when the switch is on.
     */
    fun checkAndPickStartTime(isFullDay: Boolean) {
        binding.edtTitle.clearFocus()

        val context = requireContext()
        val languageCode = context.resources.getString(R.string.label_type_language)
        val country = LocaleOption.findByName(languageCode)
        // This changes the JVM-wide default locale, so every later Locale.getDefault() call uses
        // it, including the SimpleDateFormat instances in this class.
        Locale.setDefault(Locale(country, languageCode))

        when (goToScreen) {
            ScreenName.AddEvent, ScreenName.EditEvent, ScreenName.CopyEvent -> {
                if (isFullDay) {
                    (activity as? BaseCalendarActivity)?.let { fm ->
                        val fromDate = startCalendar?.timeInMillis
                        showDatePicker(
                            fm,
                            fromDate,
                            DateRangeSelectedHandler(this)
                        )
                    }
                } else {
                    showStartTimePicker()
                }
            }

            ScreenName.AddTemplates, ScreenName.EditTemplates -> {
                showStartTimePicker()
            }

            else -> {}
        }
    }

    /**
     * Same flow as checkAndPickStartTime, for the end, with DatePickedHandler and
     * showEndTimePicker.
     */
    fun checkAndPickEndTime(isFullDay: Boolean) {
        binding.edtTitle.clearFocus()

        val context = requireContext()
        val languageCode = context.resources.getString(R.string.label_type_language)
        val country = LocaleOption.findByName(languageCode)
        Locale.setDefault(Locale(country, languageCode))

        when (goToScreen) {
            ScreenName.AddEvent, ScreenName.EditEvent, ScreenName.CopyEvent -> {
                if (isFullDay) {
                    (activity as? BaseCalendarActivity)?.let { fm ->
                        val fromDate = endCalendar?.timeInMillis
                        showDatePicker(
                            fm,
                            fromDate,
                            DatePickedHandler(this)
                        )
                    }
                } else {
                    showEndTimePicker()
                }
            }

            ScreenName.AddTemplates, ScreenName.EditTemplates -> {
                showEndTimePicker()
            }

            else -> {}
        }
    }

    /**
     * Shows the multiple-day row only for a single-day range in one month and year, with no
     * repeat, on event screens. In every other case it hides the row, drops the picked dates and
     * shows the repeat row again. Example: a start on the 31st and an end on the 1st gives a day
     * difference of -30, so the range counts as multi-day.
     */
    fun updateAlertVisibility() {
        val startDay = startCalendar?.get(Calendar.DAY_OF_MONTH) ?: 0
        val endDay = endCalendar?.get(Calendar.DAY_OF_MONTH) ?: 0
        // An end at 00:00 of the following day still counts as a single day
        val isMultiDay = if (startDay == endDay) {
            false
        } else {
            !(endDay - startDay == 1
                    && endCalendar?.get(Calendar.HOUR_OF_DAY) == 0
                    && endCalendar?.get(Calendar.MINUTE) == 0)
        }

        if (!isMultiDay) {
            // Days of month alone can match across months, for example the 5th of two different
            // months, so month and year are checked as well.
            val sameMonth = startCalendar?.get(Calendar.MONTH) == endCalendar?.get(Calendar.MONTH)
            if (sameMonth) {
                val sameYear = startCalendar?.get(Calendar.YEAR) == endCalendar?.get(Calendar.YEAR)
                if (sameYear && repeatEvent.type == RepeatType.NONE) {
                    if (goToScreen != ScreenName.AddTemplates && goToScreen != ScreenName.EditTemplates) {
                        binding.cvMultipleDay.visibility = View.VISIBLE
                        return
                    }
                }
            }
        }
        binding.cvMultipleDay.visibility = View.GONE
        selectedDates.clear()
        binding.cvMultipleDay.setValue(getString(R.string.them_nhieu_ngay))
        binding.cvRepeat.visibility = View.VISIBLE
    }

    /**
     * Clears focus from the whole form before hiding the keyboard.
     */
    fun hideKeyboard() {
        binding.root.clearFocus()
        hideKeyboard(binding.root)
    }

    fun isAllDayChecked(): Boolean {
        return binding.swipeAllDay.binding.switchButton.isChecked
    }

    /**
     * Hides the keyboard, then navigates to the child screen.
     */
    fun openChildScreen(child: BaseCalendarFragment) {
        hideKeyboard()
        FragmentNavigator.navigateTo(
            this, child
        )
    }

    /**
     * Makes one copy of the base event for each picked date. Each copy keeps the base start and
     * end times but moves both to that date's year, month and day. With no picked dates the result
     * is empty.
     */
    fun expandToDays(base: EventModel): List<EventModel> {
        if (selectedDates.isEmpty()) return emptyList()
        val resultList = ArrayList<EventModel>()
        val baseStartCal = base.startOrigin.startCalendar()
        val baseEndCal = base.endOrigin.startCalendar()
        val dateCal = Calendar.getInstance()

        for (pickedDate in selectedDates) {
            dateCal.timeInMillis = pickedDate
            baseStartCal.set(
                dateCal.get(Calendar.YEAR),
                dateCal.get(Calendar.MONTH),
                dateCal.get(Calendar.DAY_OF_MONTH)
            )
            baseEndCal.set(
                dateCal.get(Calendar.YEAR),
                dateCal.get(Calendar.MONTH),
                dateCal.get(Calendar.DAY_OF_MONTH)
            )

            // All-day copies get their times cleared and then the same normalization that
            // buildEventModel applies.
            if (isAllDayChecked()) {
                clearTime(baseStartCal)
                clearTime(baseEndCal)

                resetCalendarToDate(baseStartCal, true)
                resetCalendarToDate(baseEndCal, false)
            }

            // The two Calendars are reused across iterations, but each copy keeps its own millis,
            // so later dates do not change earlier copies.
            resultList += base.copy(
                startDate = baseStartCal.timeInMillis.toString(),
                endDate = baseEndCal.timeInMillis.toString(),
                startOrigin = baseStartCal.timeInMillis,
                endOrigin = baseEndCal.timeInMillis
            )
        }

        return resultList
    }

    /**
     * Timed forms only; the picker opens at the end's hour and minute, or 00:00 when endCalendar
     * is null.
     */
    fun showEndTimePicker() {
        if (isAllDayChecked()) return
        (activity as? BaseCalendarActivity)?.let { fm ->
            showTimePicker(
                fm,
                endCalendar?.get(Calendar.HOUR_OF_DAY) ?: 0,
                endCalendar?.get(Calendar.MINUTE) ?: 0,
                settingsStore,
                TimePickedHandler(this)
            )
        }
    }

    /**
     * Timed forms only; the picker opens at the start's hour and minute, or 00:00 when
     * startCalendar is null.
     */
    fun showStartTimePicker() {
        if (isAllDayChecked()) return
        (activity as? BaseCalendarActivity)?.let { fm ->
            showTimePicker(
                fm,
                startCalendar?.get(Calendar.HOUR_OF_DAY) ?: 0,
                startCalendar?.get(Calendar.MINUTE) ?: 0,
                settingsStore,
                TimeRangeSelectedHandler(this)
            )
        }
    }

    companion object {
        /**
         * Holds the stored input counter read when AddEvent opens on a tablet.
         */
        @JvmField
        var inputEventCount = 0

        @JvmStatic
        fun clearButtonVisibility(hasFocus: Boolean, textField: EditText?): Int {
            val textExists = !textField?.text.toString().isBlank()
            return if (hasFocus && textExists) View.VISIBLE else View.GONE
        }
    }

    /**
     * Takes the hour and minute from the template's stored times but keeps the form's current
     * dates; a null template or time gives 0. The end moves to the next day when the stored end is
     * before the stored start on the same day of month, or when it ends at hour 0 with a different
     * hour than the start. Example: 23:00 to 00:00 puts the end on the following day.
     */
    fun applyTemplateTimes(templatesEntity: TemplatesEntity?) {
        val startTime = templatesEntity?.timeStart?.toLong() ?: 0L
        val startTimeCal = startTime.startCalendar()
        startCalendar?.apply {
            set(Calendar.HOUR_OF_DAY, startTimeCal.get(Calendar.HOUR_OF_DAY))
            set(Calendar.MINUTE, startTimeCal.get(Calendar.MINUTE))
            set(Calendar.SECOND, 0)
        }

        val endTime = templatesEntity?.timeEnd?.toLong() ?: 0L
        val endTimeCal = endTime.startCalendar()
        endCalendar?.apply {
            set(Calendar.HOUR_OF_DAY, endTimeCal.get(Calendar.HOUR_OF_DAY))
            set(Calendar.MINUTE, endTimeCal.get(Calendar.MINUTE))
            clearSecondsAndMillis(this)

            val endCal = templatesEntity?.timeEnd?.toLong()?.startCalendar()
            val startCal = templatesEntity?.timeStart?.toLong()?.startCalendar()
            val endBeforeStart = (endCal?.timeInMillis ?: 0L) < (startCal?.timeInMillis ?: 0L)
                    && startCalendar?.get(Calendar.DAY_OF_MONTH) == get(Calendar.DAY_OF_MONTH)
            val isMidnightEnd =
                endCal != null && endCal.get(Calendar.HOUR_OF_DAY) == 0
                        && (startCal == null || endCal.get(Calendar.HOUR_OF_DAY) != startCal.get(Calendar.HOUR_OF_DAY))

            if (endBeforeStart || isMidnightEnd) {
                add(Calendar.DAY_OF_MONTH, 1)
            }
        }
    }

    /**
     * Routes clicks from the views wired in onViewCreated.
     */
    override fun onClick(view: View?) {
        if (view == binding.imbClose) {
            binding.rlTitleRequireDialog.visibility = View.GONE
        } else if (view == binding.rlTitleRequireDialog) {
            if (binding.rlTitleRequireDialog.visibility == View.VISIBLE) {
                binding.rlTitleRequireDialog.visibility = View.GONE
            }
        } else if (view == binding.ctlSelectCalendar) {
            if (binding.rlTitleRequireDialog.visibility == View.VISIBLE) {
                binding.rlTitleRequireDialog.visibility = View.GONE
            }
            // The calendar list gets this screen's name as the result key; onViewCreated listens
            // under that same name. -1 is sent when no calendar is chosen.
            val bundle = Bundle()
            bundle.putString("KEY_EXTRA_LISTEN_SELECT_CALENDAR", goToScreen?.name ?: "")
            bundle.putString("GO_TO_SCREEN_NAME", "ListCalendarForSelectCalendar")
            bundle.putLong("CALENDAR_MODEL_INTENT", calendarId ?: -1L)
            bundle.putBoolean("UPDATE_CALENDAR_IN_CREATE_EVENT_SCREEN", isCreating)
            val calendarListFragment = CalendarListFragment()
            calendarListFragment.arguments = bundle
            openChildScreen(calendarListFragment)
        } else if (view == binding.tvCopyEvent) {
            (activity as? BaseCalendarActivity)?.let { act ->
                FragmentNavigator.sheetOf(this)?.childFragmentManager?.popBackStack()
            }
            val bundle = Bundle()
            bundle.putParcelable("EVENT_MODEL_EXTRA", objectEvent as? Parcelable)
            bundle.putString("GO_TO_SCREEN_NAME", "CopyEvent")
            val copyFragment = CreateEventFragment()
            copyFragment.arguments = bundle
            openChildScreen(copyFragment)
        } else if (view == binding.imbDeleteEvent) {
            val rRules = objectEvent?.rRules
            // Events with a repeat rule get the delete dialog for recurring events; all others get
            // the plain delete dialog.
            if (!rRules.isNullOrEmpty()) {
                context?.showDialogDeleteOnlyEvent(ConfirmDeleteResultAction(this))
            } else {
                context?.showDialogDeleteEvent(DeleteEventAction(this))
            }
        } else if (view == binding.btnToTemPlateActivity) {
            openChildScreen(TemplatesHistoryFragment2())
        } else if (view == binding.iclTitle.btnBackCommon as ImageView) {
            hideKeyboard()
            finishScreen()
        } else if (view == binding.imbCancel) {
            binding.edtTitle.setText(null)
        } else if (view == binding.imbCancelPlace) {
            binding.edtPlaceLink.setText(null)
        } else if (view == binding.imbCancelUrl) {
            binding.edtUrlLink.setText(null)
        } else if (view == binding.imbCancelDescription) {
            binding.edtDescription.setText(null)
        } else if (view == binding.imvNextPlace) {
            val place = binding.edtPlaceLink.text.toString()
            try {
                // The place text is encoded and appended to the search URL. If the viewer fails to
                // start, for example when no app handles the URL, a message is shown instead.
                val uri = Uri.parse("https://www.google.com/maps/search/${Uri.encode(place)}")
                startActivity(Intent(Intent.ACTION_VIEW, uri))
            } catch (e: Exception) {
                context?.let { showMessageDialog(it, "", getString(2131951640), UrlLinkNoOpAction) }
            }
        }
    }

    /**
     * Every Enter key event, both down and up, is consumed, so the fields never receive it; all
     * other keys pass through.
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        return event != null && event.keyCode == KeyEvent.KEYCODE_ENTER
    }

    /**
     * Only on the add screens: when one calendar or fewer is loaded, the calendars are queried and
     * loaded again. The form also switches to the stored default calendar whenever that differs
     * from calendarId.
     */
    override fun onResume() {
        super.onResume()
        if (isCreating) {
            val act = activity as? BaseCalendarActivity
            if (act != null && calendarModels.size <= 1) {
                act.queryCalendars()
                act.loadCalendars()
                CalendarProvider.needsReload = true
            }
            val defaultCalendarId = settingsStore?.getValue("KEY_DEFAULT_CALENDAR", Long::class.java, null)
            if (defaultCalendarId != calendarId) {
                selectCalendar(defaultCalendarId)
            }
        }
    }

    /**
     * The listener is removed only while the observer is still alive, and both references are
     * cleared before the view goes away.
     */
    override fun onDestroyView() {
        val root = layoutRoot
        val listener = layoutListener
        if (root != null && listener != null && root.viewTreeObserver.isAlive) {
            root.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
        layoutRoot = null
        layoutListener = null
        super.onDestroyView()
    }

    /**
     * Touching down on the scroll view hides the title hint. Returning false lets the scroll view
     * handle the touch as usual.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (v == binding.scrollView && event != null && event.action == MotionEvent.ACTION_DOWN) {
            binding.rlTitleRequireDialog.visibility = View.GONE
        }
        return false
    }

    /**
     * The order of steps matters: the stores and the reminder provider are created first because
     * the mode setup reads them, and start and end are set to the same minute before any mode
     * adjusts them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        settingsStore = PrefsStore(requireContext())
        viewModel = TemplatesViewModel(requireContext())
        reminderRepository = CalendarProvider(requireContext())
        settingsStore?.let {
            val json = it.preferences.getString("KEY_SETTING_SCHEDULE_TIME_INTERVAL", null)
            Gson().fromJson(json, TimeRepeat::class.java)
        }
        val now = Calendar.getInstance()
        clearSecondsAndMillis(now)
        endCalendar = now.clone() as Calendar
        startCalendar = now
        isFirstEventLogged =
            settingsStore?.getValue("KEY_LOG_FIRST_EVENT", Boolean::class.java, false) ?: false
        isFirstTemplateLogged =
            settingsStore?.getValue("KEY_LOG_FIRST_TEMPLATES", Boolean::class.java, false) ?: false
        binding.edtNote.setOnTouchListener(NoteTouchListener(this, 1))
        binding.edtUrlLink.addTextChangedListener(EventFieldWatcher(this, 0))
        binding.edtPlaceLink.addTextChangedListener(EventFieldWatcher(this, 1))
        binding.edtTitle.addTextChangedListener(EventFieldWatcher(this, 2))
        binding.edtDescription.addTextChangedListener(EventFieldWatcher(this, 3))
        (binding.iclTitle.rightAction as TextView).visibility = View.VISIBLE
        (binding.iclTitle.rightAction as TextView).text = getString(2131951718)

        when (goToScreen) {
            // The copy starts from the default times and default reminders, and populateFromEvent
            // then overwrites them with the copied event's values.
            ScreenName.CopyEvent -> {
                (binding.iclTitle.tvTitleCommon as TextView).text = getString(2131951666)
                initDefaultTimes()
                loadAlertOptions()
                val model = arguments?.getParcelable<EventModel>("EVENT_MODEL_EXTRA")
                eventExtra = model
                baseDate.timeInMillis = model?.startOrigin ?: 0L
                // For all-day events baseDate's hour becomes the current hour plus one, or stays
                // 23 late in the day.
                if (eventExtra?.isAllDay == true) {
                    val current = Calendar.getInstance()
                    if (current.get(Calendar.HOUR_OF_DAY) != 23) {
                        baseDate.set(Calendar.HOUR_OF_DAY, current.get(Calendar.HOUR_OF_DAY) + 1)
                    } else {
                        baseDate.set(Calendar.HOUR_OF_DAY, current.get(Calendar.HOUR_OF_DAY))
                    }
                }
                eventExtra?.let { populateFromEvent(it) }
            }

            ScreenName.AddEvent -> {
                val ctx = context
                // On tablets the first openings are counted in settings. A stored 0 becomes 1; a
                // stored 2 becomes 3 and shows the title hint; from 3 on nothing changes.
                if (ctx != null && ctx.isTabletNotFold()) {
                    val count =
                        settingsStore?.getValue("KEY_COUNT_THREE_INPUT_EVENT", Int::class.java, null) ?: 0
                    inputEventCount = count
                    if (count <= 2) {
                        settingsStore?.putValue(count + 1, "KEY_COUNT_THREE_INPUT_EVENT")
                        if (inputEventCount == 2) {
                            binding.rlTitleRequireDialog.visibility = View.VISIBLE
                        }
                    }
                }
                (binding.iclTitle.tvTitleCommon as TextView).text = getString(2131951666)
                binding.cvRepeat.binding.dateText.text = resources.getString(2131951705)
                initDefaultTimes()
                loadAlertOptions()
                if (settingsStore?.getValue("KEY_SCREEN_EVENT_FT", Boolean::class.java, false) != true) {
                    AnalyticsTracker(requireContext()).logEvent(AnalyticsEvent.open_input_event_sc_ft)
                }
                settingsStore?.putValue(true, "KEY_SCREEN_EVENT_FT")
                val titleView: View = binding.edtTitle
                // The title gets focus 400 ms after the view is created.
                titleView.postDelayed(TitleFocusRunnable(9, this, titleView), 400L)
            }

            ScreenName.EditEvent -> {
                val model = arguments?.getParcelable<EventModel>("OBJECT_EVENT")
                objectEvent = model
                baseDate.timeInMillis = model?.startOrigin ?: 0L
                if (objectEvent?.isAllDay == true) {
                    val current = Calendar.getInstance()
                    if (current.get(Calendar.HOUR_OF_DAY) != 23) {
                        baseDate.set(Calendar.HOUR_OF_DAY, current.get(Calendar.HOUR_OF_DAY) + 1)
                    } else {
                        baseDate.set(Calendar.HOUR_OF_DAY, current.get(Calendar.HOUR_OF_DAY))
                    }
                }
                val calendarModel: CalendarModel? =
                    (activity as? BaseCalendarActivity)?.findCalendarById(objectEvent?.calendarID)
                // The form is editable unless the calendar is read-only or the event reports that
                // it cannot be edited; a calendar that is not found counts as editable.
                if (calendarModel?.isReadOnly != true && objectEvent?.isCanEdit() != false) {
                    val rootView = (activity as? BaseCalendarActivity)
                        ?.findViewById<ViewGroup>(android.R.id.content)
                        ?.rootView
                    if (rootView != null) {
                        val listener = KeyboardVisibilityListener(this, rootView)
                        // The listener is kept in the fields so onDestroyView can remove it.
                        rootView.viewTreeObserver?.addOnGlobalLayoutListener(listener)
                        layoutRoot = rootView
                        layoutListener = listener
                    }
                    binding.rltContentDelete.visibility = View.VISIBLE
                    (binding.iclTitle.tvTitleCommon as TextView).text = resources.getString(2131951659)
                } else {
                    // Read-only calendars and events only show their details
                    binding.rltContentDelete.visibility = View.GONE
                    binding.btnSaveEvent.visibility = View.GONE
                    (binding.iclTitle.rightAction as TextView).visibility = View.GONE
                    (binding.iclTitle.tvTitleCommon as TextView).text = resources.getString(2131951673)
                }
                populateFromEvent(objectEvent)
            }

            ScreenName.AddTemplates -> {
                templateIndex = arguments?.getInt("INDEX_ORDER")
                if (settingsStore?.getValue("KEY_SCREEN_TEMPLATES_FT", Boolean::class.java, null) != true) {
                    AnalyticsTracker(requireContext()).logEvent(AnalyticsEvent.open_input_template_sc_ft)
                }
                settingsStore?.putValue(true, "KEY_SCREEN_TEMPLATES_FT")
                (binding.iclTitle.tvTitleCommon as TextView).text = resources.getString(2131951667)
                binding.viewTopDescription.visibility = View.VISIBLE
                binding.rltContentDescription.visibility = View.VISIBLE
                binding.btnToTemPlateActivity.visibility = View.INVISIBLE
                binding.tvStartDate.visibility = View.GONE
                binding.tvEndDate.visibility = View.GONE
                // Templates treat an unset all-day setting as on, while new events treat it as
                // off.
                val allDayDefault =
                    settingsStore?.getValue("KEY_SETTING_ON_ALL_DAY_EVENT", Boolean::class.java, null) ?: true
                binding.swipeAllDay.binding.switchButton.isChecked = allDayDefault
                val hourVisibility = if (allDayDefault) View.GONE else View.VISIBLE
                binding.tvStartHour.visibility = hourVisibility
                binding.tvEndHour.visibility = hourVisibility
                initDefaultTimes()
            }

            ScreenName.EditTemplates -> {
                editingTemplate = arguments?.getParcelable<TemplatesEntity>("TEMPLATES_EDIT")
                (binding.iclTitle.tvTitleCommon as TextView).text = editingTemplate?.title
                binding.viewTopDescription.visibility = View.VISIBLE
                binding.rltContentDescription.visibility = View.VISIBLE
                binding.btnToTemPlateActivity.visibility = View.INVISIBLE
                binding.tvStartDate.visibility = View.GONE
                binding.tvEndDate.visibility = View.GONE
                // isEditing is false here, so timed templates load their stored start and end
                // times.
                setTemplateModelToEventUi(editingTemplate, false)
            }

            else -> {}
        }

        // Captured after the mode setup, so it reflects the switch as the mode left it.
        initialAllDay = isAllDayChecked()
        binding.btnSaveEvent.layoutParams.width = context?.let { getPanelWidth(it, false) } ?: 0
        updateAlertVisibility()
        isCreating = goToScreen == ScreenName.AddTemplates || goToScreen == ScreenName.AddEvent
        binding.scrollView.setOnTouchListener(this)
        binding.rlTitleRequireDialog.setOnClickListener(this)
        binding.tvCopyEvent.setOnClickListener(this)
        binding.imbDeleteEvent.setOnClickListener(this)
        (binding.iclTitle.btnBackCommon as ImageView).setOnClickListener(this)
        binding.edtTitle.setOnKeyListener(this)
        binding.edtUrlLink.setOnKeyListener(this)
        binding.edtPlaceLink.setOnKeyListener(this)
        binding.edtDescription.setOnKeyListener(this)
        binding.btnSaveEvent.onClick(listenerBlock = ForwardClickListener(this))
        (binding.iclTitle.rightAction as TextView).onClick(listenerBlock = ForwardClickListenerAlt(this))
        binding.ctlSelectCalendar.setOnClickListener(this)
        // Date taps are debounced for 1000 ms; the start and end listeners differ in the flag they
        // pass on.
        binding.tvStartDate.setOnClickListener(DebouncedClickListener(1000L, OnClickSetTrueListener(this)))
        binding.tvStartHour.onClick(listenerBlock = OnClickSetFalseListener(this))
        binding.tvEndDate.setOnClickListener(DebouncedClickListener(1000L, OnClickSetFlagTrueListener(this)))
        binding.tvEndHour.onClick(listenerBlock = OnClickSetFlagFalseListener(this))
        binding.btnToTemPlateActivity.setOnClickListener(this)
        binding.imbCancel.setOnClickListener(this)
        binding.imbCancelPlace.setOnClickListener(this)
        binding.imbCancelUrl.setOnClickListener(this)
        binding.imbCancelDescription.setOnClickListener(this)
        binding.imbClose.setOnClickListener(this)
        binding.imvNextPlace.setOnClickListener(this)
        binding.swipeAllDay.swipeCallBack = AllDayToggleHandler(this)
        binding.cvAlert.onItemClick = OpenAlertPickerAction(this)
        binding.cvRepeat.onItemClick = OpenRepeatDialogAction(this)
        binding.cvMultipleDay.onItemClick = OpenMultipleDayAction(this)
        binding.edtTitle.onFocusChangeListener = FocusDispatcher(this, 4)
        binding.edtPlaceLink.onFocusChangeListener = FocusDispatcher(this, 4)
        binding.edtUrlLink.onFocusChangeListener = FocusDispatcher(this, 4)
        binding.edtDescription.onFocusChangeListener = FocusDispatcher(this, 4)
        // Only event screens listen for templates chosen from the history screen.
        if (goToScreen != ScreenName.EditTemplates && goToScreen != ScreenName.AddTemplates) {
            setFragmentResultListener("KEY_LISTEN_TEMPLATE_HISTORY_FRAGMENT", TemplatesResultListener(this))
        }
        // Result keys are prefixed with the screen name, so each mode only receives results sent
        // for it.
        setFragmentResultListener("${goToScreen}KEY_EXTRA_LISTEN_REPEAT", RepeatResultListener(this))
        setFragmentResultListener("${goToScreen}KEY_LISTEN_RESULT_MULTIPLE_DAY", MultipleDayResultListener(this))
        setFragmentResultListener("${goToScreen}KEY_EXTRA_LISTEN_ALERT", TimeAlertRestoreCallback(this))
        setFragmentResultListener(goToScreen?.name ?: "", EditCalendarResultCallback(this))
    }

    override fun onCalendarsLoaded(mListCalendarModel: ArrayList<CalendarModel>) {
        // The update is posted to the UI thread, since the callback may arrive on another thread.
        activity?.runOnUiThread(TextColorUpdater(this, 0))
    }

    /**
     * Walks the direct children of the main container and colors each by type. The checks run in
     * order and the first match wins, so EditText is tested before TextView, of which it is a
     * subclass. Any ConstraintLayout child colors the calendar selector and the mail-calendar
     * row's text.
     */
    override fun applyThemeColors() {
        super.applyThemeColors()
        if (!ThemeColorModel.isDarkThemeSelected(requireContext())) {
            binding.cvDialogCalendar.setCardBackgroundColor(themeColors.buttonColor.background)
            binding.imvUp.setColorFilter(themeColors.buttonColor.background)
        }
        activity?.window?.decorView?.setBackgroundColor(themeColors.commonColor.backgroundTint)
        binding.llMainContainer.setBackgroundColor(themeColors.commonColor.backgroundTint)
        binding.scrollView.setBackgroundColor(themeColors.commonColor.backgroundTint)
        binding.btnSaveEvent.background.setColor(themeColors.buttonColor.background)
        binding.btnSaveEvent.setTextColor(themeColors.buttonColor.text)
        binding.rltContentDelete.setBackgroundColor(themeColors.navigationColor.background)
        binding.tvCopyEvent.setTextColor(themeColors.buttonColor.text)
        binding.imbDeleteEvent.setTextColor(themeColors.buttonColor.text)
        (activity as? BaseCalendarActivity)?.let { applyCursorColor(it, binding.edtTitle) }
        (activity as? BaseCalendarActivity)?.let { applyCursorColor(it, binding.edtDescription) }
        (activity as? BaseCalendarActivity)?.let { applyCursorColor(it, binding.edtNote) }
        (activity as? BaseCalendarActivity)?.let { applyCursorColor(it, binding.edtPlaceLink) }
        (activity as? BaseCalendarActivity)?.let { applyCursorColor(it, binding.edtUrlLink) }

        val group: ViewGroup = binding.llMainContainer
        for (childAt in group.children) {
            if (childAt is EditText) {
                childAt.setBackgroundColor(themeColors.commonColor.backgroundMain)
                childAt.setTextColor(themeColors.commonColor.textColorMain)
                themeColors
                childAt.setHintTextColor(ContextCompat.getColor(requireContext(), 2131099843))
            } else if (childAt is CustomItemSelect) {
                childAt.applyTheme(themeColors)
            } else if (childAt is TextView) {
                if (childAt.id == binding.btnSaveEvent.id) {
                    return
                }
                childAt.setTextColor(themeColors.commonColor.textColorMain)
            } else if (childAt is ConstraintLayout) {
                binding.ctlSelectCalendar.setBackgroundColor(themeColors.commonColor.backgroundMain)
                val calendarGroup: ViewGroup = binding.ctlSelectCalendar
                for (child in calendarGroup.children) {
                    (child as? TextView)?.setTextColor(themeColors.commonColor.textColorMain)
                    if (child is LinearLayout) {
                        val mailGroup: ViewGroup = binding.llMailCalendar
                        for (item in mailGroup.children) {
                            (item as? TextView)?.setTextColor(themeColors.commonColor.textColorMain)
                        }
                    }
                }
            } else if (childAt is LinearLayout) {
                childAt.setBackgroundColor(themeColors.commonColor.backgroundMain)
                for (child in childAt.children) {
                    if (child is TextView && child !is EditText) {
                        if (childAt.id == binding.btnSaveEvent.id) {
                            return
                        }
                        child.setTextColor(themeColors.commonColor.textColorMain)
                    } else if (child is EditText) {
                        child.setBackgroundColor(themeColors.commonColor.backgroundMain)
                        child.setTextColor(themeColors.commonColor.textColorMain)
                        themeColors
                        child.setHintTextColor(ContextCompat.getColor(requireContext(), 2131099843))
                    } else if (child is ImageView || child is ImageButton) {
                        child.background?.setColor(themeColors.commonColor.textColorMain)
                    } else if (child is CustomItemSelect) {
                        child.applyTheme(themeColors)
                    }
                }
            } else if (childAt is RelativeLayout) {
                childAt.setBackgroundColor(themeColors.commonColor.backgroundMain)
                for (child in childAt.children) {
                    if (child is EditText) {
                        child.setBackgroundColor(themeColors.commonColor.backgroundMain)
                        child.setTextColor(themeColors.commonColor.textColorMain)
                        themeColors
                        child.setHintTextColor(ContextCompat.getColor(requireContext(), 2131099843))
                    } else if (child is ImageView || child is ImageButton) {
                        child.background?.setColor(themeColors.commonColor.buttonAndIconBg)
                    }
                }
            } else if (childAt.tag == "divider") {
                childAt.setBackgroundColor(themeColors.commonColor.commonDivideLinesColor)
            } else {
                childAt.setBackgroundColor(themeColors.commonColor.backgroundMain)
            }
        }
    }

    override fun onScreenSizeChanged() {
        binding.btnSaveEvent.layoutParams.width = context?.let { getPanelWidth(it, false) } ?: 0
    }

    /**
     * Date and time pickers found by tag are reattached, so they stay open after an orientation
     * change.
     */
    override fun onOrientationChanged() {
        val fragmentManager = (activity as? BaseCalendarActivity)?.supportFragmentManager
        val datePicker =
            fragmentManager?.findFragmentByTag("TAG_MATERIAL_DATE_PICKER") as? MaterialDatePicker<*>
        val timePicker =
            fragmentManager?.findFragmentByTag("TAG_MATERIAL_TIME_PICKER") as? MaterialTimePicker
        if (datePicker != null) {
            reattachDialog(fragmentManager, datePicker, "TAG_MATERIAL_DATE_PICKER")
        }
        if (timePicker != null) {
            reattachDialog(fragmentManager, timePicker, "TAG_MATERIAL_TIME_PICKER")
        }
    }

    /**
     * Checks for changes according to the mode and either shows a discard dialog or closes.
     * AddEvent uses hasUnsavedChanges, EditEvent uses isEventModified on the edited event, and the
     * template and copy modes are checked below; any other mode closes directly.
     */
    override fun finishScreen() {
        if (goToScreen == ScreenName.AddEvent && hasUnsavedChanges()) {
            confirmDiscardEvent()
        } else if (goToScreen == ScreenName.EditEvent && isEventModified(objectEvent)) {
            confirmDiscardTemplateEdit()
        } else {
            if (goToScreen == ScreenName.AddTemplates) {
                val globalAllDay =
                    settingsStore?.getValue("KEY_SETTING_ON_ALL_DAY_EVENT", Boolean::class.java, null) ?: true
                alertOptions.forEachIndexed { index, value -> alertOptions[index] = value }
                val emptyAlerts = ArrayList<Int>()
                val selectedCalendarId = (activity as? BaseCalendarActivity)?.defaultCalendar?.id
                val entity = buildTemplateEntity(null)
                // The baseline for a new template is an empty title and description, the
                // activity's selected calendar, and all-day equal to the global setting (true
                // when unset).
                if (entity.title != ""
                    || selectedCalendarId != null && selectedCalendarId != calendarId
                    || entity.description != ""
                    || entity.isAllDay != globalAllDay
                ) {
                    confirmDiscardEvent()
                    return
                }
                // The times are checked only for timed templates.
                if (!isAllDayChecked()) {
                    // Template defaults run from 09:00 to 10:00
                    if (startCalendar?.get(Calendar.HOUR_OF_DAY) != 9
                        || endCalendar?.get(Calendar.HOUR_OF_DAY) != 10
                        || startCalendar?.get(Calendar.MINUTE) != 0
                        || endCalendar?.get(Calendar.MINUTE) != 0
                    ) {
                        confirmDiscardEvent()
                        return
                    }
                }
                // Any repeat rule, place, link, note or reminder makes a new template count as
                // changed.
                if (entity.rRules != "" || entity.place != "" || entity.url != "" || entity.note != ""
                    || (if (isAllDayChecked()) alertOptions != emptyAlerts else alertOptions.isNotEmpty())
                ) {
                    confirmDiscardEvent()
                    return
                }
            }
            // Title, description, calendar, all-day state, repeat, link, place, note and the alert
            // JSON are compared with the edited template. Times are compared only when the switch
            // is off.
            if (goToScreen == ScreenName.EditTemplates) {
                val entity = buildTemplateEntity(editingTemplate)
                val template = editingTemplate
                if (template != null) {
                    if (template.title != entity.title || template.description != entity.description) {
                        confirmDiscardTemplateEdit()
                        return
                    }
                    if (template.idCalendar != calendarId || template.isAllDay != entity.isAllDay) {
                        confirmDiscardTemplateEdit()
                        return
                    }
                    val timeEntity = buildTemplateEntity(editingTemplate)
                    val timeChanged: Boolean? = if (!isAllDayChecked()) {
                        editingTemplate?.let {
                            it.timeStart != timeEntity.timeStart || it.timeEnd != timeEntity.timeEnd
                        }
                    } else {
                        false
                    }
                    if (timeChanged == true
                        || template.rRules != entity.rRules
                        || template.url != entity.url
                        || template.place != entity.place
                        || template.note != entity.note
                        || template.alert != entity.alert
                    ) {
                        confirmDiscardTemplateEdit()
                        return
                    }
                }
            }
            // A copy closes without asking only when it still matches the source event.
            if (goToScreen == ScreenName.CopyEvent && isEventModified(eventExtra)) {
                confirmDiscardEvent()
            } else {
                closeScreen()
            }
        }
    }
}
