/*
 * Hides the bottom delete area of CreateEventFragment while the soft keyboard is open or the
 * fragment targets the AddEvent screen, rechecked on every global layout pass.
 */
package com.veldevex.calendar.ui.tablet.event

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import com.veldevex.calendar.utils.app.ScreenName

class KeyboardVisibilityListener(private val fragment: CreateEventFragment, private val contentView: View) :
    ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        if (fragment.view == null) return

        val view = contentView
        val r = Rect()
        view.getWindowVisibleDisplayFrame(r)
        val screenHeight = view.rootView.height
        // Keyboard height is the root height minus the visible frame's bottom. With a 2000 px root
        // and a bottom of 1500, 500 exceeds 15% (300), so it counts as visible.
        val softKeyboardHeight = screenHeight - r.bottom

        val isKeyboardVisible = softKeyboardHeight > screenHeight * 0.15
        val shouldHideBottomNav = isKeyboardVisible || fragment.goToScreen == ScreenName.AddEvent

        fragment.binding.rltContentDelete.visibility =
            if (shouldHideBottomNav) View.GONE else View.VISIBLE
    }
}
