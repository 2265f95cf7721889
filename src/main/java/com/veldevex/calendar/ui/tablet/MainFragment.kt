/*
 * This is a full-screen dialog fragment that hosts the same layout as the bottom sheet, but with
 * square corners and the app theme. It builds its own Dialog to catch back presses and forward
 * them to the topmost child screen. It tints the status bar from the activity's theme color model,
 * shows the screen from getFragmentFollowScreen, and clears isShowDialog when it closes.
 */
package com.veldevex.calendar.ui.tablet

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.veldevex.calendar.R
import com.veldevex.calendar.databinding.BsdFullScreenMainBinding
import com.veldevex.calendar.ui.BaseFragmentLayoutRes
import com.veldevex.calendar.utils.app.baseActivity
import com.veldevex.calendar.utils.app.getFragmentFollowScreen
import com.veldevex.calendar.utils.app.setColorStatusBar
import com.veldevex.calendar.utils.app.isShowDialog
import com.veldevex.calendar.utils.app.showFragment

class MainFragment : DialogFragment() {
    private lateinit var binding: BsdFullScreenMainBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // An anonymous Dialog is created because back handling has to be overridden on the dialog
        // itself. The theme passed in comes from getTheme below.
        return object : Dialog(requireActivity(), theme) {
            override fun onBackPressed() {
                // The qualified this@MainFragment reaches the fragment's child manager from inside
                // the Dialog object.
                val fragments = this@MainFragment.childFragmentManager.fragments
                val currentFragment = fragments.lastOrNull()
                if (currentFragment is BaseFragmentLayoutRes) {
                    currentFragment.onListenBackPressed()
                } else {
                    // Here dismiss() resolves to the Dialog's own method, the innermost receiver,
                    // and not to the fragment's method.
                    dismiss()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = BsdFullScreenMainBinding.inflate(inflater, container, false)
        binding.flContent.setCornerRadius(false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The status bar is tinted only when the activity, its base activity and the color model
        // are all non-null. Otherwise the tint step is skipped silently.
        this.activity?.baseActivity()?.mThemeColorModel?.let {
            this.dialog?.window?.setColorStatusBar(it)
        }
        getFragmentFollowScreen()?.let { showFragment(it) }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        isShowDialog = false
    }

    override fun getTheme() = R.style.AppTheme
}
