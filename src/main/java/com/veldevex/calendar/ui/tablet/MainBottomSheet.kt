/*
 * This is a full-screen bottom sheet that shows the screen picked by getFragmentFollowScreen as a
 * child. It sends back presses to the topmost child fragment, or closes itself when there is none.
 * It also clears the shared isShowDialog flag on dismissal, so that flag must only be read as true
 * while the sheet is open.
 */
package com.veldevex.calendar.ui.tablet

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.veldevex.calendar.R
import com.veldevex.calendar.databinding.BsdFullScreenMainBinding
import com.veldevex.calendar.ui.BaseBottomSheetFullScreen
import com.veldevex.calendar.ui.BaseFragmentLayoutRes
import com.veldevex.calendar.utils.app.getFragmentFollowScreen
import com.veldevex.calendar.utils.app.isShowDialog
import com.veldevex.calendar.utils.app.showFragment

class MainBottomSheet : BaseBottomSheetFullScreen() {
    private lateinit var binding: BsdFullScreenMainBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = BsdFullScreenMainBinding.inflate(inflater, container, false)
        binding.flContent.setCornerRadius(true)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews()
        // The screen is shown only when getFragmentFollowScreen returns one. Otherwise the sheet
        // stays open with just its padded layout.
        getFragmentFollowScreen()?.let { showFragment(it) }
        super.onViewCreated(view, savedInstanceState)
    }

    private fun initViews() {
        binding.clMain.setPadding(0, 0, 0, resources.getDimension(R.dimen.dp20).toInt())
    }

    override fun onHandleOnBackPressed() {
        super.onHandleOnBackPressed()
        // The last child fragment is treated as the screen on top. An empty list gives null, which
        // falls through to dismiss().
        val fragments = childFragmentManager.fragments
        val currentFragment = fragments.lastOrNull()
        // A BaseFragmentLayoutRes child decides for itself what back does. Any other child, or
        // none, closes the whole sheet.
        if (currentFragment is BaseFragmentLayoutRes) {
            currentFragment.onListenBackPressed()
        } else {
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This runs on every dismissal, whether from back or elsewhere, so isShowDialog is reset
        // no matter how the sheet closed.
        isShowDialog = false
    }
}
