/*
 * Shows the options of a RepeatRepeat object that arrives in the fragment arguments, and sends
 * that same object back as a fragment result. The object is read from the arguments in
 * onViewCreated and given to RepeatRepeatAdapter, which backs the RecyclerView. The reference is
 * then returned when the fragment is destroyed.
 */
package com.veldevex.calendar.ui.createevent.repeat

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResult
import com.veldevex.calendar.R
import com.veldevex.calendar.databinding.ActivityDailyRepeatBinding
import com.veldevex.calendar.models.RepeatRepeat
import com.veldevex.calendar.ui.BaseFragmentLayoutRes
import com.veldevex.calendar.ui.createevent.repeat.adapter.RepeatRepeatAdapter
import com.veldevex.calendar.utils.app.viewBinding

class RepeatRepeatFragment : BaseFragmentLayoutRes(R.layout.activity_daily_repeat) {

    private lateinit var mRepeatRepeatAdapter: RepeatRepeatAdapter

    var repeat: RepeatRepeat? = null

    private val binding by viewBinding(ActivityDailyRepeatBinding::bind)

    companion object {

        // Callers must store the RepeatRepeat under "REPEAT_REPEAT_EXTRAS", because onViewCreated
        // reads only that key.
        fun getInstance(bundle: Bundle): RepeatRepeatFragment {
            return RepeatRepeatFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.layoutTitle.tvTitleCommon.text =
            getString(R.string.CI01RepeatFrequencyRepeatTitle)

        // If the key is absent, repeat stays null and the list gets no adapter.
        repeat = arguments?.getParcelable<RepeatRepeat>("REPEAT_REPEAT_EXTRAS")

        initViews()
    }

    /**
     * The result is sent here, not when the view is torn down, so listeners hear nothing until the
     * fragment is destroyed; a null repeat is still sent.
     */
    override fun onDestroy() {
        val bundle = Bundle()
        bundle.putParcelable("REPEAT_REPEAT_EXTRAS", repeat)
        setFragmentResult("KEY_LISTEN_RESULT_REPEAT_REPEAT_FRAGMENT", bundle)
        super.onDestroy()
    }

    private fun initViews() {

        // When repeat is null, mRepeatRepeatAdapter is never assigned, and reading it would throw.
        repeat?.let {
            mRepeatRepeatAdapter = RepeatRepeatAdapter(
                requireContext(),
                it
            )
            binding.rvTimeRepeat.adapter = mRepeatRepeatAdapter
        }
    }

    override fun appTheme() {
        super.appTheme()
        binding.llContainer.setBackgroundColor(
            themeColorModel.commonColor.backgroundTint
        )

        binding.llContainer.setBackgroundColor(
            themeColorModel.commonColor.backgroundTint
        )

        binding.topDivider.setBackgroundColor(
            themeColorModel.commonColor.commonDivideLinesColor
        )

        binding.rvTimeRepeat.setBackgroundColor(
            themeColorModel.commonColor.backgroundTint
        )
    }
}
