/*
 * Lets the user pick an event's repeat type and its settings, keeping everything in one
 * RepeatEvent model that is read from JSON in the arguments and sent back as JSON when the
 * fragment is destroyed. Rows for the interval, the end, the weekdays and the monthly rules each
 * open a child screen, passing the current values in a Bundle. Each child reports back through a
 * fragment result that a listener writes into the model. Every change, whether from a type click,
 * a child result or a theme change, ends in notifyViews, which first hides all type-specific views
 * and then shows only those for the current type.
 */
package com.veldevex.calendar.ui.createevent.repeat

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.children
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener

import com.google.gson.Gson
import com.veldevex.calendar.R
import com.veldevex.calendar.databinding.ActivityRepeatBinding
import com.veldevex.calendar.models.RepeatEnds
import com.veldevex.calendar.data.model.RepeatType
import com.veldevex.calendar.models.RepeatEvent
import com.veldevex.calendar.models.RepeatMonthlyByWeekDay
import com.veldevex.calendar.models.RepeatRepeat
import com.veldevex.calendar.ui.BaseFragmentLayoutRes
import com.veldevex.calendar.ui.setting.CustomItemSelect
import com.veldevex.calendar.utils.app.showFragment
import com.veldevex.calendar.utils.app.viewBinding

class RepeatEventFragment : BaseFragmentLayoutRes(R.layout.activity_repeat), View.OnClickListener {
    companion object {

        /**
         * Argument key whose string value, if present, is the result key that onDestroy uses to
         * send the edited model back to the caller.
         */
        const val KEY_EXTRA_LISTEN_REPEAT = "KEY_EXTRA_LISTEN_REPEAT"
        /**
         * Result keys registered in onFragmentResultListener; a child screen's result reaches the
         * model only if it is posted under the matching key.
         */
        const val KEY_LISTEN_RESULT_REPEAT_REPEAT_FRAGMENT = "KEY_LISTEN_RESULT_REPEAT_REPEAT_FRAGMENT"
        const val KEY_LISTEN_WEEK_DAY_FRAGMENT = "KEY_LISTEN_WEEK_DAY_FRAGMENT"
        const val KEY_LISTEN_REPEAT_BY_DAY_FRAGMENT = "KEY_LISTEN_REPEAT_BY_DAY_FRAGMENT"
        const val KEY_LISTEN_BY_WEEK_DAY_FRAGMENT = "KEY_LISTEN_BY_WEEK_DAY_FRAGMENT"
        /**
         * The bundle may carry the model as JSON under "REPEAT_EVENT_EXTRAS" and the caller's
         * result key under KEY_EXTRA_LISTEN_REPEAT.
         */
        fun getInstance(bundle: Bundle): RepeatEventFragment {
            val fm = RepeatEventFragment()
            fm.arguments = bundle
            return fm
        }
    }

    /**
     * The only state shared by the listeners, the click handler and onDestroy; onViewCreated can
     * replace the whole object, so other code must not hold on to an old reference.
     */
    private var repeatModel = RepeatEvent()
    private val binding by viewBinding(ActivityRepeatBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.icToolbar.tvTitleCommon.text = getString(R.string.CI01RepeatTitle)
        // Applies only to the default model: when JSON is supplied, the parsed object replaces
        // this one and its own type is used.
        repeatModel.type = RepeatType.NONE
        arguments?.let { bundle ->
            val data = bundle.getString("REPEAT_EVENT_EXTRAS")
            data?.let {
                repeatModel = Gson().fromJson(data, RepeatEvent::class.java)
            }
        }
        initViews()
        notifyViews()
        // Listeners are tied to this fragment's lifecycle, so a result a child posts while this
        // fragment is in the back stack is delivered once this fragment is started again.
        onFragmentResultListener()
    }

    private fun onFragmentResultListener() {
        setFragmentResultListener(KEY_LISTEN_BY_WEEK_DAY_FRAGMENT) { _, bunlde ->
            repeatModel.monthly.byWeekDay = bunlde.getParcelable("REPEAT_MONTHLY_BY_WEEKDAY_EXTRAS")
                ?: RepeatMonthlyByWeekDay()
            // A week-day rule replaces any selected days of the month
            if (repeatModel.monthly.byWeekDay.position != 0) {
                // Only a non-zero position clears the chosen days; a result at position 0 leaves
                // them as they were.
                repeatModel.monthly.byDay.value.clear()
            }
            notifyViews()
        }
        // A plain string rather than a constant, so the ends screen must post under exactly this
        // text; a missing parcel resets the end to a default RepeatEnds.
        setFragmentResultListener("KEY_LISTEN_REPEAT_ENDS_FRAGMENT") { _, bundle ->
            repeatModel.ends = bundle.getParcelable("REPEAT_ENDS_EXTRAS") ?: RepeatEnds()
            notifyViews()
        }
        setFragmentResultListener(KEY_LISTEN_RESULT_REPEAT_REPEAT_FRAGMENT) { _, bundle ->
            when (repeatModel.type) {
                RepeatType.DAILY -> {
                    repeatModel.daily.repeat =
                        bundle.getParcelable("REPEAT_REPEAT_EXTRAS") ?: RepeatEvent().daily.repeat
                }
                RepeatType.WEEKLY -> {
                    repeatModel.weekly.repeat =
                        bundle.getParcelable("REPEAT_REPEAT_EXTRAS") ?: RepeatEvent().weekly.repeat
                }

                RepeatType.MONTHLY -> {
                    repeatModel.monthly.repeat =
                        bundle.getParcelable("REPEAT_REPEAT_EXTRAS") ?: RepeatEvent().monthly.repeat
                }
                RepeatType.YEARLY -> {
                    repeatModel.yearly.repeat =
                        bundle.getParcelable("REPEAT_REPEAT_EXTRAS") ?: RepeatEvent().yearly.repeat
                }
                else -> {}
            }
            notifyViews()
        }
        setFragmentResultListener(KEY_LISTEN_WEEK_DAY_FRAGMENT) { _, bunlde ->
            repeatModel.weekly.weekDaySelection.days =
                bunlde.getIntegerArrayList("REPEAT_WEEKLY_WEEKEND_EXTRAS") ?: arrayListOf()
            notifyViews()
        }
        setFragmentResultListener(KEY_LISTEN_REPEAT_BY_DAY_FRAGMENT) { _, bunlde ->
            repeatModel.monthly.byDay.value =
                bunlde.getIntegerArrayList("REPEAT_MONTHLY_BY_DAY_EXTRAS") ?: arrayListOf()

            // Selected days of the month replace any week-day rule
            if (repeatModel.monthly.byDay.value.isNotEmpty()) {
                repeatModel.monthly.byWeekDay = RepeatMonthlyByWeekDay()
            }
            notifyViews()
        }
    }

    /**
     * The edited model is returned only when the caller supplied a result key. For example, with
     * KEY_EXTRA_LISTEN_REPEAT set to "A", the caller's listener for "A" receives the JSON under
     * "REPEAT_EVENT_EXTRAS".
     */
    override fun onDestroy() {
        if (arguments != null) {
            val data = arguments?.getString(KEY_EXTRA_LISTEN_REPEAT)
            data?.let { key ->
                val bundle = Bundle().apply {
                    putString("REPEAT_EVENT_EXTRAS", Gson().toJson(repeatModel))
                }
                setFragmentResult(key, bundle)
            }
        }

        super.onDestroy()
    }

    override fun appTheme() {
        super.appTheme()
        // The window and the three containers get the tint background; the rows inside them are
        // then recoloured by applyTheme.
        activity?.window?.decorView?.setBackgroundColor(themeColorModel.commonColor.backgroundTint)
        binding.svContainer.setBackgroundColor(themeColorModel.commonColor.backgroundTint)
        binding.llContainer.setBackgroundColor(themeColorModel.commonColor.backgroundTint)
        binding.llContent.setBackgroundColor(themeColorModel.commonColor.backgroundTint)
        applyTheme()
    }

    fun applyTheme() {
        // Each direct child is painted with the tint first, and the matching branch then overrides
        // it. when takes only the first branch that matches, so a view that fits more than one
        // type is themed by the first one alone.
        binding.llContainer.children.forEach { view ->
            view.setBackgroundColor(themeColorModel.commonColor.backgroundTint)
            when (view) {
                is RelativeLayout -> {
                    view.setBackgroundColor(themeColorModel.commonColor.backgroundMain)
                    // Tints each row's icon button, not just the selected one's; notifyViews tints
                    // the selected row again.
                    applyTheme(view)
                    view.children.forEach { v ->
                        (v as? TextView)?.setTextColor(themeColorModel.commonColor.textColorMain)
                    }
                }
                is CustomItemSelect -> {
                    view.applyTheme(themeColorModel)
                }
                is TextView -> {
                    view.setTextColor(themeColorModel.commonColor.textColorTint)
                }
                else -> {
                    // Only views tagged "divider" get the divider colour; any other plain view
                    // gets the main background.
                    if (view.tag == "divider") {
                        view.setBackgroundColor(themeColorModel.commonColor.commonDivideLinesColor)
                    } else {
                        view.setBackgroundColor(themeColorModel.commonColor.backgroundMain)
                    }
                }
            }
        }
        // Redraws so that the enabled rows' title colours, which enableEndsRepeat reads from the
        // theme, pick up the new theme.
        notifyViews()
    }


    private fun initViews() {
        // All five type rows share onClick, which switches on the view id.
        binding.llNone.setOnClickListener(this)
        binding.llDaily.setOnClickListener(this)
        binding.llWeekly.setOnClickListener(this)
        binding.llMonthly.setOnClickListener(this)
        binding.llYearly.setOnClickListener(this)

        /**
         * ends
         */

        binding.cvEnds.setOnItemClick {
            val bundle = Bundle().apply {
                putParcelable("REPEAT_ENDS_EXTRAS", repeatModel.ends)
            }
            showFragment(RepeatEndsFragment().apply { arguments = bundle })
        }

        /**
         *  repeat
         */
        binding.ctRepeat.setOnItemClick {
            val bundle = Bundle().apply {
                // Null under NONE, since currentRepeat has no entry for that type.
                putParcelable("REPEAT_REPEAT_EXTRAS", currentRepeat())
            }
            showFragment(RepeatRepeatFragment.getInstance(bundle))
        }

        /**
         *  weekDay
         */
        binding.ctWeekday.setOnItemClick {
            val bundle = Bundle().apply {
                putIntegerArrayList(
                    "REPEAT_WEEKLY_WEEKEND_EXTRAS",
                    repeatModel.weekly.weekDaySelection.days
                )
            }
            showFragment(WeekDayFragment().apply { arguments = bundle })
        }

        /**
         *  monthly
         */
        binding.cvByDay.setOnItemClick {
            val bundle = Bundle().apply {
                putIntegerArrayList(
                    "REPEAT_MONTHLY_BY_DAY_EXTRAS",
                    repeatModel.monthly.byDay.value
                )
            }
            showFragment(RepeatByDayFragment.getInstance(bundle))
        }

        binding.ctByWeekDay.setOnItemClick {
            val bundle = Bundle().apply {
                putParcelable(
                    "REPEAT_MONTHLY_BY_WEEKDAY_EXTRAS",
                    repeatModel.monthly.byWeekDay
                )
            }
            showFragment(ByWeekDayFragment().apply { arguments = bundle })
        }
    }

    /**
     * Maps the selected type to its own interval setting, so each type keeps its interval apart
     * from the others.
     */
    private fun currentRepeat(): RepeatRepeat? {
        return when (repeatModel.type) {
            RepeatType.DAILY -> repeatModel.daily.repeat
            RepeatType.WEEKLY -> repeatModel.weekly.repeat
            RepeatType.MONTHLY -> repeatModel.monthly.repeat
            RepeatType.YEARLY -> repeatModel.yearly.repeat
            else -> null
        }
    }

    fun applyTheme(itemView: RelativeLayout) {
        // Depends on the layout order: the row's first child must be a RelativeLayout whose first
        // child is the ImageButton; any other structure tints nothing.
        val relativeLayout = itemView.children.firstOrNull() as? RelativeLayout
        val imageButton = relativeLayout?.children?.firstOrNull() as? ImageButton
        imageButton?.setColorFilter(themeColorModel.commonColor.buttonAndIconBg)
    }

    private fun notifyViews() {
        // Everything is reset first, so switching from WEEKLY to MONTHLY hides the weekday row,
        // and the monthly branch then shows the shared header with the monthly title plus the two
        // monthly rule rows.
        hideAll()
        when (repeatModel.type) {
            RepeatType.NONE -> {
                binding.iclNone.root.visibility = View.VISIBLE
                applyTheme(binding.llNone)
                // The text is ignored, because enableEndsRepeat sets values only when enable is
                // true.
                enableEndsRepeat(false, "")
            }
            RepeatType.DAILY -> {
                binding.iclDaily.root.visibility = View.VISIBLE
                applyTheme(binding.llDaily)
                enableEndsRepeat(
                    true,
                    repeatModel.daily.repeat.getIntervalText(repeatModel.daily.repeat.interval, requireContext())
                )
            }
            RepeatType.WEEKLY -> {
                binding.iclWeekly.root.visibility = View.VISIBLE
                applyTheme(binding.llWeekly)
                enableEndsRepeat(
                    true,
                    repeatModel.weekly.repeat.getIntervalText(repeatModel.weekly.repeat.interval, requireContext())
                )

                binding.tvWeeklyRepeat.visibility = View.VISIBLE
                binding.viewLineWeek.visibility = View.VISIBLE
                binding.ctWeekday.visibility = View.VISIBLE
                binding.tvWeeklyRepeat.text =
                    getString(R.string.CI01RepeatFrequencyWeeklyRepeatRuleHeaderTitle)
                // The weekday row's value is rebuilt from the stored day list on every redraw, so
                // it reflects results from the weekday screen.
                binding.ctWeekday.setValue(repeatModel.weekly.weekDaySelection.getDayNamesText(requireContext()))
            }
            RepeatType.MONTHLY -> {
                binding.iclMonthLy.root.visibility = View.VISIBLE
                applyTheme(binding.llMonthly)
                enableEndsRepeat(
                    true,
                    repeatModel.monthly.repeat.getIntervalText(repeatModel.monthly.repeat.interval, requireContext())
                )

                binding.ctWeekday.visibility = View.GONE
                binding.tvWeeklyRepeat.visibility = View.VISIBLE
                binding.viewLineWeek.visibility = View.VISIBLE
                binding.cvByDay.visibility = View.VISIBLE
                binding.ctByWeekDay.visibility = View.VISIBLE
                binding.tvWeeklyRepeat.text =
                    getString(R.string.CI01RepeatFrequencyMonthlyRepeatRuleHeaderTitle)
                // Both monthly rules are filled in even though only one is normally set; the
                // listeners clear the other one.
                binding.cvByDay.setValue(repeatModel.monthly.byDay.getStringValues(requireContext()))
                binding.ctByWeekDay.setValue(
                    repeatModel.monthly.byWeekDay.toDisplayText(
                        requireContext()
                    )
                )
            }
            RepeatType.YEARLY -> {
                binding.iclYearly.root.visibility = View.VISIBLE
                applyTheme(binding.llYearly)
                enableEndsRepeat(
                    true,
                    repeatModel.yearly.repeat.getIntervalText(repeatModel.yearly.repeat.interval, requireContext())
                )
            }
            else -> {}
        }
    }

    /**
     * Both rows get the same flag for both arguments of updateState. When disabled, their earlier
     * values and title colours stay as they were.
     */
    private fun enableEndsRepeat(enable: Boolean, repeatString: String) {
        binding.cvEnds.updateState(enable, enable)
        binding.ctRepeat.updateState(enable, enable)

        if (enable) {
            binding.cvEnds.binding.tvTitle.setTextColor(themeColorModel.commonColor.textColorMain)
            // The ends text is taken from the model's end setting and its end type on each redraw.
            binding.cvEnds.setValue(repeatModel.ends.formatEndsText(requireContext(), repeatModel.ends.endType))

            binding.ctRepeat.binding.tvTitle.setTextColor(themeColorModel.commonColor.textColorMain)
            binding.ctRepeat.setValue(repeatString)

        }
    }

    private fun hideAll() {
        // The type check icons become INVISIBLE and keep their space, while ctWeekday is GONE and
        // collapses; notifyViews makes visible again only what the selected type needs.
        binding.iclNone.root.visibility = View.INVISIBLE
        binding.iclDaily.root.visibility = View.INVISIBLE
        binding.iclWeekly.root.visibility = View.INVISIBLE
        binding.iclMonthLy.root.visibility = View.INVISIBLE
        binding.iclYearly.root.visibility = View.INVISIBLE

        binding.tvWeeklyRepeat.visibility = View.INVISIBLE
        binding.viewLineWeek.visibility = View.INVISIBLE
        binding.ctWeekday.visibility = View.GONE
        binding.cvByDay.visibility = View.INVISIBLE
        binding.ctByWeekDay.visibility = View.INVISIBLE

    }

    override fun onClick(v: View?) {
        // Only the type changes; each type's own settings stay in the model, so switching back
        // shows the values chosen earlier. An unknown id leaves the type as it is but still
        // redraws.
        when (v?.id) {
            R.id.llNone -> {
                repeatModel.type = RepeatType.NONE
            }
            R.id.llDaily -> {
                repeatModel.type = RepeatType.DAILY
            }
            R.id.llWeekly -> {
                repeatModel.type = RepeatType.WEEKLY
            }
            R.id.llMonthly -> {
                repeatModel.type = RepeatType.MONTHLY
            }
            R.id.llYearly -> {
                repeatModel.type = RepeatType.YEARLY
            }
        }
        notifyViews()
    }
}
