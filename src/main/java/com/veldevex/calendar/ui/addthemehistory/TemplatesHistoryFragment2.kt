/*
 * Shows a two-tab screen that places either a template list or a history list, each a child
 * fragment, in contentFrameLayout, and builds calendar events from a template. The view model's
 * template LiveData and the activity's calendar list both feed updateContent, which matches
 * templates to calendars, refills the pinned and used lists and re-attaches the current page. The
 * Sort and Edit labels hold the mode state: onClick compares their text to string resources to
 * pick the next mode. The chosen tab is saved in PrefsStore and read back on each updateContent.
 */
package com.veldevex.calendar.ui.addthemehistory

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.veldevex.calendar.R
import com.veldevex.calendar.data.database.TemplatesEntity
import com.veldevex.calendar.databinding.ActivityTemplatesHistoryBinding
import com.veldevex.calendar.models.CalendarModel
import com.veldevex.calendar.models.EventModel
import com.veldevex.calendar.ui.BaseCalendarActivity
import com.veldevex.calendar.ui.BaseCalendarFragment
import com.veldevex.calendar.ui.CalendarProvider
import com.veldevex.calendar.ui.viewmodel.TemplatesViewModel
import com.veldevex.calendar.utils.app.ThemeColorModel
import com.veldevex.calendar.utils.app.viewBinding
import app.prefs.PrefsStore
import actions.ReminderOffset
import actions.AlarmOffset
import com.veldevex.calendar.data.model.ETemplateAction as TemplateAction
import app.calendar.util.CalendarUtils.Companion.resetCalendarToDate
import app.calendar.util.CalendarUtils.Companion.setDrawableColor
import colors.fadeColor
import widgets.setButtonState
import java.util.Calendar

/**
 * This fragment is its own click listener; onViewCreated registers it on the two tabs, the back
 * button, Edit and Sort.
 */
class TemplatesHistoryFragment2 : BaseCalendarFragment(R.layout.activity_templates_history),
    View.OnClickListener {
    /**
     * Created in onViewCreated; until then the safe calls on it skip both saving and reading the
     * tab.
     */
    private var prefs: PrefsStore? = null
    val binding: ActivityTemplatesHistoryBinding by viewBinding(
        ActivityTemplatesHistoryBinding::bind
    )
    var calendarProvider: CalendarProvider? = null
    lateinit var addTemplatesViewModel: TemplatesViewModel

    /**
     * Holds "Templates" or "History". onClick uses it to ignore a tap on the tab already shown,
     * and replaceChildFragment uses it as the child's tag, so it is set before each replace.
     */
    var currentTab = "Templates"
    /**
     * The Templates child; tab switches reuse this instance, while onResume swaps in a new one.
     */
    var templatesAdapter = TemplatesHistoryFragment()
    private var historyAdapter = TemplateHistoryFragment()

    /**
     * USING, SORT or EDIT; handed to the Templates child through action or setAction whenever it
     * changes.
     */
    var sortMode: TemplateAction = TemplateAction.USING

    /**
     * Lets the first onResume pass straight through, because the observer and calendar load
     * started in onViewCreated already attach a child.
     */
    private var firstResume: Boolean = true

    /**
     * Filled with templates whose isShowTemplatesList is set; whether it is empty decides if Sort
     * and Edit are enabled.
     */
    val usedTemplates = arrayListOf<TemplatesEntity>()
    /**
     * Filled with templates whose isShowHistory is set.
     */
    val pinnedTemplates = arrayListOf<TemplatesEntity>()
    /**
     * Set by tab clicks and replaced in updateContent by the saved tab when it matches a ThemeTab.
     */
    private var pageType = ThemeTab.TEMPLATE

    /**
     * Places the template's time of day and length on the day passed in the
     * CURRENT_SELECTED_CALENDAR_EXTRAS argument, inserts the event and then its reminders. The
     * start and end go into EventModel twice, as text and as millis.
     */
    fun createEventFromTemplate(templatesEntity: TemplatesEntity) {
        // 1. Lấy ngày
        val calendarMain = (arguments?.getSerializable("CURRENT_SELECTED_CALENDAR_EXTRAS") as? Calendar)
        // Cloning leaves the argument's Calendar unchanged while start and end are moved.
        val calendar = calendarMain?.clone() as? Calendar
        val calendarEnd = calendarMain?.clone() as? Calendar

        val timeStart = Calendar.getInstance()
        timeStart.timeInMillis = templatesEntity.timeStart.toLong()
        val startCopy = timeStart.clone() as Calendar
        // The same object is reused for the end: its millis become the end time, then its date is
        // set back to the start's date, so only the end's time of day differs from startCopy.
        timeStart.timeInMillis = templatesEntity.timeEnd.toLong()
        timeStart.set(startCopy[Calendar.YEAR], startCopy[Calendar.MONTH], startCopy[Calendar.DATE])
        // compareTo gives 1 when the start is later than the end time on the same date. Example:
        // start 22:00, end 01:00 puts timeStart at 01:00 on the start's date, earlier than 22:00,
        // so dayOffset is 1; start 09:00, end 10:00 gives -1.
        val dayOffset = startCopy.compareTo(timeStart)

        // For timed templates the template's start millis supply the hour and minute, then set()
        // changes only year, month and day to the selected date; all-day templates keep the
        // selected calendar's time until resetCalendarToDate below.
        calendar?.run {
            if (!templatesEntity.isAllDay) {
                timeInMillis = templatesEntity.timeStart.toLong()
            }
            set(calendarMain!![Calendar.YEAR], calendarMain[Calendar.MONTH], calendarMain[Calendar.DATE])
        }
        calendarEnd?.run {
            if (!templatesEntity.isAllDay) {
                timeInMillis = templatesEntity.timeEnd.toLong()
            }
            set(calendarMain!![Calendar.YEAR], calendarMain[Calendar.MONTH], calendarMain[Calendar.DATE])
            // Adds one day only when dayOffset is 1, so an event ending after midnight ends on the
            // next day.
            add(Calendar.DATE, if (dayOffset <= 0) 0 else 1)
        }
        // Both calendars still sit on the selected date here; resetCalendarToDate gets true for
        // the start and false for the end.
        if (templatesEntity.isAllDay) {
            resetCalendarToDate(calendar, true)
            resetCalendarToDate(calendarEnd, false)
        }
        // 5. Tạo EventModel
        val eventModel = EventModel(
            templatesEntity.idCalendar,
            templatesEntity.title,
            calendar?.timeInMillis.toString(),
            calendarEnd?.timeInMillis.toString(),
            templatesEntity.note,
            templatesEntity.calendarColor,
            templatesEntity.isAllDay,
            "",
            templatesEntity.nameCalendar ?: "",
            0L,
            templatesEntity.url,
            templatesEntity.place,
            "",
            calendar?.timeInMillis ?: 0L,
            calendarEnd?.timeInMillis ?: 0L,
            templatesEntity.rRules
        )

        // 6. Ghi BẢN CHÍNH vào Calendar và nhận Uri
        val mainContentValues = calendarProvider?.insertEvent(eventModel)

        val listType = object : TypeToken<ArrayList<Int>>() {}.type
        // The alert field is a JSON array of ints such as "[0,2]"; each int is an index into an
        // enum, not a number of minutes.
        val listAlert: ArrayList<Int> = Gson().fromJson(templatesEntity.alert, listType)
        // All-day templates look indices up in ReminderOffset, timed ones in AlarmOffset, by
        // declaration order; an index at or past the enum's size throws.
        val listMinutes = listAlert.map { value ->
            if (templatesEntity.isAllDay) {
                ReminderOffset.values()[value].getMinutes()
            } else {
                AlarmOffset.values()[value].getMinutes()
            }
        }
        // Each reminder is posted 500 ms after the previous one
        ArrayList(listMinutes).forEachIndexed { i, value ->
            Handler().postDelayed({
                // Handler() uses the calling thread's looper, so every reminder is inserted after
                // this method returns; with three alerts they run at 0, 500 and 1000 ms, all tied
                // to the id that insertEvent returned.
                calendarProvider?.insertReminder(value, mainContentValues?.toLong())
            }, i * 500L)
        }
    }

    override fun onClick(v: View) {
        when (v) {
            // Sort's mode is read from its label: when it shows R.string.tien_ich_app_thu_tu the
            // screen is in USING or EDIT and this tap enters SORT; any other label means leaving
            // SORT.
            binding.tvSort -> {
                // Toggle giữa 2 trạng thái: USING và SORT
                if (binding.tvSort.text == getString(R.string.tien_ich_app_thu_tu)) { // Đang ở USING → chuyển sang SORT
                    binding.tvSort.text = getString(R.string.tien_ich_app_xong)
                    sortMode = TemplateAction.SORT
                    // KHÔNG reset binding.tvEdit.text - giữ nguyên trạng thái hiện tại

                    // Apply disabled style cho tvEdit khi ở sort mode
                    val disableColor = if (!ThemeColorModel.isDarkThemeId(themeColorModel, requireContext())) {
                        ContextCompat.getColor(requireContext(), R.color.outside_month_text_color)
                    } else {
                        Color.GRAY
                    }
                    // Edit is disabled while sorting so both modes can't be entered together; its
                    // label is kept so leaving SORT can bring EDIT back.
                    binding.tvEdit.isEnabled = false
                    binding.tvEdit.setTextColor(disableColor)
                } else { // Đang ở SORT → chuyển về USING
                    binding.tvSort.text = getString(R.string.tien_ich_app_thu_tu)
                    sortMode = TemplateAction.USING
                    // Leaving SORT calls updatePositions on the child's adapter first; the call is
                    // skipped when that adapter is null.
                    templatesAdapter.adapter?.updatePositions()

                    // Enable lại tvEdit
                    binding.tvEdit.isEnabled = true
                    binding.tvEdit.setTextColor(themeColorModel.commonColor.iconTittleColor)

                    // Nếu đang ở edit mode thì giữ nguyên, không reset về USING mode
                    if (binding.tvEdit.text == getString(R.string.tien_ich_app_xong)) {
                        // If Edit's label still reads tien_ich_app_xong, Edit was active before
                        // sorting, so the mode returns to EDIT instead of USING.
                        sortMode = TemplateAction.EDIT
                    }
                }
                // Sends whichever of USING, SORT or EDIT was chosen above to the Templates child.
                templatesAdapter.setAction(sortMode)
            }

            binding.tvEdit -> {
                // Same label-as-state rule: the tien_ich_app_sua label means Edit is off, so this
                // tap turns it on and disables Sort; any other label turns it off.
                if (binding.tvEdit.text == getString(R.string.tien_ich_app_sua)) {
                    binding.tvEdit.text = getString(R.string.tien_ich_app_xong)
                    // Only the child's action changes here; sortMode keeps its value.
                    templatesAdapter.setAction(TemplateAction.EDIT)

                    // Không reset sortMode - giữ nguyên trạng thái hiện tại
                    // Apply disabled style cho tvSort khi ở edit mode
                    val disableColor = if (!ThemeColorModel.isDarkThemeId(themeColorModel, requireContext())) {
                        ContextCompat.getColor(requireContext(), R.color.outside_month_text_color)
                    } else {
                        Color.GRAY
                    }
                    binding.tvSort.isEnabled = false
                    binding.tvSort.setTextColor(disableColor)
                } else {
                    binding.tvEdit.text = getString(R.string.tien_ich_app_sua)
                    templatesAdapter.setAction(TemplateAction.USING)
                    // Không reset binding.tvSort.text - giữ nguyên trạng thái hiện tại

                    // Enable lại tvSort
                    binding.tvSort.isEnabled = true
                    binding.tvSort.setTextColor(themeColorModel.commonColor.iconTittleColor)
                }
            }

            binding.imbBack -> {
                closeScreen()
            }

            binding.tvTemplates -> {
                // Tapping the tab already shown does nothing.
                if (currentTab == "Templates") return

                // Reset sortMode về USING khi vào Templates tab
                sortMode = TemplateAction.USING
                binding.tvSort.visibility = View.VISIBLE
                binding.tvEdit.visibility = View.VISIBLE
                binding.tvSort.text = getString(R.string.tien_ich_app_thu_tu)
                binding.tvEdit.text = getString(R.string.tien_ich_app_sua)
                // Runs after sortMode is set to USING, so both buttons are enabled when
                // usedTemplates has items.
                resetTabStyles()
                applyTemplatesTabStyle()
                currentTab = "Templates"
                // The child is the same instance as before, so it gets USING before it is
                // re-attached.
                templatesAdapter.action = sortMode // Update adapter mode
                templatesAdapter.setAction(sortMode)
                replaceChildFragment(templatesAdapter)
                pageType = ThemeTab.TEMPLATE
                // pageType.value is stored under KEY_TEMPLATES_HISTORY and read back by
                // updateContent.
                prefs?.putValue(pageType.value, "KEY_TEMPLATES_HISTORY") // Save selected tab template postion
            }

            binding.tvHistory -> {
                if (currentTab == "History") return

                // History has no sort or edit; INVISIBLE hides both buttons but keeps their space
                // in the layout.
                binding.tvSort.visibility = View.INVISIBLE
                binding.tvEdit.visibility = View.INVISIBLE
                applyHistoryTabStyle()
                currentTab = "History"
                // Each switch to History builds a new child.
                historyAdapter = TemplateHistoryFragment()
                replaceChildFragment(historyAdapter)
                pageType = ThemeTab.HISTORY
                prefs?.putValue(pageType.value, "KEY_TEMPLATES_HISTORY")  // Save selected tab history position
            }
        }
    }

    override fun onResume() {
        if (firstResume) {
            firstResume = false
            super.onResume()
            return
        }

        // Reset edit button text when resuming
        binding.tvEdit.text = getString(R.string.tien_ich_app_sua)
        if (pageType == ThemeTab.HISTORY) {
            // Recreate history adapter instance
            historyAdapter = TemplateHistoryFragment()
            replaceChildFragment(historyAdapter)
        }
        if (pageType == ThemeTab.TEMPLATE) {
            // Check if list is empty to decide button states
            if (usedTemplates.isEmpty()) {
                disableSortAndEdit()
            } else {
                // Reset sortMode về USING khi list có data
                sortMode = TemplateAction.USING
                // List có data - hiện button với text mặc định
                binding.tvSort.text = getString(R.string.tien_ich_app_thu_tu)
                binding.tvEdit.text = getString(R.string.tien_ich_app_sua)
                setButtonState(themeColorModel.commonColor.iconTittleColor, binding.tvEdit, true)
                setButtonState(themeColorModel.commonColor.iconTittleColor, binding.tvSort, true)
            }
            // Recreate templates adapter instance
            templatesAdapter = TemplatesHistoryFragment()
            replaceChildFragment(templatesAdapter)
        }
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Prefs, view model and provider are created before the observer, because updateContent
        // reads prefs and the view model.
        prefs = PrefsStore(requireContext())
        addTemplatesViewModel = TemplatesViewModel(requireContext())
        calendarProvider = CalendarProvider(requireContext())
        // The fragment's view is the lifecycle owner, so this observer ends with the view.
        // updateContent still returns early when view is null.
        addTemplatesViewModel.templates.observe(viewLifecycleOwner) {
            updateContent()
        }
        binding.tvTemplates.setOnClickListener(this)
        binding.tvHistory.setOnClickListener(this)
        binding.imbBack.setOnClickListener(this)
        binding.tvEdit.setOnClickListener(this)
        binding.tvSort.setOnClickListener(this)
        // As the editor does, the activity's calendar list is built when it is still empty (a
        // first start); updateContent needs it.
        if (calendarModels.isEmpty()) (activity as? BaseCalendarActivity)?.run { queryCalendars(); loadCalendars() }
    }

    /**
     * Replaces the calendar list and rebuilds content, so templates that arrived before the
     * calendars get matched now.
     */
    override fun onCalendarsLoaded(mListCalendarModel: ArrayList<CalendarModel>) {
        calendarModels = mListCalendarModel
        updateContent()
    }

    override fun applyThemeColors() {
        super.applyThemeColors()
        binding.contentFrameLayout.setBackgroundColor(themeColorModel.commonColor.backgroundTint)
        binding.rltContent.setBackgroundColor(themeColorModel.commonColor.titleBackground)
        // The tab container is always tinted with Color.GRAY.fadeColor(50), whatever the theme.
        setDrawableColor(binding.llTemplateHistoryBackground.background, Color.GRAY.fadeColor(50))
        binding.imbBack.setColorFilter(themeColorModel.commonColor.iconTittleColor)
        binding.viewLine.setBackgroundColor(themeColorModel.commonColor.commonDivideLinesColor)
    }
    fun updateContent() {
        // Stops calls from the observer or the calendar callback once the view is gone, since
        // everything below uses binding.
        if (view == null) return

        // An empty template list clears both lists even before calendars load.
        if (addTemplatesViewModel.templates.value?.isEmpty() == true) {
            pinnedTemplates.clear()
            usedTemplates.clear()
            templatesAdapter.adapter?.notifyDataSetChanged()
        }
        // Rebuilds only when calendars and templates are both non-empty; otherwise the lists keep
        // what they held.
        if (calendarModels.isNotEmpty() && !addTemplatesViewModel.templates.value.isNullOrEmpty()) {
            val templates = addTemplatesViewModel.templates.value
            if (templates != null) {
                templates.forEach { template ->
                    var calendarModel: CalendarModel? = calendarModels.firstOrNull { card ->
                        card.id == template.idCalendar
                    }

                    // A template whose calendar isn't in calendarModels is moved to the activity's
                    // default calendar, rewriting its id, name and color in the entity itself;
                    // with no default, id becomes 0 and color black.
                    if (calendarModel == null) {
                        calendarModel = (activity as? BaseCalendarActivity)?.defaultCalendar
                        template.calendarColor = calendarModel?.colorCalendar ?: Color.BLACK
                        template.nameCalendar = calendarModel?.calendarDisplayName
                        template.idCalendar = calendarModel?.id ?: 0L
                    }

                    // A white calendar color is replaced by that calendar's event text color; any
                    // other color is copied as is, for matched and fallback calendars alike.
                    if (calendarModel?.colorCalendar == Color.WHITE) {
                        template.calendarColor = calendarModel?.colorEventText ?: Color.BLACK
                    } else {
                        template.calendarColor = calendarModel?.colorCalendar ?: Color.BLACK
                    }
                }
                // Both lists are rebuilt here when calendars and templates are both non-empty, and
                // emptied above when the template list is empty. A template can land in both lists.
                pinnedTemplates.clear()
                usedTemplates.clear()
                for (entity in templates) {
                    if (entity.isShowHistory) {
                        pinnedTemplates.add(entity)
                    }
                    if (entity.isShowTemplatesList) {
                        usedTemplates.add(entity)
                    }
                }
                templatesAdapter.adapter?.notifyDataSetChanged()
            }
        }
        // Keep the current page when no saved tab matches
        ThemeTab.values()
            .firstOrNull { it.value == prefs?.getValue("KEY_TEMPLATES_HISTORY", Int::class.java, null) }
            ?.let { pageType = it }

        when (pageType) {
            ThemeTab.TEMPLATE -> {

                resetTabStyles()  // Apply style TRƯỚC
                applyTemplatesTabStyle()

                currentTab = "Templates"
                // Templates re-attaches its current instance, given sortMode first.
                templatesAdapter.action = sortMode
                replaceChildFragment(templatesAdapter)

            }

            ThemeTab.HISTORY -> {
                binding.tvSort.visibility = View.INVISIBLE
                binding.tvEdit.visibility = View.INVISIBLE
                applyHistoryTabStyle()
                currentTab = "History"
                // History always gets a new child here.
                historyAdapter = TemplateHistoryFragment()
                replaceChildFragment(historyAdapter)
            }
        }
        // Runs on both pages, using usedTemplates from above.
        templatesAdapter.updateEmptyState(usedTemplates)
    }

    /**
     * The selected tab gets a background in the toolbar color and a text color that depends on
     * dark theme; the other tab turns transparent with text in that toolbar color.
     * applyTemplatesTabStyle is the mirror image.
     */
    fun applyHistoryTabStyle() {
        setDrawableColor(binding.tvHistory.background, themeColorModel.calendarHomeToolBarColor.borderAndTextDaysOfWeek)
        if (ThemeColorModel.isDarkThemeId(themeColorModel, requireContext())) {

            binding.tvHistory.setTextColor(themeColorModel.commonColor.textTittleColor)
        } else {
            binding.tvHistory.setTextColor(themeColorModel.calendarHomeToolBarColor.dayOfWeekBg)
        }
        setDrawableColor(binding.tvTemplates.background, Color.TRANSPARENT)
        binding.tvTemplates.setTextColor(themeColorModel.calendarHomeToolBarColor.borderAndTextDaysOfWeek)
    }

    fun applyTemplatesTabStyle() {
        setDrawableColor(binding.tvTemplates.background, themeColorModel.calendarHomeToolBarColor.borderAndTextDaysOfWeek)
        if (ThemeColorModel.isDarkThemeId(themeColorModel, requireContext())) {
            binding.tvTemplates.setTextColor(themeColorModel.commonColor.textTittleColor)
        } else {
            binding.tvTemplates.setTextColor(themeColorModel.calendarHomeToolBarColor.dayOfWeekBg)
        }
        setDrawableColor(binding.tvHistory.background, Color.TRANSPARENT)
        binding.tvHistory.setTextColor(themeColorModel.calendarHomeToolBarColor.borderAndTextDaysOfWeek)
    }

    /**
     * Waits 200 ms on the visible child's list view before acting, and reads that child's binding,
     * so it expects the child's view to exist.
     */
    override fun onScreenSizeChanged() {

        if (currentTab == "Templates") {
            val templatesFragment = templatesAdapter
            templatesFragment.binding.listView.postDelayed(SetAdapterTask(templatesFragment), 200)
        } else if (currentTab == "History") {
            val historyFragment = historyAdapter
            historyFragment.binding.listView.postDelayed({ historyFragment.ensureCallback() }, 200)
        }
    }

    /**
     * With items in USING, both buttons are enabled; in SORT or EDIT with items, they are left as
     * they are.
     */
    fun resetTabStyles() {

        // Reset style theo USING mode vì lúc này đang ở Templates tab
        if (usedTemplates.isEmpty()) {
            disableSortAndEdit()
        } else if (sortMode == TemplateAction.USING) {
            setButtonState(themeColorModel.commonColor.iconTittleColor, binding.tvSort, true)
            setButtonState(themeColorModel.commonColor.iconTittleColor, binding.tvEdit, true)
        }
    }

    /**
     * Light themes use the outside-month text color, dark themes the toolbar color; the labels are
     * reset so the next tap starts from the default mode.
     */
    fun disableSortAndEdit() {
        val disableBtnColor = if (!ThemeColorModel.isDarkThemeId(themeColorModel, requireContext())) {
            ContextCompat.getColor(requireContext(), R.color.outside_month_text_color)
        } else {
            themeColorModel.calendarHomeToolBarColor.borderAndTextDaysOfWeek
        }
        binding.tvSort.apply {
            isEnabled = false
            setTextColor(disableBtnColor)
        }
        binding.tvEdit.apply {
            isEnabled = false
            setTextColor(disableBtnColor)
        }
        // Reset text về giá trị mặc định
        binding.tvSort.text = getString(R.string.tien_ich_app_thu_tu)
        binding.tvEdit.text = getString(R.string.tien_ich_app_sua)
    }

    fun replaceChildFragment(fragment: Fragment) {
        val childFm = childFragmentManager
        val tx = childFm.beginTransaction()
        // replace removes any child already in contentFrameLayout; the tag is whatever currentTab
        // holds now.
        tx.replace(binding.contentFrameLayout.id, fragment, currentTab)
        // commit is asynchronous, so the swap takes effect on a later pass of the main thread.
        tx.commit()
    }
}
