/*
 * Lets the user pick days of the month for a monthly repeat rule, shown in a seven-column grid
 * with a separate none row. On view creation the chosen days are read from the arguments into
 * mMonthlyByDay, which is shared with ByDayAdapter. When the fragment is destroyed, the adapter's
 * selection is sent back as a fragment result. The none row's icon marks that nothing is chosen,
 * and tapping the row clears every day.
 */
package com.veldevex.calendar.ui.createevent.repeat

import android.os.Bundle
import android.view.View

import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.GridLayoutManager

import com.veldevex.calendar.R
import com.veldevex.calendar.databinding.ActivityRepeatByDayBinding
import com.veldevex.calendar.models.RepeatMonthlyByDay
import com.veldevex.calendar.ui.BaseFragmentLayoutRes
import com.veldevex.calendar.ui.createevent.repeat.adapter.ByDayAdapter
import com.veldevex.calendar.utils.app.viewBinding

class RepeatByDayFragment : BaseFragmentLayoutRes(R.layout.activity_repeat_by_day) {

    companion object {
        /**
         * The bundle is expected to hold the chosen days as an integer list under
         * REPEAT_MONTHLY_BY_DAY_EXTRAS.
         */
        fun getInstance(bundle: Bundle): RepeatByDayFragment {
            val fragment = RepeatByDayFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    var mMonthlyByDay: RepeatMonthlyByDay = RepeatMonthlyByDay()
    private val binding by viewBinding(ActivityRepeatByDayBinding::bind)
    private lateinit var mByDayAdapter: ByDayAdapter


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.layoutTitle.tvTitleCommon.text =
            getString(R.string.CI01RepeatFrequencyMonthlyRepeatRuleByDayTitle)
        // A missing bundle or key gives an empty list, which initView then shows by making the
        // none icon visible.
        mMonthlyByDay.value =
            arguments?.getIntegerArrayList(
                "REPEAT_MONTHLY_BY_DAY_EXTRAS"
            ) ?: arrayListOf()
        initView()
        initEvent()
    }

    /**
     * The result goes out here rather than on a tap, so the listener gets the selection as it
     * stands when the fragment ends. mByDayAdapter must be set by initView before this runs, or
     * the lateinit access throws.
     */
    override fun onDestroy() {
        val mBundle = Bundle().apply {
            putIntegerArrayList(
                "REPEAT_MONTHLY_BY_DAY_EXTRAS",
                mByDayAdapter.getItemDaySelected()
            )
        }
        setFragmentResult(
            "KEY_LISTEN_REPEAT_BY_DAY_FRAGMENT",
            mBundle
        )
        super.onDestroy()
    }

    private fun initEvent() {
        binding.apply {
            cvNone.setOnItemClick {
                // Only acts while the icon is hidden, so tapping none again when it is already
                // shown does nothing.
                if (cvNone.binding.iconView.visibility == View.GONE) {
                    mByDayAdapter.clearSelectedDays()
                    // The adapter's selection and the shared model list are both cleared so that
                    // they stay in step.
                    mMonthlyByDay.value.clear()
                    cvNone.binding.iconView.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun initView() {
        binding.rvListDay.layoutManager = GridLayoutManager(requireContext(), 7)
        mByDayAdapter =
            ByDayAdapter(requireContext(), mMonthlyByDay) { pos ->
                binding.apply {
                    // A pos of 0 shows the none icon, and any other value hides it.
                    cvNone.binding.iconView.visibility =
                        if (pos == 0) View.VISIBLE else View.GONE
                }
            }
        binding.rvListDay.adapter = mByDayAdapter
        if (mMonthlyByDay.value.isEmpty()) {
            binding.cvNone.binding.iconView.visibility = View.VISIBLE
        } else {
            binding.cvNone.binding.iconView.visibility = View.GONE
        }
    }

    override fun appTheme() {
        super.appTheme()
        binding.apply {
            llContent.setBackgroundColor(themeColorModel.commonColor.backgroundTint)
            viewLine1.setBackgroundColor(themeColorModel.commonColor.commonDivideLinesColor)
            cvNone.applyTheme(themeColorModel)
            rvListDay.setBackgroundColor(themeColorModel.commonColor.backgroundTint)
        }
    }
}
