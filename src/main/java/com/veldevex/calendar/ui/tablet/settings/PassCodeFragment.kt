package com.veldevex.calendar.ui.tablet.settings

import android.os.Bundle
import android.support.v4.media.session.b_2
import android.view.View
import android.widget.ImageView
import androidx.core.view.children
import com.veldevex.calendar.databinding.ActivitySettingPassCodeBinding
import com.veldevex.calendar.ui.BaseCalendarFragment
import com.veldevex.calendar.utils.app.ScreenName
import app.calendar.util.CalendarUtils.Companion.setOnClickListenerWithDelay
import app.calendar.util.CalendarUtils.Companion.showKeyboard
import listeners.KEY_PASSCODE
import navigation.removeFragment

/**
 * Pass code entry screen. Titles, messages and header visibility follow screenName.
 */
class PassCodeFragment : BaseCalendarFragment(2131558451) {
    private val binding: ActivitySettingPassCodeBinding by b_2.u0(
        this, PassCodeBinder
    )

    var passCode: String? = null

    companion object

    /**
     * Empties the input and switches every dot to its off background.
     */
    fun clearPassCodeDots() {
        binding.edtEnterPassCode.setText(null)
        for (child in binding.llContentPassCode.children) {
            setDotBackground(child, false)
        }
    }
    private fun setDotBackground(
        view: View,
        isOn: Boolean
    ) {
        val background = if(isOn) {
            2131231106
        } else {
            2131231148
        }
        // Children without this ImageView are skipped rather than failing.
        view.findViewById<ImageView>(2131362344)?.setBackgroundResource(background)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?){
        super.onViewCreated(view, savedInstanceState)
        refreshPassCodeState()
        binding.edtEnterPassCode.addTextChangedListener(KEY_PASSCODE(this, 3))
        binding.header.btnBackCommon
            .setOnClickListenerWithDelay(ClearPassCodeClickAction(this))
    }

    fun updateTitleForState() {
        // Order matters here. For EnterAgainWhenPassError, refreshPassCodeState hides txtMessage,
        // and the block after it shows the message again. For CreatePassCode, refresh overwrites
        // only the header title.
        if (screenName == ScreenName.CreatePassCode
        ) {
            clearPassCodeDots()
            binding.txtMessage.visibility = View.VISIBLE
            binding.txtTitle.text = getString(2131952032)
            binding.txtMessage.text = getString(2131952034)
        }
        refreshPassCodeState()
        if (screenName == ScreenName.EnterAgainWhenPassError) {
            clearPassCodeDots()
            binding.txtMessage.visibility = View.VISIBLE
            binding.txtMessage.text = getString(2131952034)
        }
    }
    /**
     * Runs on view creation and again from updateTitleForState. Each call refocuses the field and
     * shows the keyboard.
     */
    fun refreshPassCodeState() {
        /** Focus the pass code field and show the keyboard **/
        binding.edtEnterPassCode.requestFocus()
        binding.edtEnterPassCode.showKeyboard()

        when (screenName) {
            ScreenName.CreatePassCode -> {
                binding.header.txtTitle.text = getString(2131952031)
            }
            ScreenName.EnterAgainWhenPassError -> {
                binding.header.txtTitle.text = getString(2131952029)
                binding.txtTitle.text = getString(2131952030)
                binding.txtMessage.visibility = View.GONE
                clearPassCodeDots()
            }
            ScreenName.EnterPassCode -> {
                // INVISIBLE keeps the header's space in the layout, unlike GONE.
                binding.header.layoutHeader.visibility = View.INVISIBLE
                binding.txtMessage.visibility = View.INVISIBLE
            }
            else -> {}
        }
    }

    override fun applyThemeColors() {
        super.applyThemeColors()
        binding.rootView.setBackgroundColor(themeColors.palette.backgroundColor)
        binding.txtTitle.setTextColor(themeColors.palette.titleTextColor)
        binding.txtMessage.setTextColor(themeColors.palette.subTextColor)
        binding.layoutPassCode.setBackgroundColor(themeColors.palette.backgroundColor)
        binding.llContentPassCode.setBackgroundColor(themeColors.palette.backgroundColor)
        // This recolors each dot container. The dot image's own background is set separately in
        // setDotBackground.
        for (child in binding.llContentPassCode.children) {
            child.setBackgroundColor(themeColors.palette.backgroundColor)
        }
    }

    /**
     * Clears the stored pass code before removing this fragment.
     */
    override fun finishScreen(){
        settingViewModel.setPassCode("")
        removeFragment(this)
    }

}
