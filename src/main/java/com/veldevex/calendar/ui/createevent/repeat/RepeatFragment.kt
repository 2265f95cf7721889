/*
 * Shows and edits an event's repeat rule on one screen, keeping the whole rule in repeatEvent.
 * onViewCreated loads an initial rule from the arguments as JSON. It then connects the five type
 * rows to onClick, connects each detail item to a sub-screen, and registers one result listener
 * per sub-screen. Each listener writes its part of repeatEvent and then calls updateLayoutForType,
 * which rebuilds every visibility, text and icon tint from that state. When the fragment is
 * destroyed, the whole rule is sent back to the caller as Gson JSON under the request key the
 * caller supplied.
 */
package com.veldevex.calendar.ui.createevent.repeat

import android.os.Bundle
import com.veldevex.calendar.utils.app.viewBinding
import android.view.View
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.iterator
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import com.google.gson.Gson
import com.veldevex.calendar.R
import com.veldevex.calendar.databinding.ActivityRepeatBinding
import com.veldevex.calendar.models.RepeatEnds
import com.veldevex.calendar.models.RepeatEvent
import com.veldevex.calendar.models.RepeatMonthlyByWeekDay
import com.veldevex.calendar.models.RepeatRepeat
import com.veldevex.calendar.ui.BaseCalendarFragment
import com.veldevex.calendar.ui.setting.CustomItemSelect
import navigation.FragmentNavigator
import com.veldevex.calendar.data.model.RepeatType

/**
 * The fragment is its own click listener for the type rows, so onClick has to recognise every row
 * id registered in onViewCreated.
 */
class RepeatFragment : BaseCalendarFragment(R.layout.activity_repeat), View.OnClickListener {
    //region CÁC BIẾN DỮ LIỆU
    // Dữ liệu lặp lại hiện tại
    var repeatEvent = RepeatEvent()

    // Binding cho view (sử dụng view binder tùy chỉnh)
    val binding by viewBinding(ActivityRepeatBinding::bind)

    //endregion

    /**
     * Hiển thị kết quả hiện tại của repeat (takeValue), bật/tắt toggle state.
     */
    fun showRepeatValue(takeValue: String, isToggle: Boolean) {
        // Both detail items get the same toggle flag for both parameters of updateState.
        binding.cvEnds.updateState(isToggle, isToggle)
        binding.ctRepeat.updateState(isToggle, isToggle)
        // Values and title colors are refreshed only when the flag is on. With false, whatever
        // text was set earlier stays on the items.
        if (isToggle) {
            binding.cvEnds.binding.tvTitle.setTextColor(themeColors.commonColor.textColorMain)
            val repeatEnds = repeatEvent.ends
            // The ends text is read from repeatEvent and not from takeValue, so it shows the
            // latest ends result whatever the current type is.
            binding.cvEnds.setValue(
                repeatEnds.formatEndsText(requireContext(), repeatEnds.endType)
            )
            binding.ctRepeat.binding.tvTitle.setTextColor(themeColors.commonColor.textColorMain)
            binding.ctRepeat.setValue(takeValue)
        }
    }

    /**
     * Ẩn/hiện khối giao diện theo type của repeat.
     * Hàm này sẽ visible các view và update dữ liệu text.
     */
    fun updateLayoutForType() {
        // Every type-specific view is hidden first, so each branch below only has to show its own
        // part. ctWeekday uses GONE and gives up its space, while the others use INVISIBLE and
        // keep theirs.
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
        // Each branch shows its panel, tints its own row icon and reads the interval from that
        // type's own repeat object. Switching type therefore shows the interval saved for that
        // type, not a shared value.
        when (repeatEvent.type) {
            RepeatType.NONE -> {
                binding.iclNone.root.visibility = View.VISIBLE
                tintLayoutIcon(binding.llNone)
                // Passing an empty value with false leaves the ends and repeat items without fresh
                // values or title colors.
                showRepeatValue("", false)
            }

            RepeatType.DAILY -> {
                binding.iclDaily.root.visibility = View.VISIBLE
                tintLayoutIcon(binding.llDaily)
                val repeatRepeat = repeatEvent.daily.repeat
                showRepeatValue(
                    takeValue = repeatRepeat.getIntervalText(
                        repeatRepeat.interval, requireContext()
                    ), true
                )
            }

            RepeatType.WEEKLY -> {
                binding.iclWeekly.root.visibility = View.VISIBLE
                tintLayoutIcon(binding.llWeekly)
                val repeatRepeat = repeatEvent.weekly.repeat
                showRepeatValue(
                    takeValue = repeatRepeat.getIntervalText(
                        repeatRepeat.interval, requireContext()
                    ), true
                )
                binding.tvWeeklyRepeat.visibility = View.VISIBLE
                binding.viewLineWeek.visibility = View.VISIBLE
                binding.ctWeekday.visibility = View.VISIBLE
                // The header text comes from a string resource id written as a literal. The
                // monthly branch puts a different id on the same TextView.
                binding.tvWeeklyRepeat.text = getString(2131951710)
                binding.ctWeekday.setValue(
                    repeatEvent.weekly.weekDaySelection.getDayNamesText(
                        requireContext()
                    )
                )
            }

            RepeatType.MONTHLY -> {
                binding.iclMonthLy.root.visibility = View.VISIBLE
                tintLayoutIcon(binding.llMonthly)
                val repeatRepeat = repeatEvent.monthly.repeat
                showRepeatValue(
                    takeValue = repeatRepeat.getIntervalText(
                        repeatRepeat.interval, requireContext()
                    ), true
                )
                // Set to GONE here as well, so the weekday item stays hidden in monthly mode while
                // the by-day and by-weekday items are shown.
                binding.ctWeekday.visibility = View.GONE
                binding.tvWeeklyRepeat.visibility = View.VISIBLE
                binding.viewLineWeek.visibility = View.VISIBLE
                binding.cvByDay.visibility = View.VISIBLE
                binding.ctByWeekDay.visibility = View.VISIBLE
                binding.tvWeeklyRepeat.text = getString(2131951687)
                // Both byDay and byWeekDay are displayed. The result listeners clear one of them
                // whenever the other receives a value.
                binding.cvByDay.setValue(
                    repeatEvent.monthly.byDay.getStringValues(requireContext(), true)
                )
                binding.ctByWeekDay.setValue(
                    repeatEvent.monthly.byWeekDay.toDisplayText(requireContext())
                )
            }

            // Yearly shows only the interval and ends items, with no extra header or detail item.
            RepeatType.YEARLY -> {
                binding.iclYearly.root.visibility = View.VISIBLE
                tintLayoutIcon(binding.llYearly)
                val repeatRepeat = repeatEvent.yearly.repeat
                showRepeatValue(
                    takeValue = repeatRepeat.getIntervalText(
                        repeatRepeat.interval,
                        requireContext()
                    ), true
                )
            }
        }
    }

    /**
     * Lắng nghe click vào các loại repeat (NONE, DAILY, WEEKLY, ...)
     * Khi click, chọn loại tương ứng và update lại giao diện.
     */
    override fun onClick(view: View?) {
        // Any id other than the five rows, or a null view, leaves the type unchanged but still
        // triggers the redraw below.
        when (view?.id) {
            R.id.llNone -> repeatEvent.type = RepeatType.NONE
            R.id.llDaily -> repeatEvent.type = RepeatType.DAILY
            R.id.llWeekly -> repeatEvent.type = RepeatType.WEEKLY
            R.id.llMonthly -> repeatEvent.type = RepeatType.MONTHLY
            R.id.llYearly -> repeatEvent.type = RepeatType.YEARLY
        }
        updateLayoutForType()
    }

    /**
     * Khi thoát khỏi fragment, gửi kết quả repeat về fragment trước (result key được truyền vào arguments).
     * Dùng Gson để serialize repeatEvent.
     */
    override fun onDestroy() {
        // A result is sent only when the caller passed a listen key, and that key string itself is
        // used as the request key. Because this runs in onDestroy, the result includes every edit
        // made since the last sub-screen returned.
        arguments?.getString("KEY_EXTRA_LISTEN_REPEAT")?.apply {
            val bundle = Bundle()
            // The JSON is stored under the same key name that onViewCreated reads, so a caller can
            // pass the result straight back in the next time it opens this screen.
            bundle.putString("REPEAT_EVENT_EXTRAS", Gson().toJson(repeatEvent))
            setFragmentResult(this, bundle)
        }
        super.onDestroy()
    }

    /**
     * Đăng ký các sự kiện và lắng nghe kết quả từ các sub-fragment.
     * Thiết lập tiêu đề, bind các action callback cho từng phần tử.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar title uses a string resource id written as a literal.
        binding.icToolbar.tvTitleCommon.text = getString(2131951715)
        repeatEvent.type = RepeatType.NONE
        // Parsing replaces repeatEvent entirely, including its type, so the NONE set just above
        // only holds when this argument is absent.
        arguments?.getString("REPEAT_EVENT_EXTRAS")?.apply {
            repeatEvent = Gson().fromJson(this, RepeatEvent::class.java)
        }
        binding.llNone.setOnClickListener(this)
        binding.llDaily.setOnClickListener(this)
        binding.llWeekly.setOnClickListener(this)
        binding.llMonthly.setOnClickListener(this)
        binding.llYearly.setOnClickListener(this)
        // Each detail item opens its own sub-screen through an action object that holds this
        // fragment. ctByWeekDay is handled inline and passes the current byWeekDay as a
        // Parcelable.
        binding.cvEnds.onItemClick = OpenRepeatEndsAction(this)
        binding.ctRepeat.onItemClick = OpenRepeatTypeAction(this)
        binding.ctWeekday.onItemClick = OpenWeeklyWeekendAction(this)
        binding.cvByDay.onItemClick = OpenMonthlyByDayAction(this)
        binding.ctByWeekDay.onItemClick = {
            val bundle = Bundle()
            bundle.putParcelable("REPEAT_MONTHLY_BY_WEEKDAY_EXTRAS", repeatEvent.monthly.byWeekDay)
            val fragment = ByWeekDayFragment()
            fragment.arguments = bundle
            FragmentNavigator.navigateTo(this, fragment)
        }
        // Drawn once before the listeners are registered, so the state loaded from the arguments
        // appears right away.
        updateLayoutForType()
        // A missing parcel falls back to a new RepeatMonthlyByWeekDay. Any non-zero position
        // clears the by-day list: position 2 empties byDay.value, while position 0 leaves it as it
        // is.
        setFragmentResultListener("KEY_LISTEN_BY_WEEK_DAY_FRAGMENT") { _, bundle ->
            repeatEvent.monthly.byWeekDay =
                bundle.getParcelable("REPEAT_MONTHLY_BY_WEEKDAY_EXTRAS") ?: RepeatMonthlyByWeekDay()
            if (repeatEvent.monthly.byWeekDay.position != 0) {
                repeatEvent.monthly.byDay.value.clear()
            }
            updateLayoutForType()
        }
        // A missing parcel resets the end condition to a new RepeatEnds before the redraw.
        setFragmentResultListener("KEY_LISTEN_REPEAT_ENDS_FRAGMENT") { _, bundle ->
            repeatEvent.ends = bundle.getParcelable("REPEAT_ENDS_EXTRAS") ?: RepeatEnds()
            updateLayoutForType()
        }
        // The returned interval goes to the repeat object of whichever type is currently selected.
        // With NONE nothing is stored, but the redraw still runs. A missing parcel resets that
        // type to the repeat of a new RepeatEvent.
        setFragmentResultListener("KEY_LISTEN_RESULT_REPEAT_REPEAT_FRAGMENT") { _, bundle ->
            when (repeatEvent.type) {
                RepeatType.DAILY -> {
                    val repeat =
                        bundle.getParcelable<RepeatRepeat>("REPEAT_REPEAT_EXTRAS") ?: RepeatEvent().daily.repeat
                    repeatEvent.daily.repeat = repeat
                }

                RepeatType.WEEKLY -> {
                    val repeat =
                        bundle.getParcelable<RepeatRepeat>("REPEAT_REPEAT_EXTRAS") ?: RepeatEvent().weekly.repeat
                    repeatEvent.weekly.repeat = repeat
                }

                RepeatType.MONTHLY -> {
                    val repeat =
                        bundle.getParcelable<RepeatRepeat>("REPEAT_REPEAT_EXTRAS") ?: RepeatEvent().monthly.repeat
                    repeatEvent.monthly.repeat = repeat
                }

                RepeatType.YEARLY -> {
                    val repeat =
                        bundle.getParcelable<RepeatRepeat>("REPEAT_REPEAT_EXTRAS") ?: RepeatEvent().yearly.repeat
                    repeatEvent.yearly.repeat = repeat
                }

                else -> {}
            }
            updateLayoutForType()
        }
        // The returned list of weekday integers replaces the weekly selection. A missing list
        // becomes an empty one.
        setFragmentResultListener("KEY_LISTEN_WEEK_DAY_FRAGMENT") { _, bunlde ->
            val position = bunlde.getIntegerArrayList("REPEAT_WEEKLY_WEEKEND_EXTRAS") ?: arrayListOf()
            repeatEvent.weekly.weekDaySelection.days = position
            updateLayoutForType()
        }
        // This mirrors the by-weekday listener: a non-empty by-day list resets byWeekDay to a new
        // instance. An empty list, for example after every day is deselected, keeps byWeekDay
        // unchanged.
        setFragmentResultListener("KEY_LISTEN_REPEAT_BY_DAY_FRAGMENT") { _, bunlde ->
            val position = bunlde.getIntegerArrayList("REPEAT_MONTHLY_BY_DAY_EXTRAS") ?: arrayListOf()
            repeatEvent.monthly.byDay.value = position
            if (repeatEvent.monthly.byDay.value.isNotEmpty()) {
                repeatEvent.monthly.byWeekDay = RepeatMonthlyByWeekDay()
            }
            updateLayoutForType()
        }
    }

    /**
     * Áp dụng lại màu theme động cho toàn bộ giao diện.
     * Bao gồm tint icon, set background và text color thích ứng theo theme.
     */
    override fun applyThemeColors() {
        super.applyThemeColors()
        activity?.apply {
            // The window background is painted as well as the root, so areas outside the scroll
            // view also get the theme color.
            window?.decorView?.setBackgroundColor(themeColors.commonColor.backgroundTint)
        }
        binding.root.setBackgroundColor(themeColors.commonColor.backgroundTint)
        binding.llContainer.setBackgroundColor(themeColors.commonColor.backgroundTint)
        binding.svContainer.setBackgroundColor(themeColors.commonColor.backgroundTint)
        // Each direct child of llContainer first gets the tint background, then the when below
        // overrides it by view type, and the first matching branch wins. Any view that matches
        // none of the types gets the divider color only if its tag equals "divider".
        for (view in binding.llContainer) {
            view.setBackgroundColor(themeColors.commonColor.backgroundTint)
            when (view) {
                is RelativeLayout -> {
                    view.setBackgroundColor(themeColors.commonColor.backgroundMain)
                    tintLayoutIcon(view)
                    // Only direct children of the row are scanned, so TextViews nested deeper keep
                    // their current color.
                    for (child in view) {
                        when (child) {
                            is TextView -> {
                                child.setTextColor(themeColors.commonColor.textColorMain)
                            }

                            else -> {}
                        }
                    }
                }

                is CustomItemSelect -> {
                    view.applyTheme(themeColors)
                }

                is TextView -> {
                    view.setTextColor(themeColors.commonColor.textColorTint)
                }

                else -> {
                    if (view.tag == "divider") {
                        view.setBackgroundColor(themeColors.commonColor.commonDivideLinesColor)
                    } else {
                        view.setBackgroundColor(themeColors.commonColor.backgroundMain)
                    }

                }
            }
        }
        // Redrawn last because updateLayoutForType also sets title colors and row icon tints from
        // themeColors, which would otherwise keep the previous theme.
        updateLayoutForType()
    }

    /**
     * Tùy biến lại icon trong RelativeLayout item (set màu).
     */
    fun tintLayoutIcon(layout: RelativeLayout) {
        (layout.children.firstOrNull() as? RelativeLayout)?.children?.firstOrNull()
            ?.let { it as? ImageButton }?.setColorFilter(themeColors.commonColor.buttonAndIconBg)
    }

    companion object
}
