/*
 * Shows either a templates list or a history list in one frame, switching between them through two
 * tab labels and saving the chosen tab in shared preferences under "KEY_TEMPLATES_HISTORY" (0
 * default, 1 templates, 2 history). Template entities arrive from the view model's LiveData. Once
 * both they and the calendar list are present, setUiTemplate attaches calendar data to each
 * template and splits them into listTemplates and listHistory, then notifies the templates
 * fragment's adapter. The Sort and Edit labels are toggles that push an action mode into the
 * templates fragment, and only one of them is enabled at a time. createEventFromTemplate turns a
 * template into an event on the date passed in the intent, inserts it and then adds its reminders
 * one after another.
 */
package com.veldevex.calendar.ui.addthemehistory

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.View.OnClickListener
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.veldevex.calendar.R
import com.veldevex.calendar.data.database.TemplatesEntity
import com.veldevex.calendar.data.model.AlertTimeAllDayEnum
import com.veldevex.calendar.data.model.ETemplateAction
import com.veldevex.calendar.data.model.NormalAlertTimeEnum
import com.veldevex.calendar.models.CalendarModel
import com.veldevex.calendar.models.EventModel
import com.veldevex.calendar.ui.BaseActivity
import com.veldevex.calendar.ui.CalendarContentResolver
import com.veldevex.calendar.ui.viewmodel.AddTemplatesViewModel
import com.veldevex.calendar.utils.app.setColor
import com.veldevex.calendar.utils.app.setTextViewIsEnable
import com.veldevex.calendar.utils.app.setTimeForAllDay
import com.veldevex.calendar.utils.shareprf.SharedPrefsImpl
import java.lang.reflect.Type
import java.util.Calendar

class TemplatesHistoryActivity : BaseActivity(), OnClickListener {
    /**
     * Each of these getters calls findViewById on every access and throws if the view is absent,
     * so they work only after setContentView in onCreate.
     */
    private val ContentFrameLayout get() = findViewById<FrameLayout>(R.id.ContentFrameLayout)!!
    private val ViewLine get() = findViewById<View>(R.id.ViewLine)!!
    private val imbBack get() = findViewById<ImageButton>(R.id.imbBack)!!
    private val llTemplateHistoryBackground get() = findViewById<LinearLayout>(R.id.llTemplateHistoryBackground)!!
    private val rltContent get() = findViewById<ConstraintLayout>(R.id.rltContent)!!
    private val tvEdit get() = findViewById<TextView>(R.id.tvEdit)!!
    private val tvHistory get() = findViewById<TextView>(R.id.tvHistory)!!
    private val tvSort get() = findViewById<TextView>(R.id.tvSort)!!
    private val tvTemplates get() = findViewById<TextView>(R.id.tvTemplates)!!

    private var mPref: SharedPrefsImpl? = null
    /**
     * These are the three values stored under "KEY_TEMPLATES_HISTORY". Both 0 and 1 open the
     * templates screen, and 2 opens history.
     */
    private var numberDefault = 0
    private var numberTemplates = 1
    private var numberHistory = 2
    /**
     * One templates fragment instance is kept and reloaded on every switch, so its adapter and
     * action mode carry over. History gets a new HistoryFragment each time it is shown.
     */
    private var mTemplateFragment: TemplatesFragment = TemplatesFragment()
    private var mHistoryFragment: HistoryFragment = HistoryFragment()
    lateinit var mAddTemplatesViewModel: AddTemplatesViewModel
    /**
     * Also used as the fragment tag in loadFragment, so it must be set before that call.
     */
    var mCurrentFragment = TEMPLATES
    var mCurrentActionTemplate: ETemplateAction = ETemplateAction.USING
    /**
     * The same entity objects can appear in both lists, since a template is added to each list
     * whose flag it has set.
     */
    var listTemplates = arrayListOf<TemplatesEntity>()
    var listHistory = arrayListOf<TemplatesEntity>()
    var mEnumScreenTemplatesHistory: Int? = null
    var mCalendarContentResolver: CalendarContentResolver? = null
    /**
     * Makes onResume skip the resume that follows onCreate, when the observer and
     * afterGetListCalendar already build the screen. Every later resume reloads the stored tab.
     */
    private var mIsChecked = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_templates_history)

        mPref = SharedPrefsImpl(this)
        mAddTemplatesViewModel = AddTemplatesViewModel(this)

        mCalendarContentResolver = CalendarContentResolver(this)
        // Every change to the sorted template list rebuilds both lists and the screen.
        mAddTemplatesViewModel.listItemSortTemplates.observe(this, { setUiTemplate() })

        initEvents()
    }

    override fun setThemeColor() {
        super.setThemeColor()
        ContentFrameLayout.setBackgroundColor(mThemeColorModel.commonColor.backgroundTint)
        rltContent.setBackgroundColor(mThemeColorModel.commonColor.titleBackground)
        llTemplateHistoryBackground.background.setColor(ColorUtils.setAlphaComponent(Color.GRAY, 50))
        imbBack.setColorFilter(mThemeColorModel.commonColor.iconTittleColor)
        ViewLine.setBackgroundColor(mThemeColorModel.commonColor.commonDivideLinesColor)
    }

    override fun afterGetListCalendar(mListCalendarModel: ArrayList<CalendarModel>) {
        super.afterGetListCalendar(mListCalendarModel)
        setUiTemplate()
    }

    fun setUiTemplate() {
        // Called both from the template observer and after calendars load. Lists are rebuilt only
        // once both calendars and templates are present, whichever arrives last, and emptied
        // when the template list is empty.
        if (mAddTemplatesViewModel.listItemSortTemplates.value?.isEmpty() == true) {
            // Emptying both lists here keeps stale rows from showing after the last template is
            // removed, because the rebuild below runs only for a non-empty list.
            listHistory.clear()
            listTemplates.clear()
            mTemplateFragment.mTemplatesAdapter?.notifyDataSetChanged()
        }
        // Neither data source is enough alone; the lists are rebuilt only when calendars and
        // templates are both non-empty.
        if (mListCalendarModel.isNotEmpty() && !mAddTemplatesViewModel.listItemSortTemplates.value.isNullOrEmpty()) {
            mAddTemplatesViewModel.listItemSortTemplates.value?.let {
                // Calendars are resolved before the split so that entries in both lists already
                // carry their calendar colour, name and id.
                getCalendarOfTemplateOrHisTory(it)
                listHistory.clear()
                listTemplates.clear()
                for (template in it) {
                    if (template.isShowHistory) {
                        listHistory.add(template)
                    }
                    if (template.isShowTemplatesList) {
                        listTemplates.add(template)
                    }
                }
                mTemplateFragment.mTemplatesAdapter?.notifyDataSetChanged()
            }
        }
        // If the stored value is null, none of the three branches below runs. No fragment is
        // loaded here, and only the templates fragment's spacing is updated.
        mEnumScreenTemplatesHistory = mPref?.get("KEY_TEMPLATES_HISTORY", Int::class.java)
        // default screen: templates
        if (mEnumScreenTemplatesHistory == numberDefault) {
            checkListTemplates()
            initTemplatesFragment()
        }
        // backGround History
        if (mEnumScreenTemplatesHistory != null && mEnumScreenTemplatesHistory == numberHistory) {
            setTextViewGone()
            setBackGroundHistory()
            mCurrentFragment = HISTORY
            // The history screen hides Sort and Edit and always gets a fresh fragment instance.
            loadFragment(HistoryFragment())
        }
        // backGround Templates
        if (mEnumScreenTemplatesHistory != null && mEnumScreenTemplatesHistory == numberTemplates) {
            checkListTemplates()
            initTemplatesFragment()
        }
        // Runs whichever screen was chosen, passing the freshly split templates list.
        mTemplateFragment.setUISpaceTemplates(listTemplates)
    }

    private fun getCalendarOfTemplateOrHisTory(it: List<TemplatesEntity>) {
        for (templates in it) {
            // Templates are matched to calendars by id. A template whose calendar is not in the
            // list is rewritten in memory to point at the default calendar, taking its id, or 0
            // when there is no default.
            var calendar = mListCalendarModel.firstOrNull { it.id == templates.idCalendar }
            if (calendar == null) {
                // fall back to the default calendar
                calendar = mDefaultCalendarModel
                templates.calendarColor = calendar?.colorCalendar ?: Color.BLACK
                templates.nameCalendar = calendar?.calendarDisplayName
                templates.idCalendar = calendar?.id ?: 0
            }
            // A white calendar colour is replaced by the calendar's event text colour, or black if
            // that is null. Any other colour is used as is, and a missing calendar gives black.
            if (calendar?.colorCalendar == Color.WHITE) {
                templates.calendarColor = calendar.colorEventText ?: Color.BLACK
            } else {
                templates.calendarColor = calendar?.colorCalendar ?: Color.BLACK
            }
        }
    }

    /**
     * With no templates, Sort and Edit are shown disabled; otherwise both are enabled in the title
     * colour.
     */
    private fun checkListTemplates() {
        when {
            listTemplates.isEmpty() -> setBackGroundSortEditWhenListNull()
            else -> setBackGroundSortEditWhenListNotNull()
        }
    }

    private fun setBackGroundSortEditWhenListNotNull() {
        tvSort.setTextViewIsEnable(true, mThemeColorModel.commonColor.iconTittleColor)
        tvEdit.setTextViewIsEnable(true, mThemeColorModel.commonColor.iconTittleColor)
    }

    private fun setBackGroundSortEditWhenListNull() {
        // The disabled colour depends on the theme: the toolbar border colour when dark, and the
        // hint colour when light.
        val colorSortEdit = if (isDarkTheme()) mThemeColorModel.calendarHomeToolBarColor.borderAndTextDaysOfWeek else ContextCompat.getColor(this, R.color.colorHintView)

        tvSort.setTextViewIsEnable(false, colorSortEdit)
        tvEdit.setTextViewIsEnable(false, colorSortEdit)
        // The labels are reset because onClick decides each toggle's state by comparing label
        // text, so a leftover "Done" would invert the next tap.
        tvSort.text = this.getString(R.string.CI01SortTitle)
        tvEdit.text = this.getString(R.string.CI01EditTitle)
    }

    /**
     * The current action is passed to the fragment before it is loaded, so a reload keeps sort or
     * edit mode.
     */
    private fun initTemplatesFragment() {
        setBackGroundTemplates()
        mCurrentFragment = TEMPLATES
        mTemplateFragment.mCurrentAction = mCurrentActionTemplate
        this.loadFragment(mTemplateFragment)
    }

    private fun initEvents() {
        tvHistory.setOnClickListener(this)
        tvTemplates.setOnClickListener(this)
        imbBack.setOnClickListener(this)
        tvEdit.setOnClickListener(this)
        tvSort.setOnClickListener(this)
    }

    private fun setSortEditTextView() {
        tvSort.text = this.getString(R.string.CI01SortTitle)
        tvEdit.text = this.getString(R.string.CI01EditTitle)
        tvEdit.setTextViewIsEnable(true, mThemeColorModel.commonColor.iconTittleColor)
        tvSort.setTextViewIsEnable(true, mThemeColorModel.commonColor.iconTittleColor)
    }


    /**
     * The label text is the toggle state. A label showing its title enters that mode and changes
     * to "Done"; a label showing "Done" leaves the mode.
     */
    override fun onClick(v: View?) {
        when (v) {
            tvSort -> {
                // Trace: the first tap turns Sort into Done, sets SORT and greys Edit. A second
                // tap restores Sort, sets USING, resets the adapter order and re-enables Edit. If
                // Edit still reads Done at that point, the action becomes EDIT instead.
                if (tvSort.text == this.getString(R.string.CI01SortTitle)) {
                    tvSort.text = this.getString(R.string.CI01CalendarDoneButtonTitle)
                    mCurrentActionTemplate = ETemplateAction.SORT
                    val colorEdit = if (isDarkTheme()) Color.GRAY else ContextCompat.getColor(this, R.color.colorHintView)
                    tvEdit.setTextViewIsEnable(false, colorEdit)
                } else {
                    tvSort.text = this.getString(R.string.CI01SortTitle)
                    mCurrentActionTemplate = ETemplateAction.USING
                    mTemplateFragment.mTemplatesAdapter?.resetOrder()
                    mTemplateFragment.mTemplatesAdapter?.notifyDataSetChanged()
                    tvEdit.setTextViewIsEnable(true, mThemeColorModel.commonColor.iconTittleColor)
                    if (tvEdit.text == this.getString(R.string.CI01CalendarDoneButtonTitle)) {
                        mCurrentActionTemplate = ETemplateAction.EDIT
                    }
                }
                // Both branches end by pushing the resulting action into the fragment.
                mTemplateFragment.setAction(mCurrentActionTemplate)
            }
            tvEdit -> {
                // The Edit toggle sends EDIT or USING straight to the fragment without changing
                // mCurrentActionTemplate, and greys or restores Sort in turn.
                if (tvEdit.text == this.getString(R.string.CI01EditTitle)) {
                    tvEdit.text = this.getString(R.string.CI01CalendarDoneButtonTitle)
                    mTemplateFragment.setAction(ETemplateAction.EDIT)
                    val colorSort = if (isDarkTheme()) Color.GRAY else ContextCompat.getColor(this, R.color.colorHintView)
                    tvSort.setTextViewIsEnable(false, colorSort)
                } else {
                    tvEdit.text = this.getString(R.string.CI01EditTitle)
                    mTemplateFragment.setAction(ETemplateAction.USING)
                    tvSort.setTextViewIsEnable(true, mThemeColorModel.commonColor.iconTittleColor)
                }
            }
            imbBack -> {
                this.finish()
            }
            // Returning to templates resets the labels and sets USING in both the activity and the
            // fragment, reloads the kept instance and stores 1 so later rebuilds and resumes
            // reopen this tab.
            tvTemplates -> {
                setTextViewSortEdit()
                checkListTemplates()
                setBackGroundTemplates()
                mCurrentFragment = TEMPLATES
                mCurrentActionTemplate = ETemplateAction.USING
                mTemplateFragment.mCurrentAction = ETemplateAction.USING
                mTemplateFragment.setAction(mCurrentActionTemplate)
                this.loadFragment(mTemplateFragment)
                mPref?.put("KEY_TEMPLATES_HISTORY", numberTemplates)
            }
            tvHistory -> {
                setTextViewGone()
                setBackGroundHistory()
                mCurrentFragment = HISTORY
                this.loadFragment(HistoryFragment())
                // Storing 2 makes the next setUiTemplate or onResume reopen history.
                mPref?.put("KEY_TEMPLATES_HISTORY", numberHistory)
            }
        }
    }

    fun setTextViewSortEdit() {
        tvSort.visibility = View.VISIBLE
        tvEdit.visibility = View.VISIBLE
        tvSort.text = this.getString(R.string.CI01SortTitle)
        tvEdit.text = this.getString(R.string.CI01EditTitle)
    }

    private fun setBackGroundTemplates() {
        // The selected tab is filled with the toolbar border colour, while the other tab gets
        // colour 0, which is fully transparent, and border-coloured text. setBackGroundHistory
        // mirrors this.
        tvTemplates.background.setColor(mThemeColorModel.calendarHomeToolBarColor.borderAndTextDaysOfWeek)
        if (isDarkTheme()) {
            tvTemplates.setTextColor(mThemeColorModel.commonColor.textTittleColor)
        } else {
            tvTemplates.setTextColor(mThemeColorModel.calendarHomeToolBarColor.dayOfWeekBg)
        }
        tvHistory.background.setColor(0)
        tvHistory.setTextColor(mThemeColorModel.calendarHomeToolBarColor.borderAndTextDaysOfWeek)
    }

    private fun setBackGroundHistory() {
        tvHistory.background.setColor(mThemeColorModel.calendarHomeToolBarColor.borderAndTextDaysOfWeek)
        if (isDarkTheme()) {
            tvHistory.setTextColor(mThemeColorModel.commonColor.textTittleColor)
        } else {
            tvHistory.setTextColor(mThemeColorModel.calendarHomeToolBarColor.dayOfWeekBg)
        }
        tvTemplates.background.setColor(0)
        tvTemplates.setTextColor(mThemeColorModel.calendarHomeToolBarColor.borderAndTextDaysOfWeek)
    }

    fun loadFragment(fragment: Fragment) {
        // replace removes whatever fragment is in the frame. commit only schedules the
        // transaction, so the swap happens later on the main thread.
        supportFragmentManager.beginTransaction().replace(R.id.ContentFrameLayout, fragment, mCurrentFragment)
                .commit()
    }

    private fun setTextViewGone() {
        // INVISIBLE rather than GONE keeps both labels' space in the layout.
        tvSort.visibility = View.INVISIBLE
        tvEdit.visibility = View.INVISIBLE
    }

    override fun onResume() {
        // On later resumes the Edit label is reset and the stored tab's fragment is reloaded. For
        // templates, Sort and Edit are enabled or disabled by whether the list is empty. A stored
        // 0 or null reloads nothing here.
        if (mIsChecked.not()) {
            mEnumScreenTemplatesHistory = mPref?.get("KEY_TEMPLATES_HISTORY", Int::class.java)
            tvEdit.text = this.getString(R.string.CI01EditTitle)
            if (mEnumScreenTemplatesHistory != null && mEnumScreenTemplatesHistory == numberHistory) {
                loadFragment(HistoryFragment())
            }

            if (mEnumScreenTemplatesHistory != null && mEnumScreenTemplatesHistory == numberTemplates) {
                if (listTemplates.isEmpty()) {
                    setBackGroundSortEditWhenListNull()
                } else {
                    setSortEditTextView()
                }
                loadFragment(mTemplateFragment)
            }
        } else {
            mIsChecked = false
        }
        super.onResume()
    }

    fun createEventFromTemplate(templatesEntity: TemplatesEntity) {
        // The target date comes from the intent. If it is missing or not a Calendar, both new
        // times stay null and the event gets no usable dates.
        val currentDate = intent.getSerializableExtra("CURRENT_SELECTED_CALENDAR_EXTRAS") as? Calendar

        val newStartTime = currentDate?.clone() as? Calendar
        val newEndTime = currentDate?.clone() as? Calendar

        // The end time is moved onto the start's date. If it then falls before the start, the
        // event crosses midnight. Example: start 22:00 and end 01:00 give 01:00 < 22:00 on the
        // same date, so isMultiDate is true.
        val origStartTime = Calendar.getInstance()
        origStartTime.timeInMillis = templatesEntity.timeStart.toLong()
        val initStartTime = origStartTime.clone() as Calendar
        origStartTime.timeInMillis = templatesEntity.timeEnd.toLong()
        origStartTime.set(initStartTime.get(Calendar.YEAR), initStartTime.get(Calendar.MONTH), initStartTime.get(Calendar.DAY_OF_MONTH))
        val isMultiDate = initStartTime > origStartTime

        if (newStartTime != null) {
            // For timed templates, the template's millis are taken first and then the date is
            // overwritten with the target date, keeping the time of day. Example: a template at
            // 09:00 and a target of the 15th give the 15th at 09:00. All-day templates keep the
            // target's time here.
            if (!templatesEntity.isAllDay) newStartTime.timeInMillis = templatesEntity.timeStart.toLong()
            newStartTime.set(currentDate!!.get(Calendar.YEAR), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DAY_OF_MONTH))
        }
        if (newEndTime != null) {
            if (!templatesEntity.isAllDay) newEndTime.timeInMillis = templatesEntity.timeEnd.toLong()
            newEndTime.set(currentDate!!.get(Calendar.YEAR), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DAY_OF_MONTH))
            // A midnight-crossing template ends one day after the target date.
            newEndTime.add(Calendar.DAY_OF_MONTH, if (isMultiDate) 1 else 0)
        }
        getEventModel(templatesEntity, newStartTime, newEndTime)?.let {
            // The returned id is converted with toLong and used to attach each reminder to the new
            // event.
            val eventId = mCalendarContentResolver?.addNewEvent(it)

            // List alert times
            val typeToken: Type = object : TypeToken<ArrayList<Int>>() {}.type
            // The alert field holds a JSON array of indices into the all-day or normal alert enum,
            // chosen by isAllDay. Example: "[0,2]" gives the minutes of values()[0] and
            // values()[2]. An index outside the enum's range throws.
            val alertTimes: ArrayList<Int> = Gson().fromJson(templatesEntity.alert, typeToken)
            alertTimes.map { index -> if (templatesEntity.isAllDay) AlertTimeAllDayEnum.values()[index].minutes else NormalAlertTimeEnum.values()[index].minutes }
                    .toCollection(ArrayList())
                    .forEachIndexed { index, notificationTime ->
                        Handler().postDelayed({
                            this.calendarContentResolver?.addReminderToEvent(notificationTime, eventId?.toLong())
                        }, index * 500L)
                    }
        }
    }

    /**
     * Returns null only when templatesEntity is null. All-day templates have both times adjusted
     * by setTimeForAllDay before the model is built.
     */
    private fun getEventModel(templatesEntity: TemplatesEntity?, newStartTime: Calendar?, newEndTime: Calendar?): EventModel? {
        if (templatesEntity?.isAllDay == true) {
            newStartTime.setTimeForAllDay(isStartTime = true)
            newEndTime.setTimeForAllDay(isStartTime = false)
        }
        return templatesEntity?.let {
            EventModel(
                    calendarID = templatesEntity.idCalendar,
                    name = templatesEntity.title,
                    startDate = newStartTime?.timeInMillis.toString(),
                    endDate = newEndTime?.timeInMillis.toString(),
                    note = templatesEntity.note,
                    color = templatesEntity.calendarColor,
                    isAllDay = templatesEntity.isAllDay,
                    dateFormat = "",
                    nameCalendar = templatesEntity.nameCalendar ?: "",
                    idEvent = 0L,
                    urlEvent = templatesEntity.url,
                    place = templatesEntity.place,
                    instanceID = "",
                    startOrigin = newStartTime?.timeInMillis ?: 0, endOrigin = newEndTime?.timeInMillis
                    ?: 0,
                    rRules = templatesEntity.rRules
            )
        }
    }

    companion object {
        /**
         * These values serve both as mCurrentFragment values and as fragment tags.
         */
        const val HISTORY = "History"
        const val TEMPLATES = "Templates"
    }
}
