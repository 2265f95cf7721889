/*
 * Shows the user's calendars in a drag-enabled list whose title, toolbar button, tap handling and
 * animation depend on the screen mode held in mScreenNameBase. onCreate builds the adapter first,
 * then wires the RecyclerView and toolbar to it. When the base class delivers the loaded list
 * through afterGetListCalendar, the adapter receives it along with the row to mark as default.
 * Taps either act in place or open EditCalendarActivity, and that editor's results reload the list
 * and update the event-colour record. Finishing a drag writes each named calendar's row index back
 * as its display order.
 */
package com.veldevex.calendar.ui.calendar

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.veldevex.calendar.R
import com.veldevex.calendar.adapters.ListCalendarAdapter
import com.veldevex.calendar.data.database.EventColorEntity
import com.veldevex.calendar.models.CalendarModel
import com.veldevex.calendar.ui.BaseActivity
import com.veldevex.calendar.utils.app.DisplayTypeInScreen
import com.veldevex.calendar.utils.app.EventTitle
import com.veldevex.calendar.utils.app.ItemMoveCallBackListener
import com.veldevex.calendar.utils.app.CalendarCategoryMode as ItemType
import com.veldevex.calendar.utils.app.LogEventHelper
import com.veldevex.calendar.utils.app.ScreenName
import com.veldevex.calendar.utils.shareprf.SharedPrefsImpl

class ListCalendarActivity : BaseActivity(), ListCalendarAdapter.IListCalendarAdapter {

    companion object {
        /**
         * REQUEST_CODE tags every EditCalendarActivity launch, and onActivityResult handles only
         * that code; result codes 2 to 4 choose whether the returned calendar's colour record is
         * updated, deleted or added.
         */
        const val REQUEST_CODE = 1
        const val RESULT_CODE_UPDATE_CALENDAR = 2
        const val RESULT_CODE_DELETE_CALENDAR = 3
        const val RESULT_CODE_ADD_CALENDAR = 4
    }

    private lateinit var mCalendarModel: CalendarModel
    private lateinit var itemTouchHelper: ItemTouchHelper
    private lateinit var mListCalendarAdapter: ListCalendarAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_and_edit_calendar)
        // If the extra is absent, an empty CalendarModel is used, so the property is always
        // initialised once onCreate has run.
        mCalendarModel = intent.getParcelableExtra("CALENDAR_MODEL_INTENT") ?: CalendarModel()
        // The activity is its own adapter listener, and the adapter must exist before
        // initCalendarRv, because the drag callback and the RecyclerView both take it.
        mListCalendarAdapter = ListCalendarAdapter(this, this)
        checkScreenLogEvent()
        initCalendarRv()
        initToolBar()
    }

    /**
     * Logs the first-open event only in the DisplayCalendarSettings mode, and only while the
     * stored flag is missing or false. The flag is then set to true, so later openings skip the
     * log.
     */
    private fun checkScreenLogEvent() {
        if (mScreenNameBase == ScreenName.DisplayCalendarSettings) {
            val check =
                SharedPrefsImpl(this).get("KEY_SCREEN_CALENDAR_SETTING_FT", Boolean::class.java)
            if (check == null || check == false) {
                LogEventHelper(this).logEventFireBase(EventTitle.open_displayed_calendar_settings_sc_ft)
            }
            SharedPrefsImpl(this).put("KEY_SCREEN_CALENDAR_SETTING_FT", true)
        }
    }

    override fun setThemeColor() {
        super.setThemeColor()
        // The !! throws if the current layout has no view with this id.
        findViewById<RecyclerView>(R.id.rvAddEditCalendar)!!.setBackgroundColor(mThemeColorModel.commonColor.backgroundTint)
    }

    /**
     * The right toolbar button is enabled only when more than one calendar is loaded; for example,
     * a size of 1 disables it. The default position is set before setList so the adapter has it
     * when rows bind, and nothing is passed to the adapter if the screen mode is null.
     */
    override fun afterGetListCalendar(mListCalendarModel: ArrayList<CalendarModel>) {
        super.afterGetListCalendar(mListCalendarModel)
        setEnableBtnRightCommon(mListCalendarModel.size > 1)
        getIndexOfDefaultCalendar()
        mScreenNameBase?.let {
            mListCalendarAdapter.setList(mListCalendarModel, it, mThemeColorModel)
        }

    }

    private fun getIndexOfDefaultCalendar() {
        when (mScreenNameBase) {
            ScreenName.SelectDefaultCalendar -> {
                // indexOf relies on CalendarModel equality and yields -1 when the default calendar
                // is null or not in the list.
                mListCalendarAdapter.mPositionDefaultCalendar = mListCalendarModel.indexOf(mDefaultCalendarModel)
            }
            ScreenName.ListCalendarForSelectCalendar -> {
                // Reads the same extra key as a Long id, falling back to the default calendar's
                // id, or 0 when there is none. It is then matched against row ids, giving -1 if
                // nothing matches.
                val idDefaultCalendar =
                    intent.getLongExtra(
                        "CALENDAR_MODEL_INTENT",
                        mDefaultCalendarModel?.id ?: 0L
                    )
                val id = mListCalendarModel.map { it.id }.indexOf(idDefaultCalendar)
                mListCalendarAdapter.mPositionDefaultCalendar = id
            }
            else -> {}
        }
    }

    private fun initToolBar() {
        // The button starts hidden and is shown only in the ListCalendarForSelectCalendar mode.
        findViewById<View>(R.id.toolBarListCalendar)!!.findViewById<TextView?>(R.id.rightAction)?.let { btnRight ->

            btnRight.visibility = View.GONE
            if (mScreenNameBase == ScreenName.ListCalendarForSelectCalendar) {
                btnRight.visibility = View.VISIBLE
                btnRight.text = getString(R.string.CI01CalendarEditButtonTitle)
                btnRight.setOnClickListener {
                    // The current label decides the switch: the Edit label flips to Done with
                    // TypeSelect, and any other label flips back to Edit with TypeEdit.
                    val check = btnRight.text == getString(R.string.CI01CalendarEditButtonTitle)
                    if (check) {
                        btnRight.text = getString(R.string.CI01CalendarDoneButtonTitle)
                        mListCalendarAdapter.changeDisPlayTypeInScreen(DisplayTypeInScreen.TypeSelect)
                    } else {
                        btnRight.text = getString(R.string.CI01CalendarEditButtonTitle)
                        mListCalendarAdapter.changeDisPlayTypeInScreen(DisplayTypeInScreen.TypeEdit)
                    }
                }
            }
        }

        // Modes without their own title get an empty string.
        val title = when (mScreenNameBase) {
            ScreenName.SelectDefaultCalendar -> {
                getString(
                    R.string.CI01DefaultCalendarTitle
                )
            }
            ScreenName.ListCalendarForSelectCalendar -> {
                getString(
                    R.string.cs01HeaderSection2
                )
            }
            ScreenName.DisplayCalendarSettings -> {
                getString(R.string.cs01SettingShowCalendarsLabel)
            }
            ScreenName.AddEditCalendar -> {
                getString(R.string.CI01CalendarTitleSetting)
            }
            ScreenName.OrderCalendar -> {
                getString(R.string.cs01SortCalendarTitleLabel)
            }
            else -> {
                ""
            }
        }
        findViewById<View>(R.id.toolBarListCalendar)!!.findViewById<TextView?>(R.id.tvTitleCommon)?.text = title
    }

    private fun initCalendarRv() {
        // itemTouchHelper must be assigned here before itemStartDrag can be called, since it is
        // lateinit.
        val callBack = ItemMoveCallBackListener(mListCalendarAdapter)
        itemTouchHelper = ItemTouchHelper(callBack)
        itemTouchHelper.attachToRecyclerView(findViewById<RecyclerView>(R.id.rvAddEditCalendar))
        // Row change animations are switched off in every mode except OrderCalendar.
        if (mScreenNameBase != ScreenName.OrderCalendar)
            findViewById<RecyclerView>(R.id.rvAddEditCalendar)!!.itemAnimator = null
        findViewById<RecyclerView>(R.id.rvAddEditCalendar)!!.layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvAddEditCalendar)!!.adapter = mListCalendarAdapter
    }

    /**
     * Exposes the activity itself as a Context.
     */
    val context: Context
        get() = this

    override fun itemStartDrag(viewHolder: ListCalendarAdapter.CalendarViewHolder) {
        itemTouchHelper.startDrag(viewHolder)
    }

    override fun onFinishMove(viewHolder: RecyclerView.ViewHolder) {
        isUpdateListCalendar = false
        // Store the new position of every named calendar as its display order
        mListCalendarModel.forEachIndexed { index, model ->
            if (model.itemType == ItemType.NameCalendar.value) {
                // The index counts every row, not just named calendars, so a named calendar at row
                // 3 below a header row is stored with order 3.
                eventColorViewModel?.updateEventColor(
                    EventColorEntity(
                        model.id,
                        model.colorEventText,
                        index
                    )
                )
            }
        }
    }

    override fun onItemGuideTextClick() {
        val dialogTutorialCalendar = DialogTutorialCalendar()
        dialogTutorialCalendar.show(supportFragmentManager, "DialogTutorialCalendar")
    }

    override fun itemCalendarOnClick(calendarModel: CalendarModel, screenName: ScreenName?) {
        val intent = Intent(this, EditCalendarActivity::class.java)
        intent.putExtra("EDIT_CALENDAR_INTENT", calendarModel)
        // Rows of the NewCalendar type always open the editor, whatever the screen mode.
        if (calendarModel.itemType == ItemType.NewCalendar.value) {
            startActivityForResult(intent, REQUEST_CODE)
        } else
            when (screenName) {
                ScreenName.SelectDefaultCalendar -> {
                    mPrefsImpl?.put("KEY_DEFAULT_CALENDAR", calendarModel.id)
                }
                ScreenName.DisplayCalendarSettings -> {
                    calendarContentResolver?.updateCalendar(ScreenName.DisplayCalendarSettings, calendarModel)
                }
                ScreenName.ListCalendarForSelectCalendar -> {
                    // Returns code 1994 with an intent carrying the tapped calendar under
                    // EDIT_CALENDAR_INTENT, then closes this screen.
                    setResult(1994, intent)
                    finish()
                }
                ScreenName.AddEditCalendar ->
                    startActivityForResult(intent, REQUEST_CODE)
                else -> {}
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE) {
            // The list is requested again for any result code, including ones not matched below.
            getListCalendar()
            // This is null when no data came back; the entity is then built from null fields.
            val itemCalendar =
                data?.getParcelableExtra<CalendarModel>("CALENDAR_MODEL_INTENT")
            when (resultCode) {

                RESULT_CODE_UPDATE_CALENDAR -> {
                    eventColorViewModel?.updateEventColor(
                        EventColorEntity(
                            itemCalendar?.id,
                            itemCalendar?.colorEventText,
                            itemCalendar?.indexOder
                        )
                    )
                }
                RESULT_CODE_DELETE_CALENDAR -> {
                    eventColorViewModel?.deleteEventColorToCalendar(itemCalendar?.id)
                }
                RESULT_CODE_ADD_CALENDAR -> {
                    // A newly added calendar is ordered after the highest existing order, with
                    // null orders counted as 0. For example, orders [0, 2, null] give a maximum of
                    // 2, so the new order is 3.
                    val indexList = mListCalendarModel.map {
                        it.indexOder ?: 0
                    }
                    val maxIndex = indexList.max() + 1
                    eventColorViewModel?.updateEventColor(
                        EventColorEntity(
                            itemCalendar?.id,
                            itemCalendar?.colorEventText,
                            maxIndex
                        )
                    )
                }
            }
        }
    }
}
