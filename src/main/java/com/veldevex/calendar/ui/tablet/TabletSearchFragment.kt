/*
 * Runs the event search screen. It binds the layout, gets EventSearchViewModel from this
 * fragment's own store and extras, and connects the search field, back, clear and sort controls to
 * small handler objects. One SearchResultsHandler instance is given both to the list adapter and
 * to the observer of viewModel.searchResults, so list events and view model state reach the same
 * object. The fragment also listens for a result under KEY_REQUEST_RELOAD_DATA. applyThemeColors
 * recolors each view from the current theme.
 */
package com.veldevex.calendar.ui.tablet

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.createViewModelLazy
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import com.veldevex.calendar.ui.tablet.SearchResultsHandler
import com.veldevex.calendar.R
import com.veldevex.calendar.adapters.EventListAdapter
import com.veldevex.calendar.databinding.ActivitySearchEventBinding
import com.veldevex.calendar.ui.BaseCalendarActivity
import com.veldevex.calendar.ui.BaseCalendarFragment
import com.veldevex.calendar.ui.tablet.vm.EventSearchViewModel
import com.veldevex.calendar.utils.app.viewBinding
import extensions.observeState
import helpers.applyCursorColor
import app.calendar.util.CalendarUtils
import app.listeners2.TextWatcherDispatcher
import kotlin.math.roundToInt

class TabletSearchFragment : BaseCalendarFragment(R.layout.activity_search_event) {

    val binding: ActivitySearchEventBinding by viewBinding(ActivitySearchEventBinding::bind)
    /**
     * Both producers read the same ownerLazy, so the store and the extras come from one owner,
     * this fragment, resolved once. The view model is created on the first access of this
     * property.
     */
    val viewModel: EventSearchViewModel by run {
        val factoryProducer: () -> ViewModelProvider.Factory = { defaultViewModelProviderFactory }
        val ownerLazy = lazy(LazyThreadSafetyMode.NONE, OwnerProducerFunction { this })
        createViewModelLazy(
            EventSearchViewModel::class,
            ViewModelStoreProducer(ownerLazy),
            ViewModelExtrasProducer(ownerLazy),
            factoryProducer
        )
    }
    private val eventHandler =
        SearchResultsHandler(this)
    lateinit var searchAdapter: EventListAdapter

    /**
     * Clears focus from the search field first, then hides the keyboard for that field.
     */
    fun hideKeyboard() {
        binding.edtSearch.clearFocus()
        CalendarUtils.hideKeyboard(binding.edtSearch)
    }

    /**
     * Hides the keyboard before super.onDestroyView runs, while binding can still reach the search
     * field.
     */
    override fun onDestroyView() {
        hideKeyboard()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The focus runnable is posted to run 200 ms after view creation rather than during it.
        binding.edtSearch.postDelayed(SearchFocusRunnable(this, 0), 200)
        // The adapter starts with an empty list, and the sort control starts disabled.
        val repairsList = java.util.ArrayList<Any>()
        searchAdapter = EventListAdapter(eventHandler, repairsList, requireActivity())
        binding.rclListEvent.adapter = searchAdapter
        binding.changeSort.isEnabled = false

        binding.edtSearch.addTextChangedListener(TextWatcherDispatcher(this, 2))
        binding.imgBack.setOnClickListener(SearchClickListener(this, 0))
        binding.imgClear.setOnClickListener(SearchClickListener(this, 1))
        CalendarUtils.setOnClickListenerWithDelay(binding.changeSort, SortToggleHandler(this))
        binding.edtSearch.setOnKeyListener(SearchKeyListener(this, 0))
        // eventHandler receives the searchResults state, with this fragment passed as the first
        // argument.
        observeState(this, viewModel.searchResults, eventHandler)
        setFragmentResultListener(
            "KEY_REQUEST_RELOAD_DATA",
            FragmentResultListener(this)
        )
    }

    override fun applyThemeColors() {
        super.applyThemeColors()
        view?.setBackgroundColor(getThemeColors().commonColor.backgroundTint)
        binding.root.setBackgroundColor(getThemeColors().commonColor.titleBackground)
        binding.llSearchContainer.setBackgroundColor(getThemeColors().commonColor.titleBackground)
        binding.imgBack.setColorFilter(getThemeColors().commonColor.iconTittleColor)
        binding.changeSort.setColorFilter(getThemeColors().commonColor.iconTittleColor)
        // With an opaque titleBackground, alpha 255 becomes 0.4 × 255 = 102 for the divider.
        val divider = binding.viewToolBarDivider
        val background = getThemeColors().commonColor.titleBackground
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
            // The cursor color is applied only when the host is a BaseCalendarActivity; with any
            // other host this step is skipped.
            applyCursorColor(
                it,
                binding.edtSearch
            )
        }
        binding.viewBottom.setBackgroundColor(getThemeColors().commonColor.backgroundMain)
        binding.rclListEvent.setBackgroundColor(getThemeColors().commonColor.backgroundTint)
        binding.nothingFound.setTextColor(getThemeColors().commonColor.textColorMain)
    }
}
