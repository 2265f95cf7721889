/*
 * Shows a list of language options and, on Apply, saves the chosen language, restarts the app in a
 * fresh task and applies the language. onViewCreated reads the stored language code, maps it
 * through MultiFunction to a start index and gives that to ThemeColorAdapter, which keeps its own
 * selectedIndex. The Apply handler reads the adapter's index back, takes the id from LocaleOption,
 * saves it with its matching 24-hour flag and starts MainActivity in a cleared task.
 * applyThemeColors greys out and disables Apply each time it runs.
 */
package com.veldevex.calendar.ui.tablet.settings

import android.app.ActivityOptions
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.veldevex.calendar.R
import com.veldevex.calendar.adapters.ItemMarker
import com.veldevex.calendar.adapters.ThemeColorAdapter
import com.veldevex.calendar.common.LocaleOption
import com.veldevex.calendar.databinding.ActivitySettingLanguagesBinding
import com.veldevex.calendar.ui.BaseCalendarFragment
import com.veldevex.calendar.ui.MainActivity
import com.veldevex.calendar.utils.app.ViewBindingDelegate
import com.veldevex.calendar.utils.app.viewBinding
import app.integration.MultiFunction
import app.prefs.PrefsStore
import com.veldevex.calendar.databinding.LayoutTitleCommonBinding
import app.calendar.util.CalendarUtils
import app.calendar.util.CalendarUtils.Companion.setOnClickListenerWithDelay

/** The screen's views under the names it gives them. */
private val ActivitySettingLanguagesBinding.header get() = layoutTop
private val ActivitySettingLanguagesBinding.recyclerView get() = rvLanguage
private val ActivitySettingLanguagesBinding.container get() = llContainer
private val ActivitySettingLanguagesBinding.divider get() = vTopDivider
private val LayoutTitleCommonBinding.rightPanel get() = tvTitleCommon
private val LayoutTitleCommonBinding.iconView get() = btnBackCommon
private val LayoutTitleCommonBinding.weekView get() = vBottomDivider

class LanguageSettingFragment : BaseCalendarFragment(R.layout.activity_setting_languages)  , ItemMarker{

    /**
     * Enabled buttons get the theme's button colour in bold, and disabled ones get gray in normal
     * weight; isEnabled is set to match.
     */
    fun setTextButtonEnabled(button: TextView, enabling: Boolean) {
       button.isEnabled = enabling
        with(button) {
            setTextColor(
                when {
                    enabling ->  themeColors.commonColor.buttonAndIconBg
                    else -> ContextCompat.getColor(context, R.color.gray)
                }
            )

            setTypeface(null, when {
               enabling  -> Typeface.BOLD
               else -> Typeface.NORMAL
            })
        }
    }


    val bindingDelegate: ViewBindingDelegate<ActivitySettingLanguagesBinding> = viewBinding(
        ActivitySettingLanguagesBinding::bind)
    val binding: ActivitySettingLanguagesBinding by bindingDelegate



    /**
     * Start index only; once the list is shown, the adapter's own selectedIndex is the value that
     * Apply reads.
     */
    var selectedIndex = 0
    var adapter: ThemeColorAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val header = binding.header

       // The header is reused here: its title is set, the icon view is hidden, and the left and
       // right actions become Cancel and Apply text buttons.
       header.rightPanel.let {

           (it as TextView).text  = getString(R.string.title_language)

           (header.iconView as ImageView).visibility = View.GONE

           header.leftAction.let {

               (it as TextView)
                   .visibility = View.VISIBLE

               it.text = getString(R.string.cancel)
           }

           header.rightAction.let {
               (it as TextView).visibility = View.VISIBLE
               it.text = getString(R.string.apply)
           }

       }




        // Get the current value from shared preferences using PrefsStore
        val value = PrefsStore(requireContext()).getValue(
            "KEY_LANGUAGE_SETTING",
            Int::class.java,
            -1
        ) ?: -1
        // The stored value defaults to -1 when nothing is saved, and fromCode decides which option
        // that maps to. This index is a MultiFunction ordinal, but Apply uses the adapter's index
        // into LocaleOption.values(), so both enums must list the languages in the same order.
        selectedIndex = MultiFunction.fromCode(value).ordinal





        adapter = ThemeColorAdapter(
            requireContext(),
            selectedIndex,
            this)




        // Set up the RecyclerView with a linear layout manager and the adapter
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            // The this@ label is needed because, inside apply, a plain adapter would mean the
            // RecyclerView's own property.
            adapter = this@LanguageSettingFragment.adapter
        }

        header.leftAction.let {
            // Cancel is handled by ClickAction, which gets this fragment.
            it.setOnClickListenerWithDelay(ClickAction(this))
        }

        header.rightAction.let {
            it.setOnClickListenerWithDelay {
                // With no adapter, a tap on Apply does nothing at all.
                adapter?.let { adapter ->

                    val selectedValue = LocaleOption.values()[adapter.selectedIndex].getId()

                settingViewModel.run {

                    preferences.run  {
                        // putValue takes the value first and the key second.
                        putValue(selectedValue, "KEY_LANGUAGE_SETTING")

                        // The hour format is stored together with the language, so switching
                        // language also sets 12- or 24-hour display to that option's is24Hour().
                        putValue(
                            MultiFunction.fromCode(
                                selectedValue
                            ).is24Hour(), "KEY_FORMATTER_HOURS"
                        )
                    }

                    // Runs after both values are written, so the language setting is applied from
                    // the new preferences.
                    CalendarUtils.applyLanguageSetting(requireActivity().application)

                }

                    // Intent to restart the application
                val options = ActivityOptions.makeCustomAnimation(requireContext(), 0, 0)
                // Animation ids of 0 give no transition; the flags below finish the whole current
                // task, so MainActivity starts fresh in the new language.
                val intent = Intent(requireContext(), MainActivity::class.java)
                // Reset before the restart so the new MainActivity starts with this flag false.
                CalendarUtils.goToScreenShown = false

                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent, options.toBundle()) // Start the activity with the provided intent
            }}
        }

    }

    // Apply theme colors to the UI
    override fun applyThemeColors() {
        // Sets the container background, the Cancel text colour and both divider lines from the
        // current theme.
        super.applyThemeColors()


        binding.container
            .setBackgroundColor(themeColors.commonColor.backgroundMain)
        
        binding.header.run {
            (leftAction as TextView).setTextColor(themeColors.commonColor.buttonAndIconBg)
            weekView.setBackgroundColor(themeColors.commonColor.commonDivideLinesColor)
            (rightAction as TextView).apply {
                // Apply is disabled and grey whenever theme colours are applied.
                setTextButtonEnabled(this@apply,  false)
            }
        }


       binding.divider.setBackgroundColor(themeColors.commonColor.commonDivideLinesColor)

    }
}
