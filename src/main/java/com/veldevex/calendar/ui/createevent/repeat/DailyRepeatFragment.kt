/*
 * Shows the options of a RepeatRepeat, read from the fragment arguments, in a list. When the
 * fragment is destroyed, it posts that same object back as a fragment result. The value comes in
 * through onViewCreated, is shared with the adapter, and leaves through onDestroy under the same
 * extras key it arrived with.
 */
package com.veldevex.calendar.ui.createevent.repeat

import android.os.Bundle
import com.veldevex.calendar.utils.app.viewBinding
import android.view.View
import android.widget.TextView
import com.veldevex.calendar.R
import com.veldevex.calendar.databinding.ActivityDailyRepeatBinding
import com.veldevex.calendar.models.RepeatRepeat
import com.veldevex.calendar.ui.BaseCalendarFragment
import com.veldevex.calendar.ui.createevent.repeat.adapter.RepeatOptionAdapter
import calendar.util.CalendarUtils

/**
 * Fragment that shows the options of a [RepeatRepeat] and hands it back as a
 * fragment result when it is destroyed.
 */
class DailyRepeatFragment : BaseCalendarFragment(R.layout.activity_daily_repeat) {
    /**
     * Null until onViewCreated runs, and still null if the arguments hold nothing under the extras
     * key.
     */
    private var repeatRepeat: RepeatRepeat? = null
    /**
     * Assigned only when a value was found, so reading it otherwise throws an
     * UninitializedPropertyAccessException.
     */
    lateinit var mRepeatRepeatAdapter: RepeatOptionAdapter

    val binding: ActivityDailyRepeatBinding by viewBinding(ActivityDailyRepeatBinding::bind)

    companion object {}

    override fun onDestroy() {
        val bundle = Bundle()
        // A null value goes into the bundle as it is, so the result is sent even when nothing was
        // loaded.
        bundle.putParcelable("REPEAT_REPEAT_EXTRAS", repeatRepeat)
        CalendarUtils.setFragmentResult(this, "KEY_LISTEN_RESULT_REPEAT_REPEAT_FRAGMENT", bundle)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding.layoutTitle.tvTitleCommon as TextView).text = getString(R.string.daily)

        repeatRepeat = arguments?.getParcelable("REPEAT_REPEAT_EXTRAS")
        repeatRepeat?.let {
            // The adapter gets the same object that onDestroy returns, so any change it makes to
            // it is what the parent receives.
            mRepeatRepeatAdapter = RepeatOptionAdapter(requireContext(), it)
            binding.rvTimeRepeat.adapter = mRepeatRepeatAdapter
        }
    }

    override fun applyThemeColors() {
        super.applyThemeColors()
        binding.llContainer.setBackgroundColor(themeColors.commonColor.backgroundTint)
        binding.llContainer.setBackgroundColor(themeColors.commonColor.backgroundTint)
        binding.topDivider.setBackgroundColor(themeColors.commonColor.commonDivideLinesColor)
        binding.rvTimeRepeat.setBackgroundColor(themeColors.commonColor.backgroundTint)
    }
}
