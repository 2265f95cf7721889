package callback

import androidx.activity.OnBackPressedCallback

/** Back handler, enabled from the start, that runs the given action. */
class BackPressedCallback(private val action: () -> Unit) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() = action()
}
