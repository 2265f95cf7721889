package extensions

import androidx.fragment.app.FragmentActivity
import com.veldevex.calendar.ui.tablet.SearchBottomSheetFragment

/** The screen sheet the activity shows, or null when none is added. */
fun findSearchBottomSheet(activity: FragmentActivity?): SearchBottomSheetFragment? =
    activity?.supportFragmentManager?.fragments?.firstOrNull { it is SearchBottomSheetFragment } as? SearchBottomSheetFragment
