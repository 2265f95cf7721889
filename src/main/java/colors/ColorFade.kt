package colors

import androidx.core.graphics.ColorUtils

/**
 * The same colour with the given alpha (0 to 255), e.g. Color.GRAY.fadeColor(50) for a light tint.
 */
fun Int.fadeColor(alpha: Int): Int = ColorUtils.setAlphaComponent(this, alpha)
