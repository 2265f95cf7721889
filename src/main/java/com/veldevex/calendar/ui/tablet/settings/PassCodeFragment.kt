/*
 * Drives the pass code entry screen: a text field takes the entry while a row of dot views in
 * llContentPassCode shows it, and the inherited goToScreen value decides the titles, reminder text
 * and whether the dots are reset. onViewCreated applies that state first and only then attaches
 * TextWatcherDispatcher to the field. updateTitleForState can apply the state again later. The
 * back button and finishScreen both clear the view model's search before leaving.
 */
package com.veldevex.calendar.ui.tablet.settings

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.view.children
import com.veldevex.calendar.databinding.ActivitySettingPassCodeBinding
import com.veldevex.calendar.ui.BaseCalendarFragment
import com.veldevex.calendar.utils.app.ScreenName
import app.calendar.util.CalendarUtils.Companion.setOnClickListenerWithDelay
import com.veldevex.calendar.utils.app.showKeyboard
import app.listeners2.TextWatcherDispatcher
import com.veldevex.calendar.utils.app.viewBinding
import navigation.navigateBack

class PassCodeFragment : BaseCalendarFragment(2131558451) {
    val binding: ActivitySettingPassCodeBinding by viewBinding(ActivitySettingPassCodeBinding::bind)

    var passCode: String? = null

    companion object

    /**
     * setText fires any attached text watchers, so after onViewCreated each reset also reaches
     * TextWatcherDispatcher.
     */
    fun clearPassCodeDots() {
        binding.edtEnterPassCode.setText(null)
        for (child in binding.llContentPassCode.children) {
            setDotBackground(child, false)
        }
    }
    fun setDotBackground(
        view: View,
        isOn: Boolean
    ) {
        val background = if(isOn) {
            2131231106
        } else {
            2131231148
        }
        // Children without an ImageView of this id are skipped by the safe call.
        view.findViewById<ImageView>(2131362344)?.setBackgroundResource(background)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?){
        super.onViewCreated(view, savedInstanceState)
        refreshPassCodeState()
        // Attached after refreshPassCodeState, so the reset that refresh may do on first display
        // does not reach this watcher.
        binding.edtEnterPassCode.addTextChangedListener(TextWatcherDispatcher(this, 3))
        binding.iclTitleSettingPassCode.btnBackCommon
            .setOnClickListenerWithDelay(ClearPassCodeClickAction(this))
    }

    /**
     * Order matters for the retry case: refreshPassCodeState hides tvContentRemind, then the
     * second block shows it again with the reminder text, so it ends up visible. For
     * CreatePassCode the texts set here stay, since refresh only changes the header title.
     */
    fun updateTitleForState() {
        if (goToScreen == ScreenName.CreatePassCode
        ) {
            clearPassCodeDots()
            binding.tvContentRemind.visibility = View.VISIBLE
            binding.tvTitleEnterCode.text = getString(2131952032)
            binding.tvContentRemind.text = getString(2131952034)
        }
        refreshPassCodeState()
        if (goToScreen == ScreenName.EnterAgainWhenPassError) {
            clearPassCodeDots()
            binding.tvContentRemind.visibility = View.VISIBLE
            binding.tvContentRemind.text = getString(2131952034)
        }
    }
    fun refreshPassCodeState() {
        /** Focus the pass code field and show the keyboard **/
        binding.edtEnterPassCode.requestFocus()
        binding.edtEnterPassCode.showKeyboard()

        when (goToScreen) {
            ScreenName.CreatePassCode -> {
                binding.iclTitleSettingPassCode.tvTitleCommon.text = getString(2131952031)
            }
            ScreenName.EnterAgainWhenPassError -> {
                binding.iclTitleSettingPassCode.tvTitleCommon.text = getString(2131952029)
                binding.tvTitleEnterCode.text = getString(2131952030)
                binding.tvContentRemind.visibility = View.GONE
                clearPassCodeDots()
            }
            ScreenName.EnterPassWhenOpenApp -> {
                // INVISIBLE rather than GONE, so the hidden header and reminder still take their
                // space in the layout.
                binding.iclTitleSettingPassCode.root.visibility = View.INVISIBLE
                binding.tvContentRemind.visibility = View.INVISIBLE
            }
            else -> {}
        }
    }

    override fun applyThemeColors() {
        super.applyThemeColors()
        binding.root.setBackgroundColor(themeColors.commonColor.backgroundTint)
        binding.tvTitleEnterCode.setTextColor(themeColors.commonColor.textColorMain)
        binding.tvContentRemind.setTextColor(themeColors.commonColor.textColorTint)
        binding.rlContentLayoutPassCode.setBackgroundColor(themeColors.commonColor.backgroundTint)
        binding.llContentPassCode.setBackgroundColor(themeColors.commonColor.backgroundTint)
        // Each dot child gets the same tint background as the row around it.
        for (child in binding.llContentPassCode.children) {
            child.setBackgroundColor(themeColors.commonColor.backgroundTint)
        }
    }

    override fun finishScreen(){
        settingViewModel.search("")
        navigateBack()
    }

}
