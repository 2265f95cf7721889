package com.veldevex.calendar.ui.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import calendar.util.CalendarUtils.Companion.emptyBundle
import app.notification.CallbackRunnable
import com.veldevex.calendar.R
import com.veldevex.calendar.adapters.MonthPagerAdapter
import com.veldevex.calendar.common.DatePickerFragment
import com.veldevex.calendar.common.getAppLocale
import com.veldevex.calendar.common.setDialogWidthWide
import com.veldevex.calendar.ui.BaseCalendarActivity
import com.veldevex.calendar.ui.MainActivity
import com.veldevex.calendar.ui.SelectionListener
import com.veldevex.calendar.ui.SettingFragment
import com.veldevex.calendar.ui.viewmodel.HolidayViewModel
import com.veldevex.calendar.utils.app.ScreenName
import com.veldevex.calendar.utils.app.ThemeColorModel
import com.veldevex.calendar.widgets.CustomViewPager
import app.binding.CalendarBinding
import app.binding.CalendarHeaderBinding
import app.calendar.util.CalendarUtils.Companion.findViewByIdDeep
import app.calendar.util.CalendarUtils.Companion.openScreenOnce
import java.util.Calendar

/**
 * Hosts the month pager and its header. It adds itself as a theme listener in onViewCreated and
 * removes itself in onDestroy.
 */
class CalendarFragment : SettingFragment(), View.OnClickListener, SelectionListener {
    lateinit var binding: CalendarHeaderBinding
    lateinit var mJapanHolidayViewModel: HolidayViewModel
    var monthPickerDialog: DatePickerFragment? = null
    var pagerAdapter: MonthPagerAdapter? = null
    var selectedPosition = -1
    /** The header and the pager, as the binding holds them (typed Object/View there). */
    val contentBinding get() = binding.contentBinding as CalendarBinding
    val viewPager get() = binding.closeButton as CustomViewPager

    companion object {
        // Updates the month title, then re-themes or reloads every page.
        fun refreshPages(calendarFragment: CalendarFragment, themeChanged: Boolean = false) {
            // Does nothing until the adapter holds pages and the fragment is attached. The title
            // always follows the pager's current item.
            val pager = calendarFragment.pagerAdapter?.fragments
            if (!pager.isNullOrEmpty() && calendarFragment.context != null) {
                calendarFragment.contentBinding.noteText.text =
                    calendarFragment.pagerAdapter?.getMonthTitle(calendarFragment.viewPager.currentItem)
                pager.forEach {
                    // A theme change pushes the host's colors to every page, and any other call
                    // reloads each page's settings. Null page slots are skipped, and the cast
                    // requires a MainActivity host.
                    if (themeChanged) {
                        it?.applyTheme((calendarFragment.activity as MainActivity).getThemeColorModel())
                    } else it?.reloadSettings()
                }
            }
        }
    }

    override fun onSelected(themeColors: ThemeColorModel) {
        contentBinding.apply {
            noteText.setTextColor(themeColors.calendarHomeToolBarColor.textAndIconColor)
            (todayText as ImageView).setColorFilter(themeColors.commonColor.textTittleColor)
            (header as ImageView).setColorFilter(themeColors.commonColor.textTittleColor)
            container.setBackgroundColor(themeColors.calendarHomeToolBarColor.background)
        }
        // The header is colored first, then the pages get the same colors.
        refreshPages(this@CalendarFragment, true)
    }

    override fun onClick(v: View?) {
        val calendarActivity = activity as? BaseCalendarActivity
        when (v?.id) {
            R.id.settingButton -> {
                calendarActivity?.let { openScreenOnce(it, emptyBundle(), ScreenName.Setting) }
            }

            R.id.btnSearch -> {
                calendarActivity?.let { openScreenOnce(it, emptyBundle(), ScreenName.SearchEvent) }
            }

            R.id.noteText -> {
                // Opens the picker on the shown month: today shifted by monthOffset, or today with
                // no adapter. MONTH is zero-based, so offset 2 in November gives month 1 of the
                // next year.
                val calendar = Calendar.getInstance().apply {
                    add(Calendar.MONTH, pagerAdapter?.monthOffset ?: 0)
                }
                val month = calendar.get(Calendar.MONTH) + 1
                val year = calendar.get(Calendar.YEAR)
                val countryCode = requireActivity().getAppLocale().country
                monthPickerDialog = DatePickerFragment().apply {
                    arguments = Bundle().apply {
                        putInt("monthValue", month)
                        putInt("dayValue", -1)
                        putInt("yearValue", year)
                        putString("countryValue", countryCode)
                    }
                    dateSetListener = DatePickerListener(
                        this@CalendarFragment,
                        0
                    )
                }
                // showNow commits synchronously, so the dialog exists when the next line widens
                // it.
                monthPickerDialog?.showNow(requireActivity().supportFragmentManager, "")
                monthPickerDialog?.dialog?.let { setDialogWidthWide(it) }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val fragmentView = inflater.inflate(R.layout.calendar_container_fragment, container, false)

        val calendarContainer = findViewByIdDeep(R.id.calendarContainer, fragmentView)
        // A missing view fails at once with its resource name instead of later as a null.
        val calendarBinding = CalendarBinding.bind(
            calendarContainer ?: throw NullPointerException(
                "Missing required view with ID: ${fragmentView.resources.getResourceName(
                    R.id.calendarContainer
                )}"
            )
        )
        val monthCalendarPager =
            findViewByIdDeep(R.id.monthCalendarPager, fragmentView) as CustomViewPager?
        // The cast requires the layout's root to be a LinearLayout.
        binding = CalendarHeaderBinding(
            fragmentView as LinearLayout,
            calendarBinding,
            monthCalendarPager
                ?: throw NullPointerException(
                    "Missing required view with ID: ${fragmentView.resources.getResourceName(
                        R.id.monthCalendarPager
                    )}"
                )
        )
        return fragmentView
    }

    override fun onDestroy() {
        (activity as? MainActivity)?.themeListeners?.remove(this)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as MainActivity).themeListeners.add(this)
        mJapanHolidayViewModel = HolidayViewModel(requireContext())
        activity?.let {
            contentBinding.apply {
                header.setOnClickListener(this@CalendarFragment)
                todayText.setOnClickListener(this@CalendarFragment)
            }
            activity?.let {
                // Each holiday update builds a new adapter and jumps to page 1, the middle of the
                // three pages, then titles that page.
                mJapanHolidayViewModel.getHolidayLiveData().observe(viewLifecycleOwner, Observer { holidays ->
                    ViewPagerSetupLambda(this@CalendarFragment, it)(holidays)
                }
                )
            }
            viewPager.addOnPageChangeListener(MonthPageChangeListener(this@CalendarFragment))
            contentBinding.apply {
                noteText.setOnClickListener(this@CalendarFragment)
                header.setOnClickListener(this@CalendarFragment)
                todayText.setOnClickListener(this@CalendarFragment)
            }
        }
        // Applies the current theme once at creation, which also re-themes any pages already
        // present.
        onSelected((activity as MainActivity).getThemeColorModel())
    }

    /** Re-reads every page's settings (MainActivity's refresh). */
    fun refreshPages() = refreshPages(this)

    override fun onLoadData() {
        // A month picker that is still showing is widened again whenever data loads.
        monthPickerDialog?.dialog?.let {
            if (it.isShowing) {
                setDialogWidthWide(it)
            }
        }
        // Only the page currently shown loads data.
        val fragmentAt =
            pagerAdapter?.fragments?.get(viewPager.currentItem)
        fragmentAt?.onLoadData()
        // This fragment's CallbackRunnable runs about 100 ms later on the main thread.
        Handler(Looper.getMainLooper()).postDelayed(CallbackRunnable(this@CalendarFragment, 22), 100L)
        return
    }

    /**
     * Does nothing before the binding exists. Offset 0 and three empty page slots make the adapter
     * rebuild around today, and the pager jumps to the middle page without animation.
     */
    fun resetToToday() {
        if (::binding.isInitialized) {
            pagerAdapter?.apply {
                monthOffset = 0
                fragments = arrayOfNulls(3)
                notifyDataSetChanged()
            }
            viewPager.setCurrentItem(1, false)
            contentBinding.noteText.text =
                pagerAdapter?.getMonthTitle(1)
        }
    }
}
