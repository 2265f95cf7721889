/*
 * Lets the user pick weekend days from a fixed Sunday-to-Saturday list and saves the selection to
 * shared preferences on leaving. Days passed as a JSON array in the LIST_DAY_WEEKEND extra are
 * pre-marked. onCreate wires the back button, then initViews decodes the extra into
 * listTimeRepeatSelected, creates the WeekDayAdapter and hands it the seven items from
 * getRepeatTimeItems. The decoded list only seeds the initial marks; after that the adapter holds
 * the selection, and onBackPressed reads it back from the adapter and stores it under
 * KEY_LIST_TIME_WEEKEND.
 */
package com.veldevex.calendar.ui.setting

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.veldevex.calendar.R
import com.veldevex.calendar.data.model.TimeRepeat
import com.veldevex.calendar.data.model.WTimeRepeatWeekend
import com.veldevex.calendar.ui.BaseActivity
import com.veldevex.calendar.ui.createevent.repeat.adapter.WeekDayAdapter
import com.veldevex.calendar.utils.shareprf.SharedPrefsImpl

class SettingWeekendActivity : BaseActivity() {
    companion object {
        const val LIST_DAY_WEEKEND = "LIST_DAY_WEEKEND"
    }

    private lateinit var weekDayAdapter: WeekDayAdapter

    /**
     * Days passed in by the caller, null when the extra is absent; read only while the list is
     * built.
     */
    private var listTimeRepeatSelected: ArrayList<TimeRepeat>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_setting_weekend)

        this.initEvents()

        this.initViews()
    }

    private fun initEvents() {
        findViewById<ImageButton>(R.id.imbBackSettingWeekend)!!.setOnClickListener {
            this.onBackPressed()
        }
    }

    private fun initViews() {
        val timeRepeatWeek = intent.getStringExtra(LIST_DAY_WEEKEND)
        if (timeRepeatWeek != null) {
            // The TypeToken carries the full ArrayList<TimeRepeat> type so Gson builds TimeRepeat
            // elements; a plain class literal would lose the element type to erasure.
            val collectionType = object : TypeToken<ArrayList<TimeRepeat>>() {}.type
            listTimeRepeatSelected = Gson().fromJson(timeRepeatWeek, collectionType)
        }

        val rvListWeekend: RecyclerView = findViewById(R.id.rvListWeekend)!!
        rvListWeekend.layoutManager = LinearLayoutManager(this)
        weekDayAdapter =
            WeekDayAdapter(this.mThemeColorModel)
        rvListWeekend.adapter = weekDayAdapter

        // Runs after listTimeRepeatSelected is set above, since the marking step reads it.
        val listItemTimeWeekends = getRepeatTimeItems(this)
        this.weekDayAdapter.setListItemTimeRepeat(listItemTimeWeekends)
    }

    override fun setThemeColor() {
        super.setThemeColor()
        this.window.decorView.setBackgroundColor(this.mThemeColorModel.commonColor.backgroundTint)

        findViewById<RelativeLayout>(R.id.rltContent)!!.setBackgroundColor(this.mThemeColorModel.commonColor.titleBackground)
        findViewById<ImageButton>(R.id.imbBackSettingWeekend)!!.setColorFilter(this.mThemeColorModel.commonColor.iconTittleColor)

        findViewById<TextView>(R.id.tvTitle)!!.setTextColor(this.mThemeColorModel.commonColor.textTittleColor)

        findViewById<View>(R.id.vBottomDivider)!!.setBackgroundColor(this.mThemeColorModel.commonColor.commonDivideLinesColor)
        findViewById<View>(R.id.vTopListDivider)!!.setBackgroundColor(this.mThemeColorModel.commonColor.commonDivideLinesColor)
    }

    private fun getRepeatTimeItems(context: Context): ArrayList<TimeRepeat> {
        val lstTimeRepeat = arrayListOf<TimeRepeat>()
        // Rows are added in display order, Sunday first through Saturday last.
        lstTimeRepeat.add(WTimeRepeatWeekend.SUNDAY.getItemRepeat(context))
        lstTimeRepeat.add(WTimeRepeatWeekend.MONDAY.getItemRepeat(context))
        lstTimeRepeat.add(WTimeRepeatWeekend.TUESDAY.getItemRepeat(context))
        lstTimeRepeat.add(WTimeRepeatWeekend.WEDNESDAY.getItemRepeat(context))
        lstTimeRepeat.add(WTimeRepeatWeekend.THURSDAY.getItemRepeat(context))
        lstTimeRepeat.add(WTimeRepeatWeekend.FRIDAY.getItemRepeat(context))
        lstTimeRepeat.add(WTimeRepeatWeekend.SATURDAY.getItemRepeat(context))

        // Mark the days that were passed in as already selected
        if (!listTimeRepeatSelected.isNullOrEmpty()) {
            listTimeRepeatSelected?.let { listSelected ->
                for (timeRepeat in lstTimeRepeat) {
                    // Compares every built day with every passed day by ordinalEnum, because
                    // decoded items are separate instances. break stops at the first match, so a
                    // day listed twice in the input is still marked once. For example, input
                    // holding the Sunday and Saturday items marks rows 0 and 6.
                    for (timeRepeatSelected in listSelected) {
                        if (timeRepeat.ordinalEnum == timeRepeatSelected.ordinalEnum) {
                            timeRepeat.isSelect = true
                            break
                        }
                    }
                }
            }
        }
        return lstTimeRepeat
    }

    override fun onBackPressed() {
        val sharePrf = SharedPrefsImpl(this@SettingWeekendActivity)
        // Stores the adapter's current selection, so taps made on this screen replace the seeded
        // list.
        sharePrf.putListObj(weekDayAdapter.getItemWeekDaySelected(), "KEY_LIST_TIME_WEEKEND")
        setResult(RESULT_OK)
        super.onBackPressed()
    }
}
