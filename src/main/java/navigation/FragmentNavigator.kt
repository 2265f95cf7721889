package navigation

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

/**
 * Screens inside the screen sheet (SearchBottomSheetFragment) live in its child fragment manager,
 * in the sheet's root view. Given the sheet, or any screen shown in it, these swap the shown screen.
 */
object FragmentNavigator {
    /** Shows next in place of the current screen; back does not return to it. */
    fun replaceFragment(from: Fragment, next: Fragment) = show(from, next, false)

    /**
     * Adds next over the current screen, which keeps its view and state (screens hand results back
     * as they close, and their roots are clickable so touches don't reach the screen beneath);
     * navigateBack returns to it.
     */
    fun navigateTo(from: Fragment, next: Fragment) = show(from, next, true)

    private fun show(from: Fragment, next: Fragment, stack: Boolean) {
        val host = sheetOf(from) ?: return
        val root = host.requireView()
        if (root.id == View.NO_ID) root.id = View.generateViewId()
        val transaction = host.childFragmentManager.beginTransaction()
        if (stack) transaction.add(root.id, next).addToBackStack(null) else transaction.replace(root.id, next)
        transaction.commit()
    }

    fun sheetOf(fragment: Fragment): Fragment? = fragment as? DialogFragment ?: fragment.parentFragment
}

/**
 * Returns to the previous screen in the sheet, or closes the sheet when there is none. A screen that
 * an activity stacks itself (the tutorial, the passcode screen) returns as that activity's back does.
 */
fun Fragment.navigateBack() {
    val host = FragmentNavigator.sheetOf(this) ?: return activity?.run {
        if (supportFragmentManager.backStackEntryCount > 1) supportFragmentManager.popBackStack() else finish()
    } ?: Unit
    if (host.childFragmentManager.backStackEntryCount > 0) host.childFragmentManager.popBackStack()
    else (host as? DialogFragment)?.dismiss()
}

/** Shows next over the sheet's current screen, from any screen or page inside the sheet; back returns to it. */
fun showFragment(from: Fragment, next: Fragment) {
    generateSequence(from) { it.parentFragment }.firstOrNull { it is DialogFragment }?.let { FragmentNavigator.navigateTo(it, next) }
}
