/*
 * A tablet search screen for events. Each edit of the search field, and each Enter key release,
 * sends the query to SearchViewModel. Results come back on the resultSearch flow as a pair of
 * query and event list, which replaces the adapter's contents and switches between the list and
 * the nothing-found message. Tapping a result opens CreateEventFragment in edit mode. A fragment
 * result under KEY_REQUEST_RELOAD_DATA makes the view model reload, re-runs the current query and
 * asks the hosting activity to refresh.
 */
package com.veldevex.calendar.ui.tablet

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import com.veldevex.calendar.R
import com.veldevex.calendar.adapters.ListSearchEventAdapter
import com.veldevex.calendar.databinding.ActivitySearchEventBinding
import com.veldevex.calendar.models.EventModel
import com.veldevex.calendar.ui.BaseActivity
import com.veldevex.calendar.ui.BaseFragmentLayoutRes
import com.veldevex.calendar.ui.tablet.event.CreateEventFragment
import com.veldevex.calendar.ui.tablet.vm.SearchViewModel
import com.veldevex.calendar.utils.app.baseActivity
import com.veldevex.calendar.utils.app.collectFlow
import com.veldevex.calendar.utils.app.hideKeyboard
import com.veldevex.calendar.utils.app.setCursorDrawable
import com.veldevex.calendar.utils.app.showFragment
import com.veldevex.calendar.utils.app.showKeyboard
import com.veldevex.calendar.utils.app.viewBinding

class SearchEventFragment : BaseFragmentLayoutRes(R.layout.activity_search_event) {

    private val binding: ActivitySearchEventBinding by viewBinding(ActivitySearchEventBinding::bind)
    /**
     * Set in initViews; the flow collector and the scroll lookup reach it through safe calls.
     */
    private var mListEventAdapter: ListSearchEventAdapter? = null

    private val searchViewModel: SearchViewModel by viewModels {
        SearchViewModel.getFactory(requireActivity().application)
    }

    private val itemEventOnClickListener = object : ListSearchEventAdapter.IEventItemOnClick {
        override fun onEventClickItem(data: EventModel) {
            hideKeyboard()
            // Passes the tapped event and marks that the edit screen was opened from search, using
            // the flag key shared through this companion object.
            val bundle = Bundle().apply {
                putParcelable("OBJECT_EVENT", data)
                putString("GO_TO_SCREEN_NAME", "EditEvent")
                putBoolean(KEY_IS_NAVIGATE_BY_SEARCH_SCREEN, true)
            }
            showFragment(CreateEventFragment().apply { arguments = bundle })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initListeners()
    }

    private fun initViews() {
        // Focus and keyboard are deferred 200 ms through the field's message queue rather than run
        // directly during onViewCreated.
        binding.edtSearch.postDelayed({
            binding.edtSearch.requestFocus()
            binding.edtSearch.showKeyboard()
        }, 200)
        // The adapter starts empty; the first emission of resultSearch fills it.
        val listEventModel: MutableList<EventModel> = ArrayList()
        mListEventAdapter = ListSearchEventAdapter(
            itemEventOnClickListener,
            listEventModel,
            requireActivity()
        )
        binding.rclListEvent.adapter = mListEventAdapter
    }

    private fun initListeners() {
        // search event
        binding.edtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // Runs after every edit, including setText("") from the clear button, so clearing
            // searches with an empty query and hides the clear icon.
            override fun afterTextChanged(p0: Editable?) {
                searchViewModel.searchEvent(p0?.toString() ?: "")
                binding.imgClear.isVisible = !p0.isNullOrEmpty()
            }
        })

        // close -> back
        binding.imgBack.setOnClickListener {
            onBackPressed()
        }

        // clear text
        binding.imgClear.setOnClickListener {
            binding.edtSearch.setText("")
        }

        // Matches only ACTION_UP, so one Enter press searches once; returning true consumes it,
        // and other keys fall through to default handling.
        binding.edtSearch.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                searchViewModel.searchEvent(binding.edtSearch.text?.toString() ?: "")
                hideKeyboard()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }

        collectFlow(searchViewModel.resultSearch) {
            val query = it.first
            mListEventAdapter?.updateListEvent(it.second.toMutableList())
            // With no results the list is hidden, and the nothing-found message is shown only when
            // the query is non-empty.
            if (it.second.isEmpty()) {
                binding.rclListEvent.isVisible = false
                if (query.isNotEmpty()) binding.nothingFound.isVisible = true
            } else {
                // A negative position skips the scroll; this includes the -1 fallback when the
                // adapter is null.
                val position = mListEventAdapter?.getItemCurrentDayPosition() ?: -1
                if (position >= 0) {
                    binding.rclListEvent.scrollToPosition(position)
                }
                binding.rclListEvent.isVisible = true
                binding.nothingFound.isVisible = false
            }
        }

        setFragmentResultListener(KEY_REQUEST_RELOAD_DATA) { _, _ ->
            searchViewModel.reloadData {
                searchViewModel.searchEvent(binding.edtSearch.text?.toString() ?: "")
                activity?.runOnUiThread {
                    activity?.baseActivity()?.refreshData()
                }
            }
        }
    }

    override fun appTheme() {
        super.appTheme()
        view?.setBackgroundColor(themeColorModel.commonColor.backgroundTint)
        binding.llSearchContainer.setBackgroundColor(themeColorModel.commonColor.titleBackground)
        binding.imgBack.setColorFilter(themeColorModel.commonColor.iconTittleColor)
        (activity as? BaseActivity)?.run {
            setCursorDrawable(binding.edtSearch)
        }
        binding.viewToolBarDivider.setBackgroundColor(themeColorModel.commonColor.commonDivideLinesColor)
        binding.rclListEvent.setBackgroundColor(themeColorModel.commonColor.backgroundTint)
        binding.nothingFound.setTextColor(themeColorModel.commonColor.textColorMain)
    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView, while binding still points at the live view.
        hideKeyboard()
        super.onDestroyView()
    }

    private fun hideKeyboard() {
        // Focus is cleared before the keyboard is hidden. Without this, the field could keep focus
        // after the keyboard closes.
        binding.edtSearch.clearFocus()
        binding.edtSearch.hideKeyboard()
    }

    companion object {
        /**
         * Fragment result key for the reload request.
         */
        const val KEY_REQUEST_RELOAD_DATA = "KEY_REQUEST_RELOAD_DATA"
        const val KEY_IS_NAVIGATE_BY_SEARCH_SCREEN = "KEY_IS_NAVIGATE_BY_SEARCH_SCREEN"
    }
}
