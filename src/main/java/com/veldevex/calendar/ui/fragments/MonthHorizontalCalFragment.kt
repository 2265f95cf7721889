/*
 * Shows a swipeable month calendar built on a three-page pager whose pages hold the previous,
 * current and next month around a month offset kept by MonthPagerAdapter. Holiday data from
 * JapanHolidayViewModel is loaded first, and only then is the adapter created, so every later call
 * checks mPagerAdapter for null. After each swipe settles on an outer page, the adapter's offset
 * moves by one month, the pages reload and the pager jumps back to the middle page, which makes
 * scrolling endless. The header text is refreshed whenever the offset changes, whether by swipe,
 * picker, widget date, today, or upcoming-event selection. Setting changes are passed on to each
 * child page fragment.
 */
package com.veldevex.calendar.ui.fragments

import android.app.DatePickerDialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.viewpager.widget.ViewPager
import com.veldevex.calendar.R
import com.veldevex.calendar.adapters.MonthPagerAdapter
import com.veldevex.calendar.common.getCurrentLocaleSetting
import com.veldevex.calendar.common.setSizeForCustomPickerDialog
import com.veldevex.calendar.databinding.FragmentMonthHorizontalCalendarBinding
import com.veldevex.calendar.models.DayPosition
import com.veldevex.calendar.ui.BaseActivity
import com.veldevex.calendar.ui.BaseFragment
import com.veldevex.calendar.ui.MainActivity
import com.veldevex.calendar.ui.viewmodel.JapanHolidayViewModel
import com.veldevex.calendar.utils.app.ScreenName
import com.veldevex.calendar.utils.app.ThemeColorModel
import com.veldevex.calendar.utils.app.showScreens
import java.util.Calendar

class MonthHorizontalCalFragment : BaseFragment(), View.OnClickListener,
    MainActivity.ICalendarHome {
    private lateinit var binding: FragmentMonthHorizontalCalendarBinding
    private lateinit var mJapanHolidayViewModel: JapanHolidayViewModel
    var mPagerAdapter: MonthPagerAdapter? = null
    private var monthYearPickerDialog: com.veldevex.calendar.common.MonthYearPickerDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentMonthHorizontalCalendarBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as MainActivity).setListenerFragment(this)
        mJapanHolidayViewModel = JapanHolidayViewModel(requireContext())
        initViews()
        setThemeColorForFragment((activity as MainActivity).mThemeColorModel)
    }

    fun reloadDueToSettingChange(
        isRefresh: Boolean = false,
        isChangeTheme: Boolean = false,
        isChangFontSize: Boolean = false
    ) {
        val listFragment = mPagerAdapter?.mFragments
        // Returns quietly while the holiday data has not yet produced an adapter or the fragment
        // is detached.
        if (listFragment.isNullOrEmpty() || context == null) {
            return
        }
        binding.layoutTopMonthVertical.tvCurrentMonth.text =
            mPagerAdapter?.getCurrentMonthAsText(binding.monthPager.currentItem)
        // Each page gets only one action per call, chosen in this priority: font size, then theme,
        // then refresh, then the plain settings reload.
        for (fragment in listFragment) {
            if (fragment != null) {
                if (isChangFontSize) {
                    (activity as MainActivity).mFontSizeModel?.let {
                        fragment.setFontSizeFragment(
                            it
                        )
                    }
                } else if (isChangeTheme) {
                    fragment.setThemeColor((activity as MainActivity).mThemeColorModel)
                } else if (isRefresh) {
                    fragment.refreshData()
                } else {
                    fragment.reloadDueToSettingChange()
                }
            }
        }
    }

    fun getCurrentSelectDate(): DayPosition? {
        // Yields null when there is no adapter or the page at the current index is not a
        // MonthPagerFragment.
        return (mPagerAdapter?.getItem(binding.monthPager.currentItem) as? MonthPagerFragment)?.getCurrentSelectDate()
    }

    fun setEventDetailView(detailView: View) {
        binding.monthPager.viewDetailEvent = detailView
    }

    private fun initViews() {
        activity?.let { safeActivity ->
            binding.layoutTopMonthVertical.layoutOtherNavigation.setOnClickListener(this)
            // load all data japan holiday
            mJapanHolidayViewModel.loadAllData()
                .observe(viewLifecycleOwner) {
                    // A new adapter is built on every emission of the holiday data, with the list
                    // copied into an ArrayList.
                    mPagerAdapter = MonthPagerAdapter(
                        childFragmentManager, safeActivity, ArrayList(it)
                    )
                    // With a limit of 3, the two neighbours of the middle page stay alive.
                    binding.monthPager.offscreenPageLimit = 3
                    binding.monthPager.adapter = mPagerAdapter
                    // Starts on the middle page so the user can swipe in both directions.
                    binding.monthPager.currentItem = 1
                    (safeActivity as MainActivity).mDateFromWidget?.let { date ->
                        val calendar = Calendar.getInstance()
                        // The widget date becomes a month offset from now. For example, if the
                        // current month index is 2 and the widget gives index 0 of the next year,
                        // then 1 * 12 + (0 - 2) = 10.
                        val mMonth =
                            date[Calendar.YEAR] - calendar[Calendar.YEAR]
                        val mMore =
                            date[Calendar.MONTH] - calendar[Calendar.MONTH]
                        mPagerAdapter?.setCurrentMonth(mMonth * 12 + mMore)
                        // Cleared so the widget date is applied only once.
                        safeActivity.mDateFromWidget = null
                    }
                    binding.layoutTopMonthVertical.tvCurrentMonth.text =
                        mPagerAdapter?.getCurrentMonthAsText()
                }
            binding.monthPager.addOnPageChangeListener(object :
                ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                }

                override fun onPageScrollStateChanged(state: Int) {
                    // While settling, the header already shows the target page's month, so the
                    // label changes before the scroll ends.
                    if (state == ViewPager.SCROLL_STATE_SETTLING) {
                        if (mCurrentPosition != binding.monthPager.currentItem) {
                            binding.layoutTopMonthVertical.tvCurrentMonth.text =
                                mPagerAdapter?.getCurrentMonthAsText(binding.monthPager.currentItem)
                        }
                    }
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        // mCurrentPosition starts at -1, so the first idle state always counts as
                        // a change.
                        if (mCurrentPosition != binding.monthPager.currentItem) {
                            mCurrentPosition = binding.monthPager.currentItem
                            if (mCurrentPosition == 0) {
                                // Landing on page 0 moves the offset back one month. The pages are
                                // reloaded for that direction and the pager snaps to page 1
                                // without animation.
                                mPagerAdapter?.addToMonth(-1)
                                mPagerAdapter?.loadNextMonth(false)
                                binding.monthPager.setCurrentItem(1, false)
                                // Set to 1 by hand so the idle state caused by the snap is not
                                // handled as another swipe.
                                mCurrentPosition = 1
                            } else if (mCurrentPosition == 2) {
                                // Landing on page 2 is the mirror case: one month forward, then
                                // snap back to the middle.
                                mPagerAdapter?.addToMonth(1)
                                mPagerAdapter?.loadNextMonth(true)
                                binding.monthPager.setCurrentItem(1, false)
                                mCurrentPosition = 1
                            }
                        }
                    }
                }
            })
            binding.layoutTopMonthVertical.tvCurrentMonth.setOnClickListener(this)
            binding.layoutTopMonthVertical.btnSetting.setOnClickListener(this)
            binding.layoutTopMonthVertical.btnSearch.setOnClickListener(this)
        }
    }

    fun showToDay() {
        // Can be called before onCreateView has inflated the binding, so it does nothing in that
        // case.
        if (!this::binding.isInitialized) {
            return
        }
        // An offset of 0 means the current month, since the offset is added to today's month in
        // onClick.
        mPagerAdapter?.setCurrentMonth(0)
        binding.monthPager.setCurrentItem(1, false)
        binding.layoutTopMonthVertical.tvCurrentMonth.text = mPagerAdapter?.getCurrentMonthAsText()
    }

    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.btnSetting -> {
                (activity as? BaseActivity)?.showScreens(
                    bundleOf(),
                    ScreenName.Setting
                )
            }
            R.id.btnSearch -> {
                (activity as? BaseActivity)?.showScreens(
                    bundleOf(),
                    ScreenName.SearchEvent
                )
            }
            R.id.tvCurrentMonth -> {
                val calendar = Calendar.getInstance()
                // The adapter's offset is added to today's calendar to get the shown month, with 0
                // used when no adapter exists.
                calendar.add(Calendar.MONTH, mPagerAdapter?.mCurrentMonth ?: 0)
                // Passed as 1-based here, so the listener below subtracts 1 again.
                val mCurrentMonth: Int = calendar[Calendar.MONTH] + 1
                val mCurrentYear: Int = calendar[Calendar.YEAR]
                val mLocalSetting = getCurrentLocaleSetting(
                    requireActivity()
                )
                monthYearPickerDialog = com.veldevex.calendar.common.MonthYearPickerDialog
                    .newInstance(mCurrentMonth, -1, mCurrentYear, mLocalSetting.country)
                monthYearPickerDialog?.setListener(DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                    val currentCal = Calendar.getInstance()
                    val mMonth: Int = year - currentCal[Calendar.YEAR]
                    // For example, if the current month index is 2 and the picker returns 4 for
                    // the same year, then 0 * 12 + (4 - 2 - 1) = 1, which is next month.
                    val mMore = monthOfYear - currentCal[Calendar.MONTH] - 1
                    mPagerAdapter?.setCurrentMonth(mMonth * 12 + mMore)
                    binding.layoutTopMonthVertical.tvCurrentMonth.text =
                        mPagerAdapter?.getCurrentMonthAsText()
                })
                // showNow makes the dialog exist at once, so the next line can size its window.
                monthYearPickerDialog?.showNow(requireActivity().supportFragmentManager, "")
                monthYearPickerDialog?.dialog?.let { dialog -> dialog.setSizeForCustomPickerDialog() }
            }
        }
    }

    override fun setThemeColorForFragment(themeColorModel: ThemeColorModel) {
        val topCalendarView = binding.layoutTopMonthVertical
        topCalendarView.tvCurrentMonth.setTextColor(themeColorModel.calendarHomeToolBarColor.textAndIconColor)
        topCalendarView.btnSetting.setColorFilter(themeColorModel.commonColor.textTittleColor)
        topCalendarView.btnSearch.setColorFilter(themeColorModel.commonColor.textTittleColor)
        topCalendarView.ctLayoutStatusBar.setBackgroundColor(themeColorModel.calendarHomeToolBarColor.background)
        // When called from onViewCreated this usually ends early, because the adapter is created
        // only later by the holiday observer.
        reloadDueToSettingChange(isChangeTheme = true)
    }

    var mCurrentPosition: Int = -1

    fun getCurrentItemPager(): Int {
        return binding.monthPager.currentItem
    }

    override fun onChangeOrientationOrSizeScreen() {
        super.onChangeOrientationOrSizeScreen()
        // The picker is only resized if it is on screen.
        monthYearPickerDialog?.dialog?.apply {
            if (isShowing) {
                setSizeForCustomPickerDialog()
            }
        }
        (mPagerAdapter?.mFragments?.get(binding.monthPager.currentItem) as? BaseFragment)?.onChangeOrientationOrSizeScreen()
        // After a 100 ms delay, that page's adapter is reset and every page is reloaded with
        // default flags.
        Handler(Looper.getMainLooper()).postDelayed({
            mPagerAdapter?.mFragments?.get(binding.monthPager.currentItem)?.resetAdapter()
            reloadDueToSettingChange()
        }, 100)
    }

    fun reloadByUpCommingEventInteraction(dateSelected: Calendar) {
        // The adapter is notified before the offset is moved to the month of the chosen date,
        // computed the same way as for the widget date.
        mPagerAdapter?.notifyDataSetChanged()
        val calendar = Calendar.getInstance()
        val mMonth = dateSelected[Calendar.YEAR] - calendar[Calendar.YEAR]
        val mMore = dateSelected[Calendar.MONTH] - calendar[Calendar.MONTH]
        mPagerAdapter?.setCurrentMonth(mMonth * 12 + mMore)
        binding.layoutTopMonthVertical.tvCurrentMonth.text = mPagerAdapter?.getCurrentMonthAsText()
    }

    override fun onDestroy() {
        (activity as? MainActivity)?.removeListenerFragment(this)
        super.onDestroy()
    }
}
