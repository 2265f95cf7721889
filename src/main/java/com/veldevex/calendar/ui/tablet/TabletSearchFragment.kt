package com.veldevex.calendar.ui.tablet

import android.graphics.Color
import android.os.Bundle
import android.support.v4.media.session.b_2
import android.view.View
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import com.veldevex.calendar.ui.tablet.SearchResultsHandler
import com.veldevex.calendar.R
import com.veldevex.calendar.adapters.EventListAdapter
import com.veldevex.calendar.databinding.ActivitySearchEventBinding
import com.veldevex.calendar.ui.BaseCalendarActivity
import com.veldevex.calendar.ui.BaseCalendarFragment
import com.veldevex.calendar.ui.tablet.vm.EventSearchViewModel
import extensions.LifecycleExtensions
import extensions.ThemeExtensions
import results.FragmentResults
import app.calendar.util.CalendarUtils
import app.listeners2.TextWatcherDispatcher
import kotlin.math.roundToInt

class TabletSearchFragment : BaseCalendarFragment(R.layout.activity_search_event) {

    private val bindingDelegate = b_2.u0(this, SearchBindingFactory.BINDER)
    val binding: ActivitySearchEventBinding by bindingDelegate
    /**
     * Created on first access to viewModel, in this fragment's own store with its default factory.
     */
    val viewModel: EventSearchViewModel by run {
        val factoryProducer: () -> ViewModelProvider.Factory = { defaultViewModelProviderFactory }
        // The store and extras producers share this single lazy, so both resolve the same owner:
        // this fragment.
        val ownerLazy = lazy(LazyThreadSafetyMode.NONE, OwnerProducerFunction { this })
        createViewModelLazy(
            EventSearchViewModel::class,
            ViewModelStoreProducer(ownerLazy),
            ViewModelExtrasProducer(ownerLazy),
            factoryProducer
        )
    }
    private val eventHandler =
        SearchResultsHandler(this, 9)
    lateinit var searchAdapter: EventListAdapter

    fun hideKeyboard() {
        binding.edtSearch.clearFocus()
        CalendarUtils.hideKeyboard(binding.edtSearch)
    }

    override fun onDestroyView() {
        // Clears focus and hides the keyboard while the view still exists, before
        // super.onDestroyView runs.
        hideKeyboard()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs 200 ms after the view is created, posted through the search field.
        binding.edtSearch.postDelayed(SearchFieldRunnable(this, 0), 200)
        // The adapter starts with an empty list.
        val repairsList = java.util.ArrayList<Any>()
        searchAdapter = EventListAdapter(eventHandler, repairsList, requireActivity())
        binding.rvResults.adapter = searchAdapter
        binding.imgSwap.isEnabled = false

        binding.edtSearch.addTextChangedListener(TextWatcherDispatcher(this, 2))
        binding.btnBack.setOnClickListener(SearchClickListener(this, 0))
        binding.btnClear.setOnClickListener(SearchClickListener(this, 1))
        CalendarUtils.setOnClickListenerWithDelay(binding.imgSwap, SwapClickAction(this))
        binding.edtSearch.setOnKeyListener(SearchKeyListener(this, 0))
        LifecycleExtensions.observe(this, viewModel.searchResults, SearchResultsObserver(this))
        // The sender must use exactly this request key for the reload to reach this fragment.
        FragmentResults.setFragmentResultListener(
            this,
            "KEY_REQUEST_RELOAD_DATA",
            ReloadDataListener(this)
        )
    }

    override fun applyThemeColors() {
        super.applyThemeColors()
        view?.setBackgroundColor(getThemeColors().searchBar.textColor)
        binding.root.setBackgroundColor(getThemeColors().searchBar.background)
        binding.header.setBackgroundColor(getThemeColors().searchBar.background)
        binding.btnBack.setColorFilter(getThemeColors().searchBar.icon)
        binding.imgSwap.setColorFilter(getThemeColors().searchBar.icon)
        val divider = binding.divider
        // Example: an opaque background (alpha 255) gives a divider alpha of 102 (255 × 0.4); red,
        // green and blue are kept.
        val background = getThemeColors().searchBar.background
        // Same color as the background with 40% of its alpha
        divider.setBackgroundColor(
            Color.argb(
                (Color.alpha(background) * 0.4f).roundToInt(),
                Color.red(background),
                Color.green(background),
                Color.blue(background)
            )
        )
        (activity as? BaseCalendarActivity)?.let {
            // Skipped when the host activity is not a BaseCalendarActivity.
            ThemeExtensions.applyTheme(
                it,
                binding.edtSearch
            )
        }
        binding.viewBottom.setBackgroundColor(getThemeColors().searchBar.secondaryBackground)
        binding.rvResults.setBackgroundColor(getThemeColors().searchBar.textColor)
        binding.title.setTextColor(getThemeColors().searchBar.title)
    }
}
