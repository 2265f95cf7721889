/*
 * One fragment class serves several calendar-list screens, and the inherited screenName decides
 * which one: picking a calendar, choosing the default calendar, toggling displayed calendars,
 * add/edit and ordering. onViewCreated reads the arguments, builds the adapter, attaches a drag
 * helper, toolbar and row clicks, registers result listeners, then asks the base activity to
 * reload calendars on an IO coroutine. The reloaded list comes back through afterGetListCalendar,
 * which feeds the adapter. Child screens are new instances of this same fragment or
 * EditCalendarFragment; they answer in onDestroyView through fragment results keyed by the
 * parent's title string, and the parent then updates event colors and reloads.
 */
package com.veldevex.calendar.ui.calendar

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veldevex.calendar.R
import com.veldevex.calendar.adapters.ListCalendarAdapter
import com.veldevex.calendar.data.database.EventColorEntity
import com.veldevex.calendar.databinding.ActivityAddAndEditCalendarBinding
import com.veldevex.calendar.models.CalendarModel
import com.veldevex.calendar.ui.BaseFragmentLayoutRes
import com.veldevex.calendar.ui.CalendarContentResolver
import com.veldevex.calendar.utils.app.DisplayTypeInScreen
import com.veldevex.calendar.utils.app.EventTitle
import com.veldevex.calendar.utils.app.ItemMoveCallBackListener
import com.veldevex.calendar.utils.app.CalendarCategoryMode as ItemType
import com.veldevex.calendar.utils.app.LogEventHelper
import com.veldevex.calendar.utils.app.ScreenName
import com.veldevex.calendar.utils.app.baseActivity
import com.veldevex.calendar.utils.app.showFragment
import com.veldevex.calendar.utils.app.viewBinding
import com.veldevex.calendar.utils.shareprf.SharedPrefsImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ListCalendarFragment : BaseFragmentLayoutRes(R.layout.activity_add_and_edit_calendar),
    ListCalendarAdapter.IListCalendarAdapter {

    private val binding by viewBinding(ActivityAddAndEditCalendarBinding::bind)
    /**
     * Read from the arguments, passed on to the default-calendar child screen, and required before
     * onDestroyView sends a changed default or the stored default calendar id.
     */
    private var needUpdateCalendar: Boolean = false
    private lateinit var listCalendarAdapter: ListCalendarAdapter
    private lateinit var itemTouchHelper: ItemTouchHelper
    /**
     * Id of the calendar currently marked as chosen; afterGetListCalendar resets it to the
     * activity's default calendar when the loaded list has no entry with this id.
     */
    private var idCalendarSelected: Long? = null
    /**
     * Visible calendars captured at the last load; onDestroy compares them with the current
     * visible ones.
     */
    private var calendarDisplays: List<CalendarModel> = emptyList()
    /**
     * Kept so an orientation or size change can resize the dialog that is showing.
     */
    private var dialogTutorialCalendar: DialogTutorialCalendar? = null
    companion object {
        const val KEY_EXTRA_LISTEN_LIST_CALENDAR = "KEY_EXTRA_LISTEN_LIST_CALENDAR"
        const val KEY_EXTRA_LISTEN_SELECT_CALENDAR = "KEY_EXTRA_LISTEN_SELECT_CALENDAR"
        /**
         * Action codes read from "KEY_EXTRA_ACTION_ADD_EDIT" by the title-keyed result listener;
         * any other value falls through to a plain reload.
         */
        const val RESULT_CODE_ADD_CALENDAR = 4
        const val RESULT_CODE_DELETE_CALENDAR = 3
        const val RESULT_CODE_UPDATE_CALENDAR = 2
        /**
         * Every screen switch inside this class goes through here, with "GO_TO_SCREEN_NAME" and
         * the result key in the bundle.
         */
        fun getInstance(bundle: Bundle): ListCalendarFragment {
            val fragment = ListCalendarFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getArgumentsData()
        // The adapter must exist before initCalendarRv, which hands it to the drag callback and
        // the RecyclerView.
        listCalendarAdapter = ListCalendarAdapter(this, requireContext())
        checkScreenLogEvent()
        initCalendarRv()
        initToolBar()
        onClickListeners()
        onFragmentResultListeners()
        // The flag is set to true before every getListCalendar call in this class, including this
        // first load whose list arrives in afterGetListCalendar.
        GlobalScope.launch(Dispatchers.IO) {
            CalendarContentResolver.mIsFirstGenData = true
            activity?.baseActivity()?.getListCalendar()
        }
    }

    private fun onFragmentResultListeners() {
        if (screenName == ScreenName.ListCalendarForSelectCalendar) {
            // Only the calendar-picking screen listens for the default-calendar child, under the
            // same fixed key the default row passes as its result key.
            setFragmentResultListener("SelectDefaultCalendar") { _, bundle ->
                val idDefaultCalendar = bundle.getLong("KEY_RESULT_CALENDAR_DEFAULT_ID", -1)
                // The child sends an empty bundle when the default did not change, so -1 leaves
                // the selection as it is but the list is still reloaded.
                if (idDefaultCalendar != -1L) {
                    // indexOfFirst gives -1 when the adapter holds no calendar with this id.
                    val indexDefaultCalendar = listCalendarAdapter.mListCalendar.indexOfFirst { it.id == idDefaultCalendar }
                    idCalendarSelected = idDefaultCalendar
                    listCalendarAdapter.mPositionDefaultCalendar = indexDefaultCalendar
                }
                activity?.baseActivity()?.apply {
                    mScreenNameBase = this@ListCalendarFragment.screenName
                    CalendarContentResolver.mIsFirstGenData = true
                    getListCalendar()
                }
            }
        }
        // Children opened from the edit and sort rows, and from row taps, get this title as their
        // result key and send it back, so the title strings must match on both sides.
        setFragmentResultListener(getTitleActivity()) { _, bundle ->
            val calendarModel = bundle.getParcelable<CalendarModel>("CALENDAR_MODEL_INTENT")
            val eventColorViewModel = activity?.baseActivity()?.eventColorViewModel
            activity?.baseActivity()?.mScreenNameBase = screenName
            when (bundle.getInt("KEY_EXTRA_ACTION_ADD_EDIT")) {
                RESULT_CODE_ADD_CALENDAR -> {
                    // Nulls count as 0, so orders 0, 2 and null give a maximum of 2 and the new
                    // calendar gets 3; an empty list gives null.
                    val maxIndexOderInList = listCalendarModel.map { it.indexOder ?: 0 }.maxOrNull()
                    val indexOderCalendar = maxIndexOderInList?.plus(1)
                    eventColorViewModel?.updateEventColor(
                        EventColorEntity(
                            calendarModel?.id,
                            calendarModel?.colorEventText,
                            indexOderCalendar
                        )
                    )
                }
                RESULT_CODE_DELETE_CALENDAR -> {
                    eventColorViewModel?.deleteEventColorToCalendar(calendarModel?.id, activity?.baseActivity())
                    // Deleting returns before the reload below, so only the color removal runs
                    // here.
                    return@setFragmentResultListener
                }
                RESULT_CODE_UPDATE_CALENDAR -> {
                    eventColorViewModel?.updateEventColor(
                        EventColorEntity(
                            calendarModel?.id,
                            calendarModel?.colorEventText,
                            calendarModel?.indexOder
                        )
                    )
                }
            }

            activity?.baseActivity()?.apply {
                CalendarContentResolver.mIsFirstGenData = true
                getListCalendar()
            }
        }
    }

    private fun getArgumentsData() {
        val bundleData = arguments
        needUpdateCalendar = bundleData?.getBoolean("UPDATE_CALENDAR_IN_CREATE_EVENT_SCREEN", false) ?: false
        // If the argument is absent, the activity's default calendar id is used, or 0 when there
        // is none.
        idCalendarSelected =
            bundleData?.getLong("CALENDAR_MODEL_INTENT", activity?.baseActivity()?.mDefaultCalendarModel?.id ?: 0)
    }

    private fun onClickListeners() {
        // Edit and sort pass this screen's title as their result key, so the title-keyed listener
        // hears them when they close.
        binding.cisEditCalendar.setOnItemClick {
            val data = Bundle().apply {
                putString(KEY_EXTRA_LISTEN_LIST_CALENDAR, getTitleActivity())
                putString("GO_TO_SCREEN_NAME", "AddEditCalendar")
            }
            this.showFragment(getInstance(data))
        }
        binding.cisDefaultCalendar.setOnItemClick {
            val data = Bundle().apply {
                // The fixed key matches the listener that only the calendar-picking screen
                // registers.
                putString(KEY_EXTRA_LISTEN_LIST_CALENDAR, "SelectDefaultCalendar")
                putString("GO_TO_SCREEN_NAME", "SelectDefaultCalendar")
                putBoolean("UPDATE_CALENDAR_IN_CREATE_EVENT_SCREEN", needUpdateCalendar)
            }
            this.showFragment(getInstance(data))
        }
        binding.cisSortCalendar.setOnItemClick {
            val data = Bundle().apply {
                putString(KEY_EXTRA_LISTEN_LIST_CALENDAR, getTitleActivity())
                putString("GO_TO_SCREEN_NAME", "OrderCalendar")
            }
            this.showFragment(getInstance(data))
        }
    }

    private fun checkScreenLogEvent() {
        if (screenName == ScreenName.DisplayCalendarSettings) {
            // The analytics event is logged only while this stored flag is not true; the flag is
            // then written as true on every visit.
            val isOpenScreenDisplayCalendar = SharedPrefsImpl(requireContext())
                .get("KEY_SCREEN_CALENDAR_SETTING_FT", Boolean::class.java)
            if (isOpenScreenDisplayCalendar != true)
                LogEventHelper(requireContext()).logEventFireBase(EventTitle.open_displayed_calendar_settings_sc_ft)
            SharedPrefsImpl(requireContext()).put("KEY_SCREEN_CALENDAR_SETTING_FT", true)
        }
    }

    override fun appTheme() {
        super.appTheme()
        binding.rvAddEditCalendar.setBackgroundColor(themeColorModel.commonColor.backgroundTint)
        binding.root.setBackgroundColor(themeColorModel.commonColor.backgroundTint)
        binding.dividerItem.setBackgroundColor(themeColorModel.commonColor.commonDivideLinesColor)
        binding.cisEditCalendar.applyTheme(themeColorModel)
        binding.cisDefaultCalendar.applyTheme(themeColorModel)
        binding.cisSortCalendar.applyTheme(themeColorModel)
    }

    override fun afterGetListCalendar(mListCalendarModel: ArrayList<CalendarModel>) {
        super.afterGetListCalendar(mListCalendarModel)
        GlobalScope.launch(Dispatchers.Main) {
            // The ArrayList is shallow-copied, so the list given to the callback keeps its own
            // membership while the model objects stay shared.
            listCalendarModel = mListCalendarModel.clone() as ArrayList<CalendarModel>
            calendarDisplays = listCalendarModel.filter { it.visible }
            val isExistModelCalendar = listCalendarModel.firstOrNull {
                it.id == idCalendarSelected
            }
            if (isExistModelCalendar == null) idCalendarSelected = activity?.baseActivity()?.mDefaultCalendarModel?.id
            // The activity's right button is enabled only when more than one entry is loaded.
            activity?.baseActivity()?.setEnableBtnRightCommon(listCalendarModel.size > 1)
            // Runs after the selected id is corrected, because the picking screen looks that id
            // up.
            getIndexOfDefaultCalendar()
            // The adapter gets no list while screenName is null.
            screenName?.let {
                listCalendarAdapter.setList(listCalendarModel, it, themeColorModel)
            }
        }
    }

    private fun getIndexOfDefaultCalendar() {
        when(screenName) {
            ScreenName.DisplayCalendarSettings -> return
            ScreenName.SelectDefaultCalendar -> {
                val defaultCalendar = activity?.baseActivity()?.mDefaultCalendarModel
                // The match uses CalendarModel equality, not the id; a miss stores -1.
                listCalendarAdapter.mPositionDefaultCalendar = listCalendarModel.indexOfFirst { it == defaultCalendar }
            }
            ScreenName.ListCalendarForSelectCalendar -> {
                val listIdCalendar = listCalendarModel.map { it.id }
                // Ids [5, 7, 9] with 7 selected give position 1; a missing id gives -1.
                listCalendarAdapter.mPositionDefaultCalendar = listIdCalendar.indexOf(idCalendarSelected)
            }
            else -> {}
        }
    }

    private fun initToolBar() {
        val btnActionEdit = binding.toolBarListCalendar.rightAction
        btnActionEdit.visibility = View.GONE
        // Only the calendar-picking screen shows the right button; every other screen keeps it
        // hidden.
        if (screenName == ScreenName.ListCalendarForSelectCalendar) {
            btnActionEdit.visibility = View.VISIBLE
            btnActionEdit.text = getString(R.string.CI01CalendarEditButtonTitle)
            btnActionEdit.setOnClickListener {
                // The button's text holds the mode: edit switches the adapter to the select type
                // and done switches it back to the edit type.
                if (btnActionEdit.text == getString(R.string.CI01CalendarEditButtonTitle)) {
                    btnActionEdit.text = getString(R.string.CI01CalendarDoneButtonTitle)
                    listCalendarAdapter.changeDisPlayTypeInScreen(DisplayTypeInScreen.TypeSelect)
                } else {
                    btnActionEdit.text = getString(R.string.CI01CalendarEditButtonTitle)
                    listCalendarAdapter.changeDisPlayTypeInScreen(DisplayTypeInScreen.TypeEdit)
                }
            }
        }
        binding.toolBarListCalendar.tvTitleCommon.text = getTitleActivity()
    }

    /**
     * Besides returning the title, this has side effects: the picking screen shows llCalendar and
     * the order screen moves the list. It is called again from the row clicks, itemCalendarOnClick
     * and onDestroyView.
     */
    private fun getTitleActivity(): String {
        return when (screenName) {
            ScreenName.SelectDefaultCalendar -> getString(R.string.CI01DefaultCalendarTitle)
            ScreenName.ListCalendarForSelectCalendar -> {
                binding.llCalendar.visibility = View.VISIBLE
                getString(R.string.cs01HeaderSection2)
            }
            ScreenName.DisplayCalendarSettings -> getString(R.string.cs01SettingShowCalendarsLabel)
            ScreenName.AddEditCalendar -> getString(R.string.CI01CalendarTitleSetting)
            ScreenName.OrderCalendar -> {
                // Move the list directly into the root layout, below the toolbar
                if (binding.rvAddEditCalendar.parent != null)
                    (binding.rvAddEditCalendar.parent as? ViewGroup)?.removeView(binding.rvAddEditCalendar)
                // The list is removed from its parent first, since a view that already has a
                // parent cannot be added to another one; the removal also allows repeated calls.
                binding.clListCalendar.addView(binding.rvAddEditCalendar)
                val layoutParam = binding.rvAddEditCalendar.layoutParams
                    .let {
                        it as? ConstraintLayout.LayoutParams
                    }
                // A 48dp top margin keeps the moved list below the toolbar when its params are
                // ConstraintLayout ones.
                layoutParam?.topMargin = resources.getDimension(R.dimen.dp48).toInt()
                binding.rvAddEditCalendar.layoutParams = layoutParam
                getString(R.string.cs01SortCalendarTitleLabel)
            }
            else -> ""
        }
    }

    private fun initCalendarRv() {
        // The drag helper is attached on every screen, but a drag starts only when the adapter
        // calls itemStartDrag.
        val callback: ItemTouchHelper.Callback = ItemMoveCallBackListener(listCalendarAdapter)
        itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(binding.rvAddEditCalendar)
        // Item animations stay on only for the order screen, where rows move.
        if (screenName != ScreenName.OrderCalendar) {
            binding.rvAddEditCalendar.itemAnimator = null
        }

        binding.rvAddEditCalendar.layoutManager = LinearLayoutManager(requireContext())
        binding.rvAddEditCalendar.adapter = listCalendarAdapter
    }

    override fun itemCalendarOnClick(calendarModel: CalendarModel, screenName: ScreenName?) {
        // Computed up front because it becomes the result key for any child opened below.
        val titleCurrentFragment = getTitleActivity()
        // A new-calendar row always opens the editor, whatever the screen.
        if (calendarModel.itemType == ItemType.NewCalendar.value) {
            val data = Bundle().apply {
                putString(KEY_EXTRA_LISTEN_LIST_CALENDAR, titleCurrentFragment)
                putParcelable("EDIT_CALENDAR_INTENT", calendarModel)
            }
            this.showFragment(EditCalendarFragment().apply { arguments = data })
        } else when (screenName) {
            ScreenName.SelectDefaultCalendar -> {
                // Only the stored preference changes here; the choice is read back in
                // onDestroyView when a select-calendar key remains.
                SharedPrefsImpl(requireContext()).put("KEY_DEFAULT_CALENDAR", calendarModel.id)
            }
            ScreenName.ListCalendarForSelectCalendar -> {
                // The select-calendar key is cleared after one use, so onDestroyView does not send
                // a second result for it.
                val bundle = arguments?.getString(KEY_EXTRA_LISTEN_SELECT_CALENDAR)
                bundle?.let { key ->
                    arguments?.putString(KEY_EXTRA_LISTEN_SELECT_CALENDAR, null)
                    val selectCalendar = Bundle().apply {
                        putString(KEY_EXTRA_LISTEN_LIST_CALENDAR, titleCurrentFragment)
                        calendarModel.id?.let { putLong("EDIT_CALENDAR_INTENT", it) }
                    }
                    setFragmentResult(key, selectCalendar)
                }
                // The screen closes even when no key was given and no result was sent.
                onBackPressed()
            }
            ScreenName.DisplayCalendarSettings -> {
                calendarContentResolvers?.updateCalendar(ScreenName.DisplayCalendarSettings, calendarModel)
            }
            ScreenName.AddEditCalendar -> {
                val data = Bundle().apply {
                    putString(KEY_EXTRA_LISTEN_LIST_CALENDAR, titleCurrentFragment)
                    putParcelable("EDIT_CALENDAR_INTENT", calendarModel)
                }
                this.showFragment(EditCalendarFragment().apply { arguments = data })
            }
            else -> {}
        }
    }

    override fun itemStartDrag(viewHolder: ListCalendarAdapter.CalendarViewHolder) {
        // Lets the adapter start a drag, for example from a handle, through the helper attached in
        // initCalendarRv.
        itemTouchHelper.startDrag(viewHolder)
    }

    override fun onFinishMove(viewHolder: RecyclerView.ViewHolder) {
        // Clearing this flag makes onDestroyView reload and refresh the activity when the order
        // screen closes.
        activity?.baseActivity()?.isUpdateListCalendar = false
        // The index counts every row, not just calendars, so a header at 0 followed by two
        // calendars stores orders 1 and 2.
        listCalendarModel.forEachIndexed { index, calendarModel ->
            if (calendarModel.itemType == ItemType.NameCalendar.value) {
                val calendarColor = EventColorEntity(
                    calendarModel.id,
                    calendarModel.colorEventText,
                    index
                )
                activity?.baseActivity()?.eventColorViewModel?.updateEventColor(calendarColor)
            }

        }
    }

    override fun onItemGuideTextClick() {
        dialogTutorialCalendar = DialogTutorialCalendar().also {
            it.show(childFragmentManager, "DialogTutorialCalendar")
        }
    }

    override fun onDestroyView() {
        val baseActivity = activity?.baseActivity()
        // The order screen reloads only when a move happened since the flag was last set, then
        // sets it again so the reload does not repeat.
        if (screenName == ScreenName.OrderCalendar &&
            baseActivity != null && !baseActivity.isUpdateListCalendar
        ) {
            CalendarContentResolver.mIsFirstGenData = true
            baseActivity.getListCalendar()
            baseActivity.refreshData()
            baseActivity.isUpdateListCalendar = true
        }

        // Every child opened with a result key answers its parent here, even with an empty bundle.
        val key = arguments?.getString(KEY_EXTRA_LISTEN_LIST_CALENDAR)
        key?.let{
            val bundle = Bundle()
            // Only the default-calendar screen opened with needUpdateCalendar compares the
            // adapter's chosen row with the activity's default.
            if(needUpdateCalendar && screenName == ScreenName.SelectDefaultCalendar) {
                val listCalendarSorted = listCalendarAdapter.mListCalendar
                val position = listCalendarAdapter.mPositionDefaultCalendar
                // A position of -1 gives null, which differs from any non-null default id, so the
                // default is set to null and no id is added.
                val defaultCalendar = listCalendarSorted.getOrNull(position)
                if(activity?.baseActivity()?.mDefaultCalendarModel?.id != defaultCalendar?.id) {
                    activity?.baseActivity()?.mDefaultCalendarModel = defaultCalendar
                    defaultCalendar?.id?.let { idCalendar -> bundle.putLong("KEY_RESULT_CALENDAR_DEFAULT_ID", idCalendar) }
                }
            }
            setFragmentResult(it, bundle)
        }

        // This key remains only if no calendar was picked; the parent then receives the stored
        // default calendar id.
        arguments?.getString(KEY_EXTRA_LISTEN_SELECT_CALENDAR)?.let { key ->
            if(needUpdateCalendar) {
                val bundle = Bundle()
                bundle.putString(KEY_EXTRA_LISTEN_LIST_CALENDAR, getTitleActivity())
                SharedPrefsImpl(requireContext()).get("KEY_DEFAULT_CALENDAR", Long::class.java)?.let {
                    bundle.putLong("EDIT_CALENDAR_INTENT", it)
                }
                setFragmentResult(key, bundle)
            }
        }
        // The base view teardown runs last because the steps above still use the adapter, the
        // arguments and the context.
        super.onDestroyView()
    }

    override fun onChangeOrientationOrSizeScreen() {
        super.onChangeOrientationOrSizeScreen()
        dialogTutorialCalendar?.setSizeDialog()
    }

    override fun onDestroy() {
        // List equality checks order and contents, so a reorder, a visibility toggle or a changed
        // model marks the setting as updating.
        settingViewModel.isUpdating = calendarDisplays != listCalendarModel.filter { it.visible }
        super.onDestroy()
    }
}
