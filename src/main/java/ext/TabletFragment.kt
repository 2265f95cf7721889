package ext

import androidx.fragment.app.FragmentActivity
import extensions.findSearchBottomSheet

/** The screen sheet (the tablet fragment) that the activity shows, or null when none is open. */
fun findTabletFragment(activity: FragmentActivity?) = findSearchBottomSheet(activity)
