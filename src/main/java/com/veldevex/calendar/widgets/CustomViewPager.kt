package com.veldevex.calendar.widgets

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager

/** The month pager: a drag that starts on the open day-events panel stays with the panel's list. */
class CustomViewPager(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    private var viewDetailEvent: View? = null

    fun setViewDetailEvent(view: View) {
        viewDetailEvent = view
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val panel = viewDetailEvent
        val bounds = Rect()
        // The panel is open while it is moved up (translationY not 0).
        if (panel != null && panel.translationY != 0f && panel.getGlobalVisibleRect(bounds) &&
            bounds.contains(ev.rawX.toInt(), ev.rawY.toInt())) return false
        return super.onInterceptTouchEvent(ev)
    }
}
