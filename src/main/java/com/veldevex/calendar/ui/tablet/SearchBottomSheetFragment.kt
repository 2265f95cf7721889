/*
 * Shows the search screen in a material bottom-sheet dialog that adapts to phone or large-screen
 * layouts. onCreateDialog installs a show listener and a back-press callback, and onViewCreated
 * copies the host activity's theme palette into themeColorModel. setupBottomSheet reads the screen
 * size into isPhoneLayout and then sizes, dims and colours the sheet. updateSkipCollapsed and
 * applyThemeColor read that flag, so they assume setupBottomSheet has already run. Child fragments
 * shown inside the sheet take part in back navigation through refreshOrDismiss and in collapse
 * behaviour through the child back-stack count.
 */
package com.veldevex.calendar.ui.tablet

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.veldevex.calendar.R
import com.veldevex.calendar.common.DialogShowListener
import app.binding.RoundedFrameBinding
import com.veldevex.calendar.ui.BaseCalendarFragment
import com.veldevex.calendar.ui.TabletSheetCallback
import com.veldevex.calendar.ui.tablet.event.CreateEventFragment
import com.veldevex.calendar.utils.app.ThemeColorModel
import com.veldevex.calendar.widgets.RoundedCornerFrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import kotlin.jvm.internal.Ref
import app.calendar.util.CalendarUtils

class SearchBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Null until setupBottomSheet finds the design_bottom_sheet view, and it stays null if that
     * view is missing.
     */
    var behavior: BottomSheetBehavior<*>? = null
    /**
     * False until setupBottomSheet runs, so code reading it earlier treats the device as a large
     * screen.
     */
    var isPhoneLayout = false
    /**
     * Inflated on first access with no parent, so layout params declared on the XML root are not
     * applied. The same RoundedCornerFrameLayout is passed as both binding arguments, and a root
     * of any other class throws ClassCastException.
     */
    val binding: RoundedFrameBinding by lazy {
        val root = layoutInflater.inflate(R.layout.fragment_search_event, null, false)
            ?: throw NullPointerException("rootView")
        val created = root as RoundedCornerFrameLayout
        RoundedFrameBinding(created, created)
    }

    /**
     * The setter gets its own JVM name so it does not collide with the inherited
     * DialogFragment.setCancelable(boolean).
     */
    @set:JvmName("setSheetCancelable")
    var cancelable = true
    var canShowWarning = true
    /**
     * Assigned in onViewCreated or applyThemeColor; reading it before either has set it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var themeColorModel: ThemeColorModel

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // BottomSheetDialogFragment creates a BottomSheetDialog, and this cast relies on that.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(DialogShowListener(2, this, dialog))
        val backPressCallback = BackPressCallback(this, 0)
        // Registered with the dialog as its lifecycle owner, so the callback handles back presses
        // only while the dialog is started and is removed when the dialog is destroyed.
        dialog.onBackPressedDispatcher.addCallback(dialog, backPressCallback)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If there is no activity, or it is not a BaseCalendarActivity, themeColorModel stays
        // unset.
        activity?.let {
            CalendarUtils.asBaseCalendarActivity(it)?.let { it2 ->
                themeColorModel = it2.getThemeColorModel()
            }
        }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = binding.leftFrame

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        CalendarUtils.goToScreenShown = false
    }

    override fun onDestroy() {
        // drop the back stack listener wrapping fragmentsRefresher
        childFragmentManager.removeOnBackStackChangedListener(CallbackRunner(fragmentsRefresher, 0))
        super.onDestroy()
    }

    /**
     * Lets the topmost child BaseCalendarFragment close itself through finishScreen. With no
     * children, or when the top child is some other fragment type, the whole sheet is dismissed
     * instead.
     */
    fun refreshOrDismiss() {
        val delegate = childFragmentManager.fragments.lastOrNull() as? BaseCalendarFragment
        delegate?.let {
            it.finishScreen()
        } ?: dismiss()
    }

    /**
     * Re-evaluates skipCollapsed against the current child back-stack depth.
     */
    val fragmentsRefresher: () -> Unit = {
        val lastFragment = childFragmentManager.fragments.lastOrNull()
        updateSkipCollapsed()
    }

    /**
     * A null palette keeps the previous themeColorModel; the status bar is restyled only in phone
     * layout.
     */
    fun applyThemeColor(color: Int) {
        context?.let {
            CalendarUtils.getThemePalette(color, it)?.let { palette ->
                themeColorModel = palette
            }
        }

        if (isPhoneLayout) {
            dialog?.window?.let { win ->
                CalendarUtils.applyStatusBarStyle(win, themeColorModel)
            }
        }
    }

    /** The open editor asks before its unsaved changes are dropped. */
    fun showDiscardChangesWarning() {
        (childFragmentManager.fragments.lastOrNull() as? CreateEventFragment)?.finishScreen()
    }

    fun updateSkipCollapsed() {
        // Returns quietly when there is no dialog or no sheet view yet.
        val bottomSheet = dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet) ?: return
        val sheetBehavior = BottomSheetBehavior.from(bottomSheet)
        // collapsing is skipped only on large screens with at most one child entry
        sheetBehavior.skipCollapsed = !isPhoneLayout && childFragmentManager.backStackEntryCount <= 1
    }

    fun setupBottomSheet(dialog: Dialog) {
        val context = requireContext()
        isPhoneLayout = !CalendarUtils.isLargeScreen(context)
        // Corners are rounded only on large screens, where the sheet does not fill the width.
        binding.rightFrame.setCornerRadius(!isPhoneLayout)
        val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout ?: return

        behavior = BottomSheetBehavior.from(bottomSheet)
        behavior?.apply {
            // A mutable float box handed to TabletSheetCallback, so the callback can keep state
            // between sheet events.
            val stateRef = Ref.FloatRef()
            state = BottomSheetBehavior.STATE_EXPANDED
            val sheetCallback = TabletSheetCallback(stateRef, this@SearchBottomSheetFragment, this, 1)
            // register the sheet callback only once
            addBottomSheetCallback(sheetCallback)
        }

        bottomSheet.setBackgroundColor(Color.TRANSPARENT)

        this.dialog?.window?.let { window ->
            val dimAmount = if (isPhoneLayout) 0f else 0.5f
            val attributes = window.attributes
            window.attributes.dimAmount = dimAmount
            // Assigning the attributes back is what makes the window apply the changed dim amount.
            window.attributes = attributes
            // Resizes the window for the soft keyboard so the search field and list stay visible
            // above it.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }

        this.dialog?.window?.apply {
            var statusColor = Color.TRANSPARENT
            if (isPhoneLayout) {
                this@SearchBottomSheetFragment.dialog?.window?.let { w ->
                    CalendarUtils.applyStatusBarStyle(w, themeColorModel)
                }
                // In phone layout the window background takes the theme's main background colour;
                // on large screens it stays transparent.
                statusColor = themeColorModel.commonColor.backgroundMain
            } else {
                setStatusBarColor(Color.TRANSPARENT)
            }
            setBackgroundDrawable(ColorDrawable(statusColor))
        }

        // Runs after isPhoneLayout is known, since skipCollapsed depends on it.
        updateSkipCollapsed()

        var bottomPadding = 0f
        val width: Int

        // Phone layout uses full width and no bottom padding. Large screens cap maxWidth at 0.8 of
        // the screen width, set the sheet width from common_width and pad the bottom by
        // margin_bottom_small.
        if (isPhoneLayout) {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            (dialog as? BottomSheetDialog)?.behavior?.maxWidth = width
        } else {
            bottomPadding = resources.getDimension(R.dimen.margin_bottom_small)
            (dialog as? BottomSheetDialog)?.behavior?.apply { maxWidth = CalendarUtils.getScreenWidthFraction(requireContext(), 0.8) }
            width = resources.getDimension(R.dimen.common_width).toInt()
        }

        (bottomSheet.layoutParams as? CoordinatorLayout.LayoutParams)?.apply {
            // The sheet takes the full parent height.
            height = ViewGroup.LayoutParams.MATCH_PARENT
            this.width = width
            gravity = 49
            bottomSheet.layoutParams = this
        }
        bottomSheet.setPadding(0, 0, 0, bottomPadding.toInt())
    }

}
