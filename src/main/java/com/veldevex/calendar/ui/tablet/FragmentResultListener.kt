/*
 * Handles a fragment result by reloading the search view model on the main dispatcher. After the
 * reload it reruns the current query and resets the activity theme on the UI thread; the result
 * key and bundle are ignored.
 */
package com.veldevex.calendar.ui.tablet

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.veldevex.calendar.ui.tablet.vm.reload
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FragmentResultListener(private val searchFragment: TabletSearchFragment) : (String, Bundle) -> Unit {
    override fun invoke(p1: String, p2: Bundle) {
        val viewModel = searchFragment.viewModel
        val onReloaded: () -> Unit = {
            searchFragment.viewModel.search(searchFragment.binding.edtSearch.text?.toString() ?: "")
            searchFragment.activity?.runOnUiThread(SearchFocusRunnable(searchFragment, 1))
        }
        // Launched in viewModelScope, so the pending reload is cancelled if the view model is
        // cleared.
        viewModel.viewModelScope.launch(Dispatchers.Main) { viewModel.reload(onReloaded) }
    }
}
