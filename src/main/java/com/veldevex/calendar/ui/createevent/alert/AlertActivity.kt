/*
 * Lets the user pick alert times from a list. onCreate reads the reminder type from the intent.
 * initView then loads the selected ordinals, from shared preferences for the two setting types and
 * from the intent extra otherwise. setDataForListAlert turns every non-NONE enum constant into a
 * TimeRepeat, marked selected when its ordinal is in that list. The adapter gets callbacks to
 * persist the selection and to show a warning. Pressing back returns the adapter's selected items
 * in the intent with result code 1236.
 */
package com.veldevex.calendar.ui.createevent.alert

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veldevex.calendar.R
import com.veldevex.calendar.common.ReminderType
import com.veldevex.calendar.common.showAlert
import com.veldevex.calendar.data.model.AlertTimeAllDayEnum
import com.veldevex.calendar.data.model.NormalAlertTimeEnum
import com.veldevex.calendar.data.model.TimeRepeat
import com.veldevex.calendar.ui.BaseActivity
import com.veldevex.calendar.utils.shareprf.SharedPrefsImpl
import java.io.Serializable

class AlertActivity : BaseActivity() {
    /**
     * Compared against ReminderType values; it is 0 when the extra is missing.
     */
    private var mReminderType = 0
    private var mListTimeRepeatSelected = ArrayList<TimeRepeat>()
    /**
     * Holds the ordinals of the enum constants that start selected.
     */
    private var mListOrdinalEnumAlert = ArrayList<Int?>()
    /**
     * Assigned in initView; saveReminder and onBackPressed both read it, so they depend on
     * initView having run.
     */
    private lateinit var mItemAlertAdapter: ItemAlertAdapter
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alert)
        mReminderType = intent.getIntExtra("EXTRAS_REMINDER_TYPE", 0)
        initView()
    }

    override fun setThemeColor() {
        super.setThemeColor()
        findViewById<LinearLayout>(R.id.llContainer)!!.setBackgroundColor(mThemeColorModel.commonColor.backgroundTint)
        findViewById<TextView>(R.id.tvOptionSelect)!!.setTextColor(mThemeColorModel.commonColor.textColorTint)
        findViewById<View>(R.id.ViewLine2)!!.setBackgroundColor(mThemeColorModel.commonColor.commonDivideLinesColor)
    }

    private fun initView() {
        // Setting types read, and saveReminder later writes, their own preference key; any other
        // type, AllDayEvent included, uses the list passed by the caller and is never persisted.
        if (mReminderType == ReminderType.NormalSetting.value) {
            findViewById<TextView?>(R.id.tvTitleCommon)!!.setText(getString(R.string.CI01RepeatNormal))
            mListOrdinalEnumAlert = SharedPrefsImpl(this).getListObject("KEY_SETTING_REMINDER_NORMAL") ?: ArrayList()
        } else if (mReminderType == ReminderType.AllDaySetting.value) {
            findViewById<TextView?>(R.id.tvTitleCommon)!!.setText(getString(R.string.CI01RepeatAllDay))
            mListOrdinalEnumAlert = SharedPrefsImpl(this).getListObject("KEY_SETTING_REMINDER_ALL_DAY") ?: ArrayList()
        } else {
            findViewById<TextView?>(R.id.tvTitleCommon)!!.setText(getString(R.string.CI01AlarmTitle))
            mListOrdinalEnumAlert = intent.getIntegerArrayListExtra(LIST_TIME_ALERT_EXTRA) ?: ArrayList()
        }
        setDataForListAlert()
        findViewById<RecyclerView?>(R.id.rvItemAlert)!!.apply {
            layoutManager = LinearLayoutManager(this@AlertActivity)
            // The labelled lambdas are the adapter's save and warning callbacks; setListItem then
            // shows the rows built by setDataForListAlert.
            mItemAlertAdapter = ItemAlertAdapter(this@AlertActivity, mThemeColorModel, saveReminder@{ saveReminder() }, showDialogWarning@{ showDialogWarning() })
            adapter = mItemAlertAdapter
            mItemAlertAdapter.setListItem(mListTimeRepeatSelected)
        }
    }

    // Stores the selected alert ordinals as the default reminder setting
    private fun saveReminder() {
        // For event reminders nothing is stored, and the selection leaves only through
        // onBackPressed.
        if (mReminderType == ReminderType.NormalSetting.value ||
            mReminderType == ReminderType.AllDaySetting.value
        ) {
            // Only ordinals are stored, so a saved [0, 3] reloads as the constants with ordinals 0
            // and 3.
            val ordinals = mItemAlertAdapter.getListItemSelected().map { it.ordinalEnum }
            val key = if (mReminderType == ReminderType.NormalSetting.value)
                "KEY_SETTING_REMINDER_NORMAL"
            else
                "KEY_SETTING_REMINDER_ALL_DAY"
            SharedPrefsImpl(this)
                .putListObj(ArrayList(ordinals), key)
        }
    }

    private fun setDataForListAlert() {
        // Rewrites each entry in place as a boxed Integer; a null entry throws at value!!.
        for ((index, value) in mListOrdinalEnumAlert.withIndex()) {
            mListOrdinalEnumAlert[index] = Integer.valueOf(value!!)
        }
        // Both all-day types use AlertTimeAllDayEnum and all others use NormalAlertTimeEnum; if
        // the loaded list is [2], the constant with ordinal 2 starts checked.
        if (mReminderType == ReminderType.AllDaySetting.value ||
            mReminderType == ReminderType.AllDayEvent.value
        ) {
            for (item in AlertTimeAllDayEnum.values()) {
                // NONE is never offered as a row.
                if (item == AlertTimeAllDayEnum.NONE) continue
                mListTimeRepeatSelected.add(
                    TimeRepeat(
                        item.ordinal,
                        item.getTitle(this),
                        mListOrdinalEnumAlert.contains(item.ordinal),
                        false,
                        item.minutes
                    )
                )
            }
        } else {
            for (item in NormalAlertTimeEnum.values()) {
                if (item == NormalAlertTimeEnum.NONE) continue
                mListTimeRepeatSelected.add(
                    TimeRepeat(
                        item.ordinal,
                        item.getTitle(this),
                        mListOrdinalEnumAlert.contains(item.ordinal),
                        false,
                        item.minutes
                    )
                )
            }
        }
    }

    private fun showDialogWarning() {
        showAlert("", getString(R.string.CI01SelectionError))
    }

    /**
     * Writes the selected items into the activity's own intent and sets it as the result before
     * finishing; these are the adapter's items, not the integer ordinals read on input.
     */
    override fun onBackPressed() {
        intent.apply {
            putExtra(LIST_TIME_ALERT_EXTRA, mItemAlertAdapter.getListItemSelected() as Serializable)
            setResult(ALERT_ACTIVITY_RESULT_CODE, this)
        }
        super.onBackPressed()
    }

    companion object {
        /**
         * Serves as the key for the initial ordinal list on input and for the selected items on
         * output.
         */
        const val LIST_TIME_ALERT_EXTRA: String = "LIST_TIME_ALERT_EXTRA"
        /**
         * Result code given to setResult in onBackPressed.
         */
        const val ALERT_ACTIVITY_RESULT_CODE: Int = 1236
    }
}
