/*
 * Turns taps into one of nine actions chosen by an integer code, with target and data cast to
 * whatever that code expects. Codes 0 and 4 resolve a tapped calendar event to an EventModel and
 * open the EditEvent screen. Code 1 opens the event editor from the search sheet, and codes 2 and
 * 3 update a list adapter's selection or edit mode. Codes 5 and 6 open a URL or a feedback dialog,
 * 7 shows a tutorial page and logs font analytics, and 8 forwards a time picker's hour and minute.
 * onClick reads only the constructor values, so one instance repeats the same action on every tap.
 */
package com.veldevex.calendar.adapters

import app.analytics.AnalyticsTracker
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.timepicker.MaterialTimePicker
import com.veldevex.calendar.R
import com.veldevex.calendar.common.showMessageDialog
import com.veldevex.calendar.common.showTwoButtonDialog
import com.veldevex.calendar.models.EventModel
import com.veldevex.calendar.ui.BaseCalendarActivity
import com.veldevex.calendar.ui.CalendarProvider
import com.veldevex.calendar.ui.calendar.CalendarListFragment
import com.veldevex.calendar.ui.fragments.CalendarDayFragment
import com.veldevex.calendar.ui.tablet.TabletSearchFragment
import com.veldevex.calendar.ui.tablet.event.CreateEventFragment
import com.veldevex.calendar.ui.tablet.event.UnitAction
import com.veldevex.calendar.ui.tablet.settings.PrivacyPolicyFragment
import com.veldevex.calendar.ui.tablet.settings.SendFeedbackEmailLambda
import com.veldevex.calendar.ui.tablet.settings.SettingFontFragment
import com.veldevex.calendar.ui.tutorial.RokuyoTutorialFragment
import com.veldevex.calendar.ui.tutorial.TutorialActivity
import com.veldevex.calendar.utils.app.AnalyticsEvent
import com.veldevex.calendar.utils.app.FontPreset
import com.veldevex.calendar.utils.app.ScreenName
import com.veldevex.calendar.utils.app.SelectEditMode
import com.veldevex.calendar.utils.app.TextSizeOption
import app.calendar.model.CalendarEvent
import extensions.findSearchBottomSheet
import navigation.FragmentNavigator
import app.calendar.util.CalendarUtils

/**
 * action selects the branch in onClick, and target and data have no common type, so a caller must
 * pass exactly the types that branch casts to; a mismatch throws ClassCastException on the tap,
 * not at construction.
 */
class ClickAction(
    val action: Int,
    val target: Any,
    val data: Any
) : View.OnClickListener {
    /**
     * The clicked view is never read, and a code outside 0 to 8 falls into the empty else branch
     * and does nothing.
     */
    override fun onClick(view: View?) {
        when (action) {
            // EventViewHolder2: open EditEvent for correct instance
            0 -> {
                val holder = target as EventViewHolder2
                val event = data as CalendarEvent
                val ctx = holder.adapter.context
                val provider = CalendarProvider(ctx)

                // A non-blank rrules takes the instance-collecting path over startOrigin to
                // endOrigin, while null or blank takes the plain lookup by id.
                val uid = event.rrules
                val targetId = event.id

                val editPayload: EventModel? = if (!uid.isNullOrBlank()) {
                    // Resolve the exact instance by id and start time, else fall back to the first collected one
                    val temp = ArrayList<EventModel>()
                    CalendarProvider.collectInstances(
                        provider,
                        event.startOrigin,
                        event.endOrigin,
                        mutableEvents = temp,
                        exDate = targetId.toString()
                    )
                    // Example: with targetId 42 and startOrigin 1000, collected entries (42, 900)
                    // and (42, 1000) yield the second. A null startOrigin is compared as 0, and a
                    // match on originalStartOrigin also counts. If nothing matches, the first
                    // collected entry is used, and an empty result leaves editPayload null.
                    temp.firstOrNull { it.idEvent == targetId && (it.startOrigin == (event.startOrigin ?: 0L) || it.startOrigin == event.originalStartOrigin) }
                        ?: temp.firstOrNull()
                } else {
                    // Otherwise resolve a single event by id
                    provider.findEventById(targetId.toString())
                }

                // Wrapping in a list and taking its first element gives back editPayload itself,
                // or null when it is null.
                val list = editPayload?.let { arrayListOf(it) } ?: arrayListOf()
                val eventModel = list.firstOrNull()
                // Nothing opens when no event is found or when the adapter's context is not a
                // BaseCalendarActivity.
                if (eventModel != null) {
                    (ctx as? BaseCalendarActivity)?.let { act ->
                        val bundle = Bundle().apply {
                            putParcelable("OBJECT_EVENT", eventModel)
                        }
                        // The model travels under the key OBJECT_EVENT, the same key codes 1 and 4
                        // use for the editor.
                        CalendarUtils.openScreenOnce(act, bundle, ScreenName.EditEvent)
                    }
                }
            }

            1 -> {
                val adapter = target as EventListAdapter
                val model = data as EventModel
                // The activity is passed as null when it is not a FragmentActivity. The host, its
                // child fragment list and the search fragment are all handled as nullable, so any
                // missing link ends the tap without action.
                val hostFragment = findSearchBottomSheet(adapter.activity as? FragmentActivity)
                val fragments = hostFragment?.childFragmentManager?.fragments
                val searchFragment = fragments?.lastOrNull() as? TabletSearchFragment
                // Only open the editor when the host shows a single child fragment
                if (searchFragment != null && fragments.size == 1) {
                    // The keyboard is hidden before navigating so it does not stay open over the
                    // editor.
                    searchFragment.hideKeyboard()
                    // Besides the model, the arguments name the EditEvent screen and flag that
                    // navigation started from search; these key strings must match what the
                    // receiving fragment reads.
                    val bundle = Bundle().apply {
                        putParcelable("OBJECT_EVENT", model)
                        putString("GO_TO_SCREEN_NAME", "EditEvent")
                        putBoolean("KEY_IS_NAVIGATE_BY_SEARCH_SCREEN", true)
                    }
                    val fragment = CreateEventFragment()
                    fragment.arguments = bundle
                    FragmentNavigator.navigateTo(searchFragment, fragment)
                }
            }

            2 -> {
                (target as ChoiceListAdapter).apply {
                    val holder = data as HeaderViewHolder
                    // previous must be read before selectedPosition is overwritten, or both
                    // notifications would hit the new row and the old row would keep its selected
                    // look. Example: moving from row 3 to row 5 rebinds rows 3 and 5 only, while
                    // tapping row 5 again rebinds row 5 twice. After that, the listener, if set
                    // and callable with one Int, receives the new position.
                    val previous = selectedPosition
                    selectedPosition = holder.bindingAdapterPosition
                    notifyItemChanged(previous, false)
                    notifyItemChanged(selectedPosition, false)
                    (onItemSelected as? (Int) -> Unit)?.invoke(selectedPosition)
                }
            }

            3 -> {
                run {
                    // The current label is compared with the localized complete text. If it shows
                    // complete, it switches to the edit label and TypeSelect. Any other text
                    // switches it to the complete label and TypeEdit.
                    if ((target as TextView).text == (data as CalendarListFragment).getString(R.string.text_complete)) {
                        target.text = data.getString(R.string.text_edit)
                        data.listCalendarAdapter.selectType = SelectEditMode.TypeSelect
                    } else {
                        target.text = data.getString(R.string.text_complete)
                        data.listCalendarAdapter.selectType = SelectEditMode.TypeEdit
                    }
                    // The mode is adapter-wide, so all rows are rebound rather than a single
                    // position.
                    data.listCalendarAdapter.notifyDataSetChanged()
                }
            }

            // CalendarDayFragment: open EditEvent for correct instance
            4 -> {
                val df = target as CalendarDayFragment
                val clicked = data as CalendarEvent
                // requireContext throws IllegalStateException if the fragment is no longer
                // attached when the tap arrives.
                val ctx = df.requireContext()
                val provider = CalendarProvider(ctx)
                val uid = clicked.rrules
                val targetId = clicked.id

                // Same resolution as code 0. Example: with clicked.startOrigin 1000, entries (42,
                // 900) and (42, 1000) give the second. An instance that matched only through
                // originalStartOrigin would instead fall back to the first entry, (42, 900).
                val baseModel: EventModel? = if (!uid.isNullOrBlank()) {
                    val temp = ArrayList<EventModel>()
                    CalendarProvider.collectInstances(
                        provider,
                        clicked.startOrigin,
                        clicked.endOrigin,
                        mutableEvents = temp,
                        exDate = targetId.toString()
                    )
                    // Unlike action 0, only the start time is compared here, and originalStartOrigin
                    // is not used.
                    temp.firstOrNull { it.idEvent == targetId && (it.startOrigin == (clicked.startOrigin ?: 0L)) }
                        ?: temp.firstOrNull()
                } else {
                    provider.findEventById(targetId.toString())
                }

                val list = baseModel?.let { arrayListOf(it) } ?: arrayListOf()
                val eventModel = list.firstOrNull()

                if (eventModel != null) {
                    // A detached fragment, whose activity is null, and a host that is not a
                    // BaseCalendarActivity both skip opening the editor.
                    df.activity?.let { act ->
                        (act as? BaseCalendarActivity)?.let { baseAct ->
                            val bundle = Bundle().apply {
                                putParcelable("OBJECT_EVENT", eventModel)
                            }
                            CalendarUtils.openScreenOnce(baseAct, bundle,ScreenName.EditEvent)
                        }
                    }
                }
            }

            5 -> {
                CreateEventFragment.apply {
                    // Here target is the URL and data is the fragment that launches it.
                    val url = target as String
                    val fragment = data as CreateEventFragment
                    // matches() requires the whole string to fit Patterns.WEB_URL, so a URL
                    // surrounded by other words is rejected and gets the THIRD dialog.
                    if (Patterns.WEB_URL.matcher(url).matches()) {
                        try {
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.data = Uri.parse(url)
                            // startActivity throws ActivityNotFoundException when no installed app
                            // can view the URI. That and any other exception show the same
                            // validation text, but with UnitAction.SECOND rather than the THIRD
                            // used for a rejected URL.
                            fragment.startActivity(intent)
                        } catch (ignore: Exception) {
                            // fragment.context is null once the fragment is detached, and then no
                            // message is shown.
                            fragment.context?.let { it1 ->
                                showMessageDialog(
                                    it1,
                                    "",
                                    fragment.getString(R.string.text_url_validate),
                                    UnitAction.SECOND
                                )
                            }
                        }
                    } else {
                        fragment.context?.let { it1 ->
                            showMessageDialog(
                                it1,
                                "",
                                fragment.getString(R.string.text_url_validate),
                                UnitAction.THIRD
                            )
                        }
                    }
                }
            }

            6 -> {
                run {
                    val fragment = target as PrivacyPolicyFragment
                    // data is the version string handed to SendFeedbackEmailLambda, and the dialog
                    // is shown only while the fragment has an activity.
                    val myVersion = data as String
                    fragment.activity?.let {
                        it.showTwoButtonDialog(
                            "",
                            fragment.getString(R.string.text_contact_body),
                            fragment.getString(R.string.text_tell_us_what_you_think),
                            fragment.getString(R.string.text_cancel),
                            SendFeedbackEmailLambda(fragment, myVersion, "5.4.0")
                        )
                    }
                }
            }

            7 -> {
                // The tutorial page is shown only when the host is a TutorialActivity; the
                // analytics below run either way.
                val fragment = target as SettingFontFragment
                val context = data as Context
                (fragment.activity as? TutorialActivity)?.showFragment(RokuyoTutorialFragment())
                val mAnalytics = AnalyticsTracker(context)
                // tutorialDone picks the event family: false logs the in_tutorial events, and true
                // logs the in_setting events.
                val isNationalDay: Boolean = fragment.tutorialDone
                // appTheme is read only when data is a BaseCalendarActivity; otherwise
                // currentSelect is null and each comparison below tests against null.
                val currentSelect = (context as? BaseCalendarActivity)?.appTheme
                val isFontBold = FontPreset.Bold
                if (!isNationalDay) {
                    // Branch order matters: the five bold checks come first because a bold font
                    // also satisfies the size-only checks that follow and would otherwise be
                    // logged as lighter. Example: bold at Large logs large_bold_font_in_tutorial,
                    // while any other style at Small logs small_lighter_font_in_tutorial. A size
                    // outside the five options logs nothing.
                    when {
                        currentSelect?.fontStyleValue == isFontBold.fontStyleValue && currentSelect?.nameFontSizeResource == TextSizeOption.XSmall.value.nameFontSizeResource -> mAnalytics.logEvent(
                            AnalyticsEvent.xsmall_bold_font_in_tutorial
                        )

                        currentSelect?.fontStyleValue == isFontBold.fontStyleValue && currentSelect?.nameFontSizeResource == TextSizeOption.Small.value.nameFontSizeResource -> mAnalytics.logEvent(
                            AnalyticsEvent.small_bold_font_in_tutorial
                        )

                        currentSelect?.fontStyleValue == isFontBold.fontStyleValue && currentSelect?.nameFontSizeResource == TextSizeOption.MediumDefault.value.nameFontSizeResource -> mAnalytics.logEvent(
                            AnalyticsEvent.medium_bold_font_in_tutorial
                        )

                        currentSelect?.fontStyleValue == isFontBold.fontStyleValue && currentSelect?.nameFontSizeResource == TextSizeOption.Large.value.nameFontSizeResource -> mAnalytics.logEvent(
                            AnalyticsEvent.large_bold_font_in_tutorial
                        )

                        currentSelect?.fontStyleValue == isFontBold.fontStyleValue && currentSelect?.nameFontSizeResource == TextSizeOption.XLarge.value.nameFontSizeResource -> mAnalytics.logEvent(
                            AnalyticsEvent.xlarge_bold_font_in_tutorial
                        )

                        currentSelect?.nameFontSizeResource == TextSizeOption.XSmall.value.nameFontSizeResource -> mAnalytics.logEvent(
                            AnalyticsEvent.xsmall_lighter_font_in_tutorial
                        )

                        currentSelect?.nameFontSizeResource == TextSizeOption.Small.value.nameFontSizeResource -> mAnalytics.logEvent(
                            AnalyticsEvent.small_lighter_font_in_tutorial
                        )

                        currentSelect?.nameFontSizeResource == TextSizeOption.MediumDefault.value.nameFontSizeResource -> mAnalytics.logEvent(
                            AnalyticsEvent.medium_lighter_font_in_tutorial
                        )

                        currentSelect?.nameFontSizeResource == TextSizeOption.Large.value.nameFontSizeResource -> mAnalytics.logEvent(
                            AnalyticsEvent.large_lighter_font_in_tutorial
                        )

                        currentSelect?.nameFontSizeResource == TextSizeOption.XLarge.value.nameFontSizeResource -> mAnalytics.logEvent(
                            AnalyticsEvent.xlarge_lighter_font_in_tutorial
                        )
                    }
                } else {
                    // Mirrors the branch above in the same order, logging the in_setting variants.
                    when {
                        currentSelect?.fontStyleValue == isFontBold.fontStyleValue && currentSelect?.nameFontSizeResource == TextSizeOption.XSmall.value.nameFontSizeResource -> mAnalytics.logEvent(
                            AnalyticsEvent.xsmall_bold_font_in_setting
                        )

                        currentSelect?.fontStyleValue == isFontBold.fontStyleValue && currentSelect?.nameFontSizeResource == TextSizeOption.Small.value.nameFontSizeResource -> mAnalytics.logEvent(
                            AnalyticsEvent.small_bold_font_in_setting
                        )

                        currentSelect?.fontStyleValue == isFontBold.fontStyleValue && currentSelect?.nameFontSizeResource == TextSizeOption.MediumDefault.value.nameFontSizeResource -> mAnalytics.logEvent(
                            AnalyticsEvent.medium_bold_font_in_setting
                        )

                        currentSelect?.fontStyleValue == isFontBold.fontStyleValue && currentSelect?.nameFontSizeResource == TextSizeOption.Large.value.nameFontSizeResource -> mAnalytics.logEvent(
                            AnalyticsEvent.large_bold_font_in_setting
                        )

                        currentSelect?.fontStyleValue == isFontBold.fontStyleValue && currentSelect?.nameFontSizeResource == TextSizeOption.XLarge.value.nameFontSizeResource -> mAnalytics.logEvent(
                            AnalyticsEvent.xlarge_bold_font_in_setting
                        )

                        currentSelect?.nameFontSizeResource == TextSizeOption.XSmall.value.nameFontSizeResource -> mAnalytics.logEvent(
                            AnalyticsEvent.xsmall_lighter_font_in_setting
                        )

                        currentSelect?.nameFontSizeResource == TextSizeOption.Small.value.nameFontSizeResource -> mAnalytics.logEvent(
                            AnalyticsEvent.small_lighter_font_in_setting
                        )

                        currentSelect?.nameFontSizeResource == TextSizeOption.MediumDefault.value.nameFontSizeResource -> mAnalytics.logEvent(
                            AnalyticsEvent.medium_lighter_font_in_setting
                        )

                        currentSelect?.nameFontSizeResource == TextSizeOption.Large.value.nameFontSizeResource -> mAnalytics.logEvent(
                            AnalyticsEvent.large_lighter_font_in_setting
                        )


                        currentSelect?.nameFontSizeResource == TextSizeOption.XLarge.value.nameFontSizeResource -> mAnalytics.logEvent(
                            AnalyticsEvent.xlarge_lighter_font_in_setting
                        )
                    }
                }
            }
            // target must be a two-Int callback and data the picker; a picked 9:05 reaches the
            // callback as (9, 5), hour first.
            8 -> {
                // Pass the picker's selected values to the callback
                (target as (Int, Int) -> Unit).invoke(
                    (data as MaterialTimePicker).hour, data.minute
                )
            }
            // Other codes were an ad SDK's click handler merged into this class; the app sends none.
            else -> {}
        }

    }
}
