package widgets

import android.widget.TextView

/**
 * Turns a text button on or off and gives it the colour that shows that state.
 */
fun setButtonState(color: Int, button: TextView, enabled: Boolean) {
    button.isEnabled = enabled
    button.setTextColor(color)
}
