package com.veldevex.calendar.ui.calendar

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AnalyticsTracker
import app.prefs.PrefsStore
import com.veldevex.calendar.R
import com.veldevex.calendar.adapters.CalendarAdapter
import com.veldevex.calendar.adapters.CalendarItemMarker
import com.veldevex.calendar.adapters.ClickAction
import com.veldevex.calendar.databinding.ActivityAddAndEditCalendarBinding
import com.veldevex.calendar.models.CalendarModel
import com.veldevex.calendar.ui.BaseCalendarActivity
import com.veldevex.calendar.ui.BaseCalendarFragment
import com.veldevex.calendar.utils.app.AnalyticsEvent
import com.veldevex.calendar.utils.app.CalendarCategoryMode
import com.veldevex.calendar.utils.app.CalendarItemTouchCallback
import com.veldevex.calendar.utils.app.ScreenName
import com.veldevex.calendar.utils.app.SelectEditMode
import com.veldevex.calendar.utils.app.viewBinding
import navigation.FragmentNavigator
import navigation.navigateBack

/**
 * The calendar list in the screen sheet. One class serves five screens, picked by goToScreen
 * (the "GO_TO_SCREEN_NAME" argument): show/hide, add-edit, order, default calendar, and the
 * calendar pick for an event. The activity's loadCalendars feeds it through onCalendarsLoaded.
 */
open class CalendarListFragment : BaseCalendarFragment(R.layout.activity_add_and_edit_calendar), CalendarItemMarker {
    companion object

    val binding by viewBinding(ActivityAddAndEditCalendarBinding::bind)
    lateinit var listCalendarAdapter: CalendarAdapter
    lateinit var itemTouchHelper: ItemTouchHelper
    var calendarModelId: Long? = null
    var originalCalendars = ArrayList<CalendarModel>()
    var updateCalendarInCreateEvent = false
    var tutorialDialog: MessageDialogFragment? = null
    private var screenTitle = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateCalendarInCreateEvent = arguments?.getBoolean("UPDATE_CALENDAR_IN_CREATE_EVENT_SCREEN", false) ?: false
        calendarModelId = arguments?.getLong("CALENDAR_MODEL_INTENT", (activity as? BaseCalendarActivity)?.defaultCalendar?.id ?: 0)
        if (goToScreen == ScreenName.DisplayCalendarSettings) {
            val prefs = PrefsStore(requireContext())
            // Logged on the first visit only.
            if (prefs.getValue("KEY_SCREEN_CALENDAR_SETTING_FT", Boolean::class.java, false) != true)
                AnalyticsTracker(requireContext()).logEvent(AnalyticsEvent.open_displayed_calendar_settings_sc_ft)
            prefs.putValue(true, "KEY_SCREEN_CALENDAR_SETTING_FT")
        }
        // Select screens start with the tick on the selected row; the toolbar button switches to edit icons.
        listCalendarAdapter = CalendarAdapter(requireContext(), ArrayList(), this, goToScreen, 0, themeColors, SelectEditMode.TypeSelect)
        itemTouchHelper = ItemTouchHelper(CalendarItemTouchCallback(listCalendarAdapter))
        itemTouchHelper.attachToRecyclerView(binding.rvAddEditCalendar)
        // The item animator is kept only on the order screen.
        if (goToScreen != ScreenName.OrderCalendar) binding.rvAddEditCalendar.itemAnimator = null
        binding.rvAddEditCalendar.layoutManager = LinearLayoutManager(requireContext())
        binding.rvAddEditCalendar.adapter = listCalendarAdapter

        val rightAction = binding.toolBarListCalendar.rightAction
        rightAction.visibility = if (goToScreen == ScreenName.ListCalendarForSelectCalendar) View.VISIBLE else View.GONE
        rightAction.text = getString(R.string.text_edit)
        rightAction.setOnClickListener(ClickAction(3, rightAction, this))
        screenTitle = getScreenTitle()
        binding.toolBarListCalendar.tvTitleCommon.text = screenTitle
        binding.toolBarListCalendar.btnBackCommon.setOnClickListener { navigateBack() }
        binding.cisEditCalendar.setOnItemClick { OpenAddEditCalendarAction(this)() }
        binding.cisDefaultCalendar.setOnItemClick { OpenSelectDefaultCalendarAction(this)() }
        binding.cisSortCalendar.setOnItemClick { OpenOrderCalendarAction(this)() }
        binding.root.setBackgroundColor(themeColors.commonColor.backgroundTint)
        binding.dividerItem.setBackgroundColor(themeColors.commonColor.commonDivideLinesColor)
        binding.cisEditCalendar.applyTheme(themeColors)
        binding.cisDefaultCalendar.applyTheme(themeColors)
        binding.cisSortCalendar.applyTheme(themeColors)

        if (goToScreen == ScreenName.ListCalendarForSelectCalendar)
            setFragmentResultListener("SelectDefaultCalendar", CalendarDefaultResultListener(this)::invoke)
        // Child screens post back to this screen's title (their KEY_EXTRA_LISTEN_LIST_CALENDAR).
        setFragmentResultListener(screenTitle, CalendarEditResultListener(this)::invoke)
        ReloadCalendarListAction(this)()
    }

    override fun onCalendarsLoaded(mListCalendarModel: ArrayList<CalendarModel>) {
        RefreshCalendarListAction(this, mListCalendarModel)()
    }

    /**
     * The title is also the result key of the child screens. For ListCalendarForSelectCalendar it
     * shows llCalendar; for OrderCalendar it moves the list into the root, below the toolbar.
     */
    fun getScreenTitle(): String = when (goToScreen) {
        ScreenName.SelectDefaultCalendar -> getString(R.string.CI01DefaultCalendarTitle)
        ScreenName.ListCalendarForSelectCalendar -> {
            binding.llCalendar.visibility = View.VISIBLE
            getString(R.string.cs01HeaderSection2)
        }
        ScreenName.DisplayCalendarSettings -> getString(R.string.cs01SettingShowCalendarsLabel)
        ScreenName.AddEditCalendar -> getString(R.string.CI01CalendarTitleSetting)
        ScreenName.OrderCalendar -> {
            val list = binding.rvAddEditCalendar
            (list.parent as? ViewGroup)?.removeView(list)
            binding.clListCalendar.addView(list)
            (list.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                it.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                it.topMargin = resources.getDimension(R.dimen.dp48).toInt()
                list.layoutParams = it
            }
            getString(R.string.cs01SortCalendarTitleLabel)
        }
        else -> ""
    }

    /** A tap on a row, with the screen the tap acts as. */
    fun onCalendarAction(calendarModel: CalendarModel, screenName: ScreenName?) {
        if (calendarModel.itemType == CalendarCategoryMode.NewCalendar.value || screenName == ScreenName.AddEditCalendar) {
            val editCalendar = EditCalendarFragment()
            editCalendar.arguments = Bundle().apply {
                putString("KEY_EXTRA_LISTEN_LIST_CALENDAR", getScreenTitle())
                putParcelable("EDIT_CALENDAR_INTENT", calendarModel)
            }
            FragmentNavigator.navigateTo(this, editCalendar)
            return
        }
        when (screenName) {
            ScreenName.SelectDefaultCalendar -> PrefsStore(requireContext()).putValue(calendarModel.id, "KEY_DEFAULT_CALENDAR")
            ScreenName.ListCalendarForSelectCalendar -> {
                arguments?.getString("KEY_EXTRA_LISTEN_SELECT_CALENDAR")?.let { key ->
                    // The key is consumed, so onDestroyView sends no second result.
                    arguments?.putString("KEY_EXTRA_LISTEN_SELECT_CALENDAR", null)
                    setFragmentResult(key, Bundle().apply {
                        putString("KEY_EXTRA_LISTEN_LIST_CALENDAR", getScreenTitle())
                        calendarModel.id?.let { putLong("EDIT_CALENDAR_INTENT", it) }
                    })
                }
                navigateBack()
            }
            ScreenName.DisplayCalendarSettings -> hostPane?.updateCalendar(calendarModel, ScreenName.DisplayCalendarSettings)
            else -> {}
        }
    }

    /**
     * Leaving the screen (the sheet's navigator replaces screens, so the view also goes when a
     * child screen opens): reloads after a reorder and posts the results the opener listens for.
     */
    override fun onDestroy() {
        val baseActivity = activity as? BaseCalendarActivity
        // A drag on the order screen clears loaded; leaving then reloads the lists once.
        if (goToScreen == ScreenName.OrderCalendar && baseActivity != null && !baseActivity.loaded) {
            ReloadCalendarListAction(this)()
            baseActivity.refreshTabState()
            baseActivity.loaded = true
        }
        arguments?.getString("KEY_EXTRA_LISTEN_LIST_CALENDAR")?.let { key ->
            val bundle = Bundle()
            // Opened from the event editor: the new default goes back only when it changed.
            if (updateCalendarInCreateEvent && goToScreen == ScreenName.SelectDefaultCalendar) {
                val defaultCalendar = listCalendarAdapter.items.getOrNull(listCalendarAdapter.selectedPosition)
                if (baseActivity?.defaultCalendar?.id != defaultCalendar?.id) {
                    baseActivity?.defaultCalendar = defaultCalendar
                    defaultCalendar?.id?.let { bundle.putLong("KEY_RESULT_CALENDAR_DEFAULT_ID", it) }
                }
            }
            setFragmentResult(key, bundle)
        }
        // Leaving the pick screen without a tap sends the stored default calendar.
        arguments?.getString("KEY_EXTRA_LISTEN_SELECT_CALENDAR")?.let { key ->
            if (updateCalendarInCreateEvent) {
                val bundle = Bundle()
                bundle.putString("KEY_EXTRA_LISTEN_LIST_CALENDAR", screenTitle)
                PrefsStore(requireContext()).getValue("KEY_DEFAULT_CALENDAR", Long::class.java, null)?.let {
                    bundle.putLong("EDIT_CALENDAR_INTENT", it)
                }
                setFragmentResult(key, bundle)
            }
        }
        // The month, week and day views reload when the set of shown calendars changed.
        settingViewModel.isUpdating = originalCalendars != calendarModels.filter { it.visible }
        super.onDestroy()
    }
}
