package extensions

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** Shows a picker that is already open again under its tag, so it is laid out anew. */
fun reattachDialog(fragmentManager: FragmentManager, dialog: DialogFragment, tag: String) {
    dialog.dismissAllowingStateLoss()
    dialog.show(fragmentManager, tag)
}
