/*
 * Edits an event's repeat rule, held in the single mutable mRepeatModel. The launching intent may
 * carry the model as JSON; tapping a frequency row changes its type, and each settings row opens a
 * sub-screen whose result onActivityResult writes into the matching part of the model. After every
 * change, notifyViews resets all type-specific views with hideAll and then shows only those for
 * the current type. Pressing back serializes the model to JSON and returns it as the result.
 */
package com.veldevex.calendar.ui.createevent.repeat

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.core.widget.NestedScrollView
import com.google.gson.Gson
import com.veldevex.calendar.R
import com.veldevex.calendar.models.RepeatEnds
import com.veldevex.calendar.data.model.RepeatType
import com.veldevex.calendar.models.RepeatEvent
import com.veldevex.calendar.models.RepeatMonthlyByWeekDay
import com.veldevex.calendar.models.RepeatRepeat
import com.veldevex.calendar.ui.BaseActivity
import com.veldevex.calendar.ui.setting.CustomItemSelect

class RepeatEventActivity : BaseActivity() {
    /**
     * Each view property is a getter that calls findViewById on every access and asserts with !!,
     * so it throws if read before setContentView or if the id is missing from the layout.
     */
    private val ctByWeekDay get() = findViewById<CustomItemSelect>(R.id.ctByWeekDay)!!
    private val ctRepeat get() = findViewById<CustomItemSelect>(R.id.ctRepeat)!!
    private val ctWeekday get() = findViewById<CustomItemSelect>(R.id.ctWeekday)!!
    private val cvByDay get() = findViewById<CustomItemSelect>(R.id.cvByDay)!!
    private val cvEnds get() = findViewById<CustomItemSelect>(R.id.cvEnds)!!
    private val iclDaily get() = findViewById<View>(R.id.iclDaily)!!
    private val iclMonthLy get() = findViewById<View>(R.id.iclMonthLy)!!
    private val iclNone get() = findViewById<View>(R.id.iclNone)!!
    private val iclWeekly get() = findViewById<View>(R.id.iclWeekly)!!
    private val iclYearly get() = findViewById<View>(R.id.iclYearly)!!
    private val llContainer get() = findViewById<LinearLayout>(R.id.llContainer)!!
    private val llDaily get() = findViewById<RelativeLayout>(R.id.llDaily)!!
    private val llMonthly get() = findViewById<RelativeLayout>(R.id.llMonthly)!!
    private val llNone get() = findViewById<RelativeLayout>(R.id.llNone)!!
    private val llWeekly get() = findViewById<RelativeLayout>(R.id.llWeekly)!!
    private val llYearly get() = findViewById<RelativeLayout>(R.id.llYearly)!!
    private val svContainer get() = findViewById<NestedScrollView>(R.id.svContainer)!!
    private val tvTitleCommon get() = findViewById<TextView>(R.id.tvTitleCommon)!!
    private val tvWeeklyRepeat get() = findViewById<TextView>(R.id.tvWeeklyRepeat)!!
    private val viewLineWeek get() = findViewById<View>(R.id.viewLineWeek)!!
    companion object {
        /**
         * Request codes tell onActivityResult which sub-screen returned. Each frequency has its
         * own interval code because all four share the "REPEAT_REPEAT_EXTRAS" key, and only the
         * code says which sub-model the result belongs to.
         */
        private const val REQUEST_ENDS = 100

        private const val REQUEST_REPEAT_DAILY = 200

        private const val REQUEST_REPEAT_WEEKLY = 300

        private const val REQUEST_REPEAT_MONTHLY = 400

        private const val REQUEST_REPEAT_YEARLY = 500

        private const val REQUEST_WEEKLY_WEEKDAY = 600

        private const val REQUEST_MONTHLY_BY_DAY = 700

        private const val REQUEST_MONTHLY_BY_WEEKDAY = 800
    }

    /**
     * Holds the whole editing state. Choosing a frequency only changes type, so the daily, weekly,
     * monthly and yearly parts are kept and come back when the user switches back.
     */
    var mRepeatModel = RepeatEvent()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_repeat)
        tvTitleCommon.text = getString(R.string.CI01RepeatTitle)
        // This default holds only when no extras arrive, because a parsed model replaces the whole
        // object, type included.
        mRepeatModel.type = RepeatType.NONE
        val extras = intent.getStringExtra("REPEAT_EVENT_EXTRAS")
        if (extras != null) {
            // Gson throws on malformed JSON, so a bad extra fails onCreate.
            mRepeatModel = Gson().fromJson(extras, RepeatEvent::class.java)
        }
        // Listeners are attached before the first render, and notifyViews needs the model to be
        // final by this point.
        initViews()
        notifyViews()
    }

    /**
     * Paints the window and both containers, then calls applyTheme, which also ends with
     * notifyViews.
     */
    override fun setThemeColor() {
        super.setThemeColor()
        window.decorView.setBackgroundColor(mThemeColorModel.commonColor.backgroundTint)
        svContainer.setBackgroundColor(mThemeColorModel.commonColor.backgroundTint)
        llContainer.setBackgroundColor(mThemeColorModel.commonColor.backgroundTint)
        applyTheme()
    }

    /**
     * Recolors each direct child of llContainer, and the order of checks matters. Every child
     * first gets backgroundTint, which only the plain TextView branch keeps; option rows
     * (RelativeLayout) get backgroundMain, and views tagged "divider" get the divider color.
     */
    fun applyTheme() {
        llContainer.children.forEach {
            it.setBackgroundColor(mThemeColorModel.commonColor.backgroundTint)
            if (it is RelativeLayout) {
                it.setBackgroundColor(mThemeColorModel.commonColor.backgroundMain)
                // Each RelativeLayout child must contain llBigMax and imbTick, or the !! throws.
                val llBigMax = it.findViewById<RelativeLayout>(R.id.llBigMax)!!
                llBigMax?.setBackgroundColor(mThemeColorModel.commonColor.backgroundMain)

                val imbTick = it.findViewById<ImageButton>(R.id.imbTick)!!
                imbTick?.setColorFilter(mThemeColorModel.commonColor.buttonAndIconBg)

                (it as ViewGroup).children.forEach { itemView ->
                    if (itemView is TextView) {
                        // Only the row's direct TextView children get the main text color; nested
                        // ones are left alone.
                        itemView.setTextColor(mThemeColorModel.commonColor.textColorMain)
                    }
                }
            } else if (it is CustomItemSelect) {
                it.applyTheme(mThemeColorModel)
            } else if (it is TextView) {
                it.setTextColor(mThemeColorModel.commonColor.textColorTint)
            } else if (it.tag == "divider") {
                it.setBackgroundColor(mThemeColorModel.commonColor.commonDivideLinesColor)
            } else {
                it.setBackgroundColor(mThemeColorModel.commonColor.backgroundMain)
            }
        }

        // The loop above overwrites per-type styling such as the Ends and Repeat title colors, so
        // notifyViews runs again to restore it.
        notifyViews()
    }

    /**
     * The activity itself is the click listener for the five frequency rows, and onClick tells
     * them apart by id. Each settings row sends its current value to a sub-screen and waits for a
     * result under its own request code.
     */
    private fun initViews() {
        llNone.setOnClickListener(this)
        llDaily.setOnClickListener(this)
        llWeekly.setOnClickListener(this)
        llMonthly.setOnClickListener(this)
        llYearly.setOnClickListener(this)

        cvEnds.setOnItemClick {
            val intent = Intent(this, RepeatEndsActivity::class.java)
            intent.putExtra("REPEAT_ENDS_EXTRAS", mRepeatModel.ends)
            startActivityForResult(intent, REQUEST_ENDS)
        }

        // currentRepeat and currentRepeatRequest must follow the same type. For NONE they give
        // null and code 0, and onActivityResult has no branch for 0, so any such result changes
        // nothing.
        ctRepeat.setOnItemClick {
            val intent = Intent(this, RepeatRepeatActivity::class.java)
            intent.putExtra("REPEAT_REPEAT_EXTRAS", currentRepeat())
            startActivityForResult(intent, currentRepeatRequest())
        }

        ctWeekday.setOnItemClick {
            val intent = Intent(this, WeekDayActivity::class.java)
            // The same key is used to read the reply back in onActivityResult, so the two must
            // stay equal.
            intent.putIntegerArrayListExtra("REPEAT_WEEKLY_WEEKEND_EXTRAS", mRepeatModel.weekly.weekDaySelection.days)
            startActivityForResult(intent, REQUEST_WEEKLY_WEEKDAY)
        }

        cvByDay.setOnItemClick {
            val intent = Intent(this, RepeatByDayActivity::class.java)
            intent.putIntegerArrayListExtra("REPEAT_MONTHLY_BY_DAY_EXTRAS", mRepeatModel.monthly.byDay.value)
            startActivityForResult(intent, REQUEST_MONTHLY_BY_DAY)
        }

        ctByWeekDay.setOnItemClick {
            val intent = Intent(this, ByWeekDayActivity::class.java)
            intent.putExtra("REPEAT_MONTHLY_BY_WEEKDAY_EXTRAS", mRepeatModel.monthly.byWeekDay)
            startActivityForResult(intent, REQUEST_MONTHLY_BY_WEEKDAY)
        }
    }

    /**
     * Picks the interval sub-model for the current type; for example, WEEKLY gives weekly.repeat.
     * Any other type gives null.
     */
    private fun currentRepeat(): RepeatRepeat? {
        return when (mRepeatModel.type) {
            RepeatType.DAILY -> {
                mRepeatModel.daily.repeat
            }
            RepeatType.WEEKLY -> {
                mRepeatModel.weekly.repeat
            }
            RepeatType.MONTHLY -> {
                mRepeatModel.monthly.repeat
            }
            RepeatType.YEARLY -> {
                mRepeatModel.yearly.repeat
            }
            else -> {
                null
            }
        }
    }

    /**
     * Pairs with currentRepeat. For example, MONTHLY gives 400, and onActivityResult then stores
     * the returned value in monthly.repeat.
     */
    private fun currentRepeatRequest(): Int {
        return when (mRepeatModel.type) {
            RepeatType.DAILY -> {
                REQUEST_REPEAT_DAILY
            }
            RepeatType.WEEKLY -> {
                REQUEST_REPEAT_WEEKLY
            }
            RepeatType.MONTHLY -> {
                REQUEST_REPEAT_MONTHLY
            }
            RepeatType.YEARLY -> {
                REQUEST_REPEAT_YEARLY
            }
            else -> {
                0
            }
        }
    }

    /**
     * Recolors only the llBigMax background and the imbTick filter of one row. notifyViews calls
     * it for the row of the selected type.
     */
    fun applyTheme(itemView: RelativeLayout) {
        val llBigMax = itemView.findViewById<RelativeLayout>(R.id.llBigMax)!!
        llBigMax?.setBackgroundColor(mThemeColorModel.commonColor.backgroundMain)

        val imbTick = itemView.findViewById<ImageButton>(R.id.imbTick)!!
        imbTick?.setColorFilter(mThemeColorModel.commonColor.buttonAndIconBg)
    }

    /**
     * Rebuilds the type-specific UI from the model. For example, WEEKLY shows iclWeekly, the
     * header, the line and ctWeekday with the chosen day names. MONTHLY reuses tvWeeklyRepeat with
     * a monthly title, keeps ctWeekday GONE and shows the by-day and by-weekday rows instead.
     */
    private fun notifyViews() {
        hideAll()
        when (mRepeatModel.type) {
            RepeatType.DAILY -> {
                iclDaily.visibility = View.VISIBLE
                applyTheme(llDaily)
                // The interval text comes from the repeat object, with its own interval passed in
                // as the argument.
                enableEndsRepeat(true, mRepeatModel.daily.repeat.getIntervalText(mRepeatModel.daily.repeat.interval, this))
            }
            RepeatType.WEEKLY -> {
                iclWeekly.visibility = View.VISIBLE
                applyTheme(llWeekly)
                enableEndsRepeat(true, mRepeatModel.weekly.repeat.getIntervalText(mRepeatModel.weekly.repeat.interval, this))
                tvWeeklyRepeat.visibility = View.VISIBLE
                viewLineWeek.visibility = View.VISIBLE
                ctWeekday.visibility = View.VISIBLE
                tvWeeklyRepeat.text = getString(R.string.CI01RepeatFrequencyWeeklyRepeatRuleHeaderTitle)
                ctWeekday.setValue(mRepeatModel.weekly.weekDaySelection.getDayNamesText(this))
            }
            RepeatType.MONTHLY -> {
                iclMonthLy.visibility = View.VISIBLE
                applyTheme(llMonthly)
                enableEndsRepeat(true, mRepeatModel.monthly.repeat.getIntervalText(mRepeatModel.monthly.repeat.interval, this))
                ctWeekday.visibility = View.GONE
                tvWeeklyRepeat.visibility = View.VISIBLE
                viewLineWeek.visibility = View.VISIBLE
                cvByDay.visibility = View.VISIBLE
                ctByWeekDay.visibility = View.VISIBLE
                tvWeeklyRepeat.text = getString(R.string.CI01RepeatFrequencyMonthlyRepeatRuleHeaderTitle)
                cvByDay.setValue(mRepeatModel.monthly.byDay.getStringValues(this))
                ctByWeekDay.setValue(mRepeatModel.monthly.byWeekDay.toDisplayText(this))
            }
            RepeatType.YEARLY -> {
                iclYearly.visibility = View.VISIBLE
                applyTheme(llYearly)
                enableEndsRepeat(true, mRepeatModel.yearly.repeat.getIntervalText(mRepeatModel.yearly.repeat.interval, this))
            }
            // Ends and Repeat are disabled here, and because enableEndsRepeat only writes values
            // when enabled, their last value text stays in place.
            RepeatType.NONE -> {
                iclNone.visibility = View.VISIBLE
                applyTheme(llNone)
                enableEndsRepeat(false, "")
            }
        }
    }

    /**
     * Sets both rows to the state b; only when enabled does it also refresh their title colors and
     * value texts.
     */
    private fun enableEndsRepeat(b: Boolean, repeat: String) {
        cvEnds.updateState(b, b)
        ctRepeat.updateState(b, b)
        if (b) {
            cvEnds.findViewById<TextView>(R.id.tvTitle)!!
                .setTextColor(mThemeColorModel.commonColor.textColorMain)
            // formatEndsText is given the model's own endType, so the summary always follows the
            // current end rule.
            cvEnds.setValue(mRepeatModel.ends.formatEndsText(this, mRepeatModel.ends.endType))

            ctRepeat.findViewById<TextView>(R.id.tvTitle)!!
                .setTextColor(mThemeColorModel.commonColor.textColorMain)
            ctRepeat.setValue(repeat)
        }
    }

    /**
     * INVISIBLE keeps each view's layout space, so the rows below do not move; ctWeekday alone is
     * set to GONE so it takes no space unless WEEKLY shows it.
     */
    private fun hideAll() {
        iclNone.visibility = View.INVISIBLE
        iclDaily.visibility = View.INVISIBLE
        iclWeekly.visibility = View.INVISIBLE
        iclMonthLy.visibility = View.INVISIBLE
        iclYearly.visibility = View.INVISIBLE
        tvWeeklyRepeat.visibility = View.INVISIBLE
        viewLineWeek.visibility = View.INVISIBLE
        ctWeekday.visibility = View.GONE
        cvByDay.visibility = View.INVISIBLE
        ctByWeekDay.visibility = View.INVISIBLE
    }

    /**
     * BaseActivity's handler runs first. Any other id leaves the type unchanged but still triggers
     * a redraw.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.llNone -> {
                mRepeatModel.type = RepeatType.NONE
            }
            R.id.llDaily -> {
                mRepeatModel.type = RepeatType.DAILY
            }
            R.id.llWeekly -> {
                mRepeatModel.type = RepeatType.WEEKLY
            }
            R.id.llMonthly -> {
                mRepeatModel.type = RepeatType.MONTHLY
            }
            R.id.llYearly -> {
                mRepeatModel.type = RepeatType.YEARLY
            }
        }
        notifyViews()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed sub-screens leave the model untouched and skip the redraw.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_ENDS -> {
                    // A missing extra resets ends to a fresh RepeatEnds rather than keeping the
                    // old value.
                    mRepeatModel.ends =
                        data?.getParcelableExtra<RepeatEnds>("REPEAT_ENDS_EXTRAS") ?: RepeatEnds()
                }
                REQUEST_REPEAT_DAILY -> {
                    // Without an extra, the interval falls back to the default of a freshly built
                    // RepeatEvent; the same rule applies to the other three frequencies below.
                    mRepeatModel.daily.repeat = data?.getParcelableExtra<RepeatRepeat>("REPEAT_REPEAT_EXTRAS") ?: RepeatEvent().daily.repeat
                }
                REQUEST_REPEAT_WEEKLY -> {
                    mRepeatModel.weekly.repeat = data?.getParcelableExtra<RepeatRepeat>("REPEAT_REPEAT_EXTRAS") ?: RepeatEvent().weekly.repeat
                }
                REQUEST_REPEAT_MONTHLY -> {
                    mRepeatModel.monthly.repeat = data?.getParcelableExtra<RepeatRepeat>("REPEAT_REPEAT_EXTRAS") ?: RepeatEvent().monthly.repeat
                }
                REQUEST_REPEAT_YEARLY -> {
                    mRepeatModel.yearly.repeat = data?.getParcelableExtra<RepeatRepeat>("REPEAT_REPEAT_EXTRAS") ?: RepeatEvent().yearly.repeat
                }
                REQUEST_WEEKLY_WEEKDAY -> {
                    // A missing list becomes empty, which clears the weekday choice.
                    mRepeatModel.weekly.weekDaySelection.days =
                        data?.getIntegerArrayListExtra("REPEAT_WEEKLY_WEEKEND_EXTRAS") ?: arrayListOf()
                }
                REQUEST_MONTHLY_BY_DAY -> {
                    // For example, choosing days 1 and 15 replaces the list and discards any
                    // by-weekday rule, while returning an empty list keeps the existing by-weekday
                    // rule.
                    mRepeatModel.monthly.byDay.value =
                        data?.getIntegerArrayListExtra("REPEAT_MONTHLY_BY_DAY_EXTRAS") ?: arrayListOf()
                    // Choosing days of the month resets the by-weekday rule
                    if (mRepeatModel.monthly.byDay.value.isNotEmpty()) {
                        mRepeatModel.monthly.byWeekDay = RepeatMonthlyByWeekDay()
                    }
                }
                REQUEST_MONTHLY_BY_WEEKDAY -> {
                    // A missing extra gives a fresh RepeatMonthlyByWeekDay. The days of the month
                    // are kept only when the resulting position is 0.
                    mRepeatModel.monthly.byWeekDay = data?.getParcelableExtra("REPEAT_MONTHLY_BY_WEEKDAY_EXTRAS") ?: RepeatMonthlyByWeekDay()
                    // A set by-weekday rule clears the chosen days of the month
                    if (mRepeatModel.monthly.byWeekDay.position != 0) {
                        // clear() empties the existing list in place instead of assigning a new
                        // one.
                        mRepeatModel.monthly.byDay.value.clear()
                    }
                }
            }
            // Runs for every OK result, including request codes with no matching branch.
            notifyViews()
        }
    }

    /**
     * Back is the only place in this activity that sets a result: it always returns RESULT_OK with
     * the model as JSON under the same key it was read from, so leaving the screen keeps all
     * edits.
     */
    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra("REPEAT_EVENT_EXTRAS", Gson().toJson(mRepeatModel))
        setResult(Activity.RESULT_OK, intent)
        super.onBackPressed()
    }
}
